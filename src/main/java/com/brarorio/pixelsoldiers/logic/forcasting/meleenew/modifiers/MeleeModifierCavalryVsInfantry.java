/*
 * Takes two melee points from the attacker when an attacker of main type 1 meets a defender of
 * main type 0 whose morale state and formation are both 0. getModifier stores both units and their
 * types. isCavVsCloseOrderInf reads that stored state, so getModifier must run before it, which is
 * the order MeleeModifiers uses.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

class MeleeModifierCavalryVsInfantry {

    private UnitMelee attackerMelee;
    private UnitMelee defenderMelee;
    private int attackerMainType;
    private int defenderMainType;

    int getModifier(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        this.attackerMelee = attackerMelee;
        this.defenderMelee = defenderMelee;
        this.attackerMainType = attackerMelee.getMainType();
        this.defenderMainType = defenderMelee.getMainType();
        return getCavVsInfAdvantage();
    }

    private int getCavVsInfAdvantage() {
        if (isCavVsCloseOrderInf()) {
            return -2;
        }
        return 0;
    }

    /**
     * Before any getModifier call, attackerMainType is 0, so the first test fails and
     * short-circuits before defenderMelee, still null, is read.
     */
    boolean isCavVsCloseOrderInf() {
        return attackerMainType == 1
            && defenderMainType == 0
            && defenderMelee.getMoraleState() == 0
            && defenderMelee.getFormation() == 0;
    }
}
