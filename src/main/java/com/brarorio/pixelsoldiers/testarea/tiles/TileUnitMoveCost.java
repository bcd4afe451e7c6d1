/*
 * Gives artillery a move cost per terrain number: 99 for the mountain and sea numbers 7 and 11,
 * and 1 for every other value.
 */
package com.brarorio.pixelsoldiers.testarea.tiles;

public class TileUnitMoveCost {
	
	public static class Artillery {
		public static int getMoveCostAtTile(int terrain) {
			// mountain
			if(terrain == 7) {
				return 99;
			}
			// sea
			if(terrain == 11) {
				return 99;
			}
			return 1;
		}
	}
	
	
}
