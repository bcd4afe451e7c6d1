/*
 * Runs the shared launcher checks on Saratoga's Android launcher, with the saratoga asset folder.
 */
package com.brarorio.androidsetup;

import com.brarorio.game.GameJP;

public class SaratogaLauncherTest extends LauncherTest {
    public SaratogaLauncherTest() {
        super(com.brarorio.saratoga.android.AndroidLauncher.class, GameJP.PixelSoldiersGame.saratogaGame, "saratoga");
    }
}
