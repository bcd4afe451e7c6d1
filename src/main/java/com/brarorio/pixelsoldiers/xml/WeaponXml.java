/*
 * Loads weapon definitions from the weapons XML into a static list and answers combat questions
 * about them: firepower for a distance, breach power, explosion effect and gun smoke style.
 * buildWeaponXmls must run before any lookup. It appends a final "No Weapon" entry, which
 * isNoWeapon recognises by name. Missing distance and firepower attributes cascade from short to
 * medium to long, so a weapon may have fewer distinct bands than three.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;

import java.util.ArrayList;

public class WeaponXml {

    /**
     * After buildWeaponXmls, the last entry is always the "No Weapon" placeholder.
     */
    public static ArrayList<WeaponXml> weaponXmls;

    public static final int GUNSMOKE_TYPE_NORMAL = 0;
    public static final int GUNSMOKE_TYPE_POMPOM = 1;

    public String weaponName;
    private String explosionType;
    public int shortDistance;
    public int mediumDistance;
    public int longDistance;
    /**
     * isInDirect tests for exactly 1, so any other value, including 2, counts as direct.
     */
    private int inDirect = 0;

    public float shortFirePower;
    public float mediumFirePower;
    public float longFirePower;
    private float breachFirePower;

    public float vsInfModifier;
    public float vsCavModifier;
    public float vsArtModifier;
    public float vsShipModifier;
    public float vsTankModifier;
    public float vsAirModifier;

    private int gunSmokeType;  // if 1 then uses 3 puffs, 0 will use normal

    public WeaponXml() {

    }

    public static void buildWeaponXmls() {
        weaponXmls = new ArrayList<WeaponXml>();
        Array<XmlReader.Element> weaponElements = Assets.weaponsXmlRoot.getChildrenByName("weapon");
        XmlReader.Element weaponElement;
        for (int i = 0; i < weaponElements.size; i++) {
            WeaponXml weaponXml = new WeaponXml();
            weaponElement = weaponElements.get(i);

            weaponXml.weaponName = weaponElement.get("weaponName");
            weaponXml.explosionType = weaponElement.get("explosionType");
            weaponXml.inDirect = weaponElement.getInt("indirect", 0);
            // For example, shortDistance 3 with no medium or long attributes gives 3 for all three
            // bands.
            weaponXml.shortDistance = weaponElement.getInt("shortDistance", 1);
            weaponXml.mediumDistance = weaponElement.getInt("mediumDistance", weaponXml.shortDistance);  // defaults to short distance if not specified
            weaponXml.longDistance = weaponElement.getInt("longDistance", weaponXml.mediumDistance);  // defaults to medium distance if not specified

            // Firepower cascades the same way. A lone shortFirePower of 0.8 also becomes the
            // medium and long firepower.
            weaponXml.shortFirePower = weaponElement.getFloat("shortFirePower", 1);
            weaponXml.mediumFirePower = weaponElement.getFloat("mediumFirePower", weaponXml.shortFirePower);
            weaponXml.longFirePower = weaponElement.getFloat("longFirePower", weaponXml.mediumFirePower);

            // The default of 0 makes isCanBreach false.
            weaponXml.breachFirePower = weaponElement.getFloat("breachFirePower", 0);

            weaponXml.vsInfModifier = weaponElement.getFloat("vsInf", 1);
            weaponXml.vsCavModifier = weaponElement.getFloat("vsCav", 1);
            weaponXml.vsArtModifier = weaponElement.getFloat("vsArt", 1);
            weaponXml.vsShipModifier = weaponElement.getFloat("vsShip", 1);
            weaponXml.vsTankModifier = weaponElement.getFloat("vsTank", 1);
            // Unlike the other modifiers, which default to 1, vsAir defaults to 0.
            weaponXml.vsAirModifier = weaponElement.getFloat("vsAir", 0);

            // Any value other than "3puffs", including a missing attribute, gives the normal
            // style.
            weaponXml.setGunSmokeType(weaponElement.get("gunSmokeType", "normal"));
            weaponXmls.add(weaponXml);
        }
        // Only the name is set on the placeholder, so the other fields keep Java defaults:
        // explosionType is null, and distances and firepower are 0. getWeaponEffectiveness on it
        // gives 0 at distance 0 and 1 beyond.
        WeaponXml weaponXml = new WeaponXml();
        weaponXml.weaponName = "No Weapon";
        weaponXmls.add(weaponXml);
    }

    /**
     * Returns 2 for "BULLET". For "EXPLOSIVE" it returns 1 when type is 11 or 6, otherwise 0. Any
     * other string gives -1. A null explosionType throws on contentEquals.
     */
    public static int getExplosionEffect(WeaponXml weaponXml, int type) {
        if (weaponXml.explosionType.contentEquals("BULLET")) {
            return 2;
        }

        if (weaponXml.explosionType.contentEquals("EXPLOSIVE")) {
            if (type == 11 || type == 6) {
                return 1;
            } else {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Exact, case-sensitive name match. Returns null when nothing matches, and "No Weapon" finds
     * the placeholder.
     */
    public static WeaponXml getWeaponXmlFromWeaponString(String weaponString) {
        WeaponXml weaponXml;
        for (int i = 0; i < weaponXmls.size(); i++) {
            weaponXml = weaponXmls.get(i);
            if (weaponXml.weaponName.contentEquals(weaponString)) {
                return weaponXml;
            }
        }
        return null;
    }

    /**
     * Checks the bands in order. With short 2, medium 5 and long 8, distance 4 returns
     * mediumFirePower and distance 10 returns 1. If mediumDistance is below shortDistance, the
     * medium band is never reached.
     */
    public static float getWeaponEffectiveness(WeaponXml weaponXml, int distance) {
        if (distance <= weaponXml.shortDistance) {
            return weaponXml.shortFirePower;
        } else if (distance <= weaponXml.mediumDistance) {
            return weaponXml.mediumFirePower;
        } else if (distance <= weaponXml.longDistance) {
            return weaponXml.longFirePower;
        } else {
            return 1;
        }
    }

    public static float getWeaponBreachEffectiveness(WeaponXml weaponXml) {
        return weaponXml.breachFirePower;
    }

    public boolean isNoWeapon() {
        if (weaponName.contentEquals("No Weapon")) {
            return true;
        } else {
            return false;
        }
    }

    public int getShortDistance() {
        return shortDistance;
    }

    public int getMediumDistance() {
        return mediumDistance;
    }

    public int getLongDistance() {
        return longDistance;
    }

    public boolean isInDirect() {
        return inDirect == 1;

    }

    /**
     * Only a strictly positive breach power counts.
     */
    public boolean isCanBreach() {
        if (breachFirePower > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getWeaponName() {
        return weaponName;
    }

    public String getExplosionType() {
        return explosionType;
    }

    public float getVsInfModifier() {
        return vsInfModifier;
    }

    public float getVsCavModifier() {
        return vsCavModifier;
    }

    public float getVsArtModifier() {
        return vsArtModifier;
    }

    public float getVsShipModifier() {
        return vsShipModifier;
    }

    public float getVsTankModifier() {
        return vsTankModifier;
    }

    public float getVsAirModifier() {
        return vsAirModifier;
    }

    public float getShortFirePower() {
        return shortFirePower;
    }

    public float getMediumFirePower() {
        return mediumFirePower;
    }

    public float getLongFirePower() {
        return longFirePower;
    }

    private void setGunSmokeType(String s) {
        if (s.contentEquals("3puffs")) {
            this.gunSmokeType = GUNSMOKE_TYPE_POMPOM;
        } else {
            this.gunSmokeType = GUNSMOKE_TYPE_NORMAL;
        }
    }

    public int getGunSmokeType() {
        return gunSmokeType;
    }
}
