/*
 * Builds a centred parchment dialog on its own stage, holding one message label and shared Ok and
 * Cancel buttons. setText lays the table out again for a given type, choosing which buttons appear
 * and what they say. Either button ends the message box through the state manager. The first
 * button passes 0 and the second passes 1, each together with the message's number.
 */
package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

/**
 * Stage for generating different messages (i.e. Yes / No dialogues)
 */
public class MessageStateStage {

    Stage stage;
    public Table tableContainer;
    public Table table;

    public static final float TABLE_WIDTH = 600;
    public static final float BUTTONS_W = 300;
    public static final float BUTTONS_H = 100;

    public Label label;
    public TextButtonJP okButton;
    public TextButtonJP cancelButton;

    MessageState messageState;

    MessageStateStage(final MessageState messageState){

        this.messageState = messageState;

        // Uses the game's virtual size, stretched to fill the window.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label(""+messageState.message, Assets.labelStyle);

        // Ok button
        okButton = new TextButtonJP("Ok", Assets.textButtonStyle);

        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Ok passes 0 and Cancel passes 1. The captions may change, but these codes do
                // not.
                messageState.stateManager.endMessageBox(0, messageState.messageInt);
            }
        });
        // Cancel button
        cancelButton = new TextButtonJP("Cancel", Assets.textButtonStyle);

        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                messageState.stateManager.endMessageBox(1, messageState.messageInt);
            }
        });

        tableContainer = new Table(Assets.skin);
        // The container fills the stage and centres the inner table, which sizes itself to its
        // cells.
        tableContainer.setFillParent(true);

        table = new Table(Assets.skin);

        tableContainer.add(table);
        tableContainer.align(Align.center);

        table.setBackground(Assets.parchmentPatch);

        stage.addActor(tableContainer);

    }

    public void setText(String text, int type){

        label.setText(text);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);

        // Measures the wrapped text at TABLE_WIDTH to size the label row, then adds 40 as padding.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(label.getStyle().font, label.getText(), label.getStyle().font.getColor(), TABLE_WIDTH,
                label.getLabelAlign(), true);

        float labelHeight = layout.height + 40;

        final float MINIMUM_LABEL_HEIGHT = 200;

        // Short messages keep a row 200 high: a layout 90 high gives 130, which is raised to 200.
        if(labelHeight < MINIMUM_LABEL_HEIGHT){
            labelHeight = MINIMUM_LABEL_HEIGHT;
        }

        // Clearing removes the previous call's cells. The defaults make each button cell 300 by
        // 100 with no gap, so two buttons fill the 600 width.
        table.clear();
        table.defaults().space(0).width(BUTTONS_W).height(BUTTONS_H);

        // The label spans both button columns.
        table.add(label).width(TABLE_WIDTH - 20).height(labelHeight).colspan(2);
        table.row();

        // Captions are reset on every call because cases 3, 5 and 6 rename the shared buttons.
        okButton.setText("Ok");
        cancelButton.setText("Cancel");

        switch (type) {
            case 0:
            case 4:
            case 7:

                // A single button 600 wide replaces the default width of 300.
                table.add(okButton).width(TABLE_WIDTH);
                break;

            case 1:
            case 2:
            case 8:
                table.add(okButton);
                table.add(cancelButton);
                break;

            case 3:
                // Captions changed here apply to the shared buttons until the next call resets them
                // to "Ok" and "Cancel".
                okButton.setText("Yes");
                cancelButton.setText("No");
                table.add(okButton);
                table.add(cancelButton);
                break;

            case 5:
                okButton.setText("Next");

                table.add(okButton).width(TABLE_WIDTH);

                break;
            case 6:
                cancelButton.setText("Not now, thanks");
                okButton.setText("How much is it?");
                table.add(okButton);
                table.add(cancelButton);
                break;
            // Any other type adds no button row, leaving only the label.
            default:
                break;
        }

    }

    public Stage getStage() {
        return stage;
    }

}
