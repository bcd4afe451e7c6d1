package com.brarorio.pixelsoldiers.state.overworld.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.overworld.OverWorldState;
import com.brarorio.pixelsoldiers.state.overworld.OverWorldStateTable;

/**
 * The overworld's scene2d stage, showing the overworld table: a dark background that returns to
 * the menu when tapped.
 */
public class OverWorldStage {
	Stage stage;

	public OverWorldStage(OverWorldState overWorldState) {
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
		// The table is built once, with the stage.
		stage.addActor(new OverWorldStateTable(overWorldState).getTable());
	}

	public Stage getStage() {
		return stage;
	}

	public void render() {
		// act comes before draw, so the frame drawn already shows this frame's actions and taps.
		stage.act();
		stage.draw();
	}

	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	public void dispose() {
		// Also frees the stage's own batch; the stage cannot be drawn after this.
		stage.dispose();
	}
}
