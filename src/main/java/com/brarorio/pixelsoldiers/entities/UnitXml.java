/*
 * Loads unit definitions from the unit stats XML into a static list, combining each unit's own
 * stats with country and type bonuses into clamped accuracy, melee and morale. It then builds
 * per-country sandbox lists sorted for display, whose indices serve as box IDs. buildUnitXmls must
 * run before buildSandboxUnitOrders and before any lookup, because the other methods read unitXmls
 * or SandboxUnitOrder. setUnitAttributes copies a loaded definition onto a live Unit and fills
 * weapon, sound and range data from the unit's type. Lookups scan linearly and return the first
 * match.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.reference.Formation;
import com.brarorio.pixelsoldiers.reference.Weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UnitXml {
    public String unitName;
    private static int nextSandboxID=0;

    public int unitTypeInt; //infantry etc
    public String unitTypeString;
    public String unitCountry;
    public int unitCountryInt;
    public int formation;
    public String description;
    public boolean trenchable;
    public float accuracy; //clamped to 0.1f..1.0f

    public float melee;
    public float morale;//affected by country and unit type
    /**
     * Is -1 when the attribute is missing; only values above zero put a unit into
     * SandboxUnitOrder.
     */
    public int sandboxPoints;
    /**
     * Taken from the ID attribute, -1 if absent; the ID lookups below match on this value.
     */
    public int unitXmlId;
    public boolean sandboxRare;
    public String flag;
    public int menuMarchOrder;
    public int mainType;
    public String displayName;
    public static ArrayList<UnitXml> unitXmls;

    public static ArrayList<UnitXml>[] SandboxUnitOrder;//sandbox units per country, sorted for display

    public static void buildUnitXmls() {
        unitXmls = new ArrayList<UnitXml>();
        // Each unitStats child becomes one UnitXml, appended in document order, so list order
        // follows the XML.
        Array<XmlReader.Element> unitStatsArray = Assets.unitStatsXmlRoot.getChildrenByName("unitStats");
        //read XML
        for (int i=0;i<unitStatsArray.size;i++) {
            UnitXml unitXML = new UnitXml();
            XmlReader.Element elementUnit = unitStatsArray.get(i);
            unitXML.unitName=elementUnit.get("name");
            unitXML.unitTypeString=elementUnit.get("type");
            unitXML.unitTypeInt = UnitTypeXml.getTypeIntFromTypeString(unitXML.unitTypeString);
            // The main type is derived from the sub-type int just computed, so the type string
            // must resolve first.
            unitXML.mainType = UnitTypeXml.getMainTypeFromSubType(unitXML.unitTypeInt);
            unitXML.unitCountry=elementUnit.get("country");
            unitXML.unitCountryInt=GameJP.COUNTRY.getCountryIntFromString(unitXML.unitCountry);
            unitXML.trenchable = elementUnit.getBoolean("trenchable",false);
            // A missing formation attribute falls back to "close".
            unitXML.formation=Formation.getFormationIntFromString(elementUnit.get("formation","close"));
            unitXML.description = elementUnit.get("text");
            unitXML.sandboxPoints = elementUnit.getInt("sandboxPoints",-1);
            unitXML.menuMarchOrder = elementUnit.getInt("menuMarchOrder",-1);
            unitXML.unitXmlId = elementUnit.getInt("ID",-1);
            unitXML.sandboxRare = elementUnit.getBoolean("sandboxRare",false);
            unitXML.flag = elementUnit.get("flag");
            //setup accuracy/melee/morale
            UnitTypeXml contractTypeXML = UnitTypeXml.getUnitTypeXMLFromType(unitXML.unitTypeInt);
            // An uncatalogued type stops the program, since the stat sums below need that type's
            // bonuses.
            if (contractTypeXML==null) {
                GameJP.Log("ERROR: This type has not been catalogued in TYPE.XML: Type: " +unitXML.unitTypeString+".");
                System.exit(0);
            }

            // Each stat is the unit's own value (0 if absent), plus the country bonus indexed by
            // unitCountryInt, plus the type bonus; e.g. 0.2 + 0.1 + 0.5 = 0.8 is kept, while a sum
            // of 1.3 is cut to 1.0 below.
            unitXML.accuracy = elementUnit.getFloat("accuracy",0) + GameJP.COUNTRY.getCountryAccuracy()[unitXML.unitCountryInt]+ contractTypeXML.accuracy;
            unitXML.melee= elementUnit.getFloat("melee",0) + GameJP.COUNTRY.getCountryMelee()[unitXML.unitCountryInt]+ contractTypeXML.melee;
            unitXML.morale= elementUnit.getFloat("morale",0) +GameJP.COUNTRY.getCountryMorale()[unitXML.unitCountryInt]+ contractTypeXML.morale;

            if (unitXML.accuracy>1f) { unitXML.accuracy=1f;}
            if (unitXML.accuracy<0.1f) { unitXML.accuracy=0.1f;}

            // Melee and morale use the same 0.1 to 1.0 range as accuracy.
            if (unitXML.melee>1f) { unitXML.melee=1f;}
            if (unitXML.melee<0.1f) { unitXML.melee=0.1f;}

            if (unitXML.morale>1f) { unitXML.morale=1f;}
            if (unitXML.morale<0.1f) { unitXML.morale=0.1f;}

            // The display name is computed only after every other field is set, from the finished
            // object.
            unitXML.displayName = GameJP.getUnitDisplayName(unitXML);
            unitXmls.add(unitXML);
        }
    }

    public static void buildSandboxUnitOrders() {
        // One list per country index, so lookups by country must pass an index below
        // getNumCountries().
        SandboxUnitOrder = new ArrayList[GameJP.COUNTRY.getNumCountries()];
        for (int i=0;i<GameJP.COUNTRY.getNumCountries();i++) {
            SandboxUnitOrder[i] = new ArrayList<UnitXml>();
            for (int ii=0;ii<unitXmls.size();ii++) {
                UnitXml unitXml = unitXmls.get(ii);
                // Units with zero or negative points, including the -1 default, are left out of
                // the sandbox.
                if (unitXml.unitCountryInt==i && unitXml.sandboxPoints>0) {
                    SandboxUnitOrder[i].add(unitXml);
                }
            }

            //sort by name
            Collections.sort(SandboxUnitOrder[i], new Comparator<UnitXml>() {
                @Override
                public int compare(UnitXml unit1, UnitXml unit2)
                {
                    return  unit1.unitName.compareTo(unit2.unitName);
                }
            });

            //sort by sandboxPoints
            Collections.sort(SandboxUnitOrder[i], new Comparator<UnitXml>() {
                // Equal points compare as 0, so the stable sort keeps the name order for ties.
                @Override
                public int compare(UnitXml unit1, UnitXml unit2)
                {
                    if (unit1.sandboxPoints < unit2.sandboxPoints)
                        return -1;
                    return unit1.sandboxPoints > unit2.sandboxPoints ? 1 : 0;
                }
            });

            //sort by main type
            Collections.sort(SandboxUnitOrder[i], new Comparator<UnitXml>() {
                @Override
                public int compare(UnitXml unit1, UnitXml unit2)
                {
                    if (unit1.mainType < unit2.mainType)
                        return -1;
                    return unit1.mainType > unit2.mainType ? 1 : 0;
                }
            });
            GameJP.Log("SandboxUnitOrder size " +SandboxUnitOrder[i].size());
        }
    }

    /**
     * Stats come from the definition, but weapon, sounds and gun smoke come from unit.type, so the
     * unit's type must already be set.
     */
    public static void setUnitAttributes(Unit unit, UnitXml unitXML) {
        unit.setTrenchAble(unitXML.trenchable);
        unit.setFormation(unitXML.formation);
        unit.setDescription(unitXML.description);
        //set accuracy/melee/morale
        unit.setAccuracy(unitXML.accuracy);
        unit.setCloseCombat(unitXML.melee);
        unit.setMorale(unitXML.morale);

        unit.weapon = UnitTypeXml.getWeaponFromType(unit.type);
        unit.moveSound = UnitTypeXml.getMoveSoundFromType(unit.type);
        unit.fireSound = UnitTypeXml.getFireSoundFromType(unit.type);
        unit.weaponString = UnitTypeXml.getWeaponStringFromType(unit.type);
        // A new Vector2 is built from the type's coordinates so the unit holds its own vector.
        unit.gunSmokePos = new Vector2(UnitTypeXml.getGunSmokeFromType(unit.type).x, UnitTypeXml.getGunSmokeFromType(unit.type).y);
        //find out weapon effectiveness units
        unit.weaponEffectiveness = Weapon.getWeaponEffectivenessFromWeapon(unit.weapon);
        // Range is the number of effectiveness entries; e.g. an array of 5 values gives range 5.
        unit.range= unit.weaponEffectiveness.length;
        unit.setDisplayName(unitXML.displayName);
        unit.flagSprite = GameJP.COUNTRY.getFlag(unitXML.flag);
    }

    /**
     * Re-derives the type from the stored string rather than reading unitTypeInt; returns -1 when
     * no ID matches.
     */
    public static int getTypeIntFromUnitId(int unitId) {
        for (int i=0;i<unitXmls.size();i++) {
            UnitXml unitXml = unitXmls.get(i);
            if (unitXml.unitXmlId==unitId) {
                return UnitTypeXml.getTypeIntFromTypeString(unitXml.unitTypeString);
            }
        }
        return -1;
    }


    public static String getNameFromId(int unitId) {
        for (int i=0;i<unitXmls.size();i++) {
            UnitXml unitXml = unitXmls.get(i);
            if (unitXml.unitXmlId==unitId) {
                return unitXml.unitName;
            }
        }
        // An unknown ID yields an empty string rather than null.
        return "";
    }

    /**
     * On no match it logs and returns the first loaded definition instead of null, so callers
     * cannot tell a miss from a hit.
     */
    public static UnitXml getUnitXmlFromXmlId(int id) {
        UnitXml unitXml;
        for (int i=0;i<UnitXml.unitXmls.size();i++) {
            unitXml = unitXmls.get(i);
            if (unitXml.unitXmlId==id) {
                return unitXml;
            }
        }
        GameJP.Log("ERROR!!!!!!!!!!! getUnitXmlFromXmlId(int id) COULDN'T FIND ID IN LIST");
        return UnitXml.unitXmls.get(0);
    }

    /**
     * Returns the index in the country's sorted sandbox list of the first entry matching both type
     * and name, or -1.
     */
    public static int getBoxIDFromNameAndTypeAndCountry(String name, int type, int country) {
        for (int i=0;i<SandboxUnitOrder[country].size();i++) {
            UnitXml unitXml = SandboxUnitOrder[country].get(i);
            if (unitXml.unitTypeInt==type) {
                if (unitXml.unitName.contentEquals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Searches every definition, including those outside the sandbox, and returns the first
     * match's ID or -1.
     */
    public static int getUnitXmlIdFromNameAndTypeAndCountry(String name, int type, int country) {
        for (int i=0;i<unitXmls.size();i++) {
            UnitXml unitXml = unitXmls.get(i);
            if (unitXml.unitName.contentEquals(name)) {
                if (unitXml.unitTypeInt==type && unitXml.unitCountryInt==country) {
                    return unitXml.unitXmlId;
                }
            }
        }
        return -1;
    }

    /**
     * Inverse of getUnitXmlIdFromBoxId: gives the sorted position of an ID within one country's
     * list, or -1.
     */
    public static int getBoxIdFromUnitXmlId(int unitXmlId, int country) {
        for (int i=0;i<SandboxUnitOrder[country].size();i++) {
            UnitXml unitXml = SandboxUnitOrder[country].get(i);
            if (unitXml.unitXmlId==unitXmlId) {
                return i;
            }
        }
        return -1;
    }

    public static int getUnitXmlIdFromBoxId(int boxId, int country) {
        // No bounds check: a boxId outside the country's list, including -1 from the lookups
        // above, makes ArrayList.get throw.
        return SandboxUnitOrder[country].get(boxId).unitXmlId;
    }

}
