/*
 * Gives a fire modifier for an attacker and defender pair; the value returned is always zero.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.LeaderModifiers;

import com.brarorio.pixelsoldiers.unit.Unit;

public class LeaderAttackModifiers {

    public float getAttachedLeaderFireModifier(Unit attacker, Unit defender){
        float modifier = 0;
        return modifier;
    }
}
