/*
 * STAND-IN, not Google Play billing: the inventory of the billing stand-in IabHelper (see there).
 * It holds no purchase.
 */
package com.example.android.trivialdrivesample.util;

public class Inventory {

    Inventory() {
    }

    /** Null: nothing has been bought. */
    public Purchase getPurchase(String sku) {
        return null;
    }
}
