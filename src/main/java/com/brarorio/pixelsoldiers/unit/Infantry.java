/*
 * Builds an infantry unit with main type 0, ranks set up from size, hit points from formation and
 * size, and movement points from the type's XML entry.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

public class Infantry extends Unit implements UnitInterface {

    public static final int HP = 600;
    public static final int HP_SKIRMISHERS = 300;
    public static final int HP_COMPANY = 100;
    public static final int HP_SKIRMISHERS_COMPANY = 75;
    public static final int MP = 4;

    public Infantry(int country, String name, int type, int x, int y, int size) {
        super(country, name, type, x, y);

        unitRanks.setupNumberOfInfantryRanks(size);

        setHp(size);
        this.mp = UnitTypeXml.getMpFromType(type);
        startMp = mp;

        mainType = 0;
    }

    private void setHp(int size) {
        // Formation 1 gives 300, or 75 at size 1; any other formation gives 600, or 100 at size 1;
        // the result also sets the starting and main-type hit points.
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
        this.hpTypeForCombatCalculations = 0;
        startHp = hp;
        startHpMainType = hp;
    }
}
