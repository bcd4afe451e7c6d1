/*
 * STAND-IN, not Google Play billing: the purchase type its callers read. The billing stand-in
 * IabHelper (see there) never makes one, so there is no implementation.
 */
package com.example.android.trivialdrivesample.util;

public interface Purchase {
    String getSku();

    String getDeveloperPayload();
}
