/*
 * Holds the controls shown once a unit is selected: an abilities table, a Deselect button and a
 * Recover button. Both buttons share the slot at (970, 10), and of these only the abilities table
 * is added to the stage here. Deselect clears the unit and tile selection and returns to mode 1.
 * Recover opens a message box only when leadership points allow it. holdButton() puts the selected
 * unit on hold and moves the selection on, showing a one-time tutorial the first time it runs.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.settings.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageJustSelected {

    GameState gameState;
    Stage stage;
    public TextButtonJP holdButton;
    TextButtonJP deselectButton;
    AbilitiesTable abilitiesTable;
    TextButtonJP recoverButton;
    public static final String DEFEND_BUTTON_TEXT = "Hold";

    int mpBeforeSkipTurn = 0;
    int attacksBeforeSkipTurn = 0;

    GameStateStageJustSelected(GameState gameState) {
        this.gameState = gameState;

        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        abilitiesTable = new AbilitiesTable(gameState);
        // Only the abilities table's container joins the stage in the constructor.
        stage.addActor(abilitiesTable.tableAbilitiesContainer);

        deselectButton = new TextButtonJP("Deselect", Assets.textButtonStyle);
        deselectButton.setSize(300, 100);
        deselectButton.setPosition(970, 10);
        deselectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Clears both unit and tile selection before the mode change.
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
                gameState.gameWorld.unitSelectionLogic.unselectTile();
                gameState.changeMode(1);
            }
        });

        recoverButton = new TextButtonJP("Recover", Assets.textButtonStyleGreen);
        recoverButton.setSize(300, 100);
        recoverButton.setPosition(970, 10);
        recoverButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The disabled guard keeps a disabled Recover button silent and inactive.
                if (!recoverButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

                    // When canUnitRecover is false, the click only plays the sound and nothing
                    // else happens.
                    if (gameState.gameWorld.leaderShipPoints.canUnitRecover(u)) {
                        gameState.getStateManager().startMessageBox(gameState.gameWorld.leaderShipPoints.messageRecoveryText(u), 2, 4);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no unit is selected. Otherwise it marks the unit as sentry, then tries to
     * select another unit, first a routed one when the held unit's morale state is 2, then any
     * next unit. With neither found, it clears the selection.
     */
    public void holdButton() {
        if (gameState.gameWorld.unitSelectionLogic.getSelectedUnit() != null) {
            gameState.gameWorld.unitSelectionLogic.getSelectedUnit().setSentry(true);

            // select next unit
            boolean foundUnit = false;
            // This reads the held unit, which is still selected after setSentry. A false result
            // from the routed search falls through to the general search below.
            if (gameState.gameWorld.unitSelectionLogic.getSelectedUnit().getMoraleState() == 2){
                if (gameState.gameStateStage.nextRoutedUnitButtonMethod()){
                    foundUnit = true;
                }
            }
            if (!foundUnit){
                if (gameState.gameStateStage.nextUnitButtonMethod()){
                    foundUnit = true;
                }
            }
            if (!foundUnit){
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
                gameState.gameWorld.unitSelectionLogic.unselectTile();
            }

            // The flag is set and saved right after the message is started, so the hold
            // explanation appears only once.
            if (!SettingsTutorialsRead.sentry_read){
                gameState.getStateManager().startMessageBox("The hold order commands the unit to hold its current position until the next turn. The unit can still be given orders if you change your mind. " +
                        "After giving a hold order, the next unmoved unit will be selected.", 4, 903427);
                SettingsTutorialsRead.sentry_read = true;
                SettingsTutorialsRead.save();
            }
        }
    }

    public Stage getStage() {
        return stage;
    }

    public AbilitiesTable getAbilitiesTable(){
        return abilitiesTable;
    }
}
