/*
 * Picks one leadership action for a unit each call, and tests whether recovering a badly damaged
 * unit is both affordable and worthwhile. `rebuild` tries rally, then reform, then recovery, then
 * a ground attack, and stops at the first that applies, so at most one of them runs.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.brarorio.pixelsoldiers.leadership.LeaderShipActions;
import com.brarorio.pixelsoldiers.leadership.LeaderShipPoints;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LieutenantAbilities {
    GameState gameState;

    LieutenantAbilities(GameState gameState){
        this.gameState = gameState;
    }

    public void rebuild(Unit unit){
        LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;
        LeaderShipActions leaderShipActions = gameState.gameWorld.leaderShipActions;
        if (leaderShipActions.rally.canUnitRally(unit)){
            leaderShipActions.rally.rallyUnit(unit);
        }
        else if (leaderShipActions.steady.canUnitReform(unit)){
            leaderShipActions.steady.reformUnit(unit);
        }
        else if (leaderShipPoints.recovery.canUnitRecover(unit)){
            leaderShipPoints.recovery.recoverUnit(unit);
        }
        else if (unit.getAttacksPerTurnRemaining() > 0 && gameState.gameWorld.lieutenantLogicManager.getLieutenantAttack().attackAnyGroundTargetsWithUnitIfAnyEnemyInRange(unit)){
            gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit);
        }
    }

    public boolean isCasualtiesLowAndShouldRecoverUnit(Unit unit){
        LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;
        // Affordability comes first: the leadership points left for the unit's country must cover
        // the recover cost for this unit.
        if (leaderShipPoints.getLpRemaining(unit.getCountry()) >= leaderShipPoints.lpCostFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.RECOVER)){
            // The float cast avoids integer division, which would give 0 for any damaged unit.
            // Example: 40 of 100 hp gives 0.4, which is below 0.5, so the method returns true; 50
            // of 100 gives exactly 0.5 and returns false.
            float percentHealth = (float) unit.getHp() / unit.getStartHp();
            if (percentHealth <0.5f) return true;
        }
        return false;
    }

}
