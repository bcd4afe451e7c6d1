/*
 * Holds a width-by-height grid of TileObject cells indexed [x][y] and passes per-tile elevation
 * and terrain reads and writes through to the cell. buildTileObjects must run before any accessor.
 * The accessors do not check bounds, so callers test coordinates with isInBounds first.
 */
package com.brarorio.pixelsoldiers.tiles;

public class TileObjectGrid {

    private TileObject[][] tileArray;


    private int mapWidth;
    private int mapHeight;

    /**
     * Replaces any earlier grid and stores the size that isInBounds checks against. Each cell is
     * built with its own coordinates, so a 3x2 call creates six cells from (0,0) to (2,1).
     */
    void buildTileObjects(int in_x, int in_y) {
        mapWidth = in_x;
        mapHeight = in_y;

        tileArray = new TileObject[in_x][in_y];

        for (int i = 0; i < in_x; i++) {
            for (int j = 0; j < in_y; j++) {
                tileArray[i][j] = new TileObject(i, j);
            }
        }

    }

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    /**
     * Valid coordinates run from 0 to width-1 and from 0 to height-1. Before buildTileObjects both
     * sizes are 0, so every coordinate is out of bounds.
     */
    boolean isInBounds(int in_x, int in_y) {
        if (in_x < 0)
            return false;
        if (in_y < 0)
            return false;
        if (in_x >= mapWidth)
            return false;
        if (in_y >= mapHeight)
            return false;

        return true;
    }

    /**
     * An out-of-range coordinate throws ArrayIndexOutOfBoundsException here and in the other three
     * accessors.
     */
    public int getElevationAtTile(int in_x, int in_y) {
        return tileArray[in_x][in_y].getElevationAtTile();
    }

    public void setElevationAtTile(int in_x, int in_y, int in_elevation) {
        tileArray[in_x][in_y].setElevationAtTile(in_elevation);
    }

    public int getTerrainAtTile(int in_x, int in_y) {
        return tileArray[in_x][in_y].getTerrainAtTile();
    }

    public void setTerrainAtTile(int x, int y, int terrain) {
        tileArray[x][y].setTerrainAtTile(terrain);
    }
}
