package com.brarorio.pixelsoldiers.state.game;

/**
 * Responsible for main Ai Actions.
 */
public class GameState_State_AiTurn_AiActions {
    private GameState_State_AiTurn gameState_state_aiTurn;
    GameState gameState;

    GameState_State_AiTurn_AiActions(GameState_State_AiTurn gameState_state_aiTurn) {
        this.gameState_state_aiTurn = gameState_state_aiTurn;
        gameState = gameState_state_aiTurn.gameState;
    }

    void updateAiActions() {
        // The liaison officer is updated every frame while the AI acts.
        gameState.gameWorld.gameWorldLiaisonOfficer.orderUpdate();

        // Switch to the air to air attack state once such an attack is in progress
        if (gameState.gameWorld.attackLogic.isAttackInProgress() &&
            gameState.gameWorld.attackLogic.getAttackLogicAir().getAirAttackType() == 1) {
            gameState_state_aiTurn.changeState(GameState_State_AiTurn.STATE_AI_AIR_TO_AIR_ATTACK);
        }
    }

    void initAiActions() {
    }

    public void exit() {
    }
}
