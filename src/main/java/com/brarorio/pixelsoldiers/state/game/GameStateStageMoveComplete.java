/*
 * Builds a Stage holding one Undo button in the lower right. Clicking it plays the click sound,
 * reverts the last move through the game world's movement logic and then switches the game to mode
 * 3.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageMoveComplete {
    // BUTTONS
    TextButtonJP doneButton;
    TextButtonJP undoButton;
    TextButtonJP recoverButton;

    GameState gameState;

    Stage stage;

    GameStateStageMoveComplete(GameState gameState) {
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        undoButton = new TextButtonJP("Undo", Assets.textButtonStyle);
        undoButton.setSize(300, 100);
        // bottom right corner
        undoButton.setPosition(970, 120);
        stage.addActor(undoButton);
        undoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.movementLogic.undoMove();
                // The mode changes only after the undo, so mode 3 is entered with the move already
                // reverted.
                gameState.changeMode(3);
            }
        });
    }

    /**
     * Returns the same Stage instance on every call.
     */
    public Stage getStage() {
        return stage;
    }
}
