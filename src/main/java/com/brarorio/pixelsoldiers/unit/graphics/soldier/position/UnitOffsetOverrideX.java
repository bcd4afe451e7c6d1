/*
 * Supplies the per-unit x shift added when placing a unit's first soldier. It picks one rule when
 * the draw scale is 1 and another for every other scale.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier.position;

import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.DrawMan;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.SpriteManPosition;

public class UnitOffsetOverrideX {

    SpriteManPosition spriteManPosition;
    DrawMan drawMan;

    public UnitOffsetOverrideX(SpriteManPosition spriteManPosition) {
        this.spriteManPosition = spriteManPosition;
        this.drawMan = this.spriteManPosition.drawMan;
    }

    public int getUnitXOffset(Unit unit) {
        // Both branches return 0, so every unit gets a shift of 0 at any scale.
        if (drawMan.drawUnit.getScale() == 1) {
            return getXOffsetCompanyScale(unit);
        } else {
            return getXOffsetMainTypeAndFormation(unit);
        }
    }

    private int getXOffsetCompanyScale(Unit unit) {
        int x = 0;

        return x;
    }

    private int getXOffsetMainTypeAndFormation(Unit unit) {
        int x = 0;

        return x;
    }
}
