/*
 * Draws a soldier's weapon at the soldier's own origin and, for the standard bearer's slot, passes
 * the same bounds to the unit's flag.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.unit.Unit;

public class DrawManWeapon {

    public DrawManWeapon() {

    }

    public void draw(Unit unit, Batch gameBatch, float px, float py, int fileNumber, int rankNumber) {
        Sprite weaponSprite = unit.sprites.unitSpriteManWeapon.getWeaponSprite(fileNumber, rankNumber);
        float w = weaponSprite.getWidth();
        float h = weaponSprite.getHeight();
        // The weapon keeps its current width and height; only its origin moves to the soldier's.
        weaponSprite.setBounds(px, py, w, h);
        weaponSprite.draw(gameBatch);
        // Only the standard bearer's file in rank 0 moves the flag pole.
        if (isStandardPoleHere(unit, fileNumber, rankNumber)) {
            unit.sprites.getFlag().setStandardBearerPoleSpriteBounds(px, py, w, h);
        }
    }

    private boolean isStandardPoleHere(Unit unit, int fileNumber, int rankNumber) {
        return unit.sprites.standardBearerSprite.isStandardPoleHere(fileNumber, rankNumber);
    }

}
