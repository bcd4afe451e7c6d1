/*
 * Shows the current country's mission briefing on parchment over a dark backdrop, split into at
 * most two pages. init adds the backdrop, then runs setupBriefingText before buildTable, because
 * buildTable reads numMessageParts to choose between one button and two. messagePart sets
 * curMessagePart as a side effect, and update reads that value each frame to enable or disable
 * Back and to relabel the next button. Leaving the briefing always goes to mode 6.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class GameState_State_Briefing extends GameState_State {

    public static final float LABEL_W = 600f;
    public static final float LABEL_H = 500f;

    String historyString0 = "";
    String historyString1 = "";
    TextButtonJP nextButton;
    TextButtonJP backButton;

    int curMessagePart = 0;
    int numMessageParts = 1;

    GameState_State_Briefing(GameState gameState) {
        super(gameState);
        this.gameState = gameState;
    }

    /**
     * Resets paging to a single part on the first page. init does not call this itself.
     */
    public void enter() {
        curMessagePart = 0;
        numMessageParts = 1;
    }

    @Override
    public void init() {
        stack.add(GameState_GenericTables.createAndAddDarkGround());
        setupBriefingText();
        buildTable();
    }

    @Override
    public void update(double delta) {
        // With the debug skip flag set, the briefing is left on the first update, and the rest of
        // this update still runs.
        if (GameJP.getDebugJP().isSkipBriefing()) {
            closeBriefingAndGoToNextGameState();
        }
        // With two parts on page 0, Back is disabled and the button shows ">". On page 1, or when
        // there is only one part, it becomes the red "To battle!" button.
        if (curMessagePart == 0 && numMessageParts > 1) {
            backButton.setDisabled(true);
            nextButton.setStyle(Assets.textButtonStyle);
            nextButton.setText(">");
        } else {
            backButton.setDisabled(false);
            nextButton.setStyle(Assets.textButtonStyleRed);
            nextButton.setText("To battle!");
        }
    }

    @Override
    public void render() {

    }

    @Override
    public void exit() {

    }

    void buildTable() {
        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        backButton = new TextButtonJP("<", Assets.textButtonStyle);

        // Building the label with messagePart(0) also sets curMessagePart to 0.
        final Label label = new Label(messagePart(0), Assets.labelStyle);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);
        label.setTouchable(Touchable.disabled);

        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (nextButton.isDisabled()) {
                } else {
                    Assets.playSound(Assets.clickSound);
                    // The briefing closes from page 1, or at once when there is only one part.
                    // Otherwise part 1 is shown, which sets curMessagePart to 1, so the next
                    // update relabels the button.
                    if (curMessagePart == 1 || numMessageParts == 1) {
                        closeBriefingAndGoToNextGameState();
                    } else {
                        label.setText(messagePart(1));
                    }
                }
            }
        });
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (backButton.isDisabled()) {
                } else {
                    Assets.playSound(Assets.clickSound);
                    label.setText(messagePart(0));
                }
            }
        });

        Table table = new Table();
        // The label has a fixed height of 500, prefers a width of 600 and spans both button
        // columns. Long text wraps inside that area.
        table.add(label).height(LABEL_H).prefWidth(LABEL_W).colspan(2).pad(10f).expandX();
        table.row().height(100f);
        // With a single part there is no Back button, and the next button takes both columns.
        if (numMessageParts > 1) {
            table.add(backButton).fill();
            table.add(nextButton).fill();
        } else {
            table.add(nextButton).fill().colspan(2);
        }
        table.setBackground(Assets.parchmentPatch);

        Table table1 = new Table(Assets.skin);
        table1.setFillParent(true);
        table1.add(table);

        stack.add(table1);
    }

    /**
     * Closes the current briefing and goes to the next game state.
     */
    private void closeBriefingAndGoToNextGameState() {
        gameState.changeMode(6);
    }

    public void setupBriefingText() {
        Level level = gameState.gameWorld.level;
        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
        // The briefing is chosen by the current country's index into the level's briefing array.
        historyString0 = level.briefing[currCountry];
        // "XXX" splits the briefing into a second message part
        if (historyString0.contains("XXX")) {
            // A limit of 2 splits only at the first "XXX" and keeps any later ones. For example,
            // "AXXXBXXXC" gives "A" and "BXXXC".
            String[] localSplit = historyString0.split("XXX", 2);
            historyString0 = localSplit[0];
            historyString1 = localSplit[1];
            numMessageParts = 2;
        }
    }

    /**
     * Any index other than 0 or 1 returns an empty string but still stores that index in
     * curMessagePart.
     */
    public String messagePart(int i) {
        curMessagePart = i;
        if (i == 0) {
            return historyString0;
        } else if (i == 1) {
            return historyString1;
        } else {
            return "";
        }
    }

}
