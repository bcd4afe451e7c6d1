/*
 * Picks units of one country to receive leaders when the map supplied none. The first leader goes
 * to the unled, non-routing unit with the most nearby unled allies. Later ones are chosen by
 * LevelPlaceLeadersSeparateFromOtherUnits, which reuses the friend count here, with the first
 * unled living unit as a last resort.
 */
package com.brarorio.pixelsoldiers.level;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

class LevelPlaceLeadersAtRandomUnits {
	private static final int NUMBER_OF_SQUARES_FROM_UNIT_TO_FIND_FRIENDS = 4;

	Level level;
	GameState gameState;
	private LevelPlaceLeadersSeparateFromOtherUnits levelPlaceLeadersSeparateFromOtherUnits;

	LevelPlaceLeadersAtRandomUnits(Level level, GameState gameState) {
		this.gameState = gameState;
		this.level = level;
		this.levelPlaceLeadersSeparateFromOtherUnits = new LevelPlaceLeadersSeparateFromOtherUnits(this);
	}

	void placeLeadersRandomlyForCountry(int country) {
		int numberOfLeadersToPlace = level.getNumberOfLeadersToPlaceInThisLevel();

		for (int leaderNum = 0; leaderNum < numberOfLeadersToPlace; leaderNum++) {
			Unit unit;

			if (leaderNum == 0) {
				unit = getUnattachedUnitWithMostFriendUnitsNearbyWithNoLeadersNotRouting(country);
			} else {
				unit = levelPlaceLeadersSeparateFromOtherUnits.getUnitThatIsFurthestAwayFromAnyOtherLedUnitThatAlsoHasFriends(country);
			}

			// If no unit qualifies at all, that leader is simply not created.
			if (unit == null) {
				unit = getAnyUnledUnit(country);
			}

			if (unit != null) level.getLeaderCollection().createNewLeaderAtUnit(unit);
		}
	}

	private Unit getAnyUnledUnit(int country) {
		for (int i = 0; i < level.getUnits().size(); i++) {
			Unit unit = level.getUnits().get(i);
			if (unit.isLeaderAttached()) continue;
			if (unit.isDead()) continue;
			if (unit.getCountry() != country) continue;

			return unit;
		}
		return null;
	}

	private Unit getUnattachedUnitWithMostFriendUnitsNearbyWithNoLeadersNotRouting(int country) {
		Unit bestChoiceUnitYet = null;
		// Starting at -1 lets a unit with zero nearby friends still be picked; because the
		// comparison is strict, the earliest unit in list order wins ties.
		int mostFriendsWithNoLeaders = -1;

		for (int i = 0; i < level.getUnits().size(); i++) {
			Unit unit = level.getUnits().get(i);
			if (unit.getCountry() != country) continue;
			if (unit.isDead()) continue;
			// morale state 2 is routing
			if (unit.unitMorale.getState() == 2) continue;
			if (unit.isLeaderAttached()) continue;

			int friends = numUnitsWithinDistanceOfUnitWithoutLeader(unit, NUMBER_OF_SQUARES_FROM_UNIT_TO_FIND_FRIENDS);
			if (friends > mostFriendsWithNoLeaders) {
				bestChoiceUnitYet = unit;
				mostFriendsWithNoLeaders = friends;
			}
		}

		return bestChoiceUnitYet;
	}

	/**
	 * Counts living same-country units within distanceLimit, without skipping checkUnit itself,
	 * but returns 0 as soon as any unit in range already has a leader, so groups that are already
	 * led score nothing; three unled units in range give 3, while adding one led unit gives 0.
	 */
	int numUnitsWithinDistanceOfUnitWithoutLeader(Unit checkUnit, int distanceLimit) {
		int country = checkUnit.getCountry();

		int units = 0;
		for (int i = 0; i < level.getUnits().size(); i++) {
			Unit unit = level.getUnits().get(i);
			if (unit.getCountry() != country) continue;
			if (unit.isDead()) continue;

			int dis = TileHelper.distanceFromUnitToUnit(checkUnit, unit);
			if (dis > distanceLimit) continue;
			if (unit.isLeaderAttached()) return 0;

			units += 1;
		}
		return units;
	}
}
