/*
 * Menu state for the credits screen. init builds the credits table and places its stack in this
 * state's stack. update and render do nothing here, so all behaviour comes from the table's
 * buttons.
 */
package com.brarorio.pixelsoldiers.state.menu.credits;

import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.state.menu.MenuState_State;

public class MenuState_State_Credits extends MenuState_State {
    public MenuState_State_Credits(MenuState menuState) {
        super(menuState);
    }

    @Override
    public void init() {
        MenuState_State_Credits_Table menuState_state_credits_table = new MenuState_State_Credits_Table(menuState);
        stack.add(menuState_state_credits_table.tableStack);
    }

    @Override
    public void update(double dt) {

    }

    @Override
    public void render() {

    }
}
