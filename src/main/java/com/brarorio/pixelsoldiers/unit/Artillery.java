/*
 * Builds an artillery unit with main type 2, hit points from size and movement points from the
 * type's XML entry.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

public class Artillery extends Unit implements UnitInterface {

    private static final int HP_COMPANY = 20;
    public static final int HP = 100;
    public static final int MP = 5;
    public static final int ARTILLERY_SAFE_DISTANCE_FROM_AN_ENEMY_TO_MOVE = 3;

    public Artillery(int country, String name, int type, int x, int y, int size) {
        super(country, name, type, x, y);
        setHp(size);
        this.mp = UnitTypeXml.getMpFromType(type);
        startMp = mp;

        mainType = 2;
    }

    private void setHp(int size) {
        this.hp = HP;
        // Size 1 lowers hit points from 100 to 20; the combat hit point type is 1, as for aircraft
        // and tanks.
        if (size == 1) {
            this.hp = HP_COMPANY;
        }
        this.hpTypeForCombatCalculations = 1;
        startHp = hp;
        startHpMainType = hp;
    }
}
