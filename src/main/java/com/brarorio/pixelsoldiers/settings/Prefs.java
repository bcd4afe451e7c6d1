/*
 * Opens the game's libGDX Preferences stores, one for each kind of saved data. Each file name is
 * built from the settings key plus a suffix and then adapted for the running platform. Stores that
 * depend on a faction add that faction's country name, and several add the current campaign
 * number, so each faction and campaign keeps a separate store. The game mode read from Settings
 * picks which level and leader store is used.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.game.GameJP;

public class Prefs{

	private static final String SANDBOX_UNIT_ID_SAVE_STRING = "SandboxUnitIDSave";
	private static final String TUTORIAL_PREFS_FILE_NAME = "TutorialKeysRead";
	private static final String LEVEL_SAVE_STRING = "LevelSave";
	private static final String SKIRMISH_SAVE_STRING = "SkirmishSave";
	private static final String CAMPAIGN_SAVE_STRING = "CampaignSave";
	private static final String LEVEL_SAVE_SKIRMISH_STRING = "LevelSaveSkirmish";
	private static final String LEVEL_SAVE_SANDBOX_STRING = "LevelSaveSandbox";
	private static final String SANDBOX_SAVE_STRING = "SandboxSave";

	private static String adaptPreferencesStringForApp(String preferenceFileName){
		String adaptedString;

		// On desktop the file goes in a folder named after the settings key with an .xml
		// extension; for example, key "abc" and name ".abcControls" give "abc/abcControls.xml".
		// Other platforms use the name unchanged, leading dot included.
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			// The pattern is a regex matching any character, so this drops the first character,
			// which is the leading dot in every name built here.
			preferenceFileName = preferenceFileName.replaceFirst(".", "");
			adaptedString = GameJP.getSettingsKey() + "/" + preferenceFileName + ".xml";
		} else {
			adaptedString = preferenceFileName;
		}
		return adaptedString;
	}

	static Preferences getSettingsPrefs() {
		return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey()));
	}

	/**
	 * faction indexes the country name array, so it must be a valid index in the skirmish and
	 * campaign cases; the sandbox case ignores it.
	 */
	static Preferences getLevelPrefs(int faction){
		// Game mode 0 is skirmish, 2 is sandbox, anything else is campaign
		switch(Settings.getGameMode()){
			case 0:
				return getLevelPrefsSkirmish(faction);
			case 2:
				return getLevelPrefsSandbox();
			default:
				return getLevelPrefsCampaign(faction);
		}
	}

    private static Preferences getLevelPrefsSandbox() {
		// All factions share one sandbox level store, with no campaign suffix.
		return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey() + LEVEL_SAVE_SANDBOX_STRING));
    }

    private static Preferences getLevelPrefsSkirmish(int faction) {
        return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey() + LEVEL_SAVE_SKIRMISH_STRING + GameJP.COUNTRY.getCountryNameString()[faction]));
    }

    private static Preferences getLevelPrefsCampaign(int faction) {
        return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey() + LEVEL_SAVE_STRING + GameJP.COUNTRY.getCountryNameString()[faction]));
    }
    static Preferences getLeaderPrefs(int faction) {
        // The raw name comes from PrefsFileName, which picks the leader store by game mode, and is
        // adapted here like the others.
        return Gdx.app.getPreferences(adaptPreferencesStringForApp(PrefsFileName.getLeaderPrefs(faction)));
    }
    static Preferences getCampaignPrefs(int faction) {
        String fileName = "." + GameJP.getSettingsKey() + CAMPAIGN_SAVE_STRING + GameJP.COUNTRY.getCountryNameString()[faction];
        // A campaign of 0 or less keeps the plain name; for example, campaign 2 appends "_cmp_2".
        if(Settings.campaign > 0){
            fileName = fileName + "_cmp_" + Settings.campaign;
        }
        return Gdx.app.getPreferences(adaptPreferencesStringForApp(fileName));
    }

    static Preferences getControlsPrefs() {
        return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey() + "Controls"));
    }

    static Preferences getSandboxUnitList(){
		return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey() + SANDBOX_UNIT_ID_SAVE_STRING));
	}

	static Preferences getSandboxPrefs() {
		return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey() + SANDBOX_SAVE_STRING));
	}

    static Preferences getSkirmishPrefs(int faction) {
		String fileName = "." + GameJP.getSettingsKey() + SKIRMISH_SAVE_STRING + GameJP.COUNTRY.getCountryNameString()[faction];
		if(Settings.campaign > 0){
			fileName = fileName + "_cmp_" + Settings.campaign;
		}
        return Gdx.app.getPreferences(adaptPreferencesStringForApp(fileName));
    }

	public static Preferences getTutorialPrefs() {
		return Gdx.app.getPreferences(adaptPreferencesStringForApp("." + GameJP.getSettingsKey() + TUTORIAL_PREFS_FILE_NAME));
	}
}
