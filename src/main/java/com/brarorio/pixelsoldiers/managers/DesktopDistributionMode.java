/*
 * Keeps, in one static field shared across the program, which desktop distribution profile DebugJP
 * applies. The profile is stored as one of three private int constants and read through the is*
 * checks.
 */
package com.brarorio.pixelsoldiers.managers;

public class DesktopDistributionMode {

    private static final int PERSONAL = 0;
    private static final int DISTRIBUTION_AIPLAYSALL = 1;
    private static final int DISTRIBUTION_SALE = 2;

    /**
     * Starts in sale mode until a setter changes it. DebugJP switches it to personal before
     * choosing its profile.
     */
    private static int currDistributionMode = DISTRIBUTION_SALE;

    static void setPersonalMode() {
        currDistributionMode = PERSONAL;
    }

    static void setAiPlaysAllMode() {
        currDistributionMode = DISTRIBUTION_AIPLAYSALL;
    }

    static void setSaleMode() {
        currDistributionMode = DISTRIBUTION_SALE;
    }

    public static boolean isPersonal() {
        return currDistributionMode == PERSONAL;
    }

    static boolean isSale() {
        return currDistributionMode == DISTRIBUTION_SALE;
    }

    static boolean isDistributionAiPlaysAll() {
        return currDistributionMode == DISTRIBUTION_AIPLAYSALL;
    }
}
