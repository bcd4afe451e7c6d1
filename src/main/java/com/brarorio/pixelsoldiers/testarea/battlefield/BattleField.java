/*
 * Holds a grid of tiles indexed as [x][y] and answers terrain queries for any coordinate. A point
 * outside the stored width and height gets the terrain number of the shared out-of-bounds tile.
 */
package com.brarorio.pixelsoldiers.testarea.battlefield;

import com.brarorio.pixelsoldiers.testarea.tiles.TerrainTypes;
import com.brarorio.pixelsoldiers.testarea.tiles.Tile;

public class BattleField {

	private Tile[][] tileGrid; 
	private int width, height;
	private Tile tileOutOfBounds = new TerrainTypes.TileOutOfBounds();

	BattleField() {		
	}

	void setTileGrid(Tile[][] tiles) {
		this.tileGrid = tiles;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTerrainAtTile(int x, int y) {
		return getTile(x, y).getTerrainTypeInt();
	}

	private Tile getTile(int x, int y) {
		if(isOutOfBounds(x, y)) {
			return tileOutOfBounds;
		}
		else {
			return tileGrid[x][y];
		}
	}

	public boolean isOutOfBounds (int x, int y) {
		// The check uses the stored width and height, not the array's size, so setGridSize must
		// match the grid passed to setTileGrid.
		if(x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
			return true;
		}
		else return false;
	}

	void setGridSize(int width, int height) {
		this.width = width;
		this.height = height;
	}



}
