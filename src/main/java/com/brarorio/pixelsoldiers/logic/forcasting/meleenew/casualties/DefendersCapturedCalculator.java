/*
 * Works out how many defenders a winning charge captures: a floor of one tenth of the defender's
 * pre-charge hp (at least 1), plus a random extra below that floor, with the total capped at that
 * hp. The random extra is drawn from StaticObjectStorage.RANDOM.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.casualties;

import com.brarorio.pixelsoldiers.StaticObjectStorage;
import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

class DefendersCapturedCalculator {

    int calculateDefendersCapturedDuringCharge(UnitMelee defenderMelee) {
        // For example, hp 57 gives a floor of 5 and an extra of 0 to 4, so 5 to 9 are captured; hp
        // 0 gives 1 + 0, which the cap then cuts to 0.
        int defendersCaptured = getMinimumCaptured(defenderMelee) + getRandomExtraCaptured(getMinimumCaptured(defenderMelee));
        if (defendersCaptured > defenderMelee.getHpBeforeCharge()) {
            defendersCaptured = defenderMelee.getHpBeforeCharge();
        }
        return defendersCaptured;
    }

    private int getMinimumCaptured(UnitMelee defenderMelee) {
        int perChance = 10;
        int minimumCaptured = defenderMelee.getHpBeforeCharge() / perChance;
        if (minimumCaptured < 1) {
            minimumCaptured = 1;
        }
        return minimumCaptured;
    }

    private int getRandomExtraCaptured(int minimumCaptured) {
        // getMinimumCaptured never returns less than 1, so this guard only matters for other
        // callers; nextInt needs a bound of at least 1.
        if (minimumCaptured < 1) {
            minimumCaptured = 1;
        }
        return StaticObjectStorage.RANDOM.nextInt(minimumCaptured);
    }

}
