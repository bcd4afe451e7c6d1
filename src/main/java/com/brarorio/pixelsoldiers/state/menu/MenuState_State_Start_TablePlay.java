/*
 * Builds the start screen's play panel, with Continue, Campaign and Sandbox buttons under a
 * welcome banner. The ContinueLastGame helper decides, when the panel is built, whether Continue
 * is disabled, and a Continue click loads the most recent save through the game state loader.
 * Campaign sets game mode 1 and either skips straight to state 1 when there are fewer than two
 * campaigns or opens state 10. Sandbox switches to state 6.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;

public class MenuState_State_Start_TablePlay {
	
	TextButtonJP playCampaignButton;
	public TextButtonJP sandboxButton;
	TextButtonJP continueMostRecentGameButton;
	
	public Label newContentLabel;
	
	public Table tableContainer;
	MenuState menuState;
	
	ContinueLastGame continueLastGame;
	
	
	public MenuState_State_Start_TablePlay(MenuState menuState){
		this.menuState = menuState;
		
		// Created before buildTable, because both the disabled check and the Continue listener use
		// it.
		continueLastGame = new ContinueLastGame();
		
		tableContainer = new Table(Assets.skin);
		tableContainer.setFillParent(true);
		
		// When the debug settings hide the play buttons, the container stays empty.
		if(!GameJP.getDebugJP().isHidePlayButtons()){
			tableContainer.add(buildTable());
		}
	}
	
	public Table buildTable() {
		Table playTable = new Table(Assets.skin);
		
		MenuStateStage menuStateStage = this.menuState.menuStateStage;
		
		//Buttons
		TextButtonJP startButton;
		// The chained assignment makes the local name and the field refer to the same button
		// object.
		startButton = playCampaignButton = new TextButtonJP("Campaign", Assets.textButtonStyle);
		TextButtonJP loadButton;
		loadButton = sandboxButton =  new TextButtonJP("Sandbox", Assets.textButtonStyle);
		continueMostRecentGameButton = new TextButtonJP("Continue", Assets.textButtonStyle);
		
		addListenerToStartButton(startButton);
		addListenerToLoadButton(loadButton);
    	continueMostRecentGameButton.addListener(new ClickListener(){
	      @Override
	      public void clicked(InputEvent event, float x, float y) {
	    	  if(continueMostRecentGameButton.isDisabled() == false){
	    		  Assets.playSound(Assets.clickSound);
	    		  continueLastGame.loadMostRecentSaveAndGoToGameState(menuState.gameStateLoader);
	    	  }
	      }
    	});
    	
    	// The disabled state is computed once, when the panel is built; nothing in this class
    	// updates it afterwards.
    	boolean buttonDisabled = continueLastGame.isShouldDisableContinueButton();
    	
    	continueMostRecentGameButton.setDisabled(buttonDisabled);
    	
    	newContentLabel = new Label("New Campaign!", Assets.labelStyle);
    	newContentLabel.setAlignment(Align.center);
    	
    	Table welcomeTable = new Table(Assets.skin);
    	welcomeTable.add(new Label("Welcome to Pixel Soldiers!", Assets.labelStyle)).pad(10);
    	welcomeTable.setBackground(Assets.parchmentPatch);
    	
    	Table buttonsTable = new Table(Assets.skin);
    	buttonsTable.setBackground(Assets.parchmentButtonPatch);
    	
        // Each of the three buttons is 300 by 100 in a single row: Continue, Campaign, Sandbox.
        buttonsTable.defaults().width(300).height(100);
        
        buttonsTable.add(continueMostRecentGameButton);
        buttonsTable.add(startButton);
        buttonsTable.add(loadButton);
        
        playTable.add(welcomeTable).colspan(3).height(50);
        playTable.row();
        playTable.add(buttonsTable);
        
        isNewContentAvailable();
        
        return playTable; 
	}
	
	/**
	 * Returns true if any campaign marked as DLC is not yet activated in Settings. The loop checks
	 * every campaign without stopping early, and with no campaigns the result is false.
	 */
	private boolean isNewContentAvailable() {
		boolean isNewContentAvailable = false;
		
		for(int i = 0; i < GameJP.COUNTRY.getNumCampaigns(); i++){
			if(GameJP.COUNTRY.isDlcCampaign(i)){
				if(Settings.campaignActivatedForDlc[i] == false){
					isNewContentAvailable = true;
				}
			}
		}
		
		return isNewContentAvailable;
	}

	private void addListenerToStartButton(TextButtonJP startButton){
        startButton.addListener(new ClickListener(){
	      @Override
	      public void clicked(InputEvent event, float x, float y) {
	    	  Assets.playSound(Assets.clickSound);
	    	  
	    	  Settings.setGameMode(1);
	    	  // With fewer than two campaigns, including none, campaign 0 is chosen and the
	    	  // selection screen is skipped.
	    	  if(GameJP.COUNTRY.getNumCampaigns() < 2){
	    		  //This is just to skip the campaign choice if there is only 1 option of which to select.
	    		  Settings.campaign = 0;
	    		  menuState.menu_state_machine.changeState(1);
	    	  }
	    	  else {
	    		  menuState.menu_state_machine.changeState(10);
	    	  }
	    	  
	      }
    	});
	}

	private void addListenerToLoadButton(TextButtonJP loadButton){
    	loadButton.addListener(new ClickListener(){
    		public void clicked(InputEvent event, float x, float y) {
    			// Checks the sandboxButton field, which holds the same button as loadButton.
    			if(sandboxButton.isDisabled() == false){
    				Assets.playSound(Assets.clickSound);
    				menuState.menu_state_machine.changeState(6);
    			}
	    	}
	    });
}
	
}
