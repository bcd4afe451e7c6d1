/*
 * Persists one level's battle state to the Preferences store returned for a level number, and
 * rebuilds that state from it. saveLevel clears the store, writes bare count keys plus
 * index-prefixed entries for units, tiles, victory locations, leadership points and deployment
 * flags, then flushes. loadLevel treats the presence of the total-units key as proof that a save
 * exists, and restores turn data before anything that reads the current turn. Ground and air units
 * share one index sequence in the store, and the main type stored per unit decides which list it
 * is rebuilt into. The public BUILD_BRIGADES_FROM_SAVE flag is the only state this class exposes
 * to other code.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.UnitBuilder;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.List;

public class SettingsLevelSave {
    /**
     * Per-item values are stored under index + "." + key, for example "3.UNIT_HP" for the fourth
     * unit. Count keys such as this one are stored bare, and loadLevel uses this key to tell
     * whether a save exists.
     */
    private static final String TOTAL_UNITS_KEY = "TOTAL_UNITS";
    private static final String UNIT_ID_KEY = "UNIT_ID";
    private static final String UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP_KEY = "UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP";
    private static final String UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP_KEY = "UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP";
    private static final String UNIT_XML_ID_AFTER_DISEMBARK_TROOPSHIP_KEY = "UNIT_XML_ID_AFTER_DISEMBARK_TROOPSHIP";
    private static final String UNIT_MAIN_TYPE_KEY = "UNIT_MAIN_TYPE";
    private static final String UNIT_TYPE_KEY = "UNIT_TYPE";
    private static final String UNIT_NAME_KEY = "UNIT_NAME";
    private static final String UNIT_XML_ID_KEY = "UNIT_XML_ID";
    private static final String UNIT_X_KEY = "UNIT_X";
    private static final String UNIT_Y_KEY = "UNIT_Y";
    private static final String UNIT_COUNTRY_KEY = "UNIT_COUNTRY";
    private static final String UNIT_HP_KEY = "UNIT_HP";
    private static final String UNIT_AIR_LOCATION_KEY = "UNIT_AIR_LOCATION";
    private static final String UNIT_AIR_FUEL_KEY = "UNIT_AIR_FUEL";
    private static final String UNIT_DEAD_KEY = "UNIT_DEAD";
    private static final String UNIT_SENTRY_KEY = "UNIT_SENTRY";
    private static final String UNIT_ROUTED_AT_START_OF_TURN_KEY = "UNIT_ROUTED_AT_START_OF_TURN";
    private static final String UNIT_BRIGADE_KEY = "UNIT_BRIGADE_ID";
    private static final String UNIT_BRIGADE_AXIS_KEY = "UNIT_BRIGADE_X";
    private static final String UNIT_MORALE_STATE_KEY = "UNIT_MORALE_STATE";
    private static final String UNIT_DISORDERED_KEY = "UNIT_DISORDERED";
    private static final String UNIT_REINFORCEMENTS_KEY = "UNIT_REINFORCEMENTS";
    private static final String UNIT_TURN_AVAILABLE_KEY = "UNIT_TURN_AVAILABLE";
    private static final String UNIT_START_HP_KEY = "UNIT_START_HP";
    private static final String UNIT_CASULTIES_KEY = "UNIT_CASULTIES_ID";
    private static final String UNIT_MISSING_KEY = "UNIT_MISSING_ID";
    private static final String UNIT_SURRENDERED_KEY = "UNIT_SURRENDERED_ID";
    private static final String UNIT_FACING_KEY = "UNIT_FACING_ID";
    private static final String UNIT_IS_RECOVERING_KEY = "UNIT_IS_RECOVERING";
    private static final String UNIT_START_TURN_RECOVERING_KEY = "UNIT_START_TURN_RECOVERING";
    private static final String UNIT_TIMES_RECOVERED_KEY = "UNIT_TIMES_RECOVERED";
    private static final String UNIT_TIMES_RALLIED_KEY = "UNIT_TIMES_RALLIED";
    private static final String UNIT_MP_KEY = "UNIT_MP";
    private static final String UNIT_INSPIRED_KEY = "UNIT_INSPIRED";
    private static final String UNIT_ATTACKS_REMAINING_KEY = "UNIT_ATTACKS_REMAINING";
    private static final String UNIT_CAN_USE_ABILITIES_KEY = "UNIT_CAN_USE_ABILITIES";
    private static final String UNIT_WITHIN_LEADER_COMMAND_KEY = "UNIT_WITHIN_LEADER_COMMAND";
    private static final String UNIT_EDGE_KEY = "UNIT_EDGE_KEY";
    private static final String UNIT_STATIC_AI_KEY = "UNIT_STATIC_AI";
    private static final String UNIT_AI_HOLD_X_KEY = "UNIT_AI_HOLD_X";
    private static final String UNIT_AI_HOLD_Y_KEY = "UNIT_AI_HOLD_Y";
    private static final String VICTORY_OWNER_KEY = "VICTORY_OWNER";

    private static final String VICTORY_SECONDARY_OWNER_KEY = "VICTORY_SECONDARY_OWNER";
    private static final String VICTORY_SECONDARY_POSITION_X_KEY = "VICTORY_SECONDARY_POSITION_X";
    private static final String VICTORY_SECONDARY_POSITION_Y_KEY = "VICTORY_SECONDARY_POSITION_Y";
    private static final String VICTORY_SECONDARY_NAME_KEY = "VICTORY_SECONDARY_NAME";
    private static final String VICTORY_SECONDARY_POINTS_KEY = "VICTORY_SECONDARY_POINTS";
    /**
     * loadLevel scans secondary victory slots 0 to 19 only, so slots that saveLevel writes at
     * index 20 or higher are not restored.
     */
    private static final int MAX_VICTORY_SECONDARYS = 20;

    private static final String LP_REMAINING_KEY = "LP_REMAINING";
    private static final String LP_PER_TURN_KEY = "LP_PER_TURN";

    private static final String TURN_KEY = "TURN";
    private static final String TURN_PART_KEY = "COUNTRYS_TURN";

    private static final String TOTAL_TURNS_KEY = "TOTAL_TURNS";

    private static final String TOTAL_CASUALTY_TILES_KEY = "TOTAL_CASUALTY_TILES";
    private static final String CASUALTY_TILE_UNIT_ID_KEY = "CASUALTY_TILE_UNIT_ID";
    private static final String CASUALTY_TILE_SPRITE_NUM_KEY = "CASUALTY_TILE_SPRITE_NUM";
    private static final String CASUALTY_TILE_POS_X_KEY = "CASUALTY_TILE_POS_X";
    private static final String CASUALTY_TILE_POS_Y_KEY = "CASUALTY_TILE_POS_Y";
    private static final String CASUALTY_TILE_POS_WITHIN_X_KEY = "CASUALTY_TILE_POS_WITHIN_X";
    private static final String CASUALTY_TILE_POS_WITHIN_Y_KEY = "CASUALTY_TILE_POS_WITHIN_Y";

    private static final String TOTAL_TRENCH_TILES_KEY = "TOTAL_TRENCH_TILES";
    private static final String TRENCH_TILE_LEVEL_KEY = "TRENCH_TILE_LEVEL";
    private static final String TRENCH_TILE_POS_X_KEY = "TRENCH_TILE_POS_X";
    private static final String TRENCH_TILE_POS_Y_KEY = "TRENCH_TILE_POS_Y";

    private static final String TOTAL_BREACH_TILES_KEY = "TOTAL_BREACH_TILES";
    private static final String BREACH_TILE_LEVEL_KEY = "BREACH_TILE_LEVEL";
    private static final String BREACH_TILE_POS_X_KEY = "BREACH_TILE_POS_X";
    private static final String BREACH_TILE_POS_Y_KEY = "BREACH_TILE_POS_Y";

    private static final String PLAYER_DEPLOYED_KEY = "PLAYER_DEPLOYED";

    private static final int MAX_REINFORCEMENT_TILES = 40;

    /**
     * loadLevel sets this to true when the restored current turn is not 1. Nothing in this class
     * sets it back to false.
     */
    public static boolean BUILD_BRIGADES_FROM_SAVE;

    /**
     * Clears every key for the level and flushes at once. A later loadLevel then finds no
     * total-units key and leaves the level as it was built.
     */
    public static void destroyLevelSave(int levelNumber) {
        Preferences prefs = Prefs.getLevelPrefs(levelNumber);
        prefs.clear();
        prefs.flush();
    }

    /**
     * Rebuilds the level from the stored keys only when the total-units key exists. Each optional
     * key is checked with contains, so a missing value keeps whatever the object already holds or
     * a local default of 0, false or "". The method returns true whether or not a save was found.
     */
    public static boolean loadLevel(GameState gameState, int levelNumber) {

        Preferences prefs = Prefs.getLevelPrefs(levelNumber);

        loadDefaults();

        // The total-units key gates the whole restore, because saveLevel always writes it. A store
        // holding only other keys is treated as having no save.
        if (prefs.contains(TOTAL_UNITS_KEY)) {

            Loggy.Log("Level Save Found");

            // Every country is first marked deployed. Each player that has a stored flag then gets
            // that flag instead, so players without a key stay deployed.
            gameState.gameWorld.deploymentLogic.setAllCountriesDeployedState(true);
            for (int i = 0; i < gameState.gameWorld.deploymentLogic.getNumPlayers(); i++) {
                if (prefs.contains(i + "." + PLAYER_DEPLOYED_KEY))
                    gameState.gameWorld.deploymentLogic.setPlayerDeployed(i, prefs.getBoolean(i + "." + PLAYER_DEPLOYED_KEY));
            }

            // The turn must be restored before the reinforcement-tile loop further down, because
            // that loop reads getCurrTurn.
            if (prefs.contains(TURN_KEY))
                gameState.gameWorld.getTurnManager().setTurnFromSave(prefs.getInteger(TURN_KEY));

            if (prefs.contains(TURN_PART_KEY))
                gameState.gameWorld.getTurnManager().setTurnPartFromSave(prefs.getInteger(TURN_PART_KEY));

            if (prefs.contains(TOTAL_TURNS_KEY))
                gameState.gameWorld.level.getVictoryCondition().setNumTurnsFromSave(prefs.getInteger(TOTAL_TURNS_KEY));

            // Only the first star victory location gets an owner, which assumes the level has at
            // least one star location.
            if (prefs.contains(VICTORY_OWNER_KEY)) {
                gameState.gameWorld.level.getVictoryLocationsStar().get(0).setOwner(prefs.getInteger(VICTORY_OWNER_KEY));
            }

            int i;
            // Reads leadership points for consecutive country indices until the first missing
            // index. saveLevel writes every country from 0 upward, so the indices it writes have
            // no gaps.
            for (i = 0; prefs.contains(i + "." + LP_REMAINING_KEY); i++) {
                gameState.gameWorld.leaderShipPoints.setLpRemaining(i, prefs.getInteger(i + "." + LP_REMAINING_KEY));
            }
            for (i = 0; prefs.contains(i + "." + LP_PER_TURN_KEY); i++) {
                gameState.gameWorld.leaderShipPoints.setLpPerTurn(i, prefs.getInteger(i + "." + LP_PER_TURN_KEY));
            }

            // Each reinforcement tile is given the turn that was just restored, so this loop has
            // to run after the turn keys are applied.
            for (i = 0; i < gameState.gameWorld.level.getReinforcementTiles().size(); i++) {
                gameState.gameWorld.level.getReinforcementTiles().get(i).setCreatedReinforcementsFromTurnAfterLevelSaveLoad(gameState.gameWorld.getTurnManager().getCurrTurn());
            }

            // Add secondary victory points:
            gameState.gameWorld.level.getVictoryLocationsSecondary().clear();
            // The list was cleared just above, so only stored slots are rebuilt. A slot counts as
            // present if its owner key exists. Its other fields are then read without contains
            // checks, and getInteger or getString return their defaults for any missing key.
            for (i = 0; i < MAX_VICTORY_SECONDARYS; i++) {
                if (prefs.contains(i + "." + VICTORY_SECONDARY_OWNER_KEY)) {
                    // Positions were saved as integers. They are read back into floats and cast to
                    // int again before the Vector2 is built, so for example 14 becomes 14.0.
                    float posX = prefs.getInteger(i + "." + VICTORY_SECONDARY_POSITION_X_KEY);
                    float posY = prefs.getInteger(i + "." + VICTORY_SECONDARY_POSITION_Y_KEY);
                    int points = prefs.getInteger(i + "." + VICTORY_SECONDARY_POINTS_KEY);
                    String name = prefs.getString(i + "." + VICTORY_SECONDARY_NAME_KEY);
                    VictoryLocation victoryLocation = new VictoryLocation(new Vector2((int) posX, (int) posY), points, name);
                    victoryLocation.setOwner(prefs.getInteger(i + "." + VICTORY_SECONDARY_OWNER_KEY));
                    gameState.gameWorld.level.getVictoryLocationsSecondary().add(victoryLocation);
                }
            }

            // Both unit lists are emptied before the rebuild, because the loop below appends each
            // new unit and then takes the last element as the unit it just created.
            gameState.gameWorld.level.getUnits().clear();
            gameState.gameWorld.level.getAirUnits().clear();
            List<Unit> units = gameState.gameWorld.level.getUnits();
            List<Unit> airUnits = gameState.gameWorld.level.getAirUnits();

            // Ground and air units share indices 0 to numUnits - 1. With 3 ground and 2 air units
            // saved, indices 0 to 2 hold ground units and 3 to 4 hold air units, and each one's
            // stored main type decides which list it joins.
            int numUnits = 0;
            if (prefs.contains(TOTAL_UNITS_KEY)) {
                numUnits = prefs.getInteger(TOTAL_UNITS_KEY);
            }
            for (i = 0; i < numUnits; i++) {
                // The main type drives three later decisions: whether an out-of-bounds position
                // marks the unit dead, whether the after-disembark fields are read, and which list
                // the unit is created in.
                int mainType = 0;
                if (prefs.contains(i + "." + UNIT_MAIN_TYPE_KEY)) {
                    mainType = prefs.getInteger(i + "." + UNIT_MAIN_TYPE_KEY);
                }
                int country = 0;
                if (prefs.contains(i + "." + UNIT_COUNTRY_KEY)) {
                    country = prefs.getInteger(i + "." + UNIT_COUNTRY_KEY);
                }

                // Positions are stored as floats by saveUnits and are truncated to int tile
                // coordinates here, for example 7.0 becomes 7.
                int x = 0;
                if (prefs.contains(i + "." + UNIT_X_KEY)) {
                    x = (int)prefs.getFloat(i + "." + UNIT_X_KEY);
                }
                int y = 0;
                if (prefs.contains(i + "." + UNIT_Y_KEY)) {
                    y = (int)prefs.getFloat(i + "." + UNIT_Y_KEY);
                }
                boolean isDead = false;
                if (prefs.contains(i + "." + UNIT_DEAD_KEY)) {
                    isDead = prefs.getBoolean(i + "." + UNIT_DEAD_KEY);
                }

                // Non-air units outside the map are treated as dead
                if (!gameState.gameWorld.tileHelper.isInBounds(x, y) && !(mainType == 5)) {
                    isDead = true;
                }

                // The -1 default marks a save without an xml id. In that case the unit's type and
                // name come from their own keys, and the xml id is looked up from name, type and
                // country.
                int rmtUnitId = prefs.getInteger(i + "." + UNIT_XML_ID_KEY, -1);
                UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(rmtUnitId);
                int type = 0;
                String name = "";
                if (rmtUnitId != -1) {
                    name = unitXml.unitName;
                    type = unitXml.unitTypeInt;
                } else {
                    if (prefs.contains(i + "." + UNIT_TYPE_KEY)) {
                        type = prefs.getInteger(i + "." + UNIT_TYPE_KEY);
                    }
                    if (prefs.contains(i + "." + UNIT_NAME_KEY)) {
                        name = prefs.getString(i + "." + UNIT_NAME_KEY);
                    }
                    // The resolved id replaces -1 so that setXmlIdFromSaveFile below receives an
                    // id in both branches.
                    rmtUnitId = UnitXml.getUnitXmlIdFromNameAndTypeAndCountry(name, type, country);
                }

                int typeAfterDisembarkTroopShip = 0;
                String unitNameAfterDisembarkTroopShip = "";
                // Only main type 4 reads the after-disembark fields. They follow the same rule as
                // the main identity: the xml id is used first, and the type and name keys are the
                // fallback.
                if (mainType == 4) {
                    int unitIdAfterDisembarkTroopShip = prefs.getInteger(i + "." + UNIT_XML_ID_AFTER_DISEMBARK_TROOPSHIP_KEY, -1);
                    UnitXml unitXmlTroopShip = UnitXml.getUnitXmlFromXmlId(unitIdAfterDisembarkTroopShip);
                    if (unitIdAfterDisembarkTroopShip != -1) {
                        typeAfterDisembarkTroopShip = unitXmlTroopShip.unitTypeInt;
                        unitNameAfterDisembarkTroopShip = unitXmlTroopShip.unitName;
                    } else {
                        if (prefs.contains(i + "." + UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP_KEY)) {
                            typeAfterDisembarkTroopShip = prefs.getInteger(i + "." + UNIT_TYPE_AFTER_DISEMBARK_TROOPSHIP_KEY);
                        }
                        if (prefs.contains(i + "." + UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP_KEY)) {
                            unitNameAfterDisembarkTroopShip = prefs.getString(i + "." + UNIT_NAME_AFTER_DISEMBARK_TROOPSHIP_KEY);
                        }
                    }
                }

                // A main type 4 unit is created from its after-disembark name and type and goes
                // into the ground list. Main type 5 goes into the air list, and every other main
                // type goes into the ground list.
                if (mainType == 4) {
                    UnitBuilder.addNewUnitToLevel(UnitBuilder.createUnit(gameState, unitNameAfterDisembarkTroopShip, typeAfterDisembarkTroopShip, units, x, y, country), units);
                } else if (mainType == 5) {
                    UnitBuilder.addNewUnitToLevel(UnitBuilder.createUnit(gameState, name, type, airUnits, x, y, country), airUnits);
                } else {
                    UnitBuilder.addNewUnitToLevel(UnitBuilder.createUnit(gameState, name, type, units, x, y, country), units);
                }

                // This relies on addNewUnitToLevel appending the new unit to the end of the list
                // it was given. If it does not, the saved attributes below would be applied to the
                // wrong unit.
                Unit unit;
                if (mainType == 5) {
                    unit = airUnits.get(airUnits.size() - 1);
                } else {
                    unit = units.get(units.size() - 1);
                }

                // Identity and dead state are set before any other attribute, so a unit that was
                // pushed out of bounds earlier is still marked dead even if no dead key was
                // stored.
                unit.setXmlIdFromSaveFile(rmtUnitId);
                if (prefs.contains(i + "." + UNIT_ID_KEY)) {
                    unit.setIdFromSaveFile(prefs.getInteger(i + "." + UNIT_ID_KEY));
                }
                unit.setDeadFromSaveFile(isDead);

                // The stored morale state is applied first so that the disordered check below can
                // override it.
                if (prefs.contains(i + "." + UNIT_MORALE_STATE_KEY)) {
                    unit.unitMorale.setMoraleStateFromSaveFile(prefs.getInteger(i + "." + UNIT_MORALE_STATE_KEY));
                }
                // saveUnits never writes the disordered key. When stored data does contain it and
                // it is true, the morale state is forced to 1 regardless of the value read just
                // above.
                if (prefs.contains(i + "." + UNIT_DISORDERED_KEY) && prefs.getBoolean(i + "." + UNIT_DISORDERED_KEY)) {
                    unit.unitMorale.setMoraleStateFromSaveFile(1);
                }

                if (prefs.contains(i + "." + UNIT_SENTRY_KEY)) {
                    unit.setSentry(prefs.getBoolean(i + "." + UNIT_SENTRY_KEY));
                }


                if (prefs.contains(i + "." + UNIT_ROUTED_AT_START_OF_TURN_KEY)) {
                    unit.setRoutedAtStartOfTurn(prefs.getBoolean(i + "." + UNIT_ROUTED_AT_START_OF_TURN_KEY));
                }

                if (prefs.contains(i + "." + UNIT_REINFORCEMENTS_KEY)) {
                    unit.setReinforcementsFromSaveFile(prefs.getBoolean(i + "." + UNIT_REINFORCEMENTS_KEY));
                }
                if (prefs.contains(i + "." + UNIT_TURN_AVAILABLE_KEY)) {
                    unit.setTurnAvailableFromSaveFile(prefs.getInteger(i + "." + UNIT_TURN_AVAILABLE_KEY));
                }

                // The current HP and start HP are restored through separate keys, so both values
                // survive independently of what createUnit assigned.
                if (prefs.contains(i + "." + UNIT_HP_KEY)) {
                    unit.setHpFromSaveFile(prefs.getInteger(i + "." + UNIT_HP_KEY));
                }

                if (prefs.contains(i + "." + UNIT_AIR_LOCATION_KEY)) {
                    unit.setAirLocation(prefs.getInteger(i + "." + UNIT_AIR_LOCATION_KEY));
                }

                if (prefs.contains(i + "." + UNIT_AIR_FUEL_KEY)) {
                    unit.setFuel(prefs.getInteger(i + "." + UNIT_AIR_FUEL_KEY));
                }

                if (prefs.contains(i + "." + UNIT_START_HP_KEY)) {
                    unit.setStartHpFromSaveFile(prefs.getInteger(i + "." + UNIT_START_HP_KEY));
                }
                if (prefs.contains(i + "." + UNIT_CASULTIES_KEY)) {
                    unit.setCasultiesFromSaveFile(prefs.getInteger(i + "." + UNIT_CASULTIES_KEY));
                }
                if (prefs.contains(i + "." + UNIT_MISSING_KEY)) {
                    unit.setMissingFromSaveFile(prefs.getInteger(i + "." + UNIT_MISSING_KEY));
                }
                if (prefs.contains(i + "." + UNIT_SURRENDERED_KEY)) {
                    unit.setSurrenderedFromSaveFile(prefs.getInteger(i + "." + UNIT_SURRENDERED_KEY));
                }
                if (prefs.contains(i + "." + UNIT_EDGE_KEY)) {
                    unit.setEdgeFromSaveFile(prefs.getInteger(i + "." + UNIT_EDGE_KEY));
                } else {
                    // Saves without an edge key fall back to the level's edge for the unit's country
                    unit.setEdgeFromSaveFile(gameState.gameWorld.level.getEdge(unit.getCountry()));
                }
                if (prefs.contains(i + "." + UNIT_FACING_KEY)) {
                    unit.setFacingFromSaveFile(prefs.getInteger(i + "." + UNIT_FACING_KEY));
                }
                // Only the recovering flag is checked with contains. The start turn and recovery
                // count are read without checks, and getInteger returns 0 for either key if it is
                // missing. saveUnits always writes all three keys together.
                if (prefs.contains(i + "." + UNIT_IS_RECOVERING_KEY)) {
                    unit.setRecoveringFromSaveFile(prefs.getBoolean(i + "." + UNIT_IS_RECOVERING_KEY), prefs.getInteger(i + "." + UNIT_START_TURN_RECOVERING_KEY), prefs.getInteger(i + "." + UNIT_TIMES_RECOVERED_KEY));
                }

                if (prefs.contains(i + "." + UNIT_MP_KEY)) {
                    unit.setMp(prefs.getInteger(i + "." + UNIT_MP_KEY));
                }

                if (prefs.contains(i + "." + UNIT_TIMES_RALLIED_KEY)) {
                    unit.setRallyTimesFromSaveFile(prefs.getInteger(i + "." + UNIT_TIMES_RALLIED_KEY));
                }

                if (prefs.contains(i + "." + UNIT_ATTACKS_REMAINING_KEY)) {
                    unit.setAttacksPerTurnRemaining(prefs.getInteger(i + "." + UNIT_ATTACKS_REMAINING_KEY));
                }

                if (prefs.contains(i + "." + UNIT_CAN_USE_ABILITIES_KEY)) {
                    unit.setCanUseAbilities(prefs.getBoolean(i + "." + UNIT_CAN_USE_ABILITIES_KEY));
                }
                if (prefs.contains(i + "." + UNIT_WITHIN_LEADER_COMMAND_KEY)) {
                    unit.setWithinLeaderControl(prefs.getBoolean(i + "." + UNIT_WITHIN_LEADER_COMMAND_KEY));
                }
                if (prefs.contains(i + "." + UNIT_STATIC_AI_KEY)) {
                    unit.setStaticAi(prefs.getBoolean(i + "." + UNIT_STATIC_AI_KEY));
                }

                // saveUnits writes the hold coordinates only when the unit has a hold location, so
                // a unit without one has no key and keeps no hold location. A stored value of -1
                // is also skipped.
                if (prefs.contains(i + "." + UNIT_AI_HOLD_X_KEY)) {
                    if (prefs.getFloat(i + "." + UNIT_AI_HOLD_X_KEY) != -1) {
                        // Loop through all hold locations matching exactly and set the hold location:
                        float aiHoldX = prefs.getFloat(i + "." + UNIT_AI_HOLD_X_KEY);
                        float aiHoldY = prefs.getFloat(i + "." + UNIT_AI_HOLD_Y_KEY);
                        // Looks for a hold location with the same position and the unit's own
                        // country, using exact float comparison. This works because the stored
                        // floats were copied from those positions. The loop does not stop at a
                        // match, so if several match, the last one wins.
                        for (int j = 0; j < gameState.gameWorld.level.getAiHoldLocations().size(); j++) {
                            AiHoldLocation holdLocation = gameState.gameWorld.level.getAiHoldLocations().get(j);
                            if (holdLocation.getPos().x == aiHoldX && holdLocation.getPos().y == aiHoldY && holdLocation.getOwner() == unit.getCountry())
                                unit.lieutenant.setAiHoldLocationFromSaveFile(holdLocation);
                        }
                    }
                }
            }
            // Turn 1 leaves the flag untouched. Any other restored turn sets it, so that brigades
            // are built from the saved state.
            if (gameState.gameWorld.getTurnManager().getCurrTurn() != 1) {
                BUILD_BRIGADES_FROM_SAVE = true;
            }

            // Unlike trench and breach tiles, the casualty tile list is not cleared first, so the
            // restored tiles are added after whatever the list already holds.
            int totalCasultyTiles = 0;
            if (prefs.contains(TOTAL_CASUALTY_TILES_KEY)) {
                totalCasultyTiles = prefs.getInteger(TOTAL_CASUALTY_TILES_KEY);
            }

            for (i = 0; i < totalCasultyTiles; i++) {

                Vector2 tile = new Vector2();
                Vector2 posWithinTile = new Vector2();

                int unitId = 0;
                if (prefs.contains(i + "." + CASUALTY_TILE_UNIT_ID_KEY)) {
                    unitId = prefs.getInteger(i + "." + CASUALTY_TILE_UNIT_ID_KEY);
                }
                int spriteNum = 0;
                if (prefs.contains(i + "." + CASUALTY_TILE_SPRITE_NUM_KEY)) {
                    spriteNum = prefs.getInteger(i + "." + CASUALTY_TILE_SPRITE_NUM_KEY);
                }
                if (prefs.contains(i + "." + CASUALTY_TILE_POS_X_KEY)) {
                    tile.x = prefs.getFloat(i + "." + CASUALTY_TILE_POS_X_KEY);
                }
                if (prefs.contains(i + "." + CASUALTY_TILE_POS_Y_KEY)) {
                    tile.y = prefs.getFloat(i + "." + CASUALTY_TILE_POS_Y_KEY);
                }
                if (prefs.contains(i + "." + CASUALTY_TILE_POS_WITHIN_X_KEY)) {
                    posWithinTile.x = prefs.getFloat(i + "." + CASUALTY_TILE_POS_WITHIN_X_KEY);
                }
                if (prefs.contains(i + "." + CASUALTY_TILE_POS_WITHIN_Y_KEY)) {
                    posWithinTile.y = prefs.getFloat(i + "." + CASUALTY_TILE_POS_WITHIN_Y_KEY);
                }

                // The Vector2 values are copied into new instances, so each tile owns its own
                // vectors rather than sharing the loop's temporaries.
                CasualtyTile casualtryTile = new CasualtyTile(new Vector2(tile.x, tile.y), new Vector2(posWithinTile.x, posWithinTile.y), unitId, spriteNum);
                gameState.gameWorld.casualtryTiles.add(casualtryTile);
            }

            // Trench tiles are cleared and rebuilt from the stored count. A missing count leaves
            // the list empty.
            gameState.gameWorld.trenchTiles.clear();
            int totalTrenchTiles = 0;
            if (prefs.contains(TOTAL_TRENCH_TILES_KEY)) {
                totalTrenchTiles = prefs.getInteger(TOTAL_TRENCH_TILES_KEY);
            }
            // The trench level is stored and read as an integer. Any position component without a
            // key stays at 0.
            for (i = 0; i < totalTrenchTiles; i++) {
                int level = 0;
                Vector2 tilePos = new Vector2();

                if (prefs.contains(i + "." + TRENCH_TILE_LEVEL_KEY)) {
                    level = prefs.getInteger(i + "." + TRENCH_TILE_LEVEL_KEY);
                }
                if (prefs.contains(i + "." + TRENCH_TILE_POS_X_KEY)) {
                    tilePos.x = prefs.getFloat(i + "." + TRENCH_TILE_POS_X_KEY);
                }
                if (prefs.contains(i + "." + TRENCH_TILE_POS_Y_KEY)) {
                    tilePos.y = prefs.getFloat(i + "." + TRENCH_TILE_POS_Y_KEY);
                }

                TrenchTile trenchTile = new TrenchTile(new Vector2(tilePos.x, tilePos.y), level);
                gameState.gameWorld.trenchTiles.add(trenchTile);
            }

            // Breach tiles are cleared and rebuilt the same way as trench tiles, except that their
            // level is a float.
            gameState.gameWorld.breachTiles.clear();
            int totalBreachTiles = 0;
            if (prefs.contains(TOTAL_BREACH_TILES_KEY)) {
                totalBreachTiles = prefs.getInteger(TOTAL_BREACH_TILES_KEY);
            }
            for (i = 0; i < totalBreachTiles; i++) {
                float level = 0;
                Vector2 tilePos = new Vector2();

                if (prefs.contains(i + "." + BREACH_TILE_LEVEL_KEY)) {
                    level = prefs.getFloat(i + "." + BREACH_TILE_LEVEL_KEY);
                }
                if (prefs.contains(i + "." + BREACH_TILE_POS_X_KEY)) {
                    tilePos.x = prefs.getFloat(i + "." + BREACH_TILE_POS_X_KEY);
                }
                if (prefs.contains(i + "." + BREACH_TILE_POS_Y_KEY)) {
                    tilePos.y = prefs.getFloat(i + "." + BREACH_TILE_POS_Y_KEY);
                }

                BreachTile breachTile = new BreachTile(new Vector2(tilePos.x, tilePos.y), level);
                gameState.gameWorld.breachTiles.add(breachTile);
            }

        } else {
            // No total-units key was found, so the level is left exactly as it was built.
            Loggy.Log("SETTINGS (Level) NOT FOUND");
        }

        Loggy.Log("SettingsLevelSave.loadLevel() Success!");
        return true;
    }

    /**
     * Writes the full level state, but only when the debug setting does not disable level saves.
     * The store is cleared first and flushed at the end.
     */
    public static void saveLevel(GameState gameState, int levelNumber) {

        // When level saving is disabled, the method returns before anything is cleared, so an
        // earlier save stays as it was.
        if (GameJP.getDebugJP().isNoLevelSave()) { return; }

        try {

            Preferences prefs = Prefs.getLevelPrefs(levelNumber);
            // Clearing first removes indexed entries left over from an earlier, larger save.
            // Without it, for example, a stale "9.UNIT_HP" could survive after the unit count
            // drops to 5.
            prefs.clear();

            // The total covers both lists because saveUnits writes ground units from index 0 and
            // air units right after them in the same index space.
            prefs.putInteger(TOTAL_UNITS_KEY, gameState.gameWorld.level.getUnits().size() + gameState.gameWorld.level.getAirUnits().size());

            prefs.putInteger(TOTAL_TURNS_KEY, gameState.gameWorld.level.getVictoryCondition().getNumTurns());
            prefs.putInteger(TURN_KEY, gameState.gameWorld.getTurnManager().getCurrTurn());
            // Only the first star victory location's owner is saved, which matches the single
            // owner that loadLevel restores.
            prefs.putInteger(VICTORY_OWNER_KEY, gameState.gameWorld.level.getVictoryLocationsStar().get(0).getOwner());

            // Leadership points are written for every country from 0 upward. This gives loadLevel
            // the gap-free sequence that its contains-driven loop needs.
            for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++) {
                prefs.putInteger(i + "." + LP_REMAINING_KEY, gameState.gameWorld.leaderShipPoints.getLpRemaining(i));
                prefs.putInteger(i + "." + LP_PER_TURN_KEY, gameState.gameWorld.leaderShipPoints.getLpPerTurn(i));
            }

            // Save secondary victory points:
            int i;
            // Secondary victory locations are written without a count key. loadLevel finds them by
            // probing slot indices, and their positions are truncated to int here.
            for (i = 0; i < gameState.gameWorld.level.getVictoryLocationsSecondary().size(); i++) {
                prefs.putInteger(i + "." + VICTORY_SECONDARY_OWNER_KEY, gameState.gameWorld.level.getVictoryLocationsSecondary().get(i).getOwner());
                prefs.putInteger(i + "." + VICTORY_SECONDARY_POSITION_X_KEY, (int)gameState.gameWorld.level.getVictoryLocationsSecondary().get(i).getPos().x);
                prefs.putInteger(i + "." + VICTORY_SECONDARY_POSITION_Y_KEY, (int)gameState.gameWorld.level.getVictoryLocationsSecondary().get(i).getPos().y);
                prefs.putString(i + "." + VICTORY_SECONDARY_NAME_KEY, gameState.gameWorld.level.getVictoryLocationsSecondary().get(i).getName());
                prefs.putInteger(i + "." + VICTORY_SECONDARY_POINTS_KEY, gameState.gameWorld.level.getVictoryLocationsSecondary().get(i).getPoints());
            }

            // The turn part is written only when the game mode is not 1. loadLevel checks for the
            // key, so when it is absent the turn manager keeps its current turn part.
            if (Settings.getGameMode() == 1) {
                // No need to do anything...
            } else {
                prefs.putInteger(TURN_PART_KEY, gameState.gameWorld.getTurnManager().getCurrTurnPart());
            }

            // Casualty tiles store a count key plus six indexed values each. The index restarts at
            // 0, because each kind of record uses its own key names.
            prefs.putInteger(TOTAL_CASUALTY_TILES_KEY, gameState.gameWorld.casualtryTiles.size());
            int total = gameState.gameWorld.casualtryTiles.size();
            for (i = 0; i < total; i++) {
                CasualtyTile tile = gameState.gameWorld.casualtryTiles.get(i);
                prefs.putInteger(i + "." + CASUALTY_TILE_UNIT_ID_KEY, tile.getUnitID());
                prefs.putInteger(i + "." + CASUALTY_TILE_SPRITE_NUM_KEY, tile.getSpriteNum());
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_X_KEY, tile.getTile().x);
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_Y_KEY, tile.getTile().y);
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_WITHIN_X_KEY, tile.getPosWithinTile().x);
                prefs.putFloat(i + "." + CASUALTY_TILE_POS_WITHIN_Y_KEY, tile.getPosWithinTile().y);
            }

            // Trench tiles store their level as an integer and their tile position as floats,
            // matching how loadLevel reads them back.
            prefs.putInteger(TOTAL_TRENCH_TILES_KEY, gameState.gameWorld.trenchTiles.size());
            total = gameState.gameWorld.trenchTiles.size();
            for (i = 0; i < total; i++) {
                TrenchTile tile = gameState.gameWorld.trenchTiles.get(i);
                prefs.putInteger(i + "." + TRENCH_TILE_LEVEL_KEY, tile.getLevel());
                prefs.putFloat(i + "." + TRENCH_TILE_POS_X_KEY, tile.getTile().x);
                prefs.putFloat(i + "." + TRENCH_TILE_POS_Y_KEY, tile.getTile().y);
            }

            // Breach tiles follow the same pattern, but their level is stored as a float.
            total = gameState.gameWorld.breachTiles.size();
            prefs.putInteger(TOTAL_BREACH_TILES_KEY, total);
            for (i = 0; i < total; i++) {
                BreachTile tile = gameState.gameWorld.breachTiles.get(i);
                prefs.putFloat(i + "." + BREACH_TILE_LEVEL_KEY, tile.getLevel());
                prefs.putFloat(i + "." + BREACH_TILE_POS_X_KEY, tile.getTile().x);
                prefs.putFloat(i + "." + BREACH_TILE_POS_Y_KEY, tile.getTile().y);
            }

            // One flag is written per player. loadLevel applies a flag only where its key exists.
            for (i = 0; i < gameState.gameWorld.deploymentLogic.getNumPlayers(); i++) {
                prefs.putBoolean(i + "." + PLAYER_DEPLOYED_KEY, gameState.gameWorld.deploymentLogic.isPlayerDeployed(i));
            }

            // Units:
            saveUnits(gameState.gameWorld.level.getUnits(), prefs, 0, gameState.gameWorld.level);
            // Air units are offset by the ground-unit count. With 4 ground units, the first air
            // unit is written at index 4 and so continues the ground sequence.
            saveUnits(gameState.gameWorld.level.getAirUnits(), prefs, gameState.gameWorld.level.getUnits().size(), gameState.gameWorld.level);

            // The flush is reached only when every write above succeeded.
            prefs.flush();
            Loggy.Log("SettingsLevelSave.saveLevel Success!");

        } catch (Throwable e) {
            // Any Throwable is logged and swallowed, so callers get no signal that the save
            // failed.
            Loggy.Log("SettingsLevelSave.saveLevel ERROR");
        }
    }

    /**
     * Writes each unit of the list under indices that start at startUnitsSize. This lets two lists
     * share one index space without overlapping keys.
     */
    private static void saveUnits(List<Unit> units, Preferences prefs, int startUnitsSize, Level level) {
        int total = units.size();
        // The loop index is the stored key index, and subtracting the offset gives the list
        // position. For example, with offset 4, index 5 reads units.get(1).
        for (int i = 0 + startUnitsSize; i < total + startUnitsSize; i++) {

            Unit unit = units.get(i - startUnitsSize);

            // A main type 4 unit is stored under the main type and xml id of its after-disembark
            // unit. On reload it is therefore rebuilt as that unit, unless the subtype lookup
            // itself returns 4.
            if (unit.getMainType() == 4) {
                int rmtUnitId = UnitXml.getUnitXmlIdFromNameAndTypeAndCountry(unit.getNameAfterDisembarkTroopShip(), unit.getTypeAfterDisembarkTroopShip(), unit.getCountry());
                int mainType = UnitTypeXml.getMainTypeFromSubType(unit.getTypeAfterDisembarkTroopShip());
                prefs.putInteger(i + "." + UNIT_MAIN_TYPE_KEY, mainType);
                prefs.putInteger(i + "." + UNIT_XML_ID_KEY, rmtUnitId);
            } else {
                prefs.putInteger(i + "." + UNIT_MAIN_TYPE_KEY, unit.getMainType());
                prefs.putInteger(i + "." + UNIT_XML_ID_KEY, unit.getXmlId());
            }
            prefs.putInteger(i + "." + UNIT_ID_KEY, unit.getId());
            // Positions are written as floats, and loadLevel truncates them to int tile
            // coordinates.
            prefs.putFloat(i + "." + UNIT_X_KEY, unit.getPosition().x);
            prefs.putFloat(i + "." + UNIT_Y_KEY, unit.getPosition().y);
            prefs.putInteger(i + "." + UNIT_COUNTRY_KEY, unit.getCountry());
            prefs.putBoolean(i + "." + UNIT_DEAD_KEY, unit.isDead());
            prefs.putBoolean(i + "." + UNIT_SENTRY_KEY, unit.getSentry());
            prefs.putBoolean(i + "." + UNIT_ROUTED_AT_START_OF_TURN_KEY, unit.isRoutedAtStartOfTurn());
            prefs.putInteger(i + "." + UNIT_MORALE_STATE_KEY, unit.unitMorale.getState());

            prefs.putBoolean(i + "." + UNIT_REINFORCEMENTS_KEY, unit.isReinforcements());
            prefs.putInteger(i + "." + UNIT_TURN_AVAILABLE_KEY, unit.getTurnAvailable());

            prefs.putInteger(i + "." + UNIT_HP_KEY, unit.getHp());
            prefs.putInteger(i + "." + UNIT_AIR_LOCATION_KEY, unit.getAirLocation());
            prefs.putInteger(i + "." + UNIT_AIR_FUEL_KEY, unit.getFuel());
            prefs.putInteger(i + "." + UNIT_START_HP_KEY, unit.getStartHp());
            prefs.putInteger(i + "." + UNIT_CASULTIES_KEY, unit.getCasualties());
            prefs.putInteger(i + "." + UNIT_MISSING_KEY, unit.getMissing());
            prefs.putInteger(i + "." + UNIT_EDGE_KEY, unit.getEdge());
            prefs.putInteger(i + "." + UNIT_SURRENDERED_KEY, unit.getSurrendered());
            prefs.putInteger(i + "." + UNIT_FACING_KEY, unit.getFacing());
            // The recovering flag, start turn and recovery count are always written together,
            // because loadLevel reads the last two without contains checks.
            prefs.putBoolean(i + "." + UNIT_IS_RECOVERING_KEY, unit.isRecovering());
            prefs.putInteger(i + "." + UNIT_START_TURN_RECOVERING_KEY, unit.getRecoverStartTurn());
            prefs.putInteger(i + "." + UNIT_TIMES_RECOVERED_KEY, unit.getRecoverTimes());
            prefs.putInteger(i + "." + UNIT_TIMES_RALLIED_KEY, unit.getRalliedTimes());
            prefs.putInteger(i + "." + UNIT_MP_KEY, unit.getMp());

            prefs.putInteger(i + "." + UNIT_ATTACKS_REMAINING_KEY, unit.getAttacksPerTurnRemaining());
            prefs.putBoolean(i + "." + UNIT_CAN_USE_ABILITIES_KEY, unit.isAbilitiesAvailableThisTurn());
            prefs.putBoolean(i + "." + UNIT_WITHIN_LEADER_COMMAND_KEY, unit.isWithinLeaderControl());
            prefs.putBoolean(i + "." + UNIT_STATIC_AI_KEY, unit.isStaticAi());
            // Hold coordinates are written only when a hold location exists. Leaving them out is
            // what tells loadLevel that the unit has no hold location.
            if (unit.lieutenant.getAiHoldLocation() != null) {
                prefs.putFloat(i + "." + UNIT_AI_HOLD_X_KEY, unit.lieutenant.getAiHoldLocation().getPos().x);
                prefs.putFloat(i + "." + UNIT_AI_HOLD_Y_KEY, unit.lieutenant.getAiHoldLocation().getPos().y);
            }
        }
    }

    private static void loadDefaults() {

    }
}
