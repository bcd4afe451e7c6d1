/*
 * Drives the end-of-turn phase in which routed units of the current country are moved again, one
 * at a time, with the camera centred on each. update is called repeatedly and does nothing while
 * the camera is centring. Otherwise it resolves the unit chosen on an earlier call. Once no living
 * unit is between its logical and render positions, it either picks the next routed unit or, when
 * none remain, resets the camera and starts a new turn. unitToResolveNext carries the chosen unit
 * from one call to the next.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.logic.morale.MoraleTest;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class RoutingMovesLogic {
    GameState gameState;
    Unit unitToResolveNext = null;
    public RoutingMovesLogic(GameState gameState) {
        this.gameState = gameState;
    }

    public boolean isAnyRoutingToResolve() {
        if (getNextRoutToResolve() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first unit in list order that is alive, routed (morale state 2), of the current
     * country and routed at start of turn, or null when there is none.
     */
    private Unit getNextRoutToResolve() {
        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();
        Unit unit;
        for (int i = 0; i < size; i++) {
            unit = units.get(i);
            if (!unit.isDead()) {
                // morale state 2: routed
                if (unit.unitMorale.getState() == 2) {
                    if (unit.getCountry() == currCountry) {
                        if (unit.isRoutedAtStartOfTurn()) {
                            return unit;
                        }
                    }
                }
            }
        }
        return null;

    }
    public void update() {
        //Waiting for centre cam to finish, then resume the code below:
        if (gameState.gameStateRender.centreCamHelper.isCenteringCam()) { return; }
        //Have now centred on new unit
        if (unitToResolveNext != null) {
            MoraleTest.routUnitAgain(gameState, unitToResolveNext);
            gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unitToResolveNext);
            unitToResolveNext = null;
        }

        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();
        Unit unit;
        boolean isAnyUnitMoving = false;
        for (int i = 0; i < size; i++) {
            unit = units.get(i);
            if (!unit.isDead()) {
                // A unit whose render position has not caught up with its position counts as still
                // moving, which holds back every later step.
                if (unit.getPosition().x != unit.getRenderPosition().x || unit.getPosition().y != unit.getRenderPosition().y) {
                    isAnyUnitMoving = true;
                }
            }
        }

        if (!isAnyUnitMoving) {
            for (int i = 0; i < size; i++) {
                unit = units.get(i);
                // Retreat flags are cleared only after all movement has stopped.
                if (unit.isRetreatingToDestination()) {
                    unit.setRetreatingToDestination(false);
                }
            }
            if (!isAnyRoutingToResolve()) {
                gameState.gameStateRender.centreCamHelper.centreCamOnReset();
                unitToResolveNext = null;
                gameState.gameWorld.getTurnManager().newTurn();
            } else {
                // The chosen unit is resolved on a later call, after the camera reaches it.
                unitToResolveNext = this.getNextRoutToResolve();
                gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unitToResolveNext);
            }
        }
    }

}
