package com.brarorio.pixelsoldiers.unit.target;

import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

/**
 * Picks an attack target for the owning unit by running AttackLogic on each candidate in list
 * order and returning the first one that meets an odds threshold. The odds getters take no unit
 * arguments, so attackRequested must run for each pair before they are read. The attackLogic field
 * holds the last instance passed in, for use by the helper methods.
 */
public class VulnerableTarget {

    Unit unit;
    UnitTargets unitTargets;
    AttackLogic attackLogic;

    VulnerableTarget(UnitTargets unitTargets) {
        this.unitTargets = unitTargets;
        this.unit = unitTargets.unit;
    }

    Unit getMostVulnerableTarget(AttackLogic attackLogic) {
        this.attackLogic = attackLogic;

        int numberOfTargets = unitTargets.targets.size();
        for (int i = 0; i < numberOfTargets; i++) {
            Unit target = unitTargets.targets.get(i).getTargetUnit();
            attackLogic.attackRequested(unit, target);

            // When the difficulty setting is -1 the bar drops from 60 to 50 percent. Either the
            // charge odds (only when a charge is possible) or the fire odds can meet it. Null is
            // returned when no target reaches the bar.
            if (isEasyDifficultySoFindToughTarget() && isToughEnemyUnit(target)) {
                return target;
            }

            if (isVulnerableEnemyUnit(target)) {
                return target;
            }
        }
        return null;
    }

    private boolean isEasyDifficultySoFindToughTarget() {
        if (Settings.getDifficulty() == -1) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isToughEnemyUnit(Unit target) {
        if (isChargePossible(unit, target) && getChargeWinPercentChance() >= 50) {
            return true;
        }

        if (getFireWinPercentChance() >= 50) {
            return true;
        }

        return false;
    }

    private boolean isVulnerableEnemyUnit(Unit target) {
        if (isChargePossible(unit, target) && getChargeWinPercentChance() >= 60) {
            return true;
        }

        if (getFireWinPercentChance() >= 60) {
            return true;
        }

        return false;
    }

    private boolean isChargePossible(Unit unit, Unit target) {
        return attackLogic.isChargePossible(unit, target);
    }

    private float getChargeWinPercentChance() {
        float chargeOdds = attackLogic.getPercentOddsForAttackerChargeSuccess();
        return chargeOdds;
    }

    private float getFireWinPercentChance() {
        float fireOdds = attackLogic.fireWinPercentChance();
        return fireOdds;
    }


}
