/*
 * Counts map cells whose tile has a terrain property equal to "empty", and logs a warning with the
 * count when there are any. It reads the map, width and height from the TiledMapProcessor at call
 * time, so that processor must already have loaded a map and set its size. Each cell checks every
 * layer of the map, but a cell counts only once however many layers match.
 */
package com.brarorio.pixelsoldiers.testarea.tiles.tiled;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.tiles.TileObjectGrid;

public class EmptyCounter {
	TiledMapProcessor tiledMapProcessor;
	int layers;
	TiledMap tiledMap;
	String empty = "empty";

	
	EmptyCounter(TiledMapProcessor tiledMapProcessor) {
		this.tiledMapProcessor = tiledMapProcessor;
	}
	
	public void checkEmptyTiles(TileObjectGrid terrain, TiledMapTileLayer layer) {
		this.tiledMap = tiledMapProcessor.tiledMap;
		int emptyCounter = 0;
		String stringCheck = empty;

		for(int x = 0; x < tiledMapProcessor.mapWidth; x ++) { 
			for(int y = 0; y < tiledMapProcessor.mapHeight; y ++) {
				if(isTerrainAtTileMatchString(stringCheck, x, y)) {
					emptyCounter ++;
				}
			}
		}

		if(emptyCounter > 0) {
			Loggy.Log("WARNING EMPTIES: "+ emptyCounter+ ". Consider removing 'empty' tiles that automapping creates.");
		}
	}

	private int getMapLayerCount() {
		return tiledMap.getLayers().getCount();
	}

	/**
	 * Scans layers in order and returns true at the first tile layer whose cell at x, y carries a
	 * matching terrain property. Object layers and empty cells are skipped.
	 */
	private boolean isTerrainAtTileMatchString(String stringCheck, int x, int y) {
		layers = getMapLayerCount();

		for(int i = 0; i < layers; i ++) {
			if(tiledMap.getLayers().get(i) instanceof TiledMapTileLayer) {
				TiledMapTileLayer cell = (TiledMapTileLayer) tiledMap.getLayers().get(i);
				if(cell.getCell(x, y) != null) {
					MapProperties properties = cell.getCell(x, y).getTile().getProperties();
					if(properties.containsKey("terrain") && properties.get("terrain").toString().contentEquals(stringCheck)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isTerrainEmpty(TiledMap tiledMap, int x, int y) {
		return isTerrainAtTileMatchString(empty, x, y);
	}
}
