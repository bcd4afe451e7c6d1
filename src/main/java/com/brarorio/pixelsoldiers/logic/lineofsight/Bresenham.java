/*
 * Computes, for each map tile, which other tiles can be seen from it, caching one TileVisi grid
 * per origin tile and a tileChecked flag so each origin is computed at most once until setup runs
 * again. For an origin, setLineOfSightForTile walks a Bresenham line to every tile, then walks
 * lines back from every tile not yet seen; terrain and elevation can stop any line. It then
 * flood-fills the visible set from the origin, drops disconnected low-ground tiles and adds the
 * four diagonal neighbours. checkLine and its blocking tests share per-line state through fields,
 * so one line must finish before another starts.
 */
package com.brarorio.pixelsoldiers.logic.lineofsight;

import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.reference.NanoTimer;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class Bresenham {

    /**
     * Map size in tiles, read from layer 0 in setup; every loop and bounds test below uses these.
     */
    private int mapWidth;
    private int mapHeight;
    private TiledMap map;

    /**
     * True once setLineOfSightForTile has finished for that origin tile; it is cleared only when
     * setup reallocates it, so later calls reuse the cached result.
     */
    boolean[][] tileChecked;
    /**
     * One TileVisi per origin tile, created on first use by getTilesVisibleToTile; a null entry
     * means nothing has been recorded for that origin yet.
     */
    TileVisi[][] tilesVisibleToTile;
    /**
     * Scratch grid for flood, allocated once and cleared before each flood.
     */
    private boolean[][] gridTemp;

    TileHelper tileHelper;
    GameState gameState;

    Bresenham (GameState gameState) {
        this.gameState = gameState;
        this.map = gameState.gameWorld.tiledMapProcessor.tiledMap;
        this.tileHelper = gameState.gameWorld.tileHelper;
    }

    /**
     * Rebuilds the caches from scratch and computes line of sight for the tile of every living
     * unit. It must run before any other method reads tileChecked or tilesVisibleToTile, which are
     * null until then.
     */
    public void setup (boolean[][][] lineOfSightArrayCountryGrid, int numberOfPlayers) {
        Loggy.Log("Bresenham Line Algorithm working....");

        MapLayers mapLayers = this.map.getLayers();
        TiledMapTileLayer tiledMapTileLayer = (TiledMapTileLayer)mapLayers.get(0);
        mapWidth = tiledMapTileLayer.getWidth();
        mapHeight = tiledMapTileLayer.getHeight();

        NanoTimer.start("Bresenham");

        // Replacing the array drops every cached TileVisi, including do-not-include marks that
        // were set while computing other origins.
        this.tilesVisibleToTile = new Bresenham.TileVisi[tiledMapTileLayer.getWidth()][tiledMapTileLayer.getHeight()];
        Loggy.Log("Bresenham reset tiles visibility Checked");

        this.tileChecked = new boolean[tiledMapTileLayer.getWidth()][tiledMapTileLayer.getHeight()];
        for (int x = 0; x < this.mapWidth; ++x) {
            for (int y = 0; y < this.mapHeight; ++y) {
                this.tileChecked[x][y] = false;
            }
        }

        Loggy.Log("Bresenham set units los - for all units");
        // Units standing on the same tile share one computation, because
        // resetVisibleTileListForUnit returns early for a tile that is already checked.
        List<Unit> unitsAlive = gameState.gameWorld.level.getUnits();
        int numUnitsAlive = unitsAlive.size();
        for (int i = 0; i < numUnitsAlive; ++i) {
            Unit unit = unitsAlive.get(i);
            if (unit.isDead()) {
                continue;
            }
            resetVisibleTileListForUnit(unit);
        }

        NanoTimer.end("Bresenham");
    }

    private void reset2dGrid(boolean[][] gridToReset, int gridWidth, int gridHeight) {
        for (int x = 0; x < gridWidth; ++x) {
            for (int y = 0; y < gridHeight; ++y) {
                gridToReset[x][y] = false;
            }
        }
    }

    /**
     * Creates the TileVisi for a tile on first use. It is called for the origin being computed,
     * and also for other tiles that need a do-not-include mark before they have been computed
     * themselves.
     */
    private Bresenham.TileVisi getTilesVisibleToTile(int unitStartX, int unitStartY) {
        if (this.tilesVisibleToTile[unitStartX][unitStartY] == null) {
            TiledMapTileLayer tiledMapTileLayer = (TiledMapTileLayer) this.map.getLayers().get(0);
            this.tilesVisibleToTile[unitStartX][unitStartY] = new Bresenham.TileVisi(tiledMapTileLayer.getWidth(), tiledMapTileLayer.getHeight());
        }
        return this.tilesVisibleToTile[unitStartX][unitStartY];
    }

    void setLineOfSightForTile(int tileStartX, int tileStartY) {

        // If already checked
        if (this.tileChecked[tileStartX][tileStartY]) {
            return;
        }

        // Line of sight is checked both ways - so that tile a sees b, and b sees a

        TileVisi tilesVisibleToThisTile = getTilesVisibleToTile(tileStartX, tileStartY);
        // Marking the origin visible first makes it the seed of the flood below and keeps both
        // passes from running a line to itself.
        tilesVisibleToThisTile.addToVisibleList(tileStartX, tileStartY);

        for (int x = 0; x < mapWidth; ++x) {
            for (int y = 0; y < mapHeight; ++y) {
                // Tiles already on the list are skipped, so the pass only tries tiles not yet
                // known to be visible.
                if (tilesVisibleToThisTile.isOnVisibleList(x, y)) {
                    continue;
                }
                checkLine(tileStartX, tileStartY, x, y, tilesVisibleToThisTile, false);
            }
        }
        // Must follow the forward pass, because it only runs reverse lines for tiles the forward
        // pass did not add.
        checkBothWaysAndAdd(tileStartX, tileStartY, tilesVisibleToThisTile);

        // Check LOS flood fill
        // Calculate any visible tiles not connected to this tile
        if (gridTemp == null) {
            gridTemp = new boolean[mapWidth][mapHeight];
        }
        // Cleared every time because the same grid is reused for every origin.
        reset2dGrid(gridTemp, mapWidth, mapHeight);

        // Flood from this tile through the connected visible tiles
        flood(tileStartX, tileStartY, gridTemp, tilesVisibleToThisTile);

        float thisTileElev = tileHelper.getElevationAtTile(tileStartX, tileStartY);
        for (int x = 0; x < mapWidth; ++x) {
            for (int y = 0; y < mapHeight; ++y) {
                if (gridTemp[x][y]) {
                    continue;
                }
                if (tilesVisibleToThisTile.isOnVisibleList(x, y)) {
                    float otherTileElevation = tileHelper.getElevationAtTile(x, y);
                    // Unconnected visible tiles on low ground are removed, and may not see this tile either
                    if ((thisTileElev < 1 && otherTileElevation < 1) || (thisTileElev > 0 && otherTileElevation < 1)) {
                        tilesVisibleToThisTile.removeFromVisibleList(x, y);
                        Bresenham.TileVisi tilesVisibleToThisHigherTile = getTilesVisibleToTile(x, y);
                        // addToDoNotIncludeList also clears any existing entry. Later
                        // addToVisibleList calls for this origin on that tile's list are ignored,
                        // even when that tile is computed afterwards.
                        tilesVisibleToThisHigherTile.addToDoNotIncludeList(tileStartX, tileStartY);
                    }
                }
            }
        }

        // Added after the flood, so they neither seed nor extend it; addToVisibleList discards
        // off-map coordinates and tiles on the do-not-include list.
        addDiagonallyAdjacentTiles(tileStartX, tileStartY, tilesVisibleToThisTile);

        this.tileChecked[tileStartX][tileStartY] = true;
    }

    private void addDiagonallyAdjacentTiles(int tileStartX, int tileStartY, TileVisi tilesVisibleToThisTile) {
        tilesVisibleToThisTile.addToVisibleList(tileStartX+1, tileStartY+1);
        tilesVisibleToThisTile.addToVisibleList(tileStartX+1, tileStartY-1);
        tilesVisibleToThisTile.addToVisibleList(tileStartX-1, tileStartY-1);
        tilesVisibleToThisTile.addToVisibleList(tileStartX-1, tileStartY+1);
    }

    /**
     * Work queue and scratch cursors reused across flood calls; flood clears the queue on entry.
     */
    private ArrayList<PointJP> q_pointList = new ArrayList<PointJP>();
    private PointJP north = new PointJP();
    private PointJP south = new PointJP();
    private PointJP east = new PointJP();
    private PointJP west = new PointJP();
    private int nextX;
    private int nextY;

    /**
     * Scanline flood fill over the tiles on the visible list, 4-connected, marking reached tiles
     * in grid. A dequeued point is dropped if it is off the map, not visible or already marked.
     * Otherwise the span is walked west from the point and east from the point plus one, marking
     * each tile and queuing unmarked visible tiles directly above and below it. Example: with
     * visible tiles x=3..6 on row 2 and start (4,2), the west walk marks 4 and 3 and stops at 2;
     * the east walk marks 5 and 6 and stops at 7.
     */
    private void flood(int x, int y, boolean[][] grid, TileVisi tilesVisibleToThisTile) {
        boolean padLeft = false;

        q_pointList.clear();
        q_pointList.add(new PointJP(x, y));
        while (!q_pointList.isEmpty()) {
            PointJP pointIn = q_pointList.get(0);
            // Taking from the front keeps this a FIFO queue; a tile may be queued more than once,
            // and the grid test above discards the repeats.
            q_pointList.remove(0);
            // check whether this point is inside the map
            if (!(pointIn.x >= 0 && pointIn.y >= 0 && pointIn.x < mapWidth && pointIn.y < mapHeight)) {
                // point outside the working area - go on
                continue;
            }
            if(!tilesVisibleToThisTile.isOnVisibleList(pointIn.x, pointIn.y)) {
                continue;
            }
            if (grid[pointIn.x][pointIn.y]) {
                continue;
            }

            padLeft = true;
            west.x = pointIn.x;
            west.y = pointIn.y;
            east.x = (pointIn.x+1);
            east.y = pointIn.y;

            while (padLeft) {
                // test whether this point is already marked
                if (west.x >= 0 && west.y >= 0 && west.x < mapWidth && west.y < mapHeight) {
                    if(tilesVisibleToThisTile.isOnVisibleList(west.x, west.y)){
                        if (grid[west.x][west.y]) {
                            padLeft = false;
                        }
                    } else {
                        padLeft = false;
                    }
                } else {
                    padLeft = false;
                }

                if (padLeft) {
                    grid[west.x][west.y] = true;

                    // test whether this point is already marked
                    nextX = west.x;
                    nextY = west.y + 1;
                    if (nextX >= 0 && nextY >= 0 && nextX < mapWidth && nextY < mapHeight && tilesVisibleToThisTile.isOnVisibleList(nextX, nextY)) {
                        if (!grid[nextX][nextY]) {
                            // there is a point to span above, so we need to add the above point to the working list
                            q_pointList.add(new PointJP(nextX, nextY));
                        }
                    }

                    nextX = west.x;
                    nextY = west.y - 1;
                    if (nextX >= 0 && nextY >= 0 && nextX < mapWidth && nextY < mapHeight && tilesVisibleToThisTile.isOnVisibleList(nextX, nextY)) {
                        if (!grid[nextX][nextY]) {
                            // here we got the same as for above
                            q_pointList.add(new PointJP(nextX, nextY));
                        }
                    }
                }
                west.x--;
            }

            // The east walk starts one tile right of the point, because the west walk already
            // marked the point itself.
            padLeft = true;
            while (padLeft) {
                // test whether this point is already marked
                if (east.x >= 0 && east.y >= 0 && east.x < mapWidth && east.y < mapHeight) {
                    if(tilesVisibleToThisTile.isOnVisibleList(east.x, east.y)){
                        if (grid[east.x][east.y]) {
                            padLeft = false;
                        }
                    } else {
                        padLeft = false;
                    }
                } else {
                    padLeft = false;
                }

                if (padLeft) {
                    grid[east.x][east.y] = true;

                    // we pad up and down in each step to catch up with the flanks of the area
                    nextX = east.x;
                    nextY = east.y + 1;
                    if (nextX >= 0 && nextY >= 0 && nextX < mapWidth && nextY < mapHeight && tilesVisibleToThisTile.isOnVisibleList(nextX, nextY)) {
                        if (!grid[nextX][nextY]) {
                            q_pointList.add(new PointJP(nextX, nextY));
                        }
                    }

                    nextX = east.x;
                    nextY = east.y - 1;
                    if (nextX >= 0 && nextY >= 0 && nextX < mapWidth && nextY < mapHeight && tilesVisibleToThisTile.isOnVisibleList(nextX, nextY)) {
                        if (!grid[nextX][nextY]) {
                            q_pointList.add(new PointJP(nextX, nextY));
                        }
                    }
                }
                east.x++;
            }
        }
    }


    /**
     * Walks lines in the opposite direction, from each still-unseen tile toward the origin, and
     * adds that tile if its line reaches the origin. A forward line never adds a destination lower
     * than the origin, because isTerrainBlockingView sets skipPoint on that final step. Apart from
     * the diagonal neighbours, lower tiles can therefore only join through this pass.
     */
    private void checkBothWaysAndAdd(int tileStartX, int tileStartY, TileVisi tilesVisibleToThisTile) {
        for (int x = 0; x < mapWidth; ++x) {
            for (int y = 0; y < mapHeight; ++y) {
                if (tilesVisibleToThisTile.isOnVisibleList(x, y)) {
                    continue;
                }
                checkLine(x, y, tileStartX, tileStartY, tilesVisibleToThisTile, true);
            }
        }
    }

    /**
     * Truncates the unit's float position to a tile and computes that tile's line of sight unless
     * the tile is off the map or already cached; setup must already have allocated tileChecked.
     */
    void resetVisibleTileListForUnit(Unit unit) {
        if (unit.isDead()) {
            return;
        }

        // TODO: If unit is the same as a previous one:
        // TODO: Use previously calculated tilesVisibleToThisTile grid - and just reset the 'origin' one
        int unitStartX = (int) unit.getPosition().x;
        int unitStartY = (int) unit.getPosition().y;
        if (this.gameState.gameWorld.tileHelper.isInBounds(unitStartX, unitStartY)) {
            if (this.tileChecked[unitStartX][unitStartY]) {
                return;
            }
            setLineOfSightForTile(unitStartX, unitStartY);
        }
    }

    /**
     * Visibility record for one origin tile: tilesVisibleToTile marks the tiles it sees, and
     * tilesDoNotInclude marks tiles that may never be added again, even after removal. The class
     * is non-static, so each instance belongs to a Bresenham.
     */
    public class TileVisi {
        boolean[][] tilesVisibleToTile;
        boolean[][] tilesDoNotInclude;
        int mapHeight;
        int mapWidth;

        TileVisi(int mapWidth, int mapHeight) {
            this.mapHeight = mapHeight;
            this.mapWidth = mapWidth;
            this.tilesVisibleToTile = new boolean[mapWidth][mapHeight];
            this.tilesDoNotInclude = new boolean[mapWidth][mapHeight];

        }

        /**
         * Returns the live array, so writes through it change this record.
         */
        boolean[][] getGrid() {
            return this.tilesVisibleToTile;
        }

        /**
         * The only bounds-checked mutator; it silently ignores off-map tiles, repeats and tiles on
         * the do-not-include list.
         */
        void addToVisibleList(int x, int y) {
            if (x < 0 || y < 0 || y >= this.mapHeight || x >= this.mapWidth) {
                return;
            }

            if (this.tilesVisibleToTile[x][y]) {
                return;
            }

            if (tilesDoNotInclude[x][y]) {
                return;
            }

            this.tilesVisibleToTile[x][y] = true;
        }

        /**
         * The caller must pass on-map coordinates: unlike addToVisibleList, this method and the
         * ones below index the arrays directly and throw on out-of-range values.
         */
        void addToDoNotIncludeList(int x, int y) {
            if (tilesDoNotInclude[x][y]) {
                return;
            }

            removeFromVisibleList(x, y);
            this.tilesDoNotInclude[x][y] = true;
        }

        void removeFromVisibleList(int x, int y) {
            if (this.tilesVisibleToTile[x][y]) {
                this.tilesVisibleToTile[x][y] = false;
            }
        }

        boolean isOnVisibleList(int x, int y) {
            return this.tilesVisibleToTile[x][y];
        }
    }


    /**
     * Per-line state shared by checkLine and its helpers; checkLine resets the counters and
     * startX/startY at the start of each line.
     */
    private int numTimesCheckLineDebug = 0;
    private int timesTerrainBlockedLineInARow = 0;
    private int timesHighElevationBlockedLineInARow = 0;
    private int timesLowElevationBlockedLineInARow = 0;
    private int startX;
    private int startY;
    /**
     * Set during a step to keep that step's tile from being added; it is cleared at the top of
     * each step.
     */
    private boolean skipPoint = false;

    /**
     * Walks from the start tile to the end tile one axis step at a time. It adds the end tile (or,
     * when checkingToTile, the start tile) only if every step is reached without a block.
     * Intermediate tiles are never added here, so skipPoint only has an effect on the final step.
     */
    private void checkLine(int startX, int startY, int tileEndX, int tileEndY, TileVisi tilesVisibleToThisTile, boolean checkingToTile) {

        numTimesCheckLineDebug++;
        timesTerrainBlockedLineInARow = 0;
        timesHighElevationBlockedLineInARow = 0;
        timesLowElevationBlockedLineInARow = 0;

        this.startX = startX;
        this.startY = startY;

        int dx;
        int dy;
        int sx;
        int sy;

        int x1 = startX;
        int y1 = startY;
        int x2 = tileEndX;
        int y2 = tileEndY;

        //distance, travel
        dx = Math.abs(x2 - x1);
        // dy is kept negative so that err = dx + dy is the usual Bresenham error term.
        dy = -Math.abs(y2 - y1);

        //# direction of the point
        sx = x1 < x2 ? 1 : -1;
        sy = y1 < y2 ? 1 : -1;

        int err = dx + dy;
        int e2;

        while (x1 != x2 || y1 != y2) {
            skipPoint = false;
            e2 = 2 * err;
            // Only one axis moves per step, so the path is 4-connected with no diagonal moves.
            // Example: from (0,0) to (2,1), dx=2, dy=-1, err=1. Step 1: e2=2 and 3>0, so x moves
            // to (1,0) and err=0. Step 2: e2=0 and 1>2 fails, so y moves to (1,1) and err=2. Step
            // 3: e2=4, so x moves to (2,1) and the loop ends.
            if (e2 - dy > dx - e2) {
                err += dy;
                x1 += sx;
            } else {
                err += dx;
                y1 += sy;
            }

            if (y1 != this.startY || x1 != this.startX) {
                // stop the line as soon as terrain or elevation blocks the view
                if ((isTerrainBlockingView(this.startX, this.startY, x1, y1)) || (isElevationBlockingView(this.startX, this.startY, x1, y1))) {
                    return;
                }
            }
            if (skipPoint) {
                continue;
            }
            addNewPointToListIfReachedDestination(x1, y1, tileEndX, tileEndY, tilesVisibleToThisTile, checkingToTile);
        }
    }

    /**
     * Checks only whether this step is the end tile. In the reverse pass the line runs from the
     * other tile to the origin, so reaching the end records the line's start, held in
     * this.startX/startY, as visible from the origin.
     */
    private void addNewPointToListIfReachedDestination(int x1, int y1, int tileEndX, int tileEndY, TileVisi tilesVisibleToThisTile, boolean checkingToTile) {
        if(checkingToTile) {
            // checking if OTHER tile (the line start) can see THIS tile
            if (x1 == tileEndX && y1 == tileEndY) {
                tilesVisibleToThisTile.addToVisibleList(this.startX, this.startY);
            }
        } else {
            // run from this tile to other tile
            if (x1 == tileEndX && y1 == tileEndY) {
                tilesVisibleToThisTile.addToVisibleList(x1, y1);
            }
        }
    }

    /**
     * Terrain blocks every step after the first blocking tile on the line, but not the blocking
     * tile itself: the first hit bumps the counter and returns false, and every later step that is
     * not lower than the start returns true. Example: terrain codes 1, 3, 1 along a line block at
     * the third tile. A step lower than the start is never blocked by terrain, even after a
     * blocking tile, but it gets skipPoint.
     */
    private boolean isTerrainBlockingView(int tileStartX, int tileStartY, int tileEndX, int tileEndY) {

        // Don't worry about terrain if viewing downwards
        if (tileHelper.getElevationAtTile(tileEndX, tileEndY) < tileHelper.getElevationAtTile(tileStartX, tileStartY)) {
            skipPoint = true;
            return false;
        }

        // if already blocked, stays blocked
        if (timesTerrainBlockedLineInARow > 0) {
            return true;
        }
        int terrain = tileHelper.getTerrainAtTile(tileEndX, tileEndY);
        // Only the codes listed below count as blocking; any other code leaves the counter
        // unchanged.
        switch (terrain) {
            case 0:
                timesTerrainBlockedLineInARow++;
                break;
            case 3:
                timesTerrainBlockedLineInARow++;
                break;
            case 5:
                timesTerrainBlockedLineInARow++;
                break;
            case 7:
                timesTerrainBlockedLineInARow++;
                break;
            case 10:
                timesTerrainBlockedLineInARow++;
                break;
            case 13:
                timesTerrainBlockedLineInARow++;
                break;
            case 15:
                timesTerrainBlockedLineInARow++;
                break;
            case 16:
                timesTerrainBlockedLineInARow++;
                break;
        }
        return false;
    }


    /**
     * @param fromX - startX (this one can see further from its elevation) - used for determining elevation
     * @param fromY
     * @param toX - other tile that fromX is viewing
     * @param toY
     */
    private boolean isElevationBlockingView(int fromX, int fromY, int toX, int toY) {

        // tileStartXElevation is the viewer's elevation and tileStartYElevation is the viewed
        // step's. Only viewer elevations 0, 1 and 9 are handled; any other viewer elevation never
        // blocks or skips here. Only the elevation-0 case can return true: after the first step
        // above 0, every later step is blocked, while that first higher tile itself stays
        // reachable.
        int tileStartXElevation = this.tileHelper.getElevationAtTile(fromX, fromY);
        int tileStartYElevation = this.tileHelper.getElevationAtTile(toX, toY);

        // Standing on low
        if (tileStartXElevation == 0) {
            // if high elevation previously in loop
            if (timesHighElevationBlockedLineInARow > 0) {
                return true;
            }
            // viewing upwards
            if (tileStartYElevation > 0) {
                timesHighElevationBlockedLineInARow++;
            }
        }

        // Standing on mid
        if (tileStartXElevation == 1) {
            // if viewing up
            if (tileStartYElevation >= 1) {
                timesHighElevationBlockedLineInARow++;
            }
            // if viewing down
            if (tileStartYElevation < 1) {
                // From elevation 1, a lower step is skipped once any earlier step at elevation 1
                // or above has been passed on the same line.
                timesLowElevationBlockedLineInARow++;
                // if already viewing up, skip this point
                if (timesLowElevationBlockedLineInARow > 0) {
                    if (timesHighElevationBlockedLineInARow > 0) {
                        skipPoint = true;
                    }
                }
            }
        }
        // From elevation 9, every lower step is skipped, but nothing is blocked.
        if (tileStartXElevation == 9) {
            // if viewing down
            if (tileStartYElevation < 9) {
                timesLowElevationBlockedLineInARow++;
                if (timesLowElevationBlockedLineInARow > 0) {
                    skipPoint = true;
                }
            }
        }
        return false;
    }
}
