/*
 * Tracks the turn number and the 1-based turn part, which selects the country whose move it is,
 * and drives the change from one turn part to the next. newTurn hands finishing to TurnFinisher
 * and setup to TurnBuilder; both share this manager's GameState and update turn and currTurnPart
 * directly. While routing moves remain unresolved, it switches the game state to mode 17 instead
 * and advances nothing. After setup it picks the game state mode from the player set-up and whose
 * turn it is.
 */
package com.brarorio.pixelsoldiers.logic.turn;

import com.brarorio.pixelsoldiers.logic.Players;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class TurnManager {

    private boolean isInitialTurn = true;
    private TurnBuilder turnBuilder;
    private TurnFinisher turnFinisher;
    GameState gameState;
    int currTurnPart;
    int turn;

    public TurnManager(GameState gameState) {
        this.gameState = gameState;
        this.turnBuilder = new TurnBuilder(this);
        this.turnFinisher = new TurnFinisher(this);
        this.currTurnPart = 1;
        this.turn = 1;
    }

    public void newTurn() {
        // The first call only sets up, since there is no earlier turn part to finish.
        if (isInitialTurn) {
            turnBuilder.setupTurn();
        } else {
            if (isNeedToWaitForRoutersBeforeEndingTurn()) {
                gotoRoutingGameState();
                // Returning here leaves the counters and isInitialTurn untouched, so a later call
                // retries the finish once routing is resolved.
                return;
            } else {
                // TurnFinish has been deferred until routers are dealt with
                turnFinisher.finishTurn();
                turnBuilder.setupTurn();
            }
        }
        changeGameStateModeForNewTurn();
        // Cleared only after the mode is chosen, because changeGameStateModeForNewTurn reads it to
        // pick mode 7 over 6 on the first turn.
        isInitialTurn = false;
    }

    private boolean isNeedToWaitForRoutersBeforeEndingTurn() {
        return gameState.gameWorld.routingMovesLogic.isAnyRoutingToResolve();
    }

    private void gotoRoutingGameState() {
        if (gameState.getMode() != 17)
            gameState.changeMode(17);
    }

    public int getCurrCountry() {
        // currTurnPart counts from 1, so part 1 maps to index 0 of the countries list and part 2
        // to index 1.
        return (gameState.gameWorld.level.getLevelCountries().getCountriesList().get(currTurnPart - 1));
    }

    public int getTotalTurns() {
        return gameState.gameWorld.level.getVictoryCondition().getNumTurns();
    }

    public int getCurrTurn() {
        return this.turn;
    }

    public int getCurrTurnPart() {
        return this.currTurnPart;
    }

    public void setTurnFromSave(int turn) {
        this.turn = turn;
    }

    public void setTurnPartFromSave(int currTurnPart) {
        this.currTurnPart = currTurnPart;
    }

    public void nextTurnButtonPressEvent() {
        // Presses are ignored while any player is still deploying, and nothing is unselected in
        // that case.
        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying())
            return;
        gameState.gameWorld.unitSelectionLogic.unselectUnits();
        if (gameState.gameWorld.routingMovesLogic.isAnyRoutingToResolve()) {
            if (gameState.getMode() != 17)
                gameState.changeMode(17);
        } else {
            gameState.gameWorld.getTurnManager().newTurn();
        }
    }

    public boolean isNightTurn() {
        return gameState.gameWorld.level.isNightTurn(turn);
    }

    public boolean isHumanTurn() {
        return Players.isHumanCountry(getCurrCountry(), gameState.gameWorld.level);
    }

    private void changeGameStateModeForNewTurn() {
        if (Players.isTwoPlayerGame() && isHumanTurn()) {
            gameState.changeMode(14);
        } else if (Players.isSinglePlayerGame(gameState.gameWorld.level) && isHumanTurn()) {
            if (isInitialTurn && Settings.getGameMode() != 2) {
                gameState.changeMode(7);
            } else {
                gameState.changeMode(6);
            }
        } else {
            gameState.changeMode(16);
        }
    }

    public int getCurrPlayer() {
        return gameState.gameWorld.level.getLevelCountries().getPlayerNumThisCountryIs(getCurrCountry());
    }
}
