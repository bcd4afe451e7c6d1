package com.brarorio.pixelsoldiers.logic.movement;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class UndoMovement {
    private GameState gameState;

    UndoMovement(GameState gameState) {
        this.gameState = gameState;
    }

    public void undoSelectedUnitMove() {
        Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (unit != null) {
            // The path is reversed so that it shows the unit walking back to its last position.
            invertRenderingPath(unit); // so we can 'undo' follow the path backwards
            undoTheMove(unit); // this sets unit back to its last position
            resetUnitToStartOfMove(unit); // restore variables to their settings at the start of move.
        }
    }

    private void invertRenderingPath(Unit unit) {
        ArrayList<Vector2> tempPath = new ArrayList<Vector2>(unit.getRenderPathToDestination());
        unit.getRenderPathToDestination().clear();

        for (int i = tempPath.size() - 1; i > -1; i--) { // go backwards, adding to render path to dest.
            unit.getRenderPathToDestination().add(tempPath.get(i));
        }
    }

    private void undoTheMove(Unit unit) {
        // The move is passed as finalised, so no new render path, sound or unfinalised message is
        // produced, and the unit's mp is put back to its start mp.
        gameState.gameWorld.movementLogic.completeUnitMove(unit, true, unit.getStartMp(), (int) unit.getLastPosition().x, (int) unit.getLastPosition().y);
        unit.currPointOnPathToDest = 0;
    }

    private void resetUnitToStartOfMove(Unit unit) {
        // This sets the unit's attacks back to 1 after completeUnitMove may have set them to 0;
        // targets are then collected again using that count.
        unit.setAttacksPerTurnRemaining(1);
        TargetingLogic.collectTargets(unit, gameState);
        gameState.gameWorld.leaderShipPoints.resetUnitAbilityStatusOnUndoMove(unit);
    }
}
