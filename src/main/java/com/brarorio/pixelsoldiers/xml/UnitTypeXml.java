/*
 * Parses unit type definitions from the "type" elements of Assets.unitTypesXmlRoot into a public
 * static list. Each entry has its weapon name resolved to a WeaponXml and its stats, sound names,
 * sprite spacing and trait IDs filled in. Weapon data must already be loaded, because an unknown
 * weapon name logs an error and exits the process. Static getters find the first entry whose
 * typeId matches and return a fallback chosen per getter when none does. Main-type strings map to
 * the integers 0–7, which set default movement points here and starting HP in
 * getStartHpFromMainType.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.unit.Cavalry;

import java.util.ArrayList;

public class UnitTypeXml {

    /**
     * Replaced on each build, and read by every static getter.
     */
    public static ArrayList<UnitTypeXml> unitTypeXmls;

    public String weaponString;
    public WeaponXml weaponXml;
    public String typeName;
    public int mp;
    /**
     * The typeId from the XML, and the key that every by-type getter matches on.
     */
    public int type;
    public String mainType;
    public int hpPerSpriteFullSize;
    public int hpPerSpriteCompanySize;
    /**
     * Base sound name. Volley fire looks up this name with "Volley" appended.
     */
    public String soundFireString;
    public String soundMoveString;
    public Vector2 spacing;
    public float accuracy;
    public float morale;
    public float melee;
    public float armour;
    public int sandboxPointsIncrease;

    /**
     * Trait IDs from this type's trait attributes, later merged into units by
     * TraitXml.addUnitXmlTraitsFromTypeXml.
     */
    public ArrayList<Integer> unitTraitsList;

    public Vector2 gunSmoke;

    public static void buildUnitTypeXmls() {

        unitTypeXmls = new ArrayList<UnitTypeXml>();
        Array<XmlReader.Element> unitTypeXmlBase = Assets.unitTypesXmlRoot.getChildrenByName("type");

        for (int i = 0; i < unitTypeXmlBase.size; i++) {

            UnitTypeXml unitTypeXml = new UnitTypeXml();

            XmlReader.Element xmlType = unitTypeXmlBase.get(i);

            unitTypeXml.weaponString = xmlType.get("weapon");
            // An unknown weapon logs the name and exits with status 0, so a misspelling in either
            // database stops loading.
            WeaponXml weaponXml = WeaponXml.getWeaponXmlFromWeaponString(unitTypeXml.weaponString);
            if (WeaponXml.getWeaponXmlFromWeaponString(unitTypeXml.weaponString) == null) {
                Loggy.Log("WEAPON '" + unitTypeXml.weaponString + "' NOT FOUND IN THE 'WEAPON' DATABASE. IS IT SPELT INCORRECTLY IN 'UNITTYPES' OR WEAPON DATABASES?");
                System.exit(0);
            }
            unitTypeXml.weaponXml = weaponXml;
            unitTypeXml.typeName = xmlType.get("typeName");
            unitTypeXml.mainType = xmlType.get("mainType");
            // Read without a default, so libgdx throws if it is missing. Every by-type lookup
            // depends on this value.
            unitTypeXml.type = xmlType.getInt("typeId");

            unitTypeXml.gunSmoke = new Vector2(xmlType.getFloat("gunSmokeX", 0), xmlType.getFloat("gunSmokeY", 0));
            unitTypeXml.spacing = new Vector2(xmlType.getFloat("spacingX", 0), xmlType.getFloat("spacingY", 0));
            unitTypeXml.hpPerSpriteFullSize = xmlType.getInt("hpPerSpriteFullSize", 0);

            unitTypeXml.hpPerSpriteCompanySize = xmlType.getInt("hpPerSpriteCompanySize", 0);
            unitTypeXml.soundFireString = xmlType.get("soundFire");
            unitTypeXml.soundMoveString = xmlType.get("soundMove");
            // Missing accuracy, melee and morale default to 0.5, and a missing armour value
            // defaults to 0.
            unitTypeXml.accuracy = xmlType.getFloat("accuracy", 0.5f);
            unitTypeXml.melee = xmlType.getFloat("melee", 0.5f);
            unitTypeXml.morale = xmlType.getFloat("morale", 0.5f);
            unitTypeXml.armour = xmlType.getFloat("armour", 0.0f);
            unitTypeXml.sandboxPointsIncrease = xmlType.getInt("sandboxPoints", 0);

            unitTypeXml.unitTraitsList = new ArrayList<Integer>();
            // Non-empty trait attributes are resolved through TraitXml.listOfTraits, so
            // TraitXml.buildXmls must have run first.
            unitTypeXml.unitTraitsList.addAll(TraitXml.getListOfTraitsFromXml(xmlType));

            // default movement points per main type, used when the xml has no "mp" value
            int defaultMp = 0;
            // An unrecognised mainType maps to 0, so it gets the infantry default. For example,
            // "Tank" maps to 6 and gets 3 MP, while an unknown string gets 4 MP.
            switch (getMainTypeIntFromMainTypeString(unitTypeXml.mainType)) {
                case 0: // infantry
                case 5: // aircraft
                    defaultMp = 4;
                    break;
                case 1: // cavalry
                    defaultMp = 6;
                    break;
                case 2: // artillery
                case 3: // warship
                case 4: // troopship
                    defaultMp = 5;
                    break;
                case 6: // tank
                    defaultMp = 3;
                    break;
                case 7: // HQ
                    defaultMp = 8;
                    break;
            }
            // An explicit "mp" attribute overrides the default for the main type.
            unitTypeXml.mp = xmlType.getInt("mp", defaultMp);

            unitTypeXmls.add(unitTypeXml);
        }
    }

    /**
     * Package-level lookup that returns the first entry with this typeId, or null.
     */
    static UnitTypeXml getUnitTypeXMLFromType(int type) {

        for (int i = 0; i < unitTypeXmls.size(); i++) {
            UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
            if (unitTypeXml.type == type) {
                return unitTypeXml;
            }
        }
        return null;
    }


    /**
     * Finds the entry for this type, then scans Assets.soundAssets for an exact name match. It
     * returns null if no type or sound matches.
     */
    public static Sound getMoveSoundFromType(int type) {
        for (int i = 0; i < unitTypeXmls.size(); i++) {
            UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
            if (unitTypeXml.type == type) {
                for (int j = 0; j < Assets.soundAssets.size(); j++) {
                    if (Assets.soundAssets.get(j).getName().contentEquals(unitTypeXml.soundMoveString)) {
                        return Assets.soundAssets.get(j).getSound();
                    }
                }
            }
        }
        return null;
    }

    /**
     * With isVolley, the name gets "Volley" appended; a fire sound of "shot" becomes "shotVolley".
     * A missing sound logs the name and exits, so the final return null only satisfies the
     * compiler.
     */
    public static Sound getFireSoundFromType(int type, boolean isVolley) {
        // This text is what gets logged when no unit type matches.
        String fire = "Can't get name. Could be volley?";
        for (int i = 0; i < unitTypeXmls.size(); i++) {
            UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
            if (unitTypeXml.type == type) {
                // check if it's a volley:
                if (isVolley) {
                    fire = unitTypeXml.soundFireString + "Volley";
                } else {
                    fire = unitTypeXml.soundFireString;
                }

                for (int j = 0; j < Assets.soundAssets.size(); j++) {
                    if (Assets.soundAssets.get(j).getName().contentEquals(fire)) {
                        return Assets.soundAssets.get(j).getSound();
                    }
                }
            }
        }
        Loggy.Log("ERROR: FIRE SOUND NOT FOUND: " + fire);
        System.exit(0);
        return null;
    }

    /**
     * Returns 0 for an unknown type, which is the same value as infantry.
     */
    public static int getMainTypeFromSubType(int subType) {
        for (int i = 0, n = unitTypeXmls.size(); i < n; i++) {
            UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
            if (unitTypeXml.type == subType) return getMainTypeIntFromMainTypeString(unitTypeXml.mainType);
        }
        return 0;
    }

    /**
     * Matching is exact and case-sensitive, and any unrecognised string also returns 0 (infantry).
     * The numbers are fixed codes, not declaration order; for example, Aircraft is 5.
     */
    public static int getMainTypeIntFromMainTypeString(String mainType) {
        if (mainType.contentEquals("Infantry"))
            return 0;
        if (mainType.contentEquals("Cavalry"))
            return 1;
        if (mainType.contentEquals("Aircraft"))
            return 5;
        if (mainType.contentEquals("Artillery"))
            return 2;
        if (mainType.contentEquals("Tank"))
            return 6;
        if (mainType.contentEquals("Troopship"))
            return 4;
        if (mainType.contentEquals("Warship"))
            return 3;
        if (mainType.contentEquals("HQ"))
            return 7;
        return 0;
    }

    public static WeaponXml getWeaponFromType(int type) {
        for (int i = 0, n = unitTypeXmls.size(); i < n; i++) {
            UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
            if (unitTypeXml.type == type) return unitTypeXml.weaponXml;
        }
        return null;
    }

    public static int getMpFromType(int type) {
        for (int i = 0, n = unitTypeXmls.size(); i < n; i++) {
            UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
            if (unitTypeXml.type == type) return unitTypeXml.mp;
        }
        return 0;
    }

    public static Vector2 getSpacingFromType(int type) {
        for (int i = 0; i < unitTypeXmls.size(); i++) {

            UnitTypeXml j = unitTypeXmls.get(i);
            if (j.type == type) return j.spacing;
        }
        return null;
    }

    public static String getWeaponStringFromType(int type) {
        for (int i = 0; i < unitTypeXmls.size(); i++) {
            UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
            if (unitTypeXml.type == type) return unitTypeXml.weaponString;
        }
        // Returns the text "NULL", not null, when the type is unknown.
        return "NULL";
    }

    public static String getTypeStringFromType(int type) {
        for (int i = 0; i < unitTypeXmls.size(); i++) {

            UnitTypeXml j = unitTypeXmls.get(i);
            if (j.type == type) return j.typeName;
        }
        return "NULL";
    }

    /**
     * Matches on the type name and returns -1 when nothing matches.
     */
    public static int getTypeIntFromTypeString(String name) {
        for (int i = 0; i < unitTypeXmls.size(); i++) {

            UnitTypeXml j = unitTypeXmls.get(i);
            if (j.typeName.contentEquals(name)) return j.type;
        }
        return -1;
    }

    /**
     * Matches typeName, not mainType, so only a type named exactly "Troopship" is found. It
     * returns 0 otherwise.
     */
    public static int getTroopShipType() {
        for (int i = 0; i < unitTypeXmls.size(); i++) {

            UnitTypeXml j = unitTypeXmls.get(i);
            if (j.typeName.contentEquals("Troopship")) return j.type;
        }
        return 0;
    }

    /**
     * Same as getTroopShipType, but for the type named "HQ".
     */
    public static int getHqType() {
        for (int i = 0; i < unitTypeXmls.size(); i++) {

            UnitTypeXml j = unitTypeXmls.get(i);
            if (j.typeName.contentEquals("HQ")) return j.type;
        }
        return 0;
    }

    /**
     * Falls back to 1 for an unknown type, whereas the company-size getter falls back to 0.
     */
    public static int getHpPerSpriteFullSize(int type) {
        for (int i = 0; i < unitTypeXmls.size(); i++) {
            UnitTypeXml j = unitTypeXmls.get(i);
            if (j.type == type) {
                return j.hpPerSpriteFullSize;
            }
        }
        return 1;
    }

    public static int getHpPerSpriteCompanySize(int type) {
        for (int i = 0; i < unitTypeXmls.size(); i++) {
            UnitTypeXml j = unitTypeXmls.get(i);
            if (j.type == type) {
                return j.hpPerSpriteCompanySize;
            }
        }
        return 0;
    }

    /**
     * Takes a main-type code (0–7), not a typeId. Infantry and HQ start with 600, cavalry takes
     * its value from Cavalry, the other known types start with 100, and any other code gives 0.
     */
    public static int getStartHpFromMainType(int mainType) {
        switch (mainType) {
            case 0: // infantry
                return 600;
            case 1: // cavalry
                return Cavalry.getHpMainType();
            case 2: // artillery
            case 3: // warship
            case 4: // troopship
            case 5: // aircraft
            case 6: // tank
                return 100;
            case 7: // HQ
                return 600;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 armour when the type is unknown, which is the same as the XML default.
     */
    public static float getArmourFromType(int type) {
        UnitTypeXml unitTypeXml = getUnitTypeXMLFromType(type);
        if (unitTypeXml != null) {
            return unitTypeXml.armour;
        }
        return 0f;
    }
}
