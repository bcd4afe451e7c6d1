package com.brarorio.pixelsoldiers.tiles;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.reference.terrain.TerrainDefence;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class TileHelper {
    public static final int TILE_PIXEL_WIDTH = 32;
    public static final int TILE_PIXEL_HEIGHT = 32;
    GameState gameState;
    public TileObjectGrid tileGrid;

    private boolean isTileEmptyOfEnemyGrid[][];


    /**
     * Map size comes from layer 0 only; every layer is assumed to share that width and height.
     */
    public TileHelper(GameState gameState) {
        this.gameState = gameState;

        //  Define Map Size
        TiledMapTileLayer layer0 = ((TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0));
        int height = layer0.getHeight();
        int width = layer0.getWidth();

        // Class with an array of tile objects
        tileGrid = new TileObjectGrid();
        // The grid must exist before placeTiles fills it with map data.
        tileGrid.buildTileObjects(width, height);

        // Extract map data and update tile array created above
        gameState.gameWorld.tiledMapProcessor.placeTiles(tileGrid);
    }

    /**
     * @param x
     * @param y
     * @param moveType Type of unit moving
     * @return Move points required to enter this tile
     */
    public int getMPAtTile(int x, int y, int moveType) {
        // Move type 5 pays 1 on every terrain, before any other rule.
        if(moveType == 5) {
            return 1;
        } else if(moveType == 4 && getTerrainAtTile(x,y) != 11 && getTerrainAtTile(x,y) != 12 ) { // Move type 4 only on sea or shore
            return 99;
        } else if(moveType == 3 && getTerrainAtTile(x,y) != 11 ) { // Move type 3 only on sea
            return 99;
        }

        switch (getTerrainAtTile(x,y)) {
            case 0: // Forest
                if (moveType == 2) {// Cavalry
                    return 3;
                }
                return 2;
            case 1: // Stream
                if (moveType == 2) {// Cavalry
                    return 4;
                }
                return 3;
            case 2: // Clear
                return 1;
            case 3: // Village
                return 2;
            case 4: // Bridge
                return 1;
            case 5: // Farmhouse
                return 2;
            case 6: // River
                return 99;
            case 7: // Mountain
                return 99;
            case 8: // Ford
                if (moveType == 2) {// Cavalry
                    return 4;
                }
                return 3;
            case 9: // Wall
                // Wall falls through to the final return, costing 2.
                break;
            case 10: // Orchard
                if (moveType == 2) {// Cavalry
                    return 3;
                }
                // Non-cavalry in an orchard also falls through to cost 2.
                break;
            case 11: // Sea
                if(moveType == 3 || moveType == 4) {
                    return 1;
                }
                return 99;
            case 12: // Shore
                if (moveType == 2) { // cavalry can't pass over shore
                    return 99;
                } else if (moveType == 4) {
                    return 1;
                }
                // Shore costs 99 for every type but 4, including type 3, which the sea-only check
                // already blocked.
                return 99;
            case 13: // Wheat Field
                return 2;
            case 14: // Fenced Field
                return 1;
            case 15: // Rocks
                if (moveType == 2) { // Cavalry
                    return 4;
                } else {        // Everything else
                    return 2;
                }
            case 16: // Fort
                return 2;
            case 17: // Barbed Wire
                if(moveType == 6) {
                    return 1;
                }
                // Barbed wire costs 4 for everyone but type 6.
                return 4;
            case 18: // Marsh
                return 4;
            default: // Unknown terrain
                // Unknown terrain costs 0, so it is free to enter.
                return 0;
        }
        return 2;
    }

    public int getElevationAtTile(int x, int y) {
        // Off-map tiles read as elevation 0.
        if (!isInBounds(x, y)) { // First check the tile is in bounds of the array
            return 0;
        }

        return tileGrid.getElevationAtTile(x, y);
    }

    public int getTerrainAtTile(int x, int y) {
        if(!isInBounds(x, y)) { // First check the tile is in bounds of the array
            // Off-map tiles read as terrain 2, clear.
            return 2;
        }

        return tileGrid.getTerrainAtTile(x, y);
    }

    public TrenchTile getTrenchHere(int targetX, int targetY) {
        if(!isInBounds(targetX, targetY))
            return null;

        List<TrenchTile> trenchTiles = gameState.gameWorld.trenchTiles;

        int size = trenchTiles.size();
        TrenchTile trenchTile;
        // Linear scan; the first trench matching both coordinates wins.
        for(int i =0;i < size;i++) {
            trenchTile = trenchTiles.get(i);
            if(trenchTile.getTile().x == targetX) {
                if(trenchTile.getTile().y == targetY)
                    return trenchTile;
            }
        }

        return null;
    }

    public boolean isTrenchHere(int targetX, int targetY) {
        TrenchTile t = getTrenchHere(targetX, targetY);
        return t != null;
    }

    /**
     * Returns the fire defence at the current position
     * @param x
     * @param y
     * @return
     */
    public float getFireDefenceAtTile(int x, int y) {
        int breachLevel = BreachTile.getBreachLevelAtTile(gameState.gameWorld.breachTiles, x, y);
        int trenchLevel = TrenchTile.getTrenchLevelAtTile(gameState.gameWorld.trenchTiles, x, y);
        // Terrain is read through gameWorld.tileHelper, so out-of-bounds tiles count as clear.
        return TerrainDefence.getTerrainFireDefence(gameState.gameWorld.tileHelper.getTerrainAtTile(x, y), breachLevel, trenchLevel);
    }

    /**
     * @param x
     * @param y
     * @return Retuns the text name of a tile based on the X Y positions
     */
    public String getTerrainTextAtTile(int x, int y) {
        int terrain = gameState.gameWorld.tileHelper.getTerrainAtTile(x, y);
        // Codes outside 0 to 18 keep the default "Clear".
        String terrainText = "Clear";
        switch (terrain) {
            case 0:     terrainText = "Forest";         break;
            case 1:     terrainText = "Stream";         break;
            case 2:     terrainText = "Clear";          break;
            case 3:     terrainText = "Village";        break;
            case 4:     terrainText = "Bridge";         break;
            case 5:     terrainText = "Farmhouse";      break;
            case 6:     terrainText = "River";          break;
            case 7:     terrainText = "Mountain";       break;
            case 8:     terrainText = "Ford";           break;
            case 9:     terrainText = "Wall";           break;
            case 10:    terrainText = "Orchard";        break;
            case 11:    terrainText = "Sea";            break;
            case 12:    terrainText = "Shore";          break;
            case 13:    terrainText = "Wheat Field";    break;
            case 14:    terrainText = "Fenced Field";   break;
            case 15:    terrainText = "Rocks";          break;
            case 16:    terrainText = "Fort";           break;
            case 17:    terrainText = "Barbed Wire";    break;
            case 18:    terrainText = "Marsh";          break;
        }

        return terrainText;
    }

    /**
     * Only the four orthogonal neighbours count; diagonals and the tile itself do not.
     */
    boolean isTileAdjacent(Vector2 unitPosition, int x, int y) {
        if(unitPosition.x - 1 == x && unitPosition.y == y) {
            return true;
        } else if(unitPosition.x + 1 == x && unitPosition.y == y) {
            return true;
        } else if(unitPosition.x == x && unitPosition.y + 1 == y) {
            return true;
        } else if(unitPosition.x == x && unitPosition.y - 1 == y) {
            return true;
        }
        return false;
    }

    /**
     * Searches all units
     * @param x Tile x
     * @param y Tile y
     * @param team Team  Searching for
     * @return Closes Unit to Position
     */
    public Unit closestFriendlyUnitToTile(int x, int y, int team) {
        int check;
        // Units 99 or more tiles away are ignored, so null can come back even when friendlies
        // exist.
        int dist = 99;

        List<Unit> units = gameState.gameWorld.level.getUnits(); // Shorthand for above
        int unitsSize = units.size();

        Unit closestUnit = null;
        for(int i = 0; i < unitsSize; ++i) {
            Unit unit = units.get(i);
            if(unit.getCountry() == team) { // Team
                check = DistanceTiles.getDistance((int) unit.getPosition().x, (int) unit.getPosition().y, x, y);
                // Strict less-than keeps the earliest unit in list order on ties.
                if (check < dist) {
                    dist = check;
                    closestUnit = unit;
                }
            }
        }

        return closestUnit;
    }

    public int closestFriendlyDistanceToTile(int x, int y, int team) {
        int check;
        // Returns 99 when no friendly unit is closer than that.
        int shortestDistance = 99;

        List<Unit> units = gameState.gameWorld.level.getUnits(); // Shorthand for above
        int unitsSize = units.size();

        for(int i = 0; i < unitsSize; ++i) {
            Unit unit = units.get(i);
            if(unit.getCountry() == team) { // If unit is friendly
                check = DistanceTiles.getDistance((int) unit.getPosition().x, (int) unit.getPosition().y, x, y);
                if (check < shortestDistance) {
                    shortestDistance = check;
                }
            }
        }

        return shortestDistance;
    }

    /**
     * Loops all units and returns closest enemy - to the position passed in
     * @param x
     * @param y
     * @param team Team searching for enemies
     * @return
     */
    public Unit closestEnemyUnitToTile(int x, int y, int team) {
        // Game mode 2 is passed to isEnemy as isSameCheck, so every other country is an enemy.
        boolean isSameCheck = Settings.getGameMode() == 2;

        Unit closestUnit = null;
        List<Unit> units = gameState.gameWorld.level.getUnits();
        // As with friendlies, enemies at distance 99 or more are never returned.
        int dist = 99;
        int unitsSize = units.size();
        for (int i = 0; i < unitsSize; ++i) {
            Unit unit = units.get(i);

            if(GameJP.COUNTRY.isEnemy(team, unit.getCountry(), isSameCheck)) { // If enemy
                int check = DistanceTiles.getDistance((int) unit.getPosition().x, (int) unit.getPosition().y, x, y);
                if(check < dist) {
                    closestUnit = unit;
                    dist = check;
                }
            }
        }

        return closestUnit;
    }


    public int closestEnemyDistanceToTile(Vector2 startPosition, int team) {
        return closestEnemyDistanceToTile((int)startPosition.x, (int)startPosition.y, team);
    }

    public int closestEnemyDistanceToTile(int x, int y, int team) {
        boolean isSameCheck = Settings.getGameMode() == 2;

        List<Unit> units = gameState.gameWorld.level.getUnits();
        int unitsSize = units.size();
        // Returns 99999 when there are no enemies, so any desiredRange check passes.
        int shortestDistance = 99999;
        for (int i = 0; i < unitsSize; ++i) {
            Unit unit = units.get(i);

            if(GameJP.COUNTRY.isEnemy(team, unit.getCountry(), isSameCheck)) { // If enemy
                int distanceAway = DistanceTiles.getDistance((int) unit.getPosition().x, (int) unit.getPosition().y, x, y);
                if(distanceAway < shortestDistance) {
                    shortestDistance = distanceAway;
                }
            }
        }
        return shortestDistance;
    }

    /**
     * Loops all units and checks their position vs X Y
     * @param x
     * @param y
     * @return true if no unit is on the tile
     */
    public boolean isTileEmpty(int x, int y) {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (Unit unit : units) {
            // Dead units still occupy tiles here, unlike in isTileEmptyOfEnemy.
            if(unit.getPosition().x == x && unit.getPosition().y == y) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loops all units and checks position vs X Y
     * @param x
     * @param y
     * @return
     */
    public boolean isTileEmptyOfEnemy(int x, int y, Unit attackUnit) {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();
        for (int i = 0; i < size; i++) {
            Unit unit = units.get(i);
            if(unit.getPosition().x == x && unit.getPosition().y == y) {
                // Dead enemies do not block.
                if(attackUnit.isEnemy(unit) && unit.isDead() == false) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only reads the prebuilt grid; x and y must be in bounds, and attackUnit is ignored.
     */
    public boolean isTileEmptyOfEnemy(int x, int y, Unit attackUnit, boolean[][] isTileEmptyOfEnemyGrid) {
        return isTileEmptyOfEnemyGrid[x][y];
    }

    /**
     * The grid is allocated once and reused, so every call overwrites the array earlier callers
     * hold.
     */
    public boolean[][] isTileEmptyOfEnemyGridBuilder(Unit attackUnit) {
        TiledMapTileLayer layer0 = ((TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0));

        if(isTileEmptyOfEnemyGrid == null) {
            int x = layer0.getWidth();
            int y = layer0.getHeight();
            // Size is fixed on first allocation; the map is assumed not to change size afterwards.
            isTileEmptyOfEnemyGrid = new boolean[x][y];
        }

        int width = layer0.getWidth();
        int height = layer0.getHeight();

        for (int x = 0;x < width; x++) {
            for (int y = 0; y < height; y++) {
                isTileEmptyOfEnemyGrid[x][y] = true;
            }
        }

        List<Unit> units = gameState.gameWorld.level.getUnits();
        Unit unit;
        int size = units.size();
        for (int i = 0; i < size; i++) {
            unit = units.get(i);
            if(attackUnit.isEnemy(unit) && unit.isDead() == false) {
                // Enemy positions must be in bounds, or indexing throws.
                isTileEmptyOfEnemyGrid[(int)unit.getPosition().x][(int)unit.getPosition().y] = false;
            }
        }

        return isTileEmptyOfEnemyGrid;
    }

    /**
     * Loops all units and checks position vs X Y
     *
     * @param x
     * @param y
     * @return
     */
    public boolean isTileEmptyOfFriendly(int x, int y, Unit attackUnit) {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();
        for (int i = 0; i < size; i++) {
            Unit unit = units.get(i);
            // Counts every living non-enemy, including attackUnit itself when it stands on the
            // tile.
            if (attackUnit.isEnemy(unit) == false && unit.isDead() == false) {
                if (unit.getPosition().x == x && unit.getPosition().y == y) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isTileAdjacentToSameCountryUnit(int tileX, int tileY, int countryID) {

        // for each tile surrounding the tile, check if a living unit of the same country is there
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int unitsSize = units.size();
        for(int i =0;i < unitsSize;i++) {
            Unit unit = units.get(i);
            if(unit.getCountry() == countryID) {
                if(unit.isDead() == false) {
                    // Orthogonal neighbours only; a unit on the tile itself does not count.
                    if (unit.getPosition().x == (tileX - 1) && unit.getPosition().y == (tileY))
                        return true;
                    else if (unit.getPosition().x == (tileX + 1) && unit.getPosition().y == (tileY))
                        return true;
                    else if (unit.getPosition().x == (tileX) && unit.getPosition().y == (tileY - 1))
                        return true;
                    else if (unit.getPosition().x == (tileX) && unit.getPosition().y == (tileY + 1))
                        return true;
                }
            }
        }

        return false;
    }

    public boolean isAdjacentTilesAndThisTileEmptyOfEnemy(int x, int y, Unit attackerUnit) {
        // Checks the tile and its four orthogonal neighbours; off-map neighbours hold no units, so
        // they pass.
        if(isTileEmptyOfEnemy(x, y, attackerUnit) == false)
            return false;
        else if(isTileEmptyOfEnemy(x, y + 1, attackerUnit) == false)
            return false;
        else if(isTileEmptyOfEnemy(x + 1, y, attackerUnit) == false)
            return false;
        else if(isTileEmptyOfEnemy(x, y - 1, attackerUnit) == false)
            return false;
        else if(isTileEmptyOfEnemy(x - 1, y, attackerUnit) == false)
            return false;
        return true;
    }

    /**
     * @param x
     * @param y
     * @return
     */
    public boolean isInBounds(int x, int y) {
        return tileGrid.isInBounds(x, y);
    }

    public int getMapWidth() {
        return tileGrid.getMapWidth();
    }

    public int getMapHeight() {
        return tileGrid.getMapHeight();
    }

    public static int distanceFromUnitToTile(Unit unit, Vector2 position) {
        return distanceFromTileToTile(unit.getPosition(), position);
    }

    public static int distanceFromUnitToUnit(Unit unit1, Unit unit2) {
        return distanceFromTileToTile(unit1.getPosition(), unit2.getPosition());
    }

    public static int distanceFromTileToTile(Vector2 point1, Vector2 point2) {
        // The float sum is truncated, so 1.5 + 1.2 gives 2.
        return (int)(Math.abs(point1.x - point2.x) + Math.abs(point1.y - point2.y));
    }

    public static int distanceFromTileToTile(int x1, int y1, int x2, int y2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2);
    }

    public float getTilePixelHeight() {
        return TILE_PIXEL_HEIGHT;
    }

    public float getTilePixelWidth() {
        return TILE_PIXEL_WIDTH;
    }

    /**
     * Checks every empty tile in the map whose closest enemy is at or further than "desiredRange"
     * and returns the one closest to the start position.
     * Returns -1, -1 if none
     * @param startX
     * @param startY
     * @param desiredRange
     * @param countryID
     */
    public PointJP getNearestSafestEmptyTile(int startX, int startY, int desiredRange, int countryID) {
        // Every tile is scanned, O(width × height × units); the start distance is checked first to
        // skip enemy scans.
        TiledMapTileLayer layer0 = ((TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0));
        int mapWidth = layer0.getWidth();
        int mapHeight = layer0.getHeight();
        int closestDistance = 9999;
        int bestX = -1, bestY = -1;

        for(int x = 0; x < mapWidth; x++) {
            for(int y = 0; y < mapHeight; y++) {
                int distToThisFromStart = distanceFromTileToTile(startX, startY, x, y);
                // Strict less-than keeps the first tile found in x-then-y order on ties.
                if(distToThisFromStart < closestDistance) { // if we haven't found a better position then don't bother calculating the distance this is from the enemy
                    // Occupancy counts dead units too, since isTileEmpty does not skip them.
                    if(isTileEmpty(x, y)) { // Check we're not moving on to an occupied tile!
                        // this position works, see how far away the enemies are...
                        if(closestEnemyDistanceToTile(x, y, countryID) >= desiredRange) {
                            // then set best X and Y
                            bestX = x;
                            bestY = y;
                            closestDistance = distToThisFromStart;
                        }
                    }
                }
            }
        }

        // (-1, -1) if no tile qualifies.
        return new PointJP(bestX, bestY);
    }

    public PointJP getNearestSafestEmptyTileThatCanBeMovedTo(int startPositionX, int startPositionY, int desiredRange, Unit attackUnit) {
        // Refreshes the unit's reachable-tile list, which is read on the next line.
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attackUnit);

        ArrayList<Vector2> availableMoveTiles = attackUnit.getTilesMoveable();
        int closestX, closestY;
        // Falls back to the unit's own position when no reachable tile qualifies.
        closestX = (int)attackUnit.getPosition().x;
        closestY = (int)attackUnit.getPosition().y;

        int countryID = attackUnit.getCountry();
        int shortestDistance = 9999;
        int distToEnemy = 9999;
        for(int i = 0, tilesSize = availableMoveTiles.size();i < tilesSize;i++) {
            int currentTileX = (int)availableMoveTiles.get(i).x; int currentTileY = (int)availableMoveTiles.get(i).y;

            int distanceFromStart = distanceFromTileToTile(startPositionX, startPositionY, currentTileX, currentTileY);
            // Less-than-or-equal lets an equally close tile replace the current one if it is
            // further from enemies.
            if (distanceFromStart <= shortestDistance) {
                if (isTileEmpty(currentTileX, currentTileY)) { // if it's also empty then we should check the other stuff
                    // Get dist from the enemy for this position.
                    int enemyDistance = closestEnemyDistanceToTile(currentTileX, currentTileY, countryID);

                    if (enemyDistance >= desiredRange) { // acceptable distance
                        boolean moveTile = true;
                        // Example: two tiles both 3 from the start, enemies 4 and 6 away; the
                        // second (6) replaces the first, but a later 5 does not.
                        if(distanceFromStart == shortestDistance && enemyDistance <= distToEnemy) { // same distance but not further from the enemy
                            moveTile = false;
                        }
                        if(moveTile) {
                            closestX = currentTileX;
                            closestY = currentTileY;
                            shortestDistance = distanceFromStart;
                            distToEnemy = enemyDistance;
                        }
                    }
                }
            }
        }

        return new PointJP(closestX, closestY);
    }

    /**
     * Finds the closest X Y position of terrainID (terrainID being the code that denotes the terrain type - look at comments in this class)
     * @param startPositionX
     * @param startPositionY
     * @param terrainID
     * @return
     */
    public PointJP getClosestTerrainToPosition(int startPositionX, int startPositionY, int terrainID) {
        int closestX = -1, closestY = -1;
        // Bounds come from the map processor, not tileGrid, unlike the rest of this class.
        int mapWidth = gameState.gameWorld.tiledMapProcessor.getMapWidth();
        int mapHeight = gameState.gameWorld.tiledMapProcessor.getMapHeight();
        int closestDistToPos = 99999;

        for(int x = 0; x < mapWidth; x++) {
            for(int y = 0; y < mapHeight; y++) {
                if(gameState.gameWorld.tileHelper.getTerrainAtTile(x, y) == terrainID) {
                    float distToThisPos = DistanceTiles.getDistance(startPositionX, startPositionY, x, y);
                    // The float distance is compared with an int; tile coordinates are whole, so
                    // casting back loses nothing.
                    if(distToThisPos < closestDistToPos) { // New closest position
                        closestX = x;
                        closestY = y;
                        closestDistToPos = (int)distToThisPos;
                    }
                }
            }
        }

        // (-1, -1) if the terrain is not on the map.
        return new PointJP(closestX, closestY);
    }

    /**
     * Returns a point (within the parameters of the 2d x y tiles array- NOT PIXELS!) - if it's out of bounds it takes the closest point that is in bounds
     * The point object that is passed is changed and returned
     * @param point
     * @return
     */
    public PointJP getClosestTileInBounds(PointJP point) {
        // The argument is clamped in place, so callers see their own point changed.
        if(point.x < 0)
            point.x = 0;
        if(point.y < 0)
            point.y = 0;
        if(point.x >= tileGrid.getMapWidth())
            point.x = (tileGrid.getMapWidth() - 1);
        if(point.y >= tileGrid.getMapHeight())
            point.y = (tileGrid.getMapHeight() - 1);

        return point;
    }

    public boolean isSeaMap() {
        // Example: a 40 × 30 map has 1200 tiles; more than 240 sea tiles, over 20%, makes this
        // true.
        int totalTiles = tileGrid.getMapWidth() * tileGrid.getMapHeight();
        int seaTiles = 0;
        for(int x = 0;x < tileGrid.getMapWidth();x++) {
            for(int y = 0;y < tileGrid.getMapHeight();y++) {
                // Code 11 is sea, per getMPAtTile.
                if(tileGrid.getTerrainAtTile(x, y) == 11)
                    seaTiles++;
            }
        }

        float percentage = ((float)seaTiles / totalTiles) * 100.0f;

        if(percentage > 20) {
            return true;
        }
        
        return false;
    }


}
