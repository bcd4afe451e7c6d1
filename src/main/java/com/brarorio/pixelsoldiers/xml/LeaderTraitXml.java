/*
 * Loads leader trait titles and descriptions from the leaderTraits entries of the trait XML into a
 * static list. Only entries that XmlCommon accepts for the current game's settings keys are kept,
 * and each kept description is logged. Traits are looked up by trait ID or by position in that
 * filtered list.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;

import java.util.ArrayList;

public class LeaderTraitXml {

    private int id;
    private String title;
    private String description;

    private static ArrayList<LeaderTraitXml> leaderTraitXmls;

    public static void buildXmls() {

        XmlReader.Element root = Assets.leaderTraitXmlRoot;
        Array<XmlReader.Element> elements = root.getChildrenByName("leaderTraits");

        leaderTraitXmls = new ArrayList<LeaderTraitXml>();

        for (int j = 0; j < elements.size; j++) {
            LeaderTraitXml leaderXml = new LeaderTraitXml();

            XmlReader.Element element = elements.get(j);

            leaderXml.id = element.getInt("ID", 0);
            leaderXml.title = element.get("title", "");

            leaderXml.description = element.get("description", "");
            String gameSettingsKeys = element.get("gameSettingsKeys", "");

            // Filtered-out entries leave no gap, so list indexes differ from IDs;
            // getLeaderTraitXmlFromTraitID is the lookup to use when holding an ID.
            if (XmlCommon.isGameAbleToUseElement(gameSettingsKeys)) {
                leaderTraitXmls.add(leaderXml);
            }
        }
        outputTraits();
    }

    private static void outputTraits() {
        for (int i = 0; i < leaderTraitXmls.size(); i++) {
            LeaderTraitXml leaderXml = leaderTraitXmls.get(i);
            Loggy.Log(4, "" + leaderXml.getDescription());
        }
    }

    /**
     * A linear search returns the first entry with that ID. It returns null when none matches,
     * which includes traits filtered out at load.
     */
    public static LeaderTraitXml getLeaderTraitXmlFromTraitID(int traitID) {
        for (int i = 0; i < leaderTraitXmls.size(); i++) {
            LeaderTraitXml leaderTrait = leaderTraitXmls.get(i);
            if (leaderTrait.getId() == traitID) {
                return leaderTrait;
            }
        }
        return null;
    }

    /**
     * index must be between 0 and getNumberOfTraits() - 1, or ArrayList throws.
     */
    public static LeaderTraitXml getLeaderTraitXmlFromIndex(int index) {
        return leaderTraitXmls.get(index);
    }

    public static int getNumberOfTraits() {
        return leaderTraitXmls.size();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
