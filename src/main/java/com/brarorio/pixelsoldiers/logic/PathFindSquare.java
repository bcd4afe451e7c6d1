/*
 * Holds one grid square's path-search record: cost from the start (`g`), estimated distance to the
 * end (`h`), their sum (`f`), parent coordinates and open/closed flags. `setStartSquare` seeds the
 * first square with zero cost. `test` offers a route through a neighbour and keeps it unless an
 * open route is already cheaper.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

public class PathFindSquare {
    public int x = 0, y = 0;
    public int f = 0, g = 0, h = 0;
    /**
     * A value of -1 means no parent, which is how the start square is marked.
     */
    public int parentSquareX = -1, parentSquareY = -1;
    public boolean isOpen = false;
    public boolean isClosed = false;

    public PathFindSquare() {
    }

    public void setStartSquare(int x, int y, Unit unit, int endX, int endY) {
        this.x = x;
        this.y = y;
        isClosed = false;
        isOpen = true;
        g = 0;
        h = DistanceTiles.getDistance(x, y, endX, endY);
        f = g + h;
        parentSquareX = -1;
        parentSquareY = -1;

        isOpen = true;
        isClosed = false;
    }

    public boolean test(int x, int y, PathFindSquare currSquare, int distToStart, Unit unit, int endX, int endY) {
        boolean result = false;
        // Rejects the offer only when this square is open and already cheaper. An equal cost is
        // overwritten: an open `g` of 5 against an offer of 3 + 2 takes the new parent.
        if (isOpen && g < currSquare.g + distToStart) {
            return result;
        }

        // Accepting reopens the square even if it was closed, so a cheaper route found later is
        // explored again.
        isClosed = false;
        isOpen = true;
        g = currSquare.g + distToStart;
        h = DistanceTiles.getDistance(x, y, endX, endY);
        f = g + h;
        parentSquareX = currSquare.x;
        parentSquareY = currSquare.y;

        this.x = x;
        this.y = y;

        result = true;
        return result;
    }
}
