/*
 * Flips the static sound-effect, music and ambience flags in Settings and turns each flag into
 * "ON" or "OFF" button text. The class keeps no state of its own.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.brarorio.game.AssetsAmbience;
import com.brarorio.pixelsoldiers.settings.Settings;

public class GameState_State_Menu_OptionsLogic {

    public void sfxButtonPressed() {
        Settings.soundEffectsEnabled = !Settings.soundEffectsEnabled;
    }

    public String soundsEffectsButtonText() {
        String sfxButtonText;
        // The text reflects the flag at call time, so calling it after a toggle shows the new
        // value.
        if (Settings.soundEffectsEnabled) sfxButtonText = "ON";
        else sfxButtonText = "OFF";
        return sfxButtonText;
    }

    public void musicButtonPressed() {
        Settings.musicEnabled = !Settings.musicEnabled;
    }

    public String musicButtonText() {
        String musicText;
        if (Settings.musicEnabled) musicText = "ON";
        else musicText = "OFF";
        return musicText;
    }

    public void ambientButtonPressed() {
        Settings.ambienceEnabled = !Settings.ambienceEnabled;
        // Only ambience reacts at once, starting or stopping its audio; the other two toggles just
        // flip their flags.
        if (Settings.ambienceEnabled) AssetsAmbience.playBackGroundAmbience();
        else AssetsAmbience.stopAll();
    }

    public String ambientButtonText() {
        String ambientText;
        if (Settings.ambienceEnabled) {
            ambientText = "ON";
        } else {
            ambientText = "OFF";
        }
        return ambientText;
    }

}
