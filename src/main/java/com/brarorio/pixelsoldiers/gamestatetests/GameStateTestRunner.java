/*
 * Drives one scripted test from the game loop through static state that all game states share.
 * execute is called once per update. It waits a debug-configured number of calls, runs init on one
 * call, and then runs update and isFinished on each later call until the test reports finished.
 * Completion is logged once and can exit the app if a debug flag is set.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.badlogic.gdx.Gdx;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class GameStateTestRunner {
    private static boolean testComplete = false;
    private static boolean testInitialized = false;

    /**
     * Chosen once when the class loads, so changing the debug flag afterwards does not change
     * which test runs.
     */
    private static GameStateTestInterface test = CurrentGameStateTest.getTest();

    private static int numUpdates = 0; // hack to wait to start test

    /**
     * Resets only the runner's counters. The same test object is kept, so its own fields carry
     * over to the new game state.
     */
    public static void newGameStateCreated(GameState gameState) {
        testComplete = false;
        testInitialized = false;
        numUpdates = 0;
    }

    private static void initCurrentTest(GameState gameState) {
        if (test != null) {
            test.init(gameState);
        }
    }

    private static void updateCurrentTest(GameState gameState) {
        if (test != null) {
            test.update(gameState);
        }
    }

    private static boolean isTestComplete(GameState gameState) {
        if (test != null) {
            return test.isFinished(gameState);
        } else {
            return false;
        }
    }

    public static void execute(GameState gameState) {
        numUpdates++;
        // With the setting at 3, calls one and two return here, call three runs init, and call
        // four runs the first update.
        if (numUpdates < GameJP.getDebugJP().getUpdatesUntilGameStateTestStart()) {
            return;
        }
        if (!testInitialized) {
            initCurrentTest(gameState);
            testInitialized = true;
            // Returning here means init and the first update never run in the same call.
            return;
        }
        if (testComplete) {
            return;
        }
        updateCurrentTest(gameState);
        if (isTestComplete(gameState)) {
            testComplete = true;
            Loggy.Log(0, "GameState Test Complete");
            if (GameJP.getDebugJP().isCLOSE_AFTER_GAME_STATE_TEST()) {
                Gdx.app.exit();
            }
        }
    }
}
