/*
 * Builds the overlay shown while the AI takes its turn: a centred thinking label, a please-wait
 * label, a fast-forward hint and a full-screen empty label that catches taps. enter() records the
 * turn's start time, resets the start-of-turn zoom and shows only the thinking label. Each
 * update() advances that zoom. Once more than TIME_TO_SHOW_NEW_TURN seconds of state time have
 * passed, update() fixes the camera zoom, sets up the new turn part, changes mode and swaps in the
 * wait and fast-forward labels. A tap anywhere flips the static Settings.fastForwardAIEnabled
 * flag.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;

public class GameStateStageAiTurn {

    GameState gameState;
    Stage stage;
    Label labelAiThinking;
    Label labelAiFastForward;
    public Label labelAiPleaseWait;
    public Label backGroundInputCollector;
    /**
     * State time captured by enter(). update() measures the show-new-turn delay from this value,
     * so enter() must run before update() for each AI turn.
     */
    float startTime = 0f;
    public static final float TIME_TO_SHOW_NEW_TURN = 0.3f;

    public static final String LABEL_THINKING_TEXT = "Ai General thinking...";
    public static final String LABEL_FAST_FORWARD_TEXT = "Tap the screen to fast forward AI turn";
    public static final String LABEL_PLEASE_WAIT_TEXT = "Ai player is taking their turn. Please wait...";

    /**
     * Y positions in the 1280x720 coordinates also used by the tap collector below.
     */
    static final float LABEL_FAST_FORWARD_Y = 608;
    static final float LABEL_PLEASE_WAIT_Y = 620f;

    GameStateStageAiTurn(GameState gameState) {

        this.gameState = gameState;

        // StretchViewport scales the virtual V_WIDTH x V_HEIGHT area to the whole screen without
        // keeping aspect ratio, so every position below is in virtual units.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        // One GlyphLayout is reused to measure each label's text, so its width must be read right
        // after each setText call.
        GlyphLayout layout = new GlyphLayout();

        labelAiThinking = new Label(LABEL_THINKING_TEXT, Assets.labelStyle);
        layout.setText(labelAiThinking.getStyle().font, labelAiThinking.getText());
        float textWidth = layout.width;
        // 640 is half of the 1280 width, so subtracting half the text width centres the label;
        // text 400 wide starts at x = 440.
        labelAiThinking.setPosition(640 - textWidth / 2, 360);

        labelAiPleaseWait = new Label(LABEL_PLEASE_WAIT_TEXT, Assets.labelStyle);
        layout.setText(labelAiPleaseWait.getStyle().font, labelAiPleaseWait.getText());
        textWidth = layout.width;
        labelAiPleaseWait.setPosition(640 - textWidth / 2, LABEL_PLEASE_WAIT_Y);
        // A fixed 58-high box with top alignment keeps the text at the top of the band from y 620
        // to 678.
        labelAiPleaseWait.setHeight(58);
        labelAiPleaseWait.setAlignment(Align.top, Align.top);

        labelAiFastForward = new Label(LABEL_FAST_FORWARD_TEXT, Assets.labelTinyStyle);
        layout.setText(labelAiFastForward.getStyle().font, labelAiFastForward.getText());
        textWidth = layout.width;
        labelAiFastForward.setPosition(640 - textWidth / 2, LABEL_FAST_FORWARD_Y);

        // An empty label sized to the whole screen acts as a tap target; it is added last, so it
        // sits above the other labels.
        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(1280, 720);
        backGroundInputCollector.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Negates the static flag, so each tap switches fast-forward on or off; the value
                // carries over beyond this stage.
                if(Settings.fastForwardAIEnabled) Settings.fastForwardAIEnabled = false; else Settings.fastForwardAIEnabled = true;
            }
        });

        stage.addActor(labelAiThinking);
        stage.addActor(labelAiPleaseWait);
        stage.addActor(labelAiFastForward);
        stage.addActor(backGroundInputCollector);
    }

    public void enter(){
        startTime = gameState.stateTime;
        gameState.gameStateRender.turnStartZoomCamHelper.newZoom();

        labelAiThinking.setVisible(true);
        labelAiFastForward.setVisible(false);
        labelAiPleaseWait.setVisible(false);
    }

    public void update() {

        gameState.gameStateRender.turnStartZoomCamHelper.aiTurnZoomUpdate(true);

        // delay so player can see new turn is starting
        if (startTime + TIME_TO_SHOW_NEW_TURN < gameState.stateTime) {

            // Runs on the first update where stateTime is strictly past the delay; entered at 5.0,
            // this is the first frame after 5.3. The fixed zoom of 2.5 overrides whatever the zoom
            // helper set earlier in this same call.
            gameState.gameStateRender.cam.zoom = 2.5f;
            gameState.gameWorld.getTurnManager().setupNewTurnPart();

            // Switches the game to mode 16, then hides the thinking label and shows the wait and
            // fast-forward texts.
            gameState.changeMode(16);
            labelAiThinking.setVisible(false);
            labelAiFastForward.setVisible(true);
            labelAiPleaseWait.setVisible(true);
        }
    }

    public Stage getStage(){
        return stage;
    }


}
