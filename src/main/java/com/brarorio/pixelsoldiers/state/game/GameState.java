/*
 * Drives a battle. Each execute tick advances two animation clocks and the internal mode state
 * machine, and outside the load-screen mode it also updates the game world and switches to the
 * end-of-battle mode when the level's victory condition reports game over. enter only creates the
 * post box and mode machine and selects the load-screen mode. Input, stage, renderer and world are
 * built later in constructGameStateAfterLoadRendered, so render, resize and dispose check them for
 * null. Message-box answers are dispatched by message id, and saveGame writes the mode, level and
 * leader saves only in idle modes on a human player's turn.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.AssetsAmbience;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.gamestatetests.GameStateTestRunner;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.renderers.AnimationTimeKeeper;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsLeaderSave;
import com.brarorio.pixelsoldiers.settings.SettingsLevelSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.fade.FadeState;

public class GameState implements StateInterface {
    /**
     * Mode ids handed to the mode state machine. The values are not contiguous, and
     * MODE_GAME_LOAD_SCREEN is declared among the message ids below.
     */
    public static final int MODE_GAME_UNIT_INFO = 5;
    public static final int MODE_MENU = 0;

    public static final int MODE_GAME_ATTACK_IN_PROGRESS = 2;
    public static final int MODE_GAME_PLAYER_CONTROL = 1;
    public static final int MODE_GAME_TURN_START_HUMAN_PLAYER = 6;
    public static final int MODE_GAME_BRIEFING = 7;
    public static final int MODE_GAME_TUTORIAL = 9;
    public static final int MODE_GAME_2_PLAYER_PASS = 14;
    public static final int MODE_GAME_AIR_SELECTION = 18;
    public static final int MODE_GAME_AI_TURN = 16;
    public static final int MODE_GAME_ROUTING_MOVES = 17;
    public static final int MODE_GAME_END_BATTLE_STATS = 20;

    /**
     * Message ids received as messageID in resumeFromMessageBox.
     */
    public static final int MESSAGE_BOX_ACTION_CONFIRM_RESTART = 2;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_QUIT = 3;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_END_TURN = 9;
    public static final int MESSAGE_BOX_PLAYER_DEPLOYMENT_FINISH_REQUEST = 10;
    public static final int MODE_GAME_LOAD_SCREEN = 13;

    public AnimationTimeKeeper animationTimeTile;
    public AnimationTimeKeeper animationTimeShip;
    public GameState_PostBox postBox;
    public GameWorld gameWorld;

    public GameStateInput gameStateInput;
    GameStateInputDesktop gameStateInputDesktop;
    public GameStateStage gameStateStage;
    public GameStateRender gameStateRender;
    /**
     * Camera position copied at the start of each non-loading tick, before gameWorld.update. It is
     * created in constructGameStateAfterLoadRendered from the renderer's camera.
     */
    public Vector2 camLastPos;
    public StateManager stateManager;
    GestureDetector gestureDetector;
    InputMultiplexer inputMultiplexer;
    /**
     * Seconds accumulated from execute's delta since enter reset it to 0.
     */
    float stateTime;
    private GameState_State_Machine gameState_state_machine;

    public GameState(StateManager stateManager) {
        this.stateManager = stateManager;
        animationTimeTile = new AnimationTimeKeeper();
        animationTimeShip = new AnimationTimeKeeper();
    }

    @Override
    public void execute(double delta) {

        stateTime = (float) (stateTime + delta);
        animationTimeTile.update(delta);
        animationTimeShip.update(delta);
        // getMode is read after this update, so it already reflects any mode change the machine
        // makes during it.
        gameState_state_machine.update(delta);
        if (getMode() != MODE_GAME_LOAD_SCREEN) {
            interpolationCam();
            gameWorld.update(delta);
            // Checked on every non-loading tick, so the mode change is requested on each tick for
            // as long as the condition reports game over.
            if (gameWorld.level.getVictoryCondition().isGameOver()) {
                gameOverSoGoToNextState();
            }
            if (GameJP.getDebugJP().isRunGameStateTest()) {
                GameStateTestRunner.execute(this);
            }
        }
    }

    private void interpolationCam() {
        camLastPos.x = gameStateRender.getCam().position.x;
        camLastPos.y = gameStateRender.getCam().position.y;
    }

    public void gameOverSoGoToNextState() {
        //go to end battle stats
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            changeMode(GameState.MODE_GAME_PLAYER_CONTROL);
        } else {
            changeMode(GameState.MODE_GAME_END_BATTLE_STATS);
        }
    }

    @Override
    public void render(double deltaTime, double interpolationJPtemp) {
        // These collaborators are null until constructGameStateAfterLoadRendered has run.
        if (gameStateRender != null) {
            gameStateRender.render(interpolationJPtemp);
        }
        if (gameStateStage != null) {
            gameStateStage.getStage().act();
            gameStateStage.getStage().draw();
        }
        if (gameState_state_machine != null) {
            gameState_state_machine.render();
        }
    }

    @Override
    public void enter() {
        GameStateTestRunner.newGameStateCreated(this);
        postBox = new GameState_PostBox();
        // The machine must exist before changeMode, which calls it directly.
        gameState_state_machine = new GameState_State_Machine(this);
        changeMode(MODE_GAME_LOAD_SCREEN);
        stateTime = 0;
    }

    void constructGameStateAfterLoadRendered() {
        // Game mode 1 selects the campaign save record; any other value selects the skirmish
        // record.
        if (Settings.getGameMode() == 1) {
            SettingsCampaignSave.timeLastPlayed = System.currentTimeMillis();
        } else {
            SettingsSkirmishSave.timeLastPlayed = System.currentTimeMillis();
        }
        // A fresh multiplexer is installed as the input processor right away, before the handlers
        // below are created.
        inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        gameStateInput = new GameStateInput(this);
        gameStateInputDesktop = new GameStateInputDesktop(this);
        gestureDetector = new GestureDetector(
                GameStateInput.HALF_TAP_SQUARE_SIZE,
                GameStateInput.TAP_COUNT_INTERVAL,
                GameStateInput.LONG_PRESS_DURATION,
                GameStateInput.MAX_FLING_DELAY,
                gameStateInput);
        gameStateStage = new GameStateStage(this);
        // The renderer is built before the world and before camLastPos, which reads the renderer's
        // camera.
        gameStateRender = new GameStateRender(this);
        gameWorld = new GameWorld(this);
        gameWorld.setup();
        camLastPos = new Vector2(gameStateRender.getCam().position.x, gameStateRender.getCam().position.y);
        AssetsAmbience.playBackGroundAmbience();
    }

    @Override
    public void exit() {
        AssetsAmbience.stopAll();
    }

    @Override
    public void dispose() {
        if (gameWorld != null) {
            gameWorld.dispose();
        }
        if (gameStateRender != null) {
            gameStateRender.dispose();
        }
    }

    /**
     * Same as changeMode, but passes true as the overlay flag to the machine's changeState.
     */
    public void changeModeAddOverlayMode(int newModeWhichNeedsAlerting) {
        gameState_state_machine.changeState(newModeWhichNeedsAlerting, true);
    }

    public void changeMode(int newMode) {
        gameState_state_machine.changeState(newMode, false);
    }

    /**
     * Returns to whichever mode the machine recorded as previous.
     */
    public void changeModePrevious() {
        gameState_state_machine.goToPreviousState();
    }

    public int getMode() {
        return gameState_state_machine.getMode();
    }

    public float getStateTime() {
        return stateTime;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public void restartGameState() {
        AssetsAmbience.stopAll();
        // Clears the mid-level save flag for the current game mode, then fades back into
        // stateManager.gameState.
        if (Settings.getGameMode() != 1) {
            SettingsSkirmishSave.isMidLevelSave = false;
        } else {
            SettingsCampaignSave.isMidLevelSave = false;
        }
        stateManager.fadeOut(FadeState.TYPE_FADE, stateManager.gameState);
    }

    @Override
    public void resumeFromMessageBox(int action, int messageID) {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        // action 0 is the confirming button
        switch (messageID) {
            case MESSAGE_BOX_ACTION_CONFIRM_RESTART:
                switch (action) {
                    case 0:
                        restartGameState();
                        break;
                }
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_QUIT:
                switch (action) {
                    case 0:
                        stateManager.fadeOut(FadeState.TYPE_FADE, stateManager.menuState);
                        break;
                }
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_END_TURN:
                switch (action) {
                    case 0:
                        gameWorld.getTurnManager().nextTurnButtonPressEvent();
                        break;
                    default:
                        changeMode(GameState.MODE_GAME_PLAYER_CONTROL);
                        break;
                }
                break;
            case MESSAGE_BOX_PLAYER_DEPLOYMENT_FINISH_REQUEST:
                // The finish is posted as an event after clearing unit and tile selection, rather
                // than being handled here.
                if (action == 0) {
                    gameWorld.unitSelectionLogic.unselectUnits();
                    gameWorld.unitSelectionLogic.unselectTile();
                    postBox.setMessage(GameState_PostBox.Event_LIST.PLAYER_DEPLOYMENT_FINISH_CONFIRMED);
                }
                break;
        }
    }

    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        if (gameStateStage != null) {
            gameStateStage.resize(width, height);
        }
        if (gameStateRender != null) {
            gameStateRender.justResized(width, height);
        }
    }

    public void saveGame() {
        // Returns early when enter has not yet run, since getMode needs the machine.
        if (gameState_state_machine == null) {
            return;
        }
        int mode = getMode();
        // Saving is allowed only in the listed modes; attack in progress, AI turn, routing moves,
        // end stats and the load screen are skipped.
        if (!(mode == GameState.MODE_MENU
                || mode == GameState.MODE_GAME_PLAYER_CONTROL
                || mode == GameState.MODE_GAME_UNIT_INFO
                || mode == GameState.MODE_GAME_TURN_START_HUMAN_PLAYER
                || mode == GameState.MODE_GAME_BRIEFING
                || mode == GameState.MODE_GAME_TUTORIAL
                || mode == GameState.MODE_GAME_2_PLAYER_PASS
                || mode == GameState.MODE_GAME_AIR_SELECTION)) {
            //don't save on this screen
            return;
        }
        // Saves only on a human country's turn. The mode record is written first, then the level
        // and leader saves for Settings.playerCurrentCountry.
        if (gameWorld != null && Settings.isHumanCountry(gameWorld.getTurnManager().getCurrCountry(), gameWorld.level)) {
            if (Settings.getGameMode() != 1) {
                //skirmish:
                SettingsSkirmishSave.saveSkirmish(true);
            } else {
                //campaign:
                SettingsCampaignSave.saveCampaign(true);
            }
            SettingsLevelSave.saveLevel(this, Settings.playerCurrentCountry);

            SettingsLeaderSave.saveLeaders(gameWorld.level.getLeaderCollection(), Settings.playerCurrentCountry);
        }
    }

    public void phonePause() {
        // Pause hook: logs, then saves through the same checks as saveGame.
        Loggy.Log("gamestate pause");
        saveGame();
    }

    public boolean isInAiMode() {
        return getMode() == MODE_GAME_AI_TURN;
    }

    @Override
    public String getStateName() {
        return "GameState";
    }
}
