/*
 * Sends a unit toward its assigned hold location using the hold location's destination logic, then
 * attacks any ground enemy in range.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorLieutenantGotoAhl extends BehaviorGround {
    GameState gameState;

    public BehaviorLieutenantGotoAhl(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        // This is also the fallback that the artillery and troopship behaviors use.
        gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationAhl().assignDestinationUsingAhl(unit);
    }

    @Override
    public void doAttackBehavior(Unit unit) {
        gameState.gameWorld.lieutenantLogicManager.getLieutenantAttack().attackAnyGroundTargetsWithUnitIfAnyEnemyInRange(unit);
    }
}
