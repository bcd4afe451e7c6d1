/*
 * Picks the tile a retreating unit ends on, using four directions: 0 adds to y, 1 subtracts from
 * y, 2 adds to x and 3 subtracts from x. getRetreatDestinationWithoutDirection starts from the
 * unit's edge and may replace it with a direction worked out from two attacker positions; when
 * flanked it tries candidate directions in a fixed order using isSafeToFallBackToHere. It then
 * hands the chosen direction to getRetreatDestinationWithDirection, which offsets the unit by the
 * retreat distance and keeps stepping past tiles held only by friends. retreatDirFromCharge turns
 * the relative position of two points into a direction along their larger gap.
 */
package com.brarorio.pixelsoldiers.logic.morale;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Retreat {


    /**
     * Walks from the offset tile along the direction: false at the first tile that is off the map,
     * has movement cost 99 for the unit's main type, or holds an enemy; true at the first empty
     * tile; tiles held by friends are stepped over.
     */
    public static boolean isSafeToFallBackToHere(Unit unit, int retreatDistance, int retreatDirection, TileHelper tileHelper) {
        int unitX = (int)unit.getPosition().x;
        int unitY = (int)unit.getPosition().y;
        int retreatToTileX = 0;
        int retreatToTileY = 0;
        // offset the start tile by the retreat distance in the retreat direction
        switch (retreatDirection) {
            case 0:
                retreatToTileY = retreatDistance;
                break;
            case 1:
                retreatToTileY = -retreatDistance;
                break;
            case 3:
                retreatToTileX = -retreatDistance;
                break;
            case 2:
                retreatToTileX = retreatDistance;
                break;
        }

        retreatToTileX += unitX;
        retreatToTileY += unitY;

        while (true) {
            if (tileHelper.isInBounds(retreatToTileX, retreatToTileY)) {
                if (tileHelper.getMPAtTile(retreatToTileX, retreatToTileY, unit.getMainType()) == 99) {
                    return false;
                }
                if (!tileHelper.isTileEmptyOfEnemy(retreatToTileX, retreatToTileY, unit)) {
                    return false;
                }
                if (tileHelper.isTileEmpty(retreatToTileX, retreatToTileY)) {
                    return true;
                }
            }
            else {
                return false;
            }
            // Each pass moves one tile further in the same direction.
            switch(retreatDirection) {
                case 0:
                    retreatToTileY += 1;
                    break;
                case 1:
                    retreatToTileY -= 1;
                    break;
                case 3:
                    retreatToTileX -= 1;
                    break;
                case 2:
                    retreatToTileX += 1;
                    break;
            }
        }
    }

    public static Vector2 getRetreatDestinationWithoutDirection(Unit unitRetreating,
                                                                Unit chargingUnit,
                                                                Vector2 firstAttackerPos,
                                                                Vector2 secondAttackerPos,
                                                                int retreatDistance,
                                                                boolean goToUnoccupiedTile,
                                                                boolean tryNotToMoveIntoDangerIfPossible,
                                                                TileHelper tileHelper) {
        int retreatDirection = unitRetreating.getEdge();

        // When the retreating unit is not the charger, the two positions are swapped before any
        // direction is worked out from them.
        boolean usingFirstAttacker = unitRetreating.getId() == chargingUnit.getId();
        if (!usingFirstAttacker) {
            Vector2 temp = secondAttackerPos;
            secondAttackerPos = firstAttackerPos;
            firstAttackerPos = temp;
        }
        // Charge geometry replaces the edge direction only when the two positions are at most one
        // tile apart.
        if (DistanceTiles.getDistance(firstAttackerPos, secondAttackerPos) <= 1) {
            retreatDirection = Retreat.retreatDirFromCharge(unitRetreating, firstAttackerPos, secondAttackerPos);
        }

        // The safety scan runs only when asked for and the retreating unit is not the charger.
        if (tryNotToMoveIntoDangerIfPossible) {
            if (!usingFirstAttacker) { //flanking
                boolean safeDirectionFound = false;

                int attackDir = Retreat.retreatDirFromCharge(unitRetreating, firstAttackerPos, secondAttackerPos);

                // opposite of the charge retreat direction
                int backUpAttackDir = attackDir;
                switch (backUpAttackDir) {
                    case 0:
                        backUpAttackDir = 1;
                        break;
                    case 1:
                        backUpAttackDir = 0;
                        break;
                    case 3:
                        backUpAttackDir = 2;
                        break;
                    case 2:
                        backUpAttackDir = 3;
                        break;
                }

                // Candidates are tried in order: the charge direction, the unit's edge, then 0, 1,
                // 2 and 3; every candidate but the first is skipped if it is the opposite of the
                // charge direction.
                if (isSafeToFallBackToHere(unitRetreating, retreatDistance, Retreat.retreatDirFromCharge(unitRetreating, firstAttackerPos, secondAttackerPos), tileHelper)) {
                    safeDirectionFound = true;
                    retreatDirection = Retreat.retreatDirFromCharge(unitRetreating, firstAttackerPos, secondAttackerPos);
                }
                else if (isSafeToFallBackToHere(unitRetreating, retreatDistance, unitRetreating.getEdge(), tileHelper)
                        && backUpAttackDir != unitRetreating.getEdge()) {
                    safeDirectionFound = true;
                    retreatDirection = unitRetreating.getEdge();
                }
                else if (isSafeToFallBackToHere(unitRetreating, retreatDistance, 0, tileHelper) && backUpAttackDir != 0) {
                    safeDirectionFound = true;
                    retreatDirection = 0;
                }
                else if (isSafeToFallBackToHere(unitRetreating, retreatDistance, 1, tileHelper) && backUpAttackDir != 1) {
                    safeDirectionFound = true;
                    retreatDirection = 1;
                }
                else if (isSafeToFallBackToHere(unitRetreating, retreatDistance, 2, tileHelper) && backUpAttackDir != 2) {
                    safeDirectionFound = true;
                    retreatDirection = 2;
                }
                else if (isSafeToFallBackToHere(unitRetreating, retreatDistance, 3, tileHelper) && backUpAttackDir != 3) {
                    safeDirectionFound = true;
                    retreatDirection = 3;
                }

                // With no safe candidate the charge direction is used anyway.
                if (!safeDirectionFound) {
                    retreatDirection = Retreat.retreatDirFromCharge(unitRetreating, firstAttackerPos, secondAttackerPos);
                }
            }
        }
        // This may be null when the walk ends on a blocked tile and goToUnoccupiedTile is false.
        Vector2 retreatDestination = getRetreatDestinationWithDirection(unitRetreating, retreatDirection, retreatDistance, goToUnoccupiedTile, tileHelper);
        return retreatDestination;
    }

    /**
     * Returns the landing tile, or null only when goToUnoccupiedTile is false and that tile has
     * movement cost 99 or holds an enemy.
     */
    static Vector2 getRetreatDestinationWithDirection(Unit unitRetreating, int retreatDirection, int retreatDistance, boolean goToUnoccupiedTile, TileHelper tileHelper) {
        int unitX = (int)unitRetreating.getPosition().x;
        int unitY = (int)unitRetreating.getPosition().y;
        int retreatToTileX = 0;
        int retreatToTileY = 0;
        // offset the start tile by the retreat distance in the retreat direction
        switch (retreatDirection) {
            case 0:
                retreatToTileY = retreatDistance;
                break;
            case 1:
                retreatToTileY = -retreatDistance;
                break;
            case 3:
                retreatToTileX = -retreatDistance;
                break;
            case 2:
                retreatToTileX = retreatDistance;
                break;
        }

        retreatToTileX += unitX;
        retreatToTileY += unitY;
        boolean isCoordsFound = false;

        // step past tiles occupied by friendly units
        while (!isCoordsFound) {
            if (tileHelper.isInBounds(retreatToTileX, retreatToTileY)) {
                if (!tileHelper.isTileEmpty(retreatToTileX, retreatToTileY)) {
                    if (tileHelper.isTileEmptyOfEnemy(retreatToTileX, retreatToTileY, unitRetreating)) {
                        switch (retreatDirection) {
                            case 0:
                                retreatToTileY += 1;
                                break;
                            case 1:
                                retreatToTileY -= 1;
                                break;
                            case 3:
                                retreatToTileX -= 1;
                                break;
                            case 2:
                                retreatToTileX += 1;
                                break;
                        }
                    }
                    else {
                        isCoordsFound = true;
                    }
                }
                else {
                    isCoordsFound = true;
                }
            }
            else {
                isCoordsFound = true;
            }
        }

        boolean destinationBlocked = false;
        if (!goToUnoccupiedTile) {
            if (tileHelper.getMPAtTile(retreatToTileX, retreatToTileY, unitRetreating.getMainType()) == 99) {
                destinationBlocked = true;
            }
            if (!tileHelper.isTileEmptyOfEnemy(retreatToTileX, retreatToTileY, unitRetreating)) {
                destinationBlocked = true;
            }
        }

        if (!destinationBlocked) {
            return new Vector2(retreatToTileX, retreatToTileY);
        }
        else {
            return null;
        }
    }

    /**
     * When the y gap is strictly larger than the x gap, returns 1 if charger.y is below target.y,
     * else 0; otherwise returns 3 if charger.x is below target.x, else 2. For example (2,2) to
     * (3,5) gives 1, and the tie (2,2) to (4,4) gives 3.
     */
    static int retreatDirFromCharge(Unit unit, Vector2 charger, Vector2 target) {
        int retreatDir = 1; //default
        if (charger.y < target.y) {
            if (charger.x < target.x) {
                if (target.x - charger.x < target.y - charger.y) {
                    retreatDir = 1;
                }
                else {
                    retreatDir = 3;
                }
            }
            else {
                if (charger.x - target.x < target.y - charger.y) {
                    retreatDir = 1;
                }
                else {
                    retreatDir = 2;
                }
            }
        } else {
            if (charger.x < target.x) {
                if (target.x - charger.x < charger.y - target.y) {
                    retreatDir = 0;
                }
                else {
                    retreatDir = 3;
                }
            }
            else {
                if (charger.x - target.x < charger.y - target.y) {
                    retreatDir = 0;
                }
                else {
                    retreatDir = 2;
                }
            }
        }
        return retreatDir;

    }
}
