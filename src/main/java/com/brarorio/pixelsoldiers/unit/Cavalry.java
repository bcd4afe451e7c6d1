/*
 * Builds a cavalry unit whose full-size hit points depend on the current era, while company size
 * always uses 75; movement points come from the type's XML entry.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

public class Cavalry extends Unit implements UnitInterface {

    private static final int HP = 300;
    private static final int HP_GREAT_WAR = 500;
    private static final int HP_NAPOLEON = 500;
    private static final int HP_COMPANY = 75;
    public static final int MP = 6;

    /**
     * mainType is set before setHp, and startMp matches mp, which is read
     * from the type XML.
     */
    public Cavalry(int country, String name, int type, int x, int y, int size) {
        super(country, name, type, x, y);

        mainType = 1;
        setHp(size);
        mp = UnitTypeXml.getMpFromType(type);
        startMp = mp;
    }

    private void setHp(int size) {
        // Size 1 takes the company value and any other size takes the era-based value; both also
        // become the starting and main-type hit points.
        if (size == 1) {
            this.hp = getHpMainTypeCompanyScale();
        } else {
            this.hp = getHpMainType();
        }
        this.hpTypeForCombatCalculations = 0;
        startHp = hp;
        startHpMainType = hp;
    }

    /**
     * Era 1 or 3 gives 500 and any other era gives 300; being static, the value can be read
     * without a unit.
     */
    public static int getHpMainType(){
        if(Era.getEra() == 1){
            return HP_NAPOLEON;
        } else if(Era.getEra() == 3){
            return HP_GREAT_WAR;
        } else {
            return HP;
        }
    }

    private static int getHpMainTypeCompanyScale() {
        return HP_COMPANY;
    }
}
