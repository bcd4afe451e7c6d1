/*
 * Builds a bottom-left parchment panel that summarises one unit: its name, its current hit points
 * out of its starting hit points, and either fuel or range. setLabelText stores the unit and
 * rewrites the label. Tapping anywhere on the panel passes the stored unit to the world's unit
 * selection logic as the info unit, and does nothing while no unit is stored.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameState_State_PlayerControl_TableUnitInfoSmall {
    GameState gameState;
    Table tableContainer;
    Label label;
    Unit unit;

    public GameState_State_PlayerControl_TableUnitInfoSmall(GameState gameState) {
        this.gameState = gameState;
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
        tableContainer.add(buildTable()).expand().bottom().left().pad(10);
    }

    /**
     * The click listener is attached to the whole inner table, so the hint line and the padding
     * also respond to taps. Each call replaces the label field with a new label.
     */
    public Table buildTable() {
        final float width = 280;
        final float height = 100;
        final float pad = 10;

        Table b = new Table(Assets.skin);

        label = new Label("", Assets.labelStyle);
        Label clickLabel = new Label("Tap here for more info", Assets.labelTinyStyle);
        clickLabel.setAlignment(Align.bottom);

        b.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (unit == null){
                    return;
                }
                gameState.gameWorld.unitSelectionLogic.setInfoUnit(unit);
            }
        });

        b.defaults();
        b.add(label).top().left().prefWidth(width).prefHeight(height).padTop(pad).padLeft(pad).padRight(pad);
        b.row();
        b.add(clickLabel).bottom().center().padBottom(2);
        b.setBackground(Assets.parchmentPatch);
        return b;
    }


    public Table getTable() {
        return tableContainer;
    }

    /**
     * Passing null clears the text and also turns off the tap action, because the click listener
     * reads the same field. For example, a ground unit with 7 of 10 HP and range 3 shows its name,
     * then "<HP string>: 7 of 10", then "Range: 3".
     */
    public void setLabelText(Unit unit) {
        this.unit = unit;
        if (unit != null) {
            // main type 5: air units show fuel instead of range
            if (unit.getMainType() == 5) {
                label.setText(unit.getDisplayName() + "\n" + unit.getHPString() + ": " + unit.getHp() + " of " + unit.getStartHp() + "\nFuel: " + unit.getFuel());
            } else {
                label.setText(unit.getDisplayName() + "\n" + unit.getHPString() + ": " + unit.getHp() + " of " + unit.getStartHp() + "\nRange: " + unit.getRange());
            }
        } else {
            label.setText("");
        }
    }
}
