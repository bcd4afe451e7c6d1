/*
 * Builds the scene2d layout of the air screen inside the stack held by the air state. The layout
 * has a dark full-screen background, an airfield panel in the first column, and the sky panel
 * above a battlefield strip in the second column, topped by a hidden small unit info table.
 * buildSubTable names the image actors "airfieldImage", "skyImage" and "battlefieldImage", which
 * the overlay code looks up by name. A click on the background sets logic state 0, and a click on
 * a panel image or title deselects units.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.game.GameState_State_PlayerControl_TableAttackForecast;
import com.brarorio.pixelsoldiers.state.game.GameState_State_PlayerControl_TableUnitInfoSmall;

public class GameState_State_Air_Table {

    /**
     * Bottom padding of the main table, which leaves room below the panels.
     */
    float PAD_BOTTOM = 110f;
    private GameState_State_Air gameState_state_air;
    Stack stack;
    GameState_State_PlayerControl_TableAttackForecast attackTable;
    TextButtonJP attackButton;
    GameState_State_PlayerControl_TableUnitInfoSmall unitInfoSmall;
    /**
     * Panel sizes: the right column is 434 + 76 = 510 high, beside the 520-high airfield panel.
     */
    static final float TABLE_AIRFIELD_W = 550;
    private static final float TABLE_AIRFIELD_H = 520;
    static final float TABLE_SKY_W = 550;
    private static final float TABLE_SKY_H = 434;

    private static final float TABLE_BATTLEFIELD_W = 550;
    private static final float TABLE_BATTLEFIELD_H = 76;

    GameState_State_Air_Table(GameState_State_Air _s) {

        gameState_state_air = _s;
        stack = gameState_state_air.getStack();
        // The attack forecast is created once per instance. build does not add it to the stack;
        // removeAttackTable detaches it.
        attackTable = new GameState_State_PlayerControl_TableAttackForecast(gameState_state_air.gameState);

    }

    public void build() {

        // Clearing first means calling build again replaces the layout instead of stacking copies
        // on it.
        stack.clear();

        Table mainHolder = new Table(Assets.skin);
        mainHolder.setFillParent(true);
        Image backGroundImage = new Image(Assets.darkBackGround);

        backGroundImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameState_state_air.logic.setState(0);
            }
        });

        mainHolder.add(backGroundImage).fill().expand();

        Stack airfield_stack = buildSubTable("Airfield", "airfieldTable", "airfieldImage", Assets.airfield, TABLE_AIRFIELD_W, TABLE_AIRFIELD_H);

        // The listener ignores clicks while the button is disabled; otherwise it switches the
        // logic to state 5.
        attackButton = new TextButtonJP("Fire!\n \u00b6\nAttack", Assets.textButtonStyleRed);
        attackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!attackButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState_state_air.logic.setState(5);
                }
            }
        });


        Stack sky_stack = buildSubTable("Sky", "skyTable", "skyImage", Assets.sky, TABLE_SKY_W, TABLE_SKY_H);

        Stack battlefield_stack = buildSubTable("To Battlefield", "battlefieldTable", "battlefieldImage", Assets.battlefieldFromAir, TABLE_BATTLEFIELD_W, TABLE_BATTLEFIELD_H);

        Table skySideTable = new Table(Assets.skin);
        skySideTable.add(sky_stack);
        skySideTable.row();
        skySideTable.add(battlefield_stack);

        Table mainTable = new Table(Assets.skin);
        // Stack children draw in the order they are added: the background first, then the panels,
        // then the info table on top.
        stack.addActor(mainHolder);
        mainTable.add(airfield_stack);
        mainTable.add(skySideTable);

        mainTable.padBottom(PAD_BOTTOM);
        stack.addActor(mainTable);

        unitInfoSmall = new GameState_State_PlayerControl_TableUnitInfoSmall(gameState_state_air.gameState);
        stack.addActor(unitInfoSmall.getTable());
        unitInfoSmall.getTable().setVisible(false);

        // Laying out now means stage coordinates read after build reflect this layout.
        stack.validate();
    }

    /**
     * One listener is shared by the panel image and its title bar, so a click on either one
     * deselects units.
     */
    private Stack buildSubTable(String title, String tableName, String imageName, Sprite image, float width, float height) {
        Stack stack = new Stack();

        Table squadTable = new Table(Assets.skin);
        squadTable.setName(tableName);

        // Clicking the area deselects the current unit
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameState_state_air.logic.deSelectedUnits();
            }
        };

        ImageActorJp buildingImage = new ImageActorJp(image);
        buildingImage.setName(imageName);
        buildingImage.addListener(listener);
        // Default cell height applies to the image cell added next, and the width is set on that
        // cell.
        squadTable.defaults().height(height);
        squadTable.add(buildingImage).expand().fill().colspan(1).width(width);
        squadTable.setBackground(Assets.parchmentPatch);
        stack.addActor(squadTable);

        Label editLabel = new Label(title, Assets.labelStyle);
        Table myTable2 = new Table(Assets.skin);
        Table myTable3 = new Table(Assets.skin);
        myTable3.add(editLabel).pad(10);
        myTable3.setBackground(Assets.parchmentPatch);

        myTable2.add(myTable3);
        // Places the title box at the top of the panel, over the image, with 10 padding.
        myTable2.top().pad(10);

        myTable2.addListener(listener);
        stack.addActor(myTable2);

        return stack;
    }

    /**
     * Detaches the forecast table from its parent; the object itself is kept for reuse.
     */
    public void removeAttackTable() {
        attackTable.getTable().remove();
    }
}
