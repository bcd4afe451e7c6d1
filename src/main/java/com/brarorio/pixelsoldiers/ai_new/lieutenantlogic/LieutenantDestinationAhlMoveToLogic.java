/*
 * Picks an offensive destination for an AI unit, aimed at its lieutenant's hold location or, when
 * there is none, at the level's first victory star. assignDestinationUsingAhl first rebuilds the
 * unit's moveable tiles, targets and attack tiles. It then tries three steps in order: a safe
 * attack tile within 3 of the hold, a safe moveable tile at distance 0, 1 or 2, and finally the
 * pathing result toward the hold. Each step returns on its first success, and within a step the
 * first qualifying tile in list order wins.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.logic.PathingLogic;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LieutenantDestinationAhlMoveToLogic {

    private GameState gameState;
    private PathingLogic pathingLogic;

    LieutenantDestinationAhlMoveToLogic(GameState gameState) {
        this.gameState = gameState;
        pathingLogic = new PathingLogic(gameState);
    }

    /**
     * Preparation must run first, because every later step reads the lists it fills.
     */
    public void assignDestinationUsingAhl(Unit unit) {
        prepareUnitMovesAndTargets(unit);
        setOffensiveDestinationUsingAhl(unit);
    }

    private void prepareUnitMovesAndTargets(Unit unit) {
        // The potential list is filled before the available list; the defence logic fills only the
        // available list.
        gameState.gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(unit);
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        unit.getTilesMoveable().add(unit.getPosition()); //we add current position to tilesMoveableToList, in case we stay still

        // set up all possible targets
        TargetingLogic.collectTargets(unit, gameState);
        // Fills getMoveTilesToAttackEnemy, which the first step reads, after targets have been
        // collected.
        gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationAttackLogic().setupMoveTilesToAttackEnemy(unit);
    }

    private Vector2 getAhlPosition(Unit unit) {
        if (unit.lieutenant.getAiHoldLocation() != null) {
            return unit.lieutenant.getAiHoldLocation().getPos();
        } else {
            // The first victory star is used, so the level needs at least one or get(0) throws.
            return gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
        }
    }

    private void setOffensiveDestinationUsingAhl(Unit unit) {
        if (tryToSetDestinationToTileWithinThreeOfAhlThatCanAlsoAttackAnEnemy(unit)) {
            return;
        }

        if (tryToSetDestinationCloseToAhlTile(unit)) {
            return;
        }

        tryToSetDestinationTowardsAhlTileUsingPathingLogic(unit);
    }

    /**
     * Does tryToSetDestinationCloseToAhlTile for 0, 1, and 2 tiles away (in that order)
     */
    private boolean tryToSetDestinationCloseToAhlTile(Unit unit) {
        // Distance 0 is tried over the whole list before 1, so the hold tile itself wins over a
        // neighbour listed earlier.
        if (tryToSetDestinationCloseToAhlTile(unit, 0)) {
            return true;
        }
        if (tryToSetDestinationCloseToAhlTile(unit, 1)) {
            return true;
        }
        if (tryToSetDestinationCloseToAhlTile(unit, 2)) {
            return true;
        }
        return false;
    }

    /**
     * Tries to find a safe tile that is within the given distance of the ahl
     */
    private boolean tryToSetDestinationCloseToAhlTile(Unit unit, int distance) {
        Vector2 ahlPosition = getAhlPosition(unit);

        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 moveToPos = unit.getTilesMoveable().get(i);
            // A tile at a smaller distance also passes every wider check, so each wider call
            // rescans tiles already rejected as unsafe.
            if (DistanceTiles.getDistance(moveToPos.x, moveToPos.y, ahlPosition.x, ahlPosition.y) <= distance) {
                if (isSafeToMoveHere(unit, (int) moveToPos.x, (int) moveToPos.y)) {
                    unit.lieutenant.setAiDestination((int) moveToPos.x, (int) moveToPos.y);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries to find a tile that is within 3 tiles of the AHL, from which this unit can also attack an enemy
     */
    private boolean tryToSetDestinationToTileWithinThreeOfAhlThatCanAlsoAttackAnEnemy(Unit unit) {
        Vector2 ahlPosition = getAhlPosition(unit);
        for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
            Vector2 curPos = unit.getMoveTilesToAttackEnemy().get(i);
            // Attack tiles are taken in the order the attack logic listed them, not by how close
            // they are to the hold.
            if (DistanceTiles.getDistance(curPos.x, curPos.y, ahlPosition.x, ahlPosition.y) <= 3) {
                if (isSafeToMoveHere(unit, (int) curPos.x, (int) curPos.y)) {
                    unit.lieutenant.setAiDestination((int) curPos.x, (int) curPos.y);
                    return true;
                }
            }
        }
        return false;
    }

    private void tryToSetDestinationTowardsAhlTileUsingPathingLogic(Unit unit) {
        Vector2 ahlPosition = getAhlPosition(unit);
        Vector2 finalPos = pathingLogic.getClosestTileAiUnitCanMoveToUsingPathingLogic(unit, ahlPosition);
        // If the end of the path is unsafe nothing is set, and the lieutenant keeps whatever
        // destination it already had.
        if (isSafeToMoveHere(unit, (int) finalPos.x, (int) finalPos.y)) {
            unit.lieutenant.setAiDestination((int) finalPos.x, (int) finalPos.y);
        }
    }

    /**
     * Units of main type 2 are only considered safe at least 3 tiles away from the closest enemy
     */
    private boolean isSafeToMoveHere(Unit unit, int posX, int posY) {
        if (unit.getMainType() != 2) {
            return true;
        }

        int distFromClosestEnemyFootUnit = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(posX, posY, unit.getCountry());
        // For example, an enemy 2 tiles away rules the tile out, while one 3 tiles away allows it.
        if (distFromClosestEnemyFootUnit >= 3) {
            return true;
        }

        return false;
    }
}
