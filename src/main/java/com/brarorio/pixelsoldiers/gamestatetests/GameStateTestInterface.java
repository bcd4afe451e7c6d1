/*
 * The contract each scripted test implements: the runner calls init once, then update on each
 * later call, and polls isFinished after every update.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.state.game.GameState;

public interface GameStateTestInterface {
    void init(GameState gameState);
    void update(GameState gameState);
    boolean isFinished(GameState gameState);
}
