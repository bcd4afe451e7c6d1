/*
 * Shows the shared unit-info table for the unit picked for info, filled from its XML entry and
 * current hp. Once the user asks to close it, it clears that selection and returns to the previous
 * mode.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.brarorio.pixelsoldiers.state.UnitInfoTableGlobal;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.UnitXml;

public class GameState_State_UnitInfo extends GameState_State {

	UnitInfoTableGlobal unitInfoTableGlobal;

	GameState_State_UnitInfo(GameState gameState)
	{
		super(gameState);
		// One table helper is created per state object and reused on each init.
		unitInfoTableGlobal = new UnitInfoTableGlobal();
	}

	@Override
	public void init() {
		Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedInfoUnit();
		UnitXml u = UnitXml.getUnitXmlFromXmlId(unit.getXmlId());
		unitInfoTableGlobal.buildNewTable(u, stack, unit.getHp());
	}

	@Override
	public void update(double delta) {
		// The close request is polled every update, and the info selection is cleared before
		// leaving the mode.
		if(unitInfoTableGlobal.isUserWantsToClose()) {
			gameState.gameWorld.unitSelectionLogic.unselectInfoUnit();
			gameState.changeModePrevious();
		}
	}
	
	@Override
	public void render() {
	}
	
	
	@Override
	public void exit() {
		
	}
}
