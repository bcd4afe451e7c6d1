/*
 * Derives how many soldier files to draw from health, one per started hpPerSprite block.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier;

import com.brarorio.pixelsoldiers.unit.Unit;

public class UnitFiles {
    private Unit unit;
    public UnitFiles(Unit unit) {
        this.unit = unit;
    }

    public int getNumberOfInfantryFiles() {
        if (unit.getHp() > 0) {
            // Rounds up: 25 hp at 10 per sprite gives 3 files.
            return (int) Math.ceil((float)unit.getHp() / (float) unit.getHpPerSprite());
        } else {
            return 0;
        }
    }

    public int getNumberOfInfantryFilesMax() {
        if (unit.getHp() > 0) {
            // Based on starting health, but still returns 0 once current hp drops to 0.
            return (int) Math.ceil((float)unit.getStartHpMainType() / (float) unit.getHpPerSprite());
        } else {
            return 0;
        }
    }



}
