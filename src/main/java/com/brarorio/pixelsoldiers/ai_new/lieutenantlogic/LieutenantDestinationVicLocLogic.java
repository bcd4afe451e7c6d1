/*
 * Decides whether a unit can take a victory location this turn and sets its lieutenant's
 * destination to one. Primary (star) locations are preferred over secondary ones. A location
 * counts only if the unit already stands on it, or if it is empty and in the unit's freshly
 * rebuilt reachable-tile list. A separate entry sends the unit toward the first star location
 * regardless of reach.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class LieutenantDestinationVicLocLogic {

    GameState gameState;

    LieutenantDestinationVicLocLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Rebuilds the moveable list first because isPositionAvailableAndInMoveRange reads it; both
     * kinds of location are checked even when a primary one already matched.
     */
    public boolean isAnyVictoryLocationsAvailableInMoveRange(Unit u) {
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(u);

        boolean primaryVicLocation = isUnitCanGetToPrimaryVicLocAndIsInMoveRange(u);
        boolean secondaryVicLocation = isUnitCanGetToAnySecondaryVicLocAndIsInMoveRange(u);

        if (primaryVicLocation || secondaryVicLocation) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * If neither kind is reachable, the destination is left unchanged.
     */
    public void setDestinationToMostValuableVictoryLocationIfAvailableAndInMoveRange(Unit u) {
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(u);
        if (isUnitCanGetToPrimaryVicLocAndIsInMoveRange(u)) {
            setDestinationToPrimaryVicLoc(u);
        }
        else if (isUnitCanGetToAnySecondaryVicLocAndIsInMoveRange(u)) {
            setDestinationToSecondaryVicLoc(u);
        }
    }

    /**
     * Uses the first star location, while the reachability check that gates this call looks at
     * every star entry.
     */
    private void setDestinationToPrimaryVicLoc(Unit u) {
        Vector2 position = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
        u.lieutenant.setAiDestination(position);
    }

    private void setDestinationToSecondaryVicLoc(Unit u) {
        Vector2 vicLocPos = getAnyVicLocUnitCanReachOnList(u, gameState.gameWorld.level.getVictoryLocationsSecondary());
        if (vicLocPos != null) {
            u.lieutenant.setAiDestination(vicLocPos);
        }
    }

    private boolean isUnitCanGetToPrimaryVicLocAndIsInMoveRange(Unit u) {
        return isUnitCanReachAnyOfTheseLocationsOnList(u, gameState.gameWorld.level.getVictoryLocationsStar());
    }

    private boolean isUnitCanGetToAnySecondaryVicLocAndIsInMoveRange(Unit u) {
        return isUnitCanReachAnyOfTheseLocationsOnList(u, gameState.gameWorld.level.getVictoryLocationsSecondary());
    }

    private boolean isUnitCanReachAnyOfTheseLocationsOnList(Unit u, List<VictoryLocation> victoryLocationList) {
        Vector2 vicLocPos = getAnyVicLocUnitCanReachOnList(u, victoryLocationList);
        if (vicLocPos != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first reachable position in list order wins; returns null when none qualify, including
     * for an empty list.
     */
    private Vector2 getAnyVicLocUnitCanReachOnList(Unit u, List<VictoryLocation> vicLocList) {
        for (int i = 0; i < vicLocList.size(); i++) {
            Vector2 position = vicLocList.get(i).getPos();
            if (isPositionAvailableAndInMoveRange(u, position)) {
                return position;
            }
        }
        return null;
    }

    /**
     * Dead units never qualify. Standing on the location counts before the emptiness test, so a
     * unit on its own location is not blocked by itself. Otherwise the tile must be empty and
     * appear in getTilesMoveable, which the caller must have refreshed.
     */
    private boolean isPositionAvailableAndInMoveRange(Unit u, Vector2 instructionsVicLoc) {
        if (u.isDead()) {
            return false;
        }

        Vector2 unitPos = u.getPosition();

        if (unitPos.x == instructionsVicLoc.x && unitPos.y == instructionsVicLoc.y) {
            return true;
        }

        if (gameState.gameWorld.tileHelper.isTileEmpty((int)instructionsVicLoc.x, (int)instructionsVicLoc.y)) {
            for (Vector2 aMove: u.getTilesMoveable()) {
                if (aMove.x == instructionsVicLoc.x && aMove.y == instructionsVicLoc.y) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws if the level has no star locations; reachability and occupancy are not checked.
     */
    public void setDestinationForVictoryLocationEvenIfUnitCantReachItThisTurn(Unit u) {
        Vector2 vicLocation = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();

        u.lieutenant.setAiDestination(vicLocation);
    }
}
