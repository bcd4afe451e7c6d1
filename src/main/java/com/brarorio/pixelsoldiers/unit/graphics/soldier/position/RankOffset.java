/*
 * Holds the SpriteManPosition it was built with and that object's DrawMan, both read once in the
 * constructor. It defines no methods of its own.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier.position;

import com.brarorio.pixelsoldiers.unit.graphics.soldier.DrawMan;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.SpriteManPosition;

public class RankOffset {
    SpriteManPosition spriteManPosition;
    DrawMan drawMan;

    public RankOffset(SpriteManPosition spriteManPosition){
        this.spriteManPosition = spriteManPosition;
        this.drawMan = this.spriteManPosition.drawMan;
    }
}
