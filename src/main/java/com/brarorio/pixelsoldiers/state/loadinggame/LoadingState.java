/*
 * Runs a one-time loading step on its first update. The step packs textures, loads every asset,
 * builds the logo renderer and a stage holding a version label, and starts the intro music. After
 * that, the state waits a short delay measured from the first update, then asks the state manager
 * to fade to the menu state. Each enter resets the fade deadline, but the loaded flag stops the
 * loading step from running again.
 */
package com.brarorio.pixelsoldiers.state.loadinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * Loads all assets and shows the logo before fading to the menu
 */

public class LoadingState implements StateInterface {
	/**
	 * Delay added to the time of the first update to get the fade deadline.
	 */
	public static final double TIME_TO_FADE = 0.4000000059604645;

    Stage stage;
    InputMultiplexer inputMultiplexer;
	double stateTime;
	double stateTimeToFadeOut;
	LoadingStateRenderer loadingStateRenderer;
	boolean assetsLoaded = false;
	LoadingStateTable loadingStateTable;
	StateManager stateManager;

	public LoadingState(StateManager stateManager) {
		this.stateManager = stateManager;
	}

    @Override
    public void enter() {
		// Zero marks the deadline as unset, so the next execute fills it in.
		stateTimeToFadeOut = 0;
		stateTime = 0;
    }

    @Override
    public void exit() {
		loadingStateTable.dispose();
    }

    @Override
    public void execute(double delta) {
		stateTime += delta;
		// The deadline comes from the first update's time; for example, a first delta of 0.016
		// gives a deadline of 0.016 + TIME_TO_FADE.
		if (stateTimeToFadeOut == 0) {
			stateTimeToFadeOut = stateTime + TIME_TO_FADE;
		}

		if (!assetsLoaded) {
            GameJP.getPlatformHandler().packDesktopTextures();
			Assets.loadAll();
			loadingStateRenderer = new LoadingStateRenderer(this);
            stage = new Stage(new StretchViewport(1280f, 720f));
			// Must come after the stage is created, because the table's constructor adds its actor
			// to this stage.
			loadingStateTable = new LoadingStateTable(this);
            inputMultiplexer = new InputMultiplexer();
            Gdx.input.setInputProcessor(inputMultiplexer);

			Gdx.input.setCatchBackKey(true);
			Assets.playMusic(Assets.marchIntro, true);
			Assets.marchIntro.setVolume(0.1f);
			assetsLoaded = true;
		}
		
		if (stateTime >= stateTimeToFadeOut || GameJP.getDebugJP().isSkipLoadScreen()) {
			stateManager.fadeOut(0, stateManager.menuState);
		}
    }

    @Override
    public void render(double delta, double curInterpolation) {
		// Null until the first execute has run the loading step.
		if (loadingStateRenderer != null) {
			loadingStateRenderer.render();
		}

        if (stage != null) {
            stage.act();
            stage.draw();
        }
    }

    @Override
    public void resumeFromMessageBox(int choice, int messageBoxAction) {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
	public void resize(int width, int height) {
		if (stage != null) {
            stage.getViewport().update(width, height, true);
        }
	}

	@Override
    public void dispose() {

    }

    @Override
    public String getStateName() { return "LoadingState"; }
}
