/*
 * Fixed desktop window settings: a 1280 by 720 resolution read through getters, a screen position
 * held in public constants, and a centring flag that returns false.
 */
package com.brarorio.desktop;

public class DesktopWindow {

    // Adjust these numbers for resolution:
    private static final int DESKTOP_WINDOW_RES_W = 1280;
    private static final int DESKTOP_WINDOW_RES_H = 720;

    // Or these numbers for screen position:
    public static final int DESKTOP_WINDOW_POSITION_X = 100;
    public static final int DESKTOP_WINDOW_POSITION_Y = 170;

    public static boolean isDesktopWindowCentral() {
        return false;
    }

    public static int getDesktopResolutionWidth() {
        return DESKTOP_WINDOW_RES_W;
    }

    public static int getDesktopResolutionHeight() {
        return DESKTOP_WINDOW_RES_H;
    }
}
