/*
 * Runs the shared launcher checks on Gettysburg's Android launcher, and then checks how its
 * purchases are wired. After setup, the billing helper exists and no campaign is unlocked. A
 * purchase request comes back as a failure and leaves the campaign locked. An activity result
 * reaches libGDX's listeners when the helper does not take it, and destroying the activity clears
 * the helper.
 */
package com.brarorio.androidsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brarorio.game.DlcCodes;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;

import org.junit.Test;

/** Gettysburg's launcher, the one with in-app purchases (the billing stand-in in stubs/). */
public class GettysburgLauncherTest extends LauncherTest {
    public GettysburgLauncherTest() {
        super(com.brarorio.gettysburg.android.AndroidLauncher.class, GameJP.PixelSoldiersGame.gettysburgGame, "gettysburg");
    }

    /**
     * Reads the purchase handler from the platform handler that GameJP holds; the cast expects the
     * Android one that the launcher set up.
     */
    private static InAppPurchaseHandlerAndroid purchases() {
        return ((PlatformHandlerAndroid) GameJP.getPlatformHandler()).inAppPurchaseHandlerAndroid;
    }

    @Override
    @Test
    public void launcherStartsItsGameOnItsOwnData() throws Exception {
        // The shared checks start the launcher with a first surface, so the game is created before
        // the purchase state is read here.
        super.launcherStartsItsGameOnItsOwnData();

        // setupGame also set up in-app purchases: setup and inventory query answered, nothing bought
        assertNotNull(purchases().mHelper);
        assertEquals("", GameJP.getDlcCodes().getResultText());
        assertFalse(Settings.campaignActivatedForDlc[1]); // campaign 1: the Grand Campaign
    }

    @Test
    public void purchaseRequestComesBackUnpaid() {
        // No first surface, so the game is never created and no later pause waits on a frame.
        launch(false);
        DlcCodes dlcCodes = GameJP.getDlcCodes();
        // Campaign 1 is the campaign that this request would unlock, the same index checked in
        // campaignActivatedForDlc below.
        dlcCodes.setDlcCodeForCampaign(1);

        dlcCodes.buyInAppPurchaseRequest();

        assertTrue(dlcCodes.isInAppPurchaseFlowCompleted());
        assertEquals(DlcCodes.IAP_FAIL, dlcCodes.last_IAP_Outcome);
        assertTrue(dlcCodes.getResultText().startsWith("Error"));
        assertFalse(Settings.campaignActivatedForDlc[1]);
    }

    @Test
    public void activityResultAndDestroyReachTheBillingHelper() {
        // Started without a surface so that the pause, stop and destroy at the end do not block
        // waiting for a frame.
        AndroidApplication activity = launch(false);
        // A one-element array, so the lambda can record the request code that reached libGDX's
        // listeners.
        int[] handedOn = {0};
        activity.addAndroidEventListener((requestCode, resultCode, data) -> handedOn[0] = requestCode);

        Intent purchase = new Intent(Intent.ACTION_VIEW); // what a store's purchase screen answers
        activity.startActivityForResult(purchase, InAppPurchaseHandlerAndroid.RC_REQUEST);
        shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, null);
        // The helper did not take the result, so the launcher handed it on to libGDX.
        assertEquals(InAppPurchaseHandlerAndroid.RC_REQUEST, handedOn[0]);

        // Destroying the activity must release the billing helper, which leaves mHelper null.
        controller.pause().stop().destroy();
        assertNull(purchases().mHelper);
    }
}
