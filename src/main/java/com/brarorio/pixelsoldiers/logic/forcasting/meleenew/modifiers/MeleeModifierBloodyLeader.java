/*
 * Gives a unit a melee modifier of 1 when it has a bloody leader and 0 otherwise;
 * MeleeModifierLeaderTraits applies it to each side.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

class MeleeModifierBloodyLeader {

    private static final int LEADER_BLOODY_CHARGE_BONUS_MODIFIER = 1;

    int getBloodyMeleeModifier(UnitMelee unitMelee) {
        if (unitMelee.isBloodyLeader()) {
            return LEADER_BLOODY_CHARGE_BONUS_MODIFIER;
        } else {
            return 0;
        }
    }
}
