/*
 * Plays a unit's fire sound at most once per smoke channel by checking the unit's smoked flag for
 * that channel and setting it when the sound plays.
 */
package com.brarorio.pixelsoldiers.unit.graphics.gunsmoke;

import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GunSound {

    GunFire gunFire;
    public GunSound(GunFire gunFire) {
        this.gunFire = gunFire;
    }

    public void fire(Unit unit, int smokeIndex){
        boolean gunSmoked = unit.getSpriteSmoked(smokeIndex);
        if(!gunSmoked){
            Assets.playSound(unit.getFireSound());
            unit.setSpriteSmoked(smokeIndex);
        }
    }
}
