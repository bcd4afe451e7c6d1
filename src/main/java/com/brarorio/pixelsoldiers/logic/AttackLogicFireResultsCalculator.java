/*
 * Turns one attacker's fire into results for the defender. The forecast losses times a dice roll
 * become casualties through casualtiesLogic. A surviving defender that was recovering has its
 * recovery interrupted. A defender already routing gets a retreat. Otherwise a morale test may
 * disorder it or rout it and start its retreat. The method returns the casualty count reported by
 * casualtiesLogic.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.logic.morale.MoraleTest;
import com.brarorio.pixelsoldiers.logic.morale.Retreat;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackLogicFireResultsCalculator {
	
	AttackLogic attackLogic;
	GameState gameState;
	AttackLogicDice attackLogicDice;
	AttackLogicFireResultsCalculator(AttackLogic attackLogic){

		this.attackLogic=attackLogic;
		this.gameState = attackLogic.gameState;
		attackLogicDice = new AttackLogicDice(attackLogic);
	}
	
	int calculateResultsAttackerAndGetHpLossForDefender(Unit attacker, Unit defender){
		int hpLostDefender = 0;
		// The terrain test runs before the dice roll and the forecast.
		AttackResultsOnTerrainTest.test(gameState, attacker, defender);
		float dice = attackLogicDice.casualtyMultiplierDiceRoll(Settings.isHumanCountry(defender.getCountry(), gameState.gameWorld.level));
		
		// The product is truncated: forecast 20 with dice 1.1 gives 22, and with dice 0.87 gives
		// 17.
		hpLostDefender = (int) (attackLogic.fireForecaster.getFireForecastedLossesForDefender(attacker, defender) * dice);
		
		// Asks the forecaster again only to log the unscaled value.
		Loggy.Log(2,"dice = " + dice + " hpLostForcastDefender = " + attackLogic.fireForecaster.getFireForecastedLossesForDefender(attacker, defender) + ". hpLostDefender = " + hpLostDefender);

		
		int casualties = gameState.gameWorld.casualtiesLogic.addCasualties(defender, hpLostDefender);
		
		if (defender.isDead() == false) {
			if(defender.isRecovering()){
				defender.recoverInterrupted(true);
			}
		}
		
		
		// 2 = routing
		if(defender.unitMorale.getState() == 2){
			// Retreat is worked out from the pre-attack positions. When no destination is found,
			// the unit stays put but is still flagged as retreating.
			Vector2 retreatDestination = Retreat.getRetreatDestinationWithoutDirection(defender, attacker,attackLogic.posOfAttackerPreAttack,attackLogic.posOfDefenderPreAttack,defender.getStartMp(), true, false, gameState.gameWorld.tileHelper);

			if (retreatDestination!=null){
				gameState.gameWorld.movementLogic.retreatUnit(defender, (int) retreatDestination.x, (int) retreatDestination.y);
			}

			defender.setRetreatingToDestination(true);
		}
		
		// The morale test runs only for a defender that is alive and not already routing.
		if(defender.isDead() == false && defender.unitMorale.getState() != 2){
			
			// attack type 1 = charge
			int testMoraleResult = MoraleTest.moraleTestWithResult(gameState, defender, attacker, attackLogic.attackType == 1, false);
			
			switch(testMoraleResult){
			case 1:
				// Result 1 only disorders a unit in good order (state 0); a unit already
				// disordered is left as it is.
				if(defender.unitMorale.getState() == 0){	
		            	defender.unitMorale.setState(1);
						defender.setSpeechBubble(SpeechBubble.SpeechBubbleType.DAMAGE_DISORDER);
				}
				break;
			case 2:
				// Result 2 routs from any state and starts the same retreat as an already-routing
				// defender.
				defender.unitMorale.setState(2);
				defender.setSpeechBubble(SpeechBubble.SpeechBubbleType.JUST_ROUTED);
				
				Vector2 retreatDestination = Retreat.getRetreatDestinationWithoutDirection(defender, attacker,attackLogic.posOfAttackerPreAttack,attackLogic.posOfDefenderPreAttack,defender.getStartMp(), true, false, gameState.gameWorld.tileHelper);

				if (retreatDestination!=null){
					gameState.gameWorld.movementLogic.retreatUnit(defender, (int) retreatDestination.x, (int) retreatDestination.y);
				}
				defender.setRetreatingToDestination(true);
				break;
			}
		}
		
		return casualties;
	}
}
