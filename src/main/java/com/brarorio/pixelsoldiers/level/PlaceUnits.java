/*
 * Creates one country's units from the Tiled layer named after that country's people. Every object
 * with a "type" property becomes a unit unless its IfPlayer or IfPlayerHard condition rules it out
 * for the current mode, difficulty and player country. A unit is built into the aircraft list or
 * the unit list by its main type. Non-aircraft units may also get a repeating reinforcement
 * spawner, and setAttributesForGroundUnitFromMapObject copies the object's reinforcement turn,
 * edge, leader, waypoint, trench, AI, morale and HP settings onto them. A missing unit name or an
 * unknown type string logs the problem and ends the process.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.entities.ReinforcementTiles;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.TroopShip;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.UnitBuilder;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

import java.util.List;

public class PlaceUnits {

    Level level;
    GameState gameState;

    public PlaceUnits(Level level)  {
        this.level = level;
        gameState = level.gameState;
    }

    void placeUnitsForCountry(int country) {
        // A country with no layer of this name places nothing.
        String layerName = GameJP.COUNTRY.getCountryPeoplesString()[country];
        TiledMap tiledMap = gameState.gameWorld.tiledMapProcessor.tiledMap;

        if (isLayerExists(tiledMap, layerName)) {
            MapObjects mapObjects = tiledMap.getLayers().get(layerName).getObjects();
            for (MapObject mapObject : mapObjects) {
                if (isUnitObject(mapObject)) {
                    // An object with neither IfPlayer nor IfPlayerHard is always placed. Otherwise
                    // all of these must hold: not two-player mode, not easy mode, the current
                    // player country equals the country named in the object, and for IfPlayerHard
                    // the difficulty is 2. For example, IfPlayerHard naming the player's country
                    // at difficulty 1 is skipped.
                    if (!isUnitHardDifficultyOnly(mapObject) && !isUnitForAiOnly(mapObject) || !(isTwoPlayerMode() || isEasyMode() || Settings.playerCurrentCountry != getCountryReferencedInIfPlayerObject(mapObject) || (isUnitHardDifficultyOnly(mapObject) && !isHardMode()))) {

                        int tileX = getTileX(mapObject);
                        int tileY = getTileY(mapObject);
                        String unitName = getUnitNameFromObject(mapObject);
                        int type = getType(mapObject, tileX, tileY, country);
                        int mainType = UnitTypeXml.getMainTypeFromSubType(type);
                        // The unit is built and added before the main-type check, so aircraft are
                        // placed too.
                        Unit unit = buildUnit(unitName, tileX, tileY, country, type, getList(mainType));
                        // Aircraft get no reinforcement spawner and none of the map-object
                        // attributes.
                        if (mainType == 5) {
                            continue;
                        } else {
                            buildReinforcementMultiTileFromMapObject(mapObject, tileX, tileY, country, type);
                            setAttributesForGroundUnitFromMapObject(mapObject, unit);
                        }
                    }
                }
            }
        }
    }

    /**
     * A unit object without a name logs the error and ends the process with System.exit(0).
     */
    private String getUnitNameFromObject(MapObject mapObject) {
        String unitName = mapObject.getName();
        if (unitName == null) {
            Loggy.Log("UNIT HAS NO NAME: Level.placeUnits()");
            System.exit(0);
        }
        return unitName;
    }

    private Unit buildUnit(String unitName, int tileX, int tileY, int country, int type, List<Unit> list) {
        Unit unit = UnitBuilder.createUnit(gameState, unitName, type, list, tileX, tileY, country);
        // The unit is created for the target list, then handed to addNewUnitToLevel together with
        // the level.
        UnitBuilder.addNewUnitToLevel(unit, this.level);
        return unit;
    }

    /**
     * Main type 5 (aircraft) goes to the level's aircraft list, everything else to its units.
     */
    private List<Unit> getList(int mainType) {
        List<Unit> list;
        if (mainType == 5) {
            list = level.aircrafts;
        } else {
            list = level.units;
        }
        return list;
    }

    private void setEdge(MapObject mapObject, Unit unit) {
        int edge = level.levelUnitEdgeAssign.getEdgeForObject(mapObject, unit.getCountry());
        unit.setEdge(edge);
    }

    private void setAsReinforcements(MapObject mapObject, Unit unit) {
        // A "Turn" property marks the unit as reinforcements arriving on that parsed turn; a value
        // that is not an integer throws NumberFormatException.
        if (isObjectContainsKey(mapObject, "Turn")) {
            unit.setAsReinforcements(true, getReinforcementTurnFromObject(mapObject));
        }
    }

    private void setAhl(MapObject mapObject, Unit unit) {
        if (isObjectContainsKey(mapObject, "Waypoint")) {
            level.levelUnitAhlAssign.assignAhlToUnit(mapObject, unit);
        }
    }

    private void setHp(MapObject mapObject, Unit unit) {
        // A missing HP property passes 0 to setHpFromTilemap.
        int hp = getHP(mapObject);
        unit.setHpFromTilemap(hp);
    }

    private void setMoraleStat(MapObject mapObject, Unit unit) {
        // -1 signals that there is no Morale property, so a Morale value of exactly -1 is ignored
        // as well.
        if (getMoraleOveride(mapObject) != -1) {
            unit.unitMorale.setMoraleStatistic(getMoraleOveride(mapObject));
        }
    }

    private void addDisorder(MapObject mapObject, Unit unit) {
        if (isDisorder(mapObject)) {
            unit.unitMorale.setState(1);
        }
    }

    private void addRouted(MapObject mapObject, Unit unit) {
        if (isRouted(mapObject)) {
            unit.unitMorale.setState(2);
            // A routed unit also starts with no movement points and no attacks left.
            unit.setMp(0);
            unit.setAttacksPerTurnRemaining(0);
        }
    }

    private void addStaticAi(MapObject mapObject, Unit unit) {
        if (isStaticAi(mapObject)) {
            unit.setStaticAi(true);
        }
    }

    private void buildTrench(MapObject mapObject, Unit unit) {
        if (isObjectContainsKey(mapObject, "Trench")) {
            int trenchLevel = getTrenchLevelFromObject(mapObject);
            TrenchTile.setTrenchLevelAtPosition(gameState.gameWorld.trenchTiles, unit.getPosition(), trenchLevel);
        }
    }

    private void buildReinforcementMultiTileFromMapObject(MapObject mapObject, int tileX, int tileY, int country, int type) {
        // TurnEvery needs MaxReinforcement and Turn on the same object, and all three are parsed
        // as integers. The spawner gets its edge and waypoint assignment just like a unit does.
        if (mapObject.getProperties().containsKey("TurnEvery")) {
            int turnEvery = Integer.parseInt(mapObject.getProperties().get("TurnEvery").toString());
            int maxReinforcement = Integer.parseInt(mapObject.getProperties().get("MaxReinforcement").toString());
            int startingTurn = Integer.parseInt(mapObject.getProperties().get("Turn").toString());
            ReinforcementTiles r = new ReinforcementTiles(turnEvery, maxReinforcement, tileX, tileY, country, type, mapObject.getName(), startingTurn);
            level.reinforcementTiles.add(r);
            r.setEdge(level.levelUnitEdgeAssign.getEdgeForObject(mapObject, country));
            level.levelUnitAhlAssign.assignAhlToReinforcementTile(mapObject, r);
        }
    }

    void setAttributesForGroundUnitFromMapObject(MapObject mapObject, Unit unit) {
        // addRouted runs before addDisorder, so an object marked both Rout and Disorder ends in
        // morale state 1, with its movement and attacks already zeroed.
        setAsReinforcements(mapObject, unit);
        setEdge(mapObject, unit);
        level.levelPlaceLeaders.placeLeaderIfObjectSaysLeaderShouldBeHere(mapObject, unit);
        setAhl(mapObject, unit);
        buildTrench(mapObject, unit);
        addStaticAi(mapObject, unit);
        addRouted(mapObject, unit);
        addDisorder(mapObject, unit);
        setMoraleStat(mapObject, unit);
        setHp(mapObject, unit);
        // The troopship conversion receives the whole game state, not just this unit, and runs
        // once for every unit that gets attributes.
        TroopShip.convertToTroopshipsIfAnyUnitsOnSea(gameState);
    }

    private int getCountryReferencedInIfPlayerObject(MapObject mapObject) {
        // IfPlayer is checked before IfPlayerHard, so it wins when both are set. With neither key,
        // or a name that is not found, the result is -1.
        if (isObjectContainsKey(mapObject, "IfPlayer")) {
            return getCountryIntFromString(mapObject.getProperties().get("IfPlayer").toString());
        } else if (isObjectContainsKey(mapObject, "IfPlayerHard")) {
            return getCountryIntFromString(mapObject.getProperties().get("IfPlayerHard").toString());
        }
        return -1;
    }

    private boolean isUnitForAiOnly(MapObject mapObject) {
        return mapObject.getProperties().containsKey("IfPlayer");
    }

    /**
     * This is an exact, case-sensitive linear search of the country names that returns the first
     * matching index, or -1 if none matches.
     */
    private int getCountryIntFromString(String countryString) {
        int country = -1;
        for (int c = 0; c < GameJP.COUNTRY.getNumCountries(); c++) {
            String[] countryNameString = GameJP.COUNTRY.getCountryNameString();
            if (countryString.contentEquals(countryNameString[c])) {
                country = c;
                break;
            }
        }
        return country;
    }

    private boolean isUnitHardDifficultyOnly(MapObject mapObject) {
        return isObjectContainsKey(mapObject, "IfPlayerHard");
    }

    private boolean isEasyMode() {
        // Difficulty 0 or -1 counts as easy and 2 as hard, so 1 is neither.
        return (Settings.getDifficulty() == 0) || (Settings.getDifficulty() == -1);
    }

    private boolean isHardMode()   {
        return Settings.getDifficulty() == 2;
    }

    private boolean isTwoPlayerMode() {
        // Two-player mode needs both a game mode other than 1 and the skirmish twoPlayers flag.
        boolean isMultiplayerMode = Settings.getGameMode() != 1;
        if (isMultiplayerMode && SettingsSkirmishSave.twoPlayers) {
            return true;
        }
        return false;
    }

    private boolean isLayerExists(TiledMap tiledMap, String layerName) {
        return (tiledMap.getLayers().get(layerName) != null);
    }

    private boolean isUnitObject(MapObject mapObject) {
        return mapObject.getProperties().containsKey("type");
    }

    private int getTileX(MapObject mapObject) {
        // Pixel coordinates are divided by 32 and truncated, so x=100 becomes 3.125, which is tile
        // 3.
        float floatX = (float) mapObject.getProperties().get("x") / 32;
        return (int) floatX;
    }

    private int getTileY(MapObject mapObject) {
        float floatY = (float) mapObject.getProperties().get("y") / 32;
        return (int) floatY;
    }

    private int getType(MapObject mapObject, int tileX, int tileY, int country) {
        String typeString = mapObject.getProperties().get("type").toString();
        int type = UnitTypeXml.getTypeIntFromTypeString(typeString);
        // An uncatalogued type string makes the lookup return -1, which is logged with the
        // object's details before the process exits.
        if (type == -1) {
            Loggy.Log("ERROR in placeUnits: A unit in this level has been given a name or type that has not been catalogued. Name: " + mapObject.getName() + ". Type: " + typeString + ". Country: " + GameJP.COUNTRY.getCountryNameString()[country] + ". Map Position: " + tileX + ", " + tileY);
            System.exit(0);
        }
        return type;
    }

    private int getTrenchLevelFromObject(MapObject mapObject) {
        return Integer.parseInt(mapObject.getProperties().get("Trench").toString());
    }

    private int getReinforcementTurnFromObject(MapObject mapObject) {
        return Integer.parseInt(mapObject.getProperties().get("Turn").toString());
    }

    private boolean isObjectContainsKey(MapObject mapObject, String string) {
        return mapObject.getProperties().containsKey(string);
    }

    private boolean isStaticAi(MapObject mapObject) {
        if (isObjectContainsKey(mapObject, "StaticAi")) {
            // Only the exact, case-sensitive text "true" counts, so "True" reads as false.
            return mapObject.getProperties().get("StaticAi").toString().contentEquals("true");
        }
        return false;
    }

    private boolean isRouted(MapObject mapObject) {
        if (isObjectContainsKey(mapObject, "Rout")) {
            return mapObject.getProperties().get("Rout").toString().contentEquals("true");
        }
        return false;
    }

    private boolean isDisorder(MapObject mapObject) {
        if (isObjectContainsKey(mapObject, "Disorder")) {
            return mapObject.getProperties().get("Disorder").toString().contentEquals("true");
        }
        return false;
    }

    private int getHP(MapObject mapObject) {
        if (isObjectContainsKey(mapObject, "HP")) {
            return Integer.parseInt(mapObject.getProperties().get("HP").toString());
        }
        // A missing HP property yields 0.
        return 0;
    }

    private float getMoraleOveride(MapObject mapObject) {
        if (isObjectContainsKey(mapObject, "Morale")) {
            return Float.parseFloat(mapObject.getProperties().get("Morale").toString());
        }
        // -1 means there is no Morale property; setMoraleStat relies on this value.
        return -1;
    }
}
