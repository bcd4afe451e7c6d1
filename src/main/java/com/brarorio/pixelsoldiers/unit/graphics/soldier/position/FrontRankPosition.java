/*
 * Gives the y pixel offset of a unit's front rank. It is the sum of a value chosen by the unit's
 * main type and a value chosen by the draw scale.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier.position;

import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.DrawMan;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.SpriteManPosition;

public class FrontRankPosition {
    SpriteManPosition spriteManPosition;
    DrawMan drawMan;

    public FrontRankPosition(SpriteManPosition spriteManPosition) {
        this.spriteManPosition = spriteManPosition;
        this.drawMan = this.spriteManPosition.drawMan;
    }

    public float getFrontManY(Unit unit) {
        // The scale read from drawUnit goes into the second term, which is 0 for every scale, so
        // the result depends only on the main type.
        int company = drawMan.drawUnit.getScale();
        int infantryFileFormation = unit.getMainType();
        float frontMan0Y = getFrontRankMainTypeY(infantryFileFormation) + getFrontRankLevelScaleY(company);
        return frontMan0Y;
    }

    /**
     * Main types 0 and 1 give 9 under either era branch; any other main type gives 0.
     */
    private float getFrontRankMainTypeY(int infantryFileFormation) {
        float y = 0;
        if (Era.getEra() == 3) {
            if (infantryFileFormation == 0) {
                y = 9;
            } else if (infantryFileFormation == 1) {
                y = 9;
            }
        } else {
            if (infantryFileFormation == 0) {
                y = 9;
            } else if (infantryFileFormation == 1) {
                y = 9;
            }
        }
        return y;
    }
    private float getFrontRankLevelScaleY(int company) {
        return 0;
    }
}
