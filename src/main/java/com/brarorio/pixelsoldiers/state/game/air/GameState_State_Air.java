/*
 * Runs the air phase of the game by creating its collaborators and driving the logic each frame.
 * The constructor builds the logic, slots, overlay logic, entity container and table, passing each
 * this state so they can reach one another and the game through it. init resets the camera and
 * fling input on a human turn and sets logic state 1, but only the first time per instance. update
 * hands every frame to the logic. getAirActorsGroup finds the stage group that holds the actor
 * named "airfieldTable".
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_State;

public class GameState_State_Air extends GameState_State {

	/**
	 * The collaborators read the game through this field as gameState_state_air.gameState.
	 */
	GameState gameState;
	GameState_State_Air_Logic logic;
	GameState_State_Air_Logic_Slots slots;
	GameState_State_Air_Logic_EntityOverlays logicEntityOverlays;
	
	GameState_State_Air_Entity_Container airEntityContainer;
	GameState_State_Air_Table tableMain;
	//To stop it from resetting the cam position every loop
	private boolean isInitialized = false;
	
	public GameState_State_Air(GameState gameState) {
		super(gameState);
		this.gameState = gameState;
		logic = new GameState_State_Air_Logic(this);
		slots = new GameState_State_Air_Logic_Slots(this);
		logicEntityOverlays = new GameState_State_Air_Logic_EntityOverlays(this);

		airEntityContainer = new GameState_State_Air_Entity_Container(this);
		tableMain = new GameState_State_Air_Table(this);
	}

	@Override
	public void init() {
		
		//reset game cam and user panning input
		if(!isInitialized) {
			if(gameState.gameWorld.getTurnManager().isHumanTurn()) {
				gameState.gameStateRender.centreCamHelper.centreCamOnReset();
				gameState.gameStateInput.flingReset();
			}

			// Logic state 1 is set even on a non-human turn, where the camera is left alone.
			logic.setState(1);
			isInitialized = true;
		}
	}

	@Override
	public void update(double delta) {
		logic.update();
	}
	
	@Override
	public void render() {
	}

	/**
	 * Only top-level stage actors are scanned, but findActor searches each group's descendants.
	 * The first group holding "airfieldTable" wins, and null comes back if none does.
	 */
	Group getAirActorsGroup() {
		Stage stage = this.gameState.gameStateStage.getStage();
		for(int i = 0; i < stage.getActors().size; i++) {
			if(stage.getActors().get(i) instanceof Group) {
				Group g = (Group)stage.getActors().get(i);
				Actor a = g.findActor("airfieldTable");
				if(a != null) {
					return g;
				}
			}
		}
		return null;
	}
	
	@Override
	public void exit() {
	}

}
