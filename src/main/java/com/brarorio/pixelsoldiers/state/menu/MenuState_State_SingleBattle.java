/*
 * The single-battle menu screen, where the player picks an unlocked scenario with arrow buttons,
 * switches between one and two players, and moves on. init resets the shared selection fields,
 * creates the flag images that serve as score stars, and stacks the scenario table with back and
 * forward buttons. buildTable fills the info area through selectScenario, which calls
 * setupScenarioInfo, so the flags and the info widgets must exist before it runs. update reads the
 * post box each frame and turns back or forward presses into state changes using currScenario and
 * playersChosen.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

public class MenuState_State_SingleBattle extends MenuState_State {
	
	private Label infoLabel;
	/**
	 * Three copies of the current country's flag, shown as stars: as many are shown as the high
	 * score for the scenario, from one to three.
	 */
	private ImageActorJp star1, star2, star3;
	private Table tableInfoStars;
	
	/**
	 * Is either 1 or 2; it is changed only by playersButtonPressed and read when forward is
	 * pressed.
	 */
	private int playersChosen = 1;	
	/**
	 * Index into the current country's campaign level order; selectScenario only sets it to an
	 * unlocked index.
	 */
	private int currScenario = 0;
	
	MenuState_State_SingleBattle (MenuState menuState){
		super (menuState);
	}
	
	@Override
	public void init() {
		// Sets game mode 0 on entry; the campaign button on the start screen sets mode 1 instead.
		Settings.setGameMode(0);
		
		// Reset on every init so that a new button labelled "1 Player Game" matches the stored
		// player count.
		playersChosen = 1;
		currScenario = 0;
		
		// Created before buildTable runs, because selectScenario inside buildTable adds these
		// flags to the star row.
		star1 = new ImageActorJp(GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[Settings.playerCurrentCountry]));
		star2 = new ImageActorJp(GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[Settings.playerCurrentCountry]));
		star3 = new ImageActorJp(GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[Settings.playerCurrentCountry]));
		
		// Stack layers, bottom to top: the scenario content, then the back button, then the
		// forward button.
		stack.add(buildTable());
		stack.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuState.postBox));		
		stack.add(MenuState_GenericTables.placeForwardButtonIntoTable(menuState.postBox));
		
		// Loads the skirmish save for the current country first, so isMidLevelSave below reflects
		// that country.
		SettingsSkirmishSave.loadSkirmish(Settings.playerCurrentCountry);
		menuState.menuState_OptionsChosen_SingleBattle.setPlayerCountry(Settings.playerCurrentCountry);
		
		// A mid-level save triggers a prompt box; the two numbers are passed on to the state
		// manager as they stand.
		if(SettingsSkirmishSave.isMidLevelSave)
			menuState.stateManager.createNewMessageBox("Load save file?", 1, 4);
	}

	@Override
	public void render() {}
	
	public Table buildTable(){
		
		Label titleLabel = new Label("Single Battle", Assets.labelStyle);
		Table titleTable = new Table(Assets.skin);
		titleTable.add(titleLabel).pad(10);
		titleTable.setBackground(Assets.parchmentPatch);
		
		final TextButtonJP playersButton = new TextButtonJP("1 Player Game", Assets.textButtonStyle);
		Table tablePlayers = new Table(Assets.skin);
		tablePlayers.add(playersButton).width(300).height(100);
		tablePlayers.setBackground(Assets.parchmentPatch);	
		
    	final TextButtonJP nextButton = new TextButtonJP(">", Assets.textButtonStyle);
    	final TextButtonJP lastButton = new TextButtonJP("<", Assets.textButtonStyle);
    	
    	// Clicks do nothing while the button is disabled; the arrows pass a neighbouring index and
    	// selectScenario wraps it and checks that it is unlocked.
    	lastButton.addListener(new ClickListener(){
	    	public void clicked(InputEvent event, float x, float y) {	
	    		if(lastButton.isDisabled() == false){
	    			Assets.playSound(Assets.clickSound);
	    			selectScenario(currScenario - 1);
	    		}
	    	}
	    });
	    
    	nextButton.addListener(new ClickListener(){
    		public void clicked(InputEvent event, float x, float y) {	
    			if(nextButton.isDisabled() == false){
    				Assets.playSound(Assets.clickSound);
    				selectScenario(currScenario + 1);
    			}
	    	}
	    });
    	
	    playersButton.addListener(new ClickListener(){
	    	public void clicked(InputEvent event, float x, float y) {
	    		if(playersButton.isDisabled() == false){
	        		Assets.playSound(Assets.clickSound);
	        		
	        		playersButtonPressed(playersButton);
	        	}
	   	 	}
	    });
	    
	    tableInfoStars = new Table(Assets.skin);
	    infoLabel = new Label("", Assets.labelStyle);
	    infoLabel.setAlignment(Align.center);
	    
	    // Fills the info area with the current scenario, which is 0 after init.
	    selectScenario(currScenario);
	    
	    Table tableScenario = new Table(Assets.skin);
	    // The arrows and the info area share a row height of 120.
	    tableScenario.defaults().height(120);
	    
	    tableScenario.add(lastButton).width(120);
	    tableScenario.add(tableInfoStars).width(300);
	    
	    tableScenario.add(nextButton).width(120);
	    
	    tableScenario.setBackground(Assets.parchmentPatch);
	    
	    Table container = new Table(Assets.skin);
    	
        container.add(titleTable);
		container.row();
		
		container.add(tableScenario); 
        container.row();
        
		container.add(tablePlayers);
		return container;
	}
	
	/**
	 * Switches between 1 and 2 players and keeps the label text in step with the count.
	 */
	private void playersButtonPressed(TextButtonJP playersButton){
  		if(playersChosen == 1){
  			playersChosen = 2;
  			playersButton.setText("2 Player Game");
  		} else {
  			playersChosen = 1;
  			playersButton.setText("1 Player Game");
  		}
    }
	
	@Override
	public void update(double dt) {
		// Reacts to back and forward messages from the post box; all other messages are ignored.
		if (menuState.postBox.getMessage() != MenuState_PostBox.Event_LIST.NO_MESSAGE){
			switch (menuState.postBox.getMessage()) {
				case BACK_BUTTON_PRESSED:
					menuState.menu_state_machine.changeState(2);
					break;
				case FORWARD_BUTTON_PRESSED:
					// The scenario is stored before branching: one player goes to menu state 5,
					// and two players load a battle straight away with that scenario.
					menuState.menuState_OptionsChosen_SingleBattle.setScenario(currScenario);
					if(playersChosen == 1)
						menuState.menu_state_machine.changeState(5);
					else 
						menuState.gameStateLoader.loadNewSingleBattleGame(2, menuState.menuState_OptionsChosen_SingleBattle.getScenario(), 1);						
					break;
				default:
					break;
			}
		}
	}
	
	private void selectScenario(int scen){
		// Uses country 0's level order by default and swaps in the player's country order when the
		// loop finds its index; an index out of range keeps country 0's order.
		Level levelsForThisGame = GameJP.getLevelsThisGame(Settings.campaign);
		
		String [] campaignLevelsThisGame = levelsForThisGame.getCampaignLevelOrder(0);		
		for(int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++)
			if(Settings.playerCurrentCountry == i)
				campaignLevelsThisGame = levelsForThisGame.getCampaignLevelOrder(i);
				
		// Wraps at both ends: with 5 levels, 5 becomes 0 and -1 becomes 4.
		if(scen >= campaignLevelsThisGame.length)		
			scen = 0;		
		else if(scen < 0)	
			scen = campaignLevelsThisGame.length - 1;
			
		// Locked indices are rejected and leave the selection unchanged. With highest unlocked 2,
		// pressing back from 0 wraps to 4 and is ignored, so the display stays on 0.
		if(scen <= Settings.highestLevelUnlocked[Settings.playerCurrentCountry]){
			currScenario = scen;
			setupScenarioInfo(levelsForThisGame.getDisplayNameForScenario(campaignLevelsThisGame[currScenario]));
		}
	}
	
	private void setupScenarioInfo(String name){
		// The high score is looked up by country and scenario index, not by level name.
		int score = Settings.getHighScore(Settings.playerCurrentCountry, currScenario);			
		infoLabel.setText(name);
		
		// reset clears earlier children so each selection rebuilds the area instead of appending
		// to it.
		tableInfoStars.reset();
		tableInfoStars.add(infoLabel).center().padBottom(20).expandX();
		tableInfoStars.row();
		
		Table tableStars = new Table();
		tableStars.defaults().width(50).height(50).padRight(10).padLeft(10);
		
		// Scores 1 to 3 show that many flags; any other score shows none. The same flag actors are
		// reused, and adding them to the new table moves them out of the old one.
		if(score == 1){ 
			tableStars.add(star1);
			
		} else if(score == 2){ 
			tableStars.add(star1);
			tableStars.add(star2);

		} else if(score == 3){
			tableStars.add(star1);
			tableStars.add(star2);
			tableStars.add(star3);
		}
		
		tableInfoStars.add(tableStars);
	}
}
