/*
 * Applies Great War-only tweaks to a unit: units of type 3 can attack after landing on wire, and
 * one specific unit gets a gun smoke position of (26, 16).
 */
package com.brarorio.game;

import com.brarorio.pixelsoldiers.unit.Unit;

public class UnitExceptions {

	public static void setUnitExceptions(Unit unit) {
		if (GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.greatWarGame){
			// Exceptions for Great War:
			
			if (unit.getType() == 3){
				unit.setAsCanAttackIfLandOnWire();
			}
			
			if (unit.getMainType() == 6 && unit.getType() == 10 && unit.getCountry() == 0){
				unit.getGunSmokePos().x = 26;
				unit.getGunSmokePos().y = 16;
			}
			
		}
	}

}
