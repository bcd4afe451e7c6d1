package com.brarorio.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.brarorio.game.GameJP;
import com.brarorio.game.PlatformHandler;

/**
 * Desktop start: runs the game named by the first argument (a GameJP.PixelSoldiersGame name) with
 * that game's asset folder as the working directory.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // The first argument must be given and spelled exactly as a PixelSoldiersGame constant, or
        // valueOf throws and nothing starts.
        GameJP.PixelSoldiersGame game = GameJP.PixelSoldiersGame.valueOf(args[0]);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(DesktopWindow.getDesktopResolutionWidth(), DesktopWindow.getDesktopResolutionHeight());
        // A central window keeps the backend's default placement; only an off-centre one gets the
        // fixed position.
        if (!DesktopWindow.isDesktopWindowCentral()) {
            config.setWindowPosition(DesktopWindow.DESKTOP_WINDOW_POSITION_X, DesktopWindow.DESKTOP_WINDOW_POSITION_Y);
        }
        new Lwjgl3Application(new GameJP(game, new PlatformHandler()), config);
    }
}
