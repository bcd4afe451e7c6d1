/*
 * Loads level definitions from the "levels" children of Assets.levelsXmlRoot into one static list,
 * then answers lookups against it. buildLevelXmls must run before any getter, because every getter
 * walks that list and it is null until the first build. A level is matched by number or by name
 * together with its sandbox flag, so the same number can exist once as a campaign level and once
 * as a sandbox level. Elements rejected by XmlCommon.isGameAbleToUseElement are parsed but not
 * kept. When a lookup finds no match it returns a fallback such as 0, -1, false or "".
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;

import java.util.ArrayList;

public class LevelXml {

    private int levelNum;
    private String levelName;
    private int turns;
    private int leadersInLevel;
    private String victoryOwner;
    /**
     * Shared by all lookups and replaced on each build, so a second build does not duplicate
     * entries.
     */
    private static ArrayList<LevelXml> levelXmls;
    private String description;
    private String descriptionReversed;
    private int teamAedge;
    private int teamBedge;
    private String gameSettingsKeys;
    private boolean isSandbox;

    public static void buildLevelXmls() {
        levelXmls = new ArrayList<LevelXml>();
        Array<XmlReader.Element> levelXmlBase = Assets.levelsXmlRoot.getChildrenByName("levels");
        for (int i = 0; i < levelXmlBase.size; i++) {
            LevelXml levelXml = new LevelXml();
            XmlReader.Element xmlLevel = levelXmlBase.get(i);

            levelXml.levelNum = xmlLevel.getInt("levelNum", 0);
            levelXml.turns = xmlLevel.getInt("turns", 0);
            // A missing "leaders" attribute defaults to -1, the same value getLeadersFromLevelId
            // returns for an unknown level.
            levelXml.leadersInLevel = xmlLevel.getInt("leaders", -1);
            levelXml.victoryOwner = xmlLevel.get("VictoryOwner", "");
            // Read without a default, unlike the other attributes, so libgdx throws if an element
            // lacks it. getLevelIntFromLevelString and getSandboxDescriptionFromLevelString match
            // on this name.
            levelXml.levelName = xmlLevel.get("levelString");
            // A missing edge attribute arrives as "", which setEdgeFromEdgeString maps to north
            // (0).
            levelXml.teamAedge = setEdgeFromEdgeString(xmlLevel.get("EdgeA", ""));
            levelXml.teamBedge = setEdgeFromEdgeString(xmlLevel.get("EdgeB", ""));
            levelXml.description = xmlLevel.get("description", "");
            levelXml.descriptionReversed = xmlLevel.get("descriptionReversed", "");
            levelXml.gameSettingsKeys = xmlLevel.get("gameSettingsKeys", "");
            // Only the exact value 1 marks a sandbox level. For example, isSandbox="2" gives
            // false.
            int sandbox = xmlLevel.getInt("isSandbox", 0);
            boolean b = false;
            if (sandbox == 1) b = true;
            levelXml.isSandbox = b;

            // The element is filtered only after it has been fully parsed, so a skipped level
            // still needs a valid levelString.
            if (XmlCommon.isGameAbleToUseElement(xmlLevel.get("gameSettingsKeys", ""))) {
                levelXmls.add(levelXml);
            }
        }
    }

    /**
     * Returns names in XML order for the requested mode only, and returns an empty list when no
     * level of that mode passed the filter.
     */
    public static ArrayList<String> getLevelStringsListForThisGame(boolean isSandbox) {
        ArrayList<String> levelStringList = new ArrayList<String>();
        for (int i = 0; i < levelXmls.size(); i++) {
            LevelXml levelXml = levelXmls.get(i);
            if (isSandbox == levelXml.isSandbox) levelStringList.add(levelXml.levelName);
        }
        return levelStringList;
    }

    /**
     * An empty owner string gives -1. Any other string goes through GameJP.COUNTRY's string-to-int
     * mapping.
     */
    private static int getCountryNumberFromVictoryOwnerString(String country) {
        GameJP.COUNTRY.getCountryIntFromString(country);
        if (country.contentEquals("")) return -1;
        else {
            return GameJP.COUNTRY.getCountryIntFromString(country);
        }
    }

    // 0 = north, 1 = south, 2 = east, 3 = west; unknown strings fall back to north
    private static int setEdgeFromEdgeString(String edgeString) {

        // The comparison is case-sensitive, so "north" or "South" falls through to the default of
        // 0.
        if (edgeString.contentEquals("NORTH")) return 0;
        if (edgeString.contentEquals("SOUTH")) return 1;
        if (edgeString.contentEquals("EAST")) return 2;
        if (edgeString.contentEquals("WEST")) return 3;

        return 0;
    }

    /**
     * Returns the first entry in list order whose number and mode both match, or null. A duplicate
     * level number in the same mode is shadowed.
     */
    private static LevelXml getLevelXmlFromInt(int level, boolean isSandBox) {
        for (int i = 0; i < levelXmls.size(); i++) {
            LevelXml levelXml = levelXmls.get(i);
            if (levelXml.levelNum == level && isSandBox == levelXml.isSandbox) return levelXml;
        }
        return null;
    }

    /**
     * Returns 0 turns when no level matches.
     */
    public static int getTurnsFromLevelId(int level, boolean isSandBox) {
        LevelXml levelXml = getLevelXmlFromInt(level, isSandBox);
        if (levelXml != null) return levelXml.turns;
        return 0;
    }

    /**
     * Gets the victory owner country of a non-sandbox level
     *
     * @param level The level
     * @return -1 if the level has no victory owner set, 0 if the level is not found
     */
    public static int getVictoryOwnerFromLevelId(int level) {
        // Only campaign levels are searched here. Sandbox levels use the team-letter checks below.
        LevelXml levelXml = getLevelXmlFromInt(level, false);
        if (levelXml != null) return getCountryNumberFromVictoryOwnerString(levelXml.victoryOwner);
        return 0;
    }

    /**
     * Sandbox levels store their victory owner as the team letter "A" or "B" rather than as a
     * country name. The match is exact, so "a" is false.
     */
    public static boolean isCountry_A_VictoryOwnerSandbox(int level) {
        LevelXml levelXml = getLevelXmlFromInt(level, true);
        if (levelXml != null) return levelXml.victoryOwner.contentEquals("A");
        return false;
    }

    public static boolean isCountry_B_VictoryOwnerSandbox(int level) {
        LevelXml levelXml = getLevelXmlFromInt(level, true);
        if (levelXml != null) return levelXml.victoryOwner.contentEquals("B");
        return false;
    }

    /**
     * Repeats the getLevelXmlFromInt search inline, but returns -1 when no level matches.
     */
    public static int getLeadersFromLevelId(int level, boolean isSandBox) {
        for (int i = 0; i < levelXmls.size(); i++) {
            LevelXml levelXml = levelXmls.get(i);
            if (levelXml.levelNum == level && isSandBox == levelXml.isSandbox) return levelXml.leadersInLevel;
        }
        return -1;
    }

    /**
     * Returns the number of the first level with this exact name in the requested mode, or -1.
     */
    public static int getLevelIntFromLevelString(String levelS, boolean isSandbox) {

        for (int i = 0; i < levelXmls.size(); i++) {
            LevelXml levelXml = levelXmls.get(i);
            if (levelXml.levelName.contentEquals(levelS) && isSandbox == levelXml.isSandbox)
                return levelXml.levelNum;
        }
        return -1;
    }

    /**
     * Only sandbox levels are searched. Team A receives descriptionReversed and team B receives
     * description, and "" is returned when the name is unknown.
     */
    public static String getSandboxDescriptionFromLevelString(String levelS, boolean isTeamA) {

        for (int i = 0; i < levelXmls.size(); i++) {
            LevelXml levelXml = levelXmls.get(i);
            if (levelXml.levelName.contentEquals(levelS) && levelXml.isSandbox) {
                if (isTeamA) return levelXml.descriptionReversed;
                else return levelXml.description;
            }
        }
        return "";
    }

    /**
     * Returns -1 for an unknown level, which stays distinct from the valid edge 0 (north).
     */
    public static int getEdgeForTeamA(int levelNum, boolean isSandbox) {
        LevelXml levelXml = getLevelXmlFromInt(levelNum,isSandbox);
        if (levelXml != null) return levelXml.teamAedge;
        return -1;
    }

    public static int getEdgeForTeamB(int levelNum, boolean isSandbox) {
        LevelXml levelXml = getLevelXmlFromInt(levelNum,isSandbox);
        if (levelXml != null) return levelXml.teamBedge;
        return -1;
    }


}
