/*
 * Sets up a Stage and a Deselect button for the terrain-selection view. A click plays the click
 * sound, clears both the unit and the tile selection through unitSelectionLogic, then switches the
 * game to mode 1.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageTerrainSelect {
    GameState gameState;

    // BUTTONS
    TextButtonJP deselectButton;

    Stage stage;

    GameStateStageTerrainSelect(GameState gameState) {
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        // not added to the stage
        deselectButton = new TextButtonJP("Deselect", Assets.textButtonStyle);
        deselectButton.setSize(300, 100);
        deselectButton.setPosition(970, 10);
        deselectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Units and the tile are both cleared before the mode change, so mode 1 is entered
                // with nothing selected.
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
                gameState.gameWorld.unitSelectionLogic.unselectTile();
                gameState.changeMode(1);
            }
        });
    }

    /**
     * Returns the same Stage on every call.
     */
    public Stage getStage() {
        return stage;
    }
}
