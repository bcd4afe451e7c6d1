/*
 * Turns a tapped tile, as produced by GameStateInputScreenTouchToTile, into a game action. Each
 * tap first resets the blinking alpha of the world colour. A tile with coordinate -1 unselects
 * everything. An empty tile tries to move the selected unit there and unselects if that fails. An
 * occupied tile either unselects a deploying unit that is tapped again, or tries to select the
 * unit there (entering mode 1) and then sets up an attack if the tapped unit is an enemy of the
 * selected one.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.reference.colour.Colour;
import com.brarorio.pixelsoldiers.unit.Unit;

class GameStateInputResolveMapTap {

    GameState gameState;

    GameStateInputResolveMapTap(final GameState gameState) {
        this.gameState = gameState;
    }

    void resolveMapTap(final PointJP tileTouched) {
        Colour colour = gameState.gameWorld.colour;
        // Runs on every tap, before any of the branches below.
        colour.resetAlpha(colour.alphaBlinking);
        // off edge of map
        if (isTappedTileOutsideMapBounds(tileTouched)) {
            gameState.gameWorld.unitSelectionLogic.unselectEverything();

        } else { // else it was inside map bounds
            // tile occupied
            if (tileOccupied(tileTouched.x, tileTouched.y)) {
                resolveTapOnUnit(tileTouched);
            } else {
                resolveTapOnEmptyTile(tileTouched);
            }
        }
    }

    private boolean tileOccupied(final int x, final int y) {
        return !gameState.gameWorld.tileHelper.isTileEmpty(x, y);
    }

    private void resolveTapOnEmptyTile(final PointJP tileTouched) {
        // try to move the selected unit here
        final boolean couldMove = moveSelectedUnitHereIfPossible(tileTouched);

        // too far or movement not possible
        if (!couldMove) {
            gameState.gameWorld.unitSelectionLogic.unselectEverything();
        }
    }

    private boolean moveSelectedUnitHereIfPossible(final PointJP tileTouched) {
        final Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

        // completeUnitMove is called only after requestUnitMove accepts the move for the selected
        // unit and target tile.
        final boolean canUnitGoHere = gameState.gameWorld.movementLogic.requestUnitMove(selectedUnit, tileTouched.x, tileTouched.y);
        if (canUnitGoHere) {
            gameState.gameWorld.movementLogic.completeUnitMove(selectedUnit, false, 0, tileTouched.x, tileTouched.y);

            return true;
        }
        return false;
    }

    // tapped and there is unit on this tile
    private void resolveTapOnUnit(final PointJP tileTouched) {
        // player just tapped on a unit during deploy state so want to undeploy unit, same as unselect unit
        if (isPlayerDeployingAndJustTappedSelectedUnit(tileTouched)) {
            gameState.gameWorld.unitSelectionLogic.unselectEverything();
            return;
        }

        // The selected tile and mode 1 are set only when setSelectedUnit reports success for the
        // unit on the tile.
        if (setSelectedUnitIfPlayerUnitHere(tileTouched)) {
            gameState.gameWorld.unitSelectionLogic.setSelectedTile(tileTouched.x, tileTouched.y);

            gameState.changeMode(1);
        }

        // Runs whether or not the selection changed, using whichever unit is selected at this
        // point.
        checkIfJustTappedAnEnemyUnitAndSetupAttackIfPossible(tileTouched);
    }


    private boolean setSelectedUnitIfPlayerUnitHere(final PointJP tileTouched) {
        return gameState.gameWorld.unitSelectionLogic.setSelectedUnit(gameState.gameWorld.movementLogic.getUnitAtTile(tileTouched.x, tileTouched.y));
    }

    // if this unit is deploying and it's this unit we just tapped
    private boolean isPlayerDeployingAndJustTappedSelectedUnit(final PointJP tileTouched) {
        final Unit unitAtTile = gameState.gameWorld.movementLogic.getUnitAtTile(tileTouched.x, tileTouched.y);
        final Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        // Units are matched by id; the result is false when no one is deploying, the tile is empty
        // or nothing is selected.
        return gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying() && unitAtTile != null
                && selectedUnit != null && unitAtTile.getId() == selectedUnit.getId();
    }

    private void checkIfJustTappedAnEnemyUnitAndSetupAttackIfPossible(final PointJP tileTouched) {
        if (gameState.gameWorld.unitSelectionLogic.isAnyUnitSelected()) {
            final Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
            final Unit unitAtTappedTile = gameState.gameWorld.movementLogic.getUnitAtTile(tileTouched.x, tileTouched.y);
            if (selectedUnit.isEnemy(unitAtTappedTile)) {
                gameState.gameWorld.attackSetup.playerJustTappedOnEnemyWithUnitSelected(unitAtTappedTile);
            }
        }
    }

    boolean isTappedTileOutsideMapBounds(final PointJP tileTouched) {
        // -1 is the marker GameStateInputScreenTouchToTile uses for touches off the map; tiles on
        // the map are clamped to 0 or more, so they never match it.
        return tileTouched.x == -1 || tileTouched.y == -1;
    }
}
