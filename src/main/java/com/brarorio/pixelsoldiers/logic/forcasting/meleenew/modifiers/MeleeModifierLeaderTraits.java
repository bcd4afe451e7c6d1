/*
 * Sums leader-trait melee modifiers from the attacker's side, positive meaning the attacker
 * benefits; the bloody-leader trait is the only one added.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

class MeleeModifierLeaderTraits {

    private MeleeModifierBloodyLeader meleeModifierBloodyLeader;

    MeleeModifierLeaderTraits() {
        this.meleeModifierBloodyLeader = new MeleeModifierBloodyLeader();
    }

    int getAttachedLeaderMeleeModifier(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        int meleeModifier = 0;
        meleeModifier += getBloodyMeleeModifier(attackerMelee, defenderMelee);
        return meleeModifier;
    }

    /**
     * Attacker bonus minus defender bonus: 1 if only the attacker has a bloody leader, -1 if only
     * the defender does, and 0 if both or neither do.
     */
    private int getBloodyMeleeModifier( UnitMelee attackerMelee, UnitMelee defenderMelee) {
        return meleeModifierBloodyLeader.getBloodyMeleeModifier(attackerMelee)
            - meleeModifierBloodyLeader.getBloodyMeleeModifier(defenderMelee);
    }
}
