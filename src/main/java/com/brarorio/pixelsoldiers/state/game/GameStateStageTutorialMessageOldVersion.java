/*
 * Builds a tutorial overlay on a 1280x720 stretched scene2d stage: a wrapped text label and a
 * column of three buttons (Ok, <, >). The buttons play a click sound and forward to TutorialLogic
 * to close the message or step through messages. setLabel lays out the label with new text and
 * stores a diagram sprite, and setSetArrowButtonsDisabled toggles both arrow buttons together.
 * Callers draw the stage and route input to it through getStage.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialLogic;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class GameStateStageTutorialMessageOldVersion {
    /**
     * Layout in stage units. The label sits at x 310 with width 460, and the parchment at x 290
     * with width 500, so the text is inset 20 on each side.
     */
    public static final float LABEL_Y = 110f;
    public static final float LABEL_X = (50f*4f) + 110f;
    public static final float LABEL_W = 500f - 40f;
    public static final float LABEL_H = 500f;
    public static final float PARCHMENT_Y = 110f;
    public static final float PARCHMENT_X = (50f*4f) + 90f;
    public static final float PARCHMENT_W = 500f;
    public static final float PARCHMENT_H = 500f;
    public static final float PARCHMENT_BUFFER = 20f;
    public static final float LOWEST_BUTTON_Y = 110f;
    public static final float BUTTON_BUFFER = 5f;
    public static final float SPRITE_W = 300f;
    public static final float SPRITE_H = 185f;
    public static final float SPRITE_X = 795f;
    public static final float SPRITE_Y = 350f + 75f;
    Sprite sprite;

    GameState gameState;
    Stage stage;
    Label label;
    TextButtonJP doneButton;
    TextButtonJP previousButton;
    TextButtonJP nextButton;

    GameStateStageTutorialMessageOldVersion(GameState gameState) {
        this.gameState = gameState;
        // Fixed 1280x720 world size, so every position below is in those units on any screen.
        stage = new Stage(new StretchViewport(1280f, 720f));

        label = new Label("TutorialLogic", Assets.labelStyle);
        stage.addActor(label);

        doneButton = new TextButtonJP("Ok", Assets.textButtonStyle);
        doneButton.setSize(300f, 100f);
        // Ok is the bottom of the button column, at x 795, y 110.
        doneButton.setPosition(SPRITE_X, LOWEST_BUTTON_Y);
        stage.addActor(doneButton);

        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                TutorialLogic.closedMessage(gameState);
            }
        });

        previousButton = new TextButtonJP("<", Assets.textButtonStyle);
        previousButton.setSize(300f, 100f);
        // Stacked 5 units above Ok: 110 + 100 + 5 = 215.
        previousButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + BUTTON_BUFFER);
        stage.addActor(previousButton);

        previousButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    TutorialLogic.previousMessage();
                }
            }
        });

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(300f, 100f);
        // Stacked above the previous button: 110 + 100 + 100 + 5*2 = 320.
        nextButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + previousButton.getHeight() + BUTTON_BUFFER * 2f);
        stage.addActor(nextButton);

        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Listeners added to a disabled scene2d button can still receive clicks, so the
                // disabled state is checked here before acting.
                if(!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    TutorialLogic.nextMessage();
                }
            }
        });
    }

    /**
     * Re-lays out the label on every call: a 460x500 box, top-left aligned, wrapping lines to that
     * width.
     */
    public void setLabel(String newText, Sprite diagram){
        label.setPosition(410f, LABEL_Y);
        label.setPosition(LABEL_X, LABEL_Y);
        label.setSize(LABEL_W, LABEL_H);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);
        label.setText(newText);

        // Only stored; this class never draws the sprite.
        sprite = diagram;
    }

    public void setSetArrowButtonsDisabled(boolean b){
        previousButton.setDisabled(b);
        nextButton.setDisabled(b);
    }

    public Stage getStage(){
        return stage;
    }
}
