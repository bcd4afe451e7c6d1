/*
 * Scores melee points from terrain and elevation. The defender's terrain fire-defence value is
 * looked up from its terrain, breach level and trench level, and costs the attacker 1 point from
 * 0.2 and 2 points from 0.4 upward. Higher ground then gives ±1 to whichever side stands higher.
 * getModifier stores the units and types before the two helpers read them.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;
import com.brarorio.pixelsoldiers.reference.terrain.TerrainDefence;

class MeleeModifierTerrain {
    private UnitMelee attackerMelee;
    private UnitMelee defenderMelee;
    private int attackerMainType;
    private int defenderMainType;

    int getModifier(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        this.attackerMelee = attackerMelee;
        this.defenderMelee = defenderMelee;
        this.attackerMainType = attackerMelee.getMainType();
        this.defenderMainType = defenderMelee.getMainType();
        return getTerrainAdvantage() + getHighElevationMeleePoints();
    }

    private int getTerrainAdvantage() {
        // defender's terrain cover counts against the attacker
        float fireDefenceValue = TerrainDefence.getTerrainFireDefence(defenderMelee.getTerrain(), defenderMelee.getBreachLevel(), defenderMelee.getTrenchLevel());
        // Values below 0.2 give 0; for example, 0.3 gives -1 and 0.55 gives -2.
        if (fireDefenceValue >= 0.2f && fireDefenceValue < 0.4f) {
            return -1;
        } else if (fireDefenceValue >= 0.4f) {
            return -2;
        }
        return 0;
    }

    private int getHighElevationMeleePoints() {
        // Only which side is higher counts, not by how much: elevation 5 against 1 gives the same
        // +1 as 2 against 1.
        if (attackerMelee.getElevation() > defenderMelee.getElevation()) { // attacker is on a higher elevation
            return 1;
        } else if (defenderMelee.getElevation() > attackerMelee.getElevation()) { // defender is on a higher elevation
            return -1;
        }
        return 0; // same elevation so no advantage
    }

}
