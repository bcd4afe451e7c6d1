/*
 * Places the skirmish sandbox armies of both players on the map. For each side it loads the saved
 * list of unit ids and picks that side's spawn layer, "Sandbox A" or "Sandbox B", which swap when
 * the players have switched sides. For each unit it scans the layer for a named object whose
 * "type" matches the unit's main-type string, whose name equals the current priority, and whose
 * tile is empty. On a match it builds the unit into level.units or level.aircrafts and applies the
 * object's properties through level.placeUnits. If no object matches, the priority is raised and
 * the layer is scanned again.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.UnitBuilder;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.ArrayList;
import java.util.List;

public class PlaceSandoxUnits {

    /**
     * These strings are compared with the "type" property of the sandbox spawn objects;
     * Infantry_String is also the fallback type.
     */
    private static final String Infantry_String = "Infantry";
    private static final String Skirmisher_String = "Skirmisher";
    private static final String Artillery_String = "Artillery";
    private static final String Hq_String = "HQ";
    private static final String Aircraft_String = "Aircraft";
    private static final String Warship_String = "Warship";

    Level level;
    GameState gameState;

    public PlaceSandoxUnits(Level level) {
        this.level = level;
        gameState = level.gameState;
    }

    public void place() {
        // Both countries and the side-switch flag come from the saved skirmish settings.
        int player1Country = SettingsSkirmishSave.playerCountry;
        int player2Country = SettingsSkirmishSave.playerCountry_2;
        boolean playersSwitchedSides = SettingsSkirmishSave.playersSwitched;

        ArrayList<Integer> unit_ids_player_1 = new ArrayList<Integer>();
        ArrayList<Integer> unit_ids_player_2 = new ArrayList<Integer>();
        // Each list that gets placed is the one returned by loadSandboxUnitIDList, which is given
        // the side number and that side's country.
        unit_ids_player_1 = SettingsSkirmishSave.loadSandboxUnitIDList(unit_ids_player_1, 1, player1Country);
        unit_ids_player_2 = SettingsSkirmishSave.loadSandboxUnitIDList(unit_ids_player_2, 2, player2Country);

        TiledMap tiledMap = gameState.gameWorld.tiledMapProcessor.tiledMap;

        // Pass 0 places player 1 and pass 1 places player 2, so player 1's units take spawn tiles
        // first.
        for (int i = 0; i < 2; i++) {

            int country;
            ArrayList<Integer> unit_ids;

            if (i == 0) {
                country = player1Country;
                unit_ids = unit_ids_player_1;
            } else {
                country = player2Country;
                unit_ids = unit_ids_player_2;
            }

            String layerName;
            // Switching sides only swaps the layers. For example, with playersSwitched set, player
            // 1 uses "Sandbox B" and player 2 uses "Sandbox A".
            if (!playersSwitchedSides) {
                if (i == 0) {
                    layerName = "Sandbox A";
                } else {
                    layerName = "Sandbox B";
                }
            } else {
                if (i == 0) {
                    layerName = "Sandbox B";
                } else {
                    layerName = "Sandbox A";
                }
            }

            for (int u = 0; u < unit_ids.size(); u++) {

                UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(unit_ids.get(u));
                int unitType = getUnitType(unitXml);
                int mainType = getUnitMainType(unitXml);

                String unitName = getUnitNameString(unitXml);
                String unitMainTypeString = getMainTypeString(unitXml);

                // Spawn objects are named by priority digit. Each unit starts at "0" and moves to
                // the next priority only after a full pass over the layer finds no match.
                String priority = "0";

                for (int c = 0; c < tiledMap.getLayers().get(layerName).getObjects().getCount(); c++) {

                    MapObject spawnPos = tiledMap.getLayers().get(layerName).getObjects().get(c);
                    // Unnamed objects are skipped entirely, including the end-of-layer priority
                    // step below.
                    if (spawnPos.getName() != null) {
                        // This converts pixels to tiles by truncation, so y=160 becomes tile 5.
                        float worldXF = (float) spawnPos.getProperties().get("x") / 32;
                        float worldYF = (float) spawnPos.getProperties().get("y") / 32;
                        int tileX = (int) worldXF;
                        int tileY = (int) worldYF;

                        boolean mainTypeOk = false;
                        // An object without a "type" property never matches.
                        if (spawnPos.getProperties().containsKey("type"))   {
                            if (spawnPos.getProperties().get("type").toString().contentEquals(unitMainTypeString)) {
                                mainTypeOk = true;
                            }
                        }
                        boolean priorityOk = spawnPos.getName().contentEquals(priority);
                        // An occupied tile is rejected, so units placed earlier, including the
                        // other player's, block their spawn objects.
                        boolean isValidPlacement = gameState.gameWorld.tileHelper.isTileEmpty(tileX, tileY);

                        List<Unit> list;
                        // Main type 5 goes to level.aircrafts; every other main type goes to
                        // level.units.
                        if (mainType != 5) {
                            list = level.units;
                        } else {
                            list = level.aircrafts;
                        }

                        // The first object that passes all three tests takes the unit, and the
                        // break ends that unit's scan.
                        if (mainTypeOk == true && priorityOk == true && isValidPlacement) {
                            Unit unit = UnitBuilder.createUnit(gameState, unitName, unitType, list, tileX, tileY, country);
                            UnitBuilder.addNewUnitToLevel(unit, list);
                            level.placeUnits.setAttributesForGroundUnitFromMapObject(spawnPos, unit);
                            break;
                        } else {
                            // A miss on the last object raises the priority and rescans from index
                            // 0, because c=-1 becomes 0 after c++. Once a non-infantry type runs
                            // out of priorities, it retries as infantry from "0". An infantry unit
                            // whose priority reaches "-1", which no name matches, stops the search
                            // and is left unplaced.
                            if (c == tiledMap.getLayers().get(layerName).getObjects().getCount() - 1)   {
                                if (unitMainTypeString.contentEquals(TiledText.SandboxInfantryObject)) {
                                    priority = increasePriorityString(priority);
                                    if (priority.contentEquals("-1")) {
                                        break;
                                    }
                                } else {
                                    priority = increasePriorityString(priority);
                                    if (priority.contentEquals("-1")) {
                                        // Place infantry
                                        unitMainTypeString = Infantry_String;
                                        priority = "0";
                                    }
                                }
                                // Search the layer again from the start with the new priority
                                c = -1;
                            }
                        }
                    }
                }

            }
        }
    }

    private void setupNewPlacement()    {

    }

    private int getUnitType(UnitXml unitXml)    {
        return unitXml.unitTypeInt;
    }

    private String getUnitNameString(UnitXml unitXml)    {
        return unitXml.unitName;
    }

    /**
     * The unit's sub-type from its XML entry is mapped to its main type through UnitTypeXml.
     */
    private int getUnitMainType(UnitXml unitXml)    {
        int unitType = unitXml.unitTypeInt;
        return UnitTypeXml.getMainTypeFromSubType(unitType);
    }

    /**
     * Formation 1 is tested before the main type, so a unit in that formation looks for
     * "Skirmisher" objects whatever its main type. Main types other than 0, 2, 3, 5 and 7 give "",
     * which matches only objects whose type is empty, until the infantry fallback.
     */
    private String getMainTypeString(UnitXml unitXml) {
         int mainType = getUnitMainType(unitXml);

        if (unitXml.formation == 1)    {
            return Skirmisher_String;
        } else if (mainType == 0)  {
            return Infantry_String;
        } else if (mainType == 2)   {
            return Artillery_String;
        } else if (mainType == 3)  {
            return Warship_String;
        } else if (mainType == 5)   {
            return Aircraft_String;
        } else if (mainType == 7) {
            return Hq_String;
        } else {
            return "";
        }
    }

    /**
     * Each of "0" to "8" steps up by one, while "9" or any other string gives "-1", so there are
     * ten levels from "0" to "9". For example, "3" gives "4" and "9" gives "-1".
     */
    private String increasePriorityString(String priority)  {
        String newPriority;
        if (priority.contentEquals("0"))    {
            newPriority = "1";
        } else if (priority.contentEquals("1"))    {
            newPriority = "2";
        } else if (priority.contentEquals("2"))    {
            newPriority = "3";
        } else if (priority.contentEquals("3"))    {
            newPriority = "4";
        } else if (priority.contentEquals("4"))    {
            newPriority = "5";
        } else if (priority.contentEquals("5"))    {
            newPriority = "6";
        } else if (priority.contentEquals("6"))    {
            newPriority = "7";
        } else if (priority.contentEquals("7"))    {
            newPriority = "8";
        } else if (priority.contentEquals("8"))    {
            newPriority = "9";
        } else    {
            newPriority = "-1";
        }
        return newPriority;
    }

}
