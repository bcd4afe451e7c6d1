/*
 * Copies terrain and elevation numbers for each cell of the processor's loaded Tiled map into a
 * TileObjectGrid. For every x and y within the processor's map width and height, it asks
 * TiledTerrain and TiledElevation for their values and writes both into the grid it was given,
 * then returns that same grid.
 */
package com.brarorio.pixelsoldiers.testarea.tiles.tiled;

import com.brarorio.pixelsoldiers.tiles.TileObjectGrid;

public class TileGridBuilder {
	TiledMapProcessor tiledMapProcessor;

	private TiledTerrain tiledTerrain;
	private TiledElevation tiledElevation;

	TileGridBuilder(TiledMapProcessor tiledMapProcessor) {
		this.tiledMapProcessor = tiledMapProcessor;
		tiledTerrain = new TiledTerrain(tiledMapProcessor);
		tiledElevation = new TiledElevation(tiledMapProcessor);
	}

	TileObjectGrid getTerrainGridFromLoadedTiledMap(TileObjectGrid tileObjectGrid) {
		// These locals share names with the helper fields, so the fields are reached through this.
		int tiledTerrain;
		int tiledElevation;

		// get terrain for each tile and return grid
		for(int x = 0; x < tiledMapProcessor.mapWidth; x ++) { 
			for(int y = 0; y < tiledMapProcessor.mapHeight; y ++) {
				tiledTerrain = this.tiledTerrain.getTiledTerrainAtTile(x, y);
				tiledElevation = this.tiledElevation.getElevationAtTile(x, y);
				tileObjectGrid.setTerrainAtTile(x, y, tiledTerrain);
				tileObjectGrid.setElevationAtTile(x, y, tiledElevation);
			}
		}
		return tileObjectGrid;
	}
}
