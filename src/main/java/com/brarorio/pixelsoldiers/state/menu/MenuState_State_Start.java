/*
 * The main start screen. init builds the play panel, the top icon row and the debug panel. The
 * logo, play and icon layers are stacked unless the debug settings hide the play buttons, and the
 * debug layer is added only when debug buttons are enabled. render and update do nothing, because
 * the button listeners inside the sub-tables handle all input.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.state.menu.tabledebug.MenuState_State_Start_TableDebug;

public class MenuState_State_Start extends MenuState_State {
	
	MenuState_State_Start_TablePlay tablePlay;
	MenuState_State_Start_TableTopMiniIcons tableTopMiniIcons;
	MenuState_State_Start_TableDebug menuStateStateStartTableDebug;

	Table tableContainer;
	
	public MenuState_State_Start(MenuState menuState){
		super(menuState);
	}
	
	@Override
	public void init() {
		tableContainer = new Table(Assets.skin);
		// All three sub-tables are built even when the debug checks below leave them out of the
		// stack.
		tableTopMiniIcons = new MenuState_State_Start_TableTopMiniIcons(menuState);
		tablePlay = new MenuState_State_Start_TablePlay(menuState);
		menuStateStateStartTableDebug = new MenuState_State_Start_TableDebug(menuState);
		
		if(!GameJP.getDebugJP().isHidePlayButtons()){
			stack.add(buildLogoTable());
			stack.add(tablePlay.tableContainer);
			stack.add(tableTopMiniIcons.tableContainer);
		}
		
		if(GameJP.getDebugJP().isShowDebugButtons()){
			stack.add(menuStateStateStartTableDebug.tableDebugContainer);
		}
	}

	public Table buildLogoTable() {
		ImageActorJp logoImage = new ImageActorJp();
		logoImage.setSprite(Assets.logo); 
		
		Table table = new Table(Assets.skin);
		table.setFillParent(true);
		// The logo is drawn at a third of its region size, so a 900×300 region becomes 300×100.
		// padBottom 450 pushes it above the centred play panel.
		table.add(logoImage).width(logoImage.getSprite().getRegionWidth() / 3)
		.height(logoImage.getSprite().getRegionHeight() / 3).padBottom(450);
		
		return table;
	}

	@Override
	public void render() {
	}

	@Override
	public void update(double dt) {
	}
}
