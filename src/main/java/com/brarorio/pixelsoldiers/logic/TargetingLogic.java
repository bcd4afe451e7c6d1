/*
 * Works out which enemy units a unit may attack by scanning every tile of the map's first layer
 * and filtering by enemy presence, range and line of sight. collectTargets fills the unit's own
 * target list, and isAttackValid later checks a chosen target against that list, so for non-air
 * pairs targets must be collected before an attack can pass. collectPossibleTargetsAi makes a
 * similar scan for the AI. It records enemy tile coordinates within range of any tile the attacker
 * can move to, rather than only from where it stands.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TargetingLogic {

    public TargetingLogic() {

    }

    public static void collectTargetsForSelectedUnit(GameState gameState) {
        Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (unit != null) {
            collectTargets(unit, gameState);
        }
    }

    /**
     * Rebuilds unit.targets from scratch. During deployment it returns before the clear, so the
     * old list is kept. After the clear, a dead unit, one with no attacks left or a routed one
     * ends up with an empty list.
     */
    public static void collectTargets(Unit unit, GameState gameState) {

        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            return;
        }

        TiledMapTileLayer levelLayer = (TiledMapTileLayer)gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);
        unit.targets.clear();

        if (unit.isDead()) {
            return;
        }

        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            return;
        }

        if (unit.getAttacksPerTurnRemaining() < 1) {
            return;
        }
        // morale state 2: routed
        if (unit.unitMorale.getState() == 2) {
            return;
        }

        // The position is truncated to whole tile indices so it can be compared with the integer
        // loop coordinates.
        int unitTileX = (int)unit.getPosition().x;
        int unitTileY = (int)unit.getPosition().y;

        int numTilesX = levelLayer.getWidth();
        int numTilesY = levelLayer.getHeight();

        // The enemy-occupancy grid is built once for this unit and reused by every per-tile check
        // below.
        boolean[][] areTilesEmpty = gameState.gameWorld.tileHelper.isTileEmptyOfEnemyGridBuilder(unit);

        int attackerRange = unit.getRange();
        boolean isHowitzer = unit.isHowitzerType();

        for (int x = 0; x < numTilesX; x++) {
            for (int y = 0; y < numTilesY; y++) {
                //TODO: why are we testing every tile on the map? Surely there are easier ways to do this?
                if ( gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit, areTilesEmpty) ) {
                    continue;
                }
                int dist = DistanceTiles.getDistance( unitTileX, unitTileY, x, y);

                if (dist > attackerRange) {
                    continue;
                }

                // Every target must be visible to the unit's country, howitzers included.
                if (  !gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(unit.getCountry(), x, y)) {
                    continue;
                }

                boolean isTileVisible = gameState.gameWorld.lineOfSightManager.isTileVisibleToTile(unitTileX, unitTileY, x, y);

                // Howitzers skip only the direct tile-to-tile sight test, so they can hit a
                // country-visible enemy with no clear line from their own tile.
                if ( isTileVisible || isHowitzer) {
                    Unit target = gameState.gameWorld.movementLogic.getUnitAtTile(x, y);
                    unit.targets.addUnitAsTarget(target);
                }
            }
        }

    }

    /**
     * For an air unit against an air unit, the stored target list is not consulted. Every other
     * pair is valid only if collectTargets already put the target in unit.targets. The same dead,
     * deployment, attacks-left and routed checks as collectTargets then apply.
     */
    public static boolean isAttackValid(Unit unit, Unit target, GameState gameState) {
        // main type 5: air units, which must both be in air location 2 to fight
        if (unit.getMainType() == 5 && target.getMainType() == 5) {
            if (unit.getAirLocation() != 2) {
                return false;
            }
            if (target.getAirLocation() != 2) {
                return false;
            }
        } else {
            if (!unit.targets.isTarget(target)) {
                return false;
            }
        }

        if (unit.isDead()) {
            return false;
        }

        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            return false;
        }

        if (unit.getAttacksPerTurnRemaining() < 1) {
            return false;
        }
        if (unit.unitMorale.getState() == 2) {
            return false;
        }
        return true;
    }

    /**
     * Unlike collectTargets, this does not check deployment. A dead attacker returns before the
     * list is cleared, so its old entries stay.
     */
    public void collectPossibleTargetsAi(Unit attacker, GameState gameState) {
        if (attacker.isDead()) {
            return;
        }

        TiledMapTileLayer levelLayer = (TiledMapTileLayer)gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);
        attacker.getPossibleTargetsAi().clear();

        if (attacker.getAttacksPerTurnRemaining() < 1) {
            return;
        }
        if (attacker.unitMorale.getState() == 2) {
            return;
        }

        Vector2 unitTile = attacker.getPosition();

        int numTilesX = levelLayer.getWidth();
        int numTilesY = levelLayer.getHeight();

        boolean[][] areTilesEmpty = gameState.gameWorld.tileHelper.isTileEmptyOfEnemyGridBuilder(attacker);

        for (int x = 0; x < numTilesX; x++) {
            for (int y = 0; y < numTilesY; y++) {
                if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, attacker, areTilesEmpty)) {
                    continue;
                }

                Vector2 enemyTile = new Vector2(x, y);

                // check whole map for visibility from attacker position
                if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(attacker.getCountry(), x, y)
                        || !gameState.gameWorld.lineOfSightManager.isTileVisibleToTile((int)unitTile.x, (int)unitTile.y, x, y)) {
                    // A tile that fails either the country test or the tile-to-tile test is still
                    // accepted if isTileVisibleToUnit reports the attacker can see it.
                    if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(attacker, x, y)) {
                        continue;
                    }
                }

                // Uses the attacker's moveable-tile list as it stands. With an empty list nothing
                // is added.
                for (int u = 0; u < attacker.getTilesMoveable().size(); u++) {
                    Vector2 moveableTile = attacker.getTilesMoveable().get(u);
                    int dist = (int) DistanceTiles.getDistance(moveableTile, enemyTile);
                    if (dist > attacker.getRange()) {
                        continue;
                    }

                    // One entry is added per moveable tile within range, so the same enemy
                    // coordinates can appear several times.
                    attacker.getPossibleTargetsAi().add(new Vector2(x, y));
                }
            }
        }
    }
}
