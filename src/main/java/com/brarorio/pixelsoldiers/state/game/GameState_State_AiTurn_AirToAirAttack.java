package com.brarorio.pixelsoldiers.state.game;

import com.brarorio.pixelsoldiers.state.game.air.GameState_State_Air;

/**
 * This is a standard airAttack state that gets switched into from the *AiActions* mode if there's an
 * attack that's an air to air attack.
 */
public class GameState_State_AiTurn_AirToAirAttack {

    /**
     * Counts consecutive updates with no type-1 air attack; reset whenever one is seen again.
     */
    int updatesSinceStateShouldHaveEnded = 0;

    GameState_State_AiTurn gameState_state_aiTurn;
    GameState gameState;
    GameState_State_Air gameState_state_air;

    GameState_State_AiTurn_AirToAirAttack(GameState_State_AiTurn gameState_state_aiTurn) {
        this.gameState_state_aiTurn = gameState_state_aiTurn;
        gameState = gameState_state_aiTurn.gameState;
        gameState_state_air = gameState_state_aiTurn.gameState_state_air;
    }

    void initAirToAirAttack() {
        updatesSinceStateShouldHaveEnded = 0;
        // A new air state each time, so nothing carries over from an earlier air-to-air attack.
        gameState_state_air = new GameState_State_Air(gameState);
        // Added after changeState cleared the stage; the next state change clears it again.
        gameState.gameStateStage.getStage().addActor(gameState_state_air.getStack());
        gameState_state_air.init();
    }

    void updateAirToAirAttack() {
        if (gameState.gameWorld.attackLogic.getAttackLogicAir().getAirAttackType() == 1) {
            updatesSinceStateShouldHaveEnded = 0;
        } else {
            updatesSinceStateShouldHaveEnded++;
        }
        // Only go back to ai actions after several updates without an air to air attack
        if (updatesSinceStateShouldHaveEnded > 3) {
            gameState_state_aiTurn.changeState(GameState_State_AiTurn.STATE_AI_ACTIONS);
        }
    }

    public void exit() {

    }
}
