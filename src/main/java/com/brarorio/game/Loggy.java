/*
 * Sends messages to the libGDX log under one fixed tag and drops any message whose type the debug
 * helper does not enable.
 */
package com.brarorio.game;

import com.badlogic.gdx.Gdx;

public class Loggy {
    public static final String Tag = "PixSo";

    public static final int LOG_TYPE_VITAL = 0;
    public static final int LOG_TYPE_NORMAL = 1;
    public static final int LOG_TYPE_ATTACK = 2;
    public static final int LOG_TYPE_ATTACK_RESULTS = 3;
    public static final int LOG_TYPE_LEADER = 4;
    public static final int LOG_TYPE_MORALE = 5;
    public static final int LOG_TYPE_ALL = 6;
    public static final int LOG_TYPE_MELEE_NEW = 7;


    public static void Log(String whatToLog){
        Log(LOG_TYPE_NORMAL, whatToLog);
    }

    public static void Log(int logType, String whatToLog){
        if(!isAllowThisLog(logType)) return;

        Gdx.app.log(Tag, whatToLog);
    }

    /**
     * A message passes when its own type is enabled, or when LOG_TYPE_ALL is enabled, which lets
     * every type through.
     */
    private static boolean isAllowThisLog(int minimumLogLevel){
        if(GameJP.getDebugJP().isLogPriority(LOG_TYPE_ALL)) return true;
        return GameJP.getDebugJP().isLogPriority(minimumLogLevel);
    }

}
