/*
 * Handles a tap on an enemy while one of the player's units is selected. Pending moves are
 * finalised, and then attack logic is asked to start the attack. On success the defender's tile
 * becomes the selected tile; on refusal everything is unselected. Either way the game state
 * switches to mode 1.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackSetup {
    GameState gameState;

    public AttackSetup(GameState gameState) {
        this.gameState = gameState;
    }

    public void playerJustTappedOnEnemyWithUnitSelected(Unit defender) {
        Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        // Does nothing when no unit is selected or no defender was tapped.
        if (selectedUnit != null && defender != null) {
            // The defender's coordinates are taken as int tile indices before the moves are
            // finalised and the attack is requested.
            int defenderX = (int) defender.getPosition().x;
            int defenderY = (int) defender.getPosition().y;
            gameState.gameWorld.movementLogic.finaliseMoves();
            if(gameState.gameWorld.attackLogic.attackRequested(selectedUnit, defender)) {
                gameState.gameWorld.unitSelectionLogic.setSelectedTile(defenderX, defenderY);
                gameState.changeMode(1);
            } else {
                //not possible to attack enemy
                gameState.gameWorld.unitSelectionLogic.unselectEverything();
                gameState.changeMode(1);
            }
        }

    }
}
