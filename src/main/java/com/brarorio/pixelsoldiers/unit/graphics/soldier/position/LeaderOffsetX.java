/*
 * Returns an extra x offset for a unit's leader: 2 for main type 0 in formation 2, and 0
 * otherwise. The constructor keeps no state.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier.position;

import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.SpriteManPosition;

public class LeaderOffsetX {

    public LeaderOffsetX(SpriteManPosition spriteManPosition){

    }
    public float getLeaderOffsetX(Unit unit){
        float offsetX = 0f;

        if (unit.getMainType() == 0 && unit.getFormation() == 2) {
            offsetX = 2f;
        }

        return offsetX;
    }
}
