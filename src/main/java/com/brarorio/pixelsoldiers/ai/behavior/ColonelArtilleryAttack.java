package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Artillery attack behaviour: fires when it can, otherwise follows hold-location waypoints.
 */
public class ColonelArtilleryAttack implements BehaviorColonel {

    GameWorld gameWorld;
    Unit unit;

    @Override
    public void enter(Colonel colonel) {
        this.gameWorld = colonel.gameState.gameWorld;
        this.unit = colonel.getUnit();
    }

    @Override
    public void execute(Colonel colonel) {
        //get a look at if there are any targets we can fire at.
        if (!gameWorld.getTurnManager().isNightTurn()) {
            gameWorld.aiFireLogic.setDestinationForFiringPosition(unit);
        }
        // Waypoints are only followed when there is nothing to shoot at. A unit without a hold
        // location stays put.
        if (unit.getTargetLocations().size() < 1) {
            if (unit.getAiHoldLocation() != null) {
                int currTurn = gameWorld.getTurnManager().getCurrTurn();
                //if we have a waypoint this turn, or we're outside of the bounds of the defence, go to waypoint
                if (unit.getAiHoldLocation().getGoto(currTurn) != -1 || !gameWorld.aiUnitDefenceLogic.isUnitWithinBoundsOfAHL(unit)) {
                    gameWorld.aiWaypointUnitLogic.assignTileUsingAiHoldWayPoint(unit);
                    //else, stay at this location. Do nothing
                }
            }
        }
    }

    @Override
    public void exit(Colonel colonel) {

    }
}
