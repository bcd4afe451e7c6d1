/*
 * Base for terrain tiles. Subclasses set the package-visible type number and may set a tiled
 * string, and getTerrainTile returns the tile itself.
 */
package com.brarorio.pixelsoldiers.testarea.tiles;

public abstract class Tile {
	int type;

	protected String tiledString; 

	public int getTerrainTypeInt() {
		return type;
	}

	public Tile getTerrainTile() {
		return this;
	}

	public boolean isOutOfMapBounds() {
		return false;
	}
}
