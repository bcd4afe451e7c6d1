/*
 * Computes, for each tile a living unit stands on, which map tiles are in its line of sight, and
 * then builds a per-country visibility grid. setup allocates the per-tile caches and runs
 * setLineOfSightForTile once per occupied origin tile. That method traces a stepped line from the
 * origin to every tile with checkLine, then traces back from each tile still unseen, then prunes
 * low-ground tiles that the flood fill cannot reach. checkLine shares its blocking counters and
 * the skipPoint flag with isTerrainBlockingView and isElevationBlockingView through fields, so
 * only one line can be walked at a time. Results are cached per origin in TileVisi objects until
 * the next setup.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Bresenham {

    /**
     * Indexed [x][y] by origin tile and filled lazily by getTilesVisibleToTile. An entry can exist
     * before its own origin is computed, because the pruning pass in setLineOfSightForTile writes
     * do-not-include marks into other tiles' entries.
     */
    public TileVisi[][] tilesVisibleToTile;

    /**
     * Marks origins whose visibility is already computed. Only setup reallocates it, so repeated
     * requests for the same tile reuse the cached TileVisi.
     */
    public boolean[][] tileChecked;

    TileHelper tileHelper;
    GameState gameState;
    Unit curUnit;
    int mapWidth;
    int mapHeight;

    PointJP north = new PointJP();
    PointJP south = new PointJP();
    PointJP east = new PointJP();
    PointJP west = new PointJP();

    /**
     * Elevation and terrain arrays are read once here and indexed [x][y], like every grid in this
     * class.
     */
    public Bresenham(GameState gameState){
        this.gameState = gameState;
        map = gameState.gameWorld.map;
        tileHelper = gameState.gameWorld.tileHelper;
        elevationAtTile = tileHelper.getElevationAtTileArray();
        terrainAtTile = tileHelper.getTerrainAtTileArray();

    }

    /**
     * Order matters: the grids must be allocated before unit line of sight runs, because
     * resetVisibleTileListForUnit indexes tileChecked. Countries are numbered 0 to numCountries-1,
     * and lineOfSightCountryGrid must have at least that many first-level entries.
     */
    public void setup(boolean lineOfSightCountryGrid[][][], int numCountries){
        GameJP.Log("Bresenham Line Algorithm working....");

        TiledMapTileLayer tml = (TiledMapTileLayer)map.getLayers().get(0);

        mapWidth = tml.getWidth();
        mapHeight = tml.getHeight();

        long nanoStart = System.nanoTime();

        tilesVisibleToTile = new TileVisi[tml.getWidth()][tml.getHeight()];

        GameJP.Log("Bresenham reset tiles visibility Checked");
        tileChecked = new boolean[tml.getWidth()][tml.getHeight()];

        for(int x=0;x<mapWidth;x++){
            for(int y=0;y<mapHeight;y++){
                tileChecked[x][y] = false;
            }
        }

        GameJP.Log("Bresenham set units los - for all units");

        Unit curUnit;
        int i;
        int size;

        List<Unit>localArray = gameState.gameWorld.level.getUnits();
        size = localArray.size();
        // Dead units are skipped. Several units on one tile cost a single computation, because
        // tileChecked is set after the first.
        for(i=0;i<size;i++){
            curUnit = localArray.get(i);

            if(curUnit.isDead()==false){
                resetVisibleTileListForUnit(curUnit);
            }
        }

        GameJP.Log("Bresenham set countries los");
        for(i = 0; i<numCountries; i++){
            resetCountriesLOS(lineOfSightCountryGrid, i);
        }

        GameJP.Log("Bresenham Line Algorithm setup() DONE! checked lines :" + numTimesCheckLineDebug);
        GameJP.Log("Bresenham Line Algorithm setup() DONE! time taken in nano :" + (System.nanoTime()-nanoStart));
    }

    /**
     * Clears the first w columns and h rows; the grid must be at least w by h.
     */
    void reset2dGrid(boolean[][] grid, int w, int h){
        for(int x = 0; x<w; x++){
            for(int y = 0; y<h; y++){
                grid[x][y] = false;
            }
        }
    }

    /**
     * Creates a map-sized TileVisi on first request for an origin and returns the same object
     * afterwards.
     */
    TileVisi getTilesVisibleToTile(int x, int y){

        if(tilesVisibleToTile[x][y]==null){
            TiledMapTileLayer tml = (TiledMapTileLayer)map.getLayers().get(0);
            tilesVisibleToTile[x][y] = new TileVisi(tml.getWidth(), tml.getHeight());
        }

        return tilesVisibleToTile[x][y];
    }



    public void setLineOfSightForTileNight(int x0, int y0){

    }

    public void setLineOfSightForTile(int x0, int y0){

        System.nanoTime();

        if(tileChecked[x0][y0]==false){

            TileVisi tileVisi = getTilesVisibleToTile(x0,y0);

            // The origin always counts as visible to itself.
            tileVisi.addToVisibleList(x0,y0);

            int x1, y1;

            for(x1=0;x1<mapWidth;x1++){
                for(y1=0;y1<mapHeight;y1++){

                    // Tiles already on the list, such as the origin, are not traced again.
                    if(!tileVisi.isOnVisibleList(x1, y1)){
                        checkLine(x0, y0, x1, y1, tileVisi, false);
                    }

                }
            }

            // Second pass traces from each still-unseen tile back toward the origin, so blocking
            // is judged from that tile's elevation instead.
            checkBothWaysAndAdd(x0, y0, tileVisi);

            // One scratch grid is allocated lazily and reused for every origin, so it must be
            // cleared before each flood.
            if(gridTemp == null){
                gridTemp = new boolean[mapWidth][mapHeight];
            }

            reset2dGrid(gridTemp, mapWidth, mapHeight);

            flood(x0, y0, gridTemp, tileVisi);

            float startElevtaion = elevationAtTile[x0][y0];

            // low ground tiles not reached by the flood fill from the origin are hidden both ways
            for(int x=0;x<mapWidth;x++){
                for(int y=0;y<mapHeight;y++){
                    if(gridTemp[x][y]==false){
                        if(tileVisi.isOnVisibleList(x, y)==true){
                            float checkElevtaion = elevationAtTile[x][y];
                            // Pruning applies only when both the origin and the tile have
                            // elevation below 1. The origin is also placed on that tile's
                            // do-not-include list, so that tile's own later computation cannot add
                            // the origin back.
                            if(startElevtaion<1 && checkElevtaion<1){
                                tileVisi.removeFromVisibleList(x, y);

                                TileVisi visible = getTilesVisibleToTile(x, y);
                                visible.addToDoNotIncludeList(x0, y0);
                            }
                        }
                    }
                }
            }

            // Diagonals are added after the flood, so they play no part in connectivity.
            // addToVisibleList drops those off the map or on the do-not-include list.
            addDiagonallyAdjacentTiles(x0, y0, tileVisi);

            tileChecked[x0][y0] = true;
        }
    }

    /**
     * These four corner tiles become visible even when checkLine's stepped path to them would have
     * been blocked.
     */
    void addDiagonallyAdjacentTiles(int x, int y, TileVisi tileVisi){
        /*
        + _ +
        _ X _
        + _ +

         */

        tileVisi.addToVisibleList(x+1, y+1);
        tileVisi.addToVisibleList(x+1, y-1);
        tileVisi.addToVisibleList(x-1, y-1);
        tileVisi.addToVisibleList(x-1, y+1);



    }

    /**
     * Scanline flood fill that marks in grid every visible tile connected to the start through
     * 4-neighbour steps over visible tiles. A tile that is not visible, or is already marked,
     * stops a run.
     */
    void flood(int nodeX, int nodeY, boolean[][] grid, TileVisi tileVisi){

        TiledMapTileLayer tml = (TiledMapTileLayer)map.getLayers().get(0);

        // q is a shared field, so a flood cannot nest inside another.
        q.clear();
        q.add(new PointJP(nodeX, nodeY));

        while(q.isEmpty()==false){
            // Taking from index 0 makes the queue first-in, first-out.
            PointJP pos = q.get(0);
            q.remove(0);

            if(pos.x<mapWidth && pos.x>=0 && pos.y<mapHeight && pos.y>=0 &&tileVisi.isOnVisibleList(pos.x, pos.y)==true&&grid[pos.x][pos.y]==false){
                west.x = pos.x; west.y=pos.y;
                // East starts one column right because the west run already marks pos itself.
                east.x = pos.x+1; east.y = pos.y;

                while(west.x<mapWidth && west.x>=0 && west.y<mapHeight && west.y>=0 &&tileVisi.isOnVisibleList(west.x, west.y)==true&&grid[west.x][west.y]==false){
                    grid[west.x][west.y] = true;
                    nextX = west.x;
                    nextY = west.y+1;

                    // Neighbours are marked only when their run is filled, so the same point can
                    // be queued twice; the check at dequeue discards the repeat.
                    if(nextX<mapWidth && nextX>=0 && nextY<mapHeight && nextY>=0 &&tileVisi.isOnVisibleList(nextX, nextY)==true&&grid[nextX][nextY]==false){
                        q.add(new PointJP(nextX, nextY));
                    }

                    nextX = west.x;
                    nextY = west.y-1;

                    if(nextX<mapWidth && nextX>=0 && nextY<mapHeight && nextY>=0 &&tileVisi.isOnVisibleList(nextX, nextY)==true&&grid[nextX][nextY]==false){
                        q.add(new PointJP(nextX, nextY));
                    }
                    west.x--;
                }

                while(east.x<mapWidth && east.x>=0 && east.y<mapHeight && east.y>=0 &&tileVisi.isOnVisibleList(east.x, east.y)==true&&grid[east.x][east.y]==false){
                    grid[east.x][east.y] = true;

                    nextX = east.x;
                    nextY = east.y+1;

                    if(nextX<mapWidth && nextX>=0 && nextY<mapHeight && nextY>=0 &&tileVisi.isOnVisibleList(nextX, nextY)==true&&grid[nextX][nextY]==false){
                        q.add(new PointJP(nextX, nextY));
                    }

                    nextX = east.x;
                    nextY = east.y-1;


                    if(nextX<mapWidth && nextX>=0 && nextY<mapHeight && nextY>=0 &&tileVisi.isOnVisibleList(nextX, nextY)==true&&grid[nextX][nextY]==false){
                        q.add(new PointJP(nextX, nextY));
                    }
                    east.x++;
                }
            }
        }
    }

    /**
     * Tiles made visible by an earlier reverse trace in the same loop are skipped by later
     * iterations.
     */
    void checkBothWaysAndAdd(int x0, int y0, TileVisi tileVisi){
        int x1;
        int y1;
        for(x1=0;x1<mapWidth;x1++){
            for(y1=0;y1<mapHeight;y1++){
                if(tileVisi.isOnVisibleList(x1, y1)==false){
                    // With oppDir true, checkLine adds its start, the candidate tile, when the
                    // line reaches the origin.
                    checkLine(x1, y1, x0, y0, tileVisi, true);
                }
            }
        }

    }

    /**
     * Fractional positions are truncated to the tile index.
     */
    public void resetVisibleTileListForUnit(Unit unit){

        if(unit.isDead()==false){

            Vector2 unitPos = unit.getPosition();

            int x0 = (int)unitPos.x;
            int y0 = (int) unitPos.y;

            if(tileChecked[x0][y0]==false){
                setLineOfSightForTile(x0, y0);
            }
        }
    }

    public void resetCountriesLOS(boolean lineOfSightCountryGrid[][][], int country){

        TiledMapTileLayer tml = (TiledMapTileLayer)map.getLayers().get(0);

        // These locals shadow the fields but hold the same layer-0 sizes.
        int mapHeight = tml.getHeight();
        int mapWidth = tml.getWidth();

        for(int x=0;x<mapWidth;x++){
            for(int y=0;y<mapHeight;y++){
                lineOfSightCountryGrid[country][x][y]=false;
            }
        }

        List<Unit>localArray = gameState.gameWorld.level.getUnits();
        Unit curUnit;
        int size = localArray.size();

        for(int i=0;i<size;i++){
            curUnit = localArray.get(i);

            // The country grid ends up as the union over that country's living units, each tested
            // tile by tile through lineOfSightManager.
            if(curUnit.isDead()==false&&curUnit.getCountry()==country){

                for(int x=0;x<mapWidth;x++){
                    for(int y=0;y<mapHeight;y++){
                        if(gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(curUnit, x, y)==true){
                            lineOfSightCountryGrid[curUnit.getCountry()][x][y] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scratch fields for flood, reused instead of allocating locals.
     */
    int nextX, nextY;
    ArrayList<PointJP> q = new ArrayList<>();
    /**
     * Line-walk state is held in fields, so a nested call to checkLine would overwrite it.
     */
    int xDist;
    int yDist;
    int xStep;
    int yStep;
    int error;
    int startX, startY;

    /**
     * Reset at the start of each checkLine and carried across its steps, so a tile can be blocked
     * by something met earlier on the same line.
     */
    int timesTerrainBlockedLineInARow = 0;
    int timesHighElevationBlockedLineInARow = 0;
    int timesLowElevationBlockedLineInARow = 0;
    TiledMap map;
    boolean[][] gridTemp;


    /**
     * Set by the blocking helpers for the current step and cleared by checkLine before each step;
     * a skipped endpoint is not added.
     */
    boolean skipPoint = false;

    void checkLineOLD(int x, int y, int x1, int y1, boolean[][] grid){
        int x0 = x;
        int y0 = y;

        timesTerrainBlockedLineInARow = 0;
        timesHighElevationBlockedLineInARow = 0;
        timesLowElevationBlockedLineInARow = 0;

        int startX = x0;
        int startY = y0;
        int dx = Math.abs(x1-x0);
        int dy = Math.abs(y1-y0);
        int sx = x0<x1?+1:-1;
        int sy = y0<y1?+1:-1;
        int err = dx-dy;

        while(true){
            skipPoint = false;
            if(y0!=startY||x0!=startX)return;

            if(skipPoint==false&&grid[x0][y0]==false){
                grid[x0][y0] = true;
            }

            if(x0==x1&&y0==y1)break;

            int e2 = err*2;
            if(e2>-dy){
                err -= dy;
                x0 += sx;
            }
            if(e2<dx){
                err += dx;
                y0 += sy;
            }
        }
    }

    int numTimesCheckLineDebug=0;
    /**
     * Walks a 4-connected path from (x0,y0) toward (x1,y1), moving along only one axis per step.
     * It stops on a block, and adds a tile only when the endpoint itself is reached.
     */
    void checkLine(int x0, int y0, int x1, int y1, TileVisi tileVisi, boolean oppDir){

        numTimesCheckLineDebug++;

        timesTerrainBlockedLineInARow = 0;
        timesHighElevationBlockedLineInARow = 0;
        timesLowElevationBlockedLineInARow = 0;

        startX = x0;
        startY = y0;
        xDist = Math.abs(x1-x0);
        // yDist is stored negative, so error starts as |dx|-|dy|.
        yDist = -Math.abs(y1-y0);
        xStep = x0<x1?+1:-1;
        yStep = y0<y1?+1:-1;

        error = xDist+yDist;

        while(true) {

            if (x0 == x1 && y0 == y1) break;
            skipPoint = false;
            // Equivalent to 4*error > xDist+yDist. Example (0,0) to (2,1): error 1 gives
            // horizontal to (1,0) with error 0, then vertical to (1,1) with error 2, then
            // horizontal to (2,1).
            if (error*2 - yDist > xDist - error*2) {
                //horizontal
                error += yDist;
                x0 += xStep;
            } else {
                //vertical
                error += xDist;
                y0 += yStep;
            }

            if(y0==startY&&x0==startX){
                // same tile, never blocked
            }else{
                // Terrain is tested before elevation; either block ends the line without adding
                // the endpoint.
                boolean blocked = isTerrainBlockingView(startX, startY, x0, y0);
                if(blocked==true)break;

                boolean blockedElevation = isElevationBlockingView(startX, startY, x0, y0);
                if(blockedElevation==true)break;
            }

            // Continuing reaches the loop-top check, which exits when this step was the endpoint,
            // so a skipped endpoint is never added.
            if(skipPoint==true)continue;



            // Only the endpoint is ever added; tiles passed on the way are not marked visible.
            if(x0==x1&&y0==y1){
                if(oppDir==false){
                    tileVisi.addToVisibleList(x0, y0);
                }else{
                    tileVisi.addToVisibleList(startX, startY);
                }

            }
        }
    }

    /**
     * Visibility set for one origin tile, plus a do-not-include grid that vetoes later additions.
     */
    public class TileVisi{
        boolean[][] tilesVisibleToTile;

        public TileVisi(int mapWidth, int mapHeight){
            this.mapHeight = mapHeight;
            this.mapWidth = mapWidth;
            tilesVisibleToTile = new boolean[mapWidth][mapHeight];
            tilesDoNotInclude = new boolean[mapWidth][mapHeight];
        }

        boolean[][] getGrid(){
            return tilesVisibleToTile;
        }

        int mapHeight;
        int mapWidth;
        boolean[][] tilesDoNotInclude;

        public void addToVisibleList(int x, int y){
            if(x<0 || y<0 || y>=mapHeight || x>=mapWidth)return;
            // A do-not-include mark overrides any attempt to add the tile.
            if(tilesVisibleToTile[x][y]==false&&tilesDoNotInclude[x][y]==false){
                tilesVisibleToTile[x][y]=true;
            }
        }

        /**
         * Unlike addToVisibleList, this does no bounds check, so callers must pass on-map tiles.
         */
        public void addToDoNotIncludeList(int x, int y){
            if(tilesDoNotInclude[x][y]==false){
                removeFromVisibleList(x, y);
                tilesDoNotInclude[x][y]=true;
            }
        }

        public void removeFromVisibleList(int x, int y){
            if(tilesVisibleToTile[x][y]==true){
                tilesVisibleToTile[x][y]=false;
            }
        }

        /**
         * No bounds check; flood tests bounds before calling.
         */
        public boolean isOnVisibleList(int x, int y){
            return tilesVisibleToTile[x][y];
        }
    }

    boolean isTerrainBlockingView(int x0, int y0, int x, int y){

        boolean blocked = false;

        // Tiles lower than the origin are skipped without a terrain test, and the counter is left
        // untouched, so earlier blocking terrain does not block them.
        if(elevationAtTile[x][y]<elevationAtTile[x0][y0]){
            skipPoint = true;
        }else{

            // The blocking tile itself returns false; only tiles after it are blocked. Example:
            // origin, plain, then a case-5 tile, then plain gives a block at the fourth tile.
            if(timesTerrainBlockedLineInARow>0){
                blocked = true;
            }else{
                // view-blocking terrain types block every tile after them on the line
                switch(terrainAtTile[x][y]){

                    case 0:timesTerrainBlockedLineInARow++; break;
                    case 3:timesTerrainBlockedLineInARow++; break;
                    case 5:timesTerrainBlockedLineInARow++; break;
                    case 7:timesTerrainBlockedLineInARow++; break;
                    case 10:timesTerrainBlockedLineInARow++; break;
                    case 13:timesTerrainBlockedLineInARow++; break;
                    case 15:timesTerrainBlockedLineInARow++; break;
                    case 16:timesTerrainBlockedLineInARow++; break;

                }
            }
        }

        return blocked;
    }

    int elevationAtTile[][];
    int terrainAtTile[][];

    /**
     * Returns true only when the origin elevation is 0 and a higher tile appeared earlier on the
     * line. Elevations 1 and 9 only set skipPoint, and any other origin elevation has no effect.
     */
    boolean isElevationBlockingView(int x0, int y0, int x, int y){
        //if higher elevation blocks ALL above lower terrain blocked

        boolean blocked = true;

        int startElevation = elevationAtTile[x0][y0];
        int terrainElevation = elevationAtTile[x][y];
        if(startElevation==0) {
            // Example: from elevation 0 over tiles 0, 1, 1, the first 1 is counted but passes, and
            // the second is blocked.
            if(timesHighElevationBlockedLineInARow > 0)return blocked;

            if (terrainElevation > startElevation) {
                timesHighElevationBlockedLineInARow++;
            }
        }
        if(startElevation==1){

            if(terrainElevation>=1){
                timesHighElevationBlockedLineInARow++;
            }

            // From elevation 1, a lower tile is skipped once any tile at 1 or higher has been
            // passed; the target tile itself counts if it is high.
            if(terrainElevation<1){
                timesLowElevationBlockedLineInARow++;
                if(timesLowElevationBlockedLineInARow>0 && timesHighElevationBlockedLineInARow>0){
                    skipPoint = true;
                }
            }

        }
        // From elevation 9, every lower tile is skipped, so the forward trace never adds a lower
        // target.
        if(startElevation==9){
            if(terrainElevation<9){
                timesLowElevationBlockedLineInARow++;
                if(timesLowElevationBlockedLineInARow>0){
                    skipPoint = true;
                }
            }
        }

        return false;


    }

}
