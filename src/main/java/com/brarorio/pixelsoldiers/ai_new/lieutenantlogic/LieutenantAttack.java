/*
 * Chooses and launches at most one attack for an AI unit. The public entry first collects the
 * unit's targets. It then tries a unit standing on an AI attack location, and after that a target
 * chosen by the unit's main type. Every chosen target goes to the attack-type decider, which
 * requests the attack and confirms it as a charge or a firefight. The three helpers receive this
 * instance and copy its `gameState`, so that field must be set before they are built.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LieutenantAttack {
    GameState gameState;

    private LieutenantAttackDecideAttackType decideAttackType;
    private LieutenantAttackFindBestTarget findBestTarget;
    private LieutenantAttackFindTiledTarget tiledMapTarget;

    LieutenantAttack(GameState gameState) {
        this.gameState = gameState;
        // Must follow the `gameState` assignment above, because each helper reads
        // `lieutenantAttack.gameState` in its constructor.
        decideAttackType = new LieutenantAttackDecideAttackType(this);
        findBestTarget = new LieutenantAttackFindBestTarget(this);
        tiledMapTarget = new LieutenantAttackFindTiledTarget(this);
    }

    public boolean attackAnyGroundTargetsWithUnitIfAnyEnemyInRange(Unit unit){
        // Runs before any lookup below reads `unit.targets`.
        TargetingLogic.collectTargets(unit, gameState);
        if (attemptAttackOnTiledMapTarget(unit)){
            return true;
        }
        else {
            if (attemptAttackForUnitMainType(unit)){
                return true;
            }
        }

        return false;
    }

    private boolean attemptAttackOnTiledMapTarget(Unit unit){
        Unit targetFromMap = tiledMapTarget.getTarget(unit);
        if (targetFromMap == null){
            return false;
        }

        attackUnit(unit, targetFromMap);
        return true;
    }

    /**
     * The type rules are tried in order. The infantry and cavalry step has no main-type check, so
     * it acts as the fallback for any unit, including artillery, warships, tanks or aircraft that
     * found no target above.
     */
    private boolean attemptAttackForUnitMainType(Unit unit){
        if (attemptAttackForArtilleryWarshipTankUnit(unit)){
            return true;
        }

        if (attemptAttackForAircraftUnit(unit)){
            return true;
        }

        if (attemptAttackForInfantryCavalryUnit(unit)){
            return true;
        }
        
        return false;
    }

    private boolean attemptAttackForArtilleryWarshipTankUnit(Unit unit){
        // main types 2, 3 and 6: artillery, warship and tank
        if (unit.getMainType() == 2 || unit.getMainType() == 3 || unit.getMainType() == 6) {
            Unit target = unit.targets.getNearestGroundTarget();
            if (target != null) {
                attackUnit(unit, target);
                return true;
            }
        }
        return false;
    }

    private boolean attemptAttackForAircraftUnit(Unit unit){
        // main type 5: aircraft
        if (unit.getMainType() == 5){
            Unit target = unit.targets.getRandomGroundTarget();
            if (target != null){
                attackUnit(unit, target);
                return true;
            }
        }
        return false;
    }

    /**
     * Priority order: the enemy on the first star victory location, then the most vulnerable
     * target as judged by the attack logic, then the target nearest that victory location.
     */
    private boolean attemptAttackForInfantryCavalryUnit(Unit unit){
        Unit target = findBestTarget.getTargetOnVicLoc(unit);
        if (target == null){
            target = unit.targets.getMostVulnerableTarget(gameState.gameWorld.attackLogic);
        }
        if (target == null){
            // Only the first star victory location is used, so the level must have at least one;
            // `get(0)` throws on an empty list.
            Vector2 vicLocs = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
            target = unit.targets.getNearestGroundTargetToSpecificLocation(vicLocs);
        }
        if (target != null){
            attackUnit(unit, target);
            return true;
        }
        return false;
    }

    private void attackUnit(Unit unit, Unit target)  {
        decideAttackType.attackUnit(unit, target);
    }

}
