/*
 * Turns two melee snapshots into melee points through MeleeModifiers, and from those into the
 * attacker's percentage chance of winning the dice roll.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.modifiers.MeleeModifiers;

/**
 * Calculates and keeps a forecast of outcome but doesn't actually apply casualties or trigger morale test
 */
class MeleeForecast {

    private UnitMelee attackerMelee, defenderMelee;
    private MeleeModifiers meleeModifiers;

    MeleeForecast(UnitMelee attackerMelee, UnitMelee defenderMelee){
        this.attackerMelee = attackerMelee;
        this.defenderMelee = defenderMelee;
        meleeModifiers = new MeleeModifiers();
    }

    int getMeleePointsForecast(){
        return meleeModifiers.getMeleePoints(attackerMelee, defenderMelee);
    }

    /**
     * Winning faces over five sides, truncated to int. For example, points 1 give faces -2, -1 and
     * 0, so 3 of 5, which is 0.6 and then 60. Results are always 0, 20, 40, 60, 80 or 100.
     */
    int getPercentOddsForAttackerSuccess(){
        float oddsForAttackerSuccess = (float)MeleeDice.getNumberOfDiceSidesThatBringSuccess(getMeleePointsForecast()) / (float)MeleeDice.getNumberOfSides();
        return (int)(oddsForAttackerSuccess * 100f);
    }
}
