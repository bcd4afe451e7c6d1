/*
 * Tracks which tutorial prompts the player has read as a list of integer IDs, stored as boolean
 * keys named "TUTORIAL_KEYS_READ_" plus the ID. load creates the list, so it must run before
 * isUnread, setRead or save.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Preferences;
import com.brarorio.game.Loggy;

import java.util.ArrayList;

public class SettingsTutorialsRead {
    private static final String TUTORIAL_KEYS_READ_KEY = "TUTORIAL_KEYS_READ_";

    private static ArrayList<Integer> tutorialKeysRead;

    public static void load(){
        Preferences prefs = Prefs.getTutorialPrefs();

        tutorialKeysRead = new ArrayList<>();
        // Only IDs 0 to 49 are restored; a higher ID written by save does not come back after a
        // reload.
        for (int i = 0; i < 50; i++){
            // Only the key's presence counts; the stored boolean is never read.
            if (prefs.contains(TUTORIAL_KEYS_READ_KEY + i)){
                tutorialKeysRead.add(i);
            }
        }
    }

    public static void save(){
        Preferences prefs = Prefs.getTutorialPrefs();

        try {
            prefs.clear();

            for (int i = 0; i < tutorialKeysRead.size(); i++){
                prefs.putBoolean(TUTORIAL_KEYS_READ_KEY + tutorialKeysRead.get(i) , true);
            }

            prefs.flush();
            Loggy.Log(0,"SettingsTutorialsRead saved Successfully");
        } catch (Throwable e) {
            Loggy.Log(0,"SettingsTutorialsRead save error");
        }
    }

    public static boolean isUnread(int buttonID){
        for (int i = 0; i < tutorialKeysRead.size(); i++){
            // The Integer is unboxed for ==, so values are compared, not references.
            if (tutorialKeysRead.get(i) == buttonID) return false;
        }
        return true;
    }
    public static void setRead(int buttonID){
        // Guards against adding an ID twice, which would write the same key again on save.
        if (isUnread(buttonID)){
            tutorialKeysRead.add(buttonID);
        }
    }

}
