package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Artillery defence behaviour: same as attack, but uses the defence firing logic and checks for
 * targets on night turns too.
 */
public class ColonelArtilleryDefence implements BehaviorColonel {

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
        gameWorld.aiFireLogic.setDestinationForFiringPositionDEFENCE(unit);


        // Moves only when there are no targets and a hold location exists. Otherwise the unit
        // holds.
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
