package com.brarorio.pixelsoldiers.state.game;

import com.brarorio.game.GameJP;

/**
 * Handle the start turn logic:
 * - Set the camera zoom
 * - Then immediately move on to the ai actions from {@link GameState_State_AiTurn_AiActions}.
 */
public class GameState_State_AiTurn_StartTurn {
    private GameState_State_AiTurn gameState_state_aiTurn;
    GameState gameState;

    GameState_State_AiTurn_StartTurn(GameState_State_AiTurn gameState_state_aiTurn) {
        this.gameState_state_aiTurn = gameState_state_aiTurn;
        gameState = gameState_state_aiTurn.gameState;
    }

    void initStartTurnState() {
        makeCertainZoomIsCorrect();
    }

    /**
     * Forces zoom 2.5 for the AI turn unless the all-AI mode runs, when the camera is left alone.
     */
    private void makeCertainZoomIsCorrect() {
        // Only adjust zoom if not simulating all
        if (!GameJP.getDebugJP().isAiPlaysAll()) {
            gameState.gameStateRender.cam.zoom = 2.5f;
        }
    }

    /**
     * Leaves on the first update, so this state lasts exactly one frame.
     */
    void update(double delta) {
        // go straight on to the ai actions
        gameState_state_aiTurn.changeState(GameState_State_AiTurn.STATE_AI_ACTIONS);
    }

    public void exit() {

    }
}
