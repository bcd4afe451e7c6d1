/*
 * Converts weapon ids 0 to 11 to and from their display names, picks an AttackModifier
 * effectiveness table for an id, and sorts ids into howitzer and breaching groups. The name and id
 * lookups agree for all twelve weapons, so an id saved as a name reads back as the same id. Only
 * the rifle's table depends on outside state: Era.getEra() is read on every call, so the same id
 * can give different tables as the era changes. Unknown ids are logged and give null from the
 * lookups that return objects, and -1 from the name parser.
 */
package com.brarorio.pixelsoldiers.reference;

import com.brarorio.game.GameJP;

public class Weapon {

    /**
     * Display names, matched exactly and case-sensitively by getWeaponIntFromWeaponString, so
     * changing a name here changes which stored names still parse.
     */
    public static final String WEAPON_NONE_STRING       = "No Weapon";
    public static final String WEAPON_MUSKET_STRING     = "Musket";
    public static final String WEAPON_CARBINE_STRING    = "Carbine/Sabre";
    public static final String WEAPON_RIFLE_STRING      = "Rifle";
    public static final String WEAPON_ARTILLERY_STRING   = "Foot Artillery";
    public static final String WEAPON_MACHINE_GUN_STRING   = "Machine Gun";
    public static final String WEAPON_LIGHT_ARTILLERY_STRING = "Light Artillery";
    public static final String WEAPON_SUBMACHINE_GUN_STRING = "Submachine Gun";
    public static final String WEAPON_ARTILLEY_HOWITZER_STRING = "Heavy Howitzer";
    public static final String WEAPON_ARTILLERY_MODERN_FIELD_STRING = "Field Gun";
    public static final String WEAPON_ARTILLERY_RIFLED_STRING = "Rifled Artillery";
    public static final String WEAPON_ARTILLERY_SMOOTHBORE_STRING = "Smoothbore Artillery";

    /**
     * Ids run without gaps from 0 to 11, and getWeaponStringFromWeaponInt switches on these
     * literal numbers, so a renumbered id must also be changed in that switch.
     */
    public static final int WEAPON_NONE           = 0;
    public static final int WEAPON_MUSKET         = 1;
    public static final int WEAPON_CARBINE        = 2;
    public static final int WEAPON_RIFLE          = 3;
    public static final int WEAPON_ARTILLERY       = 4;
    public static final int WEAPON_MACHINE_GUN     = 5;
    public static final int WEAPON_LIGHT_ARTILLERY = 6;
    public static final int WEAPON_SUBMACHINE_GUN = 7;
    public static final int WEAPON_ARTILLEY_HOWITZER = 8;
    public static final int WEAPON_ARTILLEY_MODERN_FIELD = 9;
    public static final int WEAPON_ARTILLERY_RIFLED = 10;
    public static final int WEAPON_ARTILLERY_SMOOTHBORE = 11;


    /**
     * Returns the AttackModifier array object itself, with no copy made here, so writing into the
     * result changes that table for every weapon that shares it.
     */
    public static float[] getWeaponEffectivenessFromWeapon(int weapon){
        float[] weaponEffectiveness = null;

        switch(weapon){
            case WEAPON_NONE:
                weaponEffectiveness = AttackModifier.NO_WEAPON_EFFECTIVENESS;
                break;
            case WEAPON_MUSKET:
                weaponEffectiveness = AttackModifier.MUSKET_EFFECTIVENESS_NAPOLEON;
                break;
            case WEAPON_CARBINE:
                weaponEffectiveness = AttackModifier.CARBINE_EFFECTIVENESS_NAPOLEON;
                break;
            case WEAPON_RIFLE:
                // An era value of 2 selects the RIFLE_EFFECTIVENESS table; every other era value
                // falls back to the Napoleonic rifle table.
                if(Era.getEra() == 2){
                    weaponEffectiveness = AttackModifier.RIFLE_EFFECTIVENESS;
                }else{
                    weaponEffectiveness = AttackModifier.RIFLE_EFFECTIVENESS_NAPOLEON;
                }
                break;
            case WEAPON_ARTILLERY:
                weaponEffectiveness = AttackModifier.ARTILLERY_EFFECTIVENESS;
                break;
            case WEAPON_MACHINE_GUN:
                weaponEffectiveness = AttackModifier.ARTILLERY_MACHINE_GUN_EFFECTIVENESS;
                break;
            case WEAPON_LIGHT_ARTILLERY:
                weaponEffectiveness = AttackModifier.LIGHT_ARTILLERY_EFFECTIVENESS;
                break;
            case WEAPON_SUBMACHINE_GUN:
                weaponEffectiveness = AttackModifier.SUBMACHINE_GUN_EFFECTIVENESS;
                break;
            case WEAPON_ARTILLEY_HOWITZER:
                weaponEffectiveness = AttackModifier.ARTILLERY_HOWITZER_EFFECTIVENESS;
                break;
            // Field guns and rifled artillery share ARTILLERY_RIFLE_EFFECTIVENESS, so changing
            // that table changes both.
            case WEAPON_ARTILLEY_MODERN_FIELD:
                weaponEffectiveness = AttackModifier.ARTILLERY_RIFLE_EFFECTIVENESS;
                break;
            case WEAPON_ARTILLERY_RIFLED:
                weaponEffectiveness = AttackModifier.ARTILLERY_RIFLE_EFFECTIVENESS;
                break;
            // Smoothbore artillery shares the foot artillery table.
            case WEAPON_ARTILLERY_SMOOTHBORE:
                weaponEffectiveness = AttackModifier.ARTILLERY_EFFECTIVENESS;
                break;
            default:
                // An unknown id leaves the result null, so callers must check for null before they
                // index into it.
                GameJP.Log("WEAPON NOT FOUND IN: getWeaponEffectivenessFromWeapon");
                break;
        }

        return weaponEffectiveness;
    }



    /**
     * Compares the name with each display name in id order and takes the first exact match; "Field
     * Gun" gives 9, while "field gun" matches none and gives -1. A null argument throws, because
     * contentEquals is called on it.
     */
    public static int getWeaponIntFromWeaponString(String weaponString){
        int weapon = -1;

        if(weaponString.contentEquals(WEAPON_NONE_STRING)){
            weapon = WEAPON_NONE;
        }else if(weaponString.contentEquals(WEAPON_MUSKET_STRING)){
            weapon = WEAPON_MUSKET;
        }else if(weaponString.contentEquals(WEAPON_CARBINE_STRING)){
            weapon = WEAPON_CARBINE;
        }else if(weaponString.contentEquals(WEAPON_RIFLE_STRING)){
            weapon = WEAPON_RIFLE;
        }else if(weaponString.contentEquals(WEAPON_ARTILLERY_STRING)){
            weapon = WEAPON_ARTILLERY;
        }else if(weaponString.contentEquals(WEAPON_MACHINE_GUN_STRING)){
            weapon = WEAPON_MACHINE_GUN;
        }else if(weaponString.contentEquals(WEAPON_LIGHT_ARTILLERY_STRING)){
            weapon = WEAPON_LIGHT_ARTILLERY;
        }else if(weaponString.contentEquals(WEAPON_SUBMACHINE_GUN_STRING)){
            weapon = WEAPON_SUBMACHINE_GUN;
        }else if(weaponString.contentEquals(WEAPON_ARTILLEY_HOWITZER_STRING)){
            weapon = WEAPON_ARTILLEY_HOWITZER;
        }else if(weaponString.contentEquals(WEAPON_ARTILLERY_MODERN_FIELD_STRING)){
            weapon = WEAPON_ARTILLEY_MODERN_FIELD;
        }else if(weaponString.contentEquals(WEAPON_ARTILLERY_RIFLED_STRING)){
            weapon = WEAPON_ARTILLERY_RIFLED;
        }else if(weaponString.contentEquals(WEAPON_ARTILLERY_SMOOTHBORE_STRING)){
            weapon = WEAPON_ARTILLERY_SMOOTHBORE;
        }

        return weapon;
    }



    /**
     * Ids 0 to 11 each have a name here, matching the names getWeaponIntFromWeaponString accepts;
     * any other id logs and returns null.
     */
    public static String getWeaponStringFromWeaponInt(int weapon){
        String weaponString = null;

        // Cases are literal numbers rather than the WEAPON_ constants, so they match those ids
        // only by value.
        switch(weapon){
            case 0:
                weaponString = WEAPON_NONE_STRING;
                break;
            case 1:
                weaponString = WEAPON_MUSKET_STRING;
                break;
            case 2:
                weaponString = WEAPON_CARBINE_STRING;
                break;
            case 3:
                weaponString = WEAPON_RIFLE_STRING;
                break;
            case 4:
                weaponString = WEAPON_ARTILLERY_STRING;
                break;
            case 5:
                weaponString = WEAPON_MACHINE_GUN_STRING;
                break;
            case 6:
                weaponString = WEAPON_LIGHT_ARTILLERY_STRING;
                break;
            case 7:
                weaponString = WEAPON_SUBMACHINE_GUN_STRING;
                break;
            case 8:
                weaponString = WEAPON_ARTILLEY_HOWITZER_STRING;
                break;
            case 9:
                weaponString = WEAPON_ARTILLERY_MODERN_FIELD_STRING;
                break;
            case 10:
                weaponString = WEAPON_ARTILLERY_RIFLED_STRING;
                break;
            case 11:
                weaponString = WEAPON_ARTILLERY_SMOOTHBORE_STRING;
                break;
            default:
                GameJP.Log("WEAPON NOT FOUND IN: getWeaponStringFromWeapon");
                break;
        }

        return weaponString;
    }

    /**
     * Only id 8, the heavy howitzer, counts; the other artillery ids return false.
     */
    public static boolean isHowitzer(int weapon){
        switch(weapon){
            case(WEAPON_ARTILLEY_HOWITZER):
                return true;
            default:
                return false;
        }
    }

    /**
     * The six artillery ids (4, 6, 8, 9, 10 and 11) can breach; machine guns, small arms and no
     * weapon cannot.
     */
    public static boolean isCapableOfBreaching(int weapon) {
        switch (weapon) {
            case (WEAPON_ARTILLERY):
            case (WEAPON_LIGHT_ARTILLERY):
            case (WEAPON_ARTILLEY_HOWITZER):
            case (WEAPON_ARTILLEY_MODERN_FIELD):
            case (WEAPON_ARTILLERY_RIFLED):
            case (WEAPON_ARTILLERY_SMOOTHBORE):
                return true;
            default:
                return false;
        }
    }
}
