/*
 * Runs the AI player's turn as a state machine with four sub-states, each handled by a helper
 * object that holds a reference back to this class. Control starts with the thinking message and
 * camera zoom, then moves to the start-turn step and then to the AI actions. While an air-to-air
 * attack is in progress it switches to the air-to-air sub-state and later returns to the actions.
 * Every switch goes through changeState, which clears the stage, exits the old sub-state,
 * initialises the new one, re-adds this stack and refills the label container. A full-screen
 * overlay toggles the shared fast-forward setting on tap, and the debug "AI plays all" flag
 * changes which labels appear and leaves that overlay out.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.air.GameState_State_Air;

/**
 * Class responsible for taking actions for ai player.
 */
public class GameState_State_AiTurn extends GameState_State {
    // LABELS:

    public static final String LABEL_THINKING_TEXT = "Ai General thinking...";
    public static final String LABEL_PLEASE_WAIT_TEXT = "Ai player is taking their turn. Please wait...";
    public static final String LABEL_FAST_FORWARD_TEXT = "Tap the screen to fast forward AI turn";
    /**
     * Delay before leaving the thinking sub-state, measured in the same units as
     * gameState.stateTime.
     */
    public static final float TIME_TO_SHOW_NEW_TURN = 0.3f;
    Label labelAiThinking;
    Label labelAiFastForwardText;
    public Label labelAiPlaysAllTurn;
    public Label labelAiPleaseWait;
    public Label overlayInputCollector;
    Table tableThinking;
    Table tableTopBar;
    private Table tableIconContainer;
    private Table tableAiLabelsContainer;

    ImageActorJp iconFastForward;
    // state
    static final int STATE_AI_THINKING_MESSAGE_AND_ZOOM_OUT = 0;
    static final int STATE_AI_START_TURN = 1;
    static final int STATE_AI_AIR_TO_AIR_ATTACK = 2;
    static final int STATE_AI_ACTIONS = 3;
    /**
     * The field starts at 0, the thinking sub-state, so the first changeState from init calls the
     * thinking helper's exit before its init.
     */
    private int state;

    /**
     * The helpers are built when the fields are initialised, which happens after super(gameState)
     * has run, so each helper can copy gameState in its constructor.
     */
    GameState_State_AiTurn_ThinkingAndZoom gameState_state_aiTurn_thinkingAndZoom = new GameState_State_AiTurn_ThinkingAndZoom(this);
    GameState_State_AiTurn_StartTurn gameState_state_aiTurn_startTurn = new GameState_State_AiTurn_StartTurn(this);
    GameState_State_AiTurn_AirToAirAttack gameState_state_aiTurn_airToAirAttack = new GameState_State_AiTurn_AirToAirAttack(this);
    GameState_State_AiTurn_AiActions gameState_state_aiTurn_aiActions = new GameState_State_AiTurn_AiActions(this);
    /**
     * Written by the thinking sub-state when it starts, then compared against stateTime to time
     * the thinking message.
     */
    float startTime = 0f;

    GameState_State_Air gameState_state_air;

    GameState_State_AiTurn(GameState gameState) {
        super(gameState);
    }

    @Override
    public void init() {
        // Both containers are created before buildTable, because buildTable adds them to the
        // stack. They are recreated on each init.
        tableAiLabelsContainer = new Table(Assets.skin);
        tableIconContainer = new Table(Assets.skin);
        buildTable();

        tableAiLabelsContainer.setFillParent(true);
        tableIconContainer.setFillParent(true);
        // changeState also puts the stack on the stage and fills the label container, so the
        // screen is empty until this call.
        changeState(STATE_AI_THINKING_MESSAGE_AND_ZOOM_OUT);
    }

    /**
     * Return the label text for the thinking message.
     * If ai plays all, output the number of turns played.
     * @return the labelThinking text
     */
    private String getLabelThinkingText() {
        // One is subtracted from the current turn, so reaching turn 12 reports 11 turns played.
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            return "Game Over. Turns Played: " + (gameState.gameWorld.getTurnManager().getCurrTurn()-1);
        } else {
            return LABEL_THINKING_TEXT;
        }
    }

    public void buildTable() {
        tableTopBar = new Table(Assets.skin);
        labelAiThinking = new Label(getLabelThinkingText(), Assets.labelStyle);
        labelAiPleaseWait = new Label(LABEL_PLEASE_WAIT_TEXT, Assets.labelStyle);
        labelAiPlaysAllTurn = new Label("", Assets.labelStyle);
        labelAiFastForwardText = new Label(LABEL_FAST_FORWARD_TEXT, Assets.labelTinyStyle);
        // The icon starts from the current value of the shared setting, so it shows fast-forward
        // as on if the setting was left on earlier.
        iconFastForward = new ImageActorJp(Assets.fastForwardAiIconFalse);
        if (Settings.fastForwardAIEnabled) {
            iconFastForward.setSprite(Assets.fastForwardAiIconTrue);
        }

        overlayInputCollector = new Label("", Assets.labelStyle);
        // Each tap flips the static Settings.fastForwardAIEnabled and swaps the icon to match, so
        // the icon and the setting stay in step.
        overlayInputCollector.addListener(new ClickListener() {
                                              @Override
                                              public void clicked(InputEvent event, float x, float y) {
                                                  if (Settings.fastForwardAIEnabled) {
                                                      Settings.fastForwardAIEnabled = false;
                                                      iconFastForward.setSprite(Assets.fastForwardAiIconFalse);
                                                  } else {
                                                      Settings.fastForwardAIEnabled = true;
                                                      iconFastForward.setSprite(Assets.fastForwardAiIconTrue);
                                                  }
                                              }
                                          }
        );

        tableThinking = new Table(Assets.skin);
        tableThinking.add(labelAiThinking).pad(10f);
        tableThinking.setBackground(Assets.parchmentPatch);
        // In normal play the top bar shows the wait text and the fast-forward hint. In plays-all
        // mode it shows only the turn label that updateAiPlaysAll refreshes.
        if (!GameJP.getDebugJP().isAiPlaysAll()) {
            tableTopBar.defaults().pad(10f);
            tableTopBar.add(labelAiPleaseWait);
            tableTopBar.row();
            tableTopBar.add(labelAiFastForwardText);
        } else {
            tableTopBar.add(labelAiPlaysAllTurn);
        }
        tableTopBar.setBackground(Assets.parchmentPatch);

        iconFastForward.setBounds(0, 0, 30, 30);
        tableIconContainer.add(iconFastForward).expand().pad(10f).top().left();

        // Stack order sets drawing and hit order: labels first, then the icon, then the overlay on
        // top, so a tap anywhere reaches the overlay.
        stack.add(tableAiLabelsContainer);
        stack.add(tableIconContainer);

        // Add the input collector, only if not ai playing all
        if (!GameJP.getDebugJP().isAiPlaysAll()) {
            stack.add(overlayInputCollector);
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // UPDATE
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    @Override
    public void update(double delta) {
        // In plays-all mode the input and the turn label are refreshed on each update before the
        // current sub-state runs.
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            updateAiPlaysAll();
        }
        switch (state) {
            case STATE_AI_THINKING_MESSAGE_AND_ZOOM_OUT:
                gameState_state_aiTurn_thinkingAndZoom.updateAiThinkingMessageState(delta);
                break;
            case STATE_AI_START_TURN:
                gameState_state_aiTurn_startTurn.update(delta);
                break;
            case STATE_AI_AIR_TO_AIR_ATTACK:
                gameState_state_aiTurn_airToAirAttack.updateAirToAirAttack();
                break;
            case STATE_AI_ACTIONS:
                gameState_state_aiTurn_aiActions.updateAiActions();
                break;
        }
    }

    /**
     * Update labels if ai is playing all.
     */
    private void updateAiPlaysAll() {
        gameState.gameStateInput.update();
        labelAiPlaysAllTurn.setText(getAiPlaysAllLabelText());
        // The top bar background follows the day and night turn state on every update.
        if (gameState.gameWorld.getTurnManager().isNightTurn()) {
            tableTopBar.setBackground(Assets.parchmentNightPatch);
        } else {
            tableTopBar.setBackground(Assets.parchmentPatch);
        }
    }

    @Override
    public void render() {
    }

    @Override
    public void exit() {

    }

    /**
     * If AiPlaysAll turn, return text to display. Else don't use this method.
     * The format is turn-turnPart, e.g. 1-0.
     * @return the label text made of the current turn and turn part
     */
    private String getAiPlaysAllLabelText() {
        // The turn and the turn part are joined with a dash, so turn 4 part 1 gives "4-1".
        String turn = gameState.gameWorld.getTurnManager().getCurrTurn() + "";
        String turnPart = gameState.gameWorld.getTurnManager().getCurrTurnPart() + "";
        String text = turn + "-" + turnPart;
        return text;
    }

    // ~~~~~~~~~~~~~~~~
    // STATE HELPERS
    // ~~~~~~~~~~~~~~~~

    /**
     * Change the ai state. Clears the stage but then adds our stack back in.
     * @param state
     */
    void changeState(int state) {
        // Clearing the whole stage first also removes anything a sub-state added to it, such as
        // the air state's stack.
        gameState.gameStateStage.getStage().clear();

        // clean up previous stage
        switch (this.state) {
            case STATE_AI_THINKING_MESSAGE_AND_ZOOM_OUT:
                gameState_state_aiTurn_thinkingAndZoom.exit();
                break;
            case STATE_AI_START_TURN:
                gameState_state_aiTurn_startTurn.exit();
                break;
            case STATE_AI_AIR_TO_AIR_ATTACK:
                gameState_state_aiTurn_airToAirAttack.exit();
                break;
            case STATE_AI_ACTIONS:
                gameState_state_aiTurn_aiActions.exit();
                break;
        }

        // init next stage
        switch (state) {
            case STATE_AI_THINKING_MESSAGE_AND_ZOOM_OUT:
                gameState_state_aiTurn_thinkingAndZoom.initAiThinkingMessageState(gameState);
                break;
            case STATE_AI_START_TURN:
                gameState_state_aiTurn_startTurn.initStartTurnState();
                break;
            case STATE_AI_AIR_TO_AIR_ATTACK:
                gameState_state_aiTurn_airToAirAttack.initAirToAirAttack();
                break;
            case STATE_AI_ACTIONS:
                gameState_state_aiTurn_aiActions.initAiActions();
                break;
        }

        // Add our stack back in.
        gameState.gameStateStage.getStage().addActor(getStack());
        // The field is only updated after both switches, so the cleanup switch sees the old
        // sub-state. rebuildTable runs after this line because it reads the new value.
        this.state = state;

        rebuildTable();
    }

    private void rebuildTable() {
        // The container is emptied on every switch. The air-to-air sub-state adds nothing back, so
        // no AI labels show during it.
        tableAiLabelsContainer.clear();
        switch (state) {
            case STATE_AI_THINKING_MESSAGE_AND_ZOOM_OUT:
                tableAiLabelsContainer.add(tableThinking);
                break;
            case STATE_AI_START_TURN:
                tableAiLabelsContainer.add(tableTopBar).expand().top().padTop(10f);
                break;
            case STATE_AI_AIR_TO_AIR_ATTACK:
                // do nothing
                break;
            case STATE_AI_ACTIONS:
                tableAiLabelsContainer.add(tableTopBar).expand().top().padTop(10f);
                break;
        }
    }
}
