/*
 * Two looping ambience sounds are loaded from internal files and played at full volume, but only
 * when the ambience setting is on. loadAudio must run before any play or stopAll call, because
 * those use the sounds without null checks. dispose skips sounds that were never loaded.
 */
package com.brarorio.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.brarorio.pixelsoldiers.settings.Settings;

public class AssetsAmbience {
    private static Sound ambience;
    private static Sound ambienceSea;
    private static final float volume = 1.0f;

    static void loadAudio() {
        ambience = Gdx.audio.newSound(Gdx.files.internal("music/ambience.ogg"));
        ambienceSea = Gdx.audio.newSound(Gdx.files.internal("music/ambienceSea.ogg"));
    }

    public static void playSeaAmbience() {
        play(ambienceSea);
    }

    public static void playBackGroundAmbience() {
        play(ambience);
    }

    private static void play(Sound ambience) {
        if (Settings.ambienceEnabled) {
            // Each call starts a new loop, so two calls without a stop play two overlapping
            // copies.
            ambience.loop(volume);
        }
    }

    public static void dispose() {
        if (ambience != null) ambience.dispose();
        if (ambienceSea != null) ambienceSea.dispose();
    }

    public static void stopAll() {
        ambience.stop();
        ambienceSea.stop();
    }
}
