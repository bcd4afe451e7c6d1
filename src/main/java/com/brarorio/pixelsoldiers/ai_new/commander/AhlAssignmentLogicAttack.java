/*
 * Moves AI units from their current hold location to the location it links to through its goto id.
 * A unit advances only when it is within 3 tiles of its current location and that location is
 * either free of living enemies within 2 tiles or marked as blitz. Main type 4 units stay put on
 * landfall locations. The next location is found by searching the level's locations for the goto
 * id active on the current turn.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class AhlAssignmentLogicAttack {

    public static final int MAX_DISTANCE_FROM_AHL_FOR_UNIT_TO_MOVE_TO_THE_NEXT_AHL = 3;

    AhlAssignmentLogic ahlAssignmentLogic;
    GameState gameState;
    Commander commander;

    AhlAssignmentLogicAttack(AhlAssignmentLogic ahlAssignmentLogic) {
        this.ahlAssignmentLogic = ahlAssignmentLogic;
        this.gameState = ahlAssignmentLogic.gameState;
        this.commander = ahlAssignmentLogic.commander;
    }

    /**
     * Limited to living units of this commander's country whose lieutenant reports a goto active
     * this turn. Units without one keep the assignment made by the defence logic.
     */
    void assignUnitsAiHoldPointsForDefendingUnitsWithGoto() {
        //Any unit with goto AiLocation should change as normal
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (unit.isDead()) {
                continue;
            }

            int currTurn = gameState.gameWorld.getTurnManager().getCurrTurn();

            if (unit.getCountry() == commander.getCountry() && unit.lieutenant.isUnitHasGotoAhl(currTurn)) {
                //if unit has a goto AHL - set to for defence..
                setUnitAhl(unit);
            }
        }
    }

    /**
     * Considers every living unit of this country. setUnitAhl skips units that have no location or
     * no active next location.
     */
    void assignUnitsAiHoldPointsForAttack() {
        List<Unit> units = gameState.gameWorld.level.getUnits();

        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (unit.isDead()) {
                continue;
            }
            if (unit.getCountry() == commander.getCountry()) {
                setUnitAhl(unit);
            }
        }
    }

    /**
     * Units without a location are left alone. Otherwise both the timing test and the existence of
     * a next location must pass before reassignment.
     */
    private void setUnitAhl(Unit unit) {
        if (unit.lieutenant.getAiHoldLocation() == null) {
            return;
        }
        if (isTimeToMoveToNextAhl(unit)) {
            if (isUnitHasAnotherWayPoint(unit)) {
                setUnitAhlToNextAhl(unit);
            }
        }
    }

    private void setUnitAhlToNextAhl(Unit unit) {
        AiHoldLocation aiHoldLocation = getAhlThatUnitShouldMoveToNext(unit);
        unit.lieutenant.setAiHoldLocation(aiHoldLocation);
    }

    /**
     * Falls back to the first star victory location when the unit has no hold location.
     */
    private Vector2 getAhlPosition(Unit unit) {
        if (unit.lieutenant.getAiHoldLocation() != null) {
            return unit.lieutenant.getAiHoldLocation().getPos();
        } else {
            return gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
        }
    }

    /**
     * Worked example: a unit 3 tiles from its location, with an enemy 2 tiles from that location,
     * advances only if the location is blitz. The same unit 4 tiles away never advances.
     */
    private boolean isTimeToMoveToNextAhl(Unit unit) {
        AiHoldLocation currAiHoldLocation = unit.lieutenant.getAiHoldLocation();

        // main type 4 stays on a landfall AHL
        if (unit.getMainType() == 4 && isLandfallAhl(currAiHoldLocation)) {
            return false;
        }

        boolean isUnitCloseEnough = isUnitCloseEnoughToAhlToMoveToNextAhl(unit);
        boolean isSecure = isAiHoldLocationSecureFromEnemyForces(unit, getAhlPosition(unit));
        boolean isBlitzToGoto = isBlitzToGoto(currAiHoldLocation);

        if (isUnitCloseEnough) {
            if (isSecure || isBlitzToGoto) {
                return true;
            }
        }
        return false;
    }

    private boolean isLandfallAhl(AiHoldLocation aiHoldLocation) {
        if (aiHoldLocation != null) {
            return aiHoldLocation.isLandfallHere();
        } else {
            return false;
        }
    }

    private boolean isUnitCloseEnoughToAhlToMoveToNextAhl(Unit unit) {
        float distance = unit.getDistanceFromUnit(getAhlPosition(unit));
        if (distance <= MAX_DISTANCE_FROM_AHL_FOR_UNIT_TO_MOVE_TO_THE_NEXT_AHL) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Counts only living units that the moving unit treats as enemies. A single one within 2 tiles
     * of the position makes the location insecure.
     */
    private boolean isAiHoldLocationSecureFromEnemyForces(Unit unitMoving, Vector2 aiHoldLocationPos) {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);

            // Dead units are skipped, so only a living enemy nearby counts as a threat.
            if (unit.isDead()) continue;
            if (!unitMoving.isEnemy(unit)) continue;

            if (unit.getDistanceFromUnit(aiHoldLocationPos) <= 2) {
                return false;
            }
        }
        return true;
    }

    private boolean isBlitzToGoto(AiHoldLocation aiHoldLocation) {
        if (aiHoldLocation != null) {
            return aiHoldLocation.getBlitzToGoto();
        } else {
            return false;
        }
    }

    /**
     * Returns null when the unit has no location, the goto is not yet active this turn, or no
     * level location carries that id. Otherwise it returns the first location with the id.
     */
    private AiHoldLocation getAhlThatUnitShouldMoveToNext(Unit unit) {
        if (unit.lieutenant.getAiHoldLocation() == null) {
            return null;
        }

        int currTurn = gameState.gameWorld.getTurnManager().getCurrTurn();

        int nextAiHoldLocationId = unit.lieutenant.getAiHoldLocation().getGoto(currTurn);
        if (nextAiHoldLocationId == AiHoldLocation.NO_GOTO) {
            return null;
        }

        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getId() == nextAiHoldLocationId) {
                return aiHoldLocation;
            }
        }

        return null;
    }

    /**
     * Runs the same lookup as getAhlThatUnitShouldMoveToNext, so setUnitAhl resolves the next
     * location twice.
     */
    private boolean isUnitHasAnotherWayPoint(Unit unit) {
        AiHoldLocation aiHoldLocation = getAhlThatUnitShouldMoveToNext(unit);
        if (aiHoldLocation != null) {
            return true;
        } else {
            return false;
        }
    }

}
