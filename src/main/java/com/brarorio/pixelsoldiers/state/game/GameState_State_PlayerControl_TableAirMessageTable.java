/*
 * Provides a fill-parent overlay with a parchment box reading "Select Target", pinned to the top
 * centre with 10 units of top padding. The overlay is built once in the constructor, and getTable
 * returns that same container every time, while each buildTable call makes a new inner box.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;

public class GameState_State_PlayerControl_TableAirMessageTable {

    GameState gameState;
    Table tableContainer;

    GameState_State_PlayerControl_TableAirMessageTable(GameState gameState) {
        this.gameState = gameState;
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
        tableContainer.add(buildTable()).expand().top().padTop(10);
    }

    public Table buildTable() {
        Label messageLabel = new Label("Select Target", Assets.labelStyle);

        Table table = new Table(Assets.skin);
        table.add(messageLabel).pad(10);

        table.setBackground(Assets.parchmentPatch);
        return table;
    }

    public Table getTable() {
        return tableContainer;
    }

}
