/*
 * Shows the start-of-turn panel for the country now acting and waits for the player to dismiss it.
 * init saves the turn, starts the turn-start zoom and builds a parchment table with the turn line,
 * victory text and a "Fight!" button. While the panel is up, update keeps easing the camera back
 * toward its stored original position in most modes. Pressing the button, or the debug skip flag,
 * runs endState, which restores the zoom, switches to mode 1 and fires the start-of-turn tutorial
 * trigger.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialTriggers;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

public class GameState_State_TurnStartHumanPlayer extends GameState_State {

	GameState_State_TurnStartHumanPlayer(GameState gameState) {
		super(gameState);
	}

	@Override
	public void init() {
		// The turn save happens before the zoom starts and before the table text is read from the
		// turn manager.
		gameState.gameWorld.newPlayerTurnSave();
		gameState.gameStateRender.turnStartZoomCamHelper.newZoom();
		buildTable();
	}


	@Override
	public void update(double delta) {
		// Camera handling is skipped only when the game mode is not 1 and a two-player skirmish is
		// running; in every other case the zoom helper and recentring run each frame.
		if(Settings.getGameMode() == 1 || !SettingsSkirmishSave.twoPlayers) {
			GameStateRender gameStateRender = gameState.gameStateRender;
			gameStateRender.turnStartZoomCamHelper.aiTurnZoomUpdate(false);

			// Recentring starts only when both the x and the y of the last centring target differ
			// from the stored original position; a match on either axis leaves the camera as it
			// is.
			if (gameStateRender.centreCamHelper.centerFinishedCoords.x != gameStateRender.turnStartZoomCamHelper.aiTurnOriginalCamPos.x &&
					gameStateRender.centreCamHelper.centerFinishedCoords.y != gameStateRender.turnStartZoomCamHelper.aiTurnOriginalCamPos.y) {
				gameStateRender.centreCamHelper.centreCamOnNewVector(gameStateRender.turnStartZoomCamHelper.aiTurnOriginalCamPos.x, gameStateRender.turnStartZoomCamHelper.aiTurnOriginalCamPos.y);
			}
		}

		// With the debug flag set, the state ends on its first update and the button is never
		// needed.
		if(GameJP.getDebugJP().isSkipVictoryInfo())
		{
			endState();
		}
	}
	
	@Override
	public void render() {
	}
	
	void endState() {
		// The zoom is restored before the mode change, so the next mode starts from the pre-turn
		// zoom rather than the turn-start zoom.
		gameState.gameStateRender.cam.zoom = gameState.gameStateRender.turnStartZoomCamHelper.aiTurnOriginalZoom;
		gameState.changeMode(1);

		TutorialTriggers.startOfTurnTrigger(gameState);
	}
	
	private void buildTable() {
		Table atable = new Table(Assets.skin);
		atable.setFillParent(true);
		
		Table table = new Table(Assets.skin);
		// The label ignores touches, so it does not take clicks meant for the panel.
		final Label labelDisplayMessages = new Label("", Assets.labelStyle);
		labelDisplayMessages.setAlignment(Align.center);
		labelDisplayMessages.setText(setupLabelText());
		labelDisplayMessages.setTouchable(Touchable.disabled);

		TextButtonJP buttonOk = new TextButtonJP("Fight!", Assets.textButtonStyleRed);
		
		buttonOk.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				endState();
			}
		});
		
		//TABLE BUILD
		table.add(labelDisplayMessages).pad(10);
		table.row();

		table.add(buttonOk).height(100).fill();

		table.setBackground(Assets.parchmentPatch);
		
		atable.add(table);


		// The panel goes onto the state's stack, which is inherited from GameState_State.
		stack.add(atable);
	}

	private String setupLabelText() {
		int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
		String country = GameJP.COUNTRY.getCountryPeoplesString()[currCountry];
		// A total of 99999 turns is shown as "--", so turn 3 of an unlimited game reads "Turn 3 of
		// --".
		String totalTurns = gameState.gameWorld.getTurnManager().getTotalTurns() == 99999 ? "--" : gameState.gameWorld.getTurnManager().getTotalTurns()+"";
		String s = country + " Turn " + gameState.gameWorld.getTurnManager().getCurrTurn() + " of " + totalTurns;

		// The day or night tag appears only on levels that contain night turns.
		if (gameState.gameWorld.level.isContainsNightTurns()) {
			if (gameState.gameWorld.getTurnManager().isNightTurn()) {
				s += " (Night)";
			} else {
				s += " (Daylight)";
			}
		}

		s += "\n\n";

		// The first flag is true when the acting country is not the victory's original owner, and
		// the second is true for unlimited-turn games, so the condition text can change with both.
		s += gameState.gameWorld.level.getVictoryCondition().getConditionText(gameState.gameWorld.level.getVictoryOriginalOwner() != gameState.gameWorld.getTurnManager().getCurrCountry(),
				gameState.gameWorld.getTurnManager().getTotalTurns() == 99999);

		return s;
	}

	@Override
	public void exit() {
	}

}
