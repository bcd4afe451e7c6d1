/*
 * Sets up a ship unit with main type 3, hit points chosen by the level scale and movement points
 * read from unit type XML.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

public class WarShip extends Unit implements UnitInterface{

    private static final int HP_COMPANY = 20;
    public static final int HP = 100;
    public static final int MP = 5;


    WarShip(int playerNum, String name, int type, int x, int y, int level_scale) {
        super(playerNum, name, type, x, y);
        setHp(level_scale);
        mp = UnitTypeXml.getMpFromType(type);

        this.startMp = mp;
        this.mainType = 3;
    }

    /**
     * A level scale of 1 gives 20 hp and any other scale gives 100, and the start values copy
     * whichever was chosen.
     */
    private void setHp(int level_scale) {
        this.hp = HP;
        if (level_scale == 1) {
            this.hp = HP_COMPANY;
        }
        hpTypeForCombatCalculations = 1;
        this.startHp = hp;
        this.startHpMainType = hp;
    }
}
