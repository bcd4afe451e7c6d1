/*
 * STAND-IN, not Google Play billing: the result type of the billing stand-in IabHelper (see there),
 * with only the members its callers use.
 */
package com.example.android.trivialdrivesample.util;

public class IabResult {
    private final boolean success;
    private final String message;

    IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
