/*
 * Android activity that creates an AndroidSetup for the waterlooGame entry in onCreate and passes
 * itself to it on every resume and window-focus change.
 */
package com.brarorio.waterloo.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brarorio.androidsetup.AndroidSetup;
import com.brarorio.game.GameJP;

public class AndroidLauncher extends AndroidApplication {
    AndroidSetup androidSetup;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		androidSetup = new AndroidSetup(this, GameJP.PixelSoldiersGame.waterlooGame);
	}


	@Override
	protected void onResume() {
		super.onResume();
		androidSetup.onResume(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// hasFocus is not passed on; AndroidSetup receives only the activity, whether focus was
		// gained or lost.
		androidSetup.onWindowFocusChanged(this);
	}

}
