/*
 * Shows the current country's level briefing in a wrapped label, with page buttons. enter resets
 * the state to a single first page and must come before setLabel, which loads the briefing and
 * raises the page count to 2 when it holds an XXX marker; setLabel never lowers that count. Next
 * either turns to the second page or, on the last page, opens a ready message box. Back returns to
 * the first page and hides itself.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageScenarioStart {

    GameState gameState;
    Stage stage;

    Label label;
    public static final float LABEL_X = 365;
    public static final float LABEL_Y = 60;
    public static final float LABEL_W = 550;
    public static final float LABEL_H = 600;

    TextButtonJP backButton;
    TextButtonJP nextButton;
    TextButtonJP doneButton;

    String historyString0 = "";
    String historyString1 = "";

    //0 = first part
    //1 = second part
    int messageHalf = 0;
    /**
     * Holds 1 or 2; only setLabel raises it and only enter resets it.
     */
    int numMessageParts = 1;

    GameStateStageScenarioStart(GameState gameState) {
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Scenario", Assets.labelStyle);
        stage.addActor(label);

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(150, 100);
        // X 935 puts the button 20 right of the label's right edge (365 + 550 = 915). The y
        // centres the 100-high button on 360, giving 310.
        nextButton.setPosition(935, 360 - nextButton.getHeight() / 2);
        stage.addActor(nextButton);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // With one page, the first click opens the message box. With two, the first click
                // shows page two (messageHalf becomes 1) and the second click opens the box.
                if(messageHalf == 1 || numMessageParts == 1){
                    gameState.getStateManager().startMessageBox("Ready to fight, sir?", 3, 5);
                } else {
                    messagePart(1);
                }
            }
        });

        backButton = new TextButtonJP("<", Assets.textButtonStyle);
        backButton.setSize(150, 100);
        // Mirrors the next button on the other side: x = 365 - 150 - 20 = 195, y 310.
        backButton.setPosition(LABEL_X - backButton.getWidth() - 20, 360 - backButton.getHeight() / 2);

        stage.addActor(backButton);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                messagePart(0);
            }
        });

        // Hidden at the start because the first page has nothing before it.
        backButton.setVisible(false);
    }

    public void enter(){
        messageHalf = 0;
        numMessageParts = 1;
    }


    public void setLabel() {
        Level level = gameState.gameWorld.level;
        label.setPosition(LABEL_X, LABEL_Y);
        label.setSize(LABEL_W, LABEL_H);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);

        int currPlayer = gameState.gameWorld.getTurnManager().getCurrCountry();
        // The briefing is indexed by the current country, so each side reads its own text.
        historyString0 = level.briefing[currPlayer];

        // "XXX" splits the briefing into two pages
        if(historyString0.contains("XXX")){
            // The limit of 2 splits at the first marker only: "A XXX B XXX C" gives "A " and " B
            // XXX C".
            String[] flashback = historyString0.split("XXX", 2);
            historyString0 = flashback[0];
            historyString1 = flashback[1];
            numMessageParts = 2;
        }
        label.setText(historyString0);
    }

    public void messagePart(int part){
        // Shown first, then hidden again for part 0. Part 1 keeps it visible, and any other value
        // changes only visibility and messageHalf.
        backButton.setVisible(true);

        if(part == 0){
            label.setText(historyString0);
            backButton.setVisible(false);
        }
        if(part == 1) {
            label.setText(historyString1);
        }

        messageHalf = part;
    }

    public Stage getStage() {
        return stage;
    }
}
