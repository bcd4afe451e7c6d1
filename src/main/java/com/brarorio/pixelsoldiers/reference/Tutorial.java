/*
 * Drives the tutorial popups: each message type is an integer that maps to an XML text entry and a
 * sprite, shown through the game state's tutorial message stage. Requests arrive three ways:
 * scenario and turn triggers in openTutorialChecker, popups raised during play, and the menu,
 * which browses every tutorial in ORDER_ALL order with arrow buttons. Only one message is on
 * screen at a time. While activatedByForce or activatedByUser is set, further requests wait in a
 * FIFO queue that closedMessage drains before clearing both flags and switching the game mode.
 * Showing a message saves SettingsTutorialsRead, and each scenario trigger sets and saves its own
 * read flag.
 */
package com.brarorio.pixelsoldiers.reference;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.TutorialGameSpecific;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class Tutorial {
	
	
	// tutorial message types
	public static final int TUTORIAL_VICTORY_LOCATION = 1;
	/**
	 * Type codes accepted by setMessage and getTutorialText. Values outside 1 to 23, including 0,
	 * show nothing and give an empty string.
	 */
	public static final int TUTORIAL_UNIT_SELECTED = 2;
	public static final int TUTORIAL_LONG_PRESS = 3;
	public static final int TUTORIAL_REINFORCEMENTS = 4;
	public static final int TUTORIAL_RETREAT = 5;
	public static final int TUTORIAL_ATTACK  = 6;
	public static final int TUTORIAL_ZOOM = 7;
	public static final int TUTORIAL_DISORDER = 8;
	public static final int TUTORIAL_HILL = 9;
	public static final int TUTORIAL_LOS  = 10;
	public static final int TUTORIAL_RECOVER = 11;
	public static final int TUTORIAL_SHIP = 12;
	public static final int TUTORIAL_SKIRMISHER = 13;
	public static final int TUTORIAL_FLANKING = 14;
	public static final int TUTORIAL_ARTILLERY_TYPES = 15;
	public static final int TUTORIAL_INF_WEAPON = 16;
	public static final int TUTORIAL_CHARGE = 17;
	public static final int TUTORIAL_CHARGE_2 = 18;
	public static final int TUTORIAL_NIGHT = 19;
	public static final int TUTORIAL_VICTORY_LOCATION_DIAMOND = 20;
	public static final int TUTORIAL_TRENCH = 21;
	public static final int TUTORIAL_LEADERSHIP = 22;
	public static final int TUTORIAL_BREACH = 23; 
	
	 
	// sprite shown with each tutorial message
	static final Sprite TUTORIAL_VICTORY_LOCATION_SPRITE = Assets.victoryTutorial;  
	/**
	 * Static finals copy the Assets fields once, when this class is initialised, so Assets must be
	 * loaded before the class is first used. Several types share one image: LONG_PRESS and ZOOM
	 * use unitTutorial, CHARGE and CHARGE_2 use chargeTutorial, and NIGHT and DISORDER use
	 * disorderTutorial.
	 */
	static final Sprite TUTORIAL_UNIT_SELECTED_SPRITE =  Assets.unitSelectedTutorial;
	static final Sprite TUTORIAL_LONG_PRESS_SPRITE = Assets.unitTutorial; 
	static final Sprite TUTORIAL_REINFORCEMENTS_SPRITE =  Assets.reinforceTutorial;
	static final Sprite TUTORIAL_RETREAT_SPRITE = Assets.routTutorial;  
	static final Sprite TUTORIAL_ATTACK_SPRITE = Assets.attackTutorial;  
	static final Sprite TUTORIAL_ZOOM_SPRITE =  Assets.unitTutorial; 
	static final Sprite TUTORIAL_DISORDER_SPRITE =  Assets.disorderTutorial;  
	static final Sprite TUTORIAL_HILL_SPRITE =  Assets.hillTutorial;   
	static final Sprite TUTORIAL_LOS_SPRITE =   Assets.losTutorial;
	static final Sprite TUTORIAL_RECOVER_SPRITE =   Assets.recoverTutorial; 
	static final Sprite TUTORIAL_SHIP_SPRITE =   Assets.shipsTutorial;  
	static final Sprite TUTORIAL_SKIRMISHER_SPRITE =   Assets.skirmishCavalryTutorial; 
	static final Sprite TUTORIAL_FLANK_SPRITE =   Assets.flankingTutorial;  
	static final Sprite TUTORIAL_ARTILLERY_TYPES_SPRITE =   Assets.artWeaponTutorial;  
	static final Sprite TUTORIAL_INF_WEAPON_SPRITE =   Assets.infWeaponTutorial;   
	static final Sprite TUTORIAL_CHARGE_SPRITE =   Assets.chargeTutorial;   
	static final Sprite TUTORIAL_CHARGE_2_SPRITE =   Assets.chargeTutorial;   
	static final Sprite TUTORIAL_NIGHT_SPRITE =   Assets.disorderTutorial;  
	static final Sprite TUTORIAL_VICTORY_LOCATION_DIAMOND_SPRITE =   Assets.victoryDiamondTutorial;  
	static final Sprite TUTORIAL_TRENCH_SPRITE =   Assets.trenchTutorial; 
	static final Sprite TUTORIAL_LEADERSHIP_SPRITE =   Assets.leadershipTutorial;     
	static final Sprite TUTORIAL_BREACH_SPRITE =   Assets.breachTutorial;    
	
	/**
	 * Source of the world, turn manager, message stage and mode changes used below.
	 */
	GameState gameState;
	
// ------ set when a message was shown, so the read tutorials get saved
	boolean settingsTutorialsReadJustUpdated = false;
	
// -----tutorial variables
// tracks which message to go to next through nextMessage()
	int curMessage = 0;
	/**
	 * Index into ORDER_ALL for the menu's arrow navigation; openTutorialFromMenu resets it to 0.
	 */
	int curMessageInOrder = 0;
	/**
	 * Set when the tutorial was opened from the menu; closedMessage then returns to mode 1.
	 */
	boolean activatedByUser = false;
	/**
	 * Set by scenario triggers; closedMessage then returns to mode 6. While either flag is true,
	 * startTutorial queues new types instead of showing them.
	 */
	boolean activatedByForce = false;
	
	/**
	 * Supplies ORDER_ALL and the type arrays for each scenario and turn.
	 */
	TutorialGameSpecific tutorialGameSpecific;
	
	// all tutorials in display order
	int[] ORDER_ALL;
	
	// tutorials shown for each scenario and turn
	int[] SCENARIO_1_1_TUTORIALS;
	/**
	 * Each array lists the types shown on one scenario turn; the two digits are the scenario
	 * number and the turn number passed to getScenarioTurnTutorials.
	 */
	int[] SCENARIO_1_2_TUTORIALS;
	int[] SCENARIO_1_3_TUTORIALS;
	int[] SCENARIO_1_4_TUTORIALS;
	int[] SCENARIO_1_5_TUTORIALS;
	int[] SCENARIO_2_1_TUTORIALS;
	int[] SCENARIO_3_1_TUTORIALS;
	
	/**
	 * Types waiting to be shown, in request order; closedMessage removes one at a time from the
	 * front.
	 */
	ArrayList<Integer> queue;
	
	/**
	 * All type arrays are fetched once here and kept for the life of this object.
	 */
	public Tutorial(GameState gameState){
		this.gameState = gameState;
		queue = new ArrayList<Integer>();
		tutorialGameSpecific = new TutorialGameSpecific();
		
		ORDER_ALL = tutorialGameSpecific.getOrderAll();
		
		SCENARIO_1_1_TUTORIALS = tutorialGameSpecific.getScenarioTurnTutorials(1, 1);
		SCENARIO_1_2_TUTORIALS = tutorialGameSpecific.getScenarioTurnTutorials(1, 2);
		SCENARIO_1_3_TUTORIALS = tutorialGameSpecific.getScenarioTurnTutorials(1, 3);
		SCENARIO_1_4_TUTORIALS = tutorialGameSpecific.getScenarioTurnTutorials(1, 4);
		SCENARIO_1_5_TUTORIALS = tutorialGameSpecific.getScenarioTurnTutorials(1, 5);
		SCENARIO_2_1_TUTORIALS = tutorialGameSpecific.getScenarioTurnTutorials(2, 1);
		SCENARIO_3_1_TUTORIALS = tutorialGameSpecific.getScenarioTurnTutorials(3, 1);
		
	}
	
	
	
	
	/////// methods to display tutorial messages
	
	// use this method to get the text that goes into the label of the
	// message window
		String getTutorialText(int type){
			
			
			// Stays empty when the XML has no tutorialInfo child or the type is unknown, so
			// callers always get a non-null string.
			String string = "";
			
			if(Assets.tutorialXmlRoot.getChildByName("tutorialInfo")!=null){
				XmlReader.Element tutorialNameElement = Assets.tutorialXmlRoot.getChildByName("tutorialInfo");
				
					
					// The case labels are the literal values of the TUTORIAL_ constants, each
					// looked up under the constant's own name in the XML element.
					switch(type){
					case 1:																// the name of the tutorial in the xml
						string = tutorialNameElement.get("TUTORIAL_VICTORY_LOCATION");
					break;
					
					case 2:
						string = tutorialNameElement.get("TUTORIAL_UNIT_SELECTED");
					break;
					
					case 3:
						string = tutorialNameElement.get("TUTORIAL_LONG_PRESS");
					break;
					
					case 4:
						string = tutorialNameElement.get("TUTORIAL_REINFORCEMENTS");
					break;
					
					case 5:
						string = tutorialNameElement.get("TUTORIAL_RETREAT");
					break;
					
					case 6:
						string = tutorialNameElement.get("TUTORIAL_ATTACK");
					break;
					
					case 7:
						string = tutorialNameElement.get("TUTORIAL_ZOOM");
					break;
					
					case 8:
						string = tutorialNameElement.get("TUTORIAL_DISORDER");
					break;
					
					case 9:
						string = tutorialNameElement.get("TUTORIAL_HILL");
					break;
					
					case 10:
						string = tutorialNameElement.get("TUTORIAL_LOS");
					break;
					
					case 11:
						string = tutorialNameElement.get("TUTORIAL_RECOVER");
					break;
					
					case 12:
						string = tutorialNameElement.get("TUTORIAL_SHIP");
					break;
					
					case 13:
						string = tutorialNameElement.get("TUTORIAL_SKIRMISHER");
					break;
					
					case 14:
						string = tutorialNameElement.get("TUTORIAL_FLANKING");
					break;
					
					case 15:
						string = tutorialNameElement.get("TUTORIAL_ARTILLERY_TYPES");
					break;
					
					case 16:
						string = tutorialNameElement.get("TUTORIAL_INF_WEAPON");
					break;
					
					case 17:
						string = tutorialNameElement.get("TUTORIAL_CHARGE");
					break;
					
					case 18:
						string = tutorialNameElement.get("TUTORIAL_CHARGE_2");
					break;
					
					case 19:
						string = tutorialNameElement.get("TUTORIAL_NIGHT");
					break;
					
					case 20:
						string = tutorialNameElement.get("TUTORIAL_VICTORY_LOCATION_DIAMOND");
					break;
					
					case 21:
						string = tutorialNameElement.get("TUTORIAL_TRENCH");
					break;
					
					case 22:
						string = tutorialNameElement.get("TUTORIAL_LEADERSHIP");
					break;
					
					case 23:
						string = tutorialNameElement.get("TUTORIAL_BREACH");
					break;
					
					default:
					break;
				
				}
			}
			// A caret in the XML text marks a line break, and carriage returns become newlines
			// too. For example "A^B" gives "A\nB", while "A\r\nB" gives "A\n\nB".
			return string.replace("^","\n").replace("\r","\n");
		}
	
	// this method will provide the text and sprite for the messages displayed.
	// It's just a big long list of all the tutorials and their icon.
		void setMessage(int type){
			// Every known type ends in setStageLabel, which sets settingsTutorialsReadJustUpdated;
			// unknown types change nothing and so skip the save below.
			switch(type){
			case TUTORIAL_VICTORY_LOCATION:
				setStageLabel(TUTORIAL_VICTORY_LOCATION, TUTORIAL_VICTORY_LOCATION_SPRITE);
			break;
			
			case TUTORIAL_UNIT_SELECTED:
				
				setStageLabel(TUTORIAL_UNIT_SELECTED, TUTORIAL_UNIT_SELECTED_SPRITE);
			break;
			
			case TUTORIAL_LONG_PRESS:
				setStageLabel(TUTORIAL_LONG_PRESS, TUTORIAL_LONG_PRESS_SPRITE);
			break;
			
			case TUTORIAL_REINFORCEMENTS:
				setStageLabel(TUTORIAL_REINFORCEMENTS, TUTORIAL_REINFORCEMENTS_SPRITE);
			break;
			
			case TUTORIAL_RETREAT:
				setStageLabel(TUTORIAL_RETREAT, TUTORIAL_RETREAT_SPRITE);
			break;
			
			case TUTORIAL_ATTACK:
				setStageLabel(TUTORIAL_ATTACK, TUTORIAL_ATTACK_SPRITE);
			break;
			
			case TUTORIAL_ZOOM:
				setStageLabel(TUTORIAL_ZOOM, TUTORIAL_ZOOM_SPRITE);
			break;
			
			case TUTORIAL_DISORDER:
				setStageLabel(TUTORIAL_DISORDER, TUTORIAL_DISORDER_SPRITE);
			break;
			
			case TUTORIAL_HILL:
				setStageLabel(TUTORIAL_HILL, TUTORIAL_HILL_SPRITE);
			break;
			
			case TUTORIAL_LOS:
				setStageLabel(TUTORIAL_LOS, TUTORIAL_LOS_SPRITE);
			break;
			
			case TUTORIAL_RECOVER:
				setStageLabel(TUTORIAL_RECOVER, TUTORIAL_RECOVER_SPRITE);
			break;
			
			case TUTORIAL_SHIP:
				setStageLabel(TUTORIAL_SHIP, TUTORIAL_SHIP_SPRITE);
			break;
			
			case TUTORIAL_SKIRMISHER:
				setStageLabel(TUTORIAL_SKIRMISHER, TUTORIAL_SKIRMISHER_SPRITE);
			break;
			
			case TUTORIAL_FLANKING:
				setStageLabel(TUTORIAL_FLANKING, TUTORIAL_FLANK_SPRITE);
			break;
			
			case TUTORIAL_ARTILLERY_TYPES:
				setStageLabel(TUTORIAL_ARTILLERY_TYPES, TUTORIAL_ARTILLERY_TYPES_SPRITE);
			break;
			
			case TUTORIAL_INF_WEAPON:
				setStageLabel(TUTORIAL_INF_WEAPON, TUTORIAL_INF_WEAPON_SPRITE);
			break;
			
			case TUTORIAL_CHARGE:
				setStageLabel(TUTORIAL_CHARGE, TUTORIAL_CHARGE_SPRITE);
			break;
			
			case TUTORIAL_CHARGE_2:
				setStageLabel(TUTORIAL_CHARGE_2, TUTORIAL_CHARGE_2_SPRITE);
			break;
			
			case TUTORIAL_NIGHT:
				setStageLabel(TUTORIAL_NIGHT, TUTORIAL_NIGHT_SPRITE);
			break;
			
			case TUTORIAL_VICTORY_LOCATION_DIAMOND:
				setStageLabel(TUTORIAL_VICTORY_LOCATION_DIAMOND, TUTORIAL_VICTORY_LOCATION_DIAMOND_SPRITE);
			break;
			
			case TUTORIAL_TRENCH:
				setStageLabel(TUTORIAL_TRENCH, TUTORIAL_TRENCH_SPRITE);
			break;
			
			case TUTORIAL_LEADERSHIP:
				setStageLabel(TUTORIAL_LEADERSHIP, TUTORIAL_LEADERSHIP_SPRITE);
			break;
			
			case TUTORIAL_BREACH:
				setStageLabel(TUTORIAL_BREACH, TUTORIAL_BREACH_SPRITE);
			break;
			
			
			default:
			break;
			
			}
			
			// Saves once per displayed message, then clears the flag so the next call starts
			// fresh.
			if(settingsTutorialsReadJustUpdated){
				SettingsTutorialsRead.save();
				settingsTutorialsReadJustUpdated = false;
			}
		}
	
		// open tutorial as part of messages in the flow of the game.
		// opens the tutorials of the current scenario and turn the first time they are reached
		
		public boolean openTutorialChecker(){
			// Runs only outside skirmish mode and only on the human player's turn. Each block
			// below fires at most once, because it sets and saves its scenario's read flag.
			boolean openedTutorial = false; // only true if one was shown
			
			if(Settings.isSkirmish == false){
				// The turn number, compared below starting from 1.
				int currGame = gameState.gameWorld.getTurnManager().getCurrTurn();
				int humanCountry = gameState.gameWorld.level.getPlayerCountry();
				// Level numbers start at 0, so levelNum 0 is scenario one and 2 is scenario three.
				int levelNum = gameState.gameWorld.level.getLevelNum(humanCountry, gameState.gameWorld.level.getLevelName());
				if(gameState.gameWorld.getTurnManager().getCurrCountry()==humanCountry){
					if(SettingsTutorialsRead.scenario_1_1_tutorials_read == false){
						if(levelNum==0 && currGame == 1){ // scenario one and turn one
							for(int i = 0; i<SCENARIO_1_1_TUTORIALS.length; i++){
								// The first call happens while activatedByForce is still false, so
								// that type is shown at once; later calls in the loop are queued.
								// For example, with three types the first appears and two wait for
								// closedMessage. If the menu already set activatedByUser, all
								// three are queued.
								openTutorialPopup(SCENARIO_1_1_TUTORIALS[i], true);
								openedTutorial = true;
								activatedByForce = true;
							}
							// The flag is set and saved even when the array is empty. The trigger
							// is then spent, and openedTutorial stays false for that case.
							SettingsTutorialsRead.scenario_1_1_tutorials_read = true;
							SettingsTutorialsRead.save();
						}
					}
					if(SettingsTutorialsRead.scenario_1_2_tutorials_read == false){
						if(levelNum==0 && currGame == 2){ // scenario one and turn two
							for(int i = 0; i<SCENARIO_1_2_TUTORIALS.length; i++){
								openTutorialPopup(SCENARIO_1_2_TUTORIALS[i], true);
								openedTutorial = true;
								activatedByForce = true;
							}
							SettingsTutorialsRead.scenario_1_2_tutorials_read = true;
							SettingsTutorialsRead.save();
						}
					}
					if(SettingsTutorialsRead.scenario_1_3_tutorials_read == false){
						if(levelNum==0 && currGame == 3){ // scenario one and turn three
							for(int i = 0; i<SCENARIO_1_3_TUTORIALS.length; i++){
								openTutorialPopup(SCENARIO_1_3_TUTORIALS[i], true);
								openedTutorial = true;
								activatedByForce = true;
							}
							SettingsTutorialsRead.scenario_1_3_tutorials_read = true;
							SettingsTutorialsRead.save();
						}
					}
					if(SettingsTutorialsRead.scenario_1_4_tutorials_read == false){
						if(levelNum==0 && currGame == 4){ // scenario one and turn four
							for(int i = 0; i<SCENARIO_1_4_TUTORIALS.length; i++){
								openTutorialPopup(SCENARIO_1_4_TUTORIALS[i], true);
								openedTutorial = true;
								activatedByForce = true;
							}
							SettingsTutorialsRead.scenario_1_4_tutorials_read = true;
							SettingsTutorialsRead.save();
						}
					}
					if(SettingsTutorialsRead.scenario_1_5_tutorials_read == false){
						if(levelNum==0 && currGame == 5){ // scenario one and turn five
							for(int i = 0; i<SCENARIO_1_5_TUTORIALS.length; i++){
								openTutorialPopup(SCENARIO_1_5_TUTORIALS[i], true);
								openedTutorial = true;
								activatedByForce = true;
							}
							SettingsTutorialsRead.scenario_1_5_tutorials_read = true;
							SettingsTutorialsRead.save();
						}
					}
					if(SettingsTutorialsRead.scenario_2_1_tutorials_read == false){
						if(levelNum==1 && currGame == 1){ // scenario two and turn one
							for(int i = 0; i<SCENARIO_2_1_TUTORIALS.length; i++){
								openTutorialPopup(SCENARIO_2_1_TUTORIALS[i], true);
								openedTutorial = true;
								activatedByForce = true;
							}
							SettingsTutorialsRead.scenario_2_1_tutorials_read = true;
							SettingsTutorialsRead.save();
						}
					}
					if(SettingsTutorialsRead.scenario_3_1_tutorials_read == false){
						if(levelNum==2 && currGame == 1){ // scenario three and turn one
							for(int i = 0; i<SCENARIO_3_1_TUTORIALS.length; i++){
								openTutorialPopup(SCENARIO_3_1_TUTORIALS[i], true);
								openedTutorial = true;
								activatedByForce = true;
							}
							SettingsTutorialsRead.scenario_3_1_tutorials_read = true;
							SettingsTutorialsRead.save();
						}
					}
											
					
					
				}// end if curr country is human country
			}// end if is not skirmish		
			return openedTutorial;
		}
			
	// open tutorial from a popup from within the game. allow to queue
		public void openTutorialPopup(int type, boolean allowQueue){
			// With allowQueue false the request goes ahead only while a tutorial is already
			// active, where startTutorial will queue it. With nothing active it is dropped.
			if(activatedByForce || activatedByUser || allowQueue){
				// Arrow buttons are off for popups, so the player cannot browse away from queued
				// messages.
				gameState.gameStateStageTutorialMessage.setSetArrowButtonsDisabled(true);
				startTutorial(type);
			}
		}
		
	// open from the menu
		public void openTutorialFromMenu(){		
			// Arrows are enabled because the menu view browses the full ORDER_ALL list.
			gameState.gameStateStageTutorialMessage.setSetArrowButtonsDisabled(false);
			curMessageInOrder = 0; // reset
			// ORDER_ALL must have at least one element. The first entry is shown at once unless a
			// tutorial is already active, in which case it joins the queue.
			startTutorial(ORDER_ALL[0]);
			gameState.changeMode(9);
			// Set after startTutorial, so the check there still sees the earlier state.
			activatedByUser = true;
		}
		
	// open the tutorial. Only call this internally.
		void startTutorial(int type){
			// show directly when no tutorial is active, otherwise queue it
			if((activatedByForce==true || activatedByUser==true) == false){
				setMessage(type);
			}else queue.add(type);
		}
		
	////// for the cycling arrow buttons	////
		public void nextMessage(){
			curMessageInOrder ++;
			// Wraps around; with 23 entries, moving next from index 22 lands on 0.
			if(curMessageInOrder >= ORDER_ALL.length) curMessageInOrder = 0;
			int type = ORDER_ALL[curMessageInOrder];
			setMessage(type);
		}
		
		public void previousMessage(){
			curMessageInOrder --;
			// Wraps the other way: moving back from index 0 lands on the last entry.
			if(curMessageInOrder < 0) curMessageInOrder = ORDER_ALL.length-1;
			int type = ORDER_ALL[curMessageInOrder];
			setMessage(type);
		}
		
	// call this when a tutorial message is closed
		public void closedMessage(){
			// Shows the oldest queued type first, then removes it, so messages appear in request
			// order.
			if(queue.size()>0){ // if there are other tutorial messages queued
				setMessage(queue.get(0));
				queue.remove(0);
			}
			else{
				// Both flags are cleared inside this branch, so when both were set only mode 6 is
				// entered and the next test fails.
				if(activatedByForce){
					gameState.changeMode(6);
					activatedByForce = false; 
					activatedByUser = false;
				}
				// Reached only when the menu opened the tutorial and no scenario trigger ran. With
				// neither flag set, closing changes no mode.
				if(activatedByUser){
					gameState.changeMode(1);
					activatedByForce = false; 
					activatedByUser = false;
				}
			}
		}
	
	// shows the text and sprite of the given tutorial
		void setStageLabel(int type, Sprite sprite){
			// Fetches the text on each call, so the XML root must be loaded by then.
			gameState.gameStateStageTutorialMessage.setLabel(getTutorialText(type), sprite);
			// Records the shown type; nextMessage and previousMessage move by curMessageInOrder
			// instead.
			curMessage = type;
			// Tells setMessage to save SettingsTutorialsRead once this message is on screen.
			settingsTutorialsReadJustUpdated = true;
		}
	
}
