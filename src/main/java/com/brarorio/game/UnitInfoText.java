/*
 * Builds text for a unit's information panel: a strength string taken from the unit's description,
 * and a multi-line stats block whose fractional ratings become word grades.
 */
package com.brarorio.game;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.Era;

public class UnitInfoText {
    String strength = "";
    String weak = "";
    String stats = "";

    public String getStrength() {
        return strength;
    }

    public String getWeak() {
        return weak;
    }

    public void setStrengthAndWeakStrings(Unit unit) {
        strength = unit.getDescription();
    }

    public String setStatsString(Unit unit) {
        // Ratings are fractions scaled to whole percents. For example, accuracy 0.7 becomes 70,
        // which statDescription grades VERY GOOD.
        String accuracy = statDescription(Math.round(unit.getAccuracy() * 100));
        String closeRange = statDescription(Math.round(unit.getCloseCombat() * 100));
        String morale = statDescription(Math.round(unit.getMorale() * 100));

        // Main types 3 and 4 get no melee or morale grade, and type 4 also gets no accuracy grade,
        // so N/A replaces them.
        if (unit.getMainType() == 4 || unit.getMainType() == 3) {
            closeRange = "N/A";
            morale = "N/A";
            if (unit.getMainType() == 4) {
                accuracy = "N/A";
            }
        }

        String HP = "";
        if (unit.getMainType() == 4 || unit.getMainType() == 3) {
            HP += unit.getHPString();
        } else {
            HP += unit.getHPString() + ".......";
        }

        // Era 2.0 uses different dot padding after each label. Otherwise both layouts list the
        // same fields in the same order and end with five newlines.
        if (Era.getEra() == 2.0F) {
            return "Men........................" + unit.getHp() + "\nMove....................." + unit.getStartMp() +
                    "\nRange................." + unit.getRange() + "\nAccuracy........." + accuracy +
                    "\nMelee..................." + closeRange + "\nMorale..............." + morale +
                    "\nWeapon.............." + unit.getWeaponString() +
                    "\n\n\n\n\n";
        } else {
            return "Men...................." + unit.getHp() + "\nMove.................." + unit.getStartMp() +
                    "\nRange................" + unit.getRange() + "\nAccuracy........." + accuracy +
                    "\nMelee................" + closeRange + "\nMorale.............." + morale +
                    "\nWeapon............" + unit.getWeaponString() +
                    "\n\n\n\n\n";
        }
    }

    /**
     * Later checks overwrite earlier ones, so the lowest matching bound wins. Above 75 is
     * EXCELLENT, 66 to 75 VERY GOOD, 61 to 65 GOOD, 46 to 60 AVERAGE, and 45 or below POOR. The 80
     * check changes nothing.
     */
    String statDescription(int stat) {
        String string = "EXCELLENT";
        if (stat <= 80) string = "EXCELLENT";
        if (stat <= 75) string = "VERY GOOD";
        if (stat <= 65) string = "GOOD";
        if (stat <= 60) string = "AVERAGE";
        if (stat <= 45) string = "POOR";
        return string;
    }
}
