/*
 * Draws soldier musket fire for a unit whose gun-smoking flag is on. Volley-fire units fire on one
 * channel with no delay. All other units spread their shots over six channels with different
 * delays. Each channel plays the fire sound once through the sound player and draws smoke through
 * the hub.
 */
package com.brarorio.pixelsoldiers.unit.graphics.gunsmoke;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GunFireSoldier {

    GunFire gunSmokeRenderer;

    public GunFireSoldier(GunFire gunSmokeRenderer) {
        this.gunSmokeRenderer = gunSmokeRenderer;
    }

    /**
     * The index picks the smoke channel in loose fire, and indices outside 0 to 5 draw nothing.
     */
    public void fire(Unit unit, int index, Sprite sprite) {
        if (unit.isGunSmoking) {
            if (!Unit.isVolleyFireUnit(unit.getMainType(), unit.getFormation())) {
                looseFire(unit, sprite, index);
            } else {
                volleyFire(unit, sprite);
            }
        }
    }

    /**
     * Staggers firing across the smoke channels when not using volley firing.
     */
    private void looseFire(Unit unit, Sprite sprite, int index){
        // Each threshold equals its offset, so every channel's smoke starts at its first frame.
        // Shots appear in the order 0, 4, 2, 5, 3, 1 (delays 0, 2, 5, 7, 9, 12); a timer of 6, for
        // example, shows channels 0, 4 and 2.
        switch (index) {
            case 0:
                if (unit.timeSmoking > 0) {
                    gunSmokeRenderer.gunSound.fire(unit, 0);
                    gunSmokeRenderer.renderGunSmoke(unit, sprite, 0);
                }
                break;
            case 1:
                if (unit.timeSmoking > 12) {
                    gunSmokeRenderer.gunSound.fire(unit, 1);
                    gunSmokeRenderer.renderGunSmoke(unit, sprite, 12);
                }
                break;
            case 2:
                if (unit.timeSmoking > 5) {
                    gunSmokeRenderer.gunSound.fire(unit, 2);
                    gunSmokeRenderer.renderGunSmoke(unit, sprite, 5);
                }
                break;
            case 3:
                if (unit.timeSmoking > 9) {
                    gunSmokeRenderer.gunSound.fire(unit, 3);
                    gunSmokeRenderer.renderGunSmoke(unit, sprite, 9);
                }
                break;
            case 4:
                if (unit.timeSmoking > 2) {
                    gunSmokeRenderer.gunSound.fire(unit, 4);
                    gunSmokeRenderer.renderGunSmoke(unit, sprite, 2);

                }
                break;
            case 5:
                if (unit.timeSmoking > 7) {
                    gunSmokeRenderer.gunSound.fire(unit, 5);
                    gunSmokeRenderer.renderGunSmoke(unit, sprite, 7);
                }
                break;
        }

    }

    /**
     * Fires all soldiers together on the first smoke channel.
     */
    private void volleyFire(Unit unit, Sprite sprite) {
        // The sound is keyed on channel 0, so repeated calls for the same unit play it only once.
        // The smoke is drawn on every call with no offset and no timer threshold.
        gunSmokeRenderer.gunSound.fire(unit, 0);
        gunSmokeRenderer.renderGunSmoke(unit, sprite);
    }

}
