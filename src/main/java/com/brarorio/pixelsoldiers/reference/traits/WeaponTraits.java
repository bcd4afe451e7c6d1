/*
 * Builds the trait text shown for a unit type. It looks up the unit's weapon through UnitTypeXml
 * and appends one localized line for each weapon property that applies. Each line ends in a
 * newline, and the last one is trimmed before returning.
 */
package com.brarorio.pixelsoldiers.reference.traits;

import com.brarorio.game.StringXml;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;
import com.brarorio.pixelsoldiers.xml.WeaponXml;

public class WeaponTraits {

    /**
     * The order is fixed: the indirect line comes before the destructive one, so a weapon with
     * both gives "indirect\ndestructive" once the trailing newline goes. A unit type with no
     * weapon yields "". The two checks run only after that null test, because they call methods on
     * the weapon directly.
     */
    public static String getTraitTextForUnitXml(UnitXml unitXml){
        String string = "";
        WeaponXml weaponXml = getWeaponXml(unitXml);

        if(weaponXml != null){
            if(WeaponTraits.isIndirectWeapon(unitXml)) {
                string += WeaponTraits.getIndirectWeaponString();
            }
            if(WeaponTraits.isCanBreach(unitXml)) {
                string += WeaponTraits.getBreachString();
            }
        }
        return removeTrailingNewLineFromString(string);
    }

    private static boolean isIndirectWeapon(UnitXml unitXml){
        boolean isIndirectTrait = false;
        WeaponXml weaponXml = getWeaponXml(unitXml);
        int mainType = getMainType(unitXml);

        //main type 5 units are excluded from the indirect trait
        if(weaponXml.isInDirect() && mainType != 5){
            isIndirectTrait = true;
        }
        return isIndirectTrait;
    }

    private static String getIndirectWeaponString(){
        return StringXml.getString("indirectWeapon") + "\n";
    }

    private static boolean isCanBreach(UnitXml unitXml){
        boolean isCanBreachTrait = false;
        WeaponXml weaponXml = getWeaponXml(unitXml);

        if(weaponXml.isCanBreach()){
            isCanBreachTrait = true;
        }
        return isCanBreachTrait;
    }

    private static String getBreachString(){
        return StringXml.getString("destructiveWeapon") + "\n";
    }

    private static int getType(UnitXml unitXml){
        return unitXml.unitTypeInt;
    }
    private static int getMainType(UnitXml unitXml){
        return UnitTypeXml.getMainTypeFromSubType(getType(unitXml));
    }
    private static WeaponXml getWeaponXml(UnitXml unitXml){
        return UnitTypeXml.getWeaponFromType(getType(unitXml));
    }

    /*
    Remove final \n (new line)
     */
    private static String removeTrailingNewLineFromString(String str){
        // Removes only one trailing newline; because of the length > 1 test, a string that is just
        // "\n" is returned unchanged.
        if(str != null && str.length() > 1 && str.endsWith("\n")){
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
}
