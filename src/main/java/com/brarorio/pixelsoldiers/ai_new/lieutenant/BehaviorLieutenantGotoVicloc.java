/*
 * Moves a unit to the most valuable victory location within its move range and then attacks any
 * ground enemy in range.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorLieutenantGotoVicloc extends BehaviorGround {
    GameState gameState;

    public BehaviorLieutenantGotoVicloc(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        // The ground chooser picks this behavior only after confirming that some victory location
        // is in move range.
        gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationVicLocLogic().setDestinationToMostValuableVictoryLocationIfAvailableAndInMoveRange(unit);
    }

    @Override
    public void doAttackBehavior(Unit unit) {
        gameState.gameWorld.lieutenantLogicManager.getLieutenantAttack().attackAnyGroundTargetsWithUnitIfAnyEnemyInRange(unit);
    }
}
