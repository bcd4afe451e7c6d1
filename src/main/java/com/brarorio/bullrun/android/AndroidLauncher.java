/*
 * Launcher activity for the bull run game. onCreate hands the activity and that game choice to
 * AndroidSetup, which also starts the game.
 */
package com.brarorio.bullrun.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brarorio.androidsetup.AndroidSetup;
import com.brarorio.game.GameJP;

public class AndroidLauncher extends AndroidApplication {

    AndroidSetup androidSetup;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidSetup = new AndroidSetup(this, GameJP.PixelSoldiersGame.bullRunGame);
	}

    protected void onResume () {
        super.onResume();
        // Resume and focus changes are passed on so that landscape orientation is requested again.
        androidSetup.onResume(this);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        androidSetup.onWindowFocusChanged(this);
    }
}
