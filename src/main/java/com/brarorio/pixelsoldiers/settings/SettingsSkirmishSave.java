/*
 * Keeps skirmish and sandbox setup in public static fields and moves it to and from libGDX
 * Preferences: a single sandbox store, or a skirmish store chosen by player country. Loading
 * resets the fields to defaults and then overwrites each one whose key is present, treating the
 * twoPlayers key as the sign that a save exists. Saving picks the store by game mode 2 (sandbox),
 * clears it, writes every field and flushes. Two sandbox unit lists are stored separately under
 * indexed keys, and an older box-ID format is converted to XML IDs when no XML-ID entries are
 * found.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Preferences;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.ArrayList;

public class SettingsSkirmishSave {
    private static final String SKIRMISH_SAVE_STRING = "SkirmishSave";
    private static final String SANDBOX_SAVE_STRING = "SandboxSave";
    private static final String TIME_LAST_PLAYED_KEY = "timeLastPlayed";
    private static final String DIFFICULTY_KEY = "difficulty";
    private static final String TWO_PLAYERS_KEY = "twoPlayers";
    private static final String LEVEL_KEY = "level";
    private static final String IS_MID_LEVEL_SAVE_KEY = "isMidLevelSave";
    private static final String SKIRMISH_COMPLETED_KEY = "skirmishCompleted";
    private static final String PLAYER_COUNTRY_KEY = "playerCountry";
    private static final String PLAYER_2_COUNTRY_KEY = "playerCountry_2";
    private static final String PLAYERS_SWITCHED_KEY = "playersSwitched";
    public static final int PLAYER_COUNTRY_NOT_SET = -1;
    private static final String COUNTRYS_TURN_KEY = "countryTurn";

    /**
     * Older saves stored box IDs under these keys; they are read only as a fallback when no XML-ID
     * entries exist.
     */
    private static final String SANDBOX_UNIT_LIST_1_PRE_PSE5_BOX_ID_KEY = "SANDBOX_UNIT_LIST_1_ID";
    private static final String SANDBOX_UNIT_LIST_2_PRE_PSE5_BOX_ID_KEY = "SANDBOX_UNIT_LIST_2_ID";
    private static final String SANDBOX_UNIT_LIST_1_XML_ID_KEY = "SANDBOX_UNIT_LIST_1_XML_ID";
    private static final String SANDBOX_UNIT_LIST_2_XML_ID_KEY = "SANDBOX_UNIT_LIST_2_XML_ID";
    private static final String SANDBOX_UNIT_LIST_1_NAME_KEY = "SANDBOX_UNIT_LIST_1_NAME";
    private static final String SANDBOX_UNIT_LIST_2_NAME_KEY = "SANDBOX_UNIT_LIST_2_NAME";
    private static final String SANDBOX_UNIT_LIST_1_TYPE_KEY = "SANDBOX_UNIT_LIST_1_TYPE";
    private static final String SANDBOX_UNIT_LIST_2_TYPE_KEY = "SANDBOX_UNIT_LIST_2_TYPE";



    /**
     * Shared static state: loadSkirmish fills these, the game changes them, and saveSkirmish
     * writes them back.
     */
    public static long timeLastPlayed;
    public static int difficulty;
    public static boolean twoPlayers;
    public static String levelName;
    public static boolean isMidLevelSave;
    public static boolean skirmishCompleted;
    public static int playerCountry;
    public static int playerCountry_2;
    public static boolean playersSwitched;

    private static void loadDefaults(){
        levelName = GameJP.getLevelsThisGame(Settings.campaign).getFirstLevel(playerCountry);
        timeLastPlayed = 999;
        difficulty = 1;
        isMidLevelSave = false;
        skirmishCompleted = false;
        twoPlayers = false;
        playerCountry = 0;
        playerCountry_2 = 1;
        playersSwitched = false;

    }

    /**
     * With clearData the game mode also becomes 2, so the next saveSkirmish writes to the sandbox
     * store.
     */
    public static void newGameReset(boolean clearData){
        loadDefaults();

        if (clearData) {
            Settings.setGameMode(2);
        }
    }

    /**
     * The country argument only selects a store, and the sandbox has a single store, so 0 is never
     * used for lookup.
     */
    public static boolean loadSandbox(){
        return loadSkirmish(0, true);
    }

    public static boolean loadSkirmish(int playerCountry){
        return loadSkirmish(playerCountry, false);
    }

    /**
     * The parameter shadows the static playerCountry; it only picks the skirmish store, and the
     * static field is set from the saved key further down.
     */
    private static boolean loadSkirmish(int playerCountry, boolean isSandbox) {
        if (isSandbox) {
            // Setting mode 2 here makes a later saveSkirmish write back to the sandbox store
            // rather than to a skirmish store.
            Settings.setGameMode(2);
        }

        Preferences prefs;
        if (isSandbox) {
            prefs = Prefs.getSandboxPrefs();
        } else {
            prefs = Prefs.getSkirmishPrefs(playerCountry);
        }
        // Defaults are applied before reading, so absent keys keep their defaults, and a missing
        // save leaves all defaults in place and returns false.
        loadDefaults();

        // saveSkirmish always writes this key, so its presence marks a store that has been saved
        // at least once.
        if (prefs.contains(TWO_PLAYERS_KEY)) {
            Loggy.Log("Skirmish Save Found");

            if (prefs.contains(TIME_LAST_PLAYED_KEY)) timeLastPlayed = prefs.getLong(TIME_LAST_PLAYED_KEY);
            if (prefs.contains(DIFFICULTY_KEY)) difficulty = prefs.getInteger(DIFFICULTY_KEY);
            if (prefs.contains(TWO_PLAYERS_KEY)) twoPlayers = prefs.getBoolean(TWO_PLAYERS_KEY);
            if (prefs.contains(LEVEL_KEY)) levelName = prefs.getString(LEVEL_KEY);
            if (prefs.contains(IS_MID_LEVEL_SAVE_KEY)) isMidLevelSave = prefs.getBoolean(IS_MID_LEVEL_SAVE_KEY);
            if (prefs.contains(SKIRMISH_COMPLETED_KEY)) skirmishCompleted = prefs.getBoolean(SKIRMISH_COMPLETED_KEY);
            if (prefs.contains(PLAYER_COUNTRY_KEY)) {
                SettingsSkirmishSave.playerCountry = prefs.getInteger(PLAYER_COUNTRY_KEY);
                // Also sets the country the rest of the game treats as the player's current one.
                Settings.playerCurrentCountry = SettingsSkirmishSave.playerCountry;
            }
            if (prefs.contains(PLAYER_2_COUNTRY_KEY)) playerCountry_2 = prefs.getInteger(PLAYER_2_COUNTRY_KEY);
            if (prefs.contains(PLAYERS_SWITCHED_KEY)) playersSwitched = prefs.getBoolean(PLAYERS_SWITCHED_KEY);


            return true;
        } else {
            Loggy.Log("SKIRMISH SETTINGS NOT FOUND");
            return false;
        }

    }

    public static void saveSkirmish(boolean isMidLevelSave) {
        try {
            Preferences prefs;
            if (Settings.getGameMode() == 2) {

                prefs = Prefs.getSandboxPrefs();

            } else {
                // Outside sandbox mode the store is chosen by the static playerCountry, the value
                // loadSkirmish read from the save.
                prefs = Prefs.getSkirmishPrefs(playerCountry);
            }
            // Clearing removes any key that is not rewritten below.
            prefs.clear();
            prefs.putLong(TIME_LAST_PLAYED_KEY, timeLastPlayed);
            prefs.putInteger(DIFFICULTY_KEY, difficulty);
            prefs.putBoolean(TWO_PLAYERS_KEY, twoPlayers);
            prefs.putString(LEVEL_KEY, levelName);
            prefs.putBoolean(IS_MID_LEVEL_SAVE_KEY, isMidLevelSave);

            prefs.putInteger(PLAYER_COUNTRY_KEY, playerCountry);
            prefs.putInteger(PLAYER_2_COUNTRY_KEY, playerCountry_2);
            prefs.putBoolean(PLAYERS_SWITCHED_KEY, playersSwitched);
            prefs.putBoolean(SKIRMISH_COMPLETED_KEY, skirmishCompleted);

            // Copies the argument into the static field so in-memory state matches what was just
            // written.
            SettingsSkirmishSave.isMidLevelSave = isMidLevelSave;

            prefs.flush();
            Loggy.Log("Skirmish Settings saved Successfully");
        } catch (Throwable e) {
            // Errors are only logged; the caller is not told that saving failed.
            Loggy.Log("Skirmish Settings save error");
        }
    }

    /**
     * Element i of each list is stored under "i." plus the list's XML-ID key. Clearing also
     * deletes any legacy box-ID keys, so after one save, loading no longer falls back to them.
     */
    public static void saveSandboxUnitLists(ArrayList<Integer> sandboxPreviousUnitList1, ArrayList<Integer> sandboxPreviousUnitList2) {
        try {
            Preferences prefs = Prefs.getSandboxUnitList();

            prefs.clear();

            for (int i = 0; i < sandboxPreviousUnitList1.size(); i++){
                prefs.putInteger(i + "." + SANDBOX_UNIT_LIST_1_XML_ID_KEY, sandboxPreviousUnitList1.get(i));
            }

            for (int i = 0; i < sandboxPreviousUnitList2.size(); i++){
                prefs.putInteger(i + "." + SANDBOX_UNIT_LIST_2_XML_ID_KEY, sandboxPreviousUnitList2.get(i));
            }

            prefs.flush();
        } catch (Throwable e){
            Loggy.Log("SettingsLevelSave.saveSandboxUnitLists ERROR");
        }

    }

    /**
     * Fills the caller's list in place and returns that same list, or null after any error. A
     * listNumber of 1 selects the first list and any other value selects the second.
     */
    public static ArrayList<Integer> loadSandboxUnitIDList(ArrayList<Integer> unitIDList, int listNumber, int gameVersion){
        try {
            Preferences prefs = Prefs.getSandboxUnitList();

            unitIDList.clear();
            if (unitIDList.isEmpty()){
                if (listNumber == 1){
                    int i = 0;
                    while (prefs.contains(i + "." + SANDBOX_UNIT_LIST_1_XML_ID_KEY)){
                        int xmlID = prefs.getInteger(i + "." + SANDBOX_UNIT_LIST_1_XML_ID_KEY);
                        // -1 entries are skipped while reading continues, e.g. stored 4, -1, 7
                        // loads as 4, 7.
                        if (xmlID != -1) {
                            unitIDList.add(xmlID);
                        }
                        i++;
                    }
                } else {
                    int i = 0;
                    while (prefs.contains(i + "." + SANDBOX_UNIT_LIST_2_XML_ID_KEY)){
                        int xmlID = prefs.getInteger(i + "." + SANDBOX_UNIT_LIST_2_XML_ID_KEY);
                        if (xmlID != -1) unitIDList.add(xmlID);
                        i++;
                    }
                }
            }

            // The fallback runs when no XML-ID keys exist and also when every stored XML ID was
            // -1.
            if (unitIDList.isEmpty()){
                // Handle possibly pre pse5 box format.
                // Old save games stored box IDs, which are converted to xml IDs here.
                if (listNumber == 1){
                    int i = 0;
                    while (prefs.contains(i + "." + SANDBOX_UNIT_LIST_1_PRE_PSE5_BOX_ID_KEY)){
                        int boxID = prefs.getInteger(i + "." + SANDBOX_UNIT_LIST_1_PRE_PSE5_BOX_ID_KEY);
                        // The conversion depends on gameVersion, so the same box ID may map
                        // differently across versions.
                        unitIDList.add(UnitXml.getUnitXmlIdFromBoxId(boxID, gameVersion));
                        i++;
                    };
                } else {
                    int i = 0;
                    while (prefs.contains(i + "." + SANDBOX_UNIT_LIST_2_PRE_PSE5_BOX_ID_KEY)){
                        int boxID = prefs.getInteger(i + "." + SANDBOX_UNIT_LIST_2_PRE_PSE5_BOX_ID_KEY);
                        unitIDList.add(UnitXml.getUnitXmlIdFromBoxId(boxID, gameVersion));
                        i++;
                    };
                }
            }

        } catch (Throwable e){
            Loggy.Log("loadSandboxUnitIDList() ERROR");
            // Returns null rather than a partly filled list, although the caller's list may
            // already hold some entries.
            return null;
        }

        return unitIDList;
    }
}
