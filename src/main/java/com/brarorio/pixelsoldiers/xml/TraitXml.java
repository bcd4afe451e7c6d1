/*
 * Converts unit traits between three forms: key strings in unit XML attributes "trait0" and
 * "trait1", integer IDs from UnitTrait's trait list, and description text from the traits XML.
 * buildXmls must run first, because it fills both static lists that every lookup reads. The
 * package-level helpers fill a UnitXml's trait list from its element, merge in its UnitTypeXml's
 * traits without duplicates, and append each trait's description to the unit's description.
 * Description lookup goes from ID to key through listOfTraits, then from key to an entry in
 * traitXmls.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.traits.TraitSuper;
import com.brarorio.pixelsoldiers.reference.traits.UnitTrait;

import java.util.ArrayList;

public class TraitXml {

    /**
     * Only attributes "trait0" and "trait1" are read, so a third trait attribute in the XML is
     * ignored.
     */
    private static final int UNIT_TRAIT_COLUMNS_IN_DATABASE = 2;
    /**
     * The reference list of trait objects that maps database keys to IDs in both directions.
     */
    private static ArrayList<TraitSuper> listOfTraits;

    public int id;
    public String description;
    /**
     * Matched exactly against TraitSuper.getDatabaseKey() to connect a description entry to a
     * trait ID.
     */
    private String databaseShortHandStringKey;
    private static ArrayList<TraitXml> traitXmls;

    public static void buildXmls() {
        listOfTraits = new UnitTrait().getListOfTraits();
        Array<XmlReader.Element> traitBase = Assets.traitXmlRoot.getChildrenByName("traits");
        traitXmls = new ArrayList<TraitXml>();
        for (int i = 0; i < traitBase.size; i++) {
            TraitXml traitXml = new TraitXml();
            XmlReader.Element xmlTrait = traitBase.get(i);
            traitXml.id = xmlTrait.getInt("ID", 0);
            traitXml.description = xmlTrait.get("description");
            traitXml.databaseShortHandStringKey = xmlTrait.get("key");
            traitXmls.add(traitXml);
        }
    }

    /**
     * Converts the ID to its key, then returns the description of the first traits-XML entry with
     * that key. If no entry matches, it returns the literal text "null".
     */
    private static String getDescriptionFromTraitID(int trait) {

        String traitShortHandString = getTraitKeyFromId(trait);
        for (int i = 0; i < traitXmls.size(); i++) {
            TraitXml traitxml = traitXmls.get(i);

            if (traitxml.databaseShortHandStringKey.contentEquals(traitShortHandString))
                return traitxml.description;

        }
        return "null";
    }

    /**
     * Appends "\n\n" plus each trait's description to the unit's description, in list order, and
     * NONE adds nothing. Running it twice on the same unit appends the text twice.
     */
    static void appendUnitXmlDescriptionWithTraitDescription(UnitXml unitXml) {
        for (int i = 0; i < unitXml.unitTraitsList.size(); i++) {
            int trait = unitXml.unitTraitsList.get(i);
            unitXml.description += addTraitTextToUnitDescription(trait);
        }
    }

    /**
     * The type's traits go after the unit's own traits, and the contains check skips duplicates.
     * For example, unit traits [3] with type traits [3, 5] become [3, 5].
     */
    static void addUnitXmlTraitsFromTypeXml(UnitXml unitXml, UnitTypeXml unitTypeXml) {
        for (int j = 0; j < unitTypeXml.unitTraitsList.size(); j++) {
            int trait = unitTypeXml.unitTraitsList.get(j);
            if (!unitXml.unitTraitsList.contains(trait)) {
                unitXml.unitTraitsList.add(trait);
            }
        }
    }

    static void populateUnitXmlTraitsFromXmlElement(UnitXml unitXml, XmlReader.Element unitDatabase) {

        ArrayList<Integer> traitsList = getListOfTraitsFromXml(unitDatabase);

        // Replaces any earlier list rather than adding to it.
        unitXml.unitTraitsList = new ArrayList<Integer>();
        unitXml.unitTraitsList.addAll(traitsList);
    }

    static ArrayList<Integer> getListOfTraitsFromXml(XmlReader.Element unitDatabase) {
        ArrayList<Integer> unitTraitsList = new ArrayList<Integer>();
        String traitString;

        for (int i = 0; i < UNIT_TRAIT_COLUMNS_IN_DATABASE; i++) {

            traitString = unitDatabase.get("trait" + i, "");

            // Empty or missing attributes are skipped. A key that matches no trait still adds
            // UnitTrait.NONE.
            if (!traitString.isEmpty()) {
                unitTraitsList.add(getTraitFromXmlKeyString(traitString));
            }
        }
        return unitTraitsList;
    }

    private static String addTraitTextToUnitDescription(int trait) {
        String traitDescription = "";
        // NONE contributes an empty string, so it adds no blank lines to the description.
        if (trait != UnitTrait.NONE) {
            traitDescription = "\n\n" + getDescriptionFromTraitID(trait);
        }
        return traitDescription;
    }

    /**
     * Returns the ID of the first trait whose key matches exactly, or UnitTrait.NONE.
     */
    private static int getTraitFromXmlKeyString(String traitStringKey) {
        for (int i = 0; i < listOfTraits.size(); i++) {

            TraitSuper trait = listOfTraits.get(i);

            if (trait.getDatabaseKey().contentEquals(traitStringKey)) {
                return trait.getID();
            }
        }
        return UnitTrait.NONE;
    }

    private static String getTraitKeyFromId(int i) {
        for (int j = 0; j < listOfTraits.size(); j++) {

            TraitSuper trait = listOfTraits.get(j);
            if (trait.getID() == i) {
                return trait.getDatabaseKey();

            }
        }
        return "";
    }
}
