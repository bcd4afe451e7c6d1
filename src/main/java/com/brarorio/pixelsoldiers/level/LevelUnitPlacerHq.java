/*
 * Chooses a headquarters tile for one country and creates the HQ there. place() visits every tile,
 * column by column, and keeps only legal tiles: empty, terrain neither 6 nor 12, and next to a
 * unit of that country. Among the legal tiles it keeps the one nearest the first star victory
 * location whose nearest enemy is at least SAFE_DISTANCE_FROM_ENEMY_UNIT away. If no safe tile
 * wins, it uses the last legal tile it scanned, and Unit.createHq builds the HQ on the chosen
 * tile.
 */
package com.brarorio.pixelsoldiers.level;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

class LevelUnitPlacerHq {

    /**
     * A tile is safe when the nearest enemy is this many tiles away or farther, so an enemy 7
     * tiles away passes and one 6 tiles away fails.
     */
    private static final int SAFE_DISTANCE_FROM_ENEMY_UNIT = 7;

    private Level level;
    private GameState gameState;

    LevelUnitPlacerHq(Level level, GameState gameState) {
        this.level = level;
        this.gameState = gameState;
    }

    private class PlaceHqForCountry {
        int country;

        PlaceHqForCountry(int country) {
            this.country = country;
        }

        private void place()    {
            int mapHeight = gameState.gameWorld.tiledMapProcessor.getMapHeight();
            int mapWidth = gameState.gameWorld.tiledMapProcessor.getMapWidth();
            // Only the first star victory location is used, and its position is truncated to int
            // before any distance is measured.
            int victoryWorldX = (int)level.victoryLocationsStar.get(0).getPos().x;
            int victoryWorldY = (int)level.victoryLocationsStar.get(0).getPos().y;
            int lastTileX = 0;
            int lastTileY = 0;
            // tileX/tileY hold the current leader, and (0,0) also means that nothing has been
            // chosen yet (see isNullPosition).
            int tileX = 0;
            int tileY = 0;
            // Every legal tile updates lastTileX/lastTileY whichever branch it takes, so after the
            // loops they hold the legal tile with the largest x and, within that column, the
            // largest y.
            for (int x = 0; x < mapWidth; x++)  {
                for (int y = 0; y < mapHeight; y++)  {
                    if (isLegalToPlaceHere(country, x, y)) {
                        // The candidate is compared only with the current leader, which moves only
                        // when a safe tile wins. For example, with the leader at distance 4, a
                        // legal tile at distance 2 with an enemy 5 away fails isPositionSafe and
                        // the leader stays.
                        if (isClosestTileToVicLocSoFar(country, victoryWorldX, victoryWorldY, tileX, tileY, x, y))    {
                            if (isPositionSafe(country, x, y)) {
                                tileX = x;
                                tileY = y;
                                lastTileX = x;
                                lastTileY = y;
                            }
                            else    {
                                lastTileX = x;
                                lastTileY = y;
                            }

                        }
                        else    {
                            lastTileX = x;
                            lastTileY = y;
                        }
                    }
                }
            }
            // If the leader is still (0,0), no safe tile won. With no legal tile at all, lastTile
            // is also (0,0), so the HQ goes to tile (0,0).
            if (isNullPosition(tileX, tileY))   {
                tileX = lastTileX;
                tileY = lastTileY;
            }
            Unit.createHq(gameState, country, tileX, tileY);
        }

        private boolean isClosestTileToVicLocSoFar(int country, int victoryWorldX, int victoryWorldY, int tileX, int tileY, int x, int y) {
            int checkedDistance = TileHelper.distanceFromTileToTile(x, y, victoryWorldX, victoryWorldY);
            int leadingDistance = TileHelper.distanceFromTileToTile(tileX, tileY, victoryWorldX, victoryWorldY);
            int newEnemyDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(x, y, country);
            int leadingEnemyDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(tileX, tileY, country);

            // Only a strictly smaller distance wins, so on a tie the tile scanned earlier stays.
            // While the leader is still (0,0), every legal tile qualifies.
            return checkedDistance < leadingDistance || isNullPosition(tileX, tileY);
        }

        private boolean isPositionSafe(int country, int x, int y)    {
            return SAFE_DISTANCE_FROM_ENEMY_UNIT <= gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(x, y, country);
        }

        private boolean isNullPosition(int x, int y)    {
            return (x == 0 && y == 0);
        }

        private boolean isLegalToPlaceHere(int country, int x, int y)  {
            // All three tests must hold; a tile that is not next to one of this country's units is
            // never chosen.
            return isEmpty(x, y) && !isImpassableTerrain(x, y) && isNextToFriendlyUnit(country, x, y);
        }

        private boolean isEmpty(int x, int y)  {
            return gameState.gameWorld.tileHelper.isTileEmpty(x, y);
        }

        private boolean isImpassableTerrain(int x, int y)  {
            return gameState.gameWorld.tileHelper.getTerrainAtTile(x, y) == 6
                    || gameState.gameWorld.tileHelper.getTerrainAtTile(x, y) == 12;
        }

        private boolean isNextToFriendlyUnit(int country, int x, int y) {
            return gameState.gameWorld.tileHelper.isTileAdjacentToSameCountryUnit(x, y, country);
        }
    }
}
