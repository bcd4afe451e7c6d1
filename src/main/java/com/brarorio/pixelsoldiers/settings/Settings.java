/*
 * Holds the game's global options and per-people campaign progress in static fields, backed by a
 * libGDX Preferences store from Prefs.getSettingsPrefs. load resets every field through
 * loadDefaults, then overwrites each one whose key exists in the store. save clears the store,
 * writes the persisted fields back and flushes. Array sizes come from GameJP.COUNTRY, so the
 * arrays stay null until loadDefaults has run once. getDifficulty picks the campaign or skirmish
 * difficulty based on the current game mode.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Preferences;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.Players;
import com.brarorio.pixelsoldiers.xml.GameXml;

public class Settings {
    private static final String LAST_VERSION_USED_KEY = "lastVersionUsed";
    public static String lastVersionUsed;

    public static int languageId;
    private static final String LANGUAGE_ID_KEY = "languageId";

    /**
     * Fixes the second dimension of highestLevelStars and the number of star keys loaded and saved
     * per people, so level indexes passed to checkHighScore and getHighScore must be 0 to 19.
     */
    private static final int MAX_LEVELS = 20;

    public static boolean ambienceEnabled;
    private static final String AMBIENCE_SOUND_KEY = "ambienceSound";

    public static boolean musicEnabled;
    private static final String MUSIC_SOUND_KEY = "musicSound";

    public static boolean soundEffectsEnabled;
    private static final String SOUND_EFFECTS_KEY = "soundEffects";

    public static boolean fullscreenEnabled;
    private static final String FULL_SCREEN_KEY = "fullscreen";

    public static boolean vibrateEnabled;

    public static boolean simpleFlags;
    private static final String SIMPLE_FLAGS_KEY = "simpleFlags";

    public static int campaign;

    /**
     * Package-private; outside this package it is read through getHighScore and raised through
     * checkHighScore, and load fills it from stored keys.
     */
    static int[][] highestLevelStars; //[NUM_PEOPLES][MAX_LEVELS]

    public static boolean[][] campaignCompleteEasy; //[PEOPLES][NUM_CAMPAIGNS]
    private static final String CAMPAIGN_COMPLETE_EASY_KEY = "CampaignEasyComplete";

    public static boolean[][] campaignCompleteNormal; //[PEOPLES][NUM_CAMPAIGNS]
    private static final String CAMPAIGN_COMPLETE_KEY = "CampaignComplete";

    public static boolean[][] campaignCompleteHard; //[PEOPLES][NUM_CAMPAIGNS]
    private static final String CAMPAIGN_COMPLETE_HARD_KEY = "CampaignHardComplete";

    /**
     * loadDefaults sets each entry to -1 until a stored value replaces it.
     */
    public static int[] highestLevelUnlocked; //[PEOPLES] //For Campaign Mode - keeps track of the highest level unlocked for a particiular people
    private static final String HIGHEST_LEVEL_UNLOCKED_KEY = "highestLevelUnlocked";

    private static final String HIGHEST_LEVEL_STARS_KEY = "highestLevelStars";

    public static String playerName;
    private static final String PLAYER_NAME_KEY = "PLAYER_NAME";

    /**
     * A constant, never read from or written to the store.
     */
    public static final String playerNamePlayer2 = "Player 2";

    public static int playerCurrentCountry;

    /**
     * Not persisted by save or load; loadDefaults rebuilds it on each call from
     * GameJP.COUNTRY.isDlcCampaign.
     */
    public static boolean[] campaignActivatedForDlc; //[NUM_CAMPAIGNS]

    /**
     * Not persisted; loadDefaults always resets it to GAME_MODE_CAMPAIGN, so a mode chosen with
     * setGameMode lasts only until the next load or restoreDefaultsAndSave.
     */
    private static int gameMode;
    public static final int GAME_MODE_SINGLE_BATTLE = 0;
    public static final int GAME_MODE_CAMPAIGN = 1;
    public static final int GAME_MODE_SANDBOX = 2;

    public final static int DIFFICULTY_EASIER = -1;
    public final static int DIFFICULTY_EASY = 0;
    public final static int DIFFICULTY_NORMAL = 1;
    public final static int DIFFICULTY_HARD = 2;

    private static final String AI_MOVES_SPEED_KEY = "aiMovesSpeed";
    /**
     * Holds an ordinal of AiMovesSpeed.SPEEDS; load rejects stored values outside that range and
     * increaseAiMovesSpeed cycles through it.
     */
    public static int aiMovesSpeed;

    public static boolean fastForwardAIEnabled;

    /**
     * Allocates new arrays on every call, so any reference held to an old array no longer sees
     * later changes. The campaign default comes from GameJP.getDebugJP().
     */
    static void loadDefaults() {
        campaign = GameJP.getDebugJP().getDefaultCampaign();
        languageId = 0;
        lastVersionUsed = "";
        ambienceEnabled = true;
        musicEnabled = true;
        soundEffectsEnabled = true;
        fullscreenEnabled = false;
        simpleFlags = false;
        vibrateEnabled = true;
        playerName = "";
        gameMode = GAME_MODE_CAMPAIGN;

        fastForwardAIEnabled = false;
        aiMovesSpeed = AiMovesSpeed.SPEEDS.Normal.ordinal();

        campaignCompleteNormal = new boolean[GameJP.COUNTRY.getCountryPeoplesString().length][GameJP.COUNTRY.getNumCampaigns()];
        campaignCompleteHard = new boolean[GameJP.COUNTRY.getCountryPeoplesString().length][GameJP.COUNTRY.getNumCampaigns()];
        campaignCompleteEasy = new boolean[GameJP.COUNTRY.getCountryPeoplesString().length][GameJP.COUNTRY.getNumCampaigns()];
        // These explicit false and 0 assignments match what Java already puts in new arrays, so
        // they keep the default state visible rather than change it.
        for (int i = 0; i < GameJP.COUNTRY.getNumCampaigns(); i++) {
            for (int n = 0; n < GameJP.COUNTRY.getCountryPeoplesString().length; n++) {
                campaignCompleteNormal[n][i] = false;
                campaignCompleteHard[n][i] = false;
                campaignCompleteEasy[n][i] = false;
            }
        }
        highestLevelUnlocked = new int[GameJP.COUNTRY.getCountryPeoplesString().length];
        for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) {
            highestLevelUnlocked[i] = -1;
        }

        highestLevelStars = new int[GameJP.COUNTRY.getCountryPeoplesString().length][MAX_LEVELS];
        for (int n = 0; n < GameJP.COUNTRY.getCountryPeoplesString().length; n++) {
            for (int i = 0; i < MAX_LEVELS; i++) {
                highestLevelStars[n][i] = 0;
            }
        }

        campaignActivatedForDlc = new boolean[GameJP.COUNTRY.getNumCampaigns()];

        // DLC campaigns start inactive and every other campaign starts active; save does not store
        // this array, so it is rebuilt the same way on each load.
        for (int i = 0; i < GameJP.COUNTRY.getNumCampaigns(); i++) {
            if (GameJP.COUNTRY.isDlcCampaign(i)) {
                campaignActivatedForDlc[i] = false;
            } else {
                campaignActivatedForDlc[i] = true;
            }
        }
    }

    /**
     * Campaign mode reads SettingsCampaignSave.difficulty; single battle, sandbox and any other
     * mode value read SettingsSkirmishSave.difficulty.
     */
    public static int getDifficulty() {
        if (Settings.getGameMode() == Settings.GAME_MODE_CAMPAIGN) {
            return SettingsCampaignSave.difficulty;
        } else {
            return SettingsSkirmishSave.difficulty;
        }
    }

    /***
     * Preferences class system is basically a <String, String> hashmap which can write itself to file.
     */
    public static void load() {
        Preferences prefs = Prefs.getSettingsPrefs();
        // Defaults are loaded before anything is read, so any key absent from the store leaves
        // that field at its default value.
        loadDefaults();

        // The ambience key marks a store that has been saved before; save always writes it, so
        // after one save this branch is taken. Without it every field keeps its default.
        if (prefs.contains(AMBIENCE_SOUND_KEY)) {
            Loggy.Log("...Settings Found");
            if (prefs.contains(AMBIENCE_SOUND_KEY)) {
                ambienceEnabled = prefs.getBoolean(AMBIENCE_SOUND_KEY);
            }
            if (prefs.contains(SOUND_EFFECTS_KEY)) {
                soundEffectsEnabled = prefs.getBoolean(SOUND_EFFECTS_KEY);
            }
            if (prefs.contains(FULL_SCREEN_KEY)) {
                fullscreenEnabled = prefs.getBoolean(FULL_SCREEN_KEY);
            }
            if (prefs.contains(SIMPLE_FLAGS_KEY)) {
                simpleFlags = prefs.getBoolean(SIMPLE_FLAGS_KEY);
            }
            // Forces the option off whatever value was stored, when the game does not offer simple
            // flags.
            if(!GameXml.isSimpleFlagsOptionAvailableForGame()) {
                simpleFlags = false; //Some games we always want simple flags, without option setting.
            }
            if (prefs.contains(MUSIC_SOUND_KEY)) {
                musicEnabled = prefs.getBoolean(MUSIC_SOUND_KEY);
            }
            if (prefs.contains(LAST_VERSION_USED_KEY)) {
                lastVersionUsed = prefs.getString(LAST_VERSION_USED_KEY);
            }
            if (prefs.contains(LANGUAGE_ID_KEY)) {
                languageId = prefs.getInteger(LANGUAGE_ID_KEY);
            }
            if (prefs.contains(PLAYER_NAME_KEY)) {
                playerName = prefs.getString(PLAYER_NAME_KEY);
            }
            if (prefs.contains(AI_MOVES_SPEED_KEY)) {
                int savedSpeed = prefs.getInteger(AI_MOVES_SPEED_KEY);
                // A stored index that is negative, or equal to or above the number of speeds, is
                // ignored, so aiMovesSpeed keeps the Normal default.
                if (savedSpeed >= 0 && savedSpeed < AiMovesSpeed.SPEEDS.values().length) {
                    aiMovesSpeed = savedSpeed;
                }
            }
            // Keys of the form people string plus "CampaignComplete", with no campaign index, fill
            // only campaign column 0. save never writes these keys, and the indexed loops below
            // run later, so an indexed key overrides this value when both exist.
            for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) { //backwards compatible one
                if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[i] + CAMPAIGN_COMPLETE_KEY)) {
                    campaignCompleteNormal[i][0] = prefs.getBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + CAMPAIGN_COMPLETE_KEY);
                }
            }
            for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) { //backwards compatible one
                if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[i] + CAMPAIGN_COMPLETE_HARD_KEY)) {
                    campaignCompleteHard[i][0] = prefs.getBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + CAMPAIGN_COMPLETE_HARD_KEY);
                }
            }
            for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) { //backwards compatible one
                if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[i] + CAMPAIGN_COMPLETE_EASY_KEY)) {
                    campaignCompleteEasy[i][0] = prefs.getBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + CAMPAIGN_COMPLETE_EASY_KEY);
                }
            }
            // Indexed keys put the campaign number between the people string and the suffix: for
            // people string P and campaign 2 the key is P + "2CampaignComplete".
            for (int u = 0; u < GameJP.COUNTRY.getNumCampaigns(); u++) {
                for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) {
                    if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_KEY)) {
                        campaignCompleteNormal[i][u] = prefs.getBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_KEY);
                    }
                }
            }
            for (int u = 0; u < GameJP.COUNTRY.getNumCampaigns(); u++) {
                for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) {
                    if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_EASY_KEY)) {
                        campaignCompleteEasy[i][u] = prefs.getBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_EASY_KEY);
                    }
                }
            }
            for (int u = 0; u < GameJP.COUNTRY.getNumCampaigns(); u++) {
                for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) {
                    if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_HARD_KEY)) {
                        campaignCompleteHard[i][u] = prefs.getBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_HARD_KEY);
                    }
                }
            }
            // A stored value replaces the -1 default for that people.
            for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) {
                if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[i] + HIGHEST_LEVEL_UNLOCKED_KEY)) {
                    highestLevelUnlocked[i] = prefs.getInteger(GameJP.COUNTRY.getCountryPeoplesString()[i] + HIGHEST_LEVEL_UNLOCKED_KEY);
                }
            }
            // Star keys combine the people string, "highestLevelStars", ".level." and the level
            // index; for level 3 of people P the key is P + "highestLevelStars.level.3".
            for (int u = 0; u < GameJP.COUNTRY.getCountryPeoplesString().length; u++) {
                for (int i = 0; i < MAX_LEVELS; i++) {
                    if (prefs.contains(GameJP.COUNTRY.getCountryPeoplesString()[u] + HIGHEST_LEVEL_STARS_KEY + ".level." + i)) {
                        highestLevelStars[u][i] = prefs.getInteger(GameJP.COUNTRY.getCountryPeoplesString()[u] + HIGHEST_LEVEL_STARS_KEY + ".level." + i);
                    }
                }
            }
        } else {
            Loggy.Log("...SETTINGS NOT FOUND");
        }
    }

    /**
     * Clearing first drops every key not rewritten below, including the unindexed campaign keys.
     * campaign, vibrateEnabled, playerCurrentCountry, gameMode, campaignActivatedForDlc and
     * fastForwardAIEnabled are not written. Any Throwable is logged and swallowed, so callers get
     * no sign that the write failed.
     */
    public static void save() {
        try {
            Preferences prefs = Prefs.getSettingsPrefs();
            prefs.clear();

            prefs.putString(PLAYER_NAME_KEY, playerName);
            prefs.putInteger(LANGUAGE_ID_KEY, languageId);
            prefs.putBoolean(AMBIENCE_SOUND_KEY, ambienceEnabled);
            prefs.putBoolean(MUSIC_SOUND_KEY, musicEnabled);
            prefs.putBoolean(SOUND_EFFECTS_KEY, soundEffectsEnabled);
            prefs.putBoolean(FULL_SCREEN_KEY, fullscreenEnabled);
            prefs.putBoolean(SIMPLE_FLAGS_KEY, simpleFlags);
            prefs.putString(LAST_VERSION_USED_KEY, lastVersionUsed);
            prefs.putInteger(AI_MOVES_SPEED_KEY, aiMovesSpeed);

            for (int u = 0; u < GameJP.COUNTRY.getNumCampaigns(); u++) {
                for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) {
                    prefs.putBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_KEY, campaignCompleteNormal[i][u]);
                    prefs.putBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_EASY_KEY, campaignCompleteEasy[i][u]);
                    prefs.putBoolean(GameJP.COUNTRY.getCountryPeoplesString()[i] + u + CAMPAIGN_COMPLETE_HARD_KEY, campaignCompleteHard[i][u]);
                }
            }
            for (int i = 0; i < GameJP.COUNTRY.getCountryPeoplesString().length; i++) {
                prefs.putInteger(GameJP.COUNTRY.getCountryPeoplesString()[i] + HIGHEST_LEVEL_UNLOCKED_KEY, highestLevelUnlocked[i]);
            }
            for (int u = 0; u < GameJP.COUNTRY.getCountryPeoplesString().length; u++) {
                for (int i = 0; i < MAX_LEVELS; i++) {
                    prefs.putInteger(GameJP.COUNTRY.getCountryPeoplesString()[u] + HIGHEST_LEVEL_STARS_KEY + ".level." + i, highestLevelStars[u][i]);
                }
            }
            // Changes reach storage only here, after all puts; an exception thrown earlier in the
            // try skips the flush.
            prefs.flush();
            Loggy.Log("Settings saved Successfully");
        } catch (Throwable e) {
            Loggy.Log("Settings save error");
        }
    }

    /**
     * Keeps the best result only: with 2 stars stored, a value of 3 replaces it and a value of 1
     * or 2 leaves it. Nothing is written to storage until save is called.
     */
    public static void checkHighScore(int country, int level, int starsValue) {
        if (starsValue > highestLevelStars[country][level]) {
            highestLevelStars[country][level] = starsValue;
        }
    }

    public static int getHighScore(int country, int level) {
        return Settings.highestLevelStars[country][level];
    }

    /**
     * Delegates to Players.isHumanCountry.
     */
    public static boolean isHumanCountry(int countryId, Level level) {
        return Players.isHumanCountry(countryId, level);
    }

    /**
     * Advances to the next speed and wraps: with n speeds, index n-1 goes to n and is reset to 0.
     */
    public static void increaseAiMovesSpeed() {
        aiMovesSpeed++;
        if (aiMovesSpeed >= AiMovesSpeed.SPEEDS.values().length) {
            aiMovesSpeed = 0;
        }
    }

    public static int getGameMode() {
        return gameMode;
    }

    public static void setGameMode(int gameMode) {
        Settings.gameMode = gameMode;
    }

    /**
     * Also resets gameMode and campaign, then overwrites the whole store with the default values.
     */
    public static void restoreDefaultsAndSave() {
        loadDefaults();
        save();
    }

}
