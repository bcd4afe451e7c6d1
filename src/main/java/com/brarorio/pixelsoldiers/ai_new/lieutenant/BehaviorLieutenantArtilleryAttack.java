/*
 * Behavior for units that can shell enemies: by day it moves to the best attack position, at night
 * it heads for its hold location, and in the attack step it fires at any ground target in range.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorLieutenantArtilleryAttack extends BehaviorGround {
    GameState gameState;

    public BehaviorLieutenantArtilleryAttack(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        GameWorld gameWorld = gameState.gameWorld;

        // artillery attack is the default during day
        if (!gameWorld.getTurnManager().isNightTurn())
            gameWorld.lieutenantLogicManager.getLieutenantDestinationAttackLogic()
                    .setDestinationToBestAttackPosition(unit);
        // at night they fall back to their ahl
        else gameWorld.lieutenantLogicManager.getLieutenantDestinationAhl()
                .assignDestinationUsingAhl(unit);
    }

    @Override
    public void doAttackBehavior(Unit unit) {
        gameState.gameWorld.lieutenantLogicManager.getLieutenantAttack()
                .attackAnyGroundTargetsWithUnitIfAnyEnemyInRange(unit);
    }
}
