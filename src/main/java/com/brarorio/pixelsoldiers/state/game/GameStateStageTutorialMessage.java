/*
 * Builds a fixed-size scene2d stage that shows one tutorial message as a wrapped label, with an Ok
 * button and previous/next arrow buttons stacked in a column to the right of the text area. Clicks
 * are forwarded to gameState.gameWorld.tutorial, which moves between messages, and setLabel is how
 * a message is put on screen. setSetArrowButtonsDisabled lets the caller lock both arrows
 * together. The owner reaches the stage through getStage to draw it and route input to it.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageTutorialMessage {

    Stage stage;
    GameState gameState;

    Label label;
    TextButtonJP doneButton;
    TextButtonJP previousButton;
    TextButtonJP nextButton;

    Sprite sprite;

    public static final float LABEL_W = 460;
    public static final float LABEL_H = 500;
    public static final float LABEL_X = 310;
    public static final float LABEL_Y = 110;

    public static final float PARCHMENT_W = 500;
    public static final float PARCHMENT_H = 500;
    public static final float PARCHMENT_X = 290;
    public static final float PARCHMENT_Y = 110;

    public static final float SPRITE_W = 300;
    public static final float SPRITE_H = 185;
    public static final float SPRITE_X = 795;
    /**
     * Aligns the sprite's top with the label's top: 110 + 500 - 185 = 425.
     */
    public static final float SPRITE_Y = LABEL_Y + LABEL_H - SPRITE_H;

    public static final float PARCHMENT_BUFFER = 20;
    public static final float BUTTON_BUFFER = 5;
    public static final float LOWEST_BUTTON_Y = 110;

    GameStateStageTutorialMessage(final GameState gameState){
        this.gameState = gameState;

        // StretchViewport maps the virtual GameJP.V_WIDTH x V_HEIGHT area onto any window, so all
        // fixed coordinates here are in virtual units.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Tutorial", Assets.labelStyle);
        stage.addActor(label);

        doneButton = new TextButtonJP("Ok", Assets.textButtonStyle);
        doneButton.setSize(300, 100);
        // Ok sits at the bottom of the right-hand column (x 795, y 110), sharing its x with the
        // sprite area; the arrow buttons are stacked above it.
        doneButton.setPosition(SPRITE_X, LOWEST_BUTTON_Y);
        stage.addActor(doneButton);

        doneButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.tutorial.closedMessage();
            }
        });

        previousButton = new TextButtonJP("<", Assets.textButtonStyle);
        previousButton.setSize(300, 100);
        // Directly above Ok: 110 + 100 + 5 = 215.
        previousButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + BUTTON_BUFFER);
        stage.addActor(previousButton);

        previousButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // Checks nextButton's disabled flag; setSetArrowButtonsDisabled always gives both
                // arrows the same value, so while that method does the toggling the two flags
                // agree.
                if(nextButton.isDisabled() == false){
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.tutorial.previousMessage();
                }
            }
        });

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(300, 100);
        // Above the previous button: 110 + 100 + 100 + 10 = 320, leaving a 10-unit gap rather than
        // BUTTON_BUFFER.
        nextButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + previousButton.getHeight() + 10);
        stage.addActor(nextButton);

        nextButton.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y){
                // The disabled flag is checked here so clicks are ignored while the arrows are
                // locked.
                if(nextButton.isDisabled() == false){
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.tutorial.nextMessage();
                }
            }
        });
    }
    /**
     * Replaces the displayed message: the label is fixed to the 460 x 500 box at (310, 110),
     * wrapped, and top-left aligned so long text flows downward from the top edge; the sprite is
     * only stored in the field.
     */
    public void setLabel(String string, Sprite sprite){
        label.setPosition(LABEL_X + 100, LABEL_Y);
        label.setPosition(LABEL_X, LABEL_Y);
        label.setSize(LABEL_W, LABEL_H);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);
        label.setText(string);

        this.sprite = sprite;
    }
    /**
     * Locks or unlocks both arrows with one flag; the previous button's font colour is set to
     * white on every call whatever the flag is.
     */
    public void setSetArrowButtonsDisabled(boolean disabled){
        previousButton.setDisabled(disabled);
        nextButton.setDisabled(disabled);

        previousButton.getStyle().fontColor = Color.WHITE;
    }
    public Stage getStage(){
        return stage;
    }

}
