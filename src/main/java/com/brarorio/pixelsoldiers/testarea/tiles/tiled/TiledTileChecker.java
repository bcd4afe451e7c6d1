package com.brarorio.pixelsoldiers.testarea.tiles.tiled;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class TiledTileChecker {
    /**
     * NOTE: Although maps can have multiple layers called the same thing,
     *  Tiled Processor, identifies them by layer number, so here, so will we
     * @param layer Num of layer to check
     */
    private static boolean isMapLayer(TiledMap map, int layer) {
        // Layers are looked up by index, not name, because names can repeat.
        return map.getLayers().get(layer) instanceof TiledMapTileLayer;
    }

    private static TiledMapTileLayer getLayer(TiledMap map, int layer) {
        return ((TiledMapTileLayer)  map.getLayers().get(layer));
    }

    public static MapProperties getTileProperties(TiledMap map, int layer, int x, int y) {
        // Throws NullPointerException on an empty cell or a non-tile layer; callers must check
        // first, as isTileContainsKey does.
        return getLayer(map, layer).getCell(x, y).getTile().getProperties();
    }

    private static boolean isTileContainsKey(String key, TiledMap map, int layer, int x, int y) {
        // Order matters: the layer type is checked before getLayer casts, and the cell before
        // getTileProperties dereferences it.
        if(!isMapLayer(map, layer)) return false; // Not a tile layer
        if(getLayer(map, layer).getCell(x, y) == null)  return false; // Empty Tile Layer Cell
        return getTileProperties(map, layer, x, y).containsKey(key);
    }

    public static boolean isTerrainTile(TiledMap map, int layer, int x, int y) {
        return isTileContainsKey("terrain", map, layer, x, y);
    }

    public static boolean isElevationTile(TiledMap map, int layer, int x, int y) {
        return isTileContainsKey("elevation", map, layer, x, y);
    }
}
