/*
 * Builds a debug panel as a Table of absolutely positioned buttons: a grid of level-jump buttons,
 * one column per country and one row per level in that country's campaign order, plus a right-hand
 * column of cheats and toggles. Level buttons carry their country and level in the actor name;
 * gotoLevel decodes it, writes a fresh campaign save and fades into the game state. The other
 * buttons write straight into static fields on Settings, SettingsCampaignSave and DebugJP, so
 * their effects are shared with the rest of the game. The constructor needs
 * menuState.menuStateStage and Settings.campaign set beforehand.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.managers.DebugJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

import java.util.ArrayList;

public class MenuStateStageDebug {

    /**
     * Most level-name characters shown on a level button; the full name is still kept in the
     * button's actor name.
     */
    public final static int BUTTONS_STRING_LENGTH = 7;
    /**
     * Size of every button on the panel; the level grid advances one width per country and one
     * height per level.
     */
    public final static float BUTTONS_FLAG_W = 210;
    public final static float BUTTONS_FLAG_H = 65;

    private TextButtonJP allowLogsButton;
    private TextButtonJP oneTurnBattlesButton;

    private TextButtonJP playerAlwaysWinButton;

    MenuState menuState;
    Level level;

    ArrayList<TextButtonJP> playLevelButtonsList;
    MenuStateStage menuStage;
    public Table tableDebug;
    Label debugLabel;
    TextButtonJP debugOffButton;
    TextButtonJP quitButton;
    TextButtonJP unlockAllBattlesButton;

    TextButtonJP soundButton;
    TextButtonJP unlockHardButton;

    TextButtonJP debugLevelButtonsDifficultyButton;

    TextButtonJP campaignSwitchButton;

    /**
     * Difficulty applied by gotoLevel: 0 and 2 overwrite the save's difficulty, any other value
     * leaves it as newGameReset set it. Static, and reset to 1 whenever setupOtherButtons runs.
     */
    public static int DEBUG_LEVEL_BUTTONS_DIFFICULTY = 1;
    int numCountriesPlayable;

    public MenuStateStageDebug(MenuState menuState){
        this.menuState = menuState;
        // Level data for the currently selected campaign; the campaign switch button reloads it.
        level = GameJP.getLevelsThisGame(Settings.campaign);

        menuStage = menuState.menuStateStage;

        tableDebug = new Table(Assets.skin);

        this.numCountriesPlayable = GameJP.COUNTRY.getNumCountries();

        // Needs level and numCountriesPlayable, so it runs after both are set.
        setupLevelButtons();
        setupOtherButtons();
    }
    public void setupLevelButtons(){
        // A new list on each call, so after a campaign switch it holds only the latest campaign's
        // buttons.
        playLevelButtonsList = new ArrayList<>();

        for(int c = 0; c < numCountriesPlayable; c++){

            String levelOrderStrings[] = level.getCampaignLevelOrder(c);

            // Column x from the country index: country 2 starts at 2 * 210 = 420.
            float xPos = c * BUTTONS_FLAG_W;

            String cunString = GameJP.COUNTRY.getCountryNameString()[c];
            // Country names longer than three characters are cut to their first three for the
            // button text.
            if(cunString.length() > 3){
                cunString = cunString.substring(0,3);
            }

            int NUM_BUTS = levelOrderStrings.length;
            for(int i = 0; i < NUM_BUTS; i++){
                String buttonText = cunString + ":";
                String levelText = levelOrderStrings[i];
                // Caps the visible level text at seven characters, so a ten-character name shows
                // only its first seven.
                if(levelText.length() > BUTTONS_STRING_LENGTH){
                    levelText = levelOrderStrings[i].substring(0, BUTTONS_STRING_LENGTH);
                }
                buttonText = buttonText + levelText;

                TextButtonJP playLevelButton = new TextButtonJP(buttonText, Assets.textButtonStyle);
                // name encodes country and level, read back in gotoLevel
                playLevelButton.setName(c + "XXX" + levelOrderStrings[i]);
                playLevelButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
                // Rows fill downward from the top edge: level 0 at y 720 - 65 = 655, level 1 at
                // 590, and so on.
                playLevelButton.setPosition(xPos, 720 - (BUTTONS_FLAG_H)*(i+1));
                playLevelButtonsList.add(playLevelButton);

                tableDebug.addActor(playLevelButton);
                playLevelButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y){
                        Assets.playSound(Assets.clickSound);
                        // Passes the encoded actor name rather than the shown text, which may be
                        // truncated.
                        gotoLevel(event.getTarget().getName());
                    }
                });
            }
        }
    }
    /**
     * Starts a new campaign run at the chosen level: the name is split at "XXX", the first piece
     * is parsed as the country index and the second taken as the level, so "2XXXname" gives
     * country 2 and level "name". A first piece that is not an integer makes parseInt throw.
     */
    public void gotoLevel(String playLevelButtonName){
        Settings.isSkirmish = false;

        // Cleared so this start is not treated as loading an in-game save.
        menuState.userChoseToloadInGameSave = false;

        String cunString = playLevelButtonName.split("XXX")[0];
        String levelString = playLevelButtonName.split("XXX")[1];
        int country = Integer.parseInt(cunString);

        Settings.playerCurrentCountry = country;

        // The level name and difficulty are written after this reset, so the save holds the chosen
        // values when saveCampaign runs.
        SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry); // select proper country

        SettingsCampaignSave.levelName = levelString;
        SettingsCampaignSave.levelName = levelString;

        // Only 0 and 2 override the difficulty; with 1 (Normal) the value from newGameReset
        // stands.
        if(DEBUG_LEVEL_BUTTONS_DIFFICULTY == 0){
            SettingsCampaignSave.difficulty = 0;
        }
        if(DEBUG_LEVEL_BUTTONS_DIFFICULTY == 2){
            SettingsCampaignSave.difficulty = 2;
        }
        SettingsCampaignSave.saveCampaign(false);
        menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);

    }
    public void setupOtherButtons(){

        //debug off.
        debugOffButton = new TextButtonJP("debugOff", Assets.textButtonStyle);
        debugOffButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        // Right-hand column at x 1070, so the 210-wide buttons end at the 1280 edge.
        debugOffButton.setPosition(1070, 590);
        tableDebug.addActor(debugOffButton);
        debugOffButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Only hides the panel; its buttons and the flags they set stay as they are.
                tableDebug.setVisible(false);
            }
        });

        //Mark all campaigns complete on normal and hard
        unlockHardButton = new TextButtonJP("unlock hard", Assets.textButtonStyle);
        unlockHardButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        unlockHardButton.setPosition(1070, 460);
        tableDebug.addActor(unlockHardButton);
        unlockHardButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);

                // Outer index is country and inner is campaign, matching the [country][campaign]
                // indexing of both completion arrays; normal is marked as well as hard for every
                // pair.
                for(int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++){
                    for(int c = 0; c < GameJP.COUNTRY.getNumCampaigns(); c++) {
                        Settings.campaignCompleteHard[i][c] = true;
                        Settings.campaignCompleteNormal[i][c] = true;
                    }
                }
            }
        });
        //Quit
        quitButton = new TextButtonJP("Quit", Assets.textButtonStyle);
        quitButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        quitButton.setPosition(1070, 330);
        tableDebug.addActor(quitButton);
        quitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                Gdx.app.exit();
            }
        });

        //Switch Campaign
        campaignSwitchButton = new TextButtonJP("Campaign Switch", Assets.textButtonStyle);
        campaignSwitchButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        campaignSwitchButton.setPosition(1070, 265);
        tableDebug.addActor(campaignSwitchButton);
        campaignSwitchButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Flips between campaigns 0 and 1; any value other than 0 goes to 0.
                if(Settings.campaign == 0){
                    Settings.campaign = 1;
                }
                else{
                    Settings.campaign = 0;
                }
                level = GameJP.getLevelsThisGame(Settings.campaign);
                // Rebuilds the level grid from the new campaign's level order.
                setupLevelButtons();
            }
        });

        //unlockAllBattles
        unlockAllBattlesButton = new TextButtonJP("Unlock All\nHis-Battles", Assets.textButtonStyle);
        unlockAllBattlesButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        unlockAllBattlesButton.setPosition(1070, 200);

        tableDebug.addActor(unlockAllBattlesButton);
        unlockAllBattlesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Covers every country index from 0 to getNumCountries() - 1.
                for(int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++){
                    Settings.highestLevelUnlocked[i] = 99;
                }
            }
        });

        //one turn battles
        oneTurnBattlesButton = new TextButtonJP("OneTurnBattles" + "\n" + DebugJP.isOneTurnLevels(), Assets.textButtonStyle);
        oneTurnBattlesButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        oneTurnBattlesButton.setPosition(1070, 135);
        tableDebug.addActor(oneTurnBattlesButton);
        oneTurnBattlesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Inverts the flag through DebugJP's setter, then rebuilds the text from the
                // getter so the label matches the stored value.
                if(DebugJP.isOneTurnLevels()){
                    DebugJP.setOneTurnLevels(false);
                }
                else{
                    DebugJP.setOneTurnLevels(true);
                }
                oneTurnBattlesButton.setText("OneTurnBattles" + "\n" + DebugJP.isOneTurnLevels());
            }
        });

        //allow logs
        allowLogsButton = new TextButtonJP("allowLogs" + "\n" + DebugJP.isAllowLogs(), Assets.textButtonStyle);
        allowLogsButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        allowLogsButton.setPosition(1070, 70);
        tableDebug.addActor(allowLogsButton);
        allowLogsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Same toggle pattern as one-turn battles, applied to the log flag.
                if(DebugJP.isAllowLogs() == true){
                    DebugJP.setAllowLogs(false);
                }
                else{
                    DebugJP.setAllowLogs(true);
                }
                allowLogsButton.setText("allowLogs" + "\n" + DebugJP.isAllowLogs());
            }
        });

        //playerAlwaysWin
        playerAlwaysWinButton = new TextButtonJP("PlyrAlwaysWin" + "\n" + DebugJP.isPlayerAlwaysWin(), Assets.textButtonStyle);
        playerAlwaysWinButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        playerAlwaysWinButton.setPosition(1070, 5);
        tableDebug.addActor(playerAlwaysWinButton);
        playerAlwaysWinButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Toggles the player-always-wins flag; the text is re-read from DebugJP
                // afterwards.
                if(DebugJP.isPlayerAlwaysWin() == true){
                    DebugJP.setPlayerAlwaysWin(false);
                }
                else{
                    DebugJP.setPlayerAlwaysWin(true);
                }
                playerAlwaysWinButton.setText("PlyrAlwaysWin" + "\n" + DebugJP.isPlayerAlwaysWin());
            }
        });

        //Debug Level Buttons Difficulty
        DEBUG_LEVEL_BUTTONS_DIFFICULTY = 1; // Default to Normal Difficulty

        debugLevelButtonsDifficultyButton = new TextButtonJP("debug diff" + "\n" + "NORMAL", Assets.textButtonStyle);
        debugLevelButtonsDifficultyButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
        debugLevelButtonsDifficultyButton.setPosition(1070, 395);

        tableDebug.addActor(debugLevelButtonsDifficultyButton);
        debugLevelButtonsDifficultyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                // Cycles 0 -> 1 -> 2 -> 0 (EASY -> NORMAL -> HARD -> EASY), setting the text in
                // the same branch as the value; any value other than 0 or 1 goes to 0.
                if(DEBUG_LEVEL_BUTTONS_DIFFICULTY == 0){
                    DEBUG_LEVEL_BUTTONS_DIFFICULTY = 1;
                    debugLevelButtonsDifficultyButton.setText("debug diff" + "\n" + "NORMAL");
                }
                else if(DEBUG_LEVEL_BUTTONS_DIFFICULTY == 1){
                    DEBUG_LEVEL_BUTTONS_DIFFICULTY = 2;
                    debugLevelButtonsDifficultyButton.setText("debug diff" + "\n" + "HARD");
                }
                else{
                    DEBUG_LEVEL_BUTTONS_DIFFICULTY = 0;
                    debugLevelButtonsDifficultyButton.setText("debug diff" + "\n" + "EASY");
                }
            }
        });
    }
}
