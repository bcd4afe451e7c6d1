/*
 * Android entry activity for the Gettysburg game. It creates an AndroidSetup bound to this
 * activity in onCreate and forwards resume, focus, destroy and activity-result events to it.
 */
package com.brarorio.gettysburg.android;

import android.content.Intent;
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
        androidSetup = new AndroidSetup(this, GameJP.PixelSoldiersGame.gettysburgGame);

	}

    @Override
    protected void onResume() {
        super.onResume();

        // Relies on onCreate having run, since androidSetup is only assigned there.
        androidSetup.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        androidSetup.onWindowFocusChanged(this);
    }

    @Override
    public void onDestroy() {
        // The setup object is shut down before the activity's own onDestroy runs.
        androidSetup.onDestroy();
        super.onDestroy();
    }

    //let the setup class handle the result first, fall back to the default handling otherwise
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        boolean loginorlogout = androidSetup.onActivityResult(requestCode, responseCode, intent);

        if (!loginorlogout) {
            super.onActivityResult(requestCode, responseCode, intent);
        }

    }

}
