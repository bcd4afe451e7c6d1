/*
 * Chooses a unit for each leader after the first, preferring groups far from existing leaders. Up
 * to six attempts run with relaxing requirements on nearby unled allies, their range and distance
 * from the map edge. Each attempt scans all living, unled, non-routing units of the country and
 * keeps the one whose most distant led unit is furthest away. The first attempt that finds a unit
 * wins.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

class LevelPlaceLeadersSeparateFromOtherUnits {
	private static final int DISTANCE_AWAY_FROM_MAP_EDGE_TO_TRY_PLACE_LEADERS = 2;
	private LevelPlaceLeadersAtRandomUnits levelPlaceLeadersAtRandomUnits;
	Level level;

	LevelPlaceLeadersSeparateFromOtherUnits(LevelPlaceLeadersAtRandomUnits levelPlaceLeadersAtRandomUnits) {
		this.levelPlaceLeadersAtRandomUnits = levelPlaceLeadersAtRandomUnits;
		level = levelPlaceLeadersAtRandomUnits.level;
	}

	/**
	 * Returns null only when every attempt fails, and the caller then falls back to any unled
	 * unit.
	 */
	Unit getUnitThatIsFurthestAwayFromAnyOtherLedUnitThatAlsoHasFriends(int country) {
		int numberOfAttempts = 6;
		for (int attempt = 0; attempt < numberOfAttempts; attempt++) {
			Unit u = getUnattachedUnitAttempt(country, attempt);
			if (u != null) return u;
		}
		return null;
	}

	private Unit getUnattachedUnitAttempt(int country, int attempt) {

		int minFriends;
		boolean avoidMapEdges;
		int friendsRange;

		// Attempt 0 wants at least 4 unled friends within 4 tiles and a unit away from the map
		// edge; later attempts allow edges, then lower the friend count to 3 and 2, shrink the
		// range to 3, and finally accept 1 friend, with attempts past 4 all using that last set.
		switch (attempt) {
			case 0: {
				minFriends = 4;
				friendsRange = 4;
				avoidMapEdges = true;
				break;
			}
			case 1: {
				minFriends = 4;
				friendsRange = 4;
				avoidMapEdges = false;
				break;
			}
			case 2: {
				minFriends = 3;
				friendsRange = 4;
				avoidMapEdges = false;
				break;
			}
			case 3: {
				minFriends = 2;
				friendsRange = 4;
				avoidMapEdges = false;
				break;
			}
			case 4: {
				minFriends = 2;
				friendsRange = 3;
				avoidMapEdges = false;
				break;
			}
			default: {
				minFriends = 1;
				friendsRange = 3;
				avoidMapEdges = false;
				break;
			}
		}
		return getUnattachedUnitWithLeadersFarAway(country, minFriends, friendsRange, avoidMapEdges);
	}

	private Unit getUnattachedUnitWithLeadersFarAway(int country, int minFriends, int friendsRange, boolean avoidMapEdges) {
		Unit bestChoiceUnitYet = null;
		int distanceFromFurthestLedUnitThatIsFurtherThanAllOthers = 0;

		for (int i = 0; i < level.getUnits().size(); i++) {
			Unit unit = level.getUnits().get(i);
			if (unit.getCountry() != country) continue;
			if (unit.isDead()) continue;
			if (unit.isLeaderAttached()) continue;
			// morale state 2 is routing
			if (unit.unitMorale.getState() == 2) continue;
			if (avoidMapEdges) {
				if (isOnEdge(unit)) continue;
			}

			int friends = levelPlaceLeadersAtRandomUnits.numUnitsWithinDistanceOfUnitWithoutLeader(unit, friendsRange);
			// Because the friend count is 0 whenever a led unit is in range, any minFriends of 1
			// or more also rules out units near an existing leader.
			if (friends < minFriends) continue;

			int dis = getFurthestAwayLedUnitDistanceFromUnit(unit);

			// The best distance starts at 0 with a strict comparison, so a candidate only counts
			// when some led unit of its country is at least one tile away; with no led units every
			// candidate scores 0 and the attempt returns null.
			if (dis > distanceFromFurthestLedUnitThatIsFurtherThanAllOthers) {
				bestChoiceUnitYet = unit;
				distanceFromFurthestLedUnitThatIsFurtherThanAllOthers = dis;
			}
		}

		return bestChoiceUnitYet;
	}

	private int getFurthestAwayLedUnitDistanceFromUnit(Unit currentUnit) {
		int furthest = 0;

		for (int i = 0; i < level.getUnits().size(); i++) {
			Unit unit = level.getUnits().get(i);
			if (unit.getCountry() != currentUnit.getCountry()) continue;
			if (unit.isDead()) continue;
			if (!unit.isLeaderAttached()) continue;

			int dis = TileHelper.distanceFromUnitToUnit(currentUnit, unit);
			if (dis > furthest) furthest = dis;
		}
		return furthest;
	}

	/**
	 * With the margin of 2 and a map width of 20, x below 2 or above 17 counts as edge, leaving
	 * columns 2 to 17; rows work the same way with the height.
	 */
	private boolean isOnEdge(Unit unit) {
		int mapHeight = level.gameState.gameWorld.tileHelper.getMapHeight();
		int mapWidth = level.gameState.gameWorld.tileHelper.getMapWidth();

		Vector2 pos = unit.getPosition();
		if (pos.y > mapHeight - 1 - DISTANCE_AWAY_FROM_MAP_EDGE_TO_TRY_PLACE_LEADERS) return true;
		if (pos.x > mapWidth - 1 - DISTANCE_AWAY_FROM_MAP_EDGE_TO_TRY_PLACE_LEADERS) return true;
		if (pos.x < DISTANCE_AWAY_FROM_MAP_EDGE_TO_TRY_PLACE_LEADERS) return true;
		if (pos.y < DISTANCE_AWAY_FROM_MAP_EDGE_TO_TRY_PLACE_LEADERS) return true;

		return false;
	}

}
