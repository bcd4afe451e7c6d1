/*
 * Builds the scene2d overlay for the end-of-campaign screen: a hidden prompt label and a
 * full-screen empty label that collects taps. EndCampaignState calls readyForInput repeatedly once
 * its delay has passed. Only the first call attaches a click listener that fades out to the menu
 * state and shows the prompt.
 */
package com.brarorio.pixelsoldiers.endcampaign;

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

public class EndCampaignStage {
	EndCampaignState endCampaignState;
	
	Stage stage;
	
	Label labelTitle;
	Label labelMessage;
	Label labelTapWhenReady;
	
	TextureAtlas buttonAtlas;
	
	boolean tapWhenReadyShown;
	
	public Label backGroundInputCollector;
	
	EndCampaignStage(EndCampaignState endGameState) {
		this.endCampaignState = endGameState;
		
		// Uses the game's virtual size stretched to the window, so positions below are in 1280x720
		// units.
		stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
		
		labelTitle = new Label("", Assets.labelStyle);
		labelMessage = new Label("",Assets.labelStyle);
		labelTapWhenReady = new Label("", Assets.labelWhiteStyle);
		
		// The title text is still empty here, so the measured width is 0 and the title's x is 640.
		GlyphLayout layout = new GlyphLayout(labelTitle.getStyle().font, labelTitle.getText());
		labelTitle.setPosition( 640 - layout.width / 2 , 670);
		labelMessage.setPosition( 300, 450);
		// A width of 1280 - 2*300 = 680 gives the wrapped message equal 300 px margins.
		labelMessage.setWidth(1280 - labelMessage.getX()*2);
		labelMessage.setWrap(true);

		labelTapWhenReady.setText("Tap when ready to continue");
		labelTapWhenReady.setPosition(0, 0);
		labelTapWhenReady.setSize(1280, 720);
		// A full-screen label aligned to the bottom puts the prompt text at the bottom centre.
		labelTapWhenReady.setAlignment(Align.bottom, Align.center);
		stage.addActor(labelTapWhenReady);
		labelTapWhenReady.setVisible(false);
		
		tapWhenReadyShown = false;
		
		// Added after the prompt, so it lies on top and receives a tap anywhere on screen.
		backGroundInputCollector = new Label("", Assets.labelStyle);
		backGroundInputCollector.setPosition(0,0);
		backGroundInputCollector.setSize(1280,720);
		stage.addActor(backGroundInputCollector);
	}

	public Stage getStage() {
		return stage;
	}
	
	public void readyForInput() {
		// execute calls this every step after the delay; the flag stops a new listener being added
		// each time.
		if (tapWhenReadyShown == false){
			backGroundInputCollector.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					endCampaignState.stateManager.fadeOut(0, endCampaignState.stateManager.menuState);
				}
			});
			labelTapWhenReady.setVisible(true);
			tapWhenReadyShown = true;
		}
	}
}
