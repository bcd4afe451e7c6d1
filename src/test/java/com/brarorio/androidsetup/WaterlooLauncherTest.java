/*
 * Runs the shared launcher checks on Waterloo's Android launcher, with the waterloo asset folder.
 */
package com.brarorio.androidsetup;

import com.brarorio.game.GameJP;

public class WaterlooLauncherTest extends LauncherTest {
    public WaterlooLauncherTest() {
        super(com.brarorio.waterloo.android.AndroidLauncher.class, GameJP.PixelSoldiersGame.waterlooGame, "waterloo");
    }
}
