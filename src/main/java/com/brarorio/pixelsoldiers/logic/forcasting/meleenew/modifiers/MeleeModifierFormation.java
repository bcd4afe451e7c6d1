/*
 * Stores the two units and returns a formation modifier; every path returns 0, because the branch
 * for a defender in formation 1 leaves the modifier unchanged.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

class MeleeModifierFormation {

    private UnitMelee attackerMelee;
    private UnitMelee defenderMelee;

    int getModifier(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        this.attackerMelee = attackerMelee;
        this.defenderMelee = defenderMelee;
        return getFormationAdvantage();
    }

    private int getFormationAdvantage() {
        int modifier = 0;
        if (defenderMelee.getFormation() == 1) {
        }
        return modifier;
    }
}
