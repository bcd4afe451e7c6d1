/*
 * Picks the scripted test the runner uses: the level checker when the debug flag is on, otherwise
 * the plane test.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.game.GameJP;

public class CurrentGameStateTest {

    public static GameStateTestInterface getTest() {

        if (GameJP.getDebugJP().isLevelCheckerActivated()) {
            return new TestLevelChecker();
        } else {
            return new TestMoveAllPlanesToSky();
        }
    }

}
