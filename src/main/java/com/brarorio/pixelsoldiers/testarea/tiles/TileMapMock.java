/*
 * Reports a fixed map size of 4 wide by 5 high. loadTiledMap does nothing, and getTerrain returns
 * a new fort tile for any coordinate, including coordinates outside that size.
 */
package com.brarorio.pixelsoldiers.testarea.tiles;

public class TileMapMock {

	public static final int width = 4;
	public static final int height = 5;

	private TerrainTypesCollection terrainTypesCollection = new TerrainTypesCollection();

	public void loadTiledMap(String mapName) {
	}

	public Tile getTerrain(int x, int y) {
		// dummy code for now
		return new TerrainTypes.TileFort();
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
}
