/*
 * Holds one terrain number with a getter and setter; it starts at 0, and only code in this package
 * can construct it.
 */
package com.brarorio.pixelsoldiers.testarea.tiles;

public class TileTerrain {
	private int terrain;
	
	TileTerrain() {
	}

	public int getTerrain() {
		return terrain;
	}

	public void setTerrain(int terrain) {
		this.terrain = terrain;
	}
}
