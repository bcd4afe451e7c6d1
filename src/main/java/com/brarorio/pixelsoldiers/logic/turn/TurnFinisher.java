/*
 * Closes out the current country's turn part before TurnManager sets up the next one. It applies
 * end-of-turn air and trench updates for the outgoing country, advances the turn counters stored
 * on the manager, checks for game over, and resets units and selection.
 */
package com.brarorio.pixelsoldiers.logic.turn;

import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.reference.AirLocation;
import com.brarorio.pixelsoldiers.settings.SettingsLevelSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

class TurnFinisher {
    private TurnManager turnManager;
    private GameState gameState;

    TurnFinisher(TurnManager turnManager) {
        this.turnManager = turnManager;
        this.gameState = turnManager.gameState;
    }

    void finishTurn() {
        AirLocation.turnEndSoUpdateFuelRepairsAndDamage(gameState.gameWorld.level.getAirUnits(), turnManager.getCurrCountry(), gameState);
        TrenchTile.addOrIncreaseTrenchesForAllCountriesUnitsIfUnmovedAndDidNotAttack(gameState, turnManager.getCurrCountry());
        // Counters advance only after the air and trench updates, which call getCurrCountry and
        // must still see the outgoing country.
        incrementTurnNumbers();
        gameState.gameWorld.level.getVictoryCondition().testGameOver();
        SettingsLevelSave.BUILD_BRIGADES_FROM_SAVE = false;
        gameState.gameWorld.level.getLeaderCollection().newTurnReset();
        newTurnUnitReset();
    }

    private void incrementTurnNumbers() {
        // currTurnPart is 1-based and runs up to the number of countries. With two countries, part
        // 1 becomes 2, and part 2 wraps back to 1 while turn goes up by one.
        if (turnManager.currTurnPart == gameState.gameWorld.level.getLevelCountries().getCountriesList().size()) {
            turnManager.turn++;
            turnManager.currTurnPart = 1;
        } else {
            turnManager.currTurnPart++;
        }
    }

    private void newTurnUnitReset() {
        Unit.resetAllUnitsForNewTurn(gameState.gameWorld.level);
        gameState.gameWorld.unitSelectionLogic.unselectEverything();
    }
}
