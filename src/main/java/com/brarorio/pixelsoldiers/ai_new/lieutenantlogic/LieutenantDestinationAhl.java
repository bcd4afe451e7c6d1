/*
 * Routes a unit's destination requests to two helpers built from the same game state. One assigns
 * a destination from AI hold locations; the other sets a destination for defending an AI hold.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LieutenantDestinationAhl {
    GameState gameState;
    LieutenantDestinationAhlMoveToLogic lieutenantDestinationAhlMoveToLogic;
    LieutenantDestinationAhlDefenceLogic lieutenantDestinationAhlDefenceLogic;

    public LieutenantDestinationAhl(GameState gameState){
        this.gameState = gameState;
        lieutenantDestinationAhlMoveToLogic = new LieutenantDestinationAhlMoveToLogic(gameState);
        lieutenantDestinationAhlDefenceLogic = new LieutenantDestinationAhlDefenceLogic(gameState);
    }

    /**
     * Pure delegation; this class keeps no destination state of its own.
     */
    public void assignDestinationUsingAhl(Unit unit){
        lieutenantDestinationAhlMoveToLogic.assignDestinationUsingAhl(unit);
    }

    public void setDestinationToDefendAiHold(Unit unit) {
        lieutenantDestinationAhlDefenceLogic.setDestinationToDefendAiHold(unit);
    }
}
