/*
 * Builds the scene2d battle report. It shows a result heading at the top, one casualty column for
 * each of two or three players, a centered star-text label and one button. The layout comes from
 * measured text heights, so every column starts just under the heading and the points label sits
 * below the tallest column; the renderer places its star flags from labelPoints. Construction also
 * saves the campaign or the skirmish. The button either continues (to the menu for a skirmish, to
 * the progress state for a campaign) or, after a campaign loss, fades back to the game state.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.reference.EndBattleStats;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class EndGameStateStage {
	static final float STATS_LABEL_Y = 185;
	Label label, labelStats0, labelStats1, labelStats2;
	Label labelPoints;
	Stage stage;
	TextButtonJP playButton;
	TextureAtlas buttonAtlas;

	/**
	 * Set below from the battle result and read by the click listener to pick the target state.
	 */
	boolean nextLevelOnButtonPress = true;

	EndGameState endGameState;
	
	EndGameStateStage(final EndGameState endGameState){
		this.endGameState = endGameState;
		stage = new Stage(new StretchViewport(1280.0f, 720.0f));
		EndBattleStats battleReport = endGameState.stateManager.endBattleStats;
		
		// The trailing newline and space add an extra line to the measured height, leaving a gap
		// above the columns; the heading's bottom is set at 720 minus that height, so its top
		// meets the top of the screen.
		label = new Label(battleReport.getResultText() + "\n\nCasualty Report\n ", Assets.labelStyle);
		
		GlyphLayout layout = new GlyphLayout(label.getStyle().font, label.getText());
		label.setPosition(640.0f - layout.width / 2, 720.0f - layout.height);
		label.setAlignment(Align.center);
		stage.addActor(label);
		
		// teams[0] and teams[1] are read without checks, so the report must list at least two
		// players; a third column is built only when there are more than two.
		int[] teams = new int[battleReport.getPlayers().length];
		for(int i=0; i<teams.length; i++){
			teams[i] = battleReport.getPlayers()[i];
		}
		
		labelStats0 = new Label(""+ GameJP.COUNTRY.getCountryNameString()[teams[0]], Assets.labelStyle);
		stage.addActor(labelStats0);
		
		labelStats0.setAlignment(Align.bottomLeft);
		// Infantry, cavalry, artillery and the total include missing and surrendered. Tank and
		// aircraft lines appear only when that count is above zero. The ships line appears
		// whenever the battle had ship losses, even if this team lost none.
		labelStats0.setText(labelStats0.getText() + "\nInfantry: " + battleReport.getCasultiesMissingSurrendered(teams[0], 0));
		labelStats0.setText(labelStats0.getText() + "\nCavalry: " + battleReport.getCasultiesMissingSurrendered(teams[0], 1));
		labelStats0.setText(labelStats0.getText() + "\nArtillery: " + battleReport.getCasultiesMissingSurrendered(teams[0], 2));
		if(battleReport.getCasulties(teams[0], 6) > 0){
			labelStats0.setText(labelStats0.getText() + "\nTanks: " + battleReport.getCasulties(teams[0], 6));
		}
		if(battleReport.getCasulties(teams[0], 5) > 0){
			labelStats0.setText(labelStats0.getText() + "\nAircraft: " + battleReport.getCasulties(teams[0], 5));
		}	
		if(battleReport.isShipLosses()){
			labelStats0.setText(labelStats0.getText() + "\nShips: " + battleReport.getCasulties(teams[0], 3));
		}

		labelStats0.setText(labelStats0.getText() + "\nTotal: " + battleReport.getCasultiesMissingSurrenderedTotal(teams[0]));

		labelStats1 = new Label(""+ GameJP.COUNTRY.getCountryNameString()[teams[1]], Assets.labelStyle);
		stage.addActor(labelStats1);
		
		labelStats1.setAlignment(Align.bottomLeft);
		labelStats1.setText(labelStats1.getText() + "\nInfantry: " + battleReport.getCasultiesMissingSurrendered(teams[1], 0));
		labelStats1.setText(labelStats1.getText() + "\nCavalry: " + battleReport.getCasultiesMissingSurrendered(teams[1], 1));
		labelStats1.setText(labelStats1.getText() + "\nArtillery: " + battleReport.getCasultiesMissingSurrendered(teams[1], 2));
		if(battleReport.getCasulties(teams[1], 6) > 0){
			labelStats1.setText(labelStats1.getText() + "\nTanks: " + battleReport.getCasulties(teams[1], 6));
		}
		if(battleReport.getCasulties(teams[1], 5) > 0){
			labelStats1.setText(labelStats1.getText() + "\nAircraft: " + battleReport.getCasulties(teams[1], 5));
		}	
		if(battleReport.isShipLosses()){
			labelStats1.setText(labelStats1.getText() + "\nShips: " + battleReport.getCasulties(teams[1], 3));
		}
		labelStats1.setText(labelStats1.getText() + "\nTotal: " + battleReport.getCasultiesMissingSurrenderedTotal(teams[1]));
		
		if(teams.length > 2){
			labelStats2 = new Label(""+ GameJP.COUNTRY.getCountryNameString()[teams[2]], Assets.labelStyle);
			stage.addActor(labelStats2);

			labelStats2.setAlignment(Align.bottomLeft);
			labelStats2.setText(labelStats2.getText() + "\nInfantry: " + battleReport.getCasultiesMissingSurrendered(teams[2], 0));
			labelStats2.setText(labelStats2.getText() + "\nCavalry: " + battleReport.getCasultiesMissingSurrendered(teams[2], 1));
			labelStats2.setText(labelStats2.getText() + "\nArtillery: " + battleReport.getCasultiesMissingSurrendered(teams[2], 2));
			if(battleReport.getCasulties(teams[2], 6) > 0){
				labelStats2.setText(labelStats2.getText() + "\nTanks: " + battleReport.getCasulties(teams[2], 6));
			}
			if(battleReport.getCasulties(teams[2], 5) > 0){
				labelStats2.setText(labelStats2.getText() + "\nAircraft: " + battleReport.getCasulties(teams[2], 5));
			}	
			if(battleReport.isShipLosses()){
				labelStats2.setText(labelStats2.getText() + "\nShips: " + battleReport.getCasulties(teams[2], 3));
			}
			labelStats2.setText(labelStats2.getText() + "\nTotal: " + battleReport.getCasultiesMissingSurrenderedTotal(teams[2]));
		}
		
		float x0_2players = 390;
		float x1_2players = 740;
		
		float x0_3players = 300;
		// The middle three-player column is centered on 640 using the width, in fontNormal, of
		// team 1's plain infantry line. That line is not the text the column actually shows.
		String s = "Infantry: " + battleReport.getCasulties(teams[1], 0);
		GlyphLayout l = new GlyphLayout();
		l.setText(Assets.fontNormal, s);
		float x1_3players = 640 - l.width / 2;
		float x2_3players = 820;
		
		// With exactly 2 players the columns sit at x=390 and 740; any other count uses 300, the
		// centered x1 and 820. x2 is used only when a third column exists.
		float x0 = x0_2players;
		float x1 = x1_2players;
		float x2 = x1_2players;
		
		if(battleReport.getPlayers().length == 2){
			x0 = x0_2players;
			x1 = x1_2players;
		}else{ // 3 players
			x0 = x0_3players;
			x1 = x1_3players;
			x2 = x2_3players;
		}
		
		GlyphLayout labelLayout = new GlyphLayout(label.getStyle().font, label.getText());
		GlyphLayout labelLayoutStats0 = new GlyphLayout(labelStats0.getStyle().font, labelStats0.getText());
		GlyphLayout labelLayoutStats1 = new GlyphLayout(labelStats1.getStyle().font, labelStats1.getText());
		GlyphLayout labelLayoutStats2 = null;

		// Each column's bottom is set at 720 minus the heading height minus its own height, so all
		// column tops line up directly under the heading.
		labelStats0.setPosition(x0, 720.0f - labelLayout.height - labelLayoutStats0.height);
		labelStats1.setPosition(x1, 720.0f - labelLayout.height - labelLayoutStats1.height);
		if(teams.length > 2) {
			labelLayoutStats2 = new GlyphLayout(labelStats2.getStyle().font, labelStats2.getText());
			labelStats2.setPosition(x2, 720.0f - labelLayout.height - labelLayoutStats2.height);
		}

		// The tallest column sets where the points label goes, so it never overlaps a longer
		// column.
		float maxHeightOfTeamLabels = labelLayoutStats0.height;
		if(labelLayoutStats1.height > labelLayoutStats0.height){
			maxHeightOfTeamLabels = labelLayoutStats1.height;
		}
		if(labelLayoutStats2 != null && labelLayoutStats2.height > maxHeightOfTeamLabels){
			maxHeightOfTeamLabels =  labelLayoutStats2.height;
		}

		labelPoints = new Label("\n\n" + battleReport.getStarText(), Assets.labelStyle);
		GlyphLayout pointsLayout = new GlyphLayout(labelPoints.getStyle().font, labelPoints.getText());
		// The label's bottom is 720 minus its own height, the heading and the tallest column, so
		// its top meets the columns; the two leading newlines make the gap above the star text.
		labelPoints.setPosition(640.0f - pointsLayout.width / 2, 720.0f - (pointsLayout.height ) - labelLayout.height - maxHeightOfTeamLabels);
		labelPoints.setAlignment(Align.center);
		stage.addActor(labelPoints);

		playButton = new TextButtonJP("i", Assets.textButtonStyle);

		if(! Settings.isSkirmish){
			// This save happens when the stage is built, before EndGameState.enter advances
			// campaign progress.
			SettingsCampaignSave.saveCampaign(false);
		}else{
			SettingsSkirmishSave.saveSkirmish(false);
		}

		// Only a campaign loss shows Retry; a skirmish always shows Continue, even after a loss.
		if (battleReport.getWinningCountry() != Settings.playerCurrentCountry && ! Settings.isSkirmish){
			nextLevelOnButtonPress = false;
			playButton.setText("Retry");
		}else{
			nextLevelOnButtonPress = true;
			playButton.setText("Continue");
		}

		playButton.setSize(300, 100);
		playButton.setPosition(640.0f - playButton.getWidth() / 2, 20);


		stage.addActor(playButton);

		playButton.addListener( new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Retry fades back to the game state, Continue goes to the menu in a skirmish or
				// to the progress state in a campaign.
				if (nextLevelOnButtonPress){
					if(Settings.isSkirmish){
						endGameState.stateManager.fadeOut(0, endGameState.stateManager.menuState);
					}else {
						endGameState.stateManager.fadeOut(0, endGameState.stateManager.progressState);
					}
				}else{
					endGameState.stateManager.fadeOut(0, endGameState.stateManager.gameState);
				}
			}
		});
	}
	public Stage getStage(){
		return stage;
	}
}
