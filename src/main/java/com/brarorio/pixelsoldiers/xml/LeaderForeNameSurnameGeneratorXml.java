/*
 * Builds random leader names from the nameFore entries of the leader names XML, where each entry
 * is either a forename or a surname for one country and name category. buildXmls must run first to
 * fill the static list. getNewLeaderName then picks a random forename for the country and a random
 * surname with the same country and category as that forename, and joins the two with a space.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.StaticObjectStorage;

import java.util.ArrayList;

public class LeaderForeNameSurnameGeneratorXml {

    private int id;
    private String name;
    private int country;
    private boolean isForeName;
    private String databaseCategoryStringKey;

    /**
     * Holds every parsed entry, forenames and surnames together, in file order. Each buildXmls
     * call rebuilds it from scratch.
     */
    private static ArrayList<LeaderForeNameSurnameGeneratorXml> leaderNameXmls;

    public static void buildXmls() {

        XmlReader.Element root = Assets.leaderNamesXmlRoot;
        Array<XmlReader.Element> elements = root.getChildrenByName("nameFore");

        leaderNameXmls = new ArrayList<LeaderForeNameSurnameGeneratorXml>();

        for (int j = 0; j < elements.size; j++) {
            LeaderForeNameSurnameGeneratorXml leaderXml = new LeaderForeNameSurnameGeneratorXml();

            XmlReader.Element element = elements.get(j);

            leaderXml.id = element.getInt("ID", 0);

            // An absent attribute reads as the literal text null, which is how a surname-only
            // entry is told apart. An entry with both attributes is kept as a forename and its
            // second name is dropped. An entry with neither attribute gets the name text null and
            // counts as a surname.
            String forename = element.get("foreName", "null");
            String sirname = element.get("secondName", "null");

            if (forename.contentEquals("null")) {
                leaderXml.name = sirname;
                leaderXml.isForeName = false;
            } else {
                leaderXml.name = forename;
                leaderXml.isForeName = true;
            }

            String country = element.get("country");
            // Country names are turned into the same int codes that are passed to getNewLeaderName
            // and compared in the list filters.
            leaderXml.country = GameJP.COUNTRY.getCountryIntFromString(country);

            String databaseCategoryStringKey = element.get("nameCategory");
            leaderXml.databaseCategoryStringKey = databaseCategoryStringKey;

            leaderNameXmls.add(leaderXml);
        }
    }

    public static String getNewLeaderName(int country) {
        // The country needs at least one forename, and that forename's category needs at least one
        // surname for the country. Otherwise a null pick makes this method fail with a
        // NullPointerException.
        LeaderForeNameSurnameGeneratorXml leaderForeName = getRandomLeaderForenameXml(country);

        // the surname is taken from the same name category as the forename
        LeaderForeNameSurnameGeneratorXml leaderSurname = getRandomLeaderSurnameXml(country, leaderForeName.databaseCategoryStringKey);

        return leaderForeName.name + " " + leaderSurname.name;
    }

    private static LeaderForeNameSurnameGeneratorXml getRandomLeaderForenameXml(int country) {
        return getRandomLeaderNameXmlFromList(buildListOfForeNamesXmls(country));
    }

    private static LeaderForeNameSurnameGeneratorXml getRandomLeaderSurnameXml(int country, String databaseCategoryStringKey) {
        return getRandomLeaderNameXmlFromList(buildListOfSirNamesXmls(country, databaseCategoryStringKey));
    }

    private static ArrayList<LeaderForeNameSurnameGeneratorXml> buildListOfForeNamesXmls(int country) {
        ArrayList<LeaderForeNameSurnameGeneratorXml> list = new ArrayList<LeaderForeNameSurnameGeneratorXml>();
        for (int i = 0; i < leaderNameXmls.size(); i++) {
            LeaderForeNameSurnameGeneratorXml leaderXml = leaderNameXmls.get(i);
            if (leaderXml.country == country && leaderXml.isForeName) {
                list.add(leaderXml);
            }
        }
        return list;
    }

    private static ArrayList<LeaderForeNameSurnameGeneratorXml> buildListOfSirNamesXmls(int country, String databaseCategoryStringKey) {
        ArrayList<LeaderForeNameSurnameGeneratorXml> list = new ArrayList<LeaderForeNameSurnameGeneratorXml>();
        for (int i = 0; i < leaderNameXmls.size(); i++) {
            LeaderForeNameSurnameGeneratorXml leaderXml = leaderNameXmls.get(i);
            // A surname must match both country and category exactly, while a forename is filtered
            // by country only.
            if (leaderXml.country == country && !leaderXml.isForeName && databaseCategoryStringKey.contentEquals(leaderXml.databaseCategoryStringKey)) {
                list.add(leaderXml);
            }
        }
        return list;
    }

    /**
     * Makes a uniform pick. An empty list returns null because nextInt rejects a bound of zero.
     */
    private static LeaderForeNameSurnameGeneratorXml getRandomLeaderNameXmlFromList(ArrayList<LeaderForeNameSurnameGeneratorXml> list) {
        int individualNamesFound = list.size();
        if (individualNamesFound > 0) {
            int numberToGet = StaticObjectStorage.RANDOM.nextInt(individualNamesFound);
            return list.get(numberToGet);
        }
        return null;
    }
}
