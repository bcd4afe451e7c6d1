/*
 * Holds one AI map grid cell: its starting tile coordinate, its column and row index, and its
 * width and height in tiles.
 */
package com.brarorio.pixelsoldiers.ai;

import com.brarorio.pixelsoldiers.PointJP;

public class GridAi {

    public PointJP upperLeftCoord;
    public PointJP gridCoord;
    public int w, h;

    public GridAi(int leftX, int upperY, int w, int h, int gridX, int gridY) {
        upperLeftCoord = new PointJP(leftX, upperY);
        gridCoord = new PointJP(gridX, gridY);
        this.w = w;
        this.h = h;
    }

    public GridAi() {

    }
}
