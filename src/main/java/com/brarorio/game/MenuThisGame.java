/*
 * Supplies menu content that differs per game variant, with each method switching on the variant
 * stored in GameJP. Static methods pick which other game each of the three mini ad buttons
 * promotes, and that game's store link. Instance methods give faction descriptions, map a country
 * button index to a country, and decide whether the player is greeted and whether the variant is
 * marked beta. Greeting strings are chosen by menu step, and the player's name is inserted only at
 * step 0. Several switches rely on cases falling through, so the order of the cases carries
 * meaning.
 */
package com.brarorio.game;

import com.brarorio.game.GameJP.PixelSoldiersGame;
import com.brarorio.pixelsoldiers.state.menu.MenuState;

public class MenuThisGame {

    /**
     * Returns the game promoted by ad button 0, 1 or 2. Cases have no break after their checks, so
     * an index that a case does not handle falls through into later cases and finally the common
     * block below. For greatWarGame, button 1 returns bullRunGame, while button 3 runs past every
     * case and returns waterlooGame.
     */
    public static GameJP.PixelSoldiersGame getMiniAdButtonGame(int brarorioMiniAdButton){
        PixelSoldiersGame pixelSoldiersGame = GameJP.getPixelSoldiersGame();
        switch(pixelSoldiersGame) {
            case greatWarGame:
                if(brarorioMiniAdButton == 0){
                    return PixelSoldiersGame.saratogaGame;
                }
                if(brarorioMiniAdButton == 1){
                    return PixelSoldiersGame.bullRunGame;
                }
                if(brarorioMiniAdButton == 2){
                    return PixelSoldiersGame.waterlooGame;
                }
            case waterlooGame:
                if(brarorioMiniAdButton == 0){
                    return PixelSoldiersGame.gettysburgGame;
                }
                if(brarorioMiniAdButton == 1){
                    return PixelSoldiersGame.saratogaGame;
                }
                if(brarorioMiniAdButton == 2){
                    return PixelSoldiersGame.waterlooGame;
                }
            case bullRunGame:
                if(brarorioMiniAdButton == 0){
                    return PixelSoldiersGame.gettysburgGame;
                }
                if(brarorioMiniAdButton == 1){
                    return PixelSoldiersGame.saratogaGame;
                }
                if(brarorioMiniAdButton == 2){
                    return PixelSoldiersGame.waterlooGame;
                }
            case gettysburgGame:
                if(brarorioMiniAdButton == 0){
                    return PixelSoldiersGame.gettysburgGame;
                }
                if(brarorioMiniAdButton == 1){
                    return PixelSoldiersGame.saratogaGame;
                }
                if(brarorioMiniAdButton == 2){
                    return PixelSoldiersGame.waterlooGame;
                }
            // saratogaGame has no checks of its own and goes straight to the common block.
            case saratogaGame:
                break;
        }
        // The common block is reached for saratogaGame and for any unmatched index. It maps 0, 1
        // and 2 to Waterloo, Gettysburg and Great War, and anything else to Waterloo.
        if(brarorioMiniAdButton == 0){
            return PixelSoldiersGame.waterlooGame;
        }
        if(brarorioMiniAdButton == 1){
            return PixelSoldiersGame.gettysburgGame;
        }
        if(brarorioMiniAdButton == 2){
            return PixelSoldiersGame.greatWarGame;
        }
        return PixelSoldiersGame.waterlooGame;
    }

    /**
     * Maps a game to its store link constant. All five variants have a case, so the empty string
     * at the end is returned only if none matches.
     */
    public static String getMiniAdButtonLink(GameJP.PixelSoldiersGame brarorioGame){
        switch(brarorioGame){
            case saratogaGame:
                return LATEST_APP_LINK_SARATOGA;
            case gettysburgGame:
                return LATEST_APP_LINK_GETTYSBURG;
            case waterlooGame:
                return LATEST_APP_LINK_WATERLOO;
            case greatWarGame:
                return LATEST_APP_LINK_GREATWAR;
            case bullRunGame:
                return LATEST_APP_LINK_BULLRUN;
        }
        return "";
    }

    /**
     * Returns the two-line faction description for the current game. Two-faction games give index
     * 0 its own text and every other index the second faction's text. Waterloo has three factions:
     * 0 and 1 are explicit, and any other index gets the third text.
     */
    public String getCountryInfo(int individualCountry){
        PixelSoldiersGame pixelSoldiersGame = GameJP.getPixelSoldiersGame();
        switch(pixelSoldiersGame){
            case saratogaGame:
                if(individualCountry == 0){
                    return "*The Crown's forces have the edge when charging in with the cold steel\n" +
                            "*British Redcoats and Germans are their best units";
                }else
                    return "*The Rebels prefer fighting from range\n" +
                            "*Their best units are the well trained Continentals and accurate riflemen";
            case bullRunGame:
                if(individualCountry == 0){
                    return "*The Confederates have the edge in melee and morale\n" +
                            "*They field some tough infantry and a strong cavalry arm";
                }else
                    return "*The Union fight best in ranged combat\n" +
                            "*They field accurate long range artillery with a few excellent regular infantry units";
            case gettysburgGame:
                if(individualCountry == 0){
                    return "*The Confederates have the edge in melee and morale\n" +
                            "*They fought on the offensive at Gettysburg";
                }else
                    return "*The Union fight best in ranged combat\n" +
                            "*They fought on the defensive at Gettysburg";
            case greatWarGame:
                if(individualCountry==0){
                    return "The Entente nations in this campaign include:\n" +
                            "France, Britain, Russia, Australia, New Zealand, Canada and Romania";
                }else
                    return "The Central Powers in this campaign include:\n" +
                            "Germany, Austria-Hungary and The Ottoman Empire";
            case waterlooGame:
                if(individualCountry==0){
                    return "*The British fight best in ranged combat\n" +
                            "*They field strong British and German units with poor quality Dutch";
                }else if(individualCountry==1){
                    return "*The French can fight well in melee or ranged combat\n" +
                            "*France field mostly above average units with a strong Imperial Guard";
                }else
                    return "*Prussians fight best in melee combat\n" +
                            "*They field mostly average Reservists and poor Landwehr with decent regulars and riflemen";
        }

        return null;

    }

    /**
     * Returns the selected index unchanged when some case reached by fall-through accepts it. For
     * bullRunGame, an index of 2 passes the civil war and Great War checks and is returned as 2 by
     * the Waterloo case. An index such as 5 reaches the break and yields 0.
     */
    public int getCountryButtonCountry(int individualCountrySelected){
        PixelSoldiersGame pixelSoldiersGame = GameJP.getPixelSoldiersGame();
        // cases fall through to the next game's checks when no index matches
        switch(pixelSoldiersGame){
            case bullRunGame:
            case gettysburgGame:
                if(individualCountrySelected == 0){
                    return 0;
                }
                if(individualCountrySelected == 1){
                    return 1;
                }
            case greatWarGame:
                if(individualCountrySelected == 0){
                    return 0;
                }
                if(individualCountrySelected == 1){
                    return 1;
                }
            case waterlooGame:
                if(individualCountrySelected == 0){
                    return 0;
                }
                if(individualCountrySelected == 1){
                    return 1;
                }
                if(individualCountrySelected == 2){
                    return 2;
                }
            case saratogaGame:
                if(individualCountrySelected == 0){
                    return 0;
                }
                if(individualCountrySelected == 1){
                    return 1;
                }
                break;
        }

        return 0;

    }

    /**
     * Only waterlooGame skips the greeting; every other variant returns true.
     */
    public boolean greetPlayerThisGame(){
        switch(GameJP.getPixelSoldiersGame()){
            case waterlooGame:
                return false;
        }
        return true;
    }

    /**
     * Only greatWarGame is flagged as beta.
     */
    public boolean isBeta(){
        switch(GameJP.getPixelSoldiersGame()){
            case greatWarGame:
                return true;
        }
        return false;
    }

    public static final String GREETING_ASK_NAME_STRING = "Ah! Welcome, General! I don't believe we have been introduced. How may i refer to you?";

    /**
     * Greeting line for menu step menuIndex. Step 0 inserts the player's name for any game. Steps
     * 1 and 2 have text for every variant except Waterloo, which gets the empty string, as does
     * any other step.
     */
    public static String GREETING_POST_NAME_STRING(int menuIndex, String nameIfPlayerSetOne){
        if(menuIndex == 0){
            return "Of course! General " + nameIfPlayerSetOne + "! I have heard so much about you! The rising star of the army!";
        }
        if(menuIndex==1){
            switch (GameJP.getPixelSoldiersGame()){
                case greatWarGame:
                    return "WORLD WAR has just begun! It is a time to seek personal glory and protect your nation!";
                case bullRunGame:
                case gettysburgGame:
                    return "The nation has been torn in two by civil war, and just like everyone else you have a difficult choice to make...";
                case saratogaGame:
                    return "The fate of the American colonies is in your hands, but where do your loyalties lay?";
            }
        }
        if(menuIndex ==2){
            switch (GameJP.getPixelSoldiersGame()) {
                case greatWarGame:
                    return "Will you join the British, French and Russian Entente? Or the German, Austrian and Ottoman alliance? The choice is yours!";
                case bullRunGame:
                case gettysburgGame:
                    return "Are you a friend of the Union or are you a rebel? The choice is yours!";
                case saratogaGame:
                    return "Are you Tory or Patriot? Will you fight for the Crown, or for independence? The choice is yours!";
            }
        }
        return "";
    }

    /**
     * Store links returned by getMiniAdButtonLink, one per variant.
     */
    public static final String LATEST_APP_LINK_WATERLOO = "https://store.example/apps/details?id=example.waterloo.android";
    public static final String LATEST_APP_LINK_SARATOGA = "https://store.example/apps/details?id=example.saratoga.android";
    public static final String LATEST_APP_LINK_GREATWAR = "https://store.example/apps/details?id=example.greatwar.android";
    public static final String LATEST_APP_LINK_GETTYSBURG = "https://store.example/apps/details?id=example.gettysburg.android";
    public static final String LATEST_APP_LINK_BULLRUN = "https://store.example/apps/details?id=example.bullrun.android";

    MenuState menuState;
    public MenuThisGame(MenuState menuState){
        this.menuState = menuState;
    }

}
