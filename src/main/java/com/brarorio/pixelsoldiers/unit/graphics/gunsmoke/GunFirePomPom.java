/*
 * Fires three shots staggered 9 time units apart, each on its own smoked-flag channel (0, 1, 2) so
 * that every shot's sound plays once. Each threshold equals its smoke offset, so each puff's
 * animation starts at its first frame when it appears. For example, a timer of 10 draws shots 0
 * and 1, with shot 1 at animation time 1.
 */
package com.brarorio.pixelsoldiers.unit.graphics.gunsmoke;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GunFirePomPom {

    private GunFire gunSmokeRenderer;

    GunFirePomPom(GunFire gunSmokeRenderer) {
        this.gunSmokeRenderer = gunSmokeRenderer;
    }

    public void fire(Unit unit, Sprite sprite){
        if (unit.timeSmoking > 0) {
            if (!unit.getSpriteSmoked(0)) {
                Assets.playSound(unit.getFireSound());
                unit.setSpriteSmoked(0);
            }
            gunSmokeRenderer.renderGunSmoke(unit, sprite, 0);
        }

        if (unit.timeSmoking > 9) {
            if (!unit.getSpriteSmoked(1)) {
                Assets.playSound(unit.getFireSound());
                unit.setSpriteSmoked(1);
            }
            gunSmokeRenderer.renderGunSmoke(unit, sprite, 9);
        }

        if (unit.timeSmoking > 18) {
            if (!unit.getSpriteSmoked(2)) {
                Assets.playSound(unit.getFireSound());
                unit.setSpriteSmoked(2);
            }
            gunSmokeRenderer.renderGunSmoke(unit, sprite, 18);
        }
    }
}
