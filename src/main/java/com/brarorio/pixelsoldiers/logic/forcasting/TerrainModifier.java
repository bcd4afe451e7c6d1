/*
 * Works out the terrain part of the fire multiplier: the negated fire defence of the target's
 * tile, plus a leader adjustment. getTerrainFireModifier stores the two units in fields, and the
 * private helpers read those fields. Each helper's result therefore refers to the units of the
 * latest call.
 */
package com.brarorio.pixelsoldiers.logic.forcasting;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TerrainModifier {

    private Unit unitUnderFire;
    private Unit unitFiring;
    private GameState gameState;

    TerrainModifier(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * The reverseAttack flag is not read on this path. The result depends only on the two
     * positions and the target's leader trait.
     */
    float getTerrainFireModifier(Unit unitUnderFire, Unit unitFiring, boolean reverseAttack) {
        this.unitFiring = unitFiring;
        this.unitUnderFire = unitUnderFire;
        return getTerrainModifierFire();
    }

    private float getTerrainMeleeModifier(boolean reverseAttack) {
        float terrainModifier = 0.00f;
        if (reverseAttack) {
            terrainModifier = 0;
        } else {
            // Melee uses half the fire value, so tile fire defence 0.3 gives -0.15, and a reverse
            // attack gets 0.
            terrainModifier = getTerrainDefenceModifierAtTile((int) unitUnderFire.getPosition().x, (int) unitUnderFire.getPosition().y) / 2f;
        }
        return terrainModifier;
    }

    private float getTerrainModifierFire() {
        return getTerrainDefenceModifierAtTile((int) unitUnderFire.getPosition().x, (int) unitUnderFire.getPosition().y) + getLeaderFireDefenceIncreaseModifier();
    }

    private float getTerrainDefenceModifierAtTile(int xPos, int yPos) {
        // Negated so that better cover lowers the shooter's multiplier: fire defence 0.2
        // contributes -0.2.
        return -gameState.gameWorld.tileHelper.getFireDefenceAtTile(xPos, yPos);
    }

    private float getLeaderFireDefenceIncreaseModifier() {
        // Only a target with leader trait 7 is adjusted, by -0.15 when the firing unit's tile has
        // terrain code 0.
        if (unitUnderFire.isHasLeaderTrait(7)) {
            float friendInTreesModifier = isFriendUnitInTreesModifier();
            if (friendInTreesModifier != 0) {
                return friendInTreesModifier;
            }
        }
        return 0;
    }

    private float isEnemyInTreesModifier() {
        int attackTileX = (int) unitFiring.getPosition().x;
        int attackTileY = (int) unitFiring.getPosition().y;
        return (gameState.gameWorld.tileHelper.getTerrainAtTile(attackTileX, attackTileY) == 0) ? -0.05f : 0.00f;
    }

    private float isFriendUnitInTreesModifier() {
        int firingTileX = (int) unitFiring.getPosition().x;
        int firingTileY = (int) unitFiring.getPosition().y;
        return (gameState.gameWorld.tileHelper.getTerrainAtTile(firingTileX, firingTileY) == 0) ? -0.15f : 0.00f;
    }
}
