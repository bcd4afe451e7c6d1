/*
 * Groups concrete Tile subclasses that each set their terrain number in the constructor. The
 * out-of-bounds tile also overrides isOutOfMapBounds to return true.
 */
package com.brarorio.pixelsoldiers.testarea.tiles;

public class TerrainTypes {
	public static class TileOutOfBounds extends Tile {
		public TileOutOfBounds() {
			type = 2;
		}
		@Override
		public boolean isOutOfMapBounds() {
			return true;
		}
	}

	public static class TileTrees extends Tile {
		public TileTrees() {
			type = 0;
			tiledString = "trees";
		}
	}

	public static class TileGrass extends Tile {
		public TileGrass() {
			type = 2;
			tiledString = "trees";
		}
	}

	public static class TileFort extends Tile {
		public TileFort() {
			// 16 is the same number TiledTerrain gives a tile whose terrain property is fort.
			type = 16;
		}
	}
}
