/*
 * Connects the Android activity to the shared game. The constructor builds the purchase handler
 * and the platform handler and links them to each other. It then keeps the screen on, requests
 * sensor landscape and starts the game in immersive mode. The activity passes its lifecycle events
 * here: resume and focus changes request landscape again, and destroy shuts down the platform
 * handler and then the purchase handler. Activity results are offered to the billing helper.
 */
package com.brarorio.androidsetup;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.game.PlatformHandler;

public class AndroidSetup {

    PlatformHandler platformHandler;
    com.brarorio.androidsetup.InAppPurchaseHandlerAndroid inAppPurchaseHandlerAndroid;

    public AndroidSetup (AndroidApplication androidApplication, GameJP.PixelSoldiersGame pixelSoldiersGame) {

        inAppPurchaseHandlerAndroid = new com.brarorio.androidsetup.InAppPurchaseHandlerAndroid(androidApplication);
        platformHandler = new PlatformHandlerAndroid(androidApplication, inAppPurchaseHandlerAndroid);
        // The purchase handler must exist first because the platform handler takes it in its
        // constructor. This setter then gives the purchase handler its platform handler. It must
        // run before any purchase callback, because those callbacks write their results into that
        // platform handler.
        inAppPurchaseHandlerAndroid.setPlatformHandler(platformHandler);
        androidApplication.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Immersive mode hides the system bars while the game runs.
        config.useImmersiveMode = true;

        androidApplication.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The config is read by this call, so its fields must be set before it.
        androidApplication.initialize(new GameJP(pixelSoldiersGame, platformHandler), config);
    }

    public void onResume(AndroidApplication androidApplication) {
        if (androidApplication != null) {
            androidApplication.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void onWindowFocusChanged(AndroidApplication androidApplication) {
        if (androidApplication != null) {
            // Re-apply the landscape orientation whenever focus changes.
            androidApplication.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void onDestroy() {
        Loggy.Log("Destroying Android.");
        platformHandler.onDestroy();
        inAppPurchaseHandlerAndroid.onDestroy();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        Loggy.Log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // With no billing helper, because setup has not run or onDestroy has disposed of it, the
        // result is reported as handled.
        if (inAppPurchaseHandlerAndroid.mHelper == null) return true;

        // Returns false when the helper did not handle the result.
        if (!inAppPurchaseHandlerAndroid.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // False means the billing helper did not take this result as its own.
            return false;
        } else {
            Loggy.Log("onActivityResult handled by IABUtil.");
            return true;
        }
    }
}
