/*
 * Decides where leaders go when a level loads. For each map object it creates a leader on that
 * object's unit when the object asks for one, optionally with a trait. It then fills in leaders
 * for any country left with none by delegating to LevelPlaceLeadersAtRandomUnits.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

class LevelPlaceLeaders {

	GameState gameState;
	Level level;

	private LevelPlaceLeadersAtRandomUnits levelPlaceLeadersAtRandomUnits;

	LevelPlaceLeaders(Level level, GameState gameState) {
		this.gameState = gameState;
		this.level = level;
		levelPlaceLeadersAtRandomUnits = new LevelPlaceLeadersAtRandomUnits(level, gameState);
	}

	/**
	 * Only countries with no living leader are filled, so countries that already got leaders from
	 * the map are left alone.
	 */
	void placeLeadersRandomlyIfNoLeadersInLevel() {
		for (int i = 0; i < level.getLevelCountries().getNumCountries(); i++) {
			int country = level.getLevelCountries().getCountryAtIndex(i);
			if (level.leaderCollection.getNumLivingLeadersForCountry(country) < 1) {
				Loggy.Log("WARNING!!! NO LEADERS IN LEVEL.TMX SO PLACING RANDOMLY FOR COUNTRY: " + country);
				levelPlaceLeadersAtRandomUnits.placeLeadersRandomlyForCountry(country);
			}
		}
	}

	void placeLeadersSandbox() {
	}


	void placeLeaderIfObjectSaysLeaderShouldBeHere(MapObject mapObject, Unit unit) {
		if (isTiledObjectHasLeader(mapObject)) {
			Leader leader = level.getLeaderCollection().createNewLeaderAtUnit(unit);

			// The trait is only checked once a leader exists, and only the exact text "true"
			// enables it.
			if (isTiledObjectHasLeaderTrait(mapObject, TiledText.LeaderTraitBloody)) {
				// 3 is the bloody trait
				leader.giveLeaderNewTrait(3);
			}
		}
	}

	private boolean isTiledObjectHasLeaderTrait(MapObject mapObject, String leaderTraitName) {
		if (mapObject.getProperties().containsKey(leaderTraitName)) {
			String value = mapObject.getProperties().get(leaderTraitName).toString();
			return value.contentEquals("true");

		} else {
			return false;
		}
	}

	/**
	 * Accepts "true" or any whole number of 0 or more, such as "2"; empty text, "false" and
	 * negative numbers mean no leader, and other text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private boolean isTiledObjectHasLeader(MapObject mapObject) {
		if (mapObject.getProperties().containsKey(TiledText.placeLeader)) {
			String value = mapObject.getProperties().get(TiledText.placeLeader).toString();
			if (value.contentEquals("")) return false;
			if (value.contentEquals("true")) return true;
			if (value.contentEquals("false")) return false;
			if (Integer.parseInt(value) > -1) return true;
		}
		return false;
	}
}
