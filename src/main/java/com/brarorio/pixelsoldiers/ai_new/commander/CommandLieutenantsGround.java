/*
 * Picks one behavior object for each non-air unit the commander hands it and installs it on the
 * unit's lieutenant. Both entry points run the same ordered checks, and the first one that matches
 * wins: rebuild, troopship, main type 7, victory location in reach, artillery strike, then defend
 * or go to the hold location. The last choice depends on the commander's attack or defend state
 * and on whether the unit has a goto for the current turn.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorLieutenantArtilleryAttack;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorLieutenantDefendAhl;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorLieutenantGotoAhl;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorLieutenantGotoVicloc;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorLieutenantRebuild;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorLieutenantTroopship;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorNew;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class CommandLieutenantsGround {
    private Commander commander;
    private GameState gameState;

    CommandLieutenantsGround(GameState gameState, Commander commander) {
        this.commander = commander;
        this.gameState = gameState;
    }

    /**
     * Runs the full decision again, so a behavior set earlier in the turn is replaced by whatever
     * the checks yield now.
     */
    void setPreMoveBehaviorForUnit(Unit unit) {
        BehaviorNew behaviorNew = decideBehavior(unit);
        unit.lieutenant.setBehavior(behaviorNew);
    }

    /**
     * Same decision as the pre-move call; because it runs again at attack time, a unit whose
     * situation changed after moving can get a different behavior for its attack step.
     */
    void setAttackBehaviorForUnit(Unit unit) {
        BehaviorNew behaviorNew = decideBehavior(unit);
        unit.lieutenant.setBehavior(behaviorNew);
    }

    private BehaviorNew decideBehavior(Unit unit) {
        int state = commander.commanderState.getState();

        boolean isAttack = false;
        if (state == CommanderState.STATE_ATTACK) isAttack = true;

        // Rebuild is tested before any type check, so a troopship or any other unit that fails the
        // morale or recovery test still gets the rebuild behavior.
        if (isUnitRequireRebuild(unit)) return new BehaviorLieutenantRebuild(gameState);

        if (isUnitTroopship(unit)) return new BehaviorLieutenantTroopship(gameState);

        if (isUnitHq(unit)) return new BehaviorLieutenantRebuild(gameState);

        if (isAnyVictoryLocationsAvailableInMoveRange(unit)) return new BehaviorLieutenantGotoVicloc(gameState);

        if (isArtilleryOrWarshipAndCanTargetAnEnemy(unit)) return new BehaviorLieutenantArtilleryAttack(gameState);

        int currTurn = gameState.gameWorld.getTurnManager().getCurrTurn();
        // Example: in defend state with no goto for this turn, the unit defends its hold location;
        // in attack state, or when getGoto returns anything but -1, it falls through to going to
        // the hold location.
        if (!isAttack && !unit.lieutenant.isUnitHasGotoAhl(currTurn)) return new BehaviorLieutenantDefendAhl(gameState);

        return new BehaviorLieutenantGotoAhl(gameState);
    }

    private boolean isArtilleryOrWarshipAndCanTargetAnEnemy(Unit unit) {
        boolean isCanTargetAnEnemy = gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationAttackLogic()
                .isCanMoveToAnyTileToAttackAnEnemy(unit);

        boolean isArtilleryOrWarship = false;
        // Only main types 2 and 3 pass; every other type fails even if it could reach a target.
        if (unit.getMainType() == 2 || unit.getMainType() == 3) isArtilleryOrWarship = true;

        // artillery or warships attack at any time other than night
        if (isArtilleryOrWarship && !isNight() && isCanTargetAnEnemy) {
            return true;
        }
        return false;
    }

    private boolean isNight() {
        return gameState.gameWorld.getTurnManager().isNightTurn();
    }

    private boolean isUnitRequireRebuild(Unit unit) {
        // Any morale state other than 0 forces a rebuild.
        if (unit.unitMorale.getState() != 0) return true;

        if (gameState.gameWorld.lieutenantLogicManager.getLieutenantAbilities().isCasualtiesLowAndShouldRecoverUnit(unit)) {
            return true;
        }

        return false;
    }

    private boolean isUnitHq(Unit unit) {
        if (unit.getMainType() == 7) return true;
        return false;
    }

    private boolean isUnitTroopship(Unit unit) {
        if (unit.getMainType() == 4) return true;
        return false;
    }

    private boolean isAnyVictoryLocationsAvailableInMoveRange(Unit unit) {
        return gameState.gameWorld.lieutenantLogicManager.getLieutenantDestinationVicLocLogic()
                .isAnyVictoryLocationsAvailableInMoveRange(unit);
    }

}
