/*
 * Loads a Tiled .tmx map when constructed, creates an orthogonal renderer for it, and records the
 * map's width and height from its first layer. TileGridBuilder, TiledTerrain and TiledElevation
 * read the loaded map and its size through this object, and placeTiles uses them to fill a
 * TileObjectGrid. Map paths depend on the game mode and on debug settings that can replace the
 * file name and add a suffix. dispose releases both the renderer and the map.
 */
package com.brarorio.pixelsoldiers.testarea.tiles.tiled;

import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.brarorio.game.AssetsUserMaps;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.tiles.TileObjectGrid;

public class TiledMapProcessor {

	public OrthogonalTiledMapRenderer tileRenderer;
	int mapWidth, mapHeight;
	public TiledMap tiledMap;
	private TileGridBuilder tileGridBuilder;

	public TiledMapProcessor(String mapName) {
		// The builder and its helpers only keep this reference and read tiledMap when called, so
		// creating them before the map loads works.
		tileGridBuilder = new TileGridBuilder(this);
		loadTiledMap(mapName);
		loadTiledRenderer();
		setMapSize();
	}

	private void loadTiledMap(String mapName) {
		// sandbox mode: try the user's custom map first, then the built-in sandbox map
		if(Settings.getGameMode() == 2) {
			try {
				// Any exception while loading the user map falls back to the built-in sandbox map;
				// an exception there is not caught.
				tiledMap = new TmxMapLoader().load(userSandboxMapString(mapName));
			}
			catch(Exception e) {
				tiledMap = new TmxMapLoader().load(sandboxMapString(mapName));
			}
		}
		else {
			tiledMap = new TmxMapLoader().load(campaignMapString(mapName));		
		}
	}

	private String userSandboxMapString(String mapName) {
		return AssetsUserMaps.PATH_TO_CUSTOM_MAPS + mapName + ".tmx";
	}

	private String sandboxMapString(String mapName) {
		// For example, mapName a with no override and suffix s gives maps/sandbox/as.tmx.
		return "maps/sandbox/"+ levelFileNameStringWithOverrideDebugCheck(mapName) + GameJP.getDebugJP().getMapFilenameSuffix() + ".tmx";
	}

	private String campaignMapString(String mapName) {
		return "maps/"+ levelFileNameStringWithOverrideDebugCheck(mapName)+ GameJP.getDebugJP().getMapFilenameSuffix() +  ".tmx";	
	}


	private String levelFileNameStringWithOverrideDebugCheck(String mapName) {
		String mapNameOverride = GameJP.getDebugJP().getMapFilenameOverride();
		// An empty override keeps the requested name. Any other value replaces it in both the
		// sandbox and campaign paths, but not in the user map path.
		if(mapNameOverride.contentEquals("")) {
			return mapName;
		}
		else {
			return mapNameOverride;
		}
	}

	private void loadTiledRenderer() {
		tileRenderer = new OrthogonalTiledMapRenderer(tiledMap);
	}

	private void setMapSize() {
		// The size comes only from layer 0, which must be a tile layer or the cast throws; the
		// other layers are not checked.
		TiledMapTileLayer layer = (TiledMapTileLayer) tiledMap.getLayers().get(0);
		mapHeight = layer.getHeight();
		mapWidth = layer.getWidth();
	}


	// fills the given grid with terrain and elevation from the loaded TiledMap
	public void placeTiles(TileObjectGrid terrainGrid) {
		// Reading the size again ties the grid loop bounds to the map that is currently loaded.
		setMapSize();
		tileGridBuilder.getTerrainGridFromLoadedTiledMap(terrainGrid);
	}

	public int getMapWidth() {
		return mapWidth;
	}
	public int getMapHeight() {
		return mapHeight;
	}

	public void dispose() {
		tileRenderer.dispose();
		tiledMap.dispose();
	}

	public boolean isLayerNameExist(String layerString) {
		return (tiledMap.getLayers().get(layerString) != null);
	}

	public MapObjects getMapObjectsFromLayer(String layerString) {
		// If no layer has this name, get returns null and the call throws, so check
		// isLayerNameExist first.
		return tiledMap.getLayers().get(layerString).getObjects();
	}
}
