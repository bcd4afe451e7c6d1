/*
 * Builds a defensive layout for one commander's country each turn. The pass clears trouble on that
 * country's hold locations, attaches free units to the nearest one, and marks a location in
 * trouble when nearby enemies outnumber nearby non-enemies or when a high-priority location has
 * nobody attached. Troubled high-priority locations then pull in the nearest eligible units, first
 * gently and then with forceMove. A final pass attaches any unit still unassigned. The trouble
 * amount acts as the count of units still needed, and each unit sent lowers it by one.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

class AhlAssignmentLogicDefence {

    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = 3;
    public static final int MAX_DISTANCE_FROM_AI_UNIT_FOR_ENEMY_UNIT_SEARCH = 3;
    /**
     * The only one of these three distances used here: the 4-tile radius for counting units around
     * a location in step 3.
     */
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;

    AhlAssignmentLogic ahlAssignmentLogic;
    GameState gameState;
    Commander commander;

    AhlAssignmentLogicDefence(AhlAssignmentLogic ahlAssignmentLogic) {
        this.ahlAssignmentLogic = ahlAssignmentLogic;
        this.gameState = ahlAssignmentLogic.gameState;
        this.commander = ahlAssignmentLogic.commander;
    }

    void assignUnitsAiHoldPointsForDefence(){
        int country = commander.getCountry();

        List<Unit> units = gameState.gameWorld.level.getUnits();

        //1. pass over this country's units (no effect)
        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);
            if (u.getCountry() != country) continue;
            if (u.isDead()) continue;
        }

        //1.5 remove all troubles
        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() != country) continue;

            aiHoldLocation.setInTrouble(false);
            aiHoldLocation.setTroubleAmount(0);
        }

        //2. attach units without an AiHoldLocation to the nearest one
        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);
            if (u.getCountry() != country) continue;
            if (u.isDead()) continue;

            if (u.isRecovering()){
                continue;
            }

            if (u.unitMorale.getState() != 0) continue;

            AiHoldLocation aiHoldLocation = u.lieutenant.getAiHoldLocation();

            if (aiHoldLocation == null) {
                assignUnitToNearestAHL(u);
            }
        }

        //3. see if each AiHoldLocation will be in trouble due to the amount of enemy units near it
        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() != country) continue;

            int enemiesNearThisAiHold = 0;
            int friendlyUnitsAtThisAiHold = 0;

            List<Unit> unitsList = gameState.gameWorld.level.getUnits();
            for (int j = 0; j < unitsList.size(); j++) {
                Unit unit = unitsList.get(j);
                if (unit.isDead()) continue;

                // The cast truncates the distance, so a unit 4.9 tiles away counts as 4 and falls
                // inside the radius.
                int distanceFromThisAiHl = (int) unit.getDistanceFromUnit(aiHoldLocation.getPos());

                if (distanceFromThisAiHl <= MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH) {

                    if (unit.isEnemy(country)) {
                        enemiesNearThisAiHold++;
                    } else {
                        // Counts every living non-enemy unit in range, not just units attached to
                        // this location.
                        friendlyUnitsAtThisAiHold++;
                    }
                }
            }

            if (enemiesNearThisAiHold > friendlyUnitsAtThisAiHold) {
                aiHoldLocation.setInTrouble(true);
                aiHoldLocation.setTroubleAmount(enemiesNearThisAiHold - friendlyUnitsAtThisAiHold);
            }
        }

        //3.5 if high priority ahl have no units, set them as in trouble
        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() != country) continue;

            if (aiHoldLocation.getPriority() == AiHoldLocation.PRIORITY_HIGH) {
                int unitsOnThisAhl = aiHoldLocation.getUnitsAttached(gameState.gameWorld.level.getUnits());
                if (unitsOnThisAhl < 1) {
                    if (!aiHoldLocation.isInTrouble()) {
                        aiHoldLocation.setInTrouble(true);
                        aiHoldLocation.setTroubleAmount(1);
                    }
                }
            }
        }

        //4. If in danger, pull units from other ahl to here (send the nearest units)
        //look for troubled ahl
        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);

            if (aiHoldLocation.getOwner() != country) continue;

            if (aiHoldLocation.isInTrouble() && aiHoldLocation.getPriority() == AiHoldLocation.PRIORITY_HIGH) {
                //move units to this aiHoldPoint (need to grab the lowest priority ones or the ones outside of an aiHoldPoint range)
                sendNearestReserveToThisAiHold(country, aiHoldLocation, false);
            }
        }

        //5. If units still required make any unit go to this AiHoldLocation
        //look for troubled ahl
        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocation = gameState.gameWorld.level.getAiHoldLocations().get(i);
            if (aiHoldLocation.getOwner() != country) continue;

            if (aiHoldLocation.isInTrouble() && aiHoldLocation.getPriority() == AiHoldLocation.PRIORITY_HIGH) {
                sendNearestReserveToThisAiHold(country, aiHoldLocation, true);
            }
        }

        //6. EXTRA - for units not currently attached on any AIholdLocation, attach units to AiHoldLocations
        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);

            if (u.getCountry() != country) continue;
            if (u.isDead()) continue;

            if (u.lieutenant.getAiHoldLocation() == null) {
                assignUnitToNearestAHL(u);
            }
        }

        return;
    }

    /**
     * A unit is a candidate only if it is a living unit of this country and not of main type 2, 3
     * or 4. It must also be free, or attached to a location that is not high priority (or passes
     * the forceMove test). Finally, it must not already be at the target, its current location
     * must not be in trouble, and its nearest enemy must be farther away than the unit's range.
     */
    private void sendNearestReserveToThisAiHold(int country, AiHoldLocation aiHoldLocation, boolean forceMove) {
        // calc nearest units -

        ArrayList<Unit> listOfMovableUnits = new ArrayList<Unit>();

        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int j = 0; j < units.size(); j++) {
            Unit u = units.get(j);
            if (u.getCountry() != country) {
                continue;
            }
            if (u.isDead()) {
                continue;
            }
            // main types 2, 3 and 4 are never sent
            if (u.getMainType() == 2){
                continue;
            }
            if (u.getMainType() == 3){
                continue;

            }
            if (u.getMainType() == 4){
                continue;
            }

            boolean moveable = true;

            if (u.lieutenant.getAiHoldLocation() == null) {
                moveable = true;
            } else {
                //test what AI hold I'm currently at - if it is high priority then only move them (IF CONDITIONS ARE MET)
                if (u.lieutenant.getAiHoldLocation().getPriority() == AiHoldLocation.PRIORITY_HIGH) {

                    // A high-priority unit may leave only under forceMove, with its nearest enemy
                    // more than 4 tiles away and at least one other unit still attached to its
                    // location.
                    if (forceMove && gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) u.getPosition().x, (int) u.getPosition().y, u.getCountry()) > 4) {
                        //only move if more than 1 unit is on that ahl
                        if (u.lieutenant.getAiHoldLocation().getUnitsAttached(gameState.gameWorld.level.getUnits()) > 1) {
                            moveable = true;
                        } else {
                            moveable = false;
                        }

                    } else {
                        moveable = false;
                    }
                } else {
                    moveable = true;
                }
            }

            //If at CURRENT AHL move out!!
            if (moveable){
                if (u.lieutenant.getAiHoldLocation()!= null){
                    if (u.lieutenant.getAiHoldLocation().matches(aiHoldLocation)){
                        moveable = false;
                    }
                }
            }
            // A location that is itself in trouble keeps its units.
            if (moveable){
                if (u.lieutenant.getAiHoldLocation() != null){
                    if (!u.lieutenant.getAiHoldLocation().isInTrouble()){
                        moveable = true;
                    } else {
                        moveable = false;
                    }
                }
            }

            //can't be within range of an enemy...
            if (moveable){
                if (gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) u.getPosition().x, (int) u.getPosition().y, u.getCountry()) > u.getRange()) {
                    moveable = true;
                } else {
                    moveable = false;
                }
            }

            if (moveable) {
                listOfMovableUnits.add(u);
            }
        }

        // Greedy choice: each round takes the nearest remaining candidate, using truncated
        // distance, with ties going to the earlier entry. Example: with a need of 2 and candidates
        // at 5, 2 and 7 tiles, the units at 2 and 5 are sent.
        while (aiHoldLocation.getTroubleAmount() > 0 && listOfMovableUnits.size() > 0) {
            //find nearest unit and move that unit to this AI Hold Location
            int smallestDistanceFromAiHl = 99;
            int indexThatIsClosest = 0;

            for (int i = 0; i < listOfMovableUnits.size(); i++) {
                Unit unitToCheck = listOfMovableUnits.get(i);
                int distance = (int) unitToCheck.getDistanceFromUnit(aiHoldLocation.getPos());
                if (distance < smallestDistanceFromAiHl) {
                    smallestDistanceFromAiHl = distance;
                    indexThatIsClosest = i;
                }
            }

            Unit unitToMove = listOfMovableUnits.get(indexThatIsClosest);
            unitToMove.lieutenant.setAiHoldLocation(aiHoldLocation);

            listOfMovableUnits.remove(indexThatIsClosest);
            // Reaching zero also clears inTrouble, so step 5 skips this location.
            aiHoldLocation.setTroubleAmount(aiHoldLocation.getTroubleAmount() - 1);
        }

        return;
    }

    /**
     * Replaces the unit's location each time a strictly nearer one owned by its country is found,
     * so the first of equally near locations wins. If every owned location is 99 or more tiles
     * away, or there are none, the unit stays unassigned.
     */
    private void assignUnitToNearestAHL(Unit u) {
        int shortestDistance = 99;
        int country = u.getCountry();

        for (int i = 0; i < gameState.gameWorld.level.getAiHoldLocations().size(); i++) {
            AiHoldLocation aiHoldLocationToCheck = gameState.gameWorld.level.getAiHoldLocations().get(i);

            if (aiHoldLocationToCheck.getOwner() != country) continue;

            int distanceToAhl = (int) u.getDistanceFromUnit(aiHoldLocationToCheck.getPos());

            if (distanceToAhl < shortestDistance) {
                shortestDistance = distanceToAhl;
                u.lieutenant.setAiHoldLocation(aiHoldLocationToCheck);
            }
        }
    }
}
