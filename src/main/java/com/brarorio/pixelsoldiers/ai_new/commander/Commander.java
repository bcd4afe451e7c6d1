/*
 * Runs one country's AI turn as a loop driven by repeated updateYourTurn calls. The first call of
 * each turn decides attack or defend, resets the lieutenants, rebuilds the unit order list and
 * assigns hold points. Later calls wait until the game world reports it is ready, then either let
 * the unit updater act on the next unit or end the turn once the order list reports it is done.
 * Units are routed to the air or ground behavior chooser by main type, with type 5 going to air.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.ai_new.lieutenant.LieutenantManager;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Commander {
    GameState gameState;
    private int country;
    /**
     * Starting at -1 makes the first update run setup, as long as the turn manager never reports
     * -1.
     */
    private int turnCommanderWasLastUpdated = -1; // mainly used to check against current turn time

    CommanderState commanderState;
    private AhlAssignmentLogic ahlAssignmentLogic;
    private AiUnitListOrder aiUnitListOrder;
    private AiUnitUpdater aiUnitUpdater;

    private CommandLieutenantsGround commandLieutenantsGround;
    private CommandLieutenantsAir commandLieutenantsAir;

    public Commander(GameState gameState, int country) {
        this.country = country;
        this.gameState = gameState;
        ahlAssignmentLogic = new AhlAssignmentLogic(gameState, this);
        aiUnitListOrder = new AiUnitListOrder(gameState, this);
        aiUnitUpdater = new AiUnitUpdater(gameState, this);

        commandLieutenantsGround = new CommandLieutenantsGround(gameState, this);
        commandLieutenantsAir = new CommandLieutenantsAir(gameState, this);

        commanderState = new CommanderState(this);
    }

    public void updateYourTurn() {
        // Setup runs before the readiness check, so it happens on the first call of a turn even
        // while the game is still busy.
        if (isFirstUpdateOfTurn()) setupFirstUpdateOfTurn();

        // wait until the game is ready for the next AI action
        if (!gameState.gameWorld.gameWorldLiaisonOfficer.isGameReadyForNextAiAction()) return;

        if (isTimeToEndTurn()) finishTurn();
        else aiUnitUpdater.unitActionsUpdate();
    }

    private boolean isFirstUpdateOfTurn() {
        if (turnCommanderWasLastUpdated != gameState.gameWorld.getTurnManager().getCurrTurn()) return true;
        else return false;
    }

    /**
     * The attack or defend state is decided before lieutenants are reset, the order list is
     * rebuilt and hold points are assigned; the turn stamp is written last, so setup runs once per
     * turn number.
     */
    private void setupFirstUpdateOfTurn() {
        commanderState.decideState();
        aiUnitUpdater.setupNewTurn();
        LieutenantManager.unitLieutenantsNewTurnReset(this, gameState);
        aiUnitListOrder.resetAndBuildOrderListForNewTurn();
        ahlAssignmentLogic.assignUnitsAiHoldPoints();
        turnCommanderWasLastUpdated = gameState.gameWorld.getTurnManager().getCurrTurn();
    }

    private boolean isTimeToEndTurn() {
        boolean orderIsFinished = aiUnitListOrder.readyToEndTurn();

        return orderIsFinished;
    }

    private void finishTurn() {
        // Advancing the turn changes getCurrTurn, which makes the next update run setup again.
        gameState.gameWorld.getTurnManager().newTurn();
    }

    // ----------------------------------------------------------------------------------------------------------------

    Unit getNextUnitInTurnOrderListAndIncrementTheIndexForNextMovePhase() {
        return aiUnitListOrder.getNextUnitInTurnOrderListAndIncrementTheIndexForNextTime();
    }

    void setPreMoveBehaviorForUnit(Unit unit) {
        // Main type 5 goes to the air chooser; all other types use the ground rules.
        if (unit.getMainType() == 5) commandLieutenantsAir.setPreMoveBehaviorForUnit(unit);
        else commandLieutenantsGround.setPreMoveBehaviorForUnit(unit);
    }

    void setAttackBehaviorForUnit(Unit unit) {
        if (unit.getMainType() == 5) commandLieutenantsAir.setAttackBehaviorForUnit(unit);
        else commandLieutenantsGround.setAttackBehaviorForUnit(unit);
    }

    boolean isFinalLoop() { return aiUnitListOrder.isOnFinalUnitUpdateLoop(); }

    // ----------------------------------------------------------------------------------------------------------------
    // get methods

    public int getCountry() { return country; }

    void unitTurnComplete(Unit unit) {
        aiUnitListOrder.addUnitToTurnCompleteList(unit);
    }
}
