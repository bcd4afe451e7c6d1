package com.brarorio.pixelsoldiers.reference;

import com.brarorio.game.Loggy;

/**
 * Logs the nanoseconds between start and end calls using one static start time shared by every
 * caller.
 */
public class NanoTimer {

    private static long nanoStart;

    public NanoTimer() {

    }

    public static void start(String startString) {
        // A second start overwrites this, so end always measures from the latest start.
        nanoStart = System.nanoTime();
        Loggy.Log("NanoTimer starting: " + startString);
    }

    public static void end(String endString) {
        long nanoEnd = System.nanoTime();
        long diff = nanoEnd - nanoStart;
        Loggy.Log("NanoTimer ending: " + endString + " took: " + diff + " nanos");
    }
}
