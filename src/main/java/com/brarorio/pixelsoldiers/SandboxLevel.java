/*
 * Sets up a two-country sandbox battle on one of ten named maps. initSandbox runs the steps in a
 * fixed order: it maps the level name to an integer code, uses that code to choose each country's
 * starting edge, turn count and victory settings, builds team and turn-order lists, then places
 * victory locations, AI hold locations and units. SANDBOX_LEVEL_DESCRIPTION is a separate static
 * lookup that returns the briefing text for a map name. The levelInt code set by initLevelBuilder
 * is the state the later steps switch on, so that step must run first.
 */
package com.brarorio.pixelsoldiers;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.managers.DebugJP;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class SandboxLevel extends Level {

    /**
     * Passed to placeVictoryLocations when the level is finalized.
     */
    public static final int Points = 10000;

    /**
     * Display names matched exactly and case-sensitively by contentEquals in both
     * SANDBOX_LEVEL_DESCRIPTION and initLevelBuilder, so any change here changes which map is
     * recognised.
     */
    public static final String BLACKBURNS_FORD_NAME = "Blackburn's Ford";
    public static final String MATHIAS_NAME = "Mathias Point";
    public static final String HENRY_HILL_NAME = "Henry Hill";
    public static final String MIDDLE_BRIDGE_NAME = "Middle Bridge";
    public static final String CARTERVILLE_NAME = "Carterville";
    public static final String RICH_MOUNTAIN_NAME = "Rich Mountain";
    public static final String WINCHESTER_NAME = "Winchester";
    public static final String KINGS_MOUNTAIN_NAME = "Kings Mountain";
    public static final String ORCHARD_VILLA_NAME = "Orchard Villa";
    public static final String GRASSLANDS_SMALL_NAME = "Grasslands Small";



    /**
     * Codes that levelInt takes and that setLevelStats and setLevelTurnOrder switch on;
     * "Grasslands Small" maps to PLAINS_INT.
     */
    public static final int PLAINS_INT = 0;
    public static final int MATHIAS_INT = 1;
    public static final int HENRY_HILL_INT = 2;
    public static final int BLACKBURNS_FORD_INT = 3;
    public static final int MIDDLE_BRIDGE_INT = 4;
    public static final int CARTERVILLE_INT = 5;
    public static final int RICH_MOUNTAIN_INT = 6;
    public static final int WINCHESTER_INT = 7;
    public static final int KINGS_MOUNTAIN_INT = 8;
    public static final int ORCHARD_VILLA_INT = 9;

    GameState gameState;
    /**
     * Defaults to PLAINS_INT, so a name that matches none of the constants leaves the plains
     * settings in force.
     */
    int levelInt = PLAINS_INT;

    /**
     * Chooses the briefing text by exact name match, then by the switched flag, which swaps the
     * two players' roles. For example, "Blackburn's Ford" with playersSwitched false gives Player
     * 1 defending in the south. A null levelName throws a NullPointerException at the first
     * contentEquals call.
     */
    public static String SANDBOX_LEVEL_DESCRIPTION(String levelName, boolean playersSwitched) {
        if(levelName.contentEquals(GRASSLANDS_SMALL_NAME)) {
            if(!playersSwitched) {
                return "Player 1 ATTACKS from the SOUTH. Player 2 ATTACKS from the NORTH.";
            } else {
                return "Player 1 ATTACKS from the NORTH. Player 2 ATTACKS from the SOUTH.";
            }
        } else if (levelName.contentEquals(BLACKBURNS_FORD_NAME)) {
            if(!playersSwitched) {
                return "Player 1 DEFENDS in the SOUTH. Player 2 ATTACKS from the NORTH.";
            } else {
                return "Player 1 ATTACKS from the NORTH. Player 2 DEFENDS in the SOUTH.";
            }
        } else if (levelName.contentEquals(MATHIAS_NAME)) {
            if(!playersSwitched) {
                return "Player 1 ATTACKS Player 2 with an amphibious assault";
            } else {
                return "Player 1 DEFENDS an amphibious assault from Player 2";
            }
        }  else if (levelName.contentEquals(HENRY_HILL_NAME)) {
            if(!playersSwitched) {
                return "Player 1 DEFENDS in the SOUTH. Player 2 ATTACKS from the NORTH.";
            } else {
                return "Player 1 ATTACKS from the NORTH. Player 2 DEFENDS in the SOUTH.";
            }
        }  else if (levelName.contentEquals(MIDDLE_BRIDGE_NAME)) {
            if(!playersSwitched) {
                return "Player 1 ATTACKS from the SOUTH. Player 2 ATTACKS from the NORTH.";
            } else {
                return "Player 1 ATTACKS from the NORTH. Player 2 ATTACKS from the SOUTH.";
            }
        }  else if (levelName.contentEquals(CARTERVILLE_NAME)) {
            if(!playersSwitched) {
                return "Player 1 ATTACKS from the SOUTH WEST. Player 2 ATTACKS from the NORTH EAST.";
            } else {
                return "Player 1 ATTACKS from the NORTH EAST. Player 2 ATTACKS from the SOUTH WEST.";
            }
        }  else if (levelName.contentEquals(RICH_MOUNTAIN_NAME)) {
            if(!playersSwitched) {
                return "Player 1 DEFENDS the mountain pass. Player 2 ATTACKS from the WEST.";
            } else {
                return "Player 1 ATTACKS from the WEST. Player 2 DEFENDS the mountain pass.";
            }
        }  else if (levelName.contentEquals(WINCHESTER_NAME)) {
            if(!playersSwitched) {
                return "Player 1 ATTACKS from the SOUTH. Player 2 DEFENDS in the NORTH.";
            } else {
                return "Player 1 DEFENDS in the NORTH. Player 2 ATTACKS from the SOUTH.";
            }
        }  else if (levelName.contentEquals(KINGS_MOUNTAIN_NAME)) {
            if(!playersSwitched) {
                return "Player 1 ATTACKS the hill in the centre. Player 2 DEFENDS the hill.";
            } else {
                return "Player 1 DEFENDS the hill in the centre. Player 2 ATTACKS the hill.";
            }
        }  else if (levelName.contentEquals(ORCHARD_VILLA_NAME)) {
            if(!playersSwitched) {
                return "Player 1 ATTACKS Orchard Villa in the centre. Player 2 DEFENDS it.";
            } else {
                return "Player 1 DEFENDS Orchard Villa in the centre. Player 2 ATTACKS it.";
            }
        } else {
            // Names outside the ten constants get an empty description rather than an error.
            return "";
        }
    }

    /**
     * gameState is stored before setLevelStats because that method reads the countries-switched
     * flag through it. initLevelBuilder must run before the stats and turn-order steps because
     * they switch on levelInt. finalizeLevelBuilder runs last so its debug turn override replaces
     * the value chosen here.
     */
    public void initSandbox(GameState gameState, String levelName, int numTurns, int COUNTRY_A, int COUNTRY_B){
        super.init(gameState, levelName);
        this.gameState = gameState;
        initLevelBuilder(levelName);
        setLevelStats(numTurns, COUNTRY_A, COUNTRY_B);
        setLevelTurnOrder(COUNTRY_A, COUNTRY_B);
        finalizeLevelBuilder();
    }

    /**
     * A numTurns of -1 selects the map's default turn count; any other value is used as given.
     */
    void setLevelStats(int numTurns, int COUNTRY_A, int COUNTRY_B){
        // The swap is made on the local parameters only, so it changes which country gets each
        // edge and victory role here, while setLevelTurnOrder still receives the caller's order.
        if ( gameState.getStateManager().menuState.menuStateStage.menuStateStageSandbox.isCountriesSwitched()) {
            // switch countries round
            int tempA = COUNTRY_A;
            COUNTRY_A = COUNTRY_B;
            COUNTRY_B = tempA;
        }

        // Each case gives the two countries an edge code from 0 to 3 and sets victoryOriginalOwner
        // to one of them, or to -1 on the plains, Middle Bridge and Carterville maps. Example:
        // Rich Mountain with numTurns -1 gives COUNTRY_A edge 2, COUNTRY_B edge 3, 18 turns, and
        // COUNTRY_A as the original owner.
        switch (levelInt) {
            case PLAINS_INT:
                countryEdges[COUNTRY_A] = 1;
                countryEdges[COUNTRY_B] = 0;
                if (numTurns == -1) this.numTurns = 7;
                else this.numTurns = numTurns;
                victoryOriginalOwner = -1;
                break;
            case MATHIAS_INT:
                countryEdges[COUNTRY_A] = 2;
                countryEdges[COUNTRY_B] = 1;
                if (numTurns == -1) this.numTurns = 16;
                else this.numTurns = numTurns;
                victoryOriginalOwner = COUNTRY_B;
                break;
            case BLACKBURNS_FORD_INT:
                countryEdges[COUNTRY_A] = 1;
                countryEdges[COUNTRY_B] = 0;
                if (numTurns == -1) this.numTurns = 18;
                else this.numTurns = numTurns;
                victoryOriginalOwner = COUNTRY_A;
                break;
            case HENRY_HILL_INT:
                countryEdges[COUNTRY_A] = 1;
                countryEdges[COUNTRY_B] = 0;
                if (numTurns == -1) this.numTurns = 15;
                else this.numTurns = numTurns;
                victoryOriginalOwner = COUNTRY_A;
                break;
            case MIDDLE_BRIDGE_INT:
                countryEdges[COUNTRY_A] = 1;
                countryEdges[COUNTRY_B] = 0;
                if (numTurns == -1) this.numTurns = 20;
                else this.numTurns = numTurns;
                victoryOriginalOwner = -1;
                break;
            case CARTERVILLE_INT:
                countryEdges[COUNTRY_A] = 1;
                countryEdges[COUNTRY_B] = 0;
                if (numTurns == -1) this.numTurns = 20;
                else this.numTurns = numTurns;
                victoryOriginalOwner = -1;
                break;
            case RICH_MOUNTAIN_INT:
                countryEdges[COUNTRY_A] = 2;
                countryEdges[COUNTRY_B] = 3;
                if (numTurns == -1) this.numTurns = 18;
                else this.numTurns = numTurns;
                victoryOriginalOwner = COUNTRY_A;
                break;
            case WINCHESTER_INT:
                countryEdges[COUNTRY_A] = 1;
                countryEdges[COUNTRY_B] = 0;
                // Only Winchester sets the day and night turn counts; it also has the longest
                // default, 30 turns.
                numNightTurns = 2;
                numDayTurns = 8;
                if (numTurns == -1) this.numTurns = 30;
                else this.numTurns = numTurns;
                victoryOriginalOwner = COUNTRY_B;
                break;
            case KINGS_MOUNTAIN_INT:
                countryEdges[COUNTRY_A] = 0;
                countryEdges[COUNTRY_B] = 3;
                if (numTurns == -1) this.numTurns = 18;
                else this.numTurns = numTurns;
                victoryOriginalOwner = COUNTRY_B;
                break;
            case ORCHARD_VILLA_INT:
                countryEdges[COUNTRY_A] = 1;
                countryEdges[COUNTRY_B] = 0;
                if (numTurns == -1) this.numTurns = 20;
                else this.numTurns = numTurns;
                victoryOriginalOwner = COUNTRY_B;
                // Only Orchard Villa sets victoryConditionInt, to 1.
                victoryConditionInt = 1;
                break;
            // Reached only if levelInt holds a value outside the ten codes; it logs and leaves the
            // edges and turn count unchanged.
            default:
                GameJP.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
                break;
        }
    }

    /**
     * All ten maps share one setup: COUNTRY_A goes into team 0 and COUNTRY_B into team 1, and the
     * saved player's country is put first in countriesList.
     */
    void setLevelTurnOrder(int COUNTRY_A, int COUNTRY_B) {
        switch (levelInt) {
            case PLAINS_INT:
            case MATHIAS_INT:
            case BLACKBURNS_FORD_INT:
            case HENRY_HILL_INT:
            case MIDDLE_BRIDGE_INT:
            case CARTERVILLE_INT:
            case RICH_MOUNTAIN_INT:
            case WINCHESTER_INT:
            case KINGS_MOUNTAIN_INT:
            case ORCHARD_VILLA_INT:
                teamList0.add(COUNTRY_A);
                teamList1.add(COUNTRY_B);
                playerCountry = SettingsSkirmishSave.playerCountry;
                // If the saved player country is neither of the two, nothing is added to
                // countriesList.
                if (playerCountry == COUNTRY_A) {
                    countriesList.add(COUNTRY_A);
                    countriesList.add(COUNTRY_B);
                } else if (playerCountry == COUNTRY_B) {
                    countriesList.add(COUNTRY_B);
                    countriesList.add(COUNTRY_A);
                }
                break;
            default:
                GameJP.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
                break;
        }
    }

    /**
     * The checks are independent ifs rather than else-ifs, but the names are distinct, so at most
     * one can match.
     */
    void initLevelBuilder(String levelName) {
        this.levelName = levelName;
        GameJP.Log("Loading Level: "+levelName);

        if (levelName.contentEquals(GRASSLANDS_SMALL_NAME)) levelInt = PLAINS_INT;
        if (levelName.contentEquals(BLACKBURNS_FORD_NAME)) levelInt = BLACKBURNS_FORD_INT;
        if (levelName.contentEquals(HENRY_HILL_NAME)) levelInt = HENRY_HILL_INT;
        if (levelName.contentEquals(MATHIAS_NAME)) levelInt = MATHIAS_INT;
        if (levelName.contentEquals(MIDDLE_BRIDGE_NAME)) levelInt = MIDDLE_BRIDGE_INT;
        if (levelName.contentEquals(CARTERVILLE_NAME)) levelInt = CARTERVILLE_INT;
        if (levelName.contentEquals(RICH_MOUNTAIN_NAME)) levelInt = RICH_MOUNTAIN_INT;
        if (levelName.contentEquals(WINCHESTER_NAME)) levelInt = WINCHESTER_INT;
        if (levelName.contentEquals(KINGS_MOUNTAIN_NAME)) levelInt = KINGS_MOUNTAIN_INT;
        if (levelName.contentEquals(ORCHARD_VILLA_NAME)) levelInt = ORCHARD_VILLA_INT;

    }

    /**
     * The debug one-turn option overrides whatever turn count setLevelStats chose, because this
     * method runs after it.
     */
    protected void finalizeLevelBuilder(){
        if(DebugJP.isOneTurnLevels()) {
            numTurns = 1;
        }
        placeVictoryLocations(Points);
        placeAiHoldLocations();
        placeSandBoxUnits();
        // Victory conditions are set up after units and locations are placed.
        setupVictoryConditions();
    }
}
