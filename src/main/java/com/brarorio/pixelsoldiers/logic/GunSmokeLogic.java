package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

/**
 * Advances the smoke of every unit that has fired, one time unit per world update, and ends it
 * once the smoke animation has played its last frame.
 */
public class GunSmokeLogic {

    public static void updateGunSmoke(List<Unit> units){
        for (Unit unit : units) {
            // Units not smoking are skipped, so timeSmoking keeps its last value; ending the smoke
            // only clears the flag and does not reset the count.
            if (unit.isGunSmoking) {
                unit.timeSmoking++;
                if (Assets.gunSmoke.isBeyondLastFrame(unit.timeSmoking)) {
                    unit.isGunSmoking = false;
                }
            }
        }
    }
}
