/*
 * Builds an aircraft unit with main type 5, hit points from size, movement points from the type's
 * XML entry, and the flag that allows attacks when landing on wire.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

public class Aircraft extends Unit implements UnitInterface {

    public static final int RANGE = 100;
    public static final int MP = 4;
    public static final int HP = 100;
    private static final int HP_COMPANY = 20;
    public static final int AIRCRAFT_ALWAYS_VISIBLE_DISTANCE = 5;

    public Aircraft(int country, String name, int type, int x, int y, int size) {
        super(country, name, type, x, y);
        setHp(size);
        this.mp = UnitTypeXml.getMpFromType(type);
        startMp = mp;
        setAsCanAttackIfLandOnWire();

        mainType = 5;
    }

    private void setHp(int size) {
        this.hp = HP;
        // Size 1 gives the company value of 20 instead of 100; the result also becomes the
        // starting and main-type hit points.
        if (size == 1) {
            this.hp = HP_COMPANY;
        }
        this.hpTypeForCombatCalculations = 1;
        startHp = hp;
        startHpMainType = hp;
    }
}
