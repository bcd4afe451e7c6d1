/*
 * Builds the top-right button strip: an optional "Air" button, a next-unit button and a menu
 * button on a parchment background, plus a day/night banner underneath on levels that contain
 * night turns. The constructor builds the strip once, so the banner's text and background reflect
 * the turn at construction time. The menu button switches the game state to mode 0. The next-unit
 * button asks the selection logic for the next unit, and the Air button posts a plane-selection
 * request to the state's post box.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class GameState_State_TopRightTable {
    GameState gameState;

    Label dayNightTurnLabel;
    Table table;
    Table tableContainer;

    TextButtonJP menuButton;
    ImageButton nextUnitButton;
    TextButtonJP airplaneButton;

    public GameState_State_TopRightTable(GameState gameState) {
        this.gameState = gameState;
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);

        tableContainer.add(buildTable()).expand().top().right().pad(10);

        setDayNightTurnImageAndLabel();
    }

    /**
     * Every cell defaults to 145 by 100. The Air button is added only when the level has air
     * units, so the strip has either two or three columns.
     */
    private Table buildTable() {
        table = new Table(Assets.skin);

        menuButton = new TextButtonJP("", Assets.menuButtonStyle);

        nextUnitButton = new ImageButton(Assets.nextUnitButtonStyle);
        airplaneButton = new TextButtonJP("Air", Assets.textButtonStyle);

        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.changeMode(0);
            }
        });

        nextUnitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Disabled buttons are filtered here, so they neither play a sound nor change the
                // selection.
                if (!nextUnitButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.unitSelectionLogic.selectNextUnitButtonMethod();
                }
            }
        });

        airplaneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!airplaneButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.postBox.setMessage(GameState_PostBox.Event_LIST.PLAYER_REQUESTED_PLANE_SELECTION_VIEW);
                }
            }
        });


        table.defaults().width(145).height(100);
        if (gameState.gameWorld.level.getAirUnits().size() > 0){
            table.add(airplaneButton);
        }
        table.add(nextUnitButton);
        table.add(menuButton);
        table.setBackground(Assets.parchmentButtonPatch);
        return table;
    }


    public Table getTable() {
        return tableContainer;
    }


    /**
     * This must run after buildTable, because it appends a row to the table field and spans it
     * across table.getColumns(), which is 2 or 3. The banner row is a third of the button height.
     * It also replaces the button background set in buildTable with a night or day parchment. On a
     * night turn it shows the value that nextDayTurn returns for the current turn, and otherwise
     * the value from nextNightTurn.
     */
    private void setDayNightTurnImageAndLabel() {
        if (gameState.gameWorld.level.isContainsNightTurns()) {
            dayNightTurnLabel = new Label("", Assets.labelTinyStyle);
            dayNightTurnLabel.setAlignment(Align.center);
            table.row().height(100f / 3f);
            table.add(dayNightTurnLabel).colspan(table.getColumns());

            if (gameState.gameWorld.getTurnManager().isNightTurn()){
                table.setBackground(Assets.parchmentNightPatch);
                dayNightTurnLabel.setStyle(Assets.labelTinyNightStyle);
                dayNightTurnLabel.setText("Night for " + gameState.gameWorld.level.nextDayTurn(gameState.gameWorld.getTurnManager().getCurrTurn()) + " turns");
            } else {
                table.setBackground(Assets.parchmentPatch);
                dayNightTurnLabel.setStyle(Assets.labelTinyStyle);
                dayNightTurnLabel.setText("Daylight for " + gameState.gameWorld.level.nextNightTurn(gameState.gameWorld.getTurnManager().getCurrTurn()) + " turns");
            }
        }
    }
}
