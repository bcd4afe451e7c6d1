/*
 * Runs the shared launcher checks on Great War's Android launcher, with the greatWar asset folder.
 */
package com.brarorio.androidsetup;

import com.brarorio.game.GameJP;

public class GreatWarLauncherTest extends LauncherTest {
    public GreatWarLauncherTest() {
        super(com.brarorio.greatwar.android.AndroidLauncher.class, GameJP.PixelSoldiersGame.greatWarGame, "greatWar");
    }
}
