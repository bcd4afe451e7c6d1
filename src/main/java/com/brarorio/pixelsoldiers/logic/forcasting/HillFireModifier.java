/*
 * Gives a shooter a flat +0.20 fire bonus when its tile is strictly higher than its target's,
 * using tile elevations from the game world's tile helper.
 */
package com.brarorio.pixelsoldiers.logic.forcasting;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

public class HillFireModifier {

    GameState gameState;

    public HillFireModifier(GameState gameState) {
        this.gameState = gameState;
    }

    public float getHillFireModifier(Unit attackingUnit, Unit defendingUnit) {
        return isUnitOnHigherElevationThanOtherUnit(attackingUnit, defendingUnit) ? 0.20f : 0f;
    }

    /**
     * Positions are truncated to int tile coordinates before the elevation lookup. Equal
     * elevations give no bonus, and firing from a lower tile gives 0 rather than a penalty.
     */
    private boolean isUnitOnHigherElevationThanOtherUnit(Unit attackingUnit, Unit defendingUnit) {
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        int defenderTileX = (int) defendingUnit.getPosition().x;
        int defenderTileY = (int) defendingUnit.getPosition().y;
        int attackerTileX = (int) attackingUnit.getPosition().x;
        int attackerTileY = (int) attackingUnit.getPosition().y;

        int attackerTileElevation = tileHelper.getElevationAtTile(attackerTileX, attackerTileY);
        int defenderTileElevation = tileHelper.getElevationAtTile(defenderTileX, defenderTileY);

        return attackerTileElevation > defenderTileElevation;
    }
}
