package com.brarorio.pixelsoldiers.controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.brarorio.desktop.DesktopWindow;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsControls;

/**
 * Desktop keys that work on every screen it is added to. Alt plus the SettingsControls.fullScreen
 * key switches between fullscreen and the desktop window; the key alone is left to the screen, so
 * plain Enter still ends a turn. Subclasses give this class first refusal of every event.
 */
public class GlobalInputDesktop implements InputProcessor {

    @Override
    public boolean keyDown(int keycode) {
        // Alt is checked when the key goes down, so Alt must already be held; Alt pressed
        // afterwards does nothing.
        if (keycode == SettingsControls.fullScreen
                && (Gdx.input.isKeyPressed(Keys.ALT_LEFT) || Gdx.input.isKeyPressed(Keys.ALT_RIGHT))) {
            // The flag is flipped before the mode change, so Settings records the mode just asked
            // for.
            Settings.fullscreenEnabled = !Settings.fullscreenEnabled;
            if (Settings.fullscreenEnabled) {
                // Fullscreen uses the monitor's current display mode, so its resolution does not
                // change.
                Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
            } else {
                Gdx.graphics.setWindowedMode(DesktopWindow.getDesktopResolutionWidth(), DesktopWindow.getDesktopResolutionHeight());
            }
            // Consumed, so processors after this one do not also get Alt plus the key.
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * The wheel's vertical steps are handed on as whole steps to scrolled(int), which the screens
     * override.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        // The cast truncates: 0.5 from a touchpad becomes 0 and -1.5 becomes -1, and horizontal
        // scroll is dropped.
        return scrolled((int) amountY);
    }

    public boolean scrolled(int amount) {
        return false;
    }
}
