/*
 * Plays out an air-to-air exchange as a state machine that moves one step per update call. The
 * attacker fires, a smoke pause follows, the defender returns fire only if it survived, another
 * pause follows, and then the whole attack is finalised through AttackLogic. Casualties come from
 * the shared fire forecaster, scaled by a dice roll.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackLogicAirToAir {

    private static final int GUN_SMOKE_TIME = 25;

    /**
     * The numeric values only serve as switch labels; their order has no meaning.
     */
    private static final int STATE_NONE = 2;
    private static final int STATE_READY_FOR_ATTACKER_TO_ATTACK = 4;
    private static final int STATE_READY_FOR_DEFENDER_TO_ATTACK = 5;
    private static final int STATE_WAITING_FOR_ATTACKER_ATTACK_TO_FINISH = 6;
    private static final int STATE_WAITING_FOR_DEFENDER_ATTACK_TO_FINISH = 7;
    private static final int STATE_READY_TO_END = 3;

    int state;

    private Unit attacker, defender;

    private AttackLogic attackLogic;

    /**
     * Reset to 0 on every state change and incremented after each update, so a pause ends on the
     * update where the count first exceeds GUN_SMOKE_TIME.
     */
    private float numUpdatesSinceStartOfState = 0;

    public AttackLogicAirToAir(AttackLogic attackLogic) {
        this.attackLogic = attackLogic;
        state = STATE_NONE;
    }

    void init(Unit attacker, Unit defender) {
        this.attacker = attacker;
        this.defender = defender;

        numUpdatesSinceStartOfState = 0;
        state = STATE_READY_FOR_ATTACKER_TO_ATTACK;
    }


    public void update() {
        switch (state) {
            case STATE_READY_FOR_ATTACKER_TO_ATTACK:
                resolveAttack(true);
                break;
            case STATE_WAITING_FOR_ATTACKER_ATTACK_TO_FINISH:
                waitingForSmokeToClear();
                break;
            case STATE_READY_FOR_DEFENDER_TO_ATTACK:
                resolveAttack(false);
                break;
            case STATE_WAITING_FOR_DEFENDER_ATTACK_TO_FINISH:
                waitingForSmokeToClear();
                break;
            case STATE_READY_TO_END:
                readyToEnd();
                break;

        }
        numUpdatesSinceStartOfState++;
    }


    /**
     * Both shots query the forecaster with the original (attacker, defender) order, choosing
     * defender losses for the first shot and attacker losses for the return fire. The dice roll
     * depends on whether the unit being hit belongs to a human country.
     */
    private void resolveAttack(boolean isAttackerAttacking) {
        Unit currentAttacker, currentDefender;
        if (isAttackerAttacking) {
            currentAttacker = attacker;
            currentDefender = defender;
        } else {
            currentAttacker = defender;
            currentDefender = attacker;
        }

        Assets.playSound(Assets.airToAirFireSound);


        int rawCasualties;
        if (isAttackerAttacking) {
            rawCasualties = attackLogic.fireForecaster.getFireForecastedLossesForDefender(attacker, defender);
        } else {
            rawCasualties = attackLogic.fireForecaster.getFireForecastLossesForAttacker(attacker, defender);
        }


        boolean isDefenderHuman = Settings.isHumanCountry(currentDefender.getCountry(), attackLogic.gameState.gameWorld.level);
        float casualtyMultiplier = attackLogic.resultsCalculator.attackLogicDice.casualtyMultiplierDiceRoll(isDefenderHuman);

        int casualtiesFromAttack = (int) (rawCasualties * casualtyMultiplier);

        attackLogic.gameState.gameWorld.casualtiesLogic.addCasualties(currentDefender, casualtiesFromAttack);

        if (isAttackerAttacking) {
            // Only the initiating unit spends its attacks; the return fire leaves the defender's
            // count unchanged.
            attacker.setAttacksPerTurnRemaining(0);
        }

        if (isAttackerAttacking) {
            state = STATE_WAITING_FOR_ATTACKER_ATTACK_TO_FINISH;
        } else {
            state = STATE_WAITING_FOR_DEFENDER_ATTACK_TO_FINISH;
        }

        numUpdatesSinceStartOfState = 0;
    }

    private void waitingForSmokeToClear(){
        // After the attacker's shot, the defender fires back only if it is still alive; after the
        // defender's shot, the exchange always ends.
        if (numUpdatesSinceStartOfState >GUN_SMOKE_TIME){
            if (state == STATE_WAITING_FOR_ATTACKER_ATTACK_TO_FINISH){
                if (!defender.isDead()){
                    state = STATE_READY_FOR_DEFENDER_TO_ATTACK;
                } else {
                    state = STATE_READY_TO_END;
                }

            } else {
                state = STATE_READY_TO_END;
            }
            numUpdatesSinceStartOfState = 0;
        }
    }

    /**
     * Returns to STATE_NONE after finalising, so further update calls do nothing until init is
     * called again.
     */
    private void readyToEnd(){
        Loggy.Log("a-a done ");
        attackLogic.attackFinishedAndFinalize();
        state = STATE_NONE;
        attackLogic.getAttackLogicAir().finish();
    }
}
