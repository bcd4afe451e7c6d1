/*
 * Returns the unit standing on the first star victory location when that unit is among the given
 * unit's collected targets, otherwise null.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LieutenantAttackFindBestTarget {
    private LieutenantAttack lieutenantAttack;
    GameState gameState;

    LieutenantAttackFindBestTarget(LieutenantAttack lieutenantAttack){
        this.lieutenantAttack = lieutenantAttack;
        gameState = lieutenantAttack.gameState;
    }

    Unit getTargetOnVicLoc(Unit unit) {
        Vector2 vicLocs = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
        // The victory position's floats are cast to the integer tile coordinates that
        // `getUnitAtTile` expects.
        Unit unitOnTarget = gameState.gameWorld.movementLogic.getUnitAtTile((int) vicLocs.x, (int) vicLocs.y);
        // `isTarget` alone decides whether the occupant, or the lack of one, is returned.
        if (unit.targets.isTarget(unitOnTarget)){
            return unitOnTarget;
        }
        return null;
    }
}
