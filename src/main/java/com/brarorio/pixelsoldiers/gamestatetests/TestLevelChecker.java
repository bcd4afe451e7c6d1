/*
 * On every update, calls the level's victory-condition game-over check. isFinished is always
 * false, so the check repeats on each call.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class TestLevelChecker implements GameStateTestInterface {


    @Override
    public void init(GameState gameState) {

    }

    @Override
    public void update(GameState gameState) {
        gameState.gameWorld.level.getVictoryCondition().testGameOver();
    }

    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
