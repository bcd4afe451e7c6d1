/*
 * Builds, at the start of each turn, an ordered list of this commander's country's living units.
 * It does this with five condition passes over the level's units. Each unit is placed by the first
 * pass it satisfies, so earlier passes take priority. Callers then pull units one at a time with
 * getNextUnitInTurnOrderListAndIncrementTheIndexForNextTime, and the index wraps to the start at
 * the end of the list, bumping a loop counter. The counter drives readyToEndTurn and
 * isOnFinalUnitUpdateLoop. Units reported through addUnitToTurnCompleteList are skipped, and the
 * getter returns null for them, so callers must handle null. resetAndBuildOrderListForNewTurn must
 * run before the first request of each turn.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

// Turn order for the AI's units: the list is built once per turn and looped through up to three times
class AiUnitListOrder {

    private GameState gameState;
    private int country;
    private ArrayList<Unit> unitActionTurnList; // unit's get put to this list using add conditions (using ConditionForAdd class)
    /**
     * Units reported as done for this turn, matched by id; a unit on this list is still visited in
     * the order but yields null.
     */
    private ArrayList<Unit> unitTurnCompletedList;
    private int indexOfNextUnitToAction = 0; // what index to use next time a unit is requested
    /**
     * Incremented on each wrap from the end of the list back to index 0, so it stays 0 during the
     * first pass.
     */
    private int timesLoopedThroughListSoFarThisTurn = 0;

    /**
     * Compared against the wrap counter: 3 means three full passes through the list before the
     * turn can end.
     */
    private static final int MAX_TIMES_TO_TIMES_LOOP_THROUGH_LIST = 3;

    AiUnitListOrder(GameState gameState, Commander commander) {
        this.gameState = gameState;
        country = commander.getCountry();
        unitActionTurnList = new ArrayList<Unit>();
        unitTurnCompletedList = new ArrayList<Unit>();
    }

    /**
     * Rebuilds from the level's current units rather than keeping last turn's order, so newly dead
     * or changed units are dropped here.
     */
    void resetAndBuildOrderListForNewTurn() {
        Loggy.Log("AiUnitListOrder resetAndBuildOrderListForNewTurn()");

        clearLists();
        buildUnitActionTurnList();

        indexOfNextUnitToAction = 0;
        timesLoopedThroughListSoFarThisTurn = 0;
    }

    private void buildUnitActionTurnList() {
        Loggy.Log("AiUnitListOrder buildUnitActionTurnList()");
        // Each pass skips units already placed, so order matters: for example, a type 7 unit with
        // morale state 1 goes in this first pass and not in the ConditionHQ pass.
        placeOnListIfConditionIsSatisfied(new ConditionDisorderOrRouted());
        placeOnListIfConditionIsSatisfied(new ConditionHQ());
        placeOnListIfConditionIsSatisfied(new ConditionArtilleryOrShip());
        placeOnListIfConditionIsSatisfied(new ConditionGoodMoraleAndHp());
        // Catch-all pass, so every living unit of this country ends up on the list exactly once.
        placeOnListIfConditionIsSatisfied(new ConditionAnyRemainingUnits());
    }

    private void clearLists() {
        unitActionTurnList.clear();
        unitTurnCompletedList.clear();
    }

    /**
     * One full scan of the level's units per condition, five scans per rebuild.
     */
    private void placeOnListIfConditionIsSatisfied(ConditionForAdd conditionForAdd) {
        for(Unit unit : gameState.gameWorld.level.getUnits()) {
            if(isEligible(unit)) {
                if(conditionForAdd.checkCondition(unit)) {
                    add(unit);
                }
            }
        }
    }

    private boolean isEligible(Unit unit) {
        if(unit.isDead())
            return false;
        if(unit.getCountry() != country)
            return false;
        if(isUnitOnList(unit))
            return false;
        return true;
    }

    /**
     * Linear search by id, so building the list costs roughly units squared comparisons.
     */
    private boolean isUnitOnList(Unit unit) {
        for(int i = 0; i < unitActionTurnList.size(); i++) {
            if(unitActionTurnList.get(i).getId() == unit.getId()) {
                return true;
            }
        }
        return false;
    }

    private void add(Unit unit) {
        unitActionTurnList.add(unit);
    }

    /**
     * The index advances even when null is returned, so a skipped unit still uses up one call.
     * Example: with 4 units and the index at 4, the call wraps to 0 and raises the counter to 1,
     * then returns entry 0 and leaves the index at 1.
     */
    Unit getNextUnitInTurnOrderListAndIncrementTheIndexForNextTime() {
        if(indexOfNextUnitToAction >= unitActionTurnList.size()) // we have reached end of list
            startNewLoopThroughList();
        Unit unitInList = unitActionTurnList.get(indexOfNextUnitToAction);
        indexOfNextUnitToAction++;
        if(isUnitStillNeedToTakeTurn(unitInList)) {
            return unitInList;
        } else {
            return null;
        }
    }

    private void startNewLoopThroughList() {
        Loggy.Log("startNewLoopThroughList()");
        indexOfNextUnitToAction = 0;
        timesLoopedThroughListSoFarThisTurn++;
    }

    /**
     * Death and country are checked again because they can change during the turn after the list
     * was built.
     */
    private boolean isUnitStillNeedToTakeTurn(Unit unitInList) {
        if(unitInList.isDead())
            return false;
        if(unitInList.getCountry() != country)
            return false;
        if(isUnitOnTurnCompleteList(unitInList))
            return false;
        return true;
    }

    /**
     * With a limit of 3, this becomes true on the third wrap, the request that would start a
     * fourth pass.
     */
    boolean readyToEndTurn() {
        return timesLoopedThroughListSoFarThisTurn >= MAX_TIMES_TO_TIMES_LOOP_THROUGH_LIST; // ready to end if looped the list so far this turn for max number of times or more
    }

    /**
     * True once the counter reaches 2, which covers the whole third pass through the list.
     */
    boolean isOnFinalUnitUpdateLoop() {
        return ((timesLoopedThroughListSoFarThisTurn + 1 >= MAX_TIMES_TO_TIMES_LOOP_THROUGH_LIST)); // one we get to next loop we're on final
    }

    /**
     * Null is ignored, and a unit whose id is already present is not added twice.
     */
    void addUnitToTurnCompleteList(Unit unit) {
        if(unit == null)
            return;
        if(!isUnitOnTurnCompleteList(unit)) {
            unitTurnCompletedList.add(unit);
        }
    }

    private boolean isUnitOnTurnCompleteList(Unit unit) {
        for(int i = 0; i < unitTurnCompletedList.size(); i++) {
            final Unit unitCompleted = unitTurnCompletedList.get(i);
            if (unit.getId() == unitCompleted.getId()) {
                return true;
            }
        }
        return false;
    }

    abstract class ConditionForAdd {
        abstract boolean checkCondition(Unit unit);
    }

    /**
     * Selects type 7 units in morale state 0 that the lieutenant abilities do not flag as needing
     * to recover.
     */
    class ConditionHQ extends ConditionForAdd {
        boolean checkCondition(Unit unit) {
            return (unit.getMainType() == 7 && unit.unitMorale.getState() == 0 && !gameState.gameWorld.lieutenantLogicManager.getLieutenantAbilities().isCasualtiesLowAndShouldRecoverUnit(unit));
        }
    }

    class ConditionDisorderOrRouted extends ConditionForAdd {
        boolean checkCondition(Unit unit) {
            return unit.unitMorale.getState() != 0; // low morale state, routing or disordered
        }
    }

    private class ConditionAnyRemainingUnits extends ConditionForAdd {
        boolean checkCondition(Unit unit) {
            return true;
        }
    }

    private class ConditionChosenUnitToInspire extends ConditionForAdd {
        boolean checkCondition(Unit unit) {
            return (unit.unitMorale.getState() == 0 && !gameState.gameWorld.lieutenantLogicManager.getLieutenantAbilities().isCasualtiesLowAndShouldRecoverUnit(unit));
        }
    }

    /**
     * Selects main types 2, 3 and 4 under the same morale and recovery test as the HQ condition.
     */
    private class ConditionArtilleryOrShip extends ConditionForAdd {
        boolean checkCondition(Unit unit) {
            return ((unit.getMainType() == 2 || unit.getMainType() == 3 || unit.getMainType() == 4) && unit.unitMorale.getState() == 0 && !gameState.gameWorld.lieutenantLogicManager.getLieutenantAbilities().isCasualtiesLowAndShouldRecoverUnit(unit));
        }
    }

    /**
     * Takes any remaining unit in morale state 0 that is not flagged to recover; flagged units
     * fall through to the catch-all pass.
     */
    private class ConditionGoodMoraleAndHp extends ConditionForAdd {
        boolean checkCondition(Unit unit) {
            return (unit.unitMorale.getState() == 0 && !gameState.gameWorld.lieutenantLogicManager.getLieutenantAbilities().isCasualtiesLowAndShouldRecoverUnit(unit));
        }
    }
}
