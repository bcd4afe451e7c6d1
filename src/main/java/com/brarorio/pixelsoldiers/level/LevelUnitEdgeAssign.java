/*
 * Resolves the edge number for a map object, preferring the object's own edge property and falling
 * back to the country's default edge.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class LevelUnitEdgeAssign {

	private Level level;
	private GameState gameState;

	LevelUnitEdgeAssign(Level level) {
		this.level = level;
		this.gameState = level.gameState;
	}

	int getEdgeForObject(MapObject mapObject, int country) {
		if (mapObject.getProperties().containsKey(TiledText.edge)) {
			// edges: 0 north, 1 south, 2 east, 3 west
			if (mapObject.getProperties().get(TiledText.edge).toString().contentEquals("NORTH")) {
				return 0;
			} else if (mapObject.getProperties().get(TiledText.edge).toString().contentEquals("SOUTH")) {
				return 1;
			} else if (mapObject.getProperties().get(TiledText.edge).toString().contentEquals("EAST")) {
				return 2;
			} else if (mapObject.getProperties().get(TiledText.edge).toString().contentEquals("WEST")) {
				return 3;
			}
		}
		// Reached when the property is absent or holds any text other than the four names,
		// including the same names in a different case.
		return level.countryEdges[country];
	}
}
