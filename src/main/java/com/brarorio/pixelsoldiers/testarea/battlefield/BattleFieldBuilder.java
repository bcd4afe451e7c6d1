/*
 * Builds a BattleField from a TileMapMock. It sets the grid size from the mock's width and height,
 * then fills an [x][y] tile grid by asking the mock for each cell. Each build call makes a new
 * mock and stores it in the field that the grid helpers read, so those helpers rely on build
 * having set it first.
 */
package com.brarorio.pixelsoldiers.testarea.battlefield;

import com.brarorio.pixelsoldiers.testarea.tiles.Tile;
import com.brarorio.pixelsoldiers.testarea.tiles.TileMapMock;

public class BattleFieldBuilder {

	private TileMapMock tileMapMock;
	
	public BattleField build() {
		 tileMapMock = new TileMapMock();
		 BattleField battleField = new BattleField();
		 battleField.setGridSize(tileMapMock.getWidth(), tileMapMock.getHeight());
		 battleField.setTileGrid(buildTileGrid());
		 return battleField;
	 }


	 private Tile[][] buildTileGrid() {
		 return buildTileGrid(tileMapMock.getWidth(), tileMapMock.getHeight());
	 }

	 private Tile[][] buildTileGrid(int width, int height) {
		 // With the mock's 4 by 5 size, this makes a grid of 20 cells, each filled with the tile
		 // the mock returns for that coordinate.
		 Tile[][] returnTileGrid = new Tile[width][height];
		 for(int x = 0; x < width; x ++) {
			 for(int y = 0; y < height; y ++) {
				 returnTileGrid[x][y] = getTerrainFromTiledMap(x, y);
			 }
		 }
		 return returnTileGrid;
	 }

	 private Tile getTerrainFromTiledMap(int x, int y) {
		 return tileMapMock.getTerrain(x, y);
	 }
}
