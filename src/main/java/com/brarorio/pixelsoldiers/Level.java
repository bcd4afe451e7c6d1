/*
 * Builds one scenario from a Tiled map and holds its state: units, victory locations, AI hold
 * locations, reinforcement tiles and trenches, plus per-country edges, teams, briefings, campaign
 * level order and the day/night turn cycle. init must run first because it allocates every list
 * and the per-country arrays that the placement methods fill. finalizeLevelBuilder then reads the
 * map layers in a fixed order and ends by building the VictoryCondition. Sandbox battles take a
 * separate path through placeSandBoxUnits, which fills the same units list from menu choices.
 * Every map object's pixel position is divided by 32 and truncated to a tile index, and units are
 * later looked up by that tile.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.ReinforcementTiles;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.UnitTypeXml;
import com.brarorio.pixelsoldiers.entities.UnitXml;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.managers.DebugJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class Level {

    /**
     * Score value handed unchanged to every victory location created in finalizeLevelBuilder.
     */
    static final int Points = 10000;
    protected int numTurns;
    protected int playerCountry;

    /**
     * Only stored and returned by getVictoryOriginalOwner; no method in this class assigns it.
     */
    protected int victoryOriginalOwner;
    protected GameState gameState;

    /**
     * Every placed unit, shared with Unit.createUnit, which appends to it; placement code finds a
     * freshly created unit by scanning this list for its tile.
     */
    protected List<Unit> units;
    /**
     * One General per country, indexed by country number, created in init.
     */
    public List<General> generalList;

    /**
     * Targets read from "victory GOLD" objects.
     */
    protected List<VictoryLocation> victoryLocationsStar;
    /**
     * Targets read from "victory DIAMOND" objects; their count picks the default victory
     * condition.
     */
    protected List<VictoryLocation> victoryLocationsSecondary;

    protected VictoryCondition victoryCondition;
    /**
     * -1 means "not chosen"; setupVictoryConditions then replaces it with 2 or 0.
     */
    protected int victoryConditionInt = -1;

    protected List<ReinforcementTiles> reinforcementTiles;

    /**
     * Prioritised hold points, the only list searched when a unit's Waypoint property is matched
     * to an Id.
     */
    protected List<AiHoldLocation> aiHoldLocations;
    /**
     * Points named NO_DEFEND, DEFEND and ATTACK go into these three lists instead of
     * aiHoldLocations, always with priority 0.
     */
    protected List<AiHoldLocation> aiNoDefendLocations;
    protected List<AiHoldLocation> aiDefendLocations;
    protected List<AiHoldLocation> aiAttackLocations;

    // ------------------- COUNTRIES ------------------------------------------------------------------------------------------
    protected List<Integer> countriesList;
    /**
     * Country numbers of each side, exposed through getTeamList0 and getTeamList1.
     */
    protected ArrayList<Integer> teamList0;
    protected ArrayList<Integer> teamList1;
    /**
     * Countries checked by isOnCountriesAiOnlyList.
     */
    protected ArrayList<Integer> countriesAiOnlyList;

    /**
     * Indexed by country; holds NORTH, SOUTH, EAST or WEST, or -1 when the country has no edge.
     */
    protected int[] countryEdges;
    protected String levelName;
    /**
     * One array of level names per country index, in play order.
     */
    List<String[]> campaignOrder;
    /**
     * Kept by reference, unlike campaignOrder, which is copied.
     */
    String[] sandboxOrder;

    // turns cycle through numDayTurns day turns followed by numNightTurns night turns; -1 means no night turns

    protected int numNightTurns = -1;
    protected int numDayTurns = -1;

    /**
     * Edge codes stored in countryEdges and on units; map objects name them by the matching
     * uppercase word.
     */
    public static final int NORTH = 0, SOUTH = 1, EAST = 2, WEST = 3;

    /**
     * One briefing text per country, set to empty strings by init.
     */
    public String[] briefing;

    // -------------------------------------------------------------------------------------------
    protected Level() {

    }

    /**
     * The body is empty here, so calling it on a plain Level changes no state.
     */
    public void initSandbox(GameState gameState, String levelName, int numTurns, int COUNTRY_A, int COUNTRY_B) {

    }

    /**
     * Must run before any placement method: it allocates every list, makes one General per country
     * and sets every country edge to -1. Calling it again drops all units and locations placed
     * earlier.
     */
    public void init(GameState gameState, String levelName) {
        this.gameState = gameState;

        units = new ArrayList<Unit>();
        reinforcementTiles = new ArrayList<ReinforcementTiles>();

        victoryLocationsStar = new ArrayList<VictoryLocation>();
        victoryLocationsSecondary = new ArrayList<VictoryLocation>();

        aiHoldLocations = new ArrayList<AiHoldLocation>();
        aiNoDefendLocations = new ArrayList<AiHoldLocation>();
        aiDefendLocations = new ArrayList<AiHoldLocation>();
        aiAttackLocations = new ArrayList<AiHoldLocation>();

        countriesList = new ArrayList<Integer>();
        generalList = new ArrayList<General>();

        // The country count read here also sizes countryEdges and briefing, so all three stay
        // indexed by the same country numbers.
        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++) {
            generalList.add(new General(this.gameState, i));
        }
        countryEdges = new int[GameJP.COUNTRY.getNumCountries()];
        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++) {
            countryEdges[i] = -1;
        }

        teamList0 = new ArrayList<Integer>();
        teamList1 = new ArrayList<Integer>();
        countriesAiOnlyList = new ArrayList<Integer>();

        briefing = new String[GameJP.COUNTRY.getNumCountries()];
        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++) {
            briefing[i] = "";
        }


    }

    /**
     * Places the units chosen for both sides of a sandbox battle onto named spawn slots of the
     * "Sandbox A" and "Sandbox B" layers. For each unit it scans the layer for a free slot whose
     * type matches and whose name equals the current priority, starting at "0". When a pass finds
     * none, it raises the priority and rescans. Non-infantry units fall back to Infantry slots
     * after priority "9"; an infantry unit with no free slot left is not placed. Each placed slot
     * may add an edge, a waypoint and a trench.
     */
    protected void placeSandBoxUnits() {
        // A fresh TileHelper replaces any earlier one before units are created.
        gameState.gameWorld.tileHelper = new TileHelper(gameState);

        int playerCountry = SettingsSkirmishSave.playerCountry;
        int playerCountry_2 = SettingsSkirmishSave.playerCountry_2;
        boolean isCountriesSwitched = SettingsSkirmishSave.playersSwitched;

        ArrayList<Integer> unitsPlayer1 = gameState.getStateManager().menuState.menuStateStage.menuStateStageSandboxUnits_1.getChosenUnitXmlIdsList();
        ArrayList<Integer> unitsPlayer2 = gameState.getStateManager().menuState.menuStateStage.menuStateStageSandboxUnits_2.getChosenUnitXmlIdsList();
        // The menu selection is passed through SettingsSkirmishSave with the player number and
        // country, and the returned list is the one used.
        unitsPlayer1 = SettingsSkirmishSave.loadSandboxUnitIDList(unitsPlayer1, 1, playerCountry);
        unitsPlayer2 = SettingsSkirmishSave.loadSandboxUnitIDList(unitsPlayer2, 2, playerCountry_2);

        TiledMap map = gameState.gameWorld.map;
        String layerNameString;

        final String Skirmisher_String = "Skirmisher";
        final String Infantry_String = "Infantry";
        final String Artillery_String = "Artillery";
        final String Warship_String = "Warship";

        // Team 0 uses player 1's list and country, team 1 uses player 2's.
        for (int team = 0; team < 2; team++) {
            ArrayList<Integer> unitsPlayer;
            int curCountry;
            if (team == 0) {
                unitsPlayer = unitsPlayer1;
                curCountry = playerCountry;
            } else {
                unitsPlayer = unitsPlayer2;
                curCountry = playerCountry_2;
            }

            // When the players are switched, player 1 spawns on layer B and player 2 on layer A.
            if (!isCountriesSwitched) {
                if (team == 0) {
                    layerNameString = "Sandbox A";
                } else {
                    layerNameString = "Sandbox B";
                }
            } else {
                if (team == 0) {
                    layerNameString = "Sandbox B";
                } else {
                    layerNameString = "Sandbox A";
                }
            }

            for (int i = 0; i < unitsPlayer.size(); i++) {
                int xml_ID = unitsPlayer.get(i);
                UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(xml_ID);
                int mainType = UnitTypeXml.getMainTypeFromSubType(unitXml.unitTypeInt);

                // map the unit to the spawn slot type it may use
                String mainTypeString = "";
                // Formation 1 takes Skirmisher slots whatever the main type is. Main types 0, 2
                // and 3 map to Infantry, Artillery and Warship. Any other main type leaves the
                // string empty until the fallback below turns it into Infantry.
                if (unitXml.formation == 1) {
                    mainTypeString = Skirmisher_String;
                } else {
                    if (mainType == 0) {
                        mainTypeString = Infantry_String;
                    } else if (mainType == 2) {
                        mainTypeString = Artillery_String;
                    } else if (mainType == 3) {
                        mainTypeString = Warship_String;
                    }

                }

                String priorityString = "0"; //fill all slots with priority "0" before moving on to "1"

                // The named layer must exist in the map. Setting tileObjectInt to -1 further down
                // makes the loop's increment restart the scan at object 0.
                for (int tileObjectInt = 0; tileObjectInt < map.getLayers().get(layerNameString).getObjects().getCount(); tileObjectInt++) {
                    MapObject object = map.getLayers().get(layerNameString).getObjects().get(tileObjectInt);

                    // Unnamed objects are skipped entirely. Because the exhaustion check below
                    // sits inside this branch, a rescan is triggered only when the layer's last
                    // object has a name.
                    if (object.getName() != null) {
                        float x = (float) object.getProperties().get("x") / 32.0F;
                        float y = (float) object.getProperties().get("y") / 32.0F;
                        int intx = (int) x;
                        int inty = (int) y;

                        boolean typeMatches = false;
                        if (object.getProperties().containsKey("type")) {
                            if (object.getProperties().get("type").toString().contentEquals(mainTypeString)) {
                                typeMatches = true;
                            }
                        }

                        boolean priorityMatches = false;
                        if (object.getName().contentEquals(priorityString)) {
                            priorityMatches = true;
                        }

                        boolean isTileEmpty = true;
                        // Any unit on the tile, from either team or placed earlier in this call,
                        // makes the slot occupied.
                        for (int j = 0; j < units.size(); j++) {
                            Unit unit = units.get(j);

                            if (unit.getPosition().x == intx && unit.getPosition().y == inty) {
                                isTileEmpty = false;
                            }
                        }

                        if (typeMatches && priorityMatches && isTileEmpty) {
                            Unit.createUnit(gameState, unitXml.unitName, unitXml.unitTypeInt, units, intx, inty, curCountry);

                            // Runs after every single creation, as in placeUnits.
                            Unit.createTroopShips(gameState, units);

                            // Every unit in the list standing on this tile is updated, not only
                            // the one just created.
                            for (int j = 0; j < units.size(); j++) {
                                Unit unit = units.get(j);

                                if (intx == unit.getPosition().x && inty == unit.getPosition().y) {

                                    // Only the exact words NORTH, SOUTH, EAST or WEST set the
                                    // edge. Any other value leaves whatever edge the unit already
                                    // had.
                                    if (object.getProperties().containsKey("edge")) {
                                        if (object.getProperties().get("edge").toString().contentEquals("NORTH")) {
                                            unit.setEdge(Level.NORTH);
                                        }
                                        if (object.getProperties().get("edge").toString().contentEquals("SOUTH")) {
                                            unit.setEdge(Level.SOUTH);
                                        }
                                        if (object.getProperties().get("edge").toString().contentEquals("EAST")) {
                                            unit.setEdge(Level.EAST);
                                        }
                                        if (object.getProperties().get("edge").toString().contentEquals("WEST")) {
                                            unit.setEdge(Level.WEST);
                                        }
                                    } else {
                                        //set unit edge based on country edge
                                        unit.setEdge(countryEdges[unit.getCountry()]);
                                    }
                                }
                            }

                            if (object.getProperties().containsKey("Waypoint")) {
                                for (int j = 0; j < units.size(); j++) {
                                    Unit unit = units.get(j);

                                    if (intx == unit.getPosition().x && inty == unit.getPosition().y) {

                                        // Only the strings "0" to "99" are recognised, so "07" or
                                        // "100" attach nothing. If several hold locations share
                                        // the id, the last one in the list wins.
                                        for (int k = 0; k < 100; k++) {
                                            if (object.getProperties().get("Waypoint").toString().contentEquals("" + k)) {
                                                int unitWaypointID = k;

                                                for (int ahl = 0; ahl < aiHoldLocations.size(); ahl++) {
                                                    AiHoldLocation aiHoldLocation = aiHoldLocations.get(ahl);

                                                    if (unitWaypointID == aiHoldLocation.getId()) {
                                                        unit.setAiHoldLocation(aiHoldLocation);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (object.getProperties().containsKey("Trench")) {
                                //add in trenches

                                for (int j = 0; j < units.size(); j++) {
                                    Unit unit = units.get(j);

                                    if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                                        // Trench values "0" to "6" are passed on as the trench
                                        // amount; other values add no trench.
                                        for (int k = 0; k < 7; k++) {
                                            if (object.getProperties().get("Trench").toString().contentEquals("" + k)) {
                                                TrenchTile.addOrIncreaseTrench(gameState.gameWorld.trenchTiles, unit.getPosition(), k);
                                            }
                                        }
                                    }
                                }

                            }
                            // Stops the scan so each chosen unit takes at most one slot, and keeps
                            // the exhaustion check below from firing for it.
                            break;
                        }
                        // If no space for type of unit, then switch next priority or switch units types.
                        if (tileObjectInt == map.getLayers().get(layerNameString).getObjects().getCount() - 1) {

                            // Example: an infantry unit finds every "0" Infantry slot taken. The
                            // pass ends at the last object, priority becomes "1" and the scan
                            // restarts. After "9" it gives up, and the unit is skipped.
                            if (mainTypeString.contentEquals(Infantry_String)) {
                                if (priorityString.contentEquals("0")) {
                                    priorityString = "1";
                                } else if (priorityString.contentEquals("1")) {
                                    priorityString = "2";
                                } else if (priorityString.contentEquals("2")) {
                                    priorityString = "3";
                                } else if (priorityString.contentEquals("3")) {
                                    priorityString = "4";
                                } else if (priorityString.contentEquals("4")) {
                                    priorityString = "5";
                                } else if (priorityString.contentEquals("5")) {
                                    priorityString = "6";
                                } else if (priorityString.contentEquals("6")) {
                                    priorityString = "7";
                                } else if (priorityString.contentEquals("7")) {
                                    priorityString = "8";
                                } else if (priorityString.contentEquals("8")) {
                                    priorityString = "9";
                                } else {
                                    // Leaves the slot loop without placing this unit and moves on
                                    // to the next chosen unit.
                                    break;
                                }
                                tileObjectInt = -1;

                            } else {
                                if (priorityString.contentEquals("0")) {
                                    priorityString = "1";
                                } else if (priorityString.contentEquals("1")) {
                                    priorityString = "2";
                                } else if (priorityString.contentEquals("2")) {
                                    priorityString = "3";
                                } else if (priorityString.contentEquals("3")) {
                                    priorityString = "4";
                                } else if (priorityString.contentEquals("4")) {
                                    priorityString = "5";
                                } else if (priorityString.contentEquals("5")) {
                                    priorityString = "6";
                                } else if (priorityString.contentEquals("6")) {
                                    priorityString = "7";
                                } else if (priorityString.contentEquals("7")) {
                                    priorityString = "8";
                                } else if (priorityString.contentEquals("8")) {
                                    priorityString = "9";
                                } else {
                                    // Artillery, warships, skirmishers and unknown types that find
                                    // no slot through "9" then try Infantry slots from priority
                                    // "0". Once switched, they follow the infantry branch and stop
                                    // after "9".
                                    mainTypeString = "Infantry";
                                    priorityString = "0";
                                }
                                tileObjectInt = -1;
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the scripted units of every country from the map layer named by that country's
     * peoples string. Each object's properties then adjust the units on its tile in a fixed order:
     * reinforcement schedule, edge, reinforcement arrival turn, waypoint, trench, static AI, rout,
     * disorder and HP. Hold locations must already be placed so waypoints can resolve, which
     * finalizeLevelBuilder ensures. A missing name or an uncatalogued type ends the process after
     * logging.
     */
    protected void placeUnits() {
        gameState.gameWorld.tileHelper = new TileHelper(gameState);

        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++) {

            String layerNameString = GameJP.COUNTRY.getCountryPeoplesString()[i];
            TiledMap map = gameState.gameWorld.map;

            // Countries without a layer simply get no units.
            if (map.getLayers().get(layerNameString) == null) continue;

            l1:
            for (MapObject object : map.getLayers().get(layerNameString).getObjects()) {

                // Objects without a type property are ignored.
                if (object.getProperties().containsKey("type") == false) continue;

                // units marked IfPlayer / IfPlayerHard only spawn when that country is the player (and on hard for IfPlayerHard)
                if (Settings.isSkirmish == false || SettingsSkirmishSave.twoPlayers == false) {
                    // Gating applies to campaigns and one-player skirmishes. At difficulty 0, and
                    // in two-player skirmishes, every IfPlayer and IfPlayerHard unit is dropped.
                    // Otherwise an IfPlayer unit stays only when the named country is the
                    // player's, and an IfPlayerHard unit also needs difficulty 2. A value naming
                    // no known country leaves the unit in.
                    if (Settings.getDifficulty() != 0) {
                        if (object.getProperties().containsKey("IfPlayer")) {
                            for (int j = 0; j < GameJP.COUNTRY.getNumCountries(); j++) {
                                if (object.getProperties().get("IfPlayer").toString().contentEquals(GameJP.COUNTRY.getCountryNameString()[j])) {
                                    if (Settings.playerCurrentCountry != j) {
                                        continue l1;
                                    }
                                }
                            }
                        }

                        if (object.getProperties().containsKey("IfPlayerHard")) {
                            for (int j = 0; j < GameJP.COUNTRY.getNumCountries(); j++) {
                                if (object.getProperties().get("IfPlayerHard").toString().contentEquals(GameJP.COUNTRY.getCountryNameString()[j])) {
                                    if (Settings.playerCurrentCountry != j || Settings.getDifficulty() != 2) {
                                        continue l1;
                                    }
                                }
                            }
                        }

                    } else {
                        if (object.getProperties().containsKey("IfPlayer") || object.getProperties().containsKey("IfPlayerHard")) {
                            continue;
                        }
                    }
                } else {
                    if (object.getProperties().containsKey("IfPlayer") || object.getProperties().containsKey("IfPlayerHard")) {
                        continue;
                    }
                }

                // Example: x = 100 pixels gives 3.125, truncated to tile 3. The cast requires the
                // property to be stored as a Float.
                float x = (float) object.getProperties().get("x") / 32.0F;
                float y = (float) object.getProperties().get("y") / 32.0F;
                int intx = (int) x;
                int inty = (int) y;

                // A nameless unit object logs and then stops the whole program; the setName call
                // only runs just before the exit.
                if (object.getName() == null) {
                    object.setName("Unit");
                    GameJP.Log("UNIT HAS NO NAME: Level.placeUnits()");
                    System.exit(0);

                }

                String typeString = object.getProperties().get("type").toString();

                int type = UnitTypeXml.getTypeIntFromTypeString(typeString);

                // An unknown type string logs its name, type, country and pixel-derived position,
                // then stops the program.
                if (type == -1) {
                    GameJP.Log("ERROR in placeUnits: A unit in this level has been given a name or type that has not been catalogued. "
                            + "Name: " + object.getName() + ". Type: " + typeString + ". Country: " + GameJP.COUNTRY.getCountryNameString()[i] + ". Map Position: " + x + ", " + y);
                    System.exit(0);
                }

                Unit.createUnit(gameState, object.getName(), type, units, intx, inty, i);

                //------------ REINFORCEMENTS TILE BASICS -------------------------
                boolean isReinforcementTileHere = false;
                ReinforcementTiles reinforcementTile = null;
                // Numeric properties are matched against the strings "0" to "99". TurnEvery
                // defaults to 1, MaxReinforcement to 100 and the first-reinforcement turn to 1
                // when absent or unrecognised. The tile's edge and hold location are filled in by
                // the steps below.
                if (object.getProperties().containsKey("TurnEvery")) {
                    int turnEvery = 1;
                    for (int k = 0; k < 100; k++) {
                        if (object.getProperties().get("TurnEvery").toString().contentEquals("" + k)) {
                            turnEvery = k;
                        }
                    }

                    int maxReinforcement = 100;
                    if (object.getProperties().containsKey("MaxReinforcement")) {
                        for (int k = 0; k < 100; k++) {
                            if (object.getProperties().get("MaxReinforcement").toString().contentEquals("" + k)) {
                                maxReinforcement = k;
                            }
                        }
                    }

                    int turnFirst = 1;
                    if (object.getProperties().containsKey(ReinforcementTiles.turnFirstReinforcementString)) {
                        for (int k = 0; k < 100; k++) {
                            if (object.getProperties().get(ReinforcementTiles.turnFirstReinforcementString).toString().contentEquals("" + k)) {
                                turnFirst = k;
                            }
                        }
                    }

                    int country = i;

                    reinforcementTile = new ReinforcementTiles(turnEvery, maxReinforcement, intx, inty, country, type, object.getName(), turnFirst);
                    isReinforcementTileHere = true;
                    reinforcementTiles.add(reinforcementTile);
                }
                //------------ REINFORCEMENTS TILE -------------------------

                Unit.createTroopShips(gameState, units);

                // Edge resolution is the same as in the sandbox path. The reinforcement tile
                // copies the resulting unit edge, so reinforcements arrive from the same side.
                for (int j = 0; j < units.size(); j++) {
                    Unit unit = units.get(j);

                    if (intx == unit.getPosition().x && inty == unit.getPosition().y) {

                        if (object.getProperties().containsKey("edge")) {
                            if (object.getProperties().get("edge").toString().contentEquals("NORTH")) {
                                unit.setEdge(Level.NORTH);
                            }
                            if (object.getProperties().get("edge").toString().contentEquals("SOUTH")) {
                                unit.setEdge(Level.SOUTH);
                            }
                            if (object.getProperties().get("edge").toString().contentEquals("EAST")) {
                                unit.setEdge(Level.EAST);
                            }
                            if (object.getProperties().get("edge").toString().contentEquals("WEST")) {
                                unit.setEdge(Level.WEST);
                            }
                        } else {
                            //set unit edge based on country edge
                            unit.setEdge(countryEdges[unit.getCountry()]);
                        }

                        if (isReinforcementTileHere) {
                            reinforcementTile.setEdge(unit.getEdge());
                        }
                    }
                }

                // Marks units on the tile as reinforcements arriving on turn k. This runs whenever
                // the property exists, even on an object without TurnEvery.
                if (object.getProperties().containsKey(ReinforcementTiles.turnFirstReinforcementString)) {
                    for (int j = 0; j < units.size(); j++) {
                        Unit unit = units.get(j);

                        if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                            for (int k = 0; k < 100; k++) {
                                if (object.getProperties().get(ReinforcementTiles.turnFirstReinforcementString).toString().contentEquals("" + k)) {
                                    unit.setAsReinforcements(true, k);
                                }
                            }
                        }
                    }
                }

                // Only aiHoldLocations are searched, so an Id that belongs to a NO_DEFEND, DEFEND
                // or ATTACK point never attaches. A match also becomes the reinforcement tile's
                // hold location.
                if (object.getProperties().containsKey("Waypoint")) {

                    for (int j = 0; j < units.size(); j++) {
                        Unit unit = units.get(j);

                        if (intx == unit.getPosition().x && inty == unit.getPosition().y) {

                            for (int k = 0; k < 100; k++) {
                                if (object.getProperties().get("Waypoint").toString().contentEquals("" + k)) {
                                    int unitWaypointID = k;

                                    for (int ahl = 0; ahl < aiHoldLocations.size(); ahl++) {
                                        AiHoldLocation aiHoldLocation = aiHoldLocations.get(ahl);

                                        if (unitWaypointID == aiHoldLocation.getId()) {
                                            unit.setAiHoldLocation(aiHoldLocation);
                                            if (isReinforcementTileHere) {
                                                reinforcementTile.setAiHoldLocation(aiHoldLocation);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                if (object.getProperties().containsKey("Trench")) {
                    //add in trenches

                    for (int j = 0; j < units.size(); j++) {
                        Unit unit = units.get(j);

                        if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                            for (int k = 0; k < 7; k++) {
                                if (object.getProperties().get("Trench").toString().contentEquals("" + k)) {
                                    TrenchTile.addOrIncreaseTrench(gameState.gameWorld.trenchTiles, unit.getPosition(), k);
                                }
                            }
                        }
                    }

                }

                if (object.getProperties().containsKey("StaticAi")) {
                    for (int j = 0; j < units.size(); j++) {
                        Unit unit = units.get(j);

                        if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                            // Only the exact string "true" enables the flag.
                            if (object.getProperties().get("StaticAi").toString().contentEquals("true")) {
                                unit.setStaticAi(true);
                            }
                        }
                    }
                }

                // A routed unit gets morale state 2, no movement points and no attacks left. If
                // Disorder is also true, the next block sets morale to 1 but movement and attacks
                // stay at 0.
                if (object.getProperties().containsKey("Rout")) {
                    for (int j = 0; j < units.size(); j++) {
                        Unit unit = units.get(j);

                        if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                            if (object.getProperties().get("Rout").toString().contentEquals("true")) {
                                unit.setMoraleState(2);
                                unit.setMp(0);
                                unit.setAttacksPerTurnRemaining(0);
                            }
                        }
                    }
                }

                if (object.getProperties().containsKey("Disorder")) {
                    for (int j = 0; j < units.size(); j++) {
                        Unit unit = units.get(j);

                        if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                            if (object.getProperties().get("Disorder").toString().contentEquals("true")) {
                                unit.setMoraleState(1);
                            }
                        }
                    }
                }

                if (object.getProperties().containsKey("HP")) {
                    for (int j = 0; j < units.size(); j++) {
                        Unit unit = units.get(j);

                        if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                            // HP values "0" to "999" set both current and starting HP; anything
                            // else leaves the unit's own HP.
                            for (int k = 0; k < 1000; k++) {
                                if (object.getProperties().get("HP").toString().contentEquals("" + k)) {
                                    unit.setHpFromSaveFile(k);
                                    unit.setStartHpFromSaveFile(k);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the "Victory Locations" layer. Every object there must have a type property, because
     * it is read without a check. Other types are ignored.
     */
    protected void placeVictoryLocations(int points) {
        String layerNameString = "Victory Locations";
        TiledMap map = gameState.gameWorld.map;

        if (map.getLayers().get(layerNameString) == null) return;

        for (MapObject object : map.getLayers().get(layerNameString).getObjects()) {

            if (object.getProperties().get("type").toString().contentEquals("victory GOLD")) {

                float x = (float) object.getProperties().get("x") / 32.0F;
                float y = (float) object.getProperties().get("y") / 32.0F;
                victoryLocationsStar.add(new VictoryLocation(new Vector2((int) x, (int) y), points, object.getName()));

            } else if (object.getProperties().get("type").toString().contentEquals("victory DIAMOND")) {

                float x = (float) object.getProperties().get("x") / 32.0F;
                float y = (float) object.getProperties().get("y") / 32.0F;
                victoryLocationsSecondary.add(new VictoryLocation(new Vector2((int) x, (int) y), points, object.getName()));
            }
        }
    }

    /**
     * Reads the "Ai Hold" layer in two passes. Objects with an Id come first, so they come before
     * Id-less ones in each list, and Id-less ones get -1 for id, goto and wait. Numeric properties
     * accept only "0" to "99", and an unrecognised value keeps -1.
     */
    protected void placeAiHoldLocations() {
        String layerNameString = "Ai Hold";
        TiledMap map = gameState.gameWorld.map;

        if (map.getLayers().get(layerNameString) == null) return;

        // first set up locations that have an Id

        for (MapObject object : map.getLayers().get(layerNameString).getObjects()) {
            if (object.getProperties().get("Id") != null) {
                int id = -1;

                for (int k = 0; k < 100; k++) {
                    if (object.getProperties().get("Id").toString().contentEquals("" + k)) {
                        id = k;
                    }
                }

                int gotoId = -1;
                if (object.getProperties().get("Goto") != null) {
                    for (int k = 0; k < 100; k++) {
                        if (object.getProperties().get("Goto").toString().contentEquals("" + k)) {
                            gotoId = k;
                        }
                    }
                }

                int wait = -1;
                if (object.getProperties().get("Wait") != null) {
                    for (int k = 0; k < 100; k++) {
                        if (object.getProperties().get("Wait").toString().contentEquals("" + k)) {
                            wait = k;
                        }
                    }
                }

                boolean blitzToGoto = false;
                if (object.getProperties().get("Blitz") != null) {
                    // Blitz is cast directly, so it must be stored as a boolean property; Landfall
                    // below is compared as text instead.
                    blitzToGoto = (boolean) object.getProperties().get("Blitz");
                }

                boolean landfall = false;
                if (object.getProperties().get("Landfall") != null) {
                    if (object.getProperties().get("Landfall").toString().contentEquals("true")) {
                        landfall = true;
                    }
                }

                setupAHL(object, id, gotoId, wait, landfall, blitzToGoto);
            }
        }

        // find all other AHL
        for (MapObject object : map.getLayers().get(layerNameString).getObjects()) {
            if (object.getProperties().get("Id") == null) {
                setupAHL(object, -1, -1, -1, false, false);
            }
        }
    }

    /**
     * Builds one hold location at the object's tile. The owner is the country whose edge matches
     * the object's type word, with the highest index winning on ties; it stays -1 when no country
     * has that edge or the type is not an edge word. The object must have a type property. The
     * shared ahlIdsUsed list is passed to every location.
     */
    private void setupAHL(MapObject object, int id, int gotoId, int wait, boolean landfall, boolean blitzToGoto) {

        float x = (float) object.getProperties().get("x") / 32.0F;
        float y = (float) object.getProperties().get("y") / 32.0F;
        int intx = (int) x;
        int inty = (int) y;

        int owner = -1;
        if (object.getProperties().get("type").toString().contentEquals("EAST")) {
            for (int i = 0; i < countryEdges.length; i++) {
                if (countryEdges[i] == Level.EAST) {
                    owner = i;
                }
            }
        } else if (object.getProperties().get("type").toString().contentEquals("WEST")) {
            for (int i = 0; i < countryEdges.length; i++) {
                if (countryEdges[i] == Level.WEST) {
                    owner = i;
                }
            }
        } else if (object.getProperties().get("type").toString().contentEquals("NORTH")) {
            for (int i = 0; i < countryEdges.length; i++) {
                if (countryEdges[i] == Level.NORTH) {
                    owner = i;
                }
            }
        } else if (object.getProperties().get("type").toString().contentEquals("SOUTH")) {
            for (int i = 0; i < countryEdges.length; i++) {
                if (countryEdges[i] == Level.SOUTH) {
                    owner = i;
                }
            }
        }

        if ("NO_DEFEND".equals(object.getName())) {
            aiNoDefendLocations.add(new AiHoldLocation(new Vector2(intx, inty), 0, owner, id, gotoId, wait, landfall, blitzToGoto, ahlIdsUsed));
        } else if ("DEFEND".equals(object.getName())) {
            aiDefendLocations.add(new AiHoldLocation(new Vector2(intx, inty), 0, owner, id, gotoId, wait, landfall, blitzToGoto, ahlIdsUsed));
        } else if ("ATTACK".equals(object.getName())) {
            aiAttackLocations.add(new AiHoldLocation(new Vector2(intx, inty), 0, owner, id, gotoId, wait, landfall, blitzToGoto, ahlIdsUsed));
        } else {
            // priority from the object name: HIGH, NORMAL, RESERVE, anything else is low
            int priority;
            // Example: "RESERVE" gives 3 and an unnamed object gives 2, so lower numbers mean
            // higher priority.
            if ("HIGH".equals(object.getName())) {
                priority = 0;
            } else if ("NORMAL".equals(object.getName())) {
                priority = 1;
            } else if ("RESERVE".equals(object.getName())) {
                priority = 3;
            } else {
                priority = 2;
            }

            aiHoldLocations.add(new AiHoldLocation(new Vector2(intx, inty), priority, owner, id, gotoId, wait, landfall, blitzToGoto, ahlIdsUsed));
        }
    }

    public List<Unit> getUnits() {
        return units;
    }

    public List<VictoryLocation> getVictoryLocationsStar() {
        return victoryLocationsStar;
    }

    public List<VictoryLocation> getVictoryLocationsSecondary() {
        return victoryLocationsSecondary;
    }

    public List<AiHoldLocation> getAiHoldLocations() {
        return aiHoldLocations;
    }

    public List<AiHoldLocation> getAiNoDefendLocations() {
        return aiNoDefendLocations;
    }

    public List<AiHoldLocation> getAiDefendLocations() {
        return aiDefendLocations;
    }

    public List<AiHoldLocation> getAiAttackLocations() {
        return aiAttackLocations;
    }

    public List<Integer> getCountriesList() {
        return countriesList;
    }

    public List<Integer> getTeamList0() {
        return teamList0;
    }

    public List<Integer> getTeamList1() {
        return teamList1;
    }

    public List<Integer> getCountriesAiOnlyList() {
        return countriesAiOnlyList;
    }

    /**
     * Linear scan with the stored Integers unboxed for comparison; an empty list gives false.
     */
    public boolean isOnCountriesAiOnlyList(int country) {
        for (int i = 0; i < countriesAiOnlyList.size(); i++) {
            if (country == countriesAiOnlyList.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the global current player country from Settings, not the playerCountry field.
     */
    public int getPlayerCountry() {
        return Settings.playerCurrentCountry;
    }

    public VictoryCondition getVictoryCondition() {
        return victoryCondition;
    }

    public int getVictoryOriginalOwner() {
        return victoryOriginalOwner;
    }

    public String getLevelName() {
        return levelName;
    }

    /**
     * Returns -1 for a country with no assigned edge. An index outside the country count throws.
     */
    public int getEdge(int country) {
        return countryEdges[country];
    }

    public List<ReinforcementTiles> getReinforcementTiles() {
        return reinforcementTiles;
    }

    /**
     * Copies each inner array into a new one, so later changes to the caller's arrays do not alter
     * the stored order. The list index is the country number.
     */
    protected void setCampaignOrder(List<String[]> CampaignOrder) {

        campaignOrder = new ArrayList<String[]>();

        for (int c = 0; c < CampaignOrder.size(); c++) {

            String[] temp = new String[CampaignOrder.get(c).length];

            for (int i = 0; i < CampaignOrder.get(c).length; i++) {
                temp[i] = CampaignOrder.get(c)[i];
            }

            campaignOrder.add(c, temp);
        }

    }

    protected void setCampaignSandboxOrder(String[] sandboxOrder) {

        this.sandboxOrder = sandboxOrder;
    }


    public int getNumLevels(int playerCOUNTRY) {
        return campaignOrder.get(playerCOUNTRY).length;
    }

    /**
     * Returns 0 both for the first level and for a name that is not in the order.
     */
    public int getLevelNum(int playerCOUNTRY, String levelName) {
        for (int i = 0; i < campaignOrder.get(playerCOUNTRY).length; i++) {
            if (levelName.contentEquals(campaignOrder.get(playerCOUNTRY)[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Compares with the last entry of the country's order; an empty order array throws.
     */
    public boolean isLastLevel(int playerCOUNTRY, String levelName) {

        return levelName.contentEquals(campaignOrder.get(playerCOUNTRY)[campaignOrder.get(playerCOUNTRY).length - 1]);
    }

    public String getFirstLevel(int playerCOUNTRY) {
        return campaignOrder.get(playerCOUNTRY)[0];
    }

    /**
     * Wraps around: after the last level it returns the first. A name not in the order gives null.
     */
    public String getNextLevel(int playerCOUNTRY, String currLevel) {
        String[] order = campaignOrder.get(playerCOUNTRY);
        for (int i = 0; i < order.length; i++) {
            if (currLevel.contentEquals(order[i])) {
                if (i == order.length - 1) {
                    return order[0];
                } else {
                    return order[i + 1];
                }
            }
        }
        return null;
    }

    public String[] getCampaignLevelOrder(int country) {
        return campaignOrder.get(country);
    }

    public String[] getSandboxLevelOrder() {
        return sandboxOrder;
    }

    public boolean isContainsNightTurns() {
        if (numNightTurns == -1) return false;
        return true;
    }


    /**
     * Turns count from 1. Example: 3 day and 2 night turns give a cycle of 5, where turns 1 to 3
     * are day and 4 to 5 are night. Turn 7 reduces to 2, which is day, and turn 10 reduces to 5,
     * which is night. Turn 0 counts as day.
     */
    public boolean isNightTurn(int turn) {
        // reduce the turn into a single day/night rotation; turns after the day turns of the rotation are night

        boolean isNight = false;

        if (numNightTurns == -1) return false;

        int totalNightAndDayTurns = numDayTurns + numNightTurns;

        while (turn > totalNightAndDayTurns) {
            turn = turn - totalNightAndDayTurns;
        }

        if (turn > numDayTurns) isNight = true;

        return isNight;
    }

    /**
     * Steps forward one turn at a time. Example: with 3 day and 2 night turns, turn 2 returns 2
     * because turn 4 is the first night. The loop ends only if the cycle contains a night turn, so
     * numNightTurns must be at least 1 whenever it is not -1.
     */
    public int nextNightTurn(int turn) { // n turns until night (0 if the given turn is night, -1 if the level has no night turns)

        int turnsTillNight = -1;

        if (numNightTurns == -1) return turnsTillNight;

        turnsTillNight = 0;

        while (isNightTurn(turn + turnsTillNight) == false) {
            turnsTillNight++;
        }

        return turnsTillNight;
    }

    /**
     * Example: with 3 day and 2 night turns, turn 4 returns 2, because turns 4 and 5 are night and
     * turn 6 reduces to day turn 1.
     */
    public int nextDayTurn(int turn) { // n turns until daylight (0 if the given turn is day, -1 if the level has no night turns)

        int turnsTillDay = -1;

        if (numNightTurns == -1) return turnsTillDay;

        turnsTillDay = 0;

        while (this.isNightTurn(turn + turnsTillDay) == true) {
            turnsTillDay++;
        }

        return turnsTillDay;
    }

    public static final int SCALE_NORMAL = 0, SCALE_COMPANY = 1;

    /**
     * Starts at SCALE_NORMAL.
     */
    protected int scale = 0;

    public int getScale() {
        return scale;
    }

    /**
     * The order matters: numTurns must be final before VictoryCondition is built. Hold locations
     * must exist before units resolve their waypoints. Diamonds must be counted before the default
     * condition is chosen.
     */
    protected void finalizeLevelBuilder() {
        if (DebugJP.isOneTurnLevels()) {
            numTurns = 1;
        }

        placeVictoryLocations(Points);
        placeAiHoldLocations();
        placeUnits();

        setupVictoryConditions();
    }

    protected void setupVictoryConditions() {

        // With no explicit condition, any diamond makes it 2; otherwise 0 is used.
        if (victoryConditionInt == -1) {
            if (getVictoryLocationsSecondary().size() > 0) {
                victoryConditionInt = 2;
            } else {
                //fail safe default victory condition
                victoryConditionInt = 0;
            }
        }

        // These checks only log a warning and never change the chosen condition.
        if (victoryConditionInt == 1 && getVictoryLocationsSecondary().size() < 3) {
            GameJP.Log("WARNING: THERE SHOULD BE AT LEAST 3 DIAMONDS IF VICTORY CONDITION == STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR");

        }

        if (victoryConditionInt == 3 && getVictoryLocationsSecondary().size() < 4) {
            GameJP.Log("WARNING: THERE SHOULD BE AT LEAST 4 DIAMONDS IF VICTORY CONDITION == STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR");
        }

        victoryCondition = new VictoryCondition(gameState, numTurns, victoryConditionInt);
    }

    /**
     * Shared by every AiHoldLocation built in setupAHL; its field initializer runs at
     * construction, before any placement method can use it.
     */
    List<Integer> ahlIdsUsed = new ArrayList<Integer>();

    /**
     * Returns the map name unchanged.
     */
    public String getDisplayNameForScenario(String mapName) {
        return mapName;
    }

}
