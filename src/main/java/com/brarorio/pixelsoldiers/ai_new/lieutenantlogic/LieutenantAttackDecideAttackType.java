/*
 * Registers an attack with the attack logic and then confirms it as either a charge or a
 * firefight. A charge is chosen only when all four checks pass: a charge is possible, the
 * attacker's odds are at least 60, the attacker is not on the first star victory location, and the
 * attacker's tile does not give clearly better fire defence than the target's.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LieutenantAttackDecideAttackType {
    GameState gameState;
    private LieutenantAttack lieutenantAttack;

    LieutenantAttackDecideAttackType(LieutenantAttack lieutenantAttack){
        this.lieutenantAttack = lieutenantAttack;
        gameState = lieutenantAttack.gameState;
    }

    void attackUnit(Unit unit, Unit target)  {
        // The request comes before the charge checks and the confirmation.
        // `getPercentOddsForAttackerChargeSuccess` takes no units, so it depends on state already
        // held by the attack logic.
        gameState.gameWorld.attackLogic.attackRequested(unit, target);
        // 1 confirms a charge, 2 a firefight
        if (isShouldUnitChargeInsteadOfFire(unit, target)){
            gameState.gameWorld.attackLogic.attackConfirmedByAi(1);
        } else {
            gameState.gameWorld.attackLogic.attackConfirmedByAi(2);
        }
    }

    private boolean isShouldUnitChargeInsteadOfFire(Unit unit, Unit target){
        if (gameState.gameWorld.attackLogic.isChargePossible(unit, target)){
            if (isLikelyToWinCharge()){
                if (!isUnitOnVicLoc(unit)){
                    if (!isAiPositionDefenceTooGoodToChargeOutOf(unit, target)){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private boolean isLikelyToWinCharge(){
        // The threshold is inclusive: odds of 60 allow a charge, while 59.9 leads to firing.
        if (gameState.gameWorld.attackLogic.getPercentOddsForAttackerChargeSuccess() >= 60f) return true;
        return false;
    }

    private boolean isUnitOnVicLoc(Unit unit){
        Vector2 vicLocs = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
        // This is an exact float comparison, so the unit must sit precisely on the victory
        // location's coordinates.
        if (unit.getPosition().x == vicLocs.x && unit.getPosition().y == vicLocs.y){
            return true;
        }
        return false;
    }

    private boolean isAiPositionDefenceTooGoodToChargeOutOf(Unit ai, Unit enemy){
        float aiDef = getDefenceAtUnitPosition(ai);
        float enemyDef = getDefenceAtUnitPosition(enemy);
        // Example: own tile 0.5 against enemy tile 0.35 gives a difference of 0.15, above 0.1, so
        // the unit stays and fires. 0.4 against 0.35 gives 0.05, so a charge is still allowed.
        if (aiDef - enemyDef > 0.1f) return true;

        return false;
    }

    private float getDefenceAtUnitPosition(Unit unit){
        // The float position is truncated to integer tile coordinates for the tile lookup.
        int x = (int) unit.getPosition().x;
        int y = (int) unit.getPosition().y;
        return gameState.gameWorld.tileHelper.getFireDefenceAtTile(x, y);
    }
}
