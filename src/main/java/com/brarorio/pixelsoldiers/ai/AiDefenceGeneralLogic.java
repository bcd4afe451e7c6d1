package com.brarorio.pixelsoldiers.ai;

import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class AiDefenceGeneralLogic {

    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = 3;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;
    public static final int MAX_DISTANCE_FROM_AI_UNIT_FOR_ENEMY_UNIT_SEARCH = 3;
    GameState gameState;

    public AiDefenceGeneralLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Assigns the general's units to AI hold locations.
     * A hold is marked in trouble when nearby enemy units outnumber nearby friendly units,
     * or when a priority 0 hold has no units attached. Available reserves are then sent to holds in trouble,
     * and any units still unassigned are attached to their nearest hold.
     */
    public void assignUnitsAiHoldPoints(General general) {
        // clear the defend flag of the general's living units
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            // Only the flag is cleared; each unit's attached hold is kept, so units stay with the
            // hold they had on the previous call.
            if (unit.getCountry() == general.getCountry() && !unit.isDead()) {
                unit.aiAssignedToDefendAPosition = false;
            }
        }
        // for each hold, set to not in trouble
        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            // Holds owned by other countries are left as they are, so each general resets only its
            // own holds.
            if (aiHoldLocation.getOwner() == general.getCountry()) {
                aiHoldLocation.setInTrouble(false);
                aiHoldLocation.setTroubleAmount(0);
            }
        }
        // Assign steady, unassigned units to nearest Ai Hold
        int i;
        // The unit list is read once and its size fixed here; both attach loops below reuse it, so
        // units added to the level during this call are not visited.
        List<Unit> localUnitsArray = gameState.gameWorld.level.getUnits();
        final int localUnitsArraySize = localUnitsArray.size();
        for (i = 0; i < localUnitsArraySize; i++) {
            Unit unit = localUnitsArray.get(i);
            // Only steady units are attached in this first pass (morale state 0, not recovering).
            // Shaken or recovering units are left unattached so the reserve search can still pick
            // them, and any left over are attached in the final pass.
            if (unit.getCountry() == general.getCountry() && !unit.isDead() && !unit.isRecovering() && unit.getMoraleState() == 0 && unit.getAiHoldLocation() == null) {
                    assignUnitToNearestAHL(general, unit);
            }
        }
        // for each hold, count nearby enemy and friendly units
        for (int j = 0; j < gameState.gameWorld.level.getAiHoldLocations().size(); j++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(j);
            if (aiHoldLocation.getOwner() == general.getCountry()) {
                int enemyUnits = 0;
                int friendlyUnits = 0;
                for (Unit unit : gameState.gameWorld.level.getUnits()) {
                    // The distance is truncated to int before the compare, so a unit up to just
                    // under 5 tiles away still counts as within 4.
                    if (!unit.isDead() && (int) (unit.distanceFromUnit(aiHoldLocation.getPos())) <= MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH) {
                        // Every living unit that is not an enemy is counted as friendly, including
                        // units of other non-enemy countries and units attached to other holds.
                        if (unit.isEnemy(general.getCountry())) {
                            enemyUnits++;
                        } else {
                            friendlyUnits++;
                        }
                    }
                }
                // See if more enemy than nearby friendly units and mark in trouble (for both low and high priority defend)
                if (enemyUnits > friendlyUnits) {
                    aiHoldLocation.setInTrouble(true);
                    aiHoldLocation.setTroubleAmount(enemyUnits - friendlyUnits);
                }
            }
        }
        // mark priority 0 holds that are left without units as in trouble
        for (i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() == general.getCountry() && aiHoldLocation.getPriority() == 0 && aiHoldLocation.getUnitsAttached(gameState.gameWorld.level.getUnits()) < 1) {
                // A hold already in trouble from the count above keeps its larger trouble amount
                // instead of being set to 1.
                if(!aiHoldLocation.isInTrouble()) {
                    aiHoldLocation.setInTrouble(true);
                    aiHoldLocation.setTroubleAmount(1);
                }
            }
        }
        // send nearest reserves to priority 0 holds that are in trouble, counting this in the troubleAmount of the hold.
        // these units will become attached to hold.
        for (i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() == general.getCountry() && aiHoldLocation.isInTrouble() && aiHoldLocation.getPriority() == 0) {
                sendNearestReserveToThisAiHold(general, aiHoldLocation, false);
            }
        }
        // if still in trouble, then also allow high-priority units to cover.
        for (i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() == general.getCountry() && aiHoldLocation.isInTrouble() && aiHoldLocation.getPriority() == 0) {
                sendNearestReserveToThisAiHold(general, aiHoldLocation, true);
            }
        }
        // attach any units still unassigned to their nearest hold
        for (i = 0; i < localUnitsArraySize; i++) {
            Unit unit = localUnitsArray.get(i);
            if (unit.getCountry() == general.getCountry() && !unit.isDead() && unit.getAiHoldLocation() == null) {
                assignUnitToNearestAHL(general, unit);
            }
        }

    }

    /**
     * Collects the general's available units (excluding main types 2, 3 and 4, units already attached to this hold,
     * units of other holds in trouble and units with an enemy within range) and attaches the closest ones
     * to the given hold until its trouble amount is used up.
     */
    private void sendNearestReserveToThisAiHold(General general, AiHoldLocation aiHoldLocation, boolean allowUseHighPriorityTroops) {
        ArrayList<Unit> unitsToMove = new ArrayList<>();
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            // Main types 2, 3 and 4 are never sent as reserves, but the final pass of
            // assignUnitsAiHoldPoints may still attach them to their nearest hold.
            if (unit.getCountry() == general.getCountry() && !unit.isDead() && unit.getMainType() != 2 && unit.getMainType() != 3 && unit.getMainType() != 4) {
                boolean unitAvailable = false;
                if (unit.getAiHoldLocation() == null) {
                    unitAvailable = true;
                } else if (unit.getAiHoldLocation().getPriority() == 0) {
                    // unit is attached to a high priority AI Hold
                    if (allowUseHighPriorityTroops && gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getPosition().x, (int) unit.getPosition().y, unit.getCountry()) > MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH && unit.getAiHoldLocation().getUnitsAttached(gameState.gameWorld.level.getUnits()) > 1) {
                        // its hold has more than 1 attached and no enemy is within 4 tiles of the unit
                        unitAvailable = true;
                    }
                } else {
                    // any low priority attached unit nearby is good
                    unitAvailable = true;
                }
                // do not use a unit that is already attached to this hold
                if (unitAvailable) {
                    // This check must come before the in-trouble check, because the target hold is
                    // itself in trouble and its own units would otherwise be rejected there for
                    // the wrong reason.
                    if (unit.getAiHoldLocation() != null && unit.getAiHoldLocation().matches(aiHoldLocation)) {
                        unitAvailable = false;
                    }
                }
                // do not use unit if it is part of another hold that is in trouble
                if (unitAvailable && unit.getAiHoldLocation() != null) {
                    if (!unit.getAiHoldLocation().isInTrouble()) {
                        unitAvailable = true;
                    } else {
                        unitAvailable = false;
                    }
                }
                // only available if no enemy unit is within the unit's range
                if (unitAvailable) {
                    int closestEnemyDis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getPosition().x, (int) unit.getPosition().y, unit.getCountry());
                    // The distance must be strictly greater than the unit's range; an enemy
                    // exactly at range keeps the unit in place.
                    if (closestEnemyDis > unit.getRange()) {
                        unitAvailable = true;
                    } else {
                        unitAvailable = false;
                    }
                }
                if (unitAvailable) {
                    unitsToMove.add(unit);
                }
            }
        }
        // now determine closest unit in the unitsToMove array to the AiHold
        while (aiHoldLocation.getTroubleAmount() > 0 && unitsToMove.size() > 0) {
            // The starting value of 99 means a unit 99 or more tiles away never becomes the
            // closest. If every unit is that far, index 0 is used, so the first candidate is still
            // sent.
            int closestUnitDistance = 99;
            int closestUnitIndex = 0;
            for (int i = 0; i < unitsToMove.size(); i++) {
                Unit unit = unitsToMove.get(i);
                int newDis = (int) unit.distanceFromUnit(aiHoldLocation.getPos());
                if (newDis < closestUnitDistance) {
                    closestUnitDistance = newDis;
                    closestUnitIndex = i;
                }
            }
            // assign closest unit to aihold and remove from list
            unitsToMove.get(closestUnitIndex).setAiHoldLocation(aiHoldLocation);
            unitsToMove.remove(closestUnitIndex);
            aiHoldLocation.setTroubleAmount(aiHoldLocation.getTroubleAmount() - 1);
        }
    }

    private void assignUnitToNearestAHL(General general, Unit unit) {
        // The starting value of 99 caps the search. Ties keep the earlier hold in list order, and
        // if no owned hold is nearer than 99, the unit keeps whatever hold it already had.
        int closestDistance = 99;
        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() == general.getCountry()) {
                int dis = (int)unit.distanceFromUnit(aiHoldLocation.getPos());
                if (dis < closestDistance) {
                    closestDistance = dis;
                    unit.setAiHoldLocation(aiHoldLocation);
                }
            }
        }

    }
}
