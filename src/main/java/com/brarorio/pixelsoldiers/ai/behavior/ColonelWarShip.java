package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Warship behaviour: fires by day, then follows waypoints or guards its hold location.
 */
public class ColonelWarShip implements BehaviorColonel {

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
            // No firing position is sought at night.
            gameWorld.aiFireLogic.setDestinationForFiringPosition(unit);
        }

        // The hold-location step runs after firing, so whatever destination it sets replaces the
        // firing destination.
        if (unit.getAiHoldLocation() != null) {
            int currTurn = gameWorld.getTurnManager().getCurrTurn();
            if (unit.getAiHoldLocation().getGoto(currTurn) != -1 || !gameWorld.aiUnitDefenceLogic.isUnitWithinBoundsOfAHL(unit)) {
                //waypoint this turn, or outside of the bounds of the defence: go to waypoint
                gameWorld.aiWaypointUnitLogic.assignTileUsingAiHoldWayPoint(unit);
            } else {
                //no waypoint but in range: stay by the defence pos
                gameWorld.aiUnitDefenceLogic.setDestinationToDefendAiHold(unit);
            }
        }

    }

    @Override
    public void exit(Colonel colonel) {

    }
}
