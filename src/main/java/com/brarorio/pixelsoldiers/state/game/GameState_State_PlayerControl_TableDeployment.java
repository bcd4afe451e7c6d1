/*
 * Builds the deployment-phase panel at the top of the screen: a heading, a hint line and an "End
 * Deployment" button on a parchment background. Tapping either label rebuilds the panel with only
 * the button, which removes the text. The button, when enabled, plays a click, resets the camera
 * centring and fling motion, and opens a "Finished Deploying?" message box through the state
 * manager.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class GameState_State_PlayerControl_TableDeployment {
    GameState gameState;


    public Table tableContainer;
    private static final float DEPLOYMENT_TABLE_WIDTH = 310f;


    private Label labelUnder;
    Label label;
    Table table;
    TextButtonJP button;

    /**
     * The panel is built here, so getTable can be used right after construction.
     */
    GameState_State_PlayerControl_TableDeployment(GameState gameState) {
        this.gameState = gameState;
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
        buildTable();
    }

    public void buildTable() {
        buildLabels();
        buildButton();

        table = new Table(Assets.skin);

        addToTable(true);

        tableContainer.pad(10);
        tableContainer.add(table).expand().top().top();
    }

    /**
     * Clears and refills the inner table. Every cell defaults to 310 by 100, and the two labels
     * override that with heights of 40 and 50. A new button is created on each call, so the button
     * field always refers to the button currently shown.
     */
    private void addToTable(boolean hasLabels) {
        table.clear();
        table.defaults().width(DEPLOYMENT_TABLE_WIDTH).height(100);
        if (hasLabels) {
            table.add(label).height(40);
            table.row();
            table.add(labelUnder).height(50);
            table.row();
        }
        buildButton();
        table.add(button);

        table.setBackground(Assets.parchmentPatch);
    }

    private void buildLabels() {
        label = new Label("Deploy Your Troops!", Assets.labelStyle);
        label.setAlignment(Align.center, Align.center);
        labelUnder = new Label("Enemy troops are hidden\nduring deployment", Assets.labelTinyStyle);
        labelUnder.setAlignment(Align.center, Align.center);

        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Both labels share this listener, so a tap on either one rebuilds the table with
                // the button alone.
                addToTable(false);

            }
        };
        label.addListener(listener);
        labelUnder.addListener(listener);
    }

    private void buildButton() {
        button = new TextButtonJP("End Deployment", Assets.textButtonStyle);

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener checks the disabled flag itself, so a disabled button plays no
                // sound and opens no box.
                if (!button.isDisabled()) {
                    Assets.playSound(Assets.clickSound);

                    gameState.gameStateRender.centreCamHelper.centreCamOnReset();
                    gameState.gameStateInput.flingReset();

                    gameState.stateManager.createNewMessageBox("Finished Deploying?", 1, 10);
                }
            }
        });
    }

    public Table getTable() {
        return tableContainer;
    }
}
