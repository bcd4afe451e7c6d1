/*
 * Screen state shown after a battle. On enter it creates the input, stage and render helpers,
 * updates unlocks and campaign progress unless the game is a sandbox, routes input through a
 * multiplexer, and plays the winner's victory music unless the battle was a draw. It then saves
 * settings. Each render frame updates input, advances the stage, has the renderer clear the screen
 * and draw the background and stars, then draws the stage on top. exit stops the same music using
 * the same draw check and winner.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class EndGameState implements StateInterface{
	StateManager stateManager;
	float stateTime;
	float animationTime;

	InputMultiplexer inputMultiplexer;
	EndGameStateInput endGameStateInput;
	public EndGameStateStage endGameStateStage;
	EndGameStateRender endGameStateRender;
	
	public EndGameState(StateManager stateManager) {
		this.stateManager = stateManager;
	}
	
	@Override
	public void enter() {
		this.endGameStateInput = new EndGameStateInput(this);
		// The stage is built, and its constructor saves the campaign or skirmish, before progress
		// is advanced below. The renderer reads labelPoints from this stage when it draws.
		this.endGameStateStage = new EndGameStateStage(this);
		this.endGameStateRender = new EndGameStateRender(this);

		if(! SettingsSkirmishSave.isSandboxGame()){
			levelUnlockerAndAdvancer();
		}
		
		inputMultiplexer = new InputMultiplexer();
		// The stage is added first, so its button gets touch events before the gesture detector
		// does.
		inputMultiplexer.addProcessor(endGameStateStage.getStage());
		inputMultiplexer.addProcessor(new GestureDetector(endGameStateInput));
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Keeps the device back key from being passed to the system while this screen is shown.
		Gdx.input.setCatchBackKey(true);
		
		if(! stateManager.endBattleStats.isDraw()){
			Assets.playMusic(GameJP.COUNTRY.getVictoryMusic(stateManager.endBattleStats.getWinningCountry()), false);
		}
		Settings.save();
	}

	@Override
	public void exit() {
		if(! stateManager.endBattleStats.isDraw()){
			Assets.stopMusic(GameJP.COUNTRY.getVictoryMusic(stateManager.endBattleStats.getWinningCountry()));
		}
	}

	@Override
	public void execute(double dt) {
		stateTime += dt;
		animationTime += dt;
	}

	@Override
	public void render(double dt, double interpolation) {
		endGameStateInput.update();
		endGameStateStage.getStage().act();
		endGameStateRender.render();
		endGameStateStage.getStage().draw();
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
		// Gives input back to this screen after a message box took it over; the button pressed and
		// the message info are not used.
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
		// The stage is null until enter has run, so a resize before then is ignored; centering the
		// camera keeps the 1280x720 virtual area in place.
		if(endGameStateStage != null){
			endGameStateStage.getStage().getViewport().update(width, height, true);
		}
	}
	
	void levelUnlockerAndAdvancer() {
		Level level = stateManager.gameState.gameWorld.level;
		
		// A campaign win on the campaign's last level marks it complete for the current
		// difficulty. Difficulties 0, 2 and 1 each set their own table; any other value marks
		// nothing.
		if(! Settings.isSkirmish && stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry){
			if(level.isLastLevel(level.getPlayerCountry(), level.getLevelName())){
				if(Settings.getDifficulty() == 0){
					Settings.campaignCompleteEasy[Settings.playerCurrentCountry][Settings.campaign] = true;
				}else if(Settings.getDifficulty() == 2){
					Settings.campaignCompleteHard[Settings.playerCurrentCountry][Settings.campaign] = true;
				}else if(Settings.getDifficulty() == 1){
					Settings.campaignCompleteNormal[Settings.playerCurrentCountry][Settings.campaign] = true;

				}
			
			}
		}
		
		// Any win raises highestLevelUnlocked to this level's number if it is higher: a stored 3
		// and a win on level 5 gives 5, while a win on level 2 leaves 3.
		if(stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry){
			int levelNum;
			if(Settings.isSkirmish){
				levelNum = level.getLevelNum(Settings.playerCurrentCountry, SettingsSkirmishSave.levelName);
			}else{
				levelNum = level.getLevelNum(Settings.playerCurrentCountry, SettingsCampaignSave.levelName);
			}
			int levelsUnlocked = Settings.highestLevelUnlocked[Settings.playerCurrentCountry];
			if(levelNum > levelsUnlocked){ 
				Settings.highestLevelUnlocked[Settings.playerCurrentCountry] = levelNum;
			}
		}
		
		// On a campaign win the save either moves to the next level or, on the last level, is
		// flagged as completed.
		if(! Settings.isSkirmish && stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry){
			if(level.isLastLevel(Settings.playerCurrentCountry, SettingsCampaignSave.levelName)){
				SettingsCampaignSave.campaignCompleted = true;
			}else{
				SettingsCampaignSave.levelName = level.getNextLevel(Settings.playerCurrentCountry, SettingsCampaignSave.levelName);
			}
		}
		// This save runs whatever the result, including losses and skirmishes.
		SettingsCampaignSave.saveCampaign(false);
	}
}
