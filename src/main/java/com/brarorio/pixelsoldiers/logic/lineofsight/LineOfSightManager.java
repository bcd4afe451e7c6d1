/*
 * Keeps a grid for each country of the tiles that at least one living, move-finalised unit of that
 * country can see, built from the per-tile visibility cached in Bresenham. It answers visibility
 * questions for game logic and rendering. setup allocates the grids and runs Bresenham.setup
 * before the first fill, because tile queries read Bresenham's caches. Later refreshes are
 * requested through resetLOSRequest and carried out by updateFromGameWorld only once all moves are
 * finalised or a player is deploying. The refresh first computes line of sight for the units'
 * tiles and then refills every country grid.
 */
package com.brarorio.pixelsoldiers.logic.lineofsight;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.game.GameJP;
import com.brarorio.game.TileLosSprite;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class LineOfSightManager {

    private Bresenham bresenham;
    private LineOfSightRenderManager lineOfSightRenderManager;
    private GameState gameState;
    /**
     * Null until setup; isTileVisibleToCountry treats that as nothing visible.
     */
    private boolean[][][] lineOfSightCountryGrid; // [country][x][y]
    private TiledMap map;
    /**
     * Set by resetLOSRequest and consumed by updateFromGameWorld, so several requests before one
     * update cause a single recomputation.
     */
    private boolean resetRequestReceived = false;

    public LineOfSightManager(GameState gameState) {
        this.gameState = gameState;
        this.map = gameState.gameWorld.tiledMapProcessor.tiledMap;
        this.bresenham = new Bresenham(gameState);
        this.lineOfSightRenderManager = new LineOfSightRenderManager(gameState);
    }

    public void setup() {
        TiledMapTileLayer tiledMapTileLayer = ((TiledMapTileLayer)this.map.getLayers().get(0));

        this.lineOfSightCountryGrid = new boolean[GameJP.COUNTRY.getNumCountries()][tiledMapTileLayer.getWidth()][tiledMapTileLayer.getHeight()];
        // reset all to false
        int numCountries = GameJP.COUNTRY.getNumCountries();
        int mapWidth = tiledMapTileLayer.getWidth();
        int mapHeight = tiledMapTileLayer.getHeight();
        for (int numCountryIndex = 0; numCountryIndex < numCountries; ++numCountryIndex) {
            for (int gridX = 0; gridX < mapWidth; ++gridX) {
                for (int gridY = 0; gridY < mapHeight; ++gridY) {
                    this.lineOfSightCountryGrid[numCountryIndex][gridX][gridY] = false;
                }
            }
        }

        // Must come before resetCountryLOS, which reads Bresenham's tileChecked and
        // tilesVisibleToTile through isTileVisibleToTile.
        this.bresenham.setup(this.lineOfSightCountryGrid, GameJP.COUNTRY.getNumCountries());

        resetCountryLOS();
    }

    public void resetLOSRequest() {
        resetRequestReceived = true;
    }

    public void updateFromGameWorld() {
        boolean anyPlayerDeploying = gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying();
        // While units are still moving and nobody is deploying, a pending request stays set and is
        // handled on a later call.
        if (!gameState.gameWorld.movementLogic.isAllUnitsMovesFinalised() && !anyPlayerDeploying) {
            return;
        }

        if (resetRequestReceived) {
            // Per-tile line of sight is computed first so that the country refill below reads
            // results for the units' current tiles.
            resetUnitsLos();
            resetCountryLOS();

            lineOfSightRenderManager.resetOutOfSightTilesToRender();
            resetRequestReceived = false;
        }
    }

    /**
     * Covers ground and air units whose moves are finalised. Bresenham only computes tiles not yet
     * checked, so units standing on tiles seen before reuse the cached results.
     */
    private void resetUnitsLos() {
        // TODO: Make it so that the los is not reset as the units move
        // TODO: ie. if only 1 changes... we only reset for that 1
        // TODO: otherwise we just reset for everyone.
        List<Unit> unitsAlive = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < unitsAlive.size(); ++i) {
            Unit unit = unitsAlive.get(i);
            if (!unit.isMoveFinalized())
            {
                continue;
            }
            bresenham.resetVisibleTileListForUnit(unit);
        }

        List<Unit> airUnitsAlive = gameState.gameWorld.level.getAirUnits();
        for (int i = 0; i < airUnitsAlive.size(); ++i) {
            Unit unit = airUnitsAlive.get(i);
            if (!unit.isMoveFinalized())
            {
                continue;
            }
            bresenham.resetVisibleTileListForUnit(unit);
        }
    }

    /**
     * Rebuilds each country grid as the union of the tiles its living units see. Each such unit
     * costs width × height calls to isTileVisibleToTile, and a unit with an unfinalised move adds
     * nothing because isTileVisibleToUnit returns false for it.
     */
    private void resetCountryLOS() {
        TiledMapTileLayer tiledMapTileLayer = ((TiledMapTileLayer)this.map.getLayers().get(0));

        // Reset for country for each unit
        int numTiledMapGridHeight = tiledMapTileLayer.getHeight();
        int numTiledMapGridWidth = tiledMapTileLayer.getWidth();
        for (int numCountryIndex = 0; numCountryIndex < GameJP.COUNTRY.getNumCountries(); ++numCountryIndex) {
            // loop through everything
            for (int gridX = 0; gridX < numTiledMapGridWidth; ++gridX) {
                for (int gridY = 0; gridY < numTiledMapGridHeight; ++gridY) {
                    this.lineOfSightCountryGrid[numCountryIndex][gridX][gridY] = false;
                }
            }
            // for each unit alive, if in consideration, add their view to countryGrid
            List<Unit> unitsAlive = gameState.gameWorld.level.getUnits();
            int numUnitsAlive = unitsAlive.size();
            for (int i = 0; i < numUnitsAlive; ++i) {
                Unit unit = unitsAlive.get(i);
                // Unit must be in consideration for the player country
                if (unit.isDead() || unit.getCountry() != numCountryIndex) {
                    continue;
                }
                for (int x = 0; x < numTiledMapGridWidth; ++x) {
                    for (int y = 0; y < numTiledMapGridHeight; ++y) {
                        if (isTileVisibleToUnit(unit, x, y)) {
                            this.lineOfSightCountryGrid[unit.getCountry()][x][y] = true;
                        }
                    }
                }

            }
        }
    }


    /**
     * Answers from the cached grid of the start tile and computes that grid on demand. An off-map
     * start falls back to the current turn's country grid for the end tile, and an off-map end is
     * never visible. On night turns only tiles within distance 1 of the start count, and the cache
     * is not consulted.
     */
    public boolean isTileVisibleToTile(int startX, int startY, int endX, int endY) {
        if (!gameState.gameWorld.tileHelper.isInBounds(startX, startY)) {
            int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
            return isTileVisibleToCountry(currCountry, endX, endY);
        }
        if (!gameState.gameWorld.tileHelper.isInBounds(endX, endY)) {
            return false;
        }
        if (this.gameState.gameWorld.getTurnManager().isNightTurn()) {
            return DistanceTiles.getDistance(startX, startY, endX, endY) <= 1;
        }
        if (!this.bresenham.tileChecked[startX][startY]) {
            this.bresenham.setLineOfSightForTile(startX, startY);
        }
        return this.bresenham.tilesVisibleToTile[startX][startY].tilesVisibleToTile[endX][endY];
    }


    /**
     * The debug flag lights up every tile.
     */
    public boolean isTileVisibleToCurrentPlayerForRender(int x, int y) {
        if (GameJP.getDebugJP().isLightUpFogOfWarTiles()) {
            return true;
        }

        return isTileVisibleToCountry(getCountryRenderingFor(), x, y);
    }

    /**
     * On a human turn this is the current turn's country; otherwise it is the configured player
     * country.
     */
    private int getCountryRenderingFor() {
        if (this.gameState.gameWorld.getTurnManager().isHumanTurn()) {
            return gameState.gameWorld.getTurnManager().getCurrCountry();
        }
        return Settings.playerCurrentCountry;
    }

    public boolean isTileVisibleToCountry(int countryIndex, int x, int y) {
        if (this.lineOfSightCountryGrid == null)
        {
            return false;
        }

        if (!this.gameState.gameWorld.tileHelper.isInBounds(x, y)) {
            return false;
        }

        return this.lineOfSightCountryGrid[countryIndex][x][y];
    }

    /**
     * A dead unit, or one whose move is not finalised, sees nothing; the unit's position is
     * truncated to a tile.
     */
    public boolean isTileVisibleToUnit(Unit unit, int x, int y) {
        if (unit.isDead()) {
            return false;
        }

        if (!unit.isMoveFinalized())
        {
            return false;
        }

        return isTileVisibleToTile((int) unit.getPosition().x, (int) unit.getPosition().y, x, y);
    }

    /**
     * Judges visibility from the unit's render position. Main type 5 is always drawn, and during
     * deployment enemies of the current country are never drawn; that check comes before the debug
     * override. When the game mode is not 1 and two players are set, visibility is judged for the
     * current turn's country and only on a human turn; otherwise it is judged for
     * Settings.playerCurrentCountry. In both branches a unit of that country counts as visible. A
     * visible reinforcement is drawn without the dead check at the end.
     */
    public boolean isShouldRenderThisUnitForCurrentPlayer(Unit unit) {
        // always render these units
        if (unit.getMainType() == 5) {
            return true;
        }

        boolean isVisible = false;
        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();

        // Never render enemy units if doing deployment
        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying() && unit.isEnemy(currCountry)) {
            return false;
        }

        if (Settings.getGameMode() != 1 && SettingsSkirmishSave.twoPlayers) {
            int currTurnCountry = this.gameState.gameWorld.getTurnManager().getCurrCountry();
            // Nothing is visible on a non human turn
            if(Settings.isHumanCountry(currTurnCountry, gameState.gameWorld.level)) {
                if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(currCountry, (int)unit.getRenderPosition().x, (int)unit.getRenderPosition().y) || unit.getCountry() == currCountry) {
                    isVisible = true;
                }
            }
        } else {
            if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(Settings.playerCurrentCountry, (int)unit.getRenderPosition().x, (int)unit.getRenderPosition().y) || unit.getCountry() == Settings.playerCurrentCountry) {
                isVisible = true;
            }
        }

        // Debug
        if (GameJP.getDebugJP().isShowUnitsInFogOfWar()) {
            return true;
        }
        // End Debug

        // Reinforcements are rendered whenever they are visible
        if (unit.isReinforcements() && isVisible) {
            return true;
        }

        // The unit is not dead
        // The unit must be able to be seen by the current player
        return !unit.isDead() && isVisible;

    }


    /**
     * Delegates to the render manager, whose out-of-sight tiles are reset in updateFromGameWorld
     * after each refresh.
     */
    public ArrayList<TileLosSprite> getOutOfSightTilesForRendering() {
        return lineOfSightRenderManager.getOutOfSightTilesForRendering();
    }
}
