package com.brarorio.pixelsoldiers.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;

/**
 * Taps are taken by the stage; the back key (Android back or Escape), polled every render, does
 * what a tap does once the screen is ready for input: back to the menu.
 */
public class EndCampaignInput extends GestureDetector.GestureAdapter {
	EndCampaignState endCampaignState;

	EndCampaignInput(EndCampaignState endCampaignState) {
		this.endCampaignState = endCampaignState;
	}

	void update() {
		// No key acts before the "tap when ready" prompt is up or during a fade, so one press
		// cannot start a second fade-out.
		if (!endCampaignState.endCampaignStage.tapWhenReadyShown || endCampaignState.stateManager.isFadeActive()) return;
		if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
			endCampaignState.stateManager.fadeOut(0, endCampaignState.stateManager.menuState);
		}
	}
}
