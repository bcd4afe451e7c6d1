/*
 * Builds headquarters units and offers static helpers over unit lists: recognising HQs, including
 * one carried by a troop ship, counting living friendly units, and asking movement logic to set
 * command radius tiles at turn start.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.logic.movement.MovementLogic;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

import java.util.List;

public class Hq extends Unit implements UnitInterface {

    public static final int HP = 600;
    public static final int HP_COMPANY = 100;
    public static final int HP_SKIRMISHERS = 300;
    public static final int HP_SKIRMISHERS_COMPANY = 75;
    public static final int MP = 8;

    public Hq(int country, String name, int type, int x, int y, int size) {
        super(country, name, type, x, y);

        // Formation 1 uses the lower pair, 300 or 75 at size 1; any other formation uses 600 or
        // 100 at size 1.
        if (getFormation() == 1) {
            hp = HP_SKIRMISHERS;
            if (size == 1) {
                hp = HP_SKIRMISHERS_COMPANY;
            }
        } else {
            hp = HP;
            if (size == 1) {
                hp = HP_COMPANY;
            }
        }
        hpTypeForCombatCalculations = 0;
        this.mp = UnitTypeXml.getMpFromType(type);
        startHp = hp;
        startMp = mp;
        startHpMainType = hp;

        mainType = 7;
    }

    public static boolean isHq(Unit unit) {
        // Main type 4 is the troop ship, which counts as an HQ only when the type it will
        // disembark as equals the HQ type from XML.
        if (unit.getMainType() == 7) {
            return true;
        } else if (unit.getMainType() == 4) {
            if (unit.getTypeAfterDisembarkTroopShip() != UnitTypeXml.getHqType()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static int numFriendlyUnitsWithinRadius(Unit hqUnit, List<Unit> units) {
        // The count covers every living entry of the given list that is not an enemy of hqUnit; no
        // position or distance is checked here.
        int numFriendlyUnitsWithinRadiusListForHq = 0;
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);

            if (!unit.isEnemy(hqUnit)) {
                if(!unit.isDead()) {
                    numFriendlyUnitsWithinRadiusListForHq++;
                }
            }
        }

        return numFriendlyUnitsWithinRadiusListForHq;
    }

    public static void setCommandRadiusForHqUnitsOnTurnStart(List<Unit> units, MovementLogic movementLogic) {
        // Every unit in the list is passed on; nothing here filters by isHq.
        for (int i = 0; i < units.size(); i++) {
            Unit hqUnit = units.get(i);
            movementLogic.setTilesCommandRadiusListForHqUnit(hqUnit);
        }
    }
}
