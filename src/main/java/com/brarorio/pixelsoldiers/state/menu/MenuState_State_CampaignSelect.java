/*
 * Campaign selection screen: init puts the campaign table and its back button into the stack, and
 * update acts only on Back.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;

public class MenuState_State_CampaignSelect extends MenuState_State{

    MenuState_State_CampaignSelect_Table table;
    Table tableContainer;

    public MenuState_State_CampaignSelect(MenuState menuState) {
        super(menuState);



    }

    @Override
    public void init() {

        tableContainer = new Table(Assets.skin);
        table = new MenuState_State_CampaignSelect_Table(menuState);

        stack.add(table.tableStack);

    }


    @Override
    public void update(double dt) {

        // Any other message in the post box, Back included, is cleared right after this check
        // without being acted on.
        if(menuState.postBox.getMessage()== MenuState_PostBox.Event_LIST.BACK_BUTTON_PRESSED){
            menuState.menu_state_machine.changeState(0);
        }

        //handle events
        menuState.postBox.setMessageHandled();
    }

    @Override
    public void render() {

    }

}
