/*
 * Holds a unit's rank count, which starts at 1 and changes only when setupNumberOfInfantryRanks is
 * called.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier;

import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.unit.Unit;

public class UnitRanks {
    private Unit unit;

    public UnitRanks(Unit unit) {
        this.unit = unit;
    }

    private int ranks = 1;


    public void setupNumberOfInfantryRanks(int numberOfInfantryFiles) {

        // Other main types keep their current count. For type 0, one file means one rank;
        // otherwise era 0 gives 3 ranks and any other era gives 2.
        if (unit.getMainType() == 0) {

            if (numberOfInfantryFiles == 1) {
                ranks = 1;
            } else {
                if (Era.getEra() == 0) {
                    ranks = 3;
                } else {
                    ranks = 2;
                }
            }
        }
    }
    public int getNumRanks() {
        return ranks;
    }
}
