/*
 * Static queries about leader control over units and tiles, each giving a fixed result whatever
 * its arguments: false for both radius checks, 0 for the radius, null for the closest unit, and
 * nothing from the setter.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class LeaderControlRadius {

    public static boolean isUnitWithinLeaderControlRadius(Unit unit, List<Unit> units) {
        return false;
    }

    public static boolean isTileWithinCommandRadius(Unit unit, Vector2 tile, List<Unit> units) {
        return false;
    }

    public static int getCommandRadius(Unit unit) {
        return 0;
    }

    public static void setUnitsWithinLeaderControl(List<Unit> units) {
    }

    public static Unit getClosestFriendlyUnitWithLeader(Unit unit, List<Unit> _units) {
        return  null;
    }
}
