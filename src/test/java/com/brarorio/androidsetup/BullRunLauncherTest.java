/*
 * Runs the shared launcher checks on Bull Run's Android launcher, with the bullRun asset folder.
 */
package com.brarorio.androidsetup;

import com.brarorio.game.GameJP;

public class BullRunLauncherTest extends LauncherTest {
    public BullRunLauncherTest() {
        super(com.brarorio.bullrun.android.AndroidLauncher.class, GameJP.PixelSoldiersGame.bullRunGame, "bullRun");
    }
}
