/*
 * Picks where an AI-controlled unit's lieutenant should head when it is looking to fight. Each
 * public entry rebuilds three lists stored on the Unit: its reachable tiles, its targets from its
 * current position, and the reachable tiles that have a visible enemy within range. Later checks
 * read those lists instead of computing their own. The choice falls through in order: hold
 * position if the unit cannot move and fire but already has a target and is not on terrain 12.
 * Otherwise it takes the best attacking tile, and failing that it heads for the hold location or
 * the primary victory location.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class LieutenantDestinationAttackLogic {

    GameState gameState;
    GameWorld gameWorld;


    public LieutenantDestinationAttackLogic(GameState gameState){
        this.gameState = gameState;
        this.gameWorld = gameState.gameWorld;
    }

    /**
     * The lists are rebuilt here, and the second test rebuilds them again through
     * isCanMoveToAnyTileToAttackAnEnemy, so setDestinationToBestAttackTile reads the lists from
     * that later rebuild.
     */
    public void setDestinationToBestAttackPosition(Unit u) {
        setupUnitMovesAndTargets(u);

        if (isCannotMoveAndFireButCanAttackFromCurrentPosition(u)) {
            u.lieutenant.setAiDestination(u.getPosition());
        } else if (isCanMoveToAnyTileToAttackAnEnemy(u)) {
            setDestinationToBestAttackTile(u);
        } else {
            setDestinationTowardsUnitObjective(u);
        }
    }

    public boolean isCanMoveToAnyTileToAttackAnEnemy(Unit u) {
        setupUnitMovesAndTargets(u);
        return u.getMoveTilesToAttackEnemy().size() > 0;
    }

    /**
     * Order matters: the moveable tiles must be filled before setupMoveTilesToAttackEnemy filters
     * them, and collectTargets fills u.targets, which isHasTargetAtCurrentPosition reads.
     */
    private void setupUnitMovesAndTargets(Unit u) {
        gameWorld.movementLogic.setTilesAvailableToMoveToList(u);
        TargetingLogic.collectTargets(u, gameState);
        setupMoveTilesToAttackEnemy(u);
    }

    private void setDestinationTowardsUnitObjective(Unit u) {
        if (u.lieutenant.getAiHoldLocation() != null) {
            setDestinationTowardsAhl(u);
        } else {
            setDestinationTowardsVicLoc(u);
        }
    }

    private void setDestinationTowardsAhl(Unit u) {
        AiHoldLocation ahl = u.lieutenant.getAiHoldLocation();
        if (ahl != null) {
            u.lieutenant.setAiDestination(ahl.getPos());
        }
    }

    /**
     * Only units flagged as unable to move and fire in one turn stay put, and only when they
     * already have a target from where they stand and are not on terrain 12.
     */
    private boolean isCannotMoveAndFireButCanAttackFromCurrentPosition(Unit u) {
        return u.isUnitCannotMoveAndFire() && isCanStayAndAttackFromCurrentPosition(u);
    }

    private boolean isCanStayAndAttackFromCurrentPosition(Unit u) {
        return isHasTargetAtCurrentPosition(u) && !isOnShore(u);
    }

    /**
     * Preference order is the first elevated tile that passes the artillery spacing check, then
     * the tile nearest the hold location, then the first listed tile. The first two helpers set
     * the destination themselves and return true when they did, so the empty branches just stop
     * the chain.
     */
    private void setDestinationToBestAttackTile(Unit u) {
        if (setDestinationToHighGroundThatCanAttackAnEnemy(u)) {

        }
        else if (setDestinationToTileThatCanAttackAnEnemyAndClosestToAHL(u)) {

        }
        else {
            setDestinationToAnyTileThatCanAttackAnEnemy(u);
        }
    }

    private void setDestinationTowardsVicLoc(Unit u) {
        gameWorld.lieutenantLogicManager.getLieutenantDestinationVicLocLogic()
                .setDestinationForVictoryLocationEvenIfUnitCantReachItThisTurn(u);
    }

    /**
     * Reads terrain at the unit's current tile after truncating its float coordinates, and
     * compares it with 12, the same value the troopship logic tests for shore.
     */
    private boolean isOnShore(Unit u) {
        int terrain = gameWorld.tileHelper.getTerrainAtTile((int) u.getPosition().x, (int) u.getPosition().y);
        return terrain == 12;
    }

    /**
     * Any elevation above 0 counts, so the first qualifying tile in list order wins rather than
     * the highest one.
     */
    private boolean isHighGround(Vector2 moveTile) {
        return gameWorld.tileHelper.getElevationAtTile((int) moveTile.x, (int) moveTile.y) > 0;
    }

    private boolean isHasTargetAtCurrentPosition(Unit u) {
        return u.targets.isHasAnyTargets();
    }
    
    private boolean isArtillerySafeMove(Vector2 moveTile, Unit u) {
        int type = u.getMainType();
        // only artillery (main type 2) has to keep its distance from the enemy
        if (type != 2) {
            return true;
        }
        // Example: an artillery unit considering a tile whose closest enemy is 2 tiles away
        // rejects it; at 3 it accepts it.
        int distance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int)moveTile.x, (int)moveTile.y, u.getCountry());
        return distance >= 3;
    }

    /**
     * Scans in list order and stops at the first match, so the order of getTilesMoveable, which
     * setupMoveTilesToAttackEnemy preserves, decides between equal candidates.
     */
    private boolean setDestinationToHighGroundThatCanAttackAnEnemy(Unit u) {
        for (int i = 0; i < u.getMoveTilesToAttackEnemy().size(); i++) {
            Vector2 moveTile = u.getMoveTilesToAttackEnemy().get(i);
            if (isHighGround(moveTile) && isArtillerySafeMove(moveTile, u)) {
                u.lieutenant.setAiDestination(moveTile);
                return true;
            }
        }
        return false;
    }

    /**
     * Used as the last resort; the caller has already confirmed the list is non-empty, so the
     * first listed tile is taken.
     */
    private void setDestinationToAnyTileThatCanAttackAnEnemy(Unit u) {
        if (u.getMoveTilesToAttackEnemy() != null) {
            if (u.getMoveTilesToAttackEnemy().size() > 0) {
                u.lieutenant.setAiDestination(u.getMoveTilesToAttackEnemy().get(0));
            }
        }
    }

    /**
     * Returns true whenever a hold location exists, even if no tile passes the artillery check, in
     * which case index 0 is kept. Strict < keeps the earlier tile on equal distances, and 999 is
     * the starting "no best yet" value. Example: distances 5, 2, 2 to the hold location pick index
     * 1.
     */
    private boolean setDestinationToTileThatCanAttackAnEnemyAndClosestToAHL(Unit u) {
        if (u.lieutenant.getAiHoldLocation() != null) {
            Vector2 ahl = u.lieutenant.getAiHoldLocation().getPos();
            int closestMoveTileIndex = 0;
            int closestDistance = 999;

            for (int i = 0; i < u.getMoveTilesToAttackEnemy().size(); i++) {
                Vector2 moveTile = u.getMoveTilesToAttackEnemy().get(i);
                int distance = DistanceTiles.getDistance((int)moveTile.x, (int)moveTile.y, (int)ahl.x, (int)ahl.y);
                if (distance < closestDistance && isArtillerySafeMove(moveTile, u)) {
                    closestMoveTileIndex = i;
                    closestDistance = distance;
                }
            }
            u.lieutenant.setAiDestination(u.getMoveTilesToAttackEnemy().get(closestMoveTileIndex));
            return true;
        }
        return false;
    }

    /**
     * Cleared first so tiles from an earlier call do not remain. Each reachable tile with a
     * visible enemy in range is copied into a new Vector2, so these entries are separate objects
     * from those in the moveable list.
     */
    void setupMoveTilesToAttackEnemy(Unit u) {
        u.getMoveTilesToAttackEnemy().clear();
        for (int i = 0; i < u.getTilesMoveable().size(); i++) {
            Vector2 moveTile = u.getTilesMoveable().get(i);
            if (isAnyEnemyTargetsInRangeFromTile(u,moveTile)) {
                u.getMoveTilesToAttackEnemy().add(new Vector2(moveTile.x, moveTile.y));
            }
        }

    }


    /**
     * Example: with range 3 and the nearest visible enemy 2 tiles away, the tile is kept; -1 (no
     * visible enemy) always rejects it.
     */
    private boolean isAnyEnemyTargetsInRangeFromTile(Unit u, Vector2 moveTile) {
        int closestEnemyDistance = getClosestVisibleEnemyDistanceFromTile(u, moveTile);
        return (closestEnemyDistance != -1 && closestEnemyDistance <= u.getRange());
    }

    /**
     * Scans every unit in the level, skips non-enemies and dead units, and counts an enemy only if
     * that enemy can see the candidate tile. The 999 start marks "none found" and is returned to
     * the caller as -1. Each distance is cast to int after DistanceTiles computes it from float
     * positions.
     */
    private int getClosestVisibleEnemyDistanceFromTile(Unit u, Vector2 moveTile) {
        int targetX = (int)moveTile.x;
        int targetY = (int)moveTile.y;

        List<Unit> unitList = gameState.gameWorld.level.getUnits();
        int numUnits = unitList.size();
        int closestDistance = 999;

        for (int i = 0; i < numUnits; i++) {
            Unit other = unitList.get(i);

            if (u.isEnemy(other)) {
                if (!other.isDead()) {
                    if (gameWorld.lineOfSightManager.isTileVisibleToUnit(other, targetX, targetY)) {
                        int distance = (int)DistanceTiles.getDistance(other.getPosition().x, other.getPosition().y, targetX, targetY);
                        if (distance < closestDistance) {
                            closestDistance = distance;
                        }
                    }
                }
            }
        }

        if (closestDistance == 999) {
            return -1;
        } else {
            return closestDistance;
        }
    }
}
