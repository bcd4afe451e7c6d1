/*
 * Loads the generals entries of the leader names XML into a static list, reorders it at random for
 * a new game, and hands out names in that order for the requested country. buildXmls must run
 * before the other methods. nextLeaderIndexToUse is one cursor shared by all countries, and
 * neither method resets it, so handing out continues from wherever the previous game stopped.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.StaticObjectStorage;

import java.util.ArrayList;

public class LeaderNameXml {

    private int id;
    private String name;
    private int country;

    private static ArrayList<LeaderNameXml> leaderNameXmls;
    /**
     * Index of the next entry to inspect. getNextLeaderXml keeps it between 0 and size - 1 by
     * wrapping it to 0.
     */
    private static int nextLeaderIndexToUse;

    public static void buildXmls() {

        XmlReader.Element root = Assets.leaderNamesXmlRoot;
        Array<XmlReader.Element> elements = root.getChildrenByName("generals");

        leaderNameXmls = new ArrayList<LeaderNameXml>();

        for (int j = 0; j < elements.size; j++) {
            LeaderNameXml leaderXml = new LeaderNameXml();

            XmlReader.Element element = elements.get(j);

            leaderXml.id = element.getInt("ID", 0);
            leaderXml.name = element.get("names", "null");

            String country = element.get("country");

            leaderXml.country = GameJP.COUNTRY.getCountryIntFromString(country);

            leaderNameXmls.add(leaderXml);
        }
    }

    public static void randomiseListForNewGame() {

        // shuffle by inserting each leader at a random position, repeated 10 times
        for (int i = 0; i < 10; i++) {

            ArrayList<LeaderNameXml> list = new ArrayList<LeaderNameXml>();

            ArrayList<LeaderNameXml> leaders = leaderNameXmls;

            for (int l = 0; l < leaders.size(); l++) {
                LeaderNameXml leaderXml = leaders.get(l);
                int size = list.size();

                if (size > 0) {
                    // Inserting at nextInt(size) always places the new entry before an existing
                    // one, never at the end. The first entry is added directly because nextInt(0)
                    // would throw.
                    int number = StaticObjectStorage.RANDOM.nextInt(size);
                    list.add(number, leaderXml);
                } else {
                    list.add(leaderXml);
                }

            }

            // Each pass reads the previous pass's result, so the ten passes build on one another.
            // The list's size and contents stay the same.
            leaderNameXmls = list;
        }
        outputLeaderNamesToLog();
    }

    private static void outputLeaderNamesToLog() {
        for (int l = 0; l < leaderNameXmls.size(); l++) {
            LeaderNameXml leaderXml = leaderNameXmls.get(l);

            Loggy.Log(4, leaderXml.name);

        }
    }

    public static String getAllLeaderNames(){
        String names = "";

        int oneCountry = 0;
        int otherCountry = 0;


        for (int i = 0; i < leaderNameXmls.size(); i++) {
            LeaderNameXml leaderXml = leaderNameXmls.get(i);
            names += leaderXml.name + ", ";

            // Only country codes 0 and 1 are counted, so the total leaves out leaders of any other
            // country, while the name list above includes them.
            if(leaderXml.country == 0){
                oneCountry++;
            }

            if(leaderXml.country == 1){
                otherCountry++;
            }
        }

        names+= "\n\nNumber of leaders: " + (oneCountry+otherCountry);
        names += "\nOne country has:  " + oneCountry;
        names += "\nThe other country has:  " + otherCountry;

        return names;
    }

    public static String getNewLeaderName(int country) {

        // Cycles through the list built by randomiseListForNewGame(), continuing from the last one used.
        // Only leaders of the requested country are returned.

        LeaderNameXml leaderXml = getNextLeaderXml(country);

        if (leaderXml != null) {
            return leaderXml.name;

        }
        return "";
    }

    private static LeaderNameXml getNextLeaderXml(int country) {
        int max = leaderNameXmls.size();

        // Inspects at most one full lap of the list and advances the cursor past every entry it
        // looks at, including skipped entries of other countries. It returns null after a full lap
        // with no match. An empty list returns null without moving the cursor.
        for (int i = 0; i < max; i++) {
            LeaderNameXml leaderXml;

            leaderXml = leaderNameXmls.get(nextLeaderIndexToUse);
            nextLeaderIndexToUse++;
            if (nextLeaderIndexToUse >= leaderNameXmls.size()) {
                nextLeaderIndexToUse = 0;
            }

            if (leaderXml.country == country) {
                return leaderXml;
            }
        }
        return null;
    }

    public static int getNumberOfLeaderXmls() {
        return leaderNameXmls.size();
    }
}
