/*
 * Android entry activity for the Great War game. It builds an AndroidSetup for greatWarGame in
 * onCreate and forwards resume and window-focus events to it, while destroy and activity results
 * keep the default handling.
 */
package com.brarorio.greatwar.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brarorio.androidsetup.AndroidSetup;
import com.brarorio.game.GameJP;

public class AndroidLauncher extends AndroidApplication {

    AndroidSetup androidSetup;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        //initiate the setup class
        androidSetup = new AndroidSetup(this, GameJP.PixelSoldiersGame.greatWarGame);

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
