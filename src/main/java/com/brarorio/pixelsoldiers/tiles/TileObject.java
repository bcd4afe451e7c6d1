/*
 * Stores one map cell's fixed grid coordinates plus its elevation and terrain codes, which start
 * at elevation 0 and terrain 2 until set.
 */
package com.brarorio.pixelsoldiers.tiles;

public class TileObject {
    private int x, y, elevationAtTile, terrainAtTile;

    /**
     * Package-private, so only classes in this package create tiles; x and y have no setters and
     * stay fixed.
     */
    TileObject(int x, int y) {
        this.x = x;
        this.y = y;
        elevationAtTile = 0;
        terrainAtTile = 2; // clear
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getElevationAtTile() {
        return elevationAtTile;
    }

    public int getTerrainAtTile() {
        return terrainAtTile;
    }

    public void setElevationAtTile(int elevationAtTile) {
        this.elevationAtTile = elevationAtTile;
    }

    public void setTerrainAtTile(int terrainAtTile) {
        this.terrainAtTile = terrainAtTile;
    }
}
