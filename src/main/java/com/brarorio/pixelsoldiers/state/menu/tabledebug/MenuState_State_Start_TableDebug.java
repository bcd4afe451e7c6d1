/*
 * Builds a libGDX scene2d debug overlay for the start menu: one column of level-jump buttons per
 * playable country, plus a grid of cheat and toggle buttons in the bottom right. The constructor
 * reads the current campaign's level data, then builds the level columns before the other grid,
 * and both go into tableDebugContainer, which fills its parent. Each level button stores its
 * country index and full level title in its actor name, and a click parses that back to start a
 * new campaign game at the difficulty chosen on the overlay. Most toggles flip a flag on the
 * shared debug object and then rewrite their own label from the flag's new value, while the unlock
 * buttons write straight into static Settings arrays.
 */
package com.brarorio.pixelsoldiers.state.menu.tabledebug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.managers.DesktopDistributionMode;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.state.menu.MenuStateStage;
import com.brarorio.pixelsoldiers.xml.TutorialXml;

public class MenuState_State_Start_TableDebug {
	/**
	 * Root table of the overlay; it fills its parent, and the debugOff button only hides it rather
	 * than removing it.
	 */
	public Table tableDebugContainer;
	/**
	 * Default cell width and height for every cell of both the level columns and the other-button
	 * grid.
	 */
	public static final float BUTTONS_W = 200;
	public static final float BUTTONS_H = 70;
	/**
	 * Maximum characters of a level title shown on a level button; for example country "France"
	 * and level "Waterloo" give the text "Fra:Waterlo".
	 */
	public static final int BUTTONS_STRING_LENGTH = 7;
	
	Level level;
	MenuState menuState;
	MenuStateStage menuStage;
	TextButtonJP soundButton;
	TextButtonJP levelCheckerButton;
	TextButtonJP markAllTutorialPopupsReadButton;
	TextButtonJP debugLevelButtonsDifficultyButton;
	//debugLevelButtonsDifficulty, -1 = easier, 0 = easy, 1 = normal, 2 = hard
	int debugLevelButtonsDifficulty=1;

	private TextButtonJP oneTurnBattlesButton;
	private TextButtonJP overWorldButton;
	private TextButtonJP playerAlwaysWinButton;
	/**
	 * Set from the country count in the constructor before setupLevelButtons runs, since it bounds
	 * that method's loop.
	 */
	int numCountriesPlayable;
	
	public MenuState_State_Start_TableDebug(MenuState menuState) {
		this.menuState = menuState;
		// Level data for the campaign selected when the overlay is built; gotoLevel later uses it
		// to turn a level title back into a level number.
		this.level = GameJP.getLevelsThisGame(Settings.campaign);
		this.menuStage = menuState.menuStateStage;
		
		tableDebugContainer = new Table(Assets.skin);
		tableDebugContainer.setFillParent(true);
		
		this.numCountriesPlayable = GameJP.COUNTRY.getNumCountries();
		// Level columns are added to the container first, so they sit to the left of the
		// other-button grid in the same row.
		setupLevelButtons();
		setupOtherButtons();
	}
	
	void setupLevelButtons() {
		for (int faction=0; faction<numCountriesPlayable;faction++) {
			// Each country gets its own single-column table, one button per row.
			Table table = new Table(Assets.skin);
			table.defaults().width(BUTTONS_W).height(BUTTONS_H);
			String[] levelOrder = level.getCampaignLevelOrder(faction);
			String countryShortName = GameJP.COUNTRY.getCountryNameString()[faction];
			// Country names longer than three characters are cut to their first three for the
			// button prefix.
			if (countryShortName.length() > 3) {
				countryShortName = countryShortName.substring(0, 3);
			}
			// This loop variable shadows the level field, so inside the loop "level" is the title
			// string, not the level data.
			for (String level : levelOrder) {
				String buttonText = countryShortName + ":";
				if (level.length() > BUTTONS_STRING_LENGTH)
					buttonText += level.substring(0, BUTTONS_STRING_LENGTH);
				else
					buttonText += level;
				TextButtonJP b = new TextButtonJP(buttonText, Assets.textButtonStyle);
				// name encodes country index and full level title for gotoLevel
				b.setName(faction + "XXX" + level);
				table.add(b);
				table.row();
				b.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y){
						Assets.playSound(Assets.clickSound);
						gotoLevel(event.getTarget().getName());
					}
				});
			}
			// The buttons and listeners are built either way; the hide flag only decides whether
			// the column is added to the container.
			if (GameJP.getDebugJP().isHidePlayButtons()==false) {
				tableDebugContainer.add(table).expandY().left();
			}
		}
	}
	
	/**
	 * Splits a name such as "2XXXSomeTitle" into country index 2 and title "SomeTitle", asks the
	 * level data for that title's number, and starts a new campaign game with the overlay's
	 * current difficulty value (-1 to 2).
	 */
	private void gotoLevel(String nameString) {
		int countryIndexToUse = Integer.parseInt(nameString.split("XXX")[0]);
		String levelTitleFull = nameString.split("XXX")[1];
		int levelNum = level.getLevelNum(countryIndexToUse, levelTitleFull);
		menuState.gameStateLoader.loadNewCampaignGame(debugLevelButtonsDifficulty, countryIndexToUse,Settings.campaign,levelNum);
	}

	void setupOtherButtons() {
		soundButton = new TextButtonJP("sound", Assets.textButtonStyle);
		soundButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				// Music, ambience and sound effects are switched together as one flag set, and the
				// label shows the state after the click; before the first click it just reads
				// "sound".
				if (Settings.musicEnabled==true) {
					Assets.stopMusic(Assets.menuMusic);
					Assets.stopMusic(Assets.marchIntro);
					Settings.musicEnabled=false;
					Settings.ambienceEnabled=false;
					Settings.soundEffectsEnabled=false;
					soundButton.setText("all sounds\noff");
				} else {
					Assets.playMusic(Assets.menuMusic,true);
					Assets.playMusic(Assets.marchIntro,true);
					Settings.musicEnabled=true;
					Settings.ambienceEnabled=true;
					Settings.soundEffectsEnabled=true;
					soundButton.setText("all sounds\non");
				}
			}
		});
		
		TextButtonJP unlockHardButton = new TextButtonJP("unlock hard", Assets.textButtonStyle);
		unlockHardButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				// Marks both hard and normal completion for every country and campaign pair.
				for(int country=0;country<GameJP.COUNTRY.getNumCountries();country++) {
					for (int campaignIndex=0; campaignIndex<GameJP.COUNTRY.getNumCampaigns();campaignIndex++) {
						Settings.campaignCompleteHard[country][campaignIndex] = true;
						Settings.campaignCompleteNormal[country][campaignIndex] = true;
					}
				}
				
			}
		});
		
		levelCheckerButton = new TextButtonJP("levelChecker\n" + GameJP.getDebugJP().isLevelCheckerActivated(), Assets.textButtonStyle );
		levelCheckerButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				GameJP.getDebugJP().setLevelCheckerActivated(true);
				levelCheckerButton.setText("levelChecker\n" + GameJP.getDebugJP().isLevelCheckerActivated());
			}
		});
		
		TextButtonJP debugOffButton = new TextButtonJP("debugOff", Assets.textButtonStyle);
		debugOffButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				// Hiding keeps the table and its listeners in place, so it can be shown again by
				// whoever holds tableDebugContainer.
				tableDebugContainer.setVisible(false);
			}
		});
		
		TextButtonJP quitButton = new TextButtonJP("Quit", Assets.textButtonStyle);
		quitButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				Gdx.app.exit();
			}
		});
		
		TextButtonJP unlockAllButton = new TextButtonJP("Unlock All\nHis-Battles", Assets.textButtonStyle);
		unlockAllButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				for (int i=0; i<GameJP.COUNTRY.getNumCountries(); i++) {
					// Writes 99 for every country, whatever the real number of levels.
					Settings.highestLevelUnlocked[i]=99;
				}
			}
		});
		
		oneTurnBattlesButton = new TextButtonJP("OneTurnBattles\n"+ GameJP.getDebugJP().isOneTurnLevels(), Assets.textButtonStyle);
		oneTurnBattlesButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				// Same pattern as the other toggles: flip the debug flag, then rebuild the label
				// from the flag's new value.
				if (GameJP.getDebugJP().isOneTurnLevels())
					GameJP.getDebugJP().setOneTurnLevels(false);
				else
					GameJP.getDebugJP().setOneTurnLevels(true);
				oneTurnBattlesButton.setText("OneTurnBattles\n"+ GameJP.getDebugJP().isOneTurnLevels());
			}
		});
		
		overWorldButton = new TextButtonJP("OverWorld", Assets.textButtonStyle);
		overWorldButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				overWorldButtonClicked();
			}
		});
		
		// Declared final so the anonymous listener below can reference the button to update its
		// label.
		final TextButtonJP aiPlaysAllButton = new TextButtonJP("AiPlaysAll\n"+ GameJP.getDebugJP().isAiPlaysAll(), Assets.textButtonStyle);
		aiPlaysAllButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				if (GameJP.getDebugJP().isAiPlaysAll())
					GameJP.getDebugJP().setAiPlaysAll(false);
				else 
					GameJP.getDebugJP().setAiPlaysAll(true);
				
				aiPlaysAllButton.setText("AiPlaysAll\n" + GameJP.getDebugJP().isAiPlaysAll());
			}
		});
		
		this.markAllTutorialPopupsReadButton = new TextButtonJP("mark Tutorials\nRead" , Assets.textButtonStyle);
		this.markAllTutorialPopupsReadButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);			
				// Each tutorial index is looked up; null entries are skipped, and the read list is
				// saved once per tutorial marked.
				int numTuts = TutorialXml.getNumTutorials();
				for (int i=0; i<numTuts; i++) {
					TutorialXml tutorialTemp = TutorialXml.getTutorialFromIndex(i);
					if (tutorialTemp!=null) {
						SettingsTutorialsRead.setRead(tutorialTemp.getKey());
						SettingsTutorialsRead.save();
					}
				}
			}
		});
		
		playerAlwaysWinButton = new TextButtonJP("PlyrAlwaysWin\n" + GameJP.getDebugJP().isPlayerAlwaysWin(), Assets.textButtonStyle);
		playerAlwaysWinButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				if (GameJP.getDebugJP().isPlayerAlwaysWin())
					GameJP.getDebugJP().setPlayerAlwaysWin(false);
				else 
					GameJP.getDebugJP().setPlayerAlwaysWin(true);
				playerAlwaysWinButton.setText("PlyrAlwaysWin\n" + GameJP.getDebugJP().isPlayerAlwaysWin());
			}
		});
		
		final TextButtonJP borderlessWindowButton = new TextButtonJP("Borderless\nWindow\n" + GameJP.getDebugJP().isDesktopBorderlessWindow(), Assets.textButtonStyle);
		borderlessWindowButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				if (GameJP.getDebugJP().isDesktopBorderlessWindow())
					GameJP.getDebugJP().setDESKTOP_BORDERLESS(false);
				else 
					GameJP.getDebugJP().setDESKTOP_BORDERLESS(true);
				borderlessWindowButton.setText("BorderlessWindow\n" + GameJP.getDebugJP().isDesktopBorderlessWindow());
				// The new borderless setting is applied to the window at once, not just stored.
				GameJP.getPlatformHandler().setVideoMode(GameJP.getDebugJP().isDesktopBorderlessWindow());
			}
		});
		
		//debugLevelButtonsDifficulty, -1 = easier, 0 = easy, 1 = normal, 2 = hard
		debugLevelButtonsDifficulty = 1;
		// Starting label matches the reset value 1 (normal) set just above.
		this.debugLevelButtonsDifficultyButton = new TextButtonJP("debug diff\nNORMAL", Assets.textButtonStyle);
		debugLevelButtonsDifficultyButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playSound(Assets.clickSound);
				
				// cycles easier -> easy -> normal -> hard -> easier
				switch(debugLevelButtonsDifficulty) {
				// A value outside -1 to 2 matches no case and stays unchanged; the field is only
				// written here, at its declaration and by the reset before this button is made.
				case -1:
					debugLevelButtonsDifficulty = 0;
					debugLevelButtonsDifficultyButton.setText("debug diff\nEASY");
					break;
				case 0:
					debugLevelButtonsDifficulty = 1;
					debugLevelButtonsDifficultyButton.setText("debug diff\nNORMAL");
					break;
				case 1:
					debugLevelButtonsDifficulty = 2;
					debugLevelButtonsDifficultyButton.setText("debug diff\nHARD");
					break;
				case 2:
					debugLevelButtonsDifficulty = -1;
					debugLevelButtonsDifficultyButton.setText("debug diff\nEASIER");
					break;
				}
			}
		});
		
		// Two-column grid: each row() call closes a pair, so buttons appear in the order added,
		// left then right.
		Table table = new Table(Assets.skin);
		table.defaults().width(BUTTONS_W).height(BUTTONS_H);
		table.add(debugOffButton);
		table.add(markAllTutorialPopupsReadButton);
		table.row();
		table.add(unlockHardButton);
		table.add(this.debugLevelButtonsDifficultyButton);
		table.row();
		
		table.add(this.playerAlwaysWinButton);
		table.add(borderlessWindowButton);
		
		table.row();
		table.add(quitButton);
		table.add(unlockAllButton);
		
		table.row();
		table.add(oneTurnBattlesButton);
		table.add(soundButton);
		table.row();
		
		// aiPlaysAll sits alone in the last standard row; the personal rows, when added, start
		// below it.
		table.add(aiPlaysAllButton);

		if (DesktopDistributionMode.isPersonal())
			addPersonalDebugButtons(table);
		// expand with bottom and right pushes the grid to the lower right corner of the container.
		tableDebugContainer.add(table).expand().bottom().right();
	}
	
	private void overWorldButtonClicked() {
		Loggy.Log(0, "overWorldButtonClicked");
		// Fades the menu out into the overworld state held by the state manager.
		menuState.stateManager.fadeOut(0, menuState.stateManager.overworldState);
	}
	
	/**
	 * Only called in personal distribution mode, so the levelChecker and overWorld buttons are
	 * always created but only placed on screen here; the header label spans both grid columns.
	 */
	private void addPersonalDebugButtons(Table table) {
		table.row();
		table.add(new Label("Personal Debugs", Assets.labelStyle)).colspan(2);
		table.row();
		table.add(this.levelCheckerButton);

		
		// The campaign switch button receives this overlay so it can act on it.
		table.add(new ButtonCampaignSwitch(this));

		table.row();
		table.add(this.overWorldButton);
	}
}
