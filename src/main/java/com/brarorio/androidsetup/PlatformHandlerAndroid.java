/*
 * Android platform handler that passes purchase setup and buy requests to the purchase handler it
 * is given at construction.
 */
package com.brarorio.androidsetup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brarorio.game.PlatformHandler;

public class PlatformHandlerAndroid extends PlatformHandler {

    AndroidApplication androidApplication;
    com.brarorio.androidsetup.InAppPurchaseHandlerAndroid inAppPurchaseHandlerAndroid;

    PlatformHandlerAndroid(AndroidApplication androidApplication, com.brarorio.androidsetup.InAppPurchaseHandlerAndroid inAppPurchaseHandlerAndroid) {
        this.androidApplication = androidApplication;
        this.inAppPurchaseHandlerAndroid = inAppPurchaseHandlerAndroid;
    }

    @Override
    public void setupInAppPurchases() {
        // The base class setup runs before the billing helper is created and its asynchronous
        // setup is started.
        super.setupInAppPurchases();
        inAppPurchaseHandlerAndroid.setupInAppPurchases();
    }

    @Override
    public void buyDLCUserRequest(String sku) {
        // Relies on setupInAppPurchases having run first, because the purchase flow uses the
        // billing helper created there.
        inAppPurchaseHandlerAndroid.onUpgradeAppUserRequest(sku);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
