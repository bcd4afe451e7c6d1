/*
 * Fires tutorial trigger 20 and then trigger 15 once at init. update does nothing and isFinished
 * is always false.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.reference.tutorials.TutorialTriggers;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class TestOpenTutorial implements GameStateTestInterface {

    @Override
    public void init(GameState gameState) {
        // The two triggers run in this order within the one init call.
        TutorialTriggers.trigger(gameState, 20);
        TutorialTriggers.trigger(gameState, 15);
    }

    @Override
    public void update(GameState gameState) {

    }

    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
