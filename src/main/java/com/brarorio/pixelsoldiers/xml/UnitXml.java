/*
 * Loads every unit from the unit stats XML into a static list, merging each unit's own attributes
 * with its type entry from UnitTypeXml and its country's bonuses from GameJP, then answers lookups
 * by id, name, type and country. buildUnitXmls must run before any lookup, and
 * buildSandboxUnitOrders before the box-id methods, which otherwise hit a null orders object.
 * Lookups scan in list order and return the first match, so a duplicated ID or name shadows later
 * entries.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.entities.SandboxUnitXmlOrderLists;
import com.brarorio.pixelsoldiers.reference.Formation;

import java.util.ArrayList;

public class UnitXml {

    /**
     * Replaced with a new list on each buildUnitXmls call rather than appended to.
     */
    public static ArrayList<UnitXml> unitXmls;
    /**
     * Holds one ordered list per country for the sandbox menu. A box id is an index into one of
     * these lists, not a unitXmlId.
     */
    private static SandboxUnitXmlOrderLists SandboxUnitXmlOrderLists;
    private static int nextSandboxID;

    public String unitName;
    public String unitTypeString;
    public int unitTypeInt;
    public int mainType;  // main type is infantry/cavalry/arty ect..
    public String unitCountry;
    public int unitCountryInt;
    public ArrayList<Integer> unitTraitsList;
    public String description;
    public String displayName;

    public boolean trenchable;
    public Vector2 gunSmoke;
    public int formation;
    public float accuracy;
    public float melee;
    public float morale;
    public int sandboxPoints;  // how much this unit costs in sandbox mode, -1 if unset

    public int menuMarchOrder;  // This is used to tell where it should be in the menu scrolls for march mode - will be -1 if doesn't make the menu
    /**
     * Read from the "ID" attribute, or -1 when it is absent.
     */
    public int unitXmlId;
    public boolean sandboxRare;  // only used for sandbox mode - if not used rare = false
    public String flag;

    public UnitXml() {
    }

    public static void buildUnitXmls() {
        unitXmls = new ArrayList<UnitXml>();
        Array<XmlReader.Element> unitElements = Assets.unitStatsXmlRoot.getChildrenByName("unit");
        XmlReader.Element unitElement;
        for (int i = 0; i < unitElements.size; i++) {
            UnitXml unitXml = new UnitXml();
            unitElement = unitElements.get(i);

            unitXml.unitName = unitElement.get("name");
            unitXml.unitTypeString = unitElement.get("type");
            unitXml.unitTypeInt = UnitTypeXml.getTypeIntFromTypeString(unitXml.unitTypeString);
            unitXml.mainType = UnitTypeXml.getMainTypeFromSubType(unitXml.unitTypeInt);
            unitXml.unitCountry = unitElement.get("country");
            unitXml.unitCountryInt = GameJP.COUNTRY.getCountryIntFromString(unitXml.unitCountry);
            unitXml.trenchable = unitElement.getBoolean("trenchable", false);
            // A missing formation attribute is resolved as the string "close".
            unitXml.formation = Formation.getFormationIntFromString(unitElement.get("formation", "close"));
            unitXml.description = unitElement.get("text");
            unitXml.sandboxPoints = unitElement.getInt("sandboxPoints", -1);
            unitXml.menuMarchOrder = unitElement.getInt("menuMarchOrder", -1);
            unitXml.unitXmlId = unitElement.getInt("ID", -1);
            unitXml.sandboxRare = unitElement.getBoolean("sandboxRare", false);
            unitXml.flag = unitElement.get("flag");

            // Must follow the unitTypeInt assignment, because the type entry is found by that int.
            UnitTypeXml unitTypeXml = UnitTypeXml.getUnitTypeXMLFromType(unitXml.unitTypeInt);
            if (unitTypeXml == null) {
                Loggy.Log("ERROR: This type has not been catalogued in TYPE.XML: Type: " + unitXml.unitTypeString + ".");
                // Ends the whole process when the type is unknown, so every later line can
                // dereference unitTypeXml without a null check.
                System.exit(0);
            }

            // The order matters: element traits first, then type traits, and only then the
            // description append, which needs the final trait list and the "text" read earlier.
            TraitXml.populateUnitXmlTraitsFromXmlElement(unitXml, unitElement);
            TraitXml.addUnitXmlTraitsFromTypeXml(unitXml, unitTypeXml);
            TraitXml.appendUnitXmlDescriptionWithTraitDescription(unitXml);

            // Each axis falls back on its own, so setting only gunSmokeX keeps the type's y value.
            float gunSmokeX = unitElement.getFloat("gunSmokeX", unitTypeXml.gunSmoke.x);
            float gunSmokeY = unitElement.getFloat("gunSmokeY", unitTypeXml.gunSmoke.y);
            unitXml.gunSmoke = new Vector2(gunSmokeX, gunSmokeY);

            // Give the country and type bonuses/penalties
            float accuracy = unitElement.getFloat("accuracy", 0) + GameJP.COUNTRY.getCountryAccuracy()[unitXml.unitCountryInt] + unitTypeXml.accuracy;
            // An absent attribute counts as 0. For example, unit 0.6 plus country 0.1 plus type
            // 0.5 gives 1.2, which the clamp below cuts to 1.
            float melee = unitElement.getFloat("melee", 0) + GameJP.COUNTRY.getCountryMelee()[unitXml.unitCountryInt] + unitTypeXml.melee;
            float morale = unitElement.getFloat("morale", 0) + GameJP.COUNTRY.getCountryMorale()[unitXml.unitCountryInt] + unitTypeXml.morale;

            // limit to a scale between 0.1-1
            if (accuracy > 1) {
                accuracy = 1;
            }
            if (accuracy < 0.1f) {
                accuracy = 0.1f;
            }

            if (melee > 1) {
                melee = 1;
            }
            if (melee < 0.1f) {
                melee = 0.1f;
            }

            if (morale > 1) {
                morale = 1;
            }
            if (morale < 0.1f) {
                morale = 0.1f;
            }

            // Set after modified
            unitXml.accuracy = accuracy;
            unitXml.melee = melee;
            unitXml.morale = morale;

            if (unitXml.sandboxPoints != -1) {  // -1 is the default and if it's not set we just leave it un-set so players can't build it in sandbox
                // For example, 50 listed points plus a type increase of 10 gives 60. An explicit 0
                // is not -1, so it also gets the increase.
                unitXml.sandboxPoints += unitTypeXml.sandboxPointsIncrease;
            }
            // Computed last, after the traits and stats above are final.
            unitXml.displayName = GameJP.getUnitDisplayName(unitXml);

            unitXmls.add(unitXml);
        }
    }

    public static void buildSandboxUnitOrders() {
        SandboxUnitXmlOrderLists = new SandboxUnitXmlOrderLists();
        SandboxUnitXmlOrderLists.build();
    }

    /**
     * Re-resolves the stored type string instead of returning unitTypeInt. Gives -1 when no unit
     * has the id.
     */
    public static int getTypeIntFromUnitId(int id) {
        UnitXml unitXml;
        for (int i = 0; i < unitXmls.size(); i++) {
            unitXml = unitXmls.get(i);
            if (unitXml.unitXmlId == id) {
                return UnitTypeXml.getTypeIntFromTypeString(unitXml.unitTypeString);
            }
        }
        return -1;
    }

    /**
     * Gives an empty string when the id is not found.
     */
    public static String getNameFromId(int id) {
        UnitXml unitXml;
        for (int i = 0; i < unitXmls.size(); i++) {
            unitXml = unitXmls.get(i);
            if (unitXml.unitXmlId == id) {
                return unitXml.unitName;
            }
        }
        return "";
    }

    /**
     * An unknown id is logged and answered with the first unit. ArrayList.get(0) throws if the
     * list is empty.
     */
    public static UnitXml getUnitXmlFromXmlId(int id) {
        UnitXml unitXml;
        for (int i = 0; i < unitXmls.size(); i++) {
            unitXml = unitXmls.get(i);
            if (unitXml.unitXmlId == id) {
                return unitXml;
            }
        }
        Loggy.Log("ERROR!!!!!!!!!!! getUnitXmlFromXmlId(int id) COULDN'T FIND ID IN LIST");
        return unitXmls.get(0);
    }

    /**
     * Returns the position, within the country's sandbox list, of the first unit matching both
     * type and name, or -1 if none matches.
     */
    public static int getBoxIDFromNameAndTypeAndCountry(String name, int type, int country)  // this is for the sandbox menu
    {
        for (int i = 0; i < SandboxUnitXmlOrderLists.getList(country).size(); i++) {
            UnitXml unitXml = SandboxUnitXmlOrderLists.getList(country).get(i);
            if (unitXml.unitTypeInt == type) {
                if (unitXml.unitName.contentEquals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Searches the full list, and all three of name, type and country must match. Returns the
     * unit's unitXmlId, not a list position.
     */
    public static int getUnitXmlIdFromNameAndTypeAndCountry(String name, int type, int country)  // gets Id from actual list
    {
        UnitXml nextUnitXml;

        for (int i = 0; i < unitXmls.size(); i++) {
            nextUnitXml = unitXmls.get(i);
            if (nextUnitXml.unitName.contentEquals(name)) {
                if (nextUnitXml.unitTypeInt == type) {
                    if (nextUnitXml.unitCountryInt == country) {
                        return nextUnitXml.unitXmlId;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Gives -1 when the unit is not in that country's sandbox list.
     */
    public static int getBoxIdFromUnitXmlId(int xmlId, int country) {  // takes troops XmlId and returns box ID
        for (int i = 0; i < SandboxUnitXmlOrderLists.getList(country).size(); i++) {
            UnitXml unitXml = SandboxUnitXmlOrderLists.getList(country).get(i);
            if (unitXml.unitXmlId == xmlId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The inverse of getBoxIdFromUnitXmlId. An index outside the country's list throws
     * IndexOutOfBoundsException.
     */
    public static int getUnitXmlIdFromBoxId(int id, int country) {
        return SandboxUnitXmlOrderLists.getList(country).get(id).unitXmlId;
    }

    /**
     * Gives -1 when no unit has the id.
     */
    public static int getCountryFromUnitXmlId(int xmlId) {
        UnitXml nextUnitXml;
        for (int i = 0; i < unitXmls.size(); i++) {
            nextUnitXml = unitXmls.get(i);
            if (nextUnitXml.unitXmlId == xmlId) {
                return nextUnitXml.unitCountryInt;
            }
        }

        return -1;
    }

    public static ArrayList<UnitXml> getSandboxOrder(int country) {
        return SandboxUnitXmlOrderLists.getList(country);
    }
}
