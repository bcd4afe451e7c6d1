/*
 * Turns a unit type's WeaponXml into dot-aligned text rows. getStatsStringWeapon returns an empty
 * string when there is no weapon, a single Effect row for air units, and otherwise the banded text
 * from getBigString. The bands are consecutive distance tiers: short covers 1 to short, medium
 * covers short+1 to medium, and long covers medium+1 to long. A band whose end equals the previous
 * band's end yields NA and is left out. Firepower is shown as the fraction times 100, truncated.
 */
package com.brarorio.pixelsoldiers.reference.unitinfotext;

import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;
import com.brarorio.pixelsoldiers.xml.WeaponXml;

/**
 * Holds the string describing the weapon used in game, so players can see range of artillery for instance.
 */

class WeaponInfoText {
    /**
     * Sentinel returned by the distance and firepower helpers. getBigString compares against it to
     * drop a whole band.
     */
    private static final String NA = "N/A";

    private UnitInfoText unitInfoText;

    WeaponInfoText(UnitInfoText unitInfoText){
        this.unitInfoText = unitInfoText;
    }

    /**
     * Builds the weapon text for a unit, or an empty string if it has no weapon.
     */
    String getStatsStringWeapon(UnitXml unitXml){
        // The weapon is looked up by unit type, so every unit of a type shows the same text.
        WeaponXml weaponXml = getWeaponXml(unitXml.unitTypeInt);

        if (weaponXml == null){
            return "";
        }

        if (weaponXml.isNoWeapon()){
            return "";
        }

        // Main type 5 is air.
        if (unitXml.mainType == 5){
            return getAirFirePowerString(weaponXml);
        }
        return getBigString(weaponXml);
    }

    private WeaponXml getWeaponXml(int unitType) {
        return UnitTypeXml.getWeaponFromType(unitType);
    }

    /*
    * This is what will be displayed for an air unit.
    * */
    private String getAirFirePowerString(WeaponXml weaponXml) {
        String valueStr = getShortFirePowerString(weaponXml);
        String left = "Effect";
        return unitInfoText.addDots(left, valueStr);
    }

    /**
     * This builds a large string with various tiers of distance and percentages.
     */
    private String getBigString(WeaponXml weaponXml) {
        String string = "Close range fire\n";

        String topText = "Distance";
        String leftText = getShortDistanceString(weaponXml.shortDistance) + "\n";
        String rightText = "Effect";
        String rightNumbers = getShortFirePowerString(weaponXml);
        // leftText ends in a newline, so the Distance and Effect rows print on separate lines. The
        // Effect row has no trailing newline, which is why later bands begin with a blank line.
        string += unitInfoText.addDots(topText, leftText);
        string += unitInfoText.addDots(rightText, rightNumbers);

        // Medium Range
        String mediumDistanceStr = getMediumDistanceString(weaponXml.shortDistance, weaponXml.mediumDistance);
        // The medium band appears only when mediumDistance differs from shortDistance.
        if (!mediumDistanceStr.contentEquals(NA) ) {
            string += "\n\nMedium range fire\n";
            rightNumbers = getMediumFirePowerString(weaponXml);
            leftText = getMediumDistanceString(weaponXml.shortDistance, weaponXml.mediumDistance) + "\n";
            string += unitInfoText.addDots(topText, leftText);
            string += unitInfoText.addDots(rightText, rightNumbers);

        }
        // Long Range
        String longDistanceStr = getLongDistanceString(weaponXml);

        if (!longDistanceStr.contentEquals(NA)){
            string += "\n\nLong range fire\n";
            leftText = getLongDistanceString(weaponXml) + "\n";
            rightNumbers = getLongFirePowerString(weaponXml);
            string += unitInfoText.addDots(topText, leftText);
            string += unitInfoText.addDots(rightText, rightNumbers);

        }

        return string;
    }

    private String getShortDistanceString(int shortDistance){
        // For example, short 1 gives "1" and short 3 gives "1-3".
        if (shortDistance == 1){
            return ""  + shortDistance;
        }
        return ""  + 1 + "-" + shortDistance;
    }

    private String getMediumDistanceString(int shortDistance, int mediumDistance) {
        // The adjacent case is checked first. For short 3: medium 4 gives "4", medium 3 gives NA,
        // and medium 6 gives "4-6".
        if (shortDistance + 1 == mediumDistance){
            return "" + mediumDistance;
        }
        if (mediumDistance == shortDistance){
            return NA;
        }
        return "" + (shortDistance + 1) + "-" + mediumDistance;
    }

    private String getLongDistanceString(WeaponXml weaponXml) {
        // For medium 6: long 6 gives NA, long 7 gives "7", and long 10 gives "7-10".
        if (weaponXml.longDistance == weaponXml.mediumDistance){
            return NA;
        }
        if (weaponXml.mediumDistance + 1 == weaponXml.longDistance) {
            return "" + weaponXml.longDistance;
        }
        return "" + (weaponXml.mediumDistance + 1) + "-" + weaponXml.longDistance;
    }

    private String getShortFirePowerString(WeaponXml weaponXml){
        // The int cast truncates toward zero, so a firepower of 0.456 shows as 45.
        int val = (int) (weaponXml.shortFirePower * 100);
        return "" + val;
    }

    private String getMediumFirePowerString(WeaponXml weaponXml) {
        // This repeats the distance test, so NA here matches the medium band that getBigString
        // already leaves out.
        if (weaponXml.shortDistance == weaponXml.mediumDistance){
            return NA;
        }
        int val = (int) (weaponXml.mediumFirePower * 100);
        return "" + val;
    }

    private String getLongFirePowerString(WeaponXml weaponXml) {
        // This repeats the long-distance test, keeping the firepower text in step with the band
        // being omitted.
        if (weaponXml.longDistance == weaponXml.mediumDistance){
            return NA;
        }
        int val = (int) (weaponXml.longFirePower * 100);
        return "" + val;
    }


}
