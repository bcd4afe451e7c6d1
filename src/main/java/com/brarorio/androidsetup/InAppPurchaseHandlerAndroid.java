package com.brarorio.androidsetup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.game.PlatformHandler;

/**
 * Runs the IabHelper setup, the inventory query that registers owned skus with the game, and the
 * purchase flow. The outcome of a purchase is left in the platform handler's flags.
 */
public class InAppPurchaseHandlerAndroid {

    PlatformHandler platformHandler;
    AndroidApplication androidApplication;

    // The helper object
    public IabHelper mHelper;

    // Activity result code for purchases
    static final int RC_REQUEST = 12371;

    /**
     * platformHandler stays null until setPlatformHandler is called. The purchase listener
     * dereferences it, so it must be set before any purchase completes.
     */
    InAppPurchaseHandlerAndroid(AndroidApplication androidApplication) {
        this.androidApplication = androidApplication;
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Loggy.Log("Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Loggy.Log("Query inventory was successful.");

            // Check each sku of the current game.
            String[] skus = GameJP.getDlcCodes().getSKUStringsForCurrentGame();
            Purchase premiumPurchase;
            // Only the current game's skus are checked. Each owned sku that passes the payload
            // check is added to the game. An empty sku array adds nothing.
            for (int i = 0; i < skus.length; i++) {
                // Do we have the premiumPurchase DLC/InApp purchase?
                premiumPurchase = inventory.getPurchase(skus[i]);
                if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)) {
                    GameJP.getDlcCodes().addVerifiedInAppPurchaseToGame(skus[i]);
                    Loggy.Log("For sku [" + i + "} User is PREMIUM");
                } else {
                    Loggy.Log("For sku [" + i + "} User is NOT PREMIUM");
                }
            }

            Loggy.Log("Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Loggy.Log("Purchase finished: " + result + ", purchase: " + purchase);
            // This is set before any early return, so the game finds a result to read on every
            // outcome, including disposal and failure.
            platformHandler.purchaseJustCompletedAndReadyToBeRead = true;

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                platformHandler.lastPurchaseResult = false;
                return;
            }

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                platformHandler.lastPurchaseResult = false;
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                platformHandler.lastPurchaseResult = false;
                return;
            }

            Loggy.Log("Purchase successful.");

            // A successful purchase counts only if its sku equals the current DLC sku. Any other
            // sku leaves lastPurchaseResult false without an error text.
            if (purchase.getSku().contentEquals(GameJP.getDlcCodes().getCurrentDlcSku())) {
                // bought the premium upgrade!
                Loggy.Log("Purchase is premium upgrade. Congratulating user.");
                GameJP.getDlcCodes().setResultTextSuccess();
                platformHandler.lastPurchaseResult = true;
            } else {
                platformHandler.lastPurchaseResult = false;
            }
        }
    };

    /**
     * Logs the message and also shows it as the game's purchase result text.
     */
    void complain(String message) {
        Loggy.Log("**** Error: " + message);
        GameJP.getDlcCodes().setResultTextError("Error: " + message);
    }

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        // The payload is read but not checked; every purchase is accepted.
        return true;
    }

    public void setupInAppPurchases() {
        // The helper is created with the app-specific public key of the current game.
        Loggy.Log("Creating IAB helper.");
        // Each call replaces mHelper. onUpgradeAppUserRequest dereferences mHelper without a
        // check, so this must run first.
        mHelper = new IabHelper(androidApplication, GameJP.getDlcCodes().getBase64EncodedPublicKey(
                GameJP.getPixelSoldiersGame()));

        mHelper.enableDebugLogging(GameJP.getDebugJP().isIapMHelperLogging());

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Loggy.Log("Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Loggy.Log("Setup finished.");

                // Failure is checked before disposal, so a failed setup reports an error even if
                // the helper was disposed meanwhile.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Loggy.Log("Setup successful. Querying inventory.");
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    // User asked to buy the given sku; an empty developer payload is sent.
    public void onUpgradeAppUserRequest(String sku) {
        Loggy.Log("Upgrade button clicked; launching purchase flow for upgrade.");

        // RC_REQUEST comes back with the activity result, which AndroidSetup.onActivityResult
        // hands to mHelper.handleActivityResult.
        mHelper.launchPurchaseFlow(androidApplication, sku, RC_REQUEST,
                mPurchaseFinishedListener, "");
    }

    public void onDestroy() {
        Loggy.Log("Destroying helper.");
        // Clearing mHelper is what the listeners test to detect disposal. The null guard lets
        // onDestroy run more than once.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    public void setPlatformHandler(PlatformHandler platformHandler) {
        this.platformHandler = platformHandler;
    }
}
