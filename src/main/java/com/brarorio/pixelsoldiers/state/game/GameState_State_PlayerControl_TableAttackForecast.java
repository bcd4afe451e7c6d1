/*
 * Builds the attack preview panel from the attacker and defender held by the game world's attack
 * logic. Both public entry points clear and refill one full-screen container table, which getTable
 * also returns, so each call replaces the previous preview. A ground preview sits alone at the
 * bottom right, with a title row and a charge row. An air-to-air preview leaves those rows out,
 * uses smaller flags and is laid out beside the supplied button. The attacker and defender are
 * read at build time, so the panel shows whatever the attack logic holds at the moment of the
 * call.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameState_State_PlayerControl_TableAttackForecast {
    GameState gameState;
    Table tableContainerMain;

    private static final float FLAG_SIZE = 80;
    private static final float FLAG_SIZE_AIR_TO_AIR = 60;

    public GameState_State_PlayerControl_TableAttackForecast(GameState gameState) {
        this.gameState = gameState;
        tableContainerMain = new Table(Assets.skin);
        tableContainerMain.setFillParent(true);
    }

    /**
     * Lays out a two-column grid with the attacker on the left and the defender on the right: an
     * optional title spanning both columns, then HP labels, flags, unit-loss labels and, for
     * ground previews only, a charge row. The flag row height and the flag width use the same
     * size, 80 for ground and 60 for air-to-air, so the flags stay square.
     */
    private Table buildTable(boolean groundAttackForecast) {
        AttackLogic attackLogic = gameState.gameWorld.attackLogic;

        Unit attacker = attackLogic.attacker;
        Unit defender = attackLogic.defender;

        float flagPrefSize;
        if (!groundAttackForecast){
            flagPrefSize = FLAG_SIZE_AIR_TO_AIR;
        } else {
            flagPrefSize = FLAG_SIZE;
        }

        Table b = new Table(Assets.skin);
        //Title
        if (groundAttackForecast){
            b.add(ForecastTableWidgets.getTitle()).colspan(2).padTop(5).padBottom(5).expand();
            b.row();
        }

        //HP Labels
        b.add(ForecastTableWidgets.getHpLabel(attacker)).padLeft(10).expand();
        b.add(ForecastTableWidgets.getHpLabel(defender)).padRight(10).expand();
        // row() ends the HP row and returns the defaults for the next row, so this height applies
        // to the flag row.
        b.row().height(flagPrefSize);

        //Flags
        b.add(ForecastTableWidgets.getLabelFlag(attacker)).padLeft(10).width(flagPrefSize).fill();
        b.add(ForecastTableWidgets.getLabelFlag(defender)).padRight(10).width(flagPrefSize).fill();
        b.row();

        //Unit Loss Label
        b.add(ForecastTableWidgets.getUnitLossLabel(attackLogic, true)).padLeft(10).top();
        b.add(ForecastTableWidgets.getUnitLossLabel(attackLogic, false)).padRight(10).top();

        if (groundAttackForecast) {
            addCharge(b, attackLogic);
        }

        return b;
    }

    private void addCharge(Table b, AttackLogic attackLogic){
        // These row defaults, padding and a two-column span, apply to the charge label added next,
        // so it sits under both columns.
        b.row().padTop(7).padBottom(2).colspan(2);
        b.add(ForecastTableWidgets.getChargeLabel(attackLogic));
    }


    public Table getTable(){
        return tableContainerMain;
    }

    /**
     * The -1 bottom padding is never read on the air-to-air path, which pads the container
     * directly.
     */
    public Table newAirToAirAttackTable(TextButtonJP button) {
        newAttackTable(button, -1);
        return tableContainerMain;
    }

    public void newGroundAttackTable(float padBottom) {
        newAttackTable(null, padBottom);
    }

    /**
     * A null button is what marks the preview as ground. A ground preview is placed at a fixed
     * width of 300 with the caller's bottom padding. An air preview validates the inner table
     * before nesting it at width 225 beside a button 135 high.
     */
    private Table newAttackTable(TextButtonJP button, float padBottom) {
        boolean isGround = button == null;

        tableContainerMain.clear();
        Table table = buildTable(isGround);

        if (button == null) {
            table.setBackground(Assets.parchmentPatch);
            tableContainerMain.add(table).right().bottom().expand().width(300).padRight(10).padBottom(padBottom);
        } else {
            table.validate();

            Table imageTable = new Table();
            imageTable.add(table).width(225).expand().fill().center();
            imageTable.add(button).height(135);
            imageTable.background(Assets.parchmentPatch);

            tableContainerMain.add(imageTable);
            tableContainerMain.right().bottom().padRight(10).padBottom(10);
        }

        return tableContainerMain;
    }
}
