/*
 * Keeps a unit defending its assigned hold location and, in the attack step, fires at any ground
 * enemy in range.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorLieutenantDefendAhl extends BehaviorGround {
    GameState gameState;

    public BehaviorLieutenantDefendAhl(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        // Uses the defend variant rather than assignDestinationUsingAhl, which the go-to behavior
        // uses.
        gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationAhl().setDestinationToDefendAiHold(unit);
    }

    @Override
    public void doAttackBehavior(Unit unit) {
        gameState.gameWorld.lieutenantLogicManager.getLieutenantAttack().attackAnyGroundTargetsWithUnitIfAnyEnemyInRange(unit);
    }
}
