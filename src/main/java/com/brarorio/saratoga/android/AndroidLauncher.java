/*
 * Android activity that creates an AndroidSetup for the saratogaGame entry in onCreate, then
 * passes itself to that object on each resume and window-focus change.
 */
package com.brarorio.saratoga.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brarorio.androidsetup.AndroidSetup;
import com.brarorio.game.GameJP;

public class AndroidLauncher extends AndroidApplication {
    AndroidSetup androidSetup;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Set only here; Android runs onCreate before onResume, so the later calls find it
        // non-null.
        androidSetup = new AndroidSetup(this, GameJP.PixelSoldiersGame.saratogaGame);
	}

    @Override
    protected void onResume() {
        super.onResume();
        androidSetup.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        androidSetup.onWindowFocusChanged(this);
    }
}
