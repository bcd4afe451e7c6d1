package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

/**
 * Waypoint attack: fights when enemies are close, otherwise advances along hold-location
 * waypoints.
 */
public class ColonelInfantryCavalryAttackWP implements BehaviorColonel {
    GameWorld gameWorld;
    Unit unit;
    int MIN_DISTANCE_TO_AN_ENEMY_TO_FIRE = 1;

    @Override
    public void enter(Colonel colonel) {
        this.gameWorld = colonel.gameState.gameWorld;
        this.unit = colonel.getUnit();
        colonel.setBehaviorCode(5);
    }

    @Override
    public void execute(Colonel colonel) {
        // An enemy within 3 tiles switches the unit to firing instead of moving along waypoints.
        if (gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getPosition().x, (int) unit.getPosition().y, unit.getCountry()) <= 3) {
            //Stay in cover and attack
            gameWorld.aiFireLogic.setDestinationForFiringPosition(unit);
        } else {
            int currTurn = gameWorld.getTurnManager().getCurrTurn();
            // Needs a hold location. This path dereferences it without a null check.
            if (unit.getAiHoldLocation().getGoto(currTurn) != -1 || !gameWorld.aiUnitDefenceLogic.isUnitWithinBoundsOfAHL(unit)) {
                //waypoint this turn, or outside of the bounds of the defence: go to waypoint
                gameWorld.aiWaypointUnitLogic.assignTileUsingAiHoldWayPoint(unit);
            } else {
                //no waypoint but in range: stay by the defence pos
                gameWorld.aiUnitDefenceLogic.setDestinationToDefendAiHold(unit);
            }
        }

        //we still want to set victory point location if there is one
        gameWorld.aiMoveLogic.setDestinationForVictoryLocationIfAvailableAndInRange(unit);

    }

    @Override
    public void exit(Colonel colonel) {

    }
}
