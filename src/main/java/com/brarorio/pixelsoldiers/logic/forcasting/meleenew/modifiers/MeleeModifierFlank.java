/*
 * Gives the attacker one melee point whenever its unit reports a flank attack, and 0 otherwise.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

class MeleeModifierFlank {
    private UnitMelee attackerMelee;
    private UnitMelee defenderMelee;

    int getModifier(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        this.attackerMelee = attackerMelee;
        this.defenderMelee = defenderMelee;

        if (attackerMelee.isFlankAttack()) {
            return getAdvantage();
        }

        return 0;
    }

    private int getAdvantage() {
        // The flanks-hit count is read but its result is dropped, so the bonus stays 1 whatever
        // that count is.
        defenderMelee.getFlanksHitThisTurn();
        int modifier = 1;
        return modifier;
    }
}
