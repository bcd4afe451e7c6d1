/*
 * Counts units in the current level's unit list by team, by country or by morale, and tests
 * whether a country's living units can reach the first star victory location. Each query reads
 * gameState.gameWorld.level afresh, so results follow whichever level is loaded.
 */
package com.brarorio.pixelsoldiers.level;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class UnitCollection {

	GameState gameState;

	UnitCollection(GameState gameState) {
		this.gameState = gameState;
	}


	public int getNumGroundUnitsLeftInTeam0() {
		return getNumGroundUnitsLeftInTeam(0);
	}

	public int getNumGroundUnitsLeftInTeam1() {
		return getNumGroundUnitsLeftInTeam(1);
	}

	/**
	 * A unit counts when it is not dead and its country appears in the team's list; any value
	 * other than 0 selects team 1, and a country listed twice counts its units twice.
	 */
	private int getNumGroundUnitsLeftInTeam(int team0) {
		int numUnitsAlive = 0;
		Level level = gameState.gameWorld.level;

		// Countries belonging to the requested team.
		List<Integer> countries;

		if (team0 == 0) {
			countries = level.getLevelCountries().getTeamList0();
		} else {
			countries = level.getLevelCountries().getTeamList1();
		}

		for (int i = 0; i < level.getUnits().size(); i++) {
			Unit unit = level.getUnits().get(i);
			for (int j = 0; j < countries.size(); j++) {
				if (unit.getCountry() == countries.get(j)) {
					if (!unit.isDead()) {
						numUnitsAlive++;
					}
				}
			}

		}
		return numUnitsAlive;
	}

	public int getNumLivingGroundUnits(int countryToCheck) {
		int numUnitsAlive = 0;

		List<Unit> units = gameState.gameWorld.level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (!unit.isDead() && unit.getCountry() == countryToCheck) {
				numUnitsAlive++;
			}
		}
		return numUnitsAlive;
	}

	/**
	 * Only the first star location is measured, so that list must hold an entry once a living unit
	 * of the country is found; returns true at the first such unit within its movement points, as
	 * with distance 4 and 5 MP.
	 */
	public boolean isAnyCountryTroopsWithinMarchDistanceOfVictoryLocationStar(int countryBeingChecked) {

		Level level = gameState.gameWorld.level;
		List<Unit> units = level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			float closestDistanceTo = 999;

			if (!unit.isDead() && unit.getCountry() == countryBeingChecked) {
				closestDistanceTo = DistanceTiles.getDistance(level.victoryLocationsStar.get(0).getPos(), unit.getPosition());

			}
			if (closestDistanceTo <= unit.getMp()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Counts living units of every country in state 2, not per team.
	 */
	public int getNumGroundUnitsRouting() {
		int numUnitsAlive = 0;

		List<Unit> units = gameState.gameWorld.level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);

			// Morale state 2 is routing
			if (!unit.isDead() && (unit.unitMorale.getState() == 2)) {
				numUnitsAlive++;
			}

		}

		return numUnitsAlive;
	}


}
