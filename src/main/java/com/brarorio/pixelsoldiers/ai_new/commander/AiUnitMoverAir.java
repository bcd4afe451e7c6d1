/*
 * Moves an air unit to the air-location code its lieutenant picked, and returns whether a move
 * happened. The caller uses that result to choose between moving and attacking. Codes 0 and 2 are
 * set directly. Code 1 is set only when no air unit of the same country is already there. Any
 * other code, or a unit already at its target, gives false.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.reference.AirLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

class AiUnitMoverAir {

    private GameState gameState;

    AiUnitMoverAir(GameState gameState) {
        this.gameState = gameState;
    }

    boolean doMoveIfPossible(Unit unit) {

        // Returns false without changes when the unit already sits at its target, which makes the
        // caller fall back to an attack.
        if(isPositionsTheSame(unit.getAirLocation(), unit.lieutenant.getAiAirDestination())) {
            return false;
        }

        int unitDestination = unit.lieutenant.getAiAirDestination();

        switch(unitDestination) {

            case 0:
                unit.setAirLocation(0);
                return true;
            case 1:
                return destinationHangerIfSpaceForThisUnit(unit);
            case 2:
                unit.setAirLocation(2);
                return true;
            default:
                return false;
        }
    }

    private boolean destinationHangerIfSpaceForThisUnit(Unit unit) {
        // The unit itself cannot be at location 1 here, so the count covers only other own air
        // units; one such unit makes the count 1 and blocks the move.
        if(numUnitsInHanger(unit) < 1) {
            unit.setAirLocation(1);
            return true;
        } else {
            return false;
        }
    }

    private int numUnitsInHanger(Unit unit) {
        return AirLocation.numAirUnitsAtLocationBelongingToCountry(1, gameState.gameWorld.level.getAirUnits(), unit.getCountry());
    }

    private boolean isPositionsTheSame(int startPos, int endPos) {
        return (startPos == endPos);
    }
}
