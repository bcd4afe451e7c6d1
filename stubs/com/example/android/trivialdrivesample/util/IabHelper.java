/*
 * STAND-IN, not Google Play billing. A billing helper with only the members that
 * com.brarorio.androidsetup.InAppPurchaseHandlerAndroid and AndroidSetup call, written from
 * those callers. There is no billing service behind it, so it always answers "unpaid":
 * setup succeeds, the inventory holds no purchase, every purchase flow ends in failure, and
 * activity results are handed back to the caller. The key passed in is not checked or used.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * The listener runs before startSetup returns, unlike the sample helper, which answers once
     * the billing service binds.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup finished (billing stand-in)"));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory (billing stand-in): no purchases"),
                new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(false, "No billing service (billing stand-in): " + sku
                + " not bought"), null);
    }

    /** Never the helper's result: false hands it on to the activity's own handling. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
