/*
 * Runs the overworld screen as one state under a StateManager. enter builds a fresh OverWorldStage
 * and OverWorldStateRenderer, sends input to the stage through a multiplexer, and catches the back
 * key. Each tick execute adds delta to a running state time. render clears the screen through the
 * renderer, then draws the stage on top. After a message box or a fade-in, the saved multiplexer
 * is installed again, so enter must have run first. goBackToMenuState fades out to the manager's
 * menu state, and exit disposes the stage.
 */
package com.brarorio.pixelsoldiers.state.overworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.overworld.ui.OverWorldStage;

public class OverWorldState implements StateInterface {
	public static final double TIME_TO_FADE = 0.4f;
	double stateTime, stateTimeToFadeOut;
	StateManager stateManager;
	OverWorldStage overWorldStage;
	OverWorldStateRenderer overWorldStateRenderer;
	OverWorldStateTable overWorldStateTable;
	boolean initialised = false;
	/**
	 * Kept in a field so the resume methods can reinstall the same processor chain that enter
	 * built.
	 */
	InputMultiplexer inputMultiplexer;

	public OverWorldState(StateManager stateManager) {
		this.stateManager = stateManager;
	}

	@Override
	public void enter() {
		stateTimeToFadeOut = 0; 
		stateTime = 0;

		overWorldStage = new OverWorldStage(this);
		overWorldStateRenderer = new OverWorldStateRenderer(this);

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(overWorldStage.getStage());
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void exit() {
		if(overWorldStage != null) {
			overWorldStage.dispose();
		}
	}

	@Override
	public void execute(double delta) {
		stateTime += delta;
	}

	public void goBackToMenuState() {
		Loggy.Log(0, "goBackToMenuState");
		stateManager.fadeOut(0, stateManager.menuState);
	}

	@Override
	public void render(double deltaRender, double alpha) {
		// These null checks let render and resize run safely before enter has created the stage
		// and renderer.
		if(overWorldStateRenderer != null) {
			overWorldStateRenderer.render();
		}
		if(overWorldStage != null) {
			overWorldStage.render(); 
		}
	}

	@Override
	public void resumeFromMessageBox(int fromMessageBox, int whichButtonWasPressed) {
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey( true );
	}

	@Override
	public void resumeFromFadeIn() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey( true );
	}

	@Override
	public void resize(int width, int height) {
		if(overWorldStage != null) {
			overWorldStage.resize(width, height);
		}
	}

	public void phonePause() {
		Loggy.Log(0, "overworld pause-SHOULD SAVE HERE"); // TODO: SHOULD SAVE HERE
	}

	@Override
	public void dispose() {
	}

	@Override
	public String getStateName() {
		return "OverWorldState";
	}

}
