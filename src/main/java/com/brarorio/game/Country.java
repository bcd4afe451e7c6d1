/*
 * Supplies the per-scenario country data for whichever game mode GameJP.getPixelSoldiersGame()
 * reports: country names, team membership, colours, flags and small combat stat modifiers. The
 * data lives in parallel static arrays in the nested CivilWar, GreatWar, Revolution and Waterloo
 * classes, indexed by the country int constants each class declares. Most methods switch on the
 * game mode on every call. The melee, accuracy and morale arrays are instead cached in instance
 * fields by setup(), so setup() must run after the game mode is known and before those three
 * getters are used.
 */
package com.brarorio.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.reference.colour.Colour;
import com.brarorio.pixelsoldiers.settings.Settings;

public class Country {
    public static final String AMERICAN_STRING = "American";
    public static final String BRITISH_STRING = "British";
    public static final String FRENCH_STRING = "French";
    public static final String PRUSSIAN_STRING = "Prussian";

    public static final String ENTENTE_STRING = "Entente";
    public static final String CENTRAL_POWERS_STRING = "Central Powers";

    public static final String AMERICA_STRING = "America";
    public static final String BRITAIN_STRING = "Britain";
    public static final String FRANCE_STRING = "France";
    public static final String PRUSSIA_STRING = "Prussia";
    public static final String ALLIES_STRING = "Allies";

    /**
     * Each holds a reference to one of the nested classes' static arrays, never a copy, and stays
     * null until setup() runs.
     */
    private float[] countryMelee;
    private float[] countryAccuracy;
    private float[] countryMorale;

    /**
     * Any game mode not listed falls back to the Great War modifiers, which are all zero.
     */
    public void setup() {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                countryMelee = CivilWar.countryMelee;
                countryAccuracy = CivilWar.countryAccuracy;
                countryMorale = CivilWar.countryMorale;
                break;
            case bullRunGame:
                countryMelee = CivilWar.countryMelee;
                countryAccuracy = CivilWar.countryAccuracy;
                countryMorale = CivilWar.countryMorale;
                break;
            case saratogaGame:
                countryMelee = Revolution.countryMelee;
                countryAccuracy = Revolution.countryAccuracy;
                countryMorale = Revolution.countryMorale;
                break;
            case waterlooGame:
                countryMelee = Waterloo.countryMelee;
                countryAccuracy = Waterloo.countryAccuracy;
                countryMorale = Waterloo.countryMorale;
                break;
            case greatWarGame:
                countryMelee = GreatWar.countryMelee;
                countryAccuracy = GreatWar.countryAccuracy;
                countryMorale = GreatWar.countryMorale;
                break;
            default:
                countryMelee = GreatWar.countryMelee;
                countryAccuracy = GreatWar.countryAccuracy;
                countryMorale = GreatWar.countryMorale;
                break;
        }
    }

    /**
     * With isSameCheck set, every pair of different country ints counts as enemies and team tables
     * are ignored. Otherwise the answer comes from Team1 membership alone: for Waterloo, Britain
     * (0) and Prussia (2) are both in Team1, so both flags become true and they are not enemies,
     * while Britain against France (1) sets only the first flag, so they are.
     */
    public boolean isEnemy(int countryInt, int countryIntOther, boolean isSameCheck) {
        int[] Team0;
        int[] Team1;
        if (isSameCheck) {
            if (countryInt != countryIntOther) {
                return true;
            } else {
                return false;
            }
        }

        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                Team0 = CivilWar.Team0;
                Team1 = CivilWar.Team1;
                break;
            case bullRunGame:
                Team0 = CivilWar.Team0;
                Team1 = CivilWar.Team1;
                break;
            case saratogaGame:
                Team0 = Revolution.Team0;
                Team1 = Revolution.Team1;
                break;
            case waterlooGame:
                Team0 = Waterloo.Team0;
                Team1 = Waterloo.Team1;
                break;
            case greatWarGame:
                Team0 = GreatWar.Team0;
                Team1 = GreatWar.Team1;
                break;
            default:
                Team0 = CivilWar.Team0;
                Team1 = CivilWar.Team1;
                break;
        }
        // Nothing in this loop changes team0Bool, and it is reset just after, so Team0 never
        // affects the result.
        boolean team0Bool = false;
        for (int aTeam0 : Team0) {
            if (countryInt == aTeam0){

            }
            if (countryIntOther == aTeam0){

            }
        }
        team0Bool = false;

        boolean team1Bool = false;

        // enemies when exactly one of the two countries belongs to Team1
        for (int aTeam1 : Team1) {
            if (countryInt == aTeam1) {
                team0Bool = true;
            }
            if (countryIntOther == aTeam1) {
                team1Bool = true;
            }
        }
        // Revolution example: isEnemy(0, 1, false) puts Britain in Team1 and America outside it,
        // so the flags differ and the method returns true.
        if (team0Bool != team1Bool) {
            return true;
        }
        return false;
    }

    /**
     * Any game mode not listed here reports zero countries.
     */
    public int getNumCountries() {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return CivilWar.NUM_COUNTRIES;
            case bullRunGame:
                return CivilWar.NUM_COUNTRIES;
            case saratogaGame:
                return Revolution.NUM_COUNTRIES;
            case waterlooGame:
                return Waterloo.NUM_COUNTRIES;
            case greatWarGame:
                return GreatWar.NUM_COUNTRIES;
        }
        return 0;
    }

    /**
     * Only Gettysburg offers a second campaign; every other mode reports one.
     */
    public int getNumCampaigns() {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * For Gettysburg and Great War, index 0 is the base campaign and any other index counts as
     * downloadable content. Every other mode returns false.
     */
    public boolean isDlcCampaign(int i) {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                if (i != 0) {
                    return true;
                }
                break;
            case greatWarGame:
                if (i != 0) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Any nonzero index selects the second campaign's name. Modes other than Gettysburg and Great
     * War get an empty string, and the "\n" splits the title over two lines when displayed.
     */
    public String getCampaignNameString(int i){
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                if (i == 0){
                    return "Gettysburg";
                } else {
                    return "Grand Campaign";
                }
            case greatWarGame:
                if (i == 0){
                    return "The Great War\nCampaign";
                } else {
                    return "Before The Leaves\nFall Campaign";
                }
        }

        return "";
    }

    public String getCampaignDescriptionString(int i) {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                if (i == 0) {
                    return "Original Gettysburg Campaign";
                } else {
                    return "New Gettysburg Grand Campaign";
                }
            case greatWarGame:
                if (i == 0) {
                    return "The Original\n1914-18 Campaign";
                } else {
                    return "New Expansion\nCampaign";
                }
        }

        return "";
    }

    /**
     * The Civil War modes choose music by which side won, index 0 being the Confederacy. Saratoga
     * and Waterloo choose it by whether the index matches the player's country, and the remaining
     * modes share one end-of-battle track.
     */
    public Music getVictoryMusic(int countryIndex) {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                if (countryIndex == 0){
                    return Assets.confederateVictoryMusic;
                } else {
                    return Assets.unionVictoryMusic;
                }
            case bullRunGame:
                if (countryIndex == 0){
                    return Assets.confederateVictoryMusic;
                } else {
                    return Assets.unionVictoryMusic;
                }
            case saratogaGame:
                // countryIndex is compared against the player's current country from Settings, so
                // the same winner yields victory or defeat music depending on which side the
                // player commanded.
                if (countryIndex == Settings.playerCurrentCountry) {
                    return Assets.playerVictoryMusic;
                } else {
                    return Assets.playerDefeatMusic;
                }
            case waterlooGame:
                if (countryIndex == Settings.playerCurrentCountry) {
                    return Assets.playerVictoryMusic;
                } else {
                    return Assets.playerDefeatMusic;
                }
            case greatWarGame:
                return Assets.battleEndMusic;
            default:
                return Assets.battleEndMusic;
        }
    }

    /**
     * UNIONIST_STRING has the same text as UNION_STRING, so the Union's people-name and
     * country-name both read "Union".
     */
    public static final String CONFEDERACY_STRING = "Confederacy";
    public static final String CONFEDERATE_STRING = "Confederate";
    public static final String UNION_STRING = "Union";
    public static final String UNIONIST_STRING = "Union";

    /**
     * Each array here is indexed by the constants CONFEDERACY (0) and UNION (1), so
     * countryColour[UNION] is the Union blue.
     */
    public static class CivilWar {
        public static final int CONFEDERACY = 0;
        public static final int UNION = 1;
        public static final int NUM_COUNTRIES = 2;
        public static final String[] countryPeoplesString = { CONFEDERATE_STRING, UNIONIST_STRING };
        public static final String[] countryNameString = { "Confederacy", UNIONIST_STRING };
        public static final int[] Team0 = { CONFEDERACY };
        public static final int[] Team1 = { UNION };
        public static final String[] Team0Name = { "Confederacy" };
        public static final String[] Team1Name = { "Union" };
        public static final Color[] countryColour = { Colour.COLOR_GREY_CONFED, Colour.COLOR_BLUE_UNION };

        /**
         * Per-country modifiers in index order: the Confederacy gets +0.05 melee, −0.05 accuracy
         * and +0.05 morale, and the Union the mirror of the first two.
         */
        public static final float[] countryMelee = {0.05f,-0.05f};
        public static final float[] countryAccuracy = {-0.05f,0.05f};
        public static final float[] countryMorale = {0.05f,0.00f};
    }

    /**
     * Both sides carry zero modifiers, so stats are unchanged in this mode.
     */
    public static class GreatWar {
        public static final int ENTENTE = 0;
        public static final int CENTRAL_POWERS = 1;
        public static final int NUM_COUNTRIES = 2;
        public static final String[] countryPeoplesString = { ENTENTE_STRING, CENTRAL_POWERS_STRING };
        public static final String[] countryNameString = { ENTENTE_STRING, CENTRAL_POWERS_STRING };
        public static final int[] Team0 = { ENTENTE };
        public static final int[] Team1 = { CENTRAL_POWERS };
        public static final String[] Team0Name = { ENTENTE_STRING };
        public static final String[] Team1Name = { CENTRAL_POWERS_STRING };
        public static final Color[] countryColour = {Colour.COLOR_BLUE_UNION, Colour.COLOR_GREY_CONFED};

        public static final float[] countryMelee = {0f,0f};
        public static final float[] countryAccuracy = {0f,0f};
        public static final float[] countryMorale = {0f,0f};
    }

    /**
     * Team numbering does not follow country numbering here: Team0 holds America (index 1) and
     * Team1 holds Britain (index 0). Team0Name and Team1Name follow the teams, not the country
     * order.
     */
    public static class Revolution {
        public static final int Britain = 0;
        public static final int America = 1;
        public static final int NUM_COUNTRIES = 2;
        public static final String[] countryPeoplesString = { BRITISH_STRING, AMERICAN_STRING };
        public static final String[] countryNameString = { BRITAIN_STRING, AMERICA_STRING };
        public static final int[] Team0 = { America };
        public static final int[] Team1 = { Britain };
        public static final String[] Team0Name = { AMERICA_STRING };
        public static final String[] Team1Name = { BRITAIN_STRING };
        public static final Color[] countryColour = {Colour.COLOR_RED_BRITISH, Colour.COLOR_BLUE_UNION};

        public static final float[] countryMelee = {0.05f,-0.00f};
        public static final float[] countryAccuracy = {0.00f,0.05f};
        public static final float[] countryMorale = {0.00f,0.00f};
    }

    /**
     * The only three-country table: Britain and Prussia share Team1, shown under the single label
     * "Allies", against France in Team0.
     */
    public static class Waterloo {
        public static final int Britain = 0;
        public static final int France = 1;
        public static final int Prussia = 2;
        public static final int NUM_COUNTRIES = 3;
        public static final String[] countryPeoplesString = { BRITISH_STRING, FRENCH_STRING, PRUSSIAN_STRING};
        public static final String[] countryNameString = { BRITAIN_STRING, FRANCE_STRING, PRUSSIA_STRING};
        public static final int[] Team0 = { France };
        public static final int[] Team1 = { Britain, Prussia};
        public static final String[] Team0Name = { FRANCE_STRING };
        public static final String[] Team1Name = { ALLIES_STRING };
        public static final Color[] countryColour = {Colour.COLOR_RED_BRITISH, Colour.COLOR_BLUE_UNION, Colour.COLOR_GREY_CONFED};

        /**
         * Index 2 (Prussia) has the largest melee bonus, +0.10, paired with a −0.10 accuracy
         * penalty.
         */
        public static final float[] countryMelee = {-0.05f,0.05f,0.10f};
        public static final float[] countryAccuracy = {0.05f,-0.05f,-0.10f};
        public static final float[] countryMorale = {0.00f,0.00f,0.00f};
    }

    /**
     * Unlisted modes fall back to the Civil War names.
     */
    public String[] getCountryPeoplesString() {
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return CivilWar.countryPeoplesString;
            case bullRunGame:
                return CivilWar.countryPeoplesString;
            case greatWarGame:
                return GreatWar.countryPeoplesString;
            case saratogaGame:
                return Revolution.countryPeoplesString;
            case waterlooGame:
                return Waterloo.countryPeoplesString;
        }
        return CivilWar.countryPeoplesString;
    }

    public String[] getCountryNameString(){
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return CivilWar.countryNameString;
            case bullRunGame:
                return CivilWar.countryNameString;
            case greatWarGame:
                return GreatWar.countryNameString;
            case saratogaGame:
                return Revolution.countryNameString;
            case waterlooGame:
                return Waterloo.countryNameString;
        }
        return CivilWar.countryNameString;
    }

    /**
     * These return whatever setup() cached. The array is the shared static table itself, so
     * writing to it changes the values for every caller.
     */
    public float[] getCountryMelee() {
        return countryMelee;
    }
    public float[] getCountryAccuracy() {
        return countryAccuracy;
    }
    public float[] getCountryMorale() {
        return countryMorale;
    }


    /**
     * Matching is exact and case-sensitive against the current mode's country names: in Waterloo,
     * "Prussia" returns 2. countryName must be non-null, and an unmatched name returns 0, which
     * looks the same as a match on the first country. Unlisted modes search the Revolution names.
     */
    public int getCountryIntFromString(String countryName){
        String[] countryNameSet;
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                countryNameSet = CivilWar.countryNameString;
                break;
            case bullRunGame:
                countryNameSet = CivilWar.countryNameString;
                break;
            case greatWarGame:
                countryNameSet = GreatWar.countryNameString;
                break;
            case saratogaGame:
                countryNameSet = Revolution.countryNameString;
                break;
            case waterlooGame:
                countryNameSet = Waterloo.countryNameString;
                break;
            default:
                countryNameSet = Revolution.countryNameString;
                break;
        }
        for (int i = 0; i < countryNameSet.length; i++){
            if (countryName.contentEquals(countryNameSet[i])){
                return i;
            }
        }
        return 0;
    }

    public String[] getTeam0Name(){
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return CivilWar.Team0Name;
            case bullRunGame:
                return CivilWar.Team0Name;
            case saratogaGame:
                return Revolution.Team0Name;
            case waterlooGame:
                return Waterloo.Team0Name;
            case greatWarGame:
                return GreatWar.Team0Name;
            default:
                return CivilWar.Team0Name;
        }
    }

    public String[] getTeam1Name(){
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return CivilWar.Team1Name;
            case bullRunGame:
                return CivilWar.Team1Name;
            case saratogaGame:
                return Revolution.Team1Name;
            case waterlooGame:
                return Waterloo.Team1Name;
            case greatWarGame:
                return GreatWar.Team1Name;
            default:
                return CivilWar.Team1Name;
        }
    }

    public Color[] getCountryColour(){
        switch (GameJP.getPixelSoldiersGame()) {
            case gettysburgGame:
                return CivilWar.countryColour;
            case bullRunGame:
                return CivilWar.countryColour;
            case saratogaGame:
                return Revolution.countryColour;
            case waterlooGame:
                return Waterloo.countryColour;
            case greatWarGame:
                return GreatWar.countryColour;
            default:
                return CivilWar.countryColour;
        }
    }

    /**
     * Linear search over the loaded flag sprites that returns the first whose name equals
     * countryName exactly, or null when none matches, so callers must handle null.
     */
    public Sprite getFlag(String countryName){
        for (int i = 0; i < Assets.flagSprites.size(); i++) {
            if (countryName.contentEquals(Assets.flagSprites.get(i).getName())){
                return Assets.flagSprites.get(i);
            }
        }
        return null;
    }

    public Sprite getSimpleUnitFlag(String countryName) {
        // Simple flags are stored under the country name plus " Simple": "France" looks up "France
        // Simple".
        String s2 = countryName + " Simple";
        for (int i = 0; i < Assets.flagSprites.size(); i++) {
            if (s2.contentEquals(Assets.flagSprites.get(i).getName())) {
                return Assets.flagSprites.get(i);
            }
        }
        return null;
    }

    /**
     * Only Waterloo varies the greeting by side, using its constants France (1) and Prussia (2).
     * Every other index and every other mode gets the plain greeting.
     */
    public String reinforcementText(int countryInt ) {
        switch (GameJP.getPixelSoldiersGame()) {
            case waterlooGame:
                if (countryInt == 1) {
                    return "Mon Général! Reinforcements have arrived!";
                } else if (countryInt == 2) {
                    return "Herr General! Reinforcements have arrived!";
                } else {
                    return "General! Reinforcements have arrived!";
                }
        }
        return "General! Reinforcements have arrived!";
    }
}
