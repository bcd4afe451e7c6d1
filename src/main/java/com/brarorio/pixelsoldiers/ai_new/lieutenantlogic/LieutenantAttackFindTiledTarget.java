/*
 * Finds an enemy standing on one of the level's AI attack locations. Locations are checked in list
 * order, and the first that passes every test wins. The tests are: its tile is among the unit's
 * targets, the location's owner is the unit's country, the unit's weapon can breach, and the tile
 * is not breached to level 2 or more. The unit at that tile is returned, or null when no location
 * passes.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.reference.terrain.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class LieutenantAttackFindTiledTarget {
    private LieutenantAttack lieutenantAttack;
    GameState gameState;

    LieutenantAttackFindTiledTarget(LieutenantAttack lieutenantAttack) {
        this.lieutenantAttack = lieutenantAttack;
        gameState = lieutenantAttack.gameState;
    }

    Unit getTarget(Unit unit){
        List<AiHoldLocation> ahls = gameState.gameWorld.level.getAiAttackLocations();
        for (int i=0;i<ahls.size();i++){
            // The list is fetched again by index on each pass; this is the same list as `ahls`.
            AiHoldLocation ahl = gameState.gameWorld.level.getAiAttackLocations().get(i);
            Vector2 ahlVecLoc = ahl.getPos();
            int x = (int) ahlVecLoc.x;
            int y = (int) ahlVecLoc.y;
            if (unit.targets.isTarget(x, y)){
                if (unit.getCountry() == ahl.getOwner()){
                    if (unit.getWeaponXml().isCanBreach()){
                        if (isLocationBarelyBreached(x, y)){
                            return gameState.gameWorld.movementLogic.getUnitAtTile(x, y);
                        }
                    }
                }
            }
        }
        return null;
    }

    private boolean isLocationBarelyBreached(int x, int y){
        int terrainLevel = gameState.gameWorld.tileHelper.getTerrainAtTile(x, y);
        BreachTile breachTile = BreachTile.getTile(gameState.gameWorld.breachTiles, x, y);
        // Terrain that cannot be breached also counts as barely breached, and so does breachable
        // terrain with no breach tile. Only a breach level that casts to 2 or more rejects the
        // location. Example: 1.7 casts to 1 and returns true, while 2.0 returns false.
        if (Terrain.isBreachAble(terrainLevel)){
            if (breachTile != null){
                if ((int) breachTile.getLevel() >= 2){ return false; }
            }
            return true;
        }
        return true;
    }
}
