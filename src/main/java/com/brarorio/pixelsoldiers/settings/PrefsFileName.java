/*
 * Builds the unadapted file names for leader save stores, choosing the sandbox, skirmish or
 * campaign variant from the game mode; Prefs turns each result into a platform path. Every name
 * starts with a dot and the settings key. Faction-specific names add the country name and, when a
 * campaign number above zero is set, "_cmp_" and that number.
 */
package com.brarorio.pixelsoldiers.settings;

import com.brarorio.game.GameJP;

class PrefsFileName {

    static final String LEADER_SAVE_STRING = "LeaderSave";
    static final String LEADER_SAVE_SKIRMISH_STRING = "LeaderSaveSkirmish";
    static final String LEADER_SAVE_SANDBOX_STRING = "LeaderSaveSandbox";

    static String getLeaderPrefs(int faction) {
        // Game mode 1 is campaign, 2 is sandbox, anything else is skirmish
        if(Settings.getGameMode() == 1){
            return getLeaderPrefsCampaign(faction);
        } else if(Settings.getGameMode() == 2){
            return getLeaderPrefsSandbox();
        } else {
            return getLeaderPrefsSkirmish(faction);
        }
    }

    private static String getPrefsPrefix() {
        String prefixString = "." + GameJP.getSettingsKey();
        return prefixString;
    }
    private static String getLeaderPrefsSandbox(){
        // Sandbox leaders share one store regardless of faction or campaign.
        String fileName = getPrefsPrefix() + LEADER_SAVE_SANDBOX_STRING;
        return fileName;
    }
    private static String getLeaderPrefsSkirmish(int faction) {
        // For example, faction 1 in campaign 3 gives the prefix, "LeaderSaveSkirmish", the country
        // name at index 1, then "_cmp_3".
        String fileName = getPrefsPrefix() + LEADER_SAVE_SKIRMISH_STRING + GameJP.COUNTRY.getCountryNameString()[faction];
        if(Settings.campaign > 0){
            fileName = fileName + "_cmp_" + Settings.campaign;
        }
        return fileName;
    }
    private static String getLeaderPrefsCampaign(int faction){
        String fileName =  getPrefsPrefix() + LEADER_SAVE_STRING + GameJP.COUNTRY.getCountryNameString()[faction];
        if(Settings.campaign > 0){
            fileName = fileName + "_cmp_" + Settings.campaign;
        }
        return fileName;
    }
}
