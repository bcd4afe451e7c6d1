/*
 * Splits the first map layer into a 5 by 5 grid of near-equal cells, maps a tile coordinate to its
 * cell, and checks whether a cell holds a living enemy. buildGrid fills colW, rowH and grid.
 * Before it runs, every size is 0, so getGridPositionForTile maps every tile to cell (0,0) and
 * grid is null. gridOutputter logs the built grid and the general's brigadiers for inspection.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class GridOHelper {
    public final static int GRID_WIDTH = 5;
    public final static int GRID_HEIGHT = 5;

    GameState gameState;
    General general;

    int[] colW = new int[GRID_WIDTH]; //width of each grid column.
    int[] rowH = new int[GRID_HEIGHT]; //height of each grid row.
    /**
     * Indexed as grid[x][y]; null until buildGrid runs, which is what isGridBuilt tests.
     */
    GridAi[][] grid;


    public GridOHelper(GameState gameState, General general) {
        this.gameState = gameState;
        this.general = general;
    }

    public boolean isGridBuilt() {
        if (grid != null) return true;
        return false;
    }

    public void buildGrid() {
        // Grid dimensions come from layer 0's width and height in tiles.
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        grid = new GridAi[GRID_WIDTH][GRID_HEIGHT];
        //define w for each column, and h for each row:
        int counter = tileLayer.getHeight() % GRID_HEIGHT;
        for (int y = 0; y < GRID_HEIGHT; y++) {
            rowH[y] = tileLayer.getHeight() / GRID_HEIGHT;
            if (counter > 0) {
                rowH[y]++;
                counter--;
            }
            if (counter > 0 && y == GRID_HEIGHT - 1) {
                rowH[y] += counter; //if any remaining then give them to the last row.
            }
        }

        // Same split for columns; for example, a width of 32 gives 7, 7, 6, 6 and 6.
        counter = tileLayer.getWidth() % GRID_WIDTH;
        for (int x = 0; x < GRID_WIDTH; x++) {
            colW[x] = tileLayer.getWidth() / GRID_WIDTH;
            if (counter > 0) {
                colW[x]++;
                counter--;
            }
            if (counter > 0 && x == GRID_WIDTH - 1) {
                colW[x] += counter; //if any remaining then give them to the last column.
            }
        }


        //////////////////////////////////////////////////
        //Add the GridAi's now we have all their individual w and h:
        for (int y = 0; y < GRID_HEIGHT; y++) {

            for (int x = 0; x < GRID_WIDTH; x++) {

                // A cell's start is the sum of the sizes of all earlier columns or rows; with
                // widths 7, 7, 6, 6, 6, column 2 starts at tile 14.
                int posX = 0;
                for (int i = 0; i < colW.length; i++) {
                    if (x > i) {
                        posX += colW[i];
                    }
                }
                int posY = 0;
                for (int i = 0; i < rowH.length; i++) {
                    if (y > i) {
                        posY += rowH[i];
                    }
                }
                grid[x][y] = new GridAi(posX, posY, colW[x], rowH[y], x, y);

            }
        }

    }

    /**
     * Accumulates each column's start and picks the first column whose span covers x, then does
     * the same for rows. With widths 7, 7, 6, 6, 6, x = 15 lies in 14 to 19, giving gridX 2.
     * Coordinates outside the map keep the default of 0.
     */
    public PointJP getGridPositionForTile(int x, int y) {
        //declare default values (these should get overridden in the below "if"s):
        int gridX = 0;
        int gridY = 0;

        int tempX = 0;
        boolean xFound = false;
        for (int i = 0; i < colW.length; i++) {
            if (!xFound) {
                if (x >= tempX) {
                    if (x < tempX + colW[i]) {
                        gridX = i;
                        xFound = true;
                    }
                }
                tempX += colW[i];
            }
        }

        int tempY = 0;
        boolean yFound = false;
        for (int i = 0; i < rowH.length; i++) {
            if (!yFound) {
                if (y >= tempY) {
                    if (y < tempY + rowH[i]) {
                        gridY = i;
                        yFound = true;
                    }
                }
                tempY += rowH[i];
            }
        }
        PointJP point = new PointJP(gridX, gridY);
        return point;
    }

    /**
     * Scans every unit in the level and maps each living enemy's tile to its cell, returning false
     * at the first enemy found in the given cell.
     */
    public boolean isGridEmptyOfEnemy(int gridX, int gridY, Unit usersUnit) {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit otherUnit = gameState.gameWorld.level.getUnits().get(i);
            if (usersUnit.isEnemy(otherUnit) && (!otherUnit.isDead())) {

                PointJP enemyGrid = getGridPositionForTile((int) otherUnit.getPosition().x, (int) otherUnit.getPosition().y);
                if (enemyGrid.x == gridX) {
                    if (enemyGrid.y == gridY) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public GridAi[][] getGrid() {
        return grid;
    }


    //UTILITY METHODS:
    //////////////////////////////////////////////////////
    //gridOutputter prints rows from the highest y down:
    public void gridOutputter() {

        // Needs buildGrid first, since it reads every cell; each block prints rows from the
        // highest y index down, with values separated by dots.
        String gridOutput = "\ngridOutputting (the grid is in Tiled coords):\n";
        GameJP.Log(gridOutput);

        gridOutput = "HEIGHTs:\n";
        for (int y = GRID_HEIGHT - 1; y > -1; y--) {
            for (int x = 0; x < GRID_WIDTH; x++) {

                gridOutput += grid[x][y].h + ".";
            }
            gridOutput += "\n";
        }
        GameJP.Log(gridOutput);

        gridOutput = "WIDTHs:\n";
        for (int y = GRID_HEIGHT - 1; y > -1; y--) {
            for (int x = 0; x < GRID_WIDTH; x++) {

                gridOutput += grid[x][y].w + ".";
            }
            gridOutput += "\n";
        }
        GameJP.Log(gridOutput);


        gridOutput = "posX:\n";
        for (int y = GRID_HEIGHT - 1; y > -1; y--) {
            for (int x = 0; x < GRID_WIDTH; x++) {

                gridOutput += grid[x][y].upperLeftCoord.x + ".";
            }
            gridOutput += "\n";
        }
        GameJP.Log(gridOutput);

        gridOutput = "posY:\n";
        for (int y = GRID_HEIGHT - 1; y > -1; y--) {
            for (int x = 0; x < GRID_WIDTH; x++) {

                gridOutput += grid[x][y].upperLeftCoord.y + ".";
            }
            gridOutput += "\n";
        }
        GameJP.Log(gridOutput);

        // Lists each brigadier's unit count and grid position from the general passed to the
        // constructor.
        gridOutput = "Brigadiers=" + general.getBrigadiers().size() + "\n";
        for (int i = 0; i < general.getBrigadiers().size(); i++) {
            Brigadier brigadier = general.getBrigadiers().get(i);
            gridOutput += "brigadier[" + i + "] units = " + brigadier.getUnits().size() + ". pos = " + brigadier.getGridPosition() +"\n";
        }
        GameJP.Log(gridOutput);
    }
}
