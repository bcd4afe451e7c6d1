/*
 * Stores one key binding, the full-screen toggle key code, in the controls Preferences store, with
 * Keys.ENTER as the default. load restores the default and then reads the stored value if one
 * exists. save clears the store, rewrites the value and flushes.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.brarorio.game.Loggy;

public class SettingsControls {
    private static final String FULL_SCREEN_KEY = "FullScreen";
    public static int fullScreen;

    /**
     * Fetched once when the class is initialised, so Prefs.getControlsPrefs must be usable
     * whenever this class is first used.
     */
    static Preferences prefs = Prefs.getControlsPrefs();

    static void loadDefaults() {
        fullScreen = Keys.ENTER;
    }

    public static void load() {
        loadDefaults();
        if (prefs.contains(FULL_SCREEN_KEY)) {
            Loggy.Log("SettingsControls Found");
            if (prefs.contains(FULL_SCREEN_KEY)) {
                fullScreen = prefs.getInteger(FULL_SCREEN_KEY);
            }
        } else {
            Loggy.Log("SettingsControls NOT FOUND");
        }
    }

    /**
     * Any Throwable is logged and swallowed, so a failed save leaves the stored value unchanged
     * without telling the caller.
     */
    public static void save() {
        try {
            prefs.clear();
            prefs.putInteger(FULL_SCREEN_KEY, fullScreen);
            prefs.flush();
            Loggy.Log("SettingsControls saved Successfully");
        } catch (Throwable e) {
            Loggy.Log("SettingsControls save error");
        }
    }
}
