package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Hold behaviour: follows waypoints or guards its hold location, then may be sent to a victory
 * location instead.
 */
public class ColonelInfantryCavalryAiHold implements BehaviorColonel {
    GameWorld gameWorld;
    Unit unit;

    @Override
    public void enter(Colonel colonel) {
        this.gameWorld = colonel.gameState.gameWorld;
        this.unit = colonel.getUnit();
        // getAiHoldLocation is used without a null check, so units given this behaviour must have
        // a hold location.
        colonel.setBehaviorCode(0);
    }

    @Override
    public void execute(Colonel colonel) {
        int currTurn = gameWorld.getTurnManager().getCurrTurn();
        GameJP.Log("execute " + unit.getPosition().x + "," + unit.getPosition().y);
        if(unit.getAiHoldLocation().getGoto(currTurn) != -1 || !gameWorld.aiUnitDefenceLogic.isUnitWithinBoundsOfAHL(unit)){
            //waypoint this turn, or outside of the bounds of the defence: go to waypoint
            gameWorld.aiWaypointUnitLogic.assignTileUsingAiHoldWayPoint(unit);
        }else {
            //no waypoint but in range: stay by the defence pos
            gameWorld.aiUnitDefenceLogic.setDestinationToDefendAiHold(unit);
        }

        //move to a victory location if one is available and in range
        gameWorld.aiMoveLogic.setDestinationForVictoryLocationIfAvailableAndInRange(unit);
    }

    @Override
    public void exit(Colonel colonel) {

    }
}
