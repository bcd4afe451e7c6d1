/*
 * Steers a troopship: it heads for shore when its hold location permits landfall and shore is
 * reachable within hold range, otherwise it returns to its hold location. It takes no attack
 * action.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai_new.lieutenantlogic.LieutenantDestinationTroopshipLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorLieutenantTroopship extends BehaviorGround {
    GameState gameState;

    public BehaviorLieutenantTroopship(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        LieutenantDestinationTroopshipLogic lieutenantDestinationTroopshipLogic =
                gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationTroopshipLogic();
        // Both tests must pass; if either fails, control falls through to the hold-location
        // destination.
        if (isAllowedLandfallWithCurrentUnitAhl(unit)) {
            if (lieutenantDestinationTroopshipLogic.isCanPotentiallyMoveToShoreWithinAhlRange(unit)) {
                // default action to move to land if allowed & possible
                lieutenantDestinationTroopshipLogic.setDestinationForShore(unit);
                // Returning here keeps the hold-location destination from overwriting the shore
                // destination.
                return;
            }
        }
        // return to ahl
        gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationAhl().assignDestinationUsingAhl(unit);
    }

    private boolean isAllowedLandfallWithCurrentUnitAhl(Unit unit) {
        AiHoldLocation aiHoldLocation = unit.lieutenant.getAiHoldLocation();
        // A unit with no hold location is allowed landfall anywhere.
        if (aiHoldLocation == null) return true;
        return aiHoldLocation.isLandfallHere();
    }

    @Override
    public void doAttackBehavior(Unit unit) {

    }
}
