/*
 * Pulls a weakened unit to the safest tile it can move to and spends its attack step rebuilding
 * instead of attacking.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorLieutenantRebuild extends BehaviorGround {
    GameState gameState;

    public BehaviorLieutenantRebuild(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        // try and find a safe tile to rebuild
        gameState.gameWorld.lieutenantLogicManager
                .getLieutenantDestinationRebuildLogic().setUnitDestinationToSafestMoveTile(unit);
    }

    @Override
    public void doAttackBehavior(Unit unit) {
        // Rebuilding takes the place of any attack in this unit's attack step.
        gameState.gameWorld.lieutenantLogicManager.getLieutenantAbilities().rebuild(unit);
    }
}
