/*
 * Builds the list on the first call to getTerrainCollection: one fort, one grass and one trees
 * tile. Every later call returns that same list object.
 */
package com.brarorio.pixelsoldiers.testarea.tiles;

import java.util.ArrayList;

public class TerrainTypesCollection {

	private ArrayList<Tile> collection;
	private boolean isTerrainCollectionBuilt = false;

	private void buildCollection() {
		collection = new ArrayList<>();
		collection.add(new TerrainTypes.TileFort());
		collection.add(new TerrainTypes.TileGrass());
		collection.add(new TerrainTypes.TileTrees());
	}

	public ArrayList<Tile> getTerrainCollection() {
		if(!isTerrainCollectionBuilt) {
			buildCollection();
			isTerrainCollectionBuilt = true;
		}
		return collection;
	}
}
