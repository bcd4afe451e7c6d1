/*
 * A menu state that shows the what's-new panel: init builds the panel helper and puts its stack on
 * the state's stack, and the panel's Ok button handles leaving, so render and update stay empty.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;

public class MenuState_State_WhatsNew extends MenuState_State  {
	
	MenuState_State_WhatsNew_Table table;
	Table tableContainer;

	public MenuState_State_WhatsNew(MenuState menuState) {
		super(menuState);
	}

	@Override
	public void init() {
		tableContainer = new Table(Assets.skin);
		
		table = new MenuState_State_WhatsNew_Table(menuState);
	
		stack.add(table.tableStack);
	}
	

	@Override
	public void render(){		
	}

	@Override
	public void update(double dt) {
	}
}
