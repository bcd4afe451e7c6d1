/*
 * Plans the grid route for an AI brigade and decides whether its units may fire at will. The fire
 * test looks at the first points of the brigadier's current route and at its previous grid cell
 * for enemies. Two route planners fill the brigadier's route one cell at a time and then set
 * routeSet. The older one is a greedy search that keeps moving to the neighbour closest to the
 * destination and can avoid cells on routes other brigadiers have already set. The newer one walks
 * straight away from the country's starting edge and then sideways.
 */
package com.brarorio.pixelsoldiers.ai;

import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class AiAttackBrigadeLogic {
    GameState gameState;
    Brigadier brigadier;

    public AiAttackBrigadeLogic (GameState gameState, Brigadier brigadier) {
        this.gameState = gameState;
        this.brigadier = brigadier;
    }

    /**
     * Clears the fire-at-will flag first, so it ends true only if an enemy is found on one of the
     * next two route cells or on the previous grid cell. The first unit of the brigade is the
     * reference for who counts as an enemy, so the brigade must have at least one unit.
     */
    public void brigadeFireAtWillTest(General aiGeneral) {

        brigadier.setUnitsAttackAtWill(false);
        int numRoutePointsToCheck = 2;
        // check where the next 2 grid positions, see if an enemy is at any of those points
        if (numRoutePointsToCheck > brigadier.getRoute().size()) numRoutePointsToCheck = brigadier.getRoute().size();
        for (int i = 0; i < numRoutePointsToCheck; i++) {

            if (!aiGeneral.gridHelper.isGridEmptyOfEnemy(brigadier.getRoute().get(i).x, brigadier.getRoute().get(i).y,
                    brigadier.getUnits().get(0))) {
                brigadier.setUnitsAttackAtWill(true);
                // Returns early because one enemy is enough to set the flag.
                return;
            }
        }
        // also check the grid the brigadier was previously on
        if (!aiGeneral.gridHelper.isGridEmptyOfEnemy(brigadier.getGridPositionPreviously().x, brigadier.getGridPositionPreviously().y,
                brigadier.getUnits().get(0))) {
            brigadier.setUnitsAttackAtWill(true);
        }

    }

    /**
     * Returns the updated closest distance and writes the winning cell into bestNextGrid in place,
     * so the caller must pass the returned value into the next call. A candidate is taken only if
     * it is strictly closer than closestDistance, which means that on a tie the earlier-tested
     * neighbour stays the winner.
     */
    int testGridPoint(PointJP nextTestGrid, PointJP bestNextGrid, PointJP destination, int closestDistance, ArrayList<Brigadier>otherBrigadiers, boolean allowLinesToCross) {
        boolean pathCrossed = false;
        // The destination cell is never rejected for crossing, so brigades with a shared target
        // can still reach it.
        if (nextTestGrid.x != destination.x || nextTestGrid.y != destination.y) {
            if (!allowLinesToCross) {
                for (int i = 0; i < otherBrigadiers.size(); i++) {
                    Brigadier otherBrigadier = otherBrigadiers.get(i);
                    // Only brigadiers whose routes are already planned are checked, so the order
                    // in which brigades are routed decides which of them must give way.
                    if (otherBrigadier.routeSet) {
                        for (int j = 0; j < otherBrigadier.getRoute().size(); j++) {
                            if (otherBrigadier.getRoute().get(j).x == nextTestGrid.x && otherBrigadier.getRoute().get(j).y == nextTestGrid.y) {
                                pathCrossed = true;
                            }
                        }
                    }
                }
            }
        }

        if (!pathCrossed && PointJP.distance(nextTestGrid.x, nextTestGrid.y, destination.x, destination.y) < closestDistance) {
            bestNextGrid.x = nextTestGrid.x;
            bestNextGrid.y = nextTestGrid.y;
            closestDistance = PointJP.distance(nextTestGrid.x, nextTestGrid.y, destination.x, destination.y);
        }
        return closestDistance;
    }

    /**
     * Does pathfinding to given location.
     * @param destination
     * @param otherBrigadiers
     */
    public void setGridRouteBrigadierOld(PointJP destination, ArrayList<Brigadier>otherBrigadiers) {
        // The grid position is refreshed before it is read as the start of the route.
        brigadier.updateGridPosition();

        PointJP brigadierPos = brigadier.getGridPosition();
        int closestDistance = PointJP.distance(brigadierPos.x, brigadierPos.y, destination.x, destination.y);

        // The route is cleared so the steps added below form the whole route.
        brigadier.resetRoute();
        PointJP bestNextGrid = new PointJP();

        PointJP nextTestGrid = new PointJP();

        PointJP brigadierRoutePos = new PointJP(brigadier.getGridPosition().x, brigadier.getGridPosition().y);
        int loops = 0;

        final int SHORTEST_DISTANCE_MULTIPLIER = 8;

        boolean allowLinesToCross = true;

        while (brigadierRoutePos.x != destination.x || brigadierRoutePos.y != destination.y) {
            if (loops > SHORTEST_DISTANCE_MULTIPLIER && !allowLinesToCross) {
                // if goes on for too long then allow lines to cross
                brigadier.resetRoute();
                closestDistance = PointJP.distance(brigadierPos.x, brigadierPos.y, destination.x, destination.y);

                bestNextGrid = new PointJP();

                nextTestGrid = new PointJP();

                brigadierRoutePos = new PointJP(brigadier.getGridPosition().x, brigadier.getGridPosition().y);
                loops = 0;
                allowLinesToCross = true;
            }
            // The distance is measured from the current route cell, so in each round a neighbour
            // has to be strictly closer than the cell the route is standing on.
            closestDistance = PointJP.distance(brigadierRoutePos.x, brigadierRoutePos.y, destination.x, destination.y);
            // test grid is grid brigadier is after
            // need to check each brigade to ensure no grid is shared
            {
                // The eight neighbours are tried in a fixed order, starting with y+1 and ending
                // with the diagonal x-1, y-1. Because ties keep the first winner, this order
                // decides the path when two neighbours are equally close.
                nextTestGrid.x = brigadierRoutePos.x;
                nextTestGrid.y = brigadierRoutePos.y + 1;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }
            {
                nextTestGrid.x = brigadierRoutePos.x - 1;
                nextTestGrid.y = brigadierRoutePos.y + 1;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }
            {
                nextTestGrid.x = brigadierRoutePos.x + 1;
                nextTestGrid.y = brigadierRoutePos.y + 1;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }
            {
                nextTestGrid.x = brigadierRoutePos.x + 1;
                nextTestGrid.y = brigadierRoutePos.y;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }
            {
                nextTestGrid.x = brigadierRoutePos.x - 1;
                nextTestGrid.y = brigadierRoutePos.y;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }
            {
                nextTestGrid.x = brigadierRoutePos.x;
                nextTestGrid.y = brigadierRoutePos.y - 1;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }
            {
                nextTestGrid.x = brigadierRoutePos.x + 1;
                nextTestGrid.y = brigadierRoutePos.y - 1;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid,  destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }
            {
                nextTestGrid.x = brigadierRoutePos.x - 1;
                nextTestGrid.y = brigadierRoutePos.y - 1;
                closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);
            }

            // bestNextGrid is added to the route and becomes the cell from which the next round
            // searches.
            brigadier.addToRoute(bestNextGrid);
            brigadierRoutePos.x = bestNextGrid.x;
            brigadierRoutePos.y = bestNextGrid.y;
            loops++;

        }
        brigadier.routeSet = true;
    }

    /**
     * Builds an L-shaped route: first along the axis leading away from the country's edge, then
     * along the other axis, one cell per step, with each step added to the route. The edge value
     * comes from the level, so it must be one of 0 to 3 for the route to advance.
     */
    public void setGridRouteBrigadier(PointJP destination, ArrayList<Brigadier>otherBrigadiers) {
        brigadier.updateGridPosition();
        PointJP brigadierRoutePos = new PointJP(brigadier.getGridPosition().x, brigadier.getGridPosition().y);
        brigadier.resetRoute();

        int edge = gameState.gameWorld.level.getEdge(brigadier.getGeneral().getCountry());

        // walk straight away from the starting edge, then sideways to the destination
        while (brigadierRoutePos.x != destination.x || brigadierRoutePos.y != destination.y) {
            // Edge 0 decreases y, edge 1 increases y, edge 2 decreases x and edge 3 increases x,
            // until the destination row or column is reached. Example for edge 0 from (3,6) to
            // (5,4): the route is (3,5), (3,4), (4,4), (5,4).
            switch (edge) {
                case 0:
                    // If the start is already at or past the destination row, y is set straight to
                    // that row, so the first added cell can jump several rows while x moves by
                    // one.
                    if (brigadierRoutePos.y <= destination.y) {
                        brigadierRoutePos.y = destination.y;
                        if (brigadierRoutePos.x > destination.x) brigadierRoutePos.x--;
                        if (brigadierRoutePos.x < destination.x) brigadierRoutePos.x++;
                    } else {
                        brigadierRoutePos.y--;
                    }
                    break;
                case 1:
                    if (brigadierRoutePos.y >= destination.y) {
                        brigadierRoutePos.y = destination.y;
                        if (brigadierRoutePos.x > destination.x) brigadierRoutePos.x--;
                        if (brigadierRoutePos.x < destination.x) brigadierRoutePos.x++;
                    } else {
                        brigadierRoutePos.y++;
                    }
                    break;
                case 2:
                    if (brigadierRoutePos.x <= destination.x) {
                        brigadierRoutePos.x = destination.x;
                        if (brigadierRoutePos.y > destination.y) brigadierRoutePos.y--;
                        if (brigadierRoutePos.y < destination.y) brigadierRoutePos.y++;
                    } else {
                        brigadierRoutePos.x--;
                    }
                    break;
                case 3:
                    if (brigadierRoutePos.x >= destination.x) {
                        brigadierRoutePos.x = destination.x;
                        if (brigadierRoutePos.y > destination.y) brigadierRoutePos.y--;
                        if (brigadierRoutePos.y < destination.y) brigadierRoutePos.y++;
                    } else {
                        brigadierRoutePos.x++;
                    }
                    break;
            }
            // brigadierRoutePos is the same object on every pass and is changed after it is added.
            brigadier.addToRoute(brigadierRoutePos);
        }
        // routeSet marks this route as one that testGridPoint checks when it plans other brigades.
        brigadier.routeSet = true;
    }
}
