/*
 * Chooses an air destination code for an air unit on the ground at an airfield, based on how
 * damaged it is.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorAirUnitAtAirfield extends BehaviorAir {
    GameState gameState;

    /**
     * Fraction of starting HP; below it the unit is given code 1.
     */
    private static final float GO_TO_HANGER_IF_ON_AIRFIELD_AND_HP_PERCENTAGE_IS_LESS_THAN = 0.7f;

    public BehaviorAirUnitAtAirfield(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        if (isNeedRepairs(unit)) destinationHanger(unit);
        else prepareToTakeOff(unit);
    }

    private boolean isNeedRepairs(Unit unit) {
        // Example: start HP 100 gives a threshold of 70, so HP 65 picks code 1 and HP 70 picks
        // code 2.
        if (unit.getHp() < (unit.getStartHp() * GO_TO_HANGER_IF_ON_AIRFIELD_AND_HP_PERCENTAGE_IS_LESS_THAN)) {
            return true;
        }
        return false;
    }

    private void destinationHanger(Unit unit) {
        unit.lieutenant.setAiAirDestination(1);
    }

    private void prepareToTakeOff(Unit unit) {
        unit.lieutenant.setAiAirDestination(2);
    }


    @Override
    public void doAttackBehavior(Unit unit) {

    }
}
