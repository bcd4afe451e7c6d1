/*
 * Handles one artillery shot. Once the unit's smoke timer is positive, the fire sound plays a
 * single time, guarded by the unit's smoked flag for channel 0. The smoke animation is then drawn
 * every frame with no offset until the smoke renderer finds it finished.
 */
package com.brarorio.pixelsoldiers.unit.graphics.gunsmoke;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GunFireArtillery {

    GunFire gunSmokeRenderer;

    public GunFireArtillery(GunFire gunSmokeRenderer) {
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
    }
}
