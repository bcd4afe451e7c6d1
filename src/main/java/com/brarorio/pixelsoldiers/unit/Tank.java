/*
 * Builds a tank unit with main type 6, hit points of 100 or 20 at size 1, movement points from the
 * type's XML entry, and the flag that allows attacks when landing on wire.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

public class Tank extends Unit implements UnitInterface {

    public static final int HP = 100;
    private static final int HP_COMPANY = 20;
    public static final int MP = 3;

    public Tank(int country, String name, int type, int x, int y, int size) {
        super(country, name, type, x, y);
        setHp(size);
        this.mp = UnitTypeXml.getMpFromType(type);
        startMp = mp;
        mainType = 6;
        setAsCanAttackIfLandOnWire();
    }

    private void setHp(int size) {
        this.hp = HP;
        if (size == 1) {
            this.hp = HP_COMPANY;
        }
        this.hpTypeForCombatCalculations = 1;
        startHp = hp;
        startHpMainType = hp;
    }
}
