/*
 * Keeps the aircraft actors for the air screen and places them on the airfield, in the hanger or
 * in the sky. setTableCoords must run before buildHanger, because the hanger is positioned from
 * the airfield table's stage coordinates. Both must run before placement, since location 1 reads
 * the hanger's position. buildAircraft adds each shown aircraft and its two labels to the stage,
 * and placeAircraftOnEnterState then gets each one a slot and coordinates.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class GameState_State_Air_Entity_Container extends Actor {

	GameState_State_Air gameState_state_air;
	Stage stage;
	
	/**
	 * These are the stage coordinates of each table's bottom-left corner, truncated to int; they
	 * stay 0 until setTableCoords runs.
	 */
	int airfieldTable_pos_x;
	int airfieldTable_pos_y;
	int skyTable_pos_x;
	int skyTable_pos_y;
	int battlefieldTable_pos_x;
	int battlefieldTable_pos_y;
	
	GameState_State_Air_Entity_Hanger hanger;
	
	/**
	 * This list holds only the aircraft shown this turn, in level order, and it is appended to on
	 * each build.
	 */
	ArrayList<GameState_State_Air_Entity_Unit> aircraftEntities;
	
	public GameState_State_Air_Entity_Container(GameState_State_Air gameState_state_air) {
		this.gameState_state_air = gameState_state_air;
		stage = gameState_state_air.gameState.gameStateStage.getStage();
		aircraftEntities = new ArrayList<GameState_State_Air_Entity_Unit>();
	}
	
	void buildAircraft() {

		// Dead units are skipped, so they get no actor, no labels and no slot.
		List<Unit> units = gameState_state_air.gameState.gameWorld.level.getAirUnits();
		
		for(int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			//Skip dead units, so they are not the entity
			if(unit.isDead())
			{
				continue;
			}
			GameState_State_Air_Entity_Unit airContainer = new GameState_State_Air_Entity_Unit(gameState_state_air, unit);

			//Only want planes for players country
			boolean planeBelongsToHumanItsTurn = airContainer.isPlaneBelongToActiveHumanCountry();

			//Aircraft at location 2 are shown regardless of country
			if(unit.getAirLocation() == 2)
			{
				planeBelongsToHumanItsTurn = true;
			}

			if(planeBelongsToHumanItsTurn)
			{
				aircraftEntities.add(airContainer);
				// The labels are added as separate stage actors rather than as children of the
				// aircraft actor.
				stage.addActor(airContainer);
				stage.addActor(airContainer.labelRecectCasualtiesAndRecovered);
				stage.addActor(airContainer.labelLowFuel);
			}
		}
	}

	void placeAircraftOnEnterState() {
		for(int i = 0; i < aircraftEntities.size(); i++) {
			GameState_State_Air_Entity_Unit entity = aircraftEntities.get(i);
			// This goes through the state's container field, which is this object when it was
			// built by GameState_State_Air.
			gameState_state_air.airEntityContainer.placeThisAirEntityUnitActorAtItsLocation(entity);
		}
	}
	
	void buildHanger() {
		hanger = new GameState_State_Air_Entity_Hanger(gameState_state_air, airfieldTable_pos_x, airfieldTable_pos_y);
		stage.addActor(hanger);
	}
	
	void setTableCoords() {
		Group group = gameState_state_air.getAirActorsGroup();
		
		// This throws if getAirActorsGroup returned null, so the air table must already be on the
		// stage.
		Table airfieldTable = (Table)group.findActor("airfieldTable");
		// Local (0,0) is the table's bottom-left corner, so this gives its origin in stage
		// coordinates.
		Vector2 v = airfieldTable.localToStageCoordinates(new Vector2(0, 0));
		
		airfieldTable_pos_x = (int) v.x;
		airfieldTable_pos_y = (int) v.y;
		
		Table skyTable = (Table)group.findActor("skyTable");
		Vector2 skyTablePos = skyTable.localToStageCoordinates(new Vector2(0, 0));
		
		skyTable_pos_x = (int) skyTablePos.x;
		skyTable_pos_y = (int) skyTablePos.y;
		
		Table battlefieldTable = (Table)group.findActor("battlefieldTable");
		Vector2 battlefieldTablePos = battlefieldTable.localToStageCoordinates(new Vector2(0, 0));
		
		battlefieldTable_pos_x = (int) battlefieldTablePos.x;
		battlefieldTable_pos_y = (int) battlefieldTablePos.y;
		
	}
	
	void placeThisAirEntityUnitActorAtItsLocation(GameState_State_Air_Entity_Unit entity) {
		int airLocation = entity.getAirLocation();
		// The slot index is taken here for every location, including the sky, and the owner flag
		// is passed along with the entity id.
		int slot = gameState_state_air.slots.placeAirEntityUnitInNextAvailableSpot(airLocation, entity.getId(), entity.isPlaneBelongToActiveHumanCountry());
		switch(airLocation) {
		case 0:
			// Airfield slots are 100 apart in a row; slot 2 with the table at (40,60) gives
			// (250,70).
			entity.setAirLocationCoords(airfieldTable_pos_x + (slot*100) + 10, airfieldTable_pos_y + 10);
			break;
		case 1:
			//TODO: make this a constant somewhere
			int x = (int) hanger.getX() + (slot*100) + 35;
			int y = (int) hanger.getY() - 25;
			entity.setAirLocationCoords(x, y);
			break;
		case 2:

			// The owner flag is negated, so aircraft not belonging to the active human country get
			// the other side's sky positions. Locations other than 0, 1 and 2 get no coordinates.
			entity.setAirLocationCoords(gameState_state_air.slots.getSkySlotPositionX(slot, !entity.isPlaneBelongToActiveHumanCountry()),
					gameState_state_air.slots.getSkySlotPositionY(slot, !entity.isPlaneBelongToActiveHumanCountry()));

			break;
		}
	}
}
