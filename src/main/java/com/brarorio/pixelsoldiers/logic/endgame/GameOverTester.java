/*
 * Answers three game-over questions for the running game state: whether the debug level checker is
 * on, whether the turn limit has passed, and whether a team has no ground units left.
 */
package com.brarorio.pixelsoldiers.logic.endgame;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class GameOverTester {

    private GameState gameState;

    public GameOverTester(GameState gameState) {
        this.gameState = gameState;
    }

    public boolean isLevelCheckerGameOver() {
        return GameJP.getDebugJP().isLevelCheckerActivated();
    }

    /**
     * This is true only on the turn right after the limit, because it tests equality rather than
     * greater-than; for example, with Turns 20 it is true at current turn 21.
     */
    public boolean isOutOfTurnsGameOver(int Turns) {
        return gameState.gameWorld.getTurnManager().getCurrTurn() == Turns + 1;
    }

    public boolean isRunOutOfUnitsGameOver() {
        Level level = gameState.gameWorld.level;
        int team0UnitCount = level.unitCollection.getNumGroundUnitsLeftInTeam0();
        int team1UnitCount = level.unitCollection.getNumGroundUnitsLeftInTeam1();
        // Either team reaching zero ground units ends the game.
        return team0UnitCount == 0 || team1UnitCount == 0;
    }
}
