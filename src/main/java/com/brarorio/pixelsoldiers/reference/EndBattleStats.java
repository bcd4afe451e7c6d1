/*
 * Tallies the outcome of a finished battle from the level's units and victory locations, and turns
 * it into a winner, a result text and a star rating from 0 to 3. calculatePoints drives
 * everything. It clears the per-country arrays through reset, then feeds each unit's casualties,
 * missing and surrendered counts into them, and each such loss also scores points for every enemy
 * of the losing country. After adding star location points it calls calcWinner. Unless the result
 * is a draw, it grades the victory from survival, ship losses and secondary locations. It then
 * records a high score and, outside skirmish, folds the totals into the campaign save.
 */
package com.brarorio.pixelsoldiers.reference;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.UnitTypeXml;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class EndBattleStats {

	/**
	 * Per-country counters indexed by country number, sized in reset to
	 * GameJP.COUNTRY.getNumCountries(); the constructor does not create them, so they are null
	 * until calculatePoints has run.
	 */
	int[] casultiesInfantry;
	int[] casultiesArtillery;
	int[] casultiesCavalry;
	/**
	 * Counts sunk ships, not soldiers: addCasulties adds 1 per dead ship unit, and getCasulties
	 * returns this array for both main types 3 and 4.
	 */
	int[] casultiesShips;
	int[] casultiesAir;
	int[] casultiesTank;

	int[] surrenderedInfantry;
	int[] surrenderedArtillery;
	int[] surrenderedCavalry;

	int[] missingInfantry;
	int[] missingArtillery;
	int[] missingCavalry;

	/**
	 * Points from star victory locations per owning country; a location whose owner is -1 goes to
	 * victoryLocationPointsNoOwner instead and reaches no total.
	 */
	int[] victoryLocationPoints;
	int victoryLocationPointsNoOwner;
	/**
	 * Points a country earns from its enemies' losses, weighted by unit type in the add helpers.
	 */
	int[] victoryCasualtyPoints;

	/**
	 * Location points plus casualty points per country; these are the values added to or
	 * subtracted from the campaign save.
	 */
	int[] victoryPointsTotal;

	/**
	 * resultText is set by calcWinner, starText by calculatePoints.
	 */
	String resultText;
	String starText;
	boolean isShipLosses;

	/*
	 * Winner stuff
	 */

	int attackerCountry;
	/**
	 * attackerCountry and defenderCountry are always 0 and 1 in some order, chosen in calcWinner
	 * from the level's original victory owner.
	 */
	int defenderCountry;
	/**
	 * -1 means a draw, as tested by isDraw.
	 */
	int winnerCountry;
	boolean winnerControlStar;
	/**
	 * True whenever the first star location is not owned by the attacker, which includes an
	 * unowned location.
	 */
	boolean defenderControlStar;

	int numVictoryLocationsSecondary;
	int numVictoryLocationsSecondaryOwnedByDefender;
	/**
	 * Any secondary location not owned by the defender is counted for the attacker, unowned ones
	 * included.
	 */
	int numVictoryLocationsSecondaryOwnedByAttacker;
	int numVictoryLocationsSecondaryOwnedByWinner;

	/*
	 * Setting for other parts of program:
	 */

	int numStars;
	/**
	 * Copy of the level's country list, rebuilt on every calculatePoints call.
	 */
	int[] players;

	public static final String STAR_MINOR_STRING = "Minor";
	public static final String STAR_MAJOR_STRING = "Major";
	public static final String STAR_DECISIVE_STRING = "Decisive";
	public static final String STAR_DRAW_STRING = "Draw";

	/**
	 * Only the star count is set here; the tallies are created by reset at the start of
	 * calculatePoints.
	 */
	public EndBattleStats() {
		this.numStars = 0;
	}

	/**
	 * Fresh zeroed arrays each call keep a second calculatePoints run from adding onto the
	 * previous tallies; winner fields are not touched here and are overwritten by calcWinner.
	 */
	void reset() {
		this.casultiesInfantry = new int[GameJP.COUNTRY.getNumCountries()];
		this.casultiesArtillery = new int[GameJP.COUNTRY.getNumCountries()];
		this.casultiesCavalry = new int[GameJP.COUNTRY.getNumCountries()];
		this.casultiesShips = new int[GameJP.COUNTRY.getNumCountries()];
		this.casultiesAir = new int[GameJP.COUNTRY.getNumCountries()];
		this.casultiesTank = new int[GameJP.COUNTRY.getNumCountries()];

		this.surrenderedInfantry = new int[GameJP.COUNTRY.getNumCountries()];
		this.surrenderedArtillery = new int[GameJP.COUNTRY.getNumCountries()];
		this.surrenderedCavalry = new int[GameJP.COUNTRY.getNumCountries()];

		this.missingInfantry = new int[GameJP.COUNTRY.getNumCountries()];
		this.missingArtillery = new int[GameJP.COUNTRY.getNumCountries()];
		this.missingCavalry = new int[GameJP.COUNTRY.getNumCountries()];

		this.victoryLocationPoints = new int[GameJP.COUNTRY.getNumCountries()];
		this.victoryCasualtyPoints = new int[GameJP.COUNTRY.getNumCountries()];		
		this.victoryPointsTotal = new int[GameJP.COUNTRY.getNumCountries()];
		this.victoryLocationPointsNoOwner = 0;
		
		this.isShipLosses = false;

	}

	/**
	 * Requires the level to have at least one star victory location, because calcWinner and the
	 * campaign update both read element 0.
	 */
	public void calculatePoints(GameState gameState) {
		reset();

		this.players = new int[gameState.gameWorld.level.getCountriesList().size()];
		for (int i = 0; i < gameState.gameWorld.level.getCountriesList().size(); i++) {
			players[i] = gameState.gameWorld.level.getCountriesList().get(i);
		}
		
		Unit u;
		for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
			u = gameState.gameWorld.level.getUnits().get(i);

			// main type 4 is a troop ship
			if (u.getMainType() == 4) {
				addCasultiesTROOPSHIP(u);
			} else {
				addCasulties(u.getCasualties(), u.getCountry(), u.getMainType(), u.isDead());
			}
			// Missing and surrendered use the unit's own main type, so for a troop ship (type 4)
			// they match no case in addMissing or addSurrendered and add nothing.
			addMissing(u.getMissing(), u.getCountry(), u.getMainType());
			addSurrendered(u.getSurrendered(), u.getCountry(), u.getMainType());
		}

		VictoryLocation vLoc;
		for (int i = 0; i < gameState.gameWorld.level.getVictoryLocationsStar().size(); i++) {
			vLoc = gameState.gameWorld.level.getVictoryLocationsStar().get(i);
			addVictoryLocationPoints(vLoc.getPoints(), vLoc.getOwner());
		}

		// Must follow the location loop, since conditions 0 and 2 pick the winner from
		// victoryLocationPoints.
		calcWinner(gameState);

		if( !isDraw() ) {
			int loserCasualtyPoints = victoryCasualtyPoints[getLoserCountry()];
			int winnerCasualtyPoints = victoryCasualtyPoints[getWinningCountry()];
			
			int winnerTotalSoldiersStart = 0, loserTotalSoldiersStart = 0;
			int winnerTotalSoldiersAlive = 0, loserTotalSoldiersAlive = 0;
			// Only the winner's own units and units that are enemies of the winner are summed;
			// allies of the winner fall in neither sum.
			for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {

				u = gameState.gameWorld.level.getUnits().get(i);
				if( u.getCountry() == getWinningCountry() ) {
					winnerTotalSoldiersStart+=u.getStartHp();
					winnerTotalSoldiersAlive+=u.getHp();

				} else if( u.isEnemy(getWinningCountry() ) ) {
					loserTotalSoldiersStart+=u.getStartHp();
					loserTotalSoldiersAlive+=u.getHp();
				}
			}	
			
			// These totals mix soldier counts with the ship counter, so each sunk ship adds 1.
			int winnerSoldiersCasualtiesMissingSurrendered = getCasultiesMissingSurrenderedTotal(getWinningCountry());
			int loserSoldiersCasualtiesMissingSurrendered = getCasultiesMissingSurrenderedTotal(getLoserCountry());
			
			int winnerUnitsTotalDead = 0, winnerUnitsTotalAlive = 0;
			int loserUnitsTotalDead = 0, loserUnitsTotalAlive = 0;
			
			for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
				u = gameState.gameWorld.level.getUnits().get(i);
				if( u.getCountry() == getWinningCountry() ) { 
					if( u.isDead() ) {
						winnerUnitsTotalDead++;
					} else {
						winnerUnitsTotalAlive++;
					}					
				} else if( u.isEnemy(getWinningCountry() ) ) {			
					if( u.isDead() ) {
						loserUnitsTotalDead++;
					} else {
						loserUnitsTotalAlive++;
					}
				}
			}	
			
			GameJP.Log(
					"winnerUnitsDead = "+winnerUnitsTotalDead+"\n"+
					"winnerUnitsStillAlive = "+winnerUnitsTotalAlive+"\n"+
					"loserUnitsDead = "+loserUnitsTotalDead+"\n"+
					"loserUnitsStillAlive = "+loserUnitsTotalAlive+"\n"
					);
			
			/*
			 * Survival friction constant is to make it to you don't need to
			 * keep every single unit alive to get a decisive victory.
			 */
			float constantSurvivalFriction = 1.4f;
			// Example: loser losses of 150 with 100 hp alive gives 140, which is not above 150, so
			// 3 stars; with 110 alive it gives 154, so 2 stars.
			if ( (loserTotalSoldiersAlive*constantSurvivalFriction) > loserSoldiersCasualtiesMissingSurrendered ) {
				numStars = 2;
			} else {
				numStars = 3;
			}

			/*
			 * Losing more soldiers than the winner still has alive
			 * reduces the scale of victory by one step
			 */
			if( winnerSoldiersCasualtiesMissingSurrendered > winnerTotalSoldiersAlive) {
				if( numStars == 3 ) {
					numStars = 2;
				} else {
					numStars = 1;
				}				
			}
			
			// Wiping out every loser unit overrides the steps above and restores 3 stars; the ship
			// penalty below still applies afterwards.
			if( loserUnitsTotalAlive == 0) {
				numStars = 3;
			}
			
			/*
			 * Losing a ship or more reduces the scale of victory by one step
			 */
			if( getCasulties(getWinningCountry(), 3) > 0) {
				if( numStars == 3 ) {
					numStars=2;
				} else {
					numStars=1;
				}
			}
			
			// Under victory conditions 1, 2 and 3 this call sets numStars outright, so the
			// casualty-based rating above only survives under condition 0.
			modifyScaleOfVictoryUsingSecondaryLocations(gameState);

			if (numStars == 3) {
				starText = STAR_DECISIVE_STRING;
			} else if (numStars == 2) {
				starText = STAR_MAJOR_STRING;
			} else {
				// Any value other than 2 or 3 is clamped to 1 before choosing the text.
				numStars = 1;
				starText = STAR_MINOR_STRING;
			}

			// Example: with two stars the text reads "Major " followed by the winner's peoples
			// string and " Victory".
			starText = starText + " " + GameJP.COUNTRY.getCountryPeoplesString()[getWinningCountry()] + " Victory";

		} else {
			// DRAW
			numStars = 0;
			starText = STAR_DRAW_STRING;
		}
		
		Level level = gameState.gameWorld.level;

		/*
		 * Add high score if main winner is the player and not playing sandbox			
		 */
		if (getWinningCountry() == Settings.playerCurrentCountry && !SettingsSkirmishSave.isSandboxGame() ) {

			// The level number is looked up by the player's country and the level name, and the
			// star count is passed as the score.
			Settings.checkHighScore(Settings.playerCurrentCountry, level.getLevelNum(Settings.playerCurrentCountry,
					level.getLevelName()), numStars);
		}

		// The campaign update depends on who owns the first star location, not on winnerCountry,
		// so it can run even after a loss or a draw.
		if (level.getVictoryLocationsStar().get(0).getOwner() == level.getPlayerCountry() && Settings.isSkirmish == false) {

			/*
			 * Update points
			 */
			SettingsCampaignSave.pointsPreviously = SettingsCampaignSave.points;
			// The old value is kept in pointsPreviously before the player's own total is added.
			SettingsCampaignSave.points += this.victoryPointsTotal[level.getPlayerCountry()];

			SettingsCampaignSave.pointsVicLocationPreviously = SettingsCampaignSave.pointsVicLocation;
			SettingsCampaignSave.pointsVicLocation += this.victoryLocationPoints[level.getPlayerCountry()];

			// Remove points of the player's enemies, add points of the player's allies
			for (int i = 0; i < this.victoryPointsTotal.length; i++) {
				if (GameJP.COUNTRY.isEnemy(i, level.getPlayerCountry(), SettingsSkirmishSave.isSandboxGame() ) ) {
					
					SettingsCampaignSave.points -= this.victoryPointsTotal[i];					
					SettingsCampaignSave.pointsVicLocation -= this.victoryLocationPoints[i];

				} else {					
					if( i != level.getPlayerCountry() ) {
						SettingsCampaignSave.points += this.victoryPointsTotal[i];						
						SettingsCampaignSave.pointsVicLocation += this.victoryLocationPoints[i];
					}
				}
			}
		}

	}

	/**
	 * Requires victoryLocationPoints to be filled first, and at least one star victory location.
	 */
	public void calcWinner(GameState gameState) {

		/*
		 * By default the attacker is country 0
		 */
		attackerCountry = 0;
		defenderCountry = 1;

		/*
		 * If country 0 originally owned the victory location, it is the
		 * defender instead
		 */
		if (gameState.gameWorld.level.getVictoryOriginalOwner() == 0) {
			attackerCountry = 1;
			defenderCountry = 0;
		}

		/*
		 * Set control of victory location star
		 */
		defenderControlStar = false;
		// Unowned (-1) also counts as defender control, because only the attacker as owner clears
		// the flag.
		if (gameState.gameWorld.level.getVictoryLocationsStar().get(0).getOwner() != attackerCountry) {
			defenderControlStar = true;
		}

		// Count the secondary locations owned by defender and attacker
		numVictoryLocationsSecondary = gameState.gameWorld.level.getVictoryLocationsSecondary().size();
		numVictoryLocationsSecondaryOwnedByWinner = 0;
		numVictoryLocationsSecondaryOwnedByDefender = 0;
		numVictoryLocationsSecondaryOwnedByAttacker = 0;

		for (int i = 0; i < numVictoryLocationsSecondary; i++) {
			VictoryLocation vLoc = gameState.gameWorld.level.getVictoryLocationsSecondary().get(i);

			if (vLoc.getOwner() == defenderCountry) {
				numVictoryLocationsSecondaryOwnedByDefender += 1;
			} else {
				numVictoryLocationsSecondaryOwnedByAttacker += 1;
			}
		}

		// A condition value outside 0 to 3 matches no case and leaves winnerCountry at whatever it
		// held before.
		switch (gameState.gameWorld.level.getVictoryCondition().getCondition()) {

		// The strict > lets the lowest country number win ties. For example, points {5, 5} give
		// winner 0, and all zero gives -1, a draw.
		case 0:
		case 2:
			/*
			 * The country with the most victory location points wins;
			 * nobody wins if no country has any points
			 */

			winnerCountry = -1;
			int maxVictoryPoints = 0;

			for (int country = 0; country < this.victoryLocationPoints.length; country++) {

				if (this.victoryLocationPoints[country] > maxVictoryPoints) {
					maxVictoryPoints = this.victoryLocationPoints[country];
					winnerCountry = country;
				}
			}
			break;

		case 1:

			// The defender wins only by holding the star and at least one secondary location;
			// condition 3 below requires more than one.
			if (defenderControlStar && numVictoryLocationsSecondaryOwnedByDefender > 0) {
				//defender has won
				winnerCountry = defenderCountry;
			} else {
				//attacker has won
				winnerCountry = attackerCountry;
			}
			break;

		case 3:
			if (defenderControlStar && numVictoryLocationsSecondaryOwnedByDefender > 1) {
				//defender has won
				winnerCountry = defenderCountry;
			} else {
				//attacker has won
				winnerCountry = attackerCountry;
			}
			break;
		}

		winnerControlStar = false; // set default
		// On a draw this is true only if the star location itself is unowned.
		if (gameState.gameWorld.level.getVictoryLocationsStar().get(0).getOwner() == winnerCountry) {
			winnerControlStar = true;
		}

		/*
		 * Set which secondary locations winner owns
		 */
		if (winnerCountry == defenderCountry) {
			// On a draw (-1) the attacker's count is used.
			numVictoryLocationsSecondaryOwnedByWinner = numVictoryLocationsSecondaryOwnedByDefender;
		} else {
			numVictoryLocationsSecondaryOwnedByWinner = numVictoryLocationsSecondaryOwnedByAttacker;
		}

		setResultText(winnerCountry);
	}

	public void modifyScaleOfVictoryUsingSecondaryLocations(GameState gameState) {
		// Replaces numStars completely for conditions 1 to 3. If there are no secondary locations,
		// the winner owns 0 of 0, and the equality tests give 3 stars (for an attacker, only with
		// the star held).
		switch (gameState.gameWorld.level.getVictoryCondition().getCondition()) {

		case 1:
			if (winnerCountry == defenderCountry) {

				//defender wins
				numStars = 1; // automatically min star
				// Example for a defender win with 5 secondaries: owning 2 gives 2 stars, and
				// owning 3 gives 3.
				if (numVictoryLocationsSecondaryOwnedByWinner > 1) {
					numStars = 2;
				}
				if (numVictoryLocationsSecondaryOwnedByWinner > 2
						|| numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
					numStars = 3;
				}
			} else {

				numStars = 1;
				// An attacking winner needs the star for anything above one star, plus at least
				// one secondary for two and all of them for three.
				if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner > 0) {
					numStars = 2;
				}
				if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
					numStars = 3;
				}
			}
			break;

		case 2:
			// Example with 4 secondaries: owning all 4 gives 3 stars, owning 1 to 3 gives 2, and
			// owning 0 gives 1.
			if (numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
				numStars = 3;
			} else if (numVictoryLocationsSecondaryOwnedByWinner > 0) {
				numStars = 2;
			} else {
				numStars = 1;
			}
			break;

		case 3:

			if (winnerCountry == defenderCountry) {

				//defender wins
				numStars = 1; // automatically min star
				// Condition 3 raises each defender threshold by one: more than 2 for two stars,
				// and more than 3 or all of them for three.
				if (numVictoryLocationsSecondaryOwnedByWinner > 2) {
					numStars = 2;
				}
				if (numVictoryLocationsSecondaryOwnedByWinner > 3
						|| numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
					numStars = 3;
				}
			} else {

				numStars = 1;
				if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner > 1) {
					numStars = 2;
				}
				if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
					numStars = 3;
				}
			}
			break;

		// Condition 0 keeps the casualty-based rating computed in calculatePoints.
		case 0:
			break;

		}
	}

	//----------------GET
	public int getCasultiesMissingSurrendered(int country, int unitType) {
		return getCasulties(country, unitType) + getMissing(country, unitType) + getSurrendered(country, unitType);
	}
	
	public int getCasultiesMissingSurrenderedTotal(int country) {
		return getCasulties(country) + getMissing(country) + getSurrendered(country);
	}

	/**
	 * Types 3 and 4 both read the ship counter; any unlisted type returns 0.
	 */
	public int getCasulties(int country, int unitType) {

		if (unitType == 0) {
			return casultiesInfantry[country];
		} else if (unitType == 2) {
			return casultiesArtillery[country];
		} else if (unitType == 1) {
			return casultiesCavalry[country];
		} else if (unitType == 3) {
			return casultiesShips[country];
		} else if (unitType == 4) {
			return casultiesShips[country];
		} else if (unitType == 5) {
			return casultiesAir[country];
		} else if (unitType == 6) {
			return casultiesTank[country];			
		}

		return 0;
	}

	/**
	 * Only types 0 to 2 are tracked for missing and surrendered; other types return 0.
	 */
	public int getMissing(int country, int unitType) {
		if (unitType == 0) {
			return missingInfantry[country];
		} else if (unitType == 2) {
			return missingArtillery[country];
		} else if (unitType == 1) {
			return missingCavalry[country];
		}

		return 0;
	}

	public int getSurrendered(int country, int unitType) {
		if (unitType == 0) {
			return surrenderedInfantry[country];
		} else if (unitType == 2) {
			return surrenderedArtillery[country];
		} else if (unitType == 1) {
			return surrenderedCavalry[country];
		}

		return 0;
	}

	public int getCasulties(int country) {

		return casultiesInfantry[country] + casultiesArtillery[country] + casultiesCavalry[country]
				+ casultiesShips[country] + casultiesAir[country] + casultiesTank[country];
	}

	public int getMissing(int country) {
		return missingInfantry[country] + missingArtillery[country] + missingCavalry[country];
	}

	public int getSurrendered(int country) {
		return surrenderedInfantry[country] + surrenderedArtillery[country] + surrenderedCavalry[country];
	}

	public int getVictoryLocationPoints(int country) {
		return victoryLocationPoints[country];
	}

	public int getVictoryCasualtyPoints(int country) {
		return victoryCasualtyPoints[country];
	}

	public int getVictoryPointsTotal(int country) {
		return victoryPointsTotal[country];
	}

	public String getResultText() {
		return resultText;
	}

	public String getStarText() {
		return starText;
	}
	
	public int getNumStars() {
		return numStars;
	}

	public int getWinningCountry() {
		return winnerCountry;
	}

	public int getLoserCountry() {
		// Only ever returns 0 or 1: any winner other than 0, including -1, yields 0.
		return ((winnerCountry == 0) ? 1 : 0);
	}

	public boolean isDraw() {
		return (winnerCountry == -1);
	}

	//---------------SET
	void setResultText(int endTurnStatus) {
		// -1 is the draw value of winnerCountry; any other value indexes the peoples string array.
		if (endTurnStatus == -1) {
			resultText = "Draw!";
		} else {
			resultText = GameJP.COUNTRY.getCountryPeoplesString()[endTurnStatus] + " Victory!";
		}
	}

	//---------------HELPER
	void addCasulties(int num, int country, int unitMainType, boolean isDead) {

		// Point weights per loss are infantry 1, cavalry 2, artillery 3, tank 4, air 5 and ship
		// 500. Main type 4 and unlisted types add nothing. For example, 10 cavalry casualties give
		// 20 points to each enemy.
		switch (unitMainType) {
		case 0:
			casultiesInfantry[country] += num;

			addVictoryCasualtyPoints(num, country);
			break;

		case 1:
			casultiesCavalry[country] += num;

			addVictoryCasualtyPoints(num * 2, country);
			break;

		case 2:
			casultiesArtillery[country] += num;

			addVictoryCasualtyPoints(num * 3, country);
			break;

		case 3:
			// A ship counts only once it is dead. The counter then rises by 1 whatever num is,
			// while the points still use num times 500.
			if (isDead) {
				casultiesShips[country] += 1;
				addVictoryCasualtyPoints(num * 500, country);
				
				isShipLosses = true;
			}
			break;

		case 5:
			casultiesAir[country] += num;
			addVictoryCasualtyPoints(num * 5, country);
			break;
			
		case 6:
			casultiesTank[country] += num;			
			addVictoryCasualtyPoints(num * 4, country);
			break;
		}
	}

	void addCasultiesTROOPSHIP(Unit u) {
		// The carried unit's subtype is mapped to a main type, so the weights of that type apply
		// to the ship's casualties.
		int unitMainTypeOnShip = UnitTypeXml.getMainTypeFromSubType(u.getTypeAfterDisembarkTroopShip());
		addCasulties(u.getCasualties(), u.getCountry(), unitMainTypeOnShip, u.isDead());
	}

	void addMissing(int num, int country, int unitMainType) {
		switch (unitMainType) {
		case 0:
			missingInfantry[country] += num;

			addVictoryCasualtyPoints(num, country);
			break;

		case 1:
			missingCavalry[country] += num;

			addVictoryCasualtyPoints(num * 2, country);
			break;

		case 2:
			missingArtillery[country] += num;

			addVictoryCasualtyPoints(num * 3, country);
			break;
		}

	}

	void addSurrendered(int num, int country, int unitMainType) {
		switch (unitMainType) {
		case 0:
			surrenderedInfantry[country] += num;

			addVictoryCasualtyPoints(num, country);
			break;

		case 1:
			surrenderedCavalry[country] += num;

			addVictoryCasualtyPoints(num * 2, country);
			break;

		case 2:
			surrenderedArtillery[country] += num;

			addVictoryCasualtyPoints(num * 3, country);

			break;
		}
	}

	void addVictoryLocationPoints(int num, int country) {
		// Owner -1 goes to the unowned bucket and adds to no country's total.
		if (country != -1) {
			victoryLocationPoints[country] += num;
			addVictoryTotalPoints(num, country);
		} else {
			//for PLAYER_NONE
			victoryLocationPointsNoOwner += num;			
		}
	}

	void addVictoryCasualtyPoints(int num, int country) {
		// Every enemy of the losing country receives the full amount, so with two enemies 10
		// infantry losses give each of them 10. Losses of country -1 are ignored.
		if (country != -1) {

			// Give enemy points for this
			for (int testCountry = 0; testCountry < GameJP.COUNTRY.getNumCountries(); testCountry++) {

				if (GameJP.COUNTRY.isEnemy(country, testCountry, SettingsSkirmishSave.isSandboxGame() )  ) {
					victoryCasualtyPoints[testCountry] += num;

					addVictoryTotalPoints(num, testCountry);
				}
			}
		}
	}

	void addVictoryTotalPoints(int num, int country) {
		if (country != -1) {
			victoryPointsTotal[country] += num;
		}
	}

	public int[] getPlayers() {
		return players;
	}

	public void setPlayers(int[] players) {
		this.players = players;
	}

	public boolean isShipLosses() {
		return isShipLosses;
	}

}
