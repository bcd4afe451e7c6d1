/*
 * Prepares the game world at the start of each country's turn part, both on the very first turn
 * and after TurnFinisher closes the previous part. It reads the current turn and country from the
 * given TurnManager and uses that manager's GameState, then runs a fixed sequence of resets,
 * updates and a save.
 */
package com.brarorio.pixelsoldiers.logic.turn;

import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.leadership.LeaderControlRadius;
import com.brarorio.pixelsoldiers.reference.AirLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class TurnBuilder {
    private TurnManager turnManager;
    private GameState gameState;

    public TurnBuilder(TurnManager turnManager) {
        this.turnManager = turnManager;
        this.gameState = turnManager.gameState;
    }

    void setupTurn() {
        setupAirUnitsLocationIfNotYetSet();
        newTurnLeadershipPointReset();
        gameState.gameWorld.deploymentLogic.newTurnUpdate(turnManager.getCurrTurn());
        gameState.gameWorld.reinforcements.newTurnPartUpdate();
        gameState.gameWorld.unitSelectionLogic.unselectUnits();
        VictoryLocation.updateVictoryLocationOwners(gameState.gameWorld.level);
        // The save is taken after victory location owners are updated and selection is cleared, so
        // the saved state already holds those results.
        gameState.saveGame();
        gameState.gameWorld.lineOfSightManager.resetLOSRequest();
        gameState.gameWorld.movementLogic.checkNewEnemySpottedForAllUnits();
        // Moves are finalised only when the country now taking its turn is controlled by a human
        // player.
        if (turnManager.isHumanTurn())
            gameState.gameWorld.movementLogic.finaliseMoves();
        LeaderControlRadius.setUnitsWithinLeaderControl(gameState.gameWorld.level.getUnits());
    }

    private void setupAirUnitsLocationIfNotYetSet() {
        List<Unit> airUnits = gameState.gameWorld.level.getAirUnits();
        for (int i = 0; i < airUnits.size(); i++) {
            Unit unit = airUnits.get(i);
            // -1 marks an air unit with no location yet. Units that already have one keep it, so
            // running this on every turn only touches unplaced units.
            if (unit.getAirLocation() == -1) {
                unit.setAirLocation(AirLocation.getInitialLocationAtStartOfGame());
            }
        }
    }

    private void newTurnLeadershipPointReset() {
        gameState.gameWorld.leaderShipPoints.resetLpForNewTurn(turnManager.getCurrCountry());
    }
}
