/*
 * Handles one air unit per tick. It picks the first living air unit of the commander's country not
 * yet handled this turn and sets its pre-move behaviour. It then tries a move, and if none
 * happens, sets and runs attack behaviour. Either way the unit is marked complete. Ticks are
 * skipped while an attack is in progress. When no unit remains, the finished flag is set;
 * AiUnitUpdater reads it to switch to ground units. setupNewTurn must clear the flag and list each
 * turn, or air units stay finished.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class AiUnitUpdaterAir {

    private GameState gameState;
    private Commander commander;
    /**
     * False until a tick finds no remaining air unit; read through isFinishedForThisTurn.
     */
    private boolean airGeneralIsFinished;
    private ArrayList<Unit> airUnitsTurnComplete;
    private AiUnitMoverAir aiUnitMoverAir;

    AiUnitUpdaterAir(GameState gameState, Commander commander) {
        this.gameState = gameState;
        this.commander = commander;
        this.airUnitsTurnComplete = new ArrayList<Unit>();
        this.aiUnitMoverAir = new AiUnitMoverAir(gameState);
    }

    void setupNewTurn() {
        airGeneralIsFinished = false;
        airUnitsTurnComplete.clear();
    }

    public void update() {
        int country = commander.getCountry();

        // Returning here consumes no unit, so the same unit is chosen again on a later tick.
        if(gameState.gameWorld.attackLogic.isAttackInProgress())
            return;
        Unit nextAirUnit = getNextAirUnitToMove(country);
        if(nextAirUnit == null) {
            airGeneralIsFinished = true;
            return;
        }
        doUnitMoveAndAction(nextAirUnit);
        // Marked complete whether it moved or attacked, so each air unit acts once per turn.
        airUnitsTurnComplete.add(nextAirUnit);
    }

    private void doUnitMoveAndAction(Unit unit) {
        commander.setPreMoveBehaviorForUnit(unit);
        unit.lieutenant.doPreMoveBehavior();
        // A successful move uses up the unit's action for this turn; attack behaviour runs only
        // when no move happened.
        if(aiUnitMoverAir.doMoveIfPossible(unit))
            return;
        else
            unitDidNotMoveSoDoAttackOrAbilityAi(unit);

    }

    private void unitDidNotMoveSoDoAttackOrAbilityAi(Unit unit) {
        commander.setAttackBehaviorForUnit(unit);
        unit.lieutenant.doAttackBehavior();
    }

    /**
     * Units are taken in the order the level's air unit collection gives them.
     */
    private Unit getNextAirUnitToMove(int country) {
        for(Unit unit : gameState.gameWorld.level.getAirUnits()) {
            if(unit.isDead())
                continue;
            if(unit.getCountry() != country)
                continue;
            if(isAirUnitTurnComplete(unit))
                continue;
            return unit;
        }
        return null;
    }

    private boolean isAirUnitTurnComplete(Unit unit) {
        for(int i = 0; i < airUnitsTurnComplete.size(); i++) {
            if(airUnitsTurnComplete.get(i).getId() == unit.getId())
                return true;
        }
        return false;
    }

    boolean isFinishedForThisTurn() {
        return airGeneralIsFinished;
    }
}
