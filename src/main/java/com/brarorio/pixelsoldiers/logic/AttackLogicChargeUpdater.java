/*
 * Runs a charge as a per-tick state machine. setupNewChargeAttack spends one of the attacker's
 * attacks, its movement points and abilities, then has the defender fire if ground fire is
 * possible. update waits 30 ticks and resolves the defender's fire. An attacker still in morale
 * state 0 and alive is then moved onto the defender's tile; otherwise a charge winner of 1 is
 * recorded. Melee results are computed when both render positions match. The charge finishes only
 * after no unit is retreating, then AttackLogic finalises it and the updater goes idle.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackLogicChargeUpdater {

	/**
	 * Counted in update calls, not seconds; the check is strictly greater, so the pause lasts 31
	 * calls.
	 */
	private static final int CHARGE_PAUSE_TIME = 30;
	
	static final int CHARGE_STATE_ATTACKER_MID_CHARGING = 0;
	static final int CHARGE_STATE_DEFENDER_PRE_CHARGE_FIRE = 2;
	static final int CHARGE_STATE_READY_TO_FINISH = 3;
	static final int CHARGE_STATE_COMMENCE_CHARGE = 4;
	static final int CHARGE_STATE_FINISH = 5;
	static final int CHARGE_STATE_NO_ATTACK_IN_PROGRESS = 6;
	static final int CHARGE_STATE_CALCULATE_DEFENDER_FIRE_RESULTS = 7;
	
	/**
	 * Idle until setupNewChargeAttack sets the pre-charge fire state.
	 */
	int chargeState = CHARGE_STATE_NO_ATTACK_IN_PROGRESS;
	private int timeSinceChargeInitiated = 0;
	private AttackLogic attackLogic;
	
	AttackLogicChargeUpdater(AttackLogic attackLogic){
		this.attackLogic = attackLogic;
	}
	
	public void update(){
		switch(chargeState){
		case CHARGE_STATE_NO_ATTACK_IN_PROGRESS:
			break;
		case CHARGE_STATE_DEFENDER_PRE_CHARGE_FIRE:
			updateTestIfTimeToCalculateDefendersFire();
			break;
			
		case CHARGE_STATE_COMMENCE_CHARGE:
			commenceChargeMovement();
			break;
			
		case CHARGE_STATE_ATTACKER_MID_CHARGING:
			updateAttackerMidCharge();
			break;
			
		case CHARGE_STATE_READY_TO_FINISH:
			updateReadyToFinish();
			break;
			
		case CHARGE_STATE_FINISH:
			attackLogic.attackFinishedAndFinalize();
			chargeState = CHARGE_STATE_NO_ATTACK_IN_PROGRESS;
			break;
		case CHARGE_STATE_CALCULATE_DEFENDER_FIRE_RESULTS:
			// defender fire results
			// if unit still solid, set to STATE_COMMENCE_CHARGE
			// if not, then do nothing until finished							
			defenderFireCalculateAndDisplayLosses();
			
			// The attacker must be alive and in morale state 0; any other morale state halts the
			// charge.
			if (isAttackerStillAbleToChargeAfterDefenderFire()){
				chargeState = CHARGE_STATE_COMMENCE_CHARGE;
			}else{
				setAttackerChargeHaltedByDefenderFire();
			}
			
			break;
		}
	}


	private void setAttackerChargeHaltedByDefenderFire() {
		attackLogic.setLastChargeWinner(1);
		chargeState = CHARGE_STATE_READY_TO_FINISH;
	}


	private boolean isAttackerStillAbleToChargeAfterDefenderFire() {
		return attackLogic.attacker.unitMorale.getState() == 0 && !attackLogic.attacker.isDead();
	}


	private void defenderFireCalculateAndDisplayLosses() {
		attackLogic.resolveAndDisplayFireResultsDefender();
	}


	private void updateReadyToFinish(){
		// Holds the charge open while any unit is still retreating, so finalising waits for
		// retreat movement to end.
		if (attackLogic.isAnyUnitsRetreating() == false){
			chargeState=CHARGE_STATE_FINISH;
		}
	}
	
	private void updateTestIfTimeToCalculateDefendersFire() {
		timeSinceChargeInitiated++;
		if(timeSinceChargeInitiated>CHARGE_PAUSE_TIME){
			chargeState=CHARGE_STATE_CALCULATE_DEFENDER_FIRE_RESULTS;
		}
	}

	void commenceChargeMovement() {

		// The defender's position is truncated to int tile coordinates for the move order.
		attackLogic.gameState.gameWorld.movementLogic.chargeUnit(attackLogic.attacker, (int)attackLogic.defender.getPosition().x, (int)attackLogic.defender.getPosition().y);
		
		
		Assets.playSound(Assets.chargeSound);
		chargeState=CHARGE_STATE_ATTACKER_MID_CHARGING;
	}
	
	void updateAttackerMidCharge(){
		
		// Arrival needs exact equality of both render coordinates; melee is calculated once, on
		// the tick they coincide.
		if (attackLogic.defender.getRenderPosition().x == attackLogic.attacker.getRenderPosition().x &&
				attackLogic.defender.getRenderPosition().y == attackLogic.attacker.getRenderPosition().y){
			attackLogic.meleeTempGoBetween.calculateResultsCharge(attackLogic.attacker, attackLogic.defender);
			chargeState=CHARGE_STATE_READY_TO_FINISH;
		}
	}

	/**
	 * Must run after AttackLogic has set attacker, defender and gameState, since it reads all
	 * three.
	 */
	void setupNewChargeAttack(){
		chargeState=CHARGE_STATE_DEFENDER_PRE_CHARGE_FIRE;
	
		timeSinceChargeInitiated = 0;

		Unit attacker = attackLogic.attacker;
		Unit defender = attackLogic.defender;
		GameState gameState = attackLogic.gameState;

		attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_CHARGE);
		attacker.setAttacksPerTurnRemaining(attacker.getAttacksPerTurnRemaining()-1);
		attacker.setCanUseAbilities(false);
		attacker.setMp(0);
		// Moves are finalised before the defender's opening fire is started.
		gameState.gameWorld.movementLogic.finaliseMoves();
		
		if (attackLogic.isGroundFirePossible(defender, attacker)) {
			defender.commenceNewFire(attacker);
		}
	}

}
