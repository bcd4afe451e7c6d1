/*
 * Works out one terrain number for a map cell by walking the processor's map layers in order. Each
 * terrain tile found sets the base number from its terrain property. Flags for stream, river, sea
 * and mountain stay set once any layer sets them. After every layer the flags override the base:
 * water types replace land, bridges, fords and beaches keep their numbers, and mountain beats
 * everything.
 */
package com.brarorio.pixelsoldiers.testarea.tiles.tiled;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;

public class TiledTerrain {
	TiledMapProcessor tiledMapProcessor;
	TiledMap tiledMap;

	TiledTerrain(TiledMapProcessor tiledMapProcessor) {
		this.tiledMapProcessor = tiledMapProcessor;
	}

	int getTiledTerrainAtTile(int x, int y) {
		tiledMap = tiledMapProcessor.tiledMap;
		// A cell with no terrain tile on any layer keeps this value.
		int terrain = 2; // grass default
		MapProperties mapProperties;
		boolean isSea = false;
		boolean isMountain = false;
		boolean isStream = false;
		boolean isRiver = false;

		int layers = tiledMapProcessor.tiledMap.getLayers().getCount();

		// For example, take a water layer followed by a bridge layer. After the first layer the
		// base is 2, and the stream flag turns it into 1. The second layer sets 4, which the
		// stream rule leaves alone, so the result is 4.
		for(int i = 0; i < layers; i ++) {
			if(TiledTileChecker.isTerrainTile(tiledMap, i, x, y)) {
				mapProperties = TiledTileChecker.getTileProperties(tiledMap, i, x, y);
				terrain = getTerrainIntFromTiledString(mapProperties);
				if(!isStream) {
					isStream = isStream(mapProperties);
				}
				if(!isRiver) {
					isRiver = isRiver(mapProperties);
				}
				if(!isSea) {
					isSea = isSea(mapProperties);
				}
				if(!isMountain) {
					isMountain = isMountain(mapProperties);
				}
			}
			// bridges and fords keep their terrain over water
			if(isStream && terrain != 4 && terrain != 8) {
				terrain = 1; // stream
			}
			// Sea is applied after stream, so a cell flagged as both ends up as sea unless its
			// base is beach. River and mountain are checked later and can still replace it.
			if(isSea && terrain != 12) {
				terrain = 11; // sea
			}
			if(isRiver && terrain != 4 && terrain != 8) {
				terrain = 6; // river
			}
			if(isMountain) {
				terrain = 7; // mountain
			}
		}
		return terrain;
	}

	private boolean isSea (MapProperties mapProperties) {
		return isTiledMapTerrainMatchKey(mapProperties, "sea");
	}

	private boolean isStream (MapProperties mapProperties) {
		return isTiledMapTerrainMatchKey(mapProperties, "water");
	}
	private boolean isRiver (MapProperties mapProperties) {
		return isTiledMapTerrainMatchKey(mapProperties, "river");
	}
	private boolean isMountain (MapProperties mapProperties) {
		return isTiledMapTerrainMatchKey(mapProperties, "mountain");
	}

	/**
	 * Returns false when the tile has no terrain property, so such tiles never set a flag.
	 */
	private boolean isTiledMapTerrainMatchKey(MapProperties mapProperties, String stringCheck) {
		if(mapProperties.containsKey("terrain")) {
			return mapProperties.get("terrain").toString().contentEquals(stringCheck);
		}
		return false;
	}

	/**
	 * Matching is exact and case-sensitive, so Farmhouse needs its capital F. Any unlisted value,
	 * including water, sea, river and mountain, maps to 2, and the flags then override that
	 * number.
	 */
	private int getTerrainIntFromTiledString(MapProperties mapProperties) {
		if(isTiledMapTerrainMatchKey(mapProperties, "beach")) { 
			return 12;
		}
		else if(mapProperties.get("terrain").toString().contentEquals("bridge")) {
			return 4;
		}
		else if(mapProperties.get("terrain").toString().contentEquals("ford")) {
			return 8;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("village")) {
			return 3;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("Farmhouse")) {
			return 5;
		}
		else if	(mapProperties.get("terrain").toString().contentEquals("fort")) {
			return 16;
		}
		else if	(mapProperties.get("terrain").toString().contentEquals("wall")) {
			return 9;
		}
		else if	(mapProperties.get("terrain").toString().contentEquals("trees")) {
			return 0;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("rocky")) {
			return 15;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("marsh")) {
			return 18;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("wheat")) {
			return 13;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("fence-field")) {
			return 14;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("wire")) {
			return 17;
		}
		else if (mapProperties.get("terrain").toString().contentEquals("orchard")) {
			return 10;
		}
		else {
			return 2;
		}
	}
}
