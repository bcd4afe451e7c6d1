/*
 * Holds the active game sub-state and an optional loading-screen state. Each frame it forwards
 * update and render to both, current first, so the loading overlay draws on top. changeState turns
 * an integer mode code into a new state object and records the previous code for
 * goToPreviousState. It also attaches the state's stack to the shared scene2d stage, runs init and
 * rebuilds the input multiplexer for that mode. Every update ends by calling setMessageHandled on
 * the postBox.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.InputMultiplexer;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.game.air.GameState_State_Air;
import com.brarorio.pixelsoldiers.state.game.casualtystats.GameState_State_CasualtyStats;

public class GameState_State_Machine {

    private GameState_State gameState_state_current;
    private GameState_State gameState_state_loading;

    /**
     * -1 means no mode has been set; goToPreviousState does nothing while modePrev is still -1.
     */
    private int modeCurr = -1;
    private int modePrev = -1;

    GameState gameState;

    public GameState_State_Machine(GameState gameState) {
        this.gameState = gameState;
    }

    public void update(double delta){
        if (gameState_state_current != null) gameState_state_current.update(delta);
        if (gameState_state_loading != null) gameState_state_loading.update(delta);
        // Called after both states have updated, so any handling during this frame comes before
        // the message is marked handled.
        gameState.postBox.setMessageHandled();
    }

    private void exitCurrentState() {
        if (gameState_state_current != null)
            gameState_state_current.exit();
    }

    public void render() {
        if (gameState_state_current != null) {
            gameState_state_current.render();
        }
        if (gameState_state_loading != null) {
            gameState_state_loading.render();
        }
    }

    public void goToPreviousState() {
        // Passing false clears the stage before the earlier state is rebuilt from scratch.
        if (modePrev != -1) changeState(modePrev, false);
    }

    public void changeState(int modeNew, boolean renderStageAgain){
        // Asking for the current mode does nothing, so the state is not recreated and modePrev is
        // kept.
        if (modeCurr == modeNew) {
            return;
        }

        // The redirect comes before the bookkeeping, so a request for 1 during the AI's turn
        // records 16 as modeCurr.
        modeNew = preventPlayerControlInAiTurn(modeNew);

        modePrev = modeCurr;
        modeCurr = modeNew;
        GameStateStage gameStateStage = gameState.gameStateStage;
        InputMultiplexer inputMultiplexer = gameState.inputMultiplexer;

        // With renderStageAgain true the existing actors stay and the new state's stack is added
        // on top of them.
        if (gameStateStage != null && !renderStageAgain) gameStateStage.getStage().clear(); // clear stage if exists and change state

        // load screen runs alongside the current state
        if (modeNew == 13) {
            // Only the loading slot is replaced. The current state is not exited and input is left
            // alone, yet modeCurr already reads 13. This method never empties the slot; the load
            // screen stops itself once its fade completes.
            gameState_state_loading = new GameState_State_LoadScreen(gameState);
            gameState_state_loading.init();
            return;
        }

        // The old state gets its exit call before its reference is overwritten.
        exitCurrentState();

        switch (modeNew) {
            // Any unlisted code falls through to player control, while modeCurr keeps the unlisted
            // code.
            default:
            case 1:
                gameState_state_current = new GameState_State_PlayerControl(gameState);
                break;
            case 0:
                gameState_state_current = new GameState_State_Menu(gameState);
                break;
            case 2:
                gameState_state_current = new GameState_State_AttackInProgress(gameState);
                break;
            case 5:
                gameState_state_current = new GameState_State_UnitInfo(gameState);
                break;
            case 9:
                gameState_state_current = new GameState_State_Tutorial(gameState);
                break;
            case 16:
                gameState_state_current = new GameState_State_AiTurn(gameState);
                break;
            case 7:
                gameState_state_current = new GameState_State_Briefing(gameState);
                break;
            case 6:
                gameState_state_current = new GameState_State_TurnStartHumanPlayer(gameState);
                break;
            case 17:
                gameState_state_current = new GameState_State_RoutingMoves(gameState);
                break;
            case 14:
                gameState_state_current = new GameState_State_2PlayerPass(gameState);
                break;
            case 18:
                gameState_state_current = new GameState_State_Air(gameState);
                break;
            case 20:
                gameState_state_current = new GameState_State_CasualtyStats(gameState);
                break;
        }

        // The new state's stack joins the shared stage before init runs.
        gameStateStage.getStage().addActor(gameState_state_current.getStack());
        gameState_state_current.init();

        // Input processors are rebuilt from empty on every switch, so no earlier state's routing
        // remains.
        inputMultiplexer.clear();

        // With the debug AI-plays-all flag, every mode gets stage, desktop and gesture input.
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            inputMultiplexer.addProcessor(gameStateStage.getStage());
            inputMultiplexer.addProcessor(gameState.gameStateInputDesktop);
            inputMultiplexer.addProcessor(gameState.gestureDetector);
        } else {

            switch (modeNew) {
                case 2:
                    // don't add stage - block user input
                    break;
                // InputMultiplexer tries processors in order, so the stage's UI sees events before
                // map keyboard and gesture handling.
                case 1:
                    inputMultiplexer.addProcessor(gameStateStage.getStage());
                    inputMultiplexer.addProcessor(gameState.gameStateInputDesktop);
                    inputMultiplexer.addProcessor(gameState.gestureDetector);
                    break;
                default:
                    // Other modes only accept stage UI input, so map panning and gestures are off.
                    inputMultiplexer.addProcessor(gameStateStage.getStage());
                    break;
            }
        }
    }

    /**
     * Example: a request for 1 while isHumanTurn is false returns 16; any other code comes back
     * unchanged.
     */
    private int preventPlayerControlInAiTurn(int modeNew) {
        // if player control is requested when it is not the human's turn, go to the AI turn instead
        if (modeNew == 1 && !gameState.gameWorld.getTurnManager().isHumanTurn()) {
            modeNew = 16;
        }
        return modeNew;
    }

    public int getMode() {
        return modeCurr;
    }

}
