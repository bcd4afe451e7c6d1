/*
 * Holds the debug switches read across the game, fixed at construction from the platform handler's
 * debug flag. Every mutable field is first reset to its default. Only on a debug platform are they
 * then overwritten by a profile chosen through DesktopDistributionMode, which setDesktopDistMode
 * sets to personal just before the choice. Most getters return false or a default unless debug
 * mode is on, so non-debug runs behave as if no switch were set. A few getters return their field
 * directly; outside debug mode that field still holds the value from setDebugsToDefault.
 */
package com.brarorio.pixelsoldiers.managers;

import com.brarorio.game.PlatformHandler;

import java.util.ArrayList;

public class DebugJP {

    public final CharSequence PSE_VERSION = "PSE 5.5";


    /**
     * Final and set once in the constructor. Every gated getter and setter consults it through
     * isDebugMode.
     */
    private final boolean debugMode;

    // Main debug mode check. This is the only one that runs a platform-dependent check. All others are just true/false variables.

    private boolean IAP_M_HELPER_LOGGING;

    private boolean FAST_FADE;
    private boolean END_TURN_ON_LEVEL_LOAD;
    private boolean CONTINUE_LAST_SAVE;
    private int GO_STRAIGHT_TO_CAMPAIGN_MAP;
    private boolean GO_STRAIGHT_TO_OVERWORLD;
    private int DEBUG_START_COUNTRY;
    private int UPDATES_UNTIL_GAME_STATE_TEST_START;
    private boolean RUN_GAMESTATE_TEST;
    private boolean CLOSE_AFTER_GAMESTATE_TEST;
    private boolean LEVEL_CHECKER_ACTIVATED; // turns on some settings that make level checking easier

    private boolean SKIP_LOAD_SCREEN;
    private boolean SKIP_BRIEFING;
    private boolean SKIP_VICTORY_INFO;
    private boolean SKIP_DEPLOYMENT;
    private boolean SKIP_LP_MSG_AT_END_OF_TURN;
    private boolean DEACTIVATE_MOUSE_EDGE;
    private boolean SHOW_UNITS_IN_FOG_OF_WAR;
    private boolean LIGHT_UP_FOG_OF_WAR_TILES;
    private String MAP_FILENAME_SUFFIX;
    private String MAP_FILENAME_OVERRIDE;
    private boolean AI_PLAYS_ALL;
    private boolean AI_DONT_USE_PLANES;
    private boolean NO_LEVEL_SAVE;
    /**
     * Priorities accepted by isLogPriority. setDebugsToDefault recreates it holding only 0 each
     * time it runs.
     */
    private ArrayList<Integer> LOG_PRIORITY;
    private boolean FAST_FORWARD;
    private float FAST_FORWARD_SPEED_MULTIPLIER_DEBUG;
    private int GAME_LOOP_SUPER_SPEED_DEBUG;
    private boolean NO_FLING_DEACCEL_FOR_PROMO;
    private boolean POSITION_LOGO_FOR_PROMO;
    private boolean HIDE_PLAY_BUTTONS;
    private boolean HIDE_DEBUG_BUTTONS;
    private boolean HIDE_INGAME_BUTTONS_FOR_PROMO;
    private boolean DLC_PAID_FOR_ON_DESKTOP;
    private int DEFAULT_CAMPAIGN;
    private boolean ONE_TURN_LEVELS;
    private boolean PLAYER_ALWAYS_WIN;

    // FOR DESKTOP
    private boolean DESKTOP_ZOOM_BUTTONS;

    private boolean DESKTOP_MAXIMISED;
    private boolean DESKTOP_FULLSCREEN;
    private boolean DESKTOP_BORDERLESS;
    private boolean PACK_DESKTOP_TEXTURES_ON_DESKTOP_STARTUP;
    private boolean PACK_DESKTOP_TEXTURES_ON_DESKTOP_LEVEL_RELOAD;
    private boolean REBUILD_XML_ON_DESKTOP_LEVEL_RELOAD;

    // desktop distribution modes
    private void setDesktopDistMode() {
        // selects which distribution the desktop debug settings are built for
        DesktopDistributionMode.setPersonalMode();
    }

    private void setDebugsToPersonalDebugMode() {
        // Appends to the list setDebugsToDefault created, so it becomes [0, 6] and isLogPriority
        // accepts both 0 and 6.
        LOG_PRIORITY.add(6);

        DEFAULT_CAMPAIGN = 0; // keep both of these at 0 normally
        DEBUG_START_COUNTRY = 0;

        SHOW_UNITS_IN_FOG_OF_WAR = true;

        SKIP_BRIEFING = true;
        SKIP_LOAD_SCREEN = true;
        SKIP_LP_MSG_AT_END_OF_TURN = true;
        SKIP_VICTORY_INFO = true;
        SKIP_DEPLOYMENT = true;
        FAST_FADE = true;
    }

    private void setDesktopDebugMode() {
        // The mode is set first so the checks below read the one just chosen.
        setDesktopDistMode();
        if (DesktopDistributionMode.isPersonal()) {
            setDebugsToPersonalDebugMode();
            // Level checker mode starts again from defaults, so when it applies it discards the
            // personal settings made just before.
            if (isLevelCheckerActivated())
                setDebugsToLevelCheckerMode();
        } else if (DesktopDistributionMode.isDistributionAiPlaysAll()) {
            setDebugsToDebugModeForAiPlaysAllDesktopDistribution();
        } else if (DesktopDistributionMode.isSale()) {
            setDebugsToDesktopSaleDistribution();
        }
    }

    private void setDebugsToLevelCheckerMode() {
        // Starting from defaults means only the switches set below differ from a plain build, and
        // LOG_PRIORITY goes back to holding only 0.
        setDebugsToDefault();
        LEVEL_CHECKER_ACTIVATED = true;
        SKIP_LOAD_SCREEN = true;
        FAST_FADE = true;
        FAST_FORWARD = true;
        GAME_LOOP_SUPER_SPEED_DEBUG = 2;
    }

    private void setDebugsToDebugModeForAiPlaysAllDesktopDistribution() {
        // Builds on defaults with fog-of-war visibility, fast forward and AI_PLAYS_ALL turned on,
        // and the loop speed value set to 0 instead of the default 1.
        setDebugsToDefault();
        SHOW_UNITS_IN_FOG_OF_WAR = true;
        LIGHT_UP_FOG_OF_WAR_TILES = true;
        FAST_FORWARD = true;
        AI_PLAYS_ALL = true;
        GAME_LOOP_SUPER_SPEED_DEBUG = 0;
    }

    private void setDebugsToDesktopSaleDistribution() {
        setDebugsToDefault();
        // With this set, isShowDebugButtons returns false even in debug mode.
        HIDE_DEBUG_BUTTONS = true;
    }

    // only works in debug mode. keep as false to not affect anything in distributions.
    public boolean isOneTurnLevels() {
        return isDebugMode() && ONE_TURN_LEVELS;
    }

    public void setOneTurnLevels(boolean oneTurnLevels) {
        // Like the other debug setters here, a call outside debug mode leaves the field unchanged.
        if (isDebugMode())
            this.ONE_TURN_LEVELS = oneTurnLevels;
    }

    public void setAiPlaysAll(boolean aiPlaysAll) {
        if (isDebugMode())
            this.AI_PLAYS_ALL = aiPlaysAll;
    }

    public void setLevelCheckerActivated(boolean levelCheckerActivated) {
        if (isDebugMode())
            this.LEVEL_CHECKER_ACTIVATED = levelCheckerActivated;
    }

    public boolean isLevelCheckerActivated() {
        return isDebugMode() && LEVEL_CHECKER_ACTIVATED;
    }

    public boolean isSkipLoadScreen() {
        return isDebugMode() && SKIP_LOAD_SCREEN;
    }

    public boolean isFastFade() {
        return isDebugMode() && FAST_FADE;
    }

    public boolean isEndTurnOnLevelLoad() {
        return isDebugMode() && END_TURN_ON_LEVEL_LOAD;
    }

    public boolean isContinueLastSave() {
        return isDebugMode() && CONTINUE_LAST_SAVE;
    }

    public void setContinueLastSaveToDefault() {
        // Resets the field without the debug check, so it works in any mode.
        this.CONTINUE_LAST_SAVE = false;
    }

    public boolean getGoStraightToOverWorld() {
        // Returned without the debug check. Outside debug mode it is the false set by
        // setDebugsToDefault.
        return GO_STRAIGHT_TO_OVERWORLD;
    }

    public void setGoStraightToOverWorldToDefault() {
        this.GO_STRAIGHT_TO_OVERWORLD = false;
    }

    public int getGoStraightToCampaignMap() {
        // Returned without the debug check; -1 means no campaign map is chosen.
        return GO_STRAIGHT_TO_CAMPAIGN_MAP;
    }

    public void setGoStraightToGamestateMapToDefault() {
        this.GO_STRAIGHT_TO_CAMPAIGN_MAP = -1;
    }

    public int getDebugStartCountry() {
        return DEBUG_START_COUNTRY;
    }

    public int getUpdatesUntilGameStateTestStart() {
        return UPDATES_UNTIL_GAME_STATE_TEST_START;
    }

    public boolean isRunGameStateTest() {
        // True in debug mode when either the test switch or level checking is on, so enabling the
        // level checker also runs the game state test.
        return isDebugMode() && (RUN_GAMESTATE_TEST || LEVEL_CHECKER_ACTIVATED);
    }

    public boolean isCLOSE_AFTER_GAME_STATE_TEST() {
        return isDebugMode() && CLOSE_AFTER_GAMESTATE_TEST;
    }

    public boolean isAllowLogs() {
        // Logging follows the debug flag alone, with no separate switch.
        return isDebugMode();
    }

    public boolean isShowDebugButtons() {
        // Outside debug mode debug buttons are never shown. Inside it they show unless
        // HIDE_DEBUG_BUTTONS is set, as the sale profile does.
        if (!isDebugMode())
            return false;
        return !HIDE_DEBUG_BUTTONS;
    }

    public boolean isPlayerAlwaysWin() {
        return isDebugMode() && PLAYER_ALWAYS_WIN;
    }

    public void setPlayerAlwaysWin(boolean playerAlwaysWin) {
        if (isDebugMode())
            this.PLAYER_ALWAYS_WIN = playerAlwaysWin;
    }

    public boolean isSkipBriefing() {
        return isDebugMode() && SKIP_BRIEFING;
    }

    public boolean isSkipVictoryInfo() {
        return isDebugMode() && SKIP_VICTORY_INFO;
    }

    public boolean isSkipDeployment() {
        return isDebugMode() && SKIP_DEPLOYMENT;
    }

    public boolean isSkipLpMsgAtEndOfTurn() {
        return isDebugMode() && SKIP_LP_MSG_AT_END_OF_TURN;
    }

    public boolean isDeactivateMouseEdge() {
        return isDebugMode() && DEACTIVATE_MOUSE_EDGE;
    }

    public boolean isShowUnitsInFogOfWar() {
        return isDebugMode() && SHOW_UNITS_IN_FOG_OF_WAR;
    }

    public boolean isLightUpFogOfWarTiles() {
        return isDebugMode() && LIGHT_UP_FOG_OF_WAR_TILES;
    }

    public String getMapFilenameSuffix() {
        return MAP_FILENAME_SUFFIX;
    }

    public String getMapFilenameOverride() {
        return MAP_FILENAME_OVERRIDE;
    }

    public boolean isAiPlaysAll() {
        return isDebugMode() && AI_PLAYS_ALL;
    }

    public boolean isAiDontUsePlanes() {
        return isDebugMode() && AI_DONT_USE_PLANES;
    }

    public boolean isLogPriority(int priority) {
        // Not gated by debug mode. The list always holds 0 from setDebugsToDefault, so priority 0
        // is accepted in every mode.
        return LOG_PRIORITY.contains(priority);
    }

    public boolean isNoLevelSave() {
        return isDebugMode() && NO_LEVEL_SAVE;
    }

    public boolean isFastForwardDebug() {
        return isDebugMode() && FAST_FORWARD;
    }

    public float getFastForwardSpeedMultiplierDebug() {
        // Returned without the debug check; its value comes only from setDebugsToDefault.
        return FAST_FORWARD_SPEED_MULTIPLIER_DEBUG;
    }

    public int getGameLoopSuperSpeedDebug() {
        // Returned without the debug check. Level checker mode sets it to 2 and the AI-plays-all
        // profile to 0; otherwise setDebugsToDefault leaves 1.
        return GAME_LOOP_SUPER_SPEED_DEBUG;
    }

    public boolean isPositionLogoForPromo() {
        return isDebugMode() && POSITION_LOGO_FOR_PROMO;
    }

    public boolean isHidePlayButtons() {
        return isDebugMode() && HIDE_PLAY_BUTTONS;
    }

    public boolean isNoFlingDeaccelForPromo() {
        return isDebugMode() && NO_FLING_DEACCEL_FOR_PROMO;
    }

    public boolean isHideIngameButtonsForPromo() {
        return isDebugMode() && HIDE_INGAME_BUTTONS_FOR_PROMO;
    }

    public boolean isIapMHelperLogging() {
        return isDebugMode() && IAP_M_HELPER_LOGGING;
    }

    public boolean isDlcPaidForOnDesktop() {
        return isDebugMode() && DLC_PAID_FOR_ON_DESKTOP;
    }

    public int getDefaultCampaign() {
        // Outside debug mode the campaign is always 0, whatever DEFAULT_CAMPAIGN holds.
        if (!isDebugMode())
            return 0;
        return DEFAULT_CAMPAIGN;
    }

    public boolean isDesktopZoomButtons() {
        return isDebugMode() && DESKTOP_ZOOM_BUTTONS;
    }

    public boolean isDesktopMaximised() {
        return isDebugMode() && DESKTOP_MAXIMISED;
    }

    public boolean isDesktopFullscreen() {
        return isDebugMode() && DESKTOP_FULLSCREEN;
    }

    public boolean isDesktopBorderlessWindow() {
        return isDebugMode() && DESKTOP_BORDERLESS;
    }

    public void setDESKTOP_BORDERLESS(boolean DESKTOP_BORDERLESS) {
        // Stored without the debug check, but isDesktopBorderlessWindow still returns false
        // outside debug mode.
        this.DESKTOP_BORDERLESS = DESKTOP_BORDERLESS;
    }

    public boolean isPackDesktopTexturesOnDesktopStartup() {
        return isDebugMode() && PACK_DESKTOP_TEXTURES_ON_DESKTOP_STARTUP;
    }

    public boolean isPackDesktopTexturesOnDesktopLevelReload() {
        return isDebugMode() && PACK_DESKTOP_TEXTURES_ON_DESKTOP_LEVEL_RELOAD;
    }

    public boolean isRebuildXmlOnDesktopLevelReload() {
        return isDebugMode() && REBUILD_XML_ON_DESKTOP_LEVEL_RELOAD;
    }

    private boolean isDebugMode() {
        return debugMode;
    }

    public DebugJP(PlatformHandler platformHandler) {
        // Defaults are applied before debugMode is read, so every field has a value even when no
        // debug profile runs.
        setDebugsToDefault();
        debugMode = platformHandler.isDebugMode();
        // Only debug platforms apply a desktop profile; otherwise the defaults stay as set.
        if (debugMode)
            setDesktopDebugMode();
    }

    /**
     * Assigns every mutable field. The constructor, level checker mode and the two non-personal
     * profiles call it to start from a known state.
     */
    private void setDebugsToDefault() {
        SKIP_LOAD_SCREEN = false;
        FAST_FADE = false;
        END_TURN_ON_LEVEL_LOAD = false;
        CONTINUE_LAST_SAVE = false;
        GO_STRAIGHT_TO_CAMPAIGN_MAP = -1;  //-1 for off, otherwise the number of the campaign map to go to
        GO_STRAIGHT_TO_OVERWORLD = false;
        DEBUG_START_COUNTRY = 0;
        UPDATES_UNTIL_GAME_STATE_TEST_START = 20;
        RUN_GAMESTATE_TEST = false;
        CLOSE_AFTER_GAMESTATE_TEST = false;
        LEVEL_CHECKER_ACTIVATED = false;
        SKIP_BRIEFING = false;
        SKIP_VICTORY_INFO = false;
        SKIP_DEPLOYMENT = false;
        SKIP_LP_MSG_AT_END_OF_TURN = false;
        DEACTIVATE_MOUSE_EDGE = false;
        SHOW_UNITS_IN_FOG_OF_WAR = false;
        LIGHT_UP_FOG_OF_WAR_TILES = false;
        MAP_FILENAME_SUFFIX = "";
        MAP_FILENAME_OVERRIDE = "";
        AI_PLAYS_ALL = false;
        AI_DONT_USE_PLANES = false;
        NO_LEVEL_SAVE = false;
        // A new list replaces any earlier one, so repeated calls do not pile up priorities.
        LOG_PRIORITY = new ArrayList<>();
        LOG_PRIORITY.add(0);
        FAST_FORWARD = false;
        FAST_FORWARD_SPEED_MULTIPLIER_DEBUG = 10;
        GAME_LOOP_SUPER_SPEED_DEBUG = 1;
        POSITION_LOGO_FOR_PROMO = false;
        HIDE_PLAY_BUTTONS = false;
        HIDE_DEBUG_BUTTONS = false;
        NO_FLING_DEACCEL_FOR_PROMO = false;
        HIDE_INGAME_BUTTONS_FOR_PROMO = false;
        IAP_M_HELPER_LOGGING = false;
        DLC_PAID_FOR_ON_DESKTOP = false;
        DEFAULT_CAMPAIGN = 0;
        ONE_TURN_LEVELS = false;
        PLAYER_ALWAYS_WIN = false;
        DESKTOP_ZOOM_BUTTONS = false;
        DESKTOP_MAXIMISED = false;
        DESKTOP_FULLSCREEN = false;
        DESKTOP_BORDERLESS = false;
        PACK_DESKTOP_TEXTURES_ON_DESKTOP_STARTUP = false;
        PACK_DESKTOP_TEXTURES_ON_DESKTOP_LEVEL_RELOAD = false;
        REBUILD_XML_ON_DESKTOP_LEVEL_RELOAD = false;
    }
}
