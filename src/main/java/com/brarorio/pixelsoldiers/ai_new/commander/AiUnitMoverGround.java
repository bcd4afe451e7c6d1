/*
 * Decides whether a ground unit stays put and, if not, moves it toward its lieutenant's AI
 * destination. doMove asks MovementLogic for the reachable tiles and picks the one nearest the
 * destination. It moves only if that tile is strictly nearer than the unit's current position. On
 * success it requests, completes and finalises the move in that order, rewrites the lieutenant's
 * destination to the tile reached, and recentres the camera. One entry point first requires the
 * destination tile to be empty; the other moves regardless.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.logic.movement.MovementLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

class AiUnitMoverGround {

    private GameState gameState;
    /**
     * Scratch list reused by each nearest-tile search and cleared at its start, holding one
     * truncated distance per reachable tile.
     */
    private ArrayList<Integer> tileDistance = new ArrayList<Integer>();

    AiUnitMoverGround(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * True means the caller treats the unit as done moving: it is at its destination, is static
     * AI, has under 1 movement point, or is in morale state 2.
     */
    boolean isWillUnitNotMoveAtAllThisTurn(Unit unit) {

        if(isUnitPositionSameAsDestination(unit))
            return true; // unit is on its destination
        if(unit.isStaticAi())
            return true;
        if(unit.getMp() < 1)
            return true;
        if(unit.unitMorale.getState() == 2)
            return true;
        return false;
    }

    /**
     * Moves only when the destination tile itself is empty; otherwise returns false without
     * touching the unit.
     */
    boolean attemptDoMoveIfPreferredDestinationIsUnoccupied(Unit unit) {
        if(isUnitDestinationEmpty(unit)) {
            return doMove(unit);
        } else {
            return false;
        }
    }

    /**
     * Ignores whether the destination is occupied and heads for the nearest reachable tile.
     */
    boolean doMoveToTileThatIsClosestToDestination(Unit unit) {
        return doMove(unit);
    }

    private boolean doMove(Unit unit) {
        MovementLogic movementLogic = gameState.gameWorld.movementLogic;
        if(isUnitPositionSameAsDestination(unit))
            return false; // unit is on its destination
        if(unit.isStaticAi())
            return false;
        // Runs before the search, which reads unit.getTilesMoveable().
        movementLogic.setTilesAvailableToMoveToList(unit);
        Vector2 tileClosestToDestinationWeCanMoveTo = getClosestTileToDestinationThatThisUnitCanMoveTo(unit);

        // Strict comparison: if no tile is reachable the search returns the current position, the
        // distances are equal, and no move is made.
        if(isTileCloserToDestinationThanUnitCurrentPosition(unit, tileClosestToDestinationWeCanMoveTo)) {
            boolean didMove = movementLogic.requestUnitMove(unit, (int) tileClosestToDestinationWeCanMoveTo.x, (int) tileClosestToDestinationWeCanMoveTo.y);
            if (didMove) {
                // After this the lieutenant's destination equals the unit's position, so later
                // checks in this class see the unit as already at its destination.
                unit.lieutenant.setAiDestination((int) tileClosestToDestinationWeCanMoveTo.x, (int) tileClosestToDestinationWeCanMoveTo.y);
                movementLogic.completeUnitMove(unit, false, 0, (int) tileClosestToDestinationWeCanMoveTo.x, (int) tileClosestToDestinationWeCanMoveTo.y);
                movementLogic.finaliseMoves();
                gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit);
                return true;
            }
        }
        return false;
    }

    private boolean isUnitDestinationEmpty(Unit unit) {
        Vector2 startPos = unit.getPosition();
        Vector2 destination = unit.lieutenant.getAiDestination();
        return (gameState.gameWorld.tileHelper.isTileEmpty((int) destination.x, (int) destination.y));
    }

    private boolean isTileCloserToDestinationThanUnitCurrentPosition(Unit unit, Vector2 tileTo) {
        Vector2 destination = unit.lieutenant.getAiDestination();
        Vector2 currentPosition = unit.getPosition();
        // Both distances are compared as floats, unlike the truncated values used in the search.
        float tileDistanceToDestination = DistanceTiles.getDistance(tileTo, destination);
        float positionDistanceToDestination = DistanceTiles.getDistance(currentPosition, destination);
        return (tileDistanceToDestination < positionDistanceToDestination);
    }

    private boolean isUnitPositionSameAsDestination(Unit unit) {
        Vector2 position = unit.lieutenant.getAiDestination();
        return isPositionsTheSame(unit.getPosition(), position);
    }

    private boolean isPositionsTheSame(Vector2 startPos, Vector2 endPos) {
        return (startPos.x == endPos.x && startPos.y == endPos.y);
    }

    /**
     * Distances are cast to int, so near ties collapse. For example, 3.7 and 3.2 both become 3,
     * and the earlier tile wins because only a strictly smaller value replaces the best.
     */
    private Vector2 getClosestTileToDestinationThatThisUnitCanMoveTo(Unit unit) {
        // place the distance from each tile the unit can move to to the destination in the tileDistance list
        tileDistance.clear();
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            tileDistance.add((int) DistanceTiles.getDistance(unit.getTilesMoveable().get(i), unit.lieutenant.getAiDestination()));
        }
        // look for closest position
        int destination = -1;
        // Starting bound: only tiles whose truncated distance is below 999 can be chosen.
        int max = 999;
        final int length = tileDistance.size();
        for (int i = 0; i < length; i++) {
            if (tileDistance.get(i) < max) {
                max = tileDistance.get(i);
                destination = i;
            }
        }
        // Still -1 when no reachable tile qualified, in which case the current position is
        // returned and doMove makes no move.
        if (destination == -1)
            return unit.getPosition();
        else
            return unit.getTilesMoveable().get(destination);
    }
}
