/*
 * Difficulty screen: init adds the difficulty table with a back button, and update sends Back to
 * menu state 2.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;

public class MenuState_State_Difficulty extends MenuState_State{

    MenuState_State_Difficulty_Table table;
    Table tableContainer;

    public MenuState_State_Difficulty(MenuState menuState) {
        super(menuState);



    }

    @Override
    public void init() {

        tableContainer = new Table(Assets.skin);
        table = new MenuState_State_Difficulty_Table(menuState);

        stack.add(table.tableStack);

    }


    @Override
    public void update(double dt) {

        // No setMessageHandled() here: the menu state machine marks the message handled after
        // this update.
        if(menuState.postBox.getMessage()== MenuState_PostBox.Event_LIST.BACK_BUTTON_PRESSED){
            // Back goes to state 2, the same state a country button click moves to.
            menuState.menu_state_machine.changeState(2);
        }

    }

    @Override
    public void render() {

    }

}
