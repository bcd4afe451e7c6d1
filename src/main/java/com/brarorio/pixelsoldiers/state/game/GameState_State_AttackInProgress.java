package com.brarorio.pixelsoldiers.state.game;

import com.brarorio.pixelsoldiers.unit.Unit;

/**
 * Waits until the current attack has finished, then hands control back to the human or ai turn.
 */
class GameState_State_AttackInProgress extends GameState_State {
    public GameState_State_AttackInProgress(GameState gameState) {
        super(gameState);
    }

    @Override
    public void init() {
    }

    @Override
    public void update(double delta) {
        // The attack counts as done only once both attacker and defender are cleared to null.
        Unit attacker = gameState.gameWorld.attackLogic.attacker;
        Unit defender = gameState.gameWorld.attackLogic.defender;
        if (attacker==null && defender==null) {
            if (gameState.gameWorld.getTurnManager().isHumanTurn()) {
                // Mode 1 follows a human turn and mode 16 an AI turn.
                gameState.changeMode(1);
            } else {
                gameState.changeMode(16);
            }
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void exit() {
    }
}
