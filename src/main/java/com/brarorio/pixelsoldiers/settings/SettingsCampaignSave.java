/*
 * Holds the progress of one campaign in static fields and persists it to a per-country Preferences
 * store from Prefs.getCampaignPrefs. loadCampaign resets the fields, reads whatever keys exist,
 * and returns whether a save was found. saveCampaign writes the fields to the store of
 * Settings.playerCurrentCountry, and only does so in campaign mode. The two "Previously" fields
 * record the loaded values so later changes can be compared against them.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Preferences;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;

/***Settings for the Campaign
 * Saves the current progress in a campaign, one save per country.
 * */

public class SettingsCampaignSave {
	private final static String IS_SAVE_KEY = "isSave";
	public static boolean isSave;

	private final static String IS_MID_LEVEL_SAVE_KEY = "isMidLevelSave";
	public static boolean isMidLevelSave; //Whether the save was made partway through a level.

	private final static String CAMPAIGN_COMPLETED_KEY = "campaignCompleted";
	public static boolean campaignCompleted;

	final static private String TIME_LAST_PLAYED_KEY = "timeLastPlayed";
	public static long timeLastPlayed;

	private final static String LEVEL_KEY = "level";
	public static String levelName;

	private final static String POINTS_KEY = "points";
	public static int points;

	private final static String DIFFICULTY_KEY = "difficulty";
	public static int difficulty;

	/**
	 * Set together with points on load and not saved.
	 */
	public static int pointsPreviously;

	private final static String POINTS_VIC_KEY = "pointsVic";
	public static int pointsVicLocation;

	/**
	 * Set together with pointsVicLocation on load and not saved.
	 */
	public static int pointsVicLocationPreviously;

	static void loadDefaults(int countryId) {
		// The first level depends on Settings.campaign, so that field must be set before this
		// runs.
		levelName = GameJP.getLevelsThisGame(Settings.campaign).getFirstLevel(countryId);
		// newGameReset changes this to 0, so a fresh game and a plain default state can be told
		// apart by this value.
		timeLastPlayed = -999L;
		isMidLevelSave = false;
		campaignCompleted = false;
		isSave = false;
		points = 0;
		// 1 equals Settings.DIFFICULTY_NORMAL.
		difficulty = 1;
		pointsPreviously = 0;
		pointsVicLocation = 0;
		pointsVicLocationPreviously = 0;
	}

	public static void newGameReset(int countryId) {
		loadDefaults(countryId);
		// Runs after loadDefaults so that the 0 replaces the -999 default.
		timeLastPlayed = 0;
	}

	public static boolean loadCampaign(int countryId){
		Preferences prefs = Prefs.getCampaignPrefs(countryId);
		// The store is fetched by countryId, while saveCampaign writes to
		// Settings.playerCurrentCountry, so the two must match for a save to be read back.
		loadDefaults(countryId);

		// The level key marks an existing save; saveCampaign always writes it, so any save made by
		// this class is detected here.
		if(prefs.contains(LEVEL_KEY)){
			Loggy.Log("Campaign Save Found");

			if(prefs.contains(IS_MID_LEVEL_SAVE_KEY)) {isMidLevelSave = prefs.getBoolean(IS_MID_LEVEL_SAVE_KEY);}
			if(prefs.contains(CAMPAIGN_COMPLETED_KEY)) {campaignCompleted= prefs.getBoolean(CAMPAIGN_COMPLETED_KEY);}
			if(prefs.contains(TIME_LAST_PLAYED_KEY)) {timeLastPlayed = prefs.getLong(TIME_LAST_PLAYED_KEY);}
			if(prefs.contains(IS_SAVE_KEY)) {isSave = prefs.getBoolean(IS_SAVE_KEY);}
			if(prefs.contains(LEVEL_KEY)) {levelName = prefs.getString(LEVEL_KEY);}
			// Both fields start from the same stored value, so later changes to points can be
			// measured against what was loaded.
			if(prefs.contains(POINTS_KEY)) {points = prefs.getInteger(POINTS_KEY); pointsPreviously = prefs.getInteger(POINTS_KEY);}
			if(prefs.contains(DIFFICULTY_KEY)) {difficulty = prefs.getInteger(DIFFICULTY_KEY);}
			if(prefs.contains(POINTS_VIC_KEY)){pointsVicLocation = prefs.getInteger(POINTS_VIC_KEY); pointsVicLocationPreviously = prefs.getInteger(POINTS_VIC_KEY);}

			return true;
		}else{
			Loggy.Log("CAMPAIGN SETTINGS NOT FOUND");
			return false;
		}
	}

	/**
	 * Returns without writing outside campaign mode. isSave is set to true before the try block,
	 * so it stays true even if writing fails. Errors are logged and swallowed.
	 */
	public static void saveCampaign(boolean isMidLevelSave) {
		if (Settings.getGameMode() != Settings.GAME_MODE_CAMPAIGN) return;

		isSave = true;
		try {
			Preferences prefs = Prefs.getCampaignPrefs(Settings.playerCurrentCountry);
			// Clearing first means the store holds only the keys written below.
			prefs.clear();
			prefs.putLong(TIME_LAST_PLAYED_KEY, timeLastPlayed);
			prefs.putBoolean(CAMPAIGN_COMPLETED_KEY, campaignCompleted);
			prefs.putString(LEVEL_KEY, levelName);
			prefs.putBoolean(IS_MID_LEVEL_SAVE_KEY, isMidLevelSave);
			prefs.putBoolean(IS_SAVE_KEY, isSave);
			prefs.putInteger(POINTS_KEY, points);
			prefs.putInteger(DIFFICULTY_KEY, difficulty);
			prefs.putInteger(POINTS_VIC_KEY, pointsVicLocation);
			// The parameter shadows the field, so the class name is needed to update the field.
			// This runs before flush, so the field is already updated if flush throws.
			SettingsCampaignSave.isMidLevelSave = isMidLevelSave;
			prefs.flush();
			Loggy.Log("Campaign Settings saved Successfully");
		}catch(Throwable e) {
			Loggy.Log("Campaign Settings save ERROR");
		}
	}
}
