/*
 * Ground updates split each unit's action across two ticks. If a unit moved on an earlier tick,
 * this tick runs its attack behaviour and reports its turn complete to the commander. Otherwise
 * the commander's turn order is walked: each non-null unit gets pre-move behaviour and a move
 * attempt. The walk stops at the first unit whose moveUnit result is true, and that unit is stored
 * for the next tick.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

class AiUnitUpdaterGround {

    private Commander commander;
    /**
     * Holds at most one unit between ticks; null means no attack is pending, so the next tick goes
     * to the move phase.
     */
    private Unit unitToResolveAttackForInAttackPhase = null;
    private AiUnitMoverGround aiUnitMoverGround;

    AiUnitUpdaterGround(GameState gameState, Commander commander) {
        this.commander = commander;
        this.aiUnitMoverGround = new AiUnitMoverGround(gameState);
    }

    void update() {

        // check if last unit needs to attack
        if(attackPhase())
            return;

        movePhase();
    }

    private boolean attackPhase() {
        if(isUnitToResolveAttackNextAttackPhase()) {
            attackWithWaitingUnit();
            completeTurnForAttackPhaseUnit();
            return true;
        } else {
            return false;
        }
    }

    private void completeTurnForAttackPhaseUnit() {
        commander.unitTurnComplete(unitToResolveAttackForInAttackPhase);
        unitToResolveAttackForInAttackPhase = null;
    }

    private void movePhase() {
        // Requests at most as many units as there are living ground units; each request advances
        // the commander's order index, including requests that return null.
        final int numUnits = commander.gameState.gameWorld.level.unitCollection.getNumLivingGroundUnits(commander.getCountry());
        for(int i = 0; i < numUnits; i++) {
            // get who to move
            Unit unit = commander.getNextUnitInTurnOrderListAndIncrementTheIndexForNextMovePhase();

            // pre move behavior
            if(unit != null) {
                commander.setPreMoveBehaviorForUnit(unit);
                unit.lieutenant.doPreMoveBehavior();

                // move the unit
                boolean didMoveUnit = moveUnit(unit);

                // resolve attack if needed
                if(didMoveUnit) {
                    unitMoveCompleteForTurnSoResolveAttackWhenReady(unit);
                    // Leaving here makes the next tick resolve this unit's attack before any other
                    // unit is asked to move.
                    break; // we only ever want one unit moving and then attacking a time per loop
                }
            }
        }
    }

    private void unitMoveCompleteForTurnSoResolveAttackWhenReady(Unit unit) {
        unitToResolveAttackForInAttackPhase = unit;
    }

    private boolean moveUnit(Unit unit) {
        // A unit that will not move counts as done moving, so it still gets its attack phase and
        // turn completion on the next tick.
        if(aiUnitMoverGround.isWillUnitNotMoveAtAllThisTurn(unit))
            return true;

        // On the final loop the result of the move is not checked, so every unit reaching here is
        // stored for its attack phase.
        if(commander.isFinalLoop()) {
            aiUnitMoverGround.doMoveToTileThatIsClosestToDestination(unit);
            return true;
        } else {
            // Earlier loops store a unit only if its preferred destination was empty and the move
            // succeeded; otherwise it is left for a later loop.
            if(aiUnitMoverGround.attemptDoMoveIfPreferredDestinationIsUnoccupied(unit))
                return true;
        }
        return false;
    }

    private boolean isUnitToResolveAttackNextAttackPhase() {
        return (unitToResolveAttackForInAttackPhase != null);
    }

    private void attackWithWaitingUnit() {
        Unit unit = unitToResolveAttackForInAttackPhase;
        commander.setAttackBehaviorForUnit(unit);
        unit.lieutenant.doAttackBehavior();
    }
}
