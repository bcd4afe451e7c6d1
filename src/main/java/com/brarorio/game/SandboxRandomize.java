/*
 * Builds a random sandbox army for one country within a point budget, filling a list of unit XML
 * ids. The constructor loads per-game mix ratios into the fields, and randomizeArmy reads them. It
 * sorts the country's units into pools by main type, buys ships and then air up to point-share
 * limits, fills ground slots by unit-count shares, and finally tops up infantry. Every purchase
 * goes through randArmyRequestUnitAdd, and any failed purchase stops all buying until the final
 * infantry top-up.
 */
package com.brarorio.game;

import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.ArrayList;
import java.util.Random;

public class SandboxRandomize {

	/**
	 * Ship and air ratios cap the share of points spent, art and cav ratios cap the share of unit
	 * count, and the rare ratio caps rare infantry relative to common infantry.
	 */
	private float cavRatio, artRatio, shipRatio, airRatio, infantryRareRatio;
	
	public SandboxRandomize(){
		setRandomizerRatios(this);
	}
	
	/**
	 * Games not listed in the switch leave every ratio at its default of 0, so no ships or air are
	 * bought in the first two phases and art, cav and rare infantry are never picked.
	 */
	public static void setRandomizerRatios(SandboxRandomize randomizer) {
		switch(GameJP.getPixelSoldiersGame()){
			case gettysburgGame:
			case bullRunGame:
			case waterlooGame:
			case saratogaGame:
				randomizer.setInfantryRareRatio(0.35f);
				randomizer.setCavRatio(0.15f);
				randomizer.setArtRatio(0.15f);
				randomizer.setShipRatio(0.25f);
				randomizer.setAirRatio(0.0f);
				break;
			case greatWarGame:
				randomizer.setInfantryRareRatio(0.35f);
				randomizer.setCavRatio(0.15f);
				randomizer.setArtRatio(0.15f);
				randomizer.setShipRatio(0.25f);
				randomizer.setAirRatio(0.2f);
				
				break;
		}
	}
	
	public void setCavRatio(float cavRatio) {
		this.cavRatio = cavRatio;
	}

	public void setArtRatio(float artRatio) {
		this.artRatio = artRatio;
	}

	public void setShipRatio(float shipRatio) {
		this.shipRatio = shipRatio;
	}
	
	public void setAirRatio(float airRatio) {
		this.airRatio = airRatio;
	}

	public void setInfantryRareRatio(float infantryRareRatio) {
		this.infantryRareRatio = infantryRareRatio;
	}
	
	/**
	 * An empty army gives 0, so the first art or cav pick always passes its ratio check.
	 */
	float percentOfArmyIsThisMainType(ArrayList<Integer> army, int typeCount){
		if (army.size() == 0) return 0f;
		return (float)typeCount / (float)army.size();
	}

	/**
	 * Returns the reduced budget only when the unit fits, for example 10 points and cost 4 give 6
	 * with the id added, while cost 12 returns 10 unchanged; callers treat an unchanged result as
	 * failure.
	 */
	public int randArmyRequestUnitAdd(ArrayList<Integer> army, int unitXmlId, int pointsLeft) {
		int cost = UnitXml.getUnitXmlFromXmlId(unitXmlId).sandboxPoints;
		int newPointsLeft = pointsLeft - cost;
		if (newPointsLeft >= 0){
			army.add(unitXmlId);
			return newPointsLeft;
		} else {
			return pointsLeft;
		}
	}
	
	/**
	 * minTypeA is the ground unit target, typeB the ship target, and typeC the army size limit for
	 * the air phase; maxArmyCount is their sum.
	 */
	public void randomizeArmy(ArrayList<Integer> army, int country, int pointsInput, String iterface, int minTypeA,
			int typeB, int typeC) {
		army.clear();
		Random rand = new Random();
		
		ArrayList<Integer> infantryUnits = new ArrayList<Integer>();
		ArrayList<Integer> rareInfantryUnits = new ArrayList<Integer>();
		ArrayList<Integer> shipUnits = new ArrayList<Integer>();
		ArrayList<Integer> artUnits = new ArrayList<Integer>();
		ArrayList<Integer> cavUnits = new ArrayList<Integer>();
		ArrayList<Integer> airUnits = new ArrayList<Integer>();
		
		for (int i = 0; i < UnitXml.unitXmls.size(); i++){
			UnitXml unitXml = UnitXml.unitXmls.get(i);
			// Requiring a positive cost means every pooled unit lowers the budget when bought,
			// which the callers' updatedPointsLeft < pointsLeft success test depends on.
			if (unitXml.unitCountryInt == country && unitXml.sandboxPoints > 0){
				// This is a unit for this country
				if (unitXml.mainType == 1){
					cavUnits.add(unitXml.unitXmlId);
				} else if (unitXml.mainType == 2 || unitXml.mainType == 6){
					artUnits.add(unitXml.unitXmlId);
				} else if (unitXml.mainType == 5){
					airUnits.add(unitXml.unitXmlId);
				} else if (unitXml.mainType == 3){
					shipUnits.add(unitXml.unitXmlId);
				} else if (unitXml.mainType == 0){
					if (unitXml.sandboxRare){
						rareInfantryUnits.add(unitXml.unitXmlId);
					} else {
						infantryUnits.add(unitXml.unitXmlId);
					}
				}
			}
		}
		
		int pointsLeft = pointsInput;
		boolean finished = false;
		
		// Add ships:
		int shipCount = 0;
		// The spend test uses total points spent, e.g. with 100 points and shipRatio 0.25 ships
		// keep coming until 25 or more are spent.
		while (army.size() < typeB && !finished && pointsInput - pointsLeft < pointsInput * shipRatio && shipUnits.size() > 0){
			int shipSelected = shipUnits.get(rand.nextInt(shipUnits.size()));
			int updatedPointsLeft = randArmyRequestUnitAdd(army, shipSelected, pointsLeft);
			if (updatedPointsLeft < pointsLeft){
				shipCount++;
				pointsLeft = updatedPointsLeft;
			} else {
				finished = true;
			}
		}
		
		// Add air:
		int airCount = 0;
		// Both limits include the ships already bought: army size counts ships, and with 15 points
		// spent on ships and airRatio 0.2 on 100 points, air is bought only until 20 are spent.
		while (army.size() < typeC && !finished && (pointsInput - pointsLeft < pointsInput * airRatio) && airUnits.size() > 0){
			int airSelected = airUnits.get(rand.nextInt(airUnits.size()));
			int updatedPointsLeft = randArmyRequestUnitAdd(army, airSelected, pointsLeft);
			if (updatedPointsLeft < pointsLeft){
				airCount++;
				pointsLeft = updatedPointsLeft;
			} else {
				finished = true;
			}
		}
		
		// Add ground counters:
		int commonInfantryCount = 0;
		int rareCount = 0;
		int totalInfantryCount = 0;
		int artCount = 0;
		int cavCount = 0;
		// The loop stops at this count or when a purchase fails.
		int maxArmyCount = minTypeA + typeB + typeC;
		while (army.size() < maxArmyCount && !finished){
			// Once the ground target is met, ships are bought until typeB is reached.
			if (totalInfantryCount >= minTypeA && shipCount < typeB && shipUnits.size() > 0){
				int shipSelected = shipUnits.get(rand.nextInt(shipUnits.size()));
				int updatedPointsLeft = randArmyRequestUnitAdd(army, shipSelected, pointsLeft);
				if (updatedPointsLeft < pointsLeft){
					shipCount++;
					pointsLeft = updatedPointsLeft;
				} else {
					finished = true;
				}
			} else if (totalInfantryCount < minTypeA || shipCount < typeB || airCount >= typeC || airUnits.size() <= 0){
				if (percentOfArmyIsThisMainType(army, artCount) < artRatio && artUnits.size() > 0){
					int artSelected = artUnits.get(rand.nextInt(artUnits.size()));
					int updatedPointsLeft = randArmyRequestUnitAdd(army, artSelected, pointsLeft);
					if (updatedPointsLeft < pointsLeft){
						artCount++;
						// Art, and cav below, also count toward totalInfantryCount, so they fill
						// the minTypeA target.
						totalInfantryCount++;
						pointsLeft = updatedPointsLeft;
					} else {
						finished = true;
					}
				} else if (percentOfArmyIsThisMainType(army, cavCount) < cavRatio && cavUnits.size() > 0){
					int cavSelected = cavUnits.get(rand.nextInt(cavUnits.size()));
					int updatedPointsLeft = randArmyRequestUnitAdd(army, cavSelected, pointsLeft);
					if (updatedPointsLeft < pointsLeft){
						cavCount++;
						totalInfantryCount++;
						pointsLeft = updatedPointsLeft;
					} else {
						finished = true;
					}
				} else {
					// With 2 common infantry and ratio 0.35 the limit is 0.7, so one rare is
					// allowed; with 0 common the test fails, so the first infantry is always
					// common.
					if (rareCount < commonInfantryCount * infantryRareRatio && rareInfantryUnits.size() > 0){
						int rareCavSelected = rareInfantryUnits.get(rand.nextInt(rareInfantryUnits.size()));
						int updatedPointsLeft = randArmyRequestUnitAdd(army, rareCavSelected, pointsLeft);
						if (updatedPointsLeft < pointsLeft){
							rareCount++;
							totalInfantryCount++;
							pointsLeft = updatedPointsLeft;
						} else {
							finished = true;
						}
					} else {
						int infantrySelected = infantryUnits.get(rand.nextInt(infantryUnits.size()));
						int updatedPointsLeft = randArmyRequestUnitAdd(army, infantrySelected, pointsLeft);
						if (updatedPointsLeft < pointsLeft){
							commonInfantryCount++;
							totalInfantryCount++;
							pointsLeft = updatedPointsLeft;
						} else {
							finished = true;
						}
					}
				}
			} else {
				// Air is reached only when the ground and ship targets are met, air is short and
				// air units exist.
				int airSelected = airUnits.get(rand.nextInt(airUnits.size()));
				int updatedPointsLeft = randArmyRequestUnitAdd(army, airSelected, pointsLeft);
				if (updatedPointsLeft < pointsLeft){
					airCount++;
					pointsLeft = updatedPointsLeft;
				} else {
					finished = true;
				}
			}
		}
		
		// Cleared so the top-up runs even after a failed purchase ended the loop above.
		finished = false;
		
		// Adds common infantry until the ground target is met or the budget runs out, ignoring
		// maxArmyCount.
		while (!finished){
			if (totalInfantryCount < minTypeA){
				if (totalInfantryCount >= minTypeA && shipCount < typeB){
					int shipSelected = shipUnits.get(rand.nextInt(shipUnits.size()));
					int updatedPointsLeft = randArmyRequestUnitAdd(army, shipSelected, pointsLeft);
					if (updatedPointsLeft < pointsLeft){
						shipCount++;
						pointsLeft = updatedPointsLeft;
					} else {
						finished = true;
					}
				} else if (totalInfantryCount >= minTypeA){
					finished = true;
				} else {
					int infantrySelected = infantryUnits.get(rand.nextInt(infantryUnits.size()));
					int updatedPointsLeft = randArmyRequestUnitAdd(army, infantrySelected, pointsLeft);
					if (updatedPointsLeft < pointsLeft){
						totalInfantryCount++;
						pointsLeft = updatedPointsLeft;
					} else {
						finished = true;
					}
				}
			} else {
				finished = true;
			}
			Loggy.Log("pointsLeft: " + pointsLeft);
			Loggy.Log("units: " + army.size());
		}
	}

	
	
}
