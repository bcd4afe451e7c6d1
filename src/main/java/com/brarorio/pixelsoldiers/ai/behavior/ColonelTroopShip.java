/*
 * Troop ship behavior. enter records behavior code 6. Each execute first asks for a shore
 * destination with false. When the unit has a hold location, it then chooses between the waypoint
 * and a second shore call with true.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

public class ColonelTroopShip implements BehaviorColonel {
    GameWorld gameWorld;
    Unit unit;

    @Override
    public void enter(Colonel colonel) {
        this.gameWorld = colonel.gameState.gameWorld;
        this.unit = colonel.getUnit();
        colonel.setBehaviorCode(6);
    }

    @Override
    public void execute(Colonel colonel) {

        gameWorld.aiFireLogic.setDestinationForShore(unit,false);


        if (unit.getAiHoldLocation() != null) {
            int currTurn = gameWorld.getTurnManager().getCurrTurn();
            //waypoint this turn without landfall here, or outside of the bounds of the defence: go to waypoint
            if (unit.getAiHoldLocation().getGoto(currTurn) != -1 && !unit.getAiHoldLocation().getLandfallHere() || !gameWorld.aiUnitDefenceLogic.isUnitWithinBoundsOfAHL(unit)) {
                gameWorld.aiWaypointUnitLogic.assignTileUsingAiHoldWayPoint(unit);
            }else{
                gameWorld.aiFireLogic.setDestinationForShore(unit,true);
            }
        }
        
        
    }

    @Override
    public void exit(Colonel colonel) {

    }
}
