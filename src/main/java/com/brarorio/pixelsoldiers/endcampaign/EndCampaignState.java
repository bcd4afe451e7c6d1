/*
 * Runs the end-of-campaign state under the StateManager. enter creates the input handler, overlay
 * stage and renderer, routes input through a multiplexer, starts the country's victory music and
 * sets up five coloured fireworks. execute advances the timers and launches the next firework in
 * turn every quarter second. After 1.75 s, it lets the stage accept the tap that returns to the
 * menu. render updates input, acts the stage, draws the scene and then draws the stage on top;
 * exit stops the music.
 */
package com.brarorio.pixelsoldiers.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Firework;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

import java.util.ArrayList;

public class EndCampaignState implements StateInterface {
	StateManager stateManager;
	public EndCampaignStage endCampaignStage;
	EndCampaignRender endCampaignRender;
	EndCampaignInput endCampaignInput;
	InputMultiplexer inputMultiplexer;
	
	ArrayList<Firework> fireworks;
	float lastFireworkTime = 0;
	/**
	 * Index of the next firework to launch, cycling 0..NUM_FIREWORKS-1.
	 */
	int currentFirework = 0;
	public static final int NUM_FIREWORKS = 5;
	public static final float SHOW_BUTTON_TIME = 1.75f;
	public static final float NEW_FIREWORK_STATE_TIME = 0.25f;
	
	/**
	 * stateTime picks the soldier animation frame in EndCampaignRender and times the input delay.
	 */
	float stateTime; 
	float animationTime;
	float timeSinceLastFirework;
	
	public EndCampaignState(StateManager sm) {
		this.stateManager = sm;
	}

	@Override
	public void enter() {
		stateTime = 0f;
		animationTime = 0f;
		timeSinceLastFirework = 0;
		endCampaignInput = new EndCampaignInput(this);
		endCampaignStage = new EndCampaignStage(this);
		endCampaignRender = new EndCampaignRender(this);
		
		inputMultiplexer = new InputMultiplexer();
		// The stage is added first, so its click listener sees touches before the gesture
		// detector.
		inputMultiplexer.addProcessor(endCampaignStage.getStage());
		inputMultiplexer.addProcessor(new GestureDetector(endCampaignInput));
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		Assets.playMusic(GameJP.COUNTRY.getVictoryMusic(Settings.playerCurrentCountry), false);
		fireworks = new ArrayList<Firework>();
		for (int i = 0 ; i < NUM_FIREWORKS ; i ++) {
			Firework firework = new Firework();
			fireworks.add(firework);
		}
		// Indices 0 to 4 are set by hand, so NUM_FIREWORKS must stay at least 5.
		fireworks.get(0).setColor(Firework.YELLOW);
		fireworks.get(0).newPosition(400, 400);
		fireworks.get(1).setColor(Firework.RED);
		fireworks.get(1).newPosition(1060, 600);
		fireworks.get(2).setColor(Firework.GREEN);
		fireworks.get(2).newPosition(600, 600);
		fireworks.get(3).setColor(Firework.BLUE);
		fireworks.get(3).newPosition(800, 400);
		fireworks.get(4).setColor(Firework.PURPLE);
		fireworks.get(4).newPosition(200, 500);
	}

	@Override
	public void exit() {
		Assets.stopMusic(GameJP.COUNTRY.getVictoryMusic(Settings.playerCurrentCountry));
	}

	@Override
	public void execute(double delta) {	
		stateTime += delta;

		animationTime += delta;

		timeSinceLastFirework += delta;
		// The timer is reset to 0 rather than reduced, so launches come slightly more than 0.25 s
		// apart and each firework relaunches about every 1.25 s.
		if (timeSinceLastFirework > NEW_FIREWORK_STATE_TIME) {
			fireworks.get(currentFirework).setActive();
			currentFirework++;
			if (currentFirework >= NUM_FIREWORKS) {
				currentFirework = 0;
			}
			Assets.playSound(Assets.fireworkSound);
			timeSinceLastFirework = 0;
		}
		// Each firework is updated every step, whether launched yet or not.
		for (int i = 0 ; i < NUM_FIREWORKS; i++){
			fireworks.get(i).update();
		}
		
		// The debug level checker skips the 1.75 s wait. Repeated calls are harmless because
		// readyForInput guards itself.
		if (stateTime > SHOW_BUTTON_TIME || GameJP.getDebugJP().isLevelCheckerActivated()) {
			endCampaignStage.readyForInput();
		}
	}

	@Override
	public void render(double delta, double alpha) {
		endCampaignInput.update();
		endCampaignStage.getStage().act();
		
		endCampaignRender.render();
		
		endCampaignStage.getStage().draw();
	}
	
	@Override
	public void resumeFromMessageBox(int resultCode, int requestCode) {
		// Reinstalls this state's multiplexer and back-key capture when control returns here.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resumeFromFadeIn() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int i, int j) {
		// Null until enter has created the stage, so an earlier resize is ignored.
		if (endCampaignStage != null) {
			endCampaignStage.getStage().getViewport().update(i, j, true);
		}
	}

	@Override
	public void dispose() {

	}

	@Override
	public String getStateName() {
		String stateName = "EndCampaignState";
		return stateName;
	}
}
