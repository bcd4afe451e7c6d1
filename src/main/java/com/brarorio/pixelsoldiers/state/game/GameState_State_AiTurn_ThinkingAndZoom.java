/*
 * Shows the "thinking" message while the camera zooms at the start of the AI turn. init records
 * the start time and begins a new zoom. Each update advances the zoom, and once
 * TIME_TO_SHOW_NEW_TURN has passed, or at once in plays-all mode, it ends the zoom and moves on to
 * the start-turn sub-state.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.brarorio.game.GameJP;

/**
 * A simple state of zooming the cam with "Ai General thinking" visible
 */
public class GameState_State_AiTurn_ThinkingAndZoom {
    private GameState_State_AiTurn gameState_state_aiTurn;
    GameState gameState;

    GameState_State_AiTurn_ThinkingAndZoom(GameState_State_AiTurn gameState_state_aiTurn) {
        this.gameState_state_aiTurn = gameState_state_aiTurn;
        gameState = gameState_state_aiTurn.gameState;
    }

    void initAiThinkingMessageState(GameState gameState) {
        gameState_state_aiTurn.startTime = gameState.stateTime;
        gameState.gameStateRender.turnStartZoomCamHelper.newZoom();
    }

    void updateAiThinkingMessageState(double delta) {
        gameState.gameStateRender.turnStartZoomCamHelper.aiTurnZoomUpdate(true);

        // ok, good to go:
        if (gameState_state_aiTurn.startTime + GameState_State_AiTurn.TIME_TO_SHOW_NEW_TURN < gameState.stateTime
        || GameJP.getDebugJP().isAiPlaysAll()) {
            // The zoom is ended before changeState, so the next sub-state starts with the zoom
            // finished.
            gameState.gameStateRender.turnStartZoomCamHelper.aiTurnZoomUpdateEnd();
            gameState_state_aiTurn.changeState(GameState_State_AiTurn.STATE_AI_START_TURN);
        }
    }

    public void exit() {

    }
}
