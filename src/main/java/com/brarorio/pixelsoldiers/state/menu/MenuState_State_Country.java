/*
 * Nation selection screen: init adds the country table and back button to the stack and may ask
 * for the player's name. Update handles Back, choosing where to return by how many campaigns the
 * country setup has.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.uihelpers.PlayerNameGrabber;

public class MenuState_State_Country extends MenuState_State{

    MenuState_State_Country_Table table;
    Table tableContainer;

    public MenuState_State_Country(MenuState menuState) {
        super(menuState);



    }

    @Override
    public void init() {

        tableContainer = new Table(Assets.skin);
        table = new MenuState_State_Country_Table(menuState);

        stack.add(table.tableStack);

        // Runs on every init, so the greeting can appear each time this screen is built while the
        // name is still blank.
        greetPlayer();


    }

    private void greetPlayer(){

        // Both conditions must hold: there is no stored player name and the game has greeting
        // switched on.
        boolean playerNameBlank = Settings.playerName.contentEquals("");
        boolean developerChoseTodDisplayGreeting = menuState.menuThisGame.greetPlayerThisGame();

        // The greeting and name input go through the state manager, which puts up message boxes
        // above the menu.
        StateManager stateManager = menuState.stateManager; //state to display message
        if (playerNameBlank && developerChoseTodDisplayGreeting){
            PlayerNameGrabber.createGreetPlayerMsgBoxAndGetNameInputBox(stateManager);
        }

    }

    @Override
    public void update(double dt) {

        if(menuState.postBox.getMessage()== MenuState_PostBox.Event_LIST.BACK_BUTTON_PRESSED){
            // With fewer than two campaigns there is nothing to choose, so the campaign is reset
            // to 0 and state 0 follows; with two or more, state 10 follows.
            if (GameJP.COUNTRY.getNumCampaigns() < 2){
                Settings.campaign = 0;
                menuState.menu_state_machine.changeState(0);
            }
            else {
                menuState.menu_state_machine.changeState(10);
            }
        }

        //handle events
        menuState.postBox.setMessageHandled();
    }

    @Override
    public void render() {

    }

}
