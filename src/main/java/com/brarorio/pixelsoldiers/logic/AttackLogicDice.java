/*
 * Rolls a casualty multiplier from the shared random source and keeps one flag between rolls to
 * soften repeated high rolls on the human side.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.StaticObjectStorage;

import java.util.Random;

public class AttackLogicDice {
	private Random rand;
	private boolean playerWasUnluckyLastDiceRoll=false;
	AttackLogic attackLogic;
	
	
	AttackLogicDice(AttackLogic attackLogic){
		this.attackLogic=attackLogic;
		rand = StaticObjectStorage.RANDOM;
	}
	
	/**
	 * Casualty multiplier between 0.85 and 1.15; a high roll against the human
	 * player is reduced if the previous roll was also high.
	 */
	float casualtyMultiplierDiceRoll(boolean humanAttacking){
		// nextFloat lies in [0,1); scaled by 0.3 and shifted by -0.15, the offset lies in
		// [-0.15,0.15).
		float newRand = rand.nextFloat();
		newRand *= 0.3f;
		newRand -= 0.15f;
		
		float dice = 1f + newRand;
		
		// In the shown caller this flag is whether the defender's country is human. Example: rolls
		// 1.12 then 1.13 give 1.12 (flag set), then 0.98 (flag cleared).
		if (humanAttacking){
			if (dice > 1.1f) {
				if (playerWasUnluckyLastDiceRoll) {
					playerWasUnluckyLastDiceRoll = false;
					dice -= 0.15f;
				}else{
					playerWasUnluckyLastDiceRoll = true;
				}
			}else{
				playerWasUnluckyLastDiceRoll = false;
			}
		}
		Loggy.Log(2, "dice = " + dice);
		Loggy.Log(2, "playerWasUnluckyLastDiceRoll = " + playerWasUnluckyLastDiceRoll);
		return dice;
	}
	

}
