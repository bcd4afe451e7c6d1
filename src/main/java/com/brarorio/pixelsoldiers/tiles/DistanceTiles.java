/*
 * Measures tile distance as orthogonal steps (Manhattan distance) for int, float and Vector2
 * coordinates.
 */
package com.brarorio.pixelsoldiers.tiles;

import com.badlogic.gdx.math.Vector2;

public class DistanceTiles {

    public static float getDistance(Vector2 position, Vector2 point) {
        return getDistance(position.x, position.y, point.x, point.y);
    }

    public static int getDistance(int x, int y, int x2, int y2) {        // Return tile distance ignoring diagonals
        // Example: (1,2) to (4,0) gives 3 + 2 = 5 steps.
        return Math.abs(x2- x) + Math.abs(y2- y);
    }

    /**
     * Fractional positions give fractional distances.
     */
    public static float getDistance(float x, float y, float x2, float y2) {        // Return tile distance ignoring diagonals
        return Math.abs(x2- x) + Math.abs(y2- y);
    }

}
