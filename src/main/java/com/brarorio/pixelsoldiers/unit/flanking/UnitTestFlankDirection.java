/*
 * Classifies an enemy position relative to a unit as one of eight compass directions, with y
 * growing northward. Coordinates are truncated to int and kept in fields between getFlankDirection
 * and the helper tests, so one instance must not be shared across concurrent calls.
 */
package com.brarorio.pixelsoldiers.unit.flanking;

import com.badlogic.gdx.math.Vector2;

class UnitTestFlankDirection {

    private int unitX, unitY;
    private int enemyX, enemyY;


    int getFlankDirection(Vector2 pos1, Vector2 pos2) {

        unitX = (int) pos1.x;
        unitY = (int) pos1.y;
        enemyX = (int) pos2.x;
        enemyY = (int) pos2.y;

        return workOutFlankDirection();
    }


    /**
     * Equal x and y distances give a diagonal; otherwise the larger distance picks the side. For
     * example, unit (2,2) and enemy (5,3) give dx 3 > dy 1 with the larger enemyX, so EAST.
     * Identical positions pass the diagonal test but match no branch, so -1 is returned.
     */
    private int workOutFlankDirection() {

        // The order here matters:

        if (isExactlyDiagonal()) {
            if (isEast() && isNorth()) {
                return UnitFlank.FlankDirection.NORTH_EAST;
            } else if (isEast() && isSouth()) {
                return UnitFlank.FlankDirection.SOUTH_EAST;
            } else if (isWest() && isNorth()) {
                return UnitFlank.FlankDirection.NORTH_WEST;
            } else if (isWest() && isSouth()) {
                return UnitFlank.FlankDirection.SOUTH_WEST;
            }
        } else {
            if (isFlankingOnXAxis()) {
                if (isWest()) {
                    return UnitFlank.FlankDirection.WEST;
                } else if (isEast()) {
                    return UnitFlank.FlankDirection.EAST;
                }
            }
            if (isFlankingOnYAxis()) {
                if (isNorth()) {
                    return UnitFlank.FlankDirection.NORTH;
                } else if (isSouth()) {
                    return UnitFlank.FlankDirection.SOUTH;
                }
            }
        }
        return -1;
    }

    private boolean isEast() {
        return (enemyX > unitX);
    }

    private boolean isWest() {
        return (enemyX < unitX);
    }

    private boolean isNorth() {
        return (enemyY > unitY);
    }

    private boolean isSouth() {
        return (enemyY < unitY);
    }

    /**
     * Strictly greater, so ties fall to the diagonal test instead.
     */
    private boolean isFlankingOnXAxis() {
        return (Math.abs(enemyX - unitX) > Math.abs(enemyY - unitY));
    }

    private boolean isFlankingOnYAxis() {
        return (Math.abs(enemyY - unitY) > Math.abs(enemyX - unitX));
    }

    private boolean isExactlyDiagonal() {
        return (Math.abs(enemyX - unitX) == Math.abs(enemyY - unitY));
    }


}
