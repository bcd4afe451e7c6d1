/*
 * After an attack, checks whether the leaders attached to the attacker and defender are hurt, and
 * whether they gain experience and promotion. It reads both units and their percentage of losses
 * from the world's AttackLogic. Each unit then goes through the same steps: first the casualty
 * roll in LeaderCasualtyLogic, then, if the leader survives, an XP award and a trait grant through
 * LeaderPromotion.
 */
package com.brarorio.pixelsoldiers.logic.leaderattack;

import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LeaderAttackLogic {

    GameState gameState;
    LeaderCasualtyLogic leaderCasualtyLogic;
    LeaderPromotion leaderPromotion;


    public LeaderAttackLogic(GameState gameState){
        this.gameState = gameState;
        leaderCasualtyLogic = new LeaderCasualtyLogic(gameState);
        leaderPromotion = new LeaderPromotion(gameState);
    }

    /**
     * Calculates what has happened in combat
     */
    public void attackCompletedSoTestImpactToLeader() {

        AttackLogic attackLogic = gameState.gameWorld.attackLogic;

        // Either side may be null, and a missing unit is skipped.
        Unit attacker = attackLogic.attacker;
        Unit defender = attackLogic.defender;

        int percentageLostDuringAttackForAttacker = attackLogic.getPercentageLostDuringAttackForAttacker();
        int percentageLostDuringAttackForDefender = attackLogic.getPercentageLostDuringAttackForDefender();

        if (attacker != null) {
            resolveUnitCompletedAttack(attacker, percentageLostDuringAttackForAttacker);
        }

        if (defender != null) {
            resolveUnitCompletedAttack(defender, percentageLostDuringAttackForDefender);
        }
    }

    private void resolveUnitCompletedAttack(Unit unit, int percentageLost) {
        Leader leader = unit.getLeaderAttached();
        if (leader != null) { // did unit have a leader?

            // Rank is read before the casualty and XP changes so isJustPromoted can tell whether
            // this attack pushed the leader up a rank.
            int oldRank = leader.getRank();

            leaderCasualtyLogic.checkPostCombatLeaderCasualty(unit, percentageLost);

            if (!leader.isDead()) {

                // A leader killed by the casualty roll, or one on the losing side of a charge,
                // gets no XP.
                if (!isUnitLostCharge(unit)) {
                    int xpGain = getXpFromAttackType(unit);

                    leaderPromotion.increaseXpForSuccessfulAttackIfApplicable(unit, xpGain);

                    if (leaderPromotion.isJustPromoted(leader, oldRank)) {
                        leaderPromotion.giveNewTraitToLeaderAndAnnounce(leader);
                    }
                }
            }

        }
    }

    /**
     * Gives 15 XP to the attacker of a successful charge and 10 for anything else.
     */
    private int getXpFromAttackType(Unit unit) {
        if (isUnitWonCharge(unit)) {
            return 15;
        }
        return 10;
    }

    private boolean isUnitWonCharge(Unit unit) {
        AttackLogic attackLogic = gameState.gameWorld.attackLogic;

        // attack type 1 is a charge
        if (attackLogic.attackType == 1 && attackLogic.attacker.getId() == unit.getId()) {
            if (attackLogic.isLastChargeSuccessful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the attack is a charge, every unit except the winning attacker counts as having lost
     * it, so the defender of a charge never gains XP from it.
     */
    private boolean isUnitLostCharge(Unit unit) {
        if (gameState.gameWorld.attackLogic.attackType == 1) {
            if (!isUnitWonCharge(unit)) {
                return true;
            }
        }
        return false;
    }






}
