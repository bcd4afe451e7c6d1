/*
 * Presses the next-turn button once at start, then idles until the turn manager's current turn
 * equals 3.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class TestAutoStartAiTurn implements GameStateTestInterface {


    @Override
    public void init(GameState gameState) {
        gameState.gameWorld.getTurnManager().nextTurnButtonPressEvent();
    }

    @Override
    public void update(GameState gameState) {

    }

    @Override
    public boolean isFinished(GameState gameState) {
        // Checked for equality, so the test reads as finished only while the current turn is
        // exactly 3.
        if (gameState.gameWorld.getTurnManager().getCurrTurn() == 3) {
            return true;
        } else {
            return false;
        }
    }

}
