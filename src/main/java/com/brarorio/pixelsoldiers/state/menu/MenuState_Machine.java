/*
 * Tracks the active menu screen by mode id and passes update and render calls to the
 * MenuState_State built for that mode. Each changeState call creates a fresh state object,
 * rebuilds the stage with that state's actor stack, and routes input only to the stage. The post
 * box message is marked handled after every update, so a posted message is seen for a single
 * update of the current state.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.InputMultiplexer;
import com.brarorio.pixelsoldiers.state.menu.credits.MenuState_State_Credits;

public class MenuState_Machine {

    /**
     * -1 means no mode yet. After the first changeState, modePrev is still -1, so
     * goToPreviousState has no effect until a second change.
     */
    private int modePrev = -1;
    private int modeCurr = -1;

    MenuState menuState;
    private MenuState_State menuState_state_current;

    public MenuState_Machine(MenuState _menuState) {
        menuState = _menuState;
    }

    public void update(double delta) {
        if (menuState_state_current != null) {
            menuState_state_current.update(delta);
        }
        menuState.postBox.setMessageHandled();
    }

    public void render() {
        // The stage is drawn first, then the state's own render on top of it.
        menuState.menuStateStage.getStage().draw();
        if (menuState_state_current != null) {
            menuState_state_current.render();
        }
    }

    /**
     * Goes back only one step: returning sets modePrev to the mode just left, so repeated calls
     * toggle between two modes. Example: START, then COUNTRY, then back gives START with modePrev
     * COUNTRY.
     */
    public void goToPreviousState() {
        if (modePrev != -1) {
            changeState(modePrev);
        }
    }

    public void changeState(int newState) {

        // Asking for the current mode again changes nothing: the state is not rebuilt and modePrev
        // is kept.
        if (modeCurr == newState) return;

        modePrev = modeCurr;
        modeCurr = newState;

        MenuStateStage menuStateStage = menuState.menuStateStage;
        InputMultiplexer inputMultiplexer = menuState.inputMultiplexer;

        switch (newState) {
            case MenuStateStage.MODE_START:
                menuState_state_current = new MenuState_State_Start(menuState);
                break;
            case MenuStateStage.MODE_COUNTRY:
                menuState_state_current = new MenuState_State_Country(menuState);
                break;
            case MenuStateStage.MODE_LOAD_SAVE:
                menuState_state_current = new MenuState_State_LoadSave(menuState);
                break;
            case MenuStateStage.MODE_CREDITS:
                menuState_state_current = new MenuState_State_Credits(menuState);
                break;
            case MenuStateStage.MODE_SINGLE_BATTLE:
                menuState_state_current = new MenuState_State_SingleBattle(menuState);
                break;
            case MenuStateStage.MODE_DIFFICULTY:
                menuState_state_current = new MenuState_State_Difficulty(menuState);
                break;
            case MenuStateStage.MODE_SANDBOX:
                menuState_state_current = new MenuState_State_Sandbox(menuState);
                break;
            case MenuStateStage.MODE_WHATS_NEW:
                menuState_state_current = new MenuState_State_WhatsNew(menuState);
                break;
            case MenuStateStage.MODE_CAMPAIGN:
                menuState_state_current = new MenuState_State_CampaignSelect(menuState);
                break;
            case MenuStateStage.MODE_WAIT_FOR_IN_APP_PURCHASE_TO_RESOLVE:
                menuState_state_current = new MenuState_State_Dlc(menuState);
                break;
            // An unknown id builds the start screen, but modeCurr keeps the unknown id.
            default:
                menuState_state_current = new MenuState_State_Start(menuState);
                break;
        }

        // init runs before the state's stack is taken, so the state is set up before its actors go
        // onto the cleared stage.
        menuState_state_current.init();

        menuStateStage.getStage().clear();
        menuStateStage.getStage().addActor(menuState_state_current.getStack());

        // Clearing the multiplexer removes every earlier processor, leaving the menu stage as its
        // only input target.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(menuStateStage.getStage());

    }

    public int getMode() {
        return modeCurr;
    }

}
