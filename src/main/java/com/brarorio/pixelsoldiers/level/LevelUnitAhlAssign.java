/*
 * Links units and reinforcement tiles to AI hold locations named by a map object's Waypoint
 * property, which is parsed as an integer and matched against the ids in the level's general hold
 * location list.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.ReinforcementTiles;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

class LevelUnitAhlAssign {

	private Level level;
	private GameState gameState;

	LevelUnitAhlAssign(Level level, GameState gameState) {
		this.level = level;
		this.gameState = gameState;
	}


	/**
	 * Objects without Waypoint leave the unit's hold location untouched; a Waypoint that matches
	 * no id sets it to null.
	 */
	void assignAhlToUnit(MapObject mapObject, Unit unit) {
		if (!mapObject.getProperties().containsKey("Waypoint")) return;

		AiHoldLocation ahl = getAhlFromObject(mapObject);
		unit.lieutenant.setAiHoldLocation(ahl);
	}

	void assignAhlToReinforcementTile(MapObject mapObject, ReinforcementTiles reinforcementTiles) {
		if (!mapObject.getProperties().containsKey("Waypoint")) return;

		AiHoldLocation ahl = getAhlFromObject(mapObject);
		reinforcementTiles.setAiHoldLocation(ahl);
	}

	private AiHoldLocation getAhlFromObject(MapObject mapObject) {
		int ahlId = getAhlIdFromObject(mapObject);
		return getAhlThatMatchesId(ahlId);
	}

	private int getAhlIdFromObject(MapObject mapObject) {
		return Integer.parseInt(mapObject.getProperties().get("Waypoint").toString());
	}

	/**
	 * Only level.aiHoldLocations is searched, so hold locations must be placed first, and ids in
	 * the defend, no-defend and attack lists are never found; the first match wins.
	 */
	private AiHoldLocation getAhlThatMatchesId(int ahlId) {
		List<AiHoldLocation> aiHoldLocations = level.aiHoldLocations;
		for (int i = 0; i < aiHoldLocations.size(); i++) {
			AiHoldLocation ahl = aiHoldLocations.get(i);
			if (ahlId == ahl.getId()) return ahl;
		}
		return null;
	}
}
