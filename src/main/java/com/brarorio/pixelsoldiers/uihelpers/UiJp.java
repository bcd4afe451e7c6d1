/*
 * Holds shared UI layout sizes and paddings as public static constants for other UI code to read.
 */
package com.brarorio.pixelsoldiers.uihelpers;

/**
 * Class contains constant values relating to size of UI elements.
 */
public class UiJp {

    public static final float MAIN_MENU_BOTTOM_BUTTONS_PAD = 10f;

    public static final float UNIT_AND_TERRAIN_PARCHMENT_PREF_W = 280;
    public static final float UNIT_AND_TERRAIN_PARCHMENT_PREF_H = 100;

    public static final float BUTTONS_W = 300;
    public static final float BUTTONS_H = 100;
    public static final int SOCIAL_ICON_SIZE = 64;
    public static final int SOCIAL_ICON_BUFFER = 15;

    public static final float TABLE_ABILITIES_LABEL_HEIGHT = 50f;

    public static final int SIDEBAR_RIGHT_TABLE_WIDTH = 300;
    public static final int SIDEBAR_RIGHT_TABLE_BUFFER = 10;
    /**
     * Derived so the inner width follows the outer one: 300 minus the buffer of 10 gives 290, and
     * changing either constant moves it.
     */
    public static final int SIDEBAR_RIGHT_TABLE_WIDTH_INNER = SIDEBAR_RIGHT_TABLE_WIDTH - SIDEBAR_RIGHT_TABLE_BUFFER;

    public static final int UNIT_INFO_BIG_TABLE_WIDTH = 500;
}
