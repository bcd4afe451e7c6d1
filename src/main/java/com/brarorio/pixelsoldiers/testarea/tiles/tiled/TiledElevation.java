/*
 * Finds the elevation of one map cell by scanning the processor's map layers in order and reading
 * the elevation property of elevation tiles.
 */
package com.brarorio.pixelsoldiers.testarea.tiles.tiled;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;

public class TiledElevation {
	TiledMapProcessor tiledMapProcessor;
	TiledMap tiledMap;

	TiledElevation(TiledMapProcessor tiledMapProcessor) {
		this.tiledMapProcessor = tiledMapProcessor;
	}

	int getElevationAtTile(int x, int y) {
		tiledMap = tiledMapProcessor.tiledMap;
		MapProperties mapProperties;
		int layers = tiledMapProcessor.tiledMap.getLayers().getCount();

		// first elevation tile found decides, no elevation tile means 0
		for(int i = 0; i < layers; i ++) {
			// Only the values 1, 2 and 9 end the loop. An elevation tile with any other value lets
			// a later layer decide, so layers with values 3 then 2 give 2, and a cell with no
			// match gives 0.
			if(TiledTileChecker.isElevationTile(tiledMap, i, x, y)) {
				mapProperties = TiledTileChecker.getTileProperties(tiledMap, i, x, y);
				if(mapProperties.get("elevation").toString().contentEquals("1")) {
					return 1;
				}
				if(mapProperties.get("elevation").toString().contentEquals("2")) {
					return 2;
				}
				if(mapProperties.get("elevation").toString().contentEquals("9")) {
					return 9;
				}
			}
		}
		return 0;
	}
}
