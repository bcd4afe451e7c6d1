/*
 * Builds a sandbox battle on top of Level and supplies the sandbox map menu and its role
 * descriptions. buildSandbox runs a fixed sequence: the base build, then initLevelBuilder turns
 * the map name into levelInt, setLevelStats uses that id to set edges, turn count and victory
 * owner, setLevelTurnOrder fills the team and move-order lists, and finalizeLevelBuilder does the
 * placement and victory setup. Thirteen built-in maps are handled by hard-coded names, ids and
 * switch cases, and every other name falls through to LevelXml lookups. The static methods need no
 * instance and produce the list and text shown when picking a map.
 */
package com.brarorio.pixelsoldiers.level;

import com.brarorio.game.AssetsUserMaps;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.xml.LevelXml;

import java.util.ArrayList;

public class SandboxLevel extends Level {

	/**
	 * Assigned in buildSandbox before setLevelStats, which reads the sandbox options through it,
	 * so it is null until a build starts.
	 */
	GameState gameState;
	/**
	 * Built-in map ids 0 to 12, returned by getLevelIntFromName and used as case labels in
	 * setLevelStats, so two equal values would not compile.
	 */
	private static final int BLACKBURNS_FORD_INT = 3;
	/**
	 * Passed to placeVictoryLocations when the level is finalized.
	 */
	public static final int Points = 10000;
	private static final int WILSONS_CREEK_INT = 12;
	private static final int PLAINS_INT = 0;
	private static final int GALLIPOLI_INT = 11;
	private static final int CARTERVILLE_INT = 5;
	private static final int RICH_MOUNTAIN_INT = 6;
	private static final int WINCHESTER_INT = 7;
	private static final int FRANKLIN_INT = 10;
	private static final int MATHIAS_INT = 1;
	private static final int HENRY_HILL_INT = 2;
	private static final int MIDDLE_BRIDGE_INT = 4;
	/**
	 * These display names double as lookup keys: SANDBOX_LEVEL_DESCRIPTION and getLevelIntFromName
	 * compare against them with contentEquals, so a chosen name must match character for
	 * character.
	 */
	public static final String WILSONS_CREEK_NAME = "Wilson's Creek";
	public static final String BLACKBURNS_FORD_NAME = "Blackburn's Ford";
	public static final String MIDDLE_BRIDGE_NAME = "Middle Bridge";
	public static final String CARTERVILLE_NAME = "Carterville";
	public static final String RICH_MOUNTAIN_NAME = "Rich Mountain";
	public static final String WINCHESTER_NAME = "Winchester";
	public static final String KINGS_MOUNTAIN_NAME = "Kings Mountain";
	public static final String FRANKLIN_NAME = "Franklin";
	public static final String GRASSLANDS_SMALL_NAME = "Grasslands Small";
	public static final String MATHIAS_NAME = "Mathias Point";
	public static final String HENRY_HILL_NAME = "Henry Hill";
	public static final String GALLIPOLI_NAME = "Gallipoli";
	public static final String ORCHARD_VILLA_NAME = "Orchard Villa";
	private static final int ORCHARD_VILLA_INT = 9;
	private static final int KINGS_MOUNTAIN_INT = 8;

	// Built-in sandbox maps first, then the maps for this game, then any user maps loaded in.
	// Grasslands Small ends up as the first entry.
	public static String[] getSandboxOrderForAllExceptSeaMaps() {
		ArrayList<String> levelList = LevelXml.getLevelStringsListForThisGame(true);

		// Each add at index 0 pushes earlier entries back, so the insertion order is the reverse
		// of the final order: Wilson's Creek, inserted first, ends up last of the built-ins, just
		// before the LevelXml maps.
		levelList.add(0, WILSONS_CREEK_NAME);
		levelList.add(0, FRANKLIN_NAME);
		levelList.add(0, ORCHARD_VILLA_NAME);
		levelList.add(0, KINGS_MOUNTAIN_NAME);
		levelList.add(0, WINCHESTER_NAME);
		levelList.add(0, RICH_MOUNTAIN_NAME);
		levelList.add(0, CARTERVILLE_NAME);
		levelList.add(0, MIDDLE_BRIDGE_NAME);
		levelList.add(0, BLACKBURNS_FORD_NAME);
		levelList.add(0, HENRY_HILL_NAME);
		levelList.add(0, GRASSLANDS_SMALL_NAME);

		// The returned list replaces the local reference, so whatever list AssetsUserMaps hands
		// back is the one converted below.
		levelList = AssetsUserMaps.addUserMapLevelNamesToList(levelList);


		// Now turn List to Array:
		String[] strArray = new String[levelList.size()];

		// Copies element by element into an array sized to the final list, keeping its order.
		for (int i = 0; i < levelList.size(); i++) {
			strArray[i] = levelList.get(i);
		}

		return strArray;
	}

	/**
	 * Same construction as getSandboxOrderForAllExceptSeaMaps but also inserts Mathias Point and
	 * Gallipoli, giving thirteen built-ins that run Grasslands Small, Mathias Point, Henry Hill,
	 * and so on through Gallipoli and Wilson's Creek.
	 */
	public static String[] getSandboxOrderForAllMaps() {
		ArrayList<String> levelList = LevelXml.getLevelStringsListForThisGame(true);

		levelList.add(0, WILSONS_CREEK_NAME);
		levelList.add(0, GALLIPOLI_NAME);
		levelList.add(0, FRANKLIN_NAME);
		levelList.add(0, ORCHARD_VILLA_NAME);
		levelList.add(0, KINGS_MOUNTAIN_NAME);
		levelList.add(0, WINCHESTER_NAME);
		levelList.add(0, RICH_MOUNTAIN_NAME);
		levelList.add(0, CARTERVILLE_NAME);
		levelList.add(0, MIDDLE_BRIDGE_NAME);
		levelList.add(0, BLACKBURNS_FORD_NAME);
		levelList.add(0, HENRY_HILL_NAME);
		levelList.add(0, MATHIAS_NAME);
		levelList.add(0, GRASSLANDS_SMALL_NAME);

		levelList = AssetsUserMaps.addUserMapLevelNamesToList(levelList);

		// Now turn List to Array:
		String[] strArray = new String[levelList.size()];

		for (int i = 0; i < levelList.size(); i++) {
			strArray[i] = levelList.get(i);
		}

		return strArray;
	}

	/**
	 * Each built-in name has a pair of texts, and isCountriesSwitched picks the one where Player 1
	 * and Player 2 trade roles; for Blackburn's Ford, unswitched has Player 1 defending in the
	 * south, switched has Player 1 attacking from the north. A null levelName throws on the first
	 * contentEquals call.
	 */
	public static String SANDBOX_LEVEL_DESCRIPTION(String levelName, boolean isCountriesSwitched) {
		if (levelName.contentEquals(GRASSLANDS_SMALL_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS from the SOUTH. " + "Player 2 ATTACKS from the NORTH.";
			} else {
				return "Player 1 ATTACKS from the NORTH. " + "Player 2 ATTACKS from the SOUTH.";
			}
		} else if (levelName.contentEquals(BLACKBURNS_FORD_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 DEFENDS in the SOUTH. " + "Player 2 ATTACKS from the NORTH.";
			} else {
				return "Player 1 ATTACKS from the NORTH. " + "Player 2 DEFENDS in the SOUTH.";
			}
		} else if (levelName.contentEquals(MATHIAS_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS Player 2 with an amphibious assault";
			} else {
				return "Player 1 DEFENDS an amphibious assault from Player 2";
			}
		} else if (levelName.contentEquals(HENRY_HILL_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 DEFENDS in the SOUTH. " + "Player 2 ATTACKS from the NORTH.";
			} else {
				return "Player 1 ATTACKS from the NORTH. " + "Player 2 DEFENDS in the SOUTH.";
			}
		} else if (levelName.contentEquals(MIDDLE_BRIDGE_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS from the SOUTH. " + "Player 2 ATTACKS from the NORTH.";
			} else {
				return "Player 1 ATTACKS from the NORTH. " + "Player 2 ATTACKS from the SOUTH.";
			}
		} else if (levelName.contentEquals(CARTERVILLE_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS from the SOUTH WEST. " + "Player 2 ATTACKS from the NORTH EAST.";
			} else {
				return "Player 1 ATTACKS from the NORTH EAST. " + "Player 2 ATTACKS from the SOUTH WEST.";
			}
		} else if (levelName.contentEquals(RICH_MOUNTAIN_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 DEFENDS the mountain pass. " + "Player 2 ATTACKS from the WEST.";
			} else {
				return "Player 1 ATTACKS from the WEST. " + "Player 2 DEFENDS the mountain pass.";
			}
		} else if (levelName.contentEquals(WINCHESTER_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS from the SOUTH. " + "Player 2 DEFENDS in the NORTH.";
			} else {
				return "Player 1 DEFENDS in the NORTH. " + "Player 2 ATTACKS from the SOUTH.";
			}
		} else if (levelName.contentEquals(KINGS_MOUNTAIN_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS the hill in the centre. " + "Player 2 DEFENDS the hill.";
			} else {
				return "Player 1 DEFENDS the hill in the centre. " + "Player 2 ATTACKS the hill.";
			}
		} else if (levelName.contentEquals(ORCHARD_VILLA_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS Orchard Villa in the centre. " + "Player 2 DEFENDS it.";
			} else {
				return "Player 1 DEFENDS Orchard Villa in the centre. " + "Player 2 ATTACKS it.";
			}

		} else if (levelName.contentEquals(FRANKLIN_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS the entrenched position in the north. Player 2 DEFENDS it.";
			} else {
				return "Player 1 DEFENDS the entrenched position in the north. Player 2 ATTACKS it.";
			}
		} else if (levelName.contentEquals(GALLIPOLI_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS Player 2 with an amphibious assault";
			} else {
				return "Player 1 DEFENDS an amphibious assault from Player 2";
			}

		} else if (levelName.contentEquals(WILSONS_CREEK_NAME)) {
			if (!isCountriesSwitched) {
				return "Player 1 ATTACKS Player 2 in the centre.";
			} else {
				return "Player 1 DEFENDS the centre against Player 2.";
			}
		} else {
			// Names not built in get their text from LevelXml, with the same switched flag.
			return LevelXml.getSandboxDescriptionFromLevelString(levelName, isCountriesSwitched);
		}
	}

	/**
	 * Entry point for a sandbox game; numTurns of -1 asks for the map's default turn count, any
	 * other value is used as given unless the debug one-turn option is on.
	 */
	@Override
	public void buildSandbox(GameState gameState, String levelName, int numTurns, int team0Country, int team1Country) {
		super.build(gameState, levelName);
		// Must be set before setLevelStats, which reads the switched-countries option through
		// gameState.
		this.gameState = gameState;

		// levelInt has to be resolved here because setLevelStats switches on it.
		initLevelBuilder(levelName);

		// Sets everything that comes after, depending upon what level is being played.
		setLevelStats(numTurns, team0Country, team1Country);
		// Receives the countries in the order passed in, not swapped, since the swap in
		// setLevelStats only touches that method's own parameters.
		setLevelTurnOrder(team0Country, team1Country);


		// Runs last; its debug override of numTurns takes effect only because it comes after
		// setLevelStats.
		finalizeLevelBuilder();
	}

	/**
	 * Sets per-map values: edge values for both countries, the turn count, day and night turn
	 * counts on three maps, victoryOriginalOwner and, on two maps, victoryConditionInt.
	 * victoryOriginalOwner holds a country id, or -1 when neither side is set as owner.
	 */
	private void setLevelStats(int numTurns, int team0Country, int team1Country) {
		// After this swap, team0Country below is the second country passed in, so edges and owner
		// follow the switched roles rather than the original slots.
		if (gameState.getStateManager().menuState.menuState_OptionsChosenSandbox.isCountriesSwitched()) {
			int temp = team0Country;
			team0Country = team1Country;
			team1Country = temp;
		}

		// Built-in ids get hard-coded values; any other id, from XML or user maps, goes to the
		// default case.
		switch (levelInt) {
			case PLAINS_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;

				// -1 is the sentinel for the map default; with -1 Grasslands Small plays 7 turns,
				// with 12 it plays 12.
				if (numTurns == -1) {
					this.numTurns = 7;
				} else {
					this.numTurns = numTurns;
				}

				// -1 leaves neither country as original owner of the victory locations.
				this.victoryOriginalOwner = -1;
				break;
			}

			case MATHIAS_INT: {
				countryEdges[team0Country] = 2;
				countryEdges[team1Country] = 1;

				if (numTurns == -1) {
					this.numTurns = 16;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team1Country;
				break;
			}

			case HENRY_HILL_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;

				if (numTurns == -1) {
					this.numTurns = 15;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team0Country;
				break;
			}

			case BLACKBURNS_FORD_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;

				if (numTurns == -1) {
					this.numTurns = 18;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team0Country;
				break;
			}

			case MIDDLE_BRIDGE_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;

				if (numTurns == -1) {
					this.numTurns = 20;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = -1;
				break;
			}

			case CARTERVILLE_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;

				if (numTurns == -1) {
					this.numTurns = 20;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = -1;
				break;
			}

			case RICH_MOUNTAIN_INT: {
				countryEdges[team0Country] = 2;
				countryEdges[team1Country] = 3;

				if (numTurns == -1) {
					this.numTurns = 18;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team0Country;
				break;
			}

			case WINCHESTER_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;
				// Only Winchester, Franklin and Gallipoli set numNightTurns and numDayTurns; other
				// maps keep whatever values Level already holds.
				numNightTurns = 2;
				numDayTurns = 8;

				if (numTurns == -1) {
					this.numTurns = 30;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team1Country;
				break;
			}

			case KINGS_MOUNTAIN_INT: {
				countryEdges[team0Country] = 0;
				countryEdges[team1Country] = 3;

				if (numTurns == -1) {
					this.numTurns = 18;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team1Country;
				break;
			}

			case ORCHARD_VILLA_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;

				if (numTurns == -1) {
					this.numTurns = 20;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team1Country;
				// Orchard Villa and Gallipoli are the only maps that set victoryConditionInt, both
				// to 1; the rest leave it as Level has it.
				victoryConditionInt = 1;
				break;
			}

			case FRANKLIN_INT: {
				countryEdges[team0Country] = 1;
				countryEdges[team1Country] = 0;
				numNightTurns = 4;
				numDayTurns = 10;

				if (numTurns == -1) {
					this.numTurns = 18;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team1Country;
				break;
			}

			case GALLIPOLI_INT: {
				countryEdges[team0Country] = 3;
				countryEdges[team1Country] = 2;
				numNightTurns = 2;
				numDayTurns = 7;

				if (numTurns == -1) {
					this.numTurns = 25;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team1Country;
				victoryConditionInt = 1;
				break;
			}

			case WILSONS_CREEK_INT: {
				countryEdges[team0Country] = 0;
				countryEdges[team1Country] = 1;

				if (numTurns == -1) {
					this.numTurns = 20;
				} else {
					this.numTurns = numTurns;
				}

				this.victoryOriginalOwner = team1Country;
				break;
			}

			default: {
				// Edges, turns and owner all come from LevelXml by id, with the same true flag the
				// other sandbox lookups pass.
				countryEdges[team0Country] = LevelXml.getEdgeForTeamA(levelInt, true);
				countryEdges[team1Country] = LevelXml.getEdgeForTeamB(levelInt, true);
				if (numTurns == -1) {
					this.numTurns = LevelXml.getTurnsFromLevelId(levelInt, true);
				} else {
					this.numTurns = numTurns;
				}
				// The A flag is checked first, so if both were set the first country would own;
				// with neither set, the owner is -1.
				if (LevelXml.isCountry_A_VictoryOwnerSandbox(levelInt)) {
					victoryOriginalOwner = team0Country;
				} else if (LevelXml.isCountry_B_VictoryOwnerSandbox(levelInt)) {
					victoryOriginalOwner = team1Country;
				} else {
					victoryOriginalOwner = -1;
				}

				break;
			}

		}
	}


	/**
	 * Adds one country to each team list and builds the move order in getCountriesList with the
	 * player's country first.
	 */
	private void setLevelTurnOrder(int team0Country, int team1Country) {
		// Put teams in first
		getLevelCountries().getTeamList0().add(team0Country);
		getLevelCountries().getTeamList1().add(team1Country);

		// The player's country moves first
		playerCountry = SettingsSkirmishSave.playerCountry;

		// With team0 3, team1 5 and a saved player country of 5, the order becomes [5, 3]; if the
		// player country matches neither, no entries are added to the countries list.
		if (playerCountry == team0Country) {
			getLevelCountries().getCountriesList().add(team0Country);
			getLevelCountries().getCountriesList().add(team1Country);
		} else if (playerCountry == team1Country) {
			getLevelCountries().getCountriesList().add(team1Country);
			getLevelCountries().getCountriesList().add(team0Country);
		}
	}


	/**
	 * Checks the built-in names in turn with exact contentEquals; any other name is resolved by
	 * LevelXml, so custom maps get whatever id it returns.
	 */
	private int getLevelIntFromName(String levelName) {
		if (levelName.contentEquals(GRASSLANDS_SMALL_NAME)) {
			return PLAINS_INT;
		} else if (levelName.contentEquals(BLACKBURNS_FORD_NAME)) {
			return BLACKBURNS_FORD_INT;
		} else if (levelName.contentEquals(HENRY_HILL_NAME)) {
			return HENRY_HILL_INT;
		} else if (levelName.contentEquals(MATHIAS_NAME)) {
			return MATHIAS_INT;
		} else if (levelName.contentEquals(MIDDLE_BRIDGE_NAME)) {
			return MIDDLE_BRIDGE_INT;
		} else if (levelName.contentEquals(CARTERVILLE_NAME)) {
			return CARTERVILLE_INT;
		} else if (levelName.contentEquals(RICH_MOUNTAIN_NAME)) {
			return RICH_MOUNTAIN_INT;
		} else if (levelName.contentEquals(WINCHESTER_NAME)) {
			return WINCHESTER_INT;
		} else if (levelName.contentEquals(KINGS_MOUNTAIN_NAME)) {
			return KINGS_MOUNTAIN_INT;
		} else if (levelName.contentEquals(ORCHARD_VILLA_NAME)) {
			return ORCHARD_VILLA_INT;
		} else if (levelName.contentEquals(FRANKLIN_NAME)) {
			return FRANKLIN_INT;
		} else if (levelName.contentEquals(GALLIPOLI_NAME)) {
			return GALLIPOLI_INT;
		} else if (levelName.contentEquals(WILSONS_CREEK_NAME)) {
			return WILSONS_CREEK_INT;
		} else {
			return LevelXml.getLevelIntFromLevelString(levelName, true);
		}
	}


	/**
	 * Sets levelName and levelInt together, and must run before setLevelStats reads levelInt.
	 */
	private void initLevelBuilder(String levelName) {
		this.levelName = levelName;
		this.levelInt = getLevelIntFromName(levelName);
	}


	@Override
	protected void finalizeLevelBuilder() {
		// The debug option forces a one-turn game, overriding both the map default and the chosen
		// count.
		if (GameJP.getDebugJP().isOneTurnLevels()) {
			numTurns = 1;
		}

		// Victory locations are placed first; setupVictoryConditions and the default waypoints run
		// only after all the placement steps.
		placeVictoryLocations(Points);

		levelPlaceAiHoldLocations.placeAiHoldLocations();
		clickWaypointLineObjectEndsTogether();
		placeSandBoxUnits();
		levelPlaceLeaders.placeLeadersSandbox();

		placeDeploymentZones.placeDeploymentZones();
		setupVictoryConditions();
		setWaypointsToAllUnitsIfNotSetYet();
	}
}
