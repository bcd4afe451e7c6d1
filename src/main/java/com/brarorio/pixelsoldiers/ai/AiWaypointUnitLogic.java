package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryDefence;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAiHold;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelTroopShip;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelWarShip;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Moves a unit along a chain of AI hold waypoints; when the chain ends, it swaps the colonel's AI
 * for a behaviour that has no waypoint.
 */
public class AiWaypointUnitLogic {
    /**
     * Tile distances from a hold location.
     */
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE = 4;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = 3;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;
    /**
     * Kept in a field and updated during assignTileUsingAiHoldWayPoint when the unit moves on to
     * the next waypoint.
     */
    Vector2 aiHoldLocationPosition;
    GameState gameState;

    public AiWaypointUnitLogic(GameState gameState) {
        this.gameState = gameState;
    }

    public void assignTileUsingAiHoldWayPoint(Unit unit) {

        GameWorld gameWorld = gameState.gameWorld;
        TileHelper tileHelper = gameWorld.tileHelper;

        //This method assumes the unit has an aiHoldLocation:

        AiHoldLocation aiHoldLocation = unit.getAiHoldLocation();
        if (aiHoldLocation != null) {
            aiHoldLocationPosition = aiHoldLocation.getPos();
        } else {
            // This fallback does not prevent failure: getBlitzToGoto below is still called on the
            // null hold location.
            aiHoldLocationPosition = gameWorld.level.getVictoryLocationsStar().get(0).getPos(); //set to first star location
        }


        //Collect the tiles the unit can move to and the enemies it can attack:
        gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(unit);
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        // Appended after both move lists are filled, so the current tile can be picked as the
        // destination.
        unit.getTilesMoveable().add(unit.getPosition()); //add current tile - so we can stay here (good as a default and for after they are attacked)
        gameWorld.attackLogic.collectTargets(unit);
        // Needs the targets from collectTargets first.
        gameWorld.aiFireLogic.setupMoveTilesToAttackEnemy(unit);


        int gotoNextWPdistance;
        int gotoNextWPenemyCompromisedDistance;

        gotoNextWPdistance = 2;
        gotoNextWPenemyCompromisedDistance = 2;

        boolean blitzToGoto = aiHoldLocation.getBlitzToGoto();


        // Within 2 tiles of the waypoint, or always when blitzing, the unit tries to move on to
        // the next waypoint.
        if (unit.distanceFromUnit(aiHoldLocationPosition) <= gotoNextWPdistance || blitzToGoto) { //Check if unit is close to its aiHoldLocationPosition (so can then pick the next one, if allowed to)
            //If unit is close check if terminates or has an ID assigned, then get the ID of the next aiHoldLocation from the current turn:

            //Check next location is still good (not compromised by enemy):
            boolean secure = true;
            for (Unit unit2 : gameState.gameWorld.level.getUnits()) {
                if (unit.isEnemy(unit2) && !unit2.isDead()) {
                    // Any living enemy within 2 tiles of the waypoint blocks the move to the next
                    // one.
                    if (unit2.distanceFromUnit(aiHoldLocationPosition) <= gotoNextWPenemyCompromisedDistance) {
                        secure = false;
                    }
                }
            }

            //Next will override secure (if false):
            if (blitzToGoto) secure = true;

            //Set the next aiHoldLocation if it is good (secure), i.e. not compromised by enemies:
            if (secure) {
                int currTurn = gameWorld.getTurnManager().getCurrTurn();
                // The next waypoint depends on the current turn; if several hold locations share
                // that id, the last one in the list is used.
                int nextWPid = aiHoldLocation.getGoto(currTurn); //-1 if there is no next waypoint.
                boolean newWPfound = false;
                if (nextWPid != -1) {
                    for (int i = 0; i < gameWorld.level.getAiHoldLocations().size(); i++) {
                        AiHoldLocation aiHoldLocation2 = gameWorld.level.getAiHoldLocations().get(i);
                        if (aiHoldLocation2.getId() == nextWPid) {
                            unit.setAiHoldLocation(aiHoldLocation2);
                            newWPfound = true;
                        }
                    }
                }
                if (!newWPfound) { //then set unit to no longer have a waypoint (by changing AI class..).

                    // Main type 2 gets artillery defence, 4 troop ship, 3 war ship, and anything
                    // else gets the hold AI; nothing else happens this call because of the return
                    // below.
                    if (unit.getMainType() == 2) {
                        unit.getColonel().changeAi(new ColonelArtilleryDefence());
                    } else if (unit.getMainType() == 4) {
                        unit.getColonel().changeAi(new ColonelTroopShip());
                    } else if (unit.getMainType() == 3) {
                        unit.getColonel().changeAi(new ColonelWarShip());
                    } else {
                        unit.getColonel().changeAi(new ColonelInfantryCavalryAiHold());
                    }
                    return;
                } else {
                    //Goto the next WP:
                    aiHoldLocationPosition = unit.getAiHoldLocation().getPos();
                }
            }
        }

/////////////////////////////////////////////////////////////////////////////////////////////

        //If targetLocation (an enemy unit), move attack its zone of control: check if it is available and select it,:
        for (int i = 0; i < unit.getTargetLocations().size(); i++) {
            Vector2 targetTile = unit.getTargetLocations().get(i);
            // An attack target within 3 tiles of the hold position comes first, ahead of every
            // positioning rule below.
            if (unit.distances(targetTile.x, targetTile.y, aiHoldLocationPosition.x, aiHoldLocationPosition.y) <= 3) {
                unit.setAiDestination((int) targetTile.x, (int) targetTile.y);

                return; //end here
            }
        }


//////////////////////////
        //MOVE UNITS TO TILES NEAR THE AI HOLD LOCATION POSITION:
        ///////////////////////////
        //Try on the tile:
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 moveTile = unit.getTilesMoveable().get(i);
            if (moveTile.x == aiHoldLocationPosition.x && moveTile.y == aiHoldLocationPosition.y) {
                if (!isTooCloseToMoveHere(unit, (int)moveTile.x, (int)moveTile.y)) {
                    unit.setAiDestination((int)moveTile.x, (int)moveTile.y);
                    return;
                }
            }
        }

        //Try on 1 from the tile:
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 moveTile = unit.getTilesMoveable().get(i);
            if (unit.distances(moveTile.x, moveTile.y, aiHoldLocationPosition.x, aiHoldLocationPosition.y) <= 1) {

                if (!isTooCloseToMoveHere(unit, (int)moveTile.x, (int)moveTile.y)) {
                    unit.setAiDestination((int)moveTile.x, (int)moveTile.y);
                    return;
                }
            }
        }

        //Try a bit bigger:
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 moveTile = unit.getTilesMoveable().get(i);
            if (unit.distances(moveTile.x, moveTile.y, aiHoldLocationPosition.x, aiHoldLocationPosition.y) <= 2) {

                if (!isTooCloseToMoveHere(unit, (int)moveTile.x, (int)moveTile.y)) {
                    unit.setAiDestination((int)moveTile.x, (int)moveTile.y);
                    return;
                }
            }
        }


        //Here it didn't find any wp (or logged enemyTarget) mid destination:

////////////////////////////////////////////
        //Find general pathfinding to the aiHoldLocation position:
        gameWorld.movementLogic.setAiPathToDestination(unit, (int) aiHoldLocationPosition.x, (int) aiHoldLocationPosition.y, true);
        // If the path step would put artillery within 3 of an enemy, the unit stays where it is.
        if (isTooCloseToMoveHere(unit, (int)unit.getAiDestination().x, (int)unit.getAiDestination().y)) {
            unit.setAiDestination((int)unit.getPosition().x, (int)unit.getPosition().y);
        }

    }

    //---------------------------------------------------------------------------------------------------------
    //Keep the current position unless the destination is closer to the nearest enemy.
    void remainAtCurrentPositisionIfSameAsDestination(Unit unit) {

        int currPosEnemyDis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getPosition().x, (int) unit.getPosition().y, unit.getCountry());
        int destPosEnemyDis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getAiDestination().x, (int) unit.getAiDestination().y, unit.getCountry());
        if (currPosEnemyDis <= destPosEnemyDis) {
            unit.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
        }
    }


    //Artillery shouldn't move within 3 tiles of an enemy.
    private boolean isTooCloseToMoveHere(Unit unit, int x, int y) {
        // Only main type 2 is restricted; a distance of exactly 3 is still allowed.
        if (unit.getMainType() == 2 && gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(x, y, unit.getCountry()) < 3)
            return true;
        else return false;
    }

    //---------------------------------------------------------------------------------------------------------
}
