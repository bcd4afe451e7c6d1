/*
 * Holds the in-app billing service interface. The connection callback stores the interface when
 * the service connects and clears it when it disconnects. So getmService returns null before a
 * connection is made and after one drops.
 */
package com.brarorio.androidsetup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class IInAppBillingServiceMu {
    IInAppBillingService mService;
    ServiceConnection mServiceConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    public IInAppBillingService getmService() {
        return mService;
    }
}
