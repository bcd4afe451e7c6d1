/*
 * Runs one ground-fire exchange between `attackLogic.attacker` and `attackLogic.defender` as a
 * state machine that advances one step per `update` call. `beginNewGroundFireAttack` must be
 * called first, because the machine sits idle until then. Once started, the attacker fires and the
 * machine waits for its smoke timer before resolving results. The defender then returns fire only
 * if it still can, and the machine waits again for its smoke timer. It then holds until no units
 * are retreating, calls `attackFinishedAndFinalize` once, and goes back to idle.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackLogicGroundFireAttack {

	//STATES
	private static final int FIRE_STATE_DEFENDER_COMMENCE_FIRE = 0;
	private static final int FIRE_STATE_ATTACKER_COMMENCE_FIRE = 1;
	private static final int FIRE_STATE_WAITING_FOR_ATTACKER_GUN_SMOKE_TO_CLEAR = 2;
	private static final int FIRE_STATE_READY_TO_FINISH = 3;
	private static final int FIRE_STATE_FINISH = 4;
	private static final int FIRE_STATE_WAITING_FOR_DEFENDER_GUN_SMOKE_TO_CLEAR = 5;
	private static final int FIRE_STATE_NO_ATTACK_IN_PROGRESS = 6;

	/**
	 * Starts idle, so `update` does nothing until `beginNewGroundFireAttack` moves the machine to
	 * the attacker-fires state.
	 */
	private int groundFireState = FIRE_STATE_NO_ATTACK_IN_PROGRESS;

	private AttackLogic attackLogic;

	AttackLogicGroundFireAttack(AttackLogic attackLogic) {
		this.attackLogic = attackLogic;
	}

	void beginNewGroundFireAttack() {
		groundFireState = FIRE_STATE_ATTACKER_COMMENCE_FIRE;
	}

	public void update(double deltaTime) {
		switch (groundFireState) {
			case FIRE_STATE_ATTACKER_COMMENCE_FIRE:
				attackLogic.attacker.commenceNewFire(attackLogic.defender);
				attackLogic.beginCentreCamFollowIfValidUnit(attackLogic.attacker);
				groundFireState = FIRE_STATE_WAITING_FOR_ATTACKER_GUN_SMOKE_TO_CLEAR;
				break;

			case FIRE_STATE_WAITING_FOR_ATTACKER_GUN_SMOKE_TO_CLEAR:
				// Polled on every update; the attacker's results are resolved only once its
				// `timeSmoking` passes the threshold.
				if (isGunSmokeTimeReadyToAdvanceToNextFireState(attackLogic.attacker)) {
					attackLogic.resolveAndDisplayFireResultsAttacker();
					// Checked after the attacker's results are resolved, so a defender killed or
					// sent retreating by this volley does not fire back.
					if (canDefenderFireBackAtAttacker()) {
						groundFireState = FIRE_STATE_DEFENDER_COMMENCE_FIRE;
					} else {
						groundFireState = FIRE_STATE_READY_TO_FINISH;
					}
				}
				break;

			case FIRE_STATE_DEFENDER_COMMENCE_FIRE:
				attackLogic.defender.commenceNewFire(attackLogic.attacker);
				groundFireState = FIRE_STATE_WAITING_FOR_DEFENDER_GUN_SMOKE_TO_CLEAR;
				break;

			case FIRE_STATE_WAITING_FOR_DEFENDER_GUN_SMOKE_TO_CLEAR:
				if (isGunSmokeTimeReadyToAdvanceToNextFireState(attackLogic.defender)) {
					attackLogic.resolveAndDisplayFireResultsDefender();
					groundFireState = FIRE_STATE_READY_TO_FINISH;
				}
				break;

			case FIRE_STATE_READY_TO_FINISH:
				// Stays in this state across updates until every retreat has ended, so finalizing
				// never overlaps a retreat.
				if(!attackLogic.isAnyUnitsRetreating()) {
					groundFireState = FIRE_STATE_FINISH;
				}
				break;

			case FIRE_STATE_FINISH:
				attackLogic.attackFinishedAndFinalize();
				// Returning to idle makes `attackFinishedAndFinalize` run only once per exchange.
				groundFireState = FIRE_STATE_NO_ATTACK_IN_PROGRESS;
				break;

			case FIRE_STATE_NO_ATTACK_IN_PROGRESS:
				break;
		}
	}

	/**
	 * Debug fast-forward passes at once. Otherwise the threshold is 30, or 15 when AI fast-forward
	 * is on and the current country is not human. For example, `timeSmoking` of 20 passes on an AI
	 * turn with fast-forward but not otherwise. The comparison is strict, so exactly 30 does not
	 * pass.
	 */
	private boolean isGunSmokeTimeReadyToAdvanceToNextFireState(Unit unit) {
		if(GameJP.getDebugJP().isFastForwardDebug()) {
			return true;
		}

		float minSmokeTimeBeforeNextState = 30f;
		if(Settings.fastForwardAIEnabled &&
				!Settings.isHumanCountry(attackLogic.gameState.gameWorld.getTurnManager().getCurrCountry(), attackLogic.gameState.gameWorld.level)) {
			minSmokeTimeBeforeNextState = 15f;
		}

		return unit.timeSmoking > minSmokeTimeBeforeNextState;
	}

	private boolean canDefenderFireBackAtAttacker() {
		// The defender must be able to target the attacker, be alive and not be retreating; all
		// three are required.
		if (attackLogic.isGroundFirePossible(attackLogic.defender, attackLogic.attacker)) {
			if (!attackLogic.defender.isDead() && !attackLogic.defender.isRetreatingToDestination()) {
				return true;
			}
		}
		return false;
	}
}
