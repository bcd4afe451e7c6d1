package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.GameJP;

/**
 * The battle screen's scene2d stage. The state machine clears it and fills it with the tables of
 * each mode, on the same 1280x720 layout as the other screens.
 */
public class GameStateStage {
    GameState gameState;
    Stage stage;

    GameStateStage(GameState gameState) {
        this.gameState = gameState;
        // A fixed virtual size stretched to the window: the layout never changes, but the aspect
        // ratio is not kept on screens that are not 16:9.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
    }

    public Stage getStage() {
        return stage;
    }

    public void resize(int width, int height) {
        // true re-centres the camera, so the layout's origin stays at the bottom left after every
        // resize.
        stage.getViewport().update(width, height, true);
    }
}
