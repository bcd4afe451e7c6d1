/*
 * Main menu state. On enter it builds the menu's helpers, the stage, one sandbox unit list per
 * policy and the input chain, starts the menu music and opens the menu sub-state machine. If the
 * stored version differs from the one in the what's-new data, it jumps to sub-state 9. Each update
 * advances that machine, the menu world and the in-app purchase updater, and checks debug
 * shortcuts that can load a game directly. Message boxes report back through resumeFromMessageBox,
 * which turns the chosen option and action code into a sub-state change, a game load, an app exit
 * or a post box event.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.game.Assets;
import com.brarorio.game.AssetsAmbience;
import com.brarorio.game.GameJP;
import com.brarorio.game.MenuThisGame;
import com.brarorio.pixelsoldiers.controls.ControllerSupport;
import com.brarorio.pixelsoldiers.controls.GlobalInputDesktop;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * Main menu state
 */

public class MenuState implements StateInterface {
    /**
     * Action codes passed back with a message box result; resumeFromMessageBox switches on them,
     * so each value must stay unique.
     */
    public static final int MESSAGE_BOX_ACTION_CONFIRM_NEWGAME = 0;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP = 1;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_NAME = 2;//for example, "are you sure that's your name?"
	public static final int MESSAGE_BOX_SKIRMISH_UNLOCK = 3; //means the user has been warned about skirmish unlock
	public static final int MESSAGE_BOX_SINGLE_BATTLE_LOAD_ASK = 4;//for example, "are you sure you want to start this new skirmish?"
	public static final int MESSAGE_BOX_SANDBOX_UNITS_BACK_ASK = 11;//are you sure you want to go back to the sandbox menu?
	public static final int MESSAGE_BOX_SANDBOX_UNITS_COUNTRY_CHANGE_ASK = 12;//are you sure you want to change the country you are playing with?

    public MenuState_Machine menu_state_machine;
    
    public StateManager stateManager;

	public MenuStateRender menuStateRender;
	MenuStateInput menuStateInput;
    public MenuStateStage menuStateStage;
    public double curInterpolation;

	MenuWorld menuWorld;
	MenuThisGame menuThisGame;
	public MenuState_PostBox postBox;
	public MenuState_OptionsChosen_Sandbox menuState_OptionsChosenSandbox;
	public MenuState_OptionsChosen_SingleBattle menuState_OptionsChosen_SingleBattle;

	MenuState_GameStateLoader_Sandbox gameStateLoader_sandbox;
	public MenuState_GameStateLoader gameStateLoader;

	MenuState_InAppPurchaseUpdate menuState_inAppPurchaseUpdate;

    /**
     * Two lists, one for each policy value 1 and 2, read through getSandboxUnitList.
     */
    private SandboxUnitList[] sandboxUnitList;

	float stateTime;

	InputMultiplexer inputMultiplexer;
	
	/**
	 * The input handler, renderer and menu game object are built once here, while everything else
	 * is rebuilt on each enter.
	 */
	public MenuState(StateManager stateManager) {
		menuStateInput = new MenuStateInput(this);
		menuStateRender = new MenuStateRender(this);
		menuThisGame = new MenuThisGame(this);
		this.stateManager = stateManager;
	}

    @Override
    public void enter() {
		menuState_inAppPurchaseUpdate = new MenuState_InAppPurchaseUpdate(this);

        sandboxUnitList = new SandboxUnitList[2];
        sandboxUnitList[0] = new SandboxUnitList(this);
        sandboxUnitList[1] = new SandboxUnitList(this);

		gameStateLoader = new MenuState_GameStateLoader(this);
		gameStateLoader_sandbox = new MenuState_GameStateLoader_Sandbox(this);
		menuStateStage = new MenuStateStage(this);
		menuState_OptionsChosenSandbox = new MenuState_OptionsChosen_Sandbox();
		menuState_OptionsChosen_SingleBattle = new MenuState_OptionsChosen_SingleBattle();

        postBox = new MenuState_PostBox();

		menuStateStage.setup();
		ControllerSupport.ControllerSupportToMenuState();

		inputMultiplexer = new InputMultiplexer();
		GlobalInputDesktop globalInputDesktop = new GlobalInputDesktop();
		// libGDX's InputMultiplexer hands each event to its processors in this order until one
		// handles it, so desktop global input comes before the stage, and gestures get only what
		// the stage leaves.
		inputMultiplexer.addProcessor(globalInputDesktop);
		inputMultiplexer.addProcessor(menuStateStage.getStage());
        inputMultiplexer.addProcessor(new GestureDetector(menuStateInput));
        Gdx.input.setInputProcessor(inputMultiplexer);

		Gdx.input.setCatchBackKey(true);

		menuWorld = new MenuWorld(this);

		Assets.playMusic(Assets.menuMusic, true);
		Assets.playMusic(Assets.marchIntro, true);
		Assets.marchIntro.setVolume(0.1f);

		menu_state_machine = new MenuState_Machine(this);
		menu_state_machine.changeState(0); // main menu

        //IF NEW VERSION THEN GO STRAIGHT TO WHATSNEWSTATE
        String currentVersionUsed = (Assets.whatsNewXmlRoot.getChildByName("changes") != null) ? Assets.whatsNewXmlRoot.getChildByName("changes").get("version") : "";
        if (!Settings.lastVersionUsed.contentEquals(currentVersionUsed)) {
            // The stored version is updated before the switch, so the what's-new sub-state opens
            // only once per version change.
            Settings.lastVersionUsed = currentVersionUsed;
			menu_state_machine.changeState(9); // what's new
        }
    }

    @Override
    public void exit() {
		// Stops both tracks started in enter, along with all ambience sounds.
		Assets.stopMusic(Assets.menuMusic);
		AssetsAmbience.stopAll();
		Assets.stopMusic(Assets.marchIntro);
    }

    @Override
    public void execute(double delta) {
		stateTime = (float) (stateTime + delta);
		menu_state_machine.update(delta);
        menuWorld.update(delta);
        menuState_inAppPurchaseUpdate.update();
        // Runs on every update; each debug request is reset to its default once read, so it acts
        // only once.
        debugGoStraightToGamestateMap();
    }

    private void debugGoStraightToOverWorld() {
        stateManager.fadeOut(0, stateManager.overworldState);
    }

    private void debugGoStraightToGamestateMap() {
        if (GameJP.getDebugJP().isContinueLastSave()) {
            GameJP.getDebugJP().setContinueLastSaveToDefault();
            // A fresh instance rescans the saves, since ContinueLastGame caches its scan per
            // instance.
            new ContinueLastGame().loadMostRecentSaveAndGoToGameState(gameStateLoader);
        } else if (GameJP.getDebugJP().getGoStraightToOverWorld()) {
            debugGoStraightToOverWorld();
            GameJP.getDebugJP().setGoStraightToOverWorldToDefault();
        } else {
            final int level = GameJP.getDebugJP().getGoStraightToCampaignMap();
            GameJP.getDebugJP().setGoStraightToGamestateMapToDefault();
            // A negative level means no request; otherwise the level is passed one lower, so level
            // 3 loads with 2.
            if (level >= 0) {
                final int country = GameJP.getDebugJP().getDebugStartCountry();
                gameStateLoader.loadNewCampaignGame(1, country, Settings.campaign, level - 1);
            }
        }
    }

    @Override
    public void render(double delta, double curInterpolation) {
		this.curInterpolation = curInterpolation;

		// Clamps negative interpolation to 0 in the public field that other menu parts can read.
		if (this.curInterpolation < 0) {
			this.curInterpolation = 0;
		}

		menuStateInput.update();

		menuStateStage.getStage().act();
		//**render
		menuStateRender.render();

		menu_state_machine.render();
    }

    @Override
    public void dispose() {
        // The stage exists only after enter has run, hence the null checks.
        if (menuStateStage != null && menuStateStage.getStage() != null) {
            menuStateStage.getStage().dispose();
        }
    }

    @Override
    public void resumeFromMessageBox(int selectedOption, int messageBoxAction) {
        // Reinstalls this state's input chain and back-key capture before acting on the result.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

		// Option 0 is treated as yes; any other index counts as no for every action below.
		boolean userSelectedYes = selectedOption == 0;
		switch (messageBoxAction) {
			case MESSAGE_BOX_ACTION_CONFIRM_NEWGAME:
				if (userSelectedYes) {
					Settings.setGameMode(1); // campaign
					menu_state_machine.changeState(5);
				}
				break;
			case MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP:
				if (userSelectedYes) {
					Gdx.app.exit();
				}
				break;
			case MESSAGE_BOX_ACTION_CONFIRM_NAME:
				break;
			case MESSAGE_BOX_SKIRMISH_UNLOCK:
                //does nothing as user just needs to read the message
				break;
			case MESSAGE_BOX_SINGLE_BATTLE_LOAD_ASK:
				if (userSelectedYes) {
                    gameStateLoader.loadExistingSingleBattleGame(menuState_OptionsChosen_SingleBattle.getPlayerCountry());
				}
				break;
			case MESSAGE_BOX_SANDBOX_UNITS_BACK_ASK:
				if (userSelectedYes) {
                    //user confirmed going back
					postBox.setMessage(MenuState_PostBox.Event_LIST.USER_CONFIRMED_GOING_BACK_TO_SANDBOX_MENU);
				}
				break;
			case MESSAGE_BOX_SANDBOX_UNITS_COUNTRY_CHANGE_ASK:
				if (userSelectedYes) {
					//user confirmed changing the country for the sandbox
					postBox.setMessage(MenuState_PostBox.Event_LIST.SANDBOX_COUNTRY_SWITCH);
				}
				break;
		}
    }

    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
	public void resize(int width, int height) {
		// Null before the first enter, when no stage exists yet.
		if (menuStateStage != null) {
			menuStateStage.getStage().getViewport().update(width, height, true);
		}
	}

	public void loadLevel(int country, int level) {
    }

    public SandboxUnitList getSandboxUnitList (int policyUsed) {
        // policyUsed is 1-based: policy 1 reads index 0 and policy 2 reads index 1; any other
        // value throws ArrayIndexOutOfBoundsException.
        return sandboxUnitList[policyUsed-1];
    }

    @Override
    public String getStateName() { return "MenuState"; }
}
