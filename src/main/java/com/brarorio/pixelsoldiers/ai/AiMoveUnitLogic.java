/*
 * Chooses AI destinations for a unit by writing its AI destination vector. One path sends a living
 * unit with morale state 0 that is not recovering to a moveable tile far from enemies. The other
 * sends a unit to a reachable secondary or star victory location. The movement logic must fill a
 * unit's moveable-tile lists before they are read, so every reachability check recomputes those
 * lists as a side effect. The star location is always the first entry of the level's star list, so
 * that list must not be empty.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AiMoveUnitLogic {
    /**
     * Shared game state through which the level, its units, the movement logic, the tile helper
     * and the turn manager are reached.
     */
    GameState gameState;

    public AiMoveUnitLogic(GameState gameState) {
        this.gameState = gameState;
    }    //-------------------------------------------------------------------------------------------------

    /**
     * Leaves the destination unchanged when the unit stands on the star location and no other
     * qualifying unit can reach it. Otherwise a qualifying unit stays put at night, or by day
     * moves to the moveable tile farthest from the nearest enemy, preferring tiles towards its
     * edge.
     */
    public void moveUnitToSafetyForRecovery(Unit unit) {
        Vector2 vicPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();

        //Don't move unit if it's already at the star vic loc, and no other ready unit can reach it.
        boolean canPosBeFilledByAnother = false;
        if (unit.getPosition().x == vicPos.x && unit.getPosition().y == vicPos.y) {
            for (Unit unit2 : gameState.gameWorld.level.getUnits()) {
                // Only a living unit of the same country with morale state 0 and movement points
                // left counts as able to take over the star tile.
                if (!unit2.isDead() && unit2.getMoraleState() == 0 && unit2.getCountry() == unit.getCountry() && unit2.getMp() > 0) {
                    // Rebuilds unit2's potential tile list first, so the membership check below
                    // reads fresh data rather than a list left over from an earlier query.
                    gameState.gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(unit2);
                    if (unit2.getTilesPotentiallyMoveable().size() > 0) {
                        for (Vector2 tilePos : unit2.getTilesPotentiallyMoveable()) {
                            if (tilePos.x == vicPos.x && tilePos.y == vicPos.y) {
                                canPosBeFilledByAnother = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Returning here keeps whatever destination the unit already had, so it holds the star
            // tile.
            if (!canPosBeFilledByAnother) return;
        }

        if (!unit.isDead() && unit.getMoraleState() == 0 && !unit.isRecovering()) {
            //If night then stay at the current position:
            if (gameState.gameWorld.getTurnManager().isNightTurn()) {
                unit.getAiDestination().x = unit.getPosition().x;
                unit.getAiDestination().y = unit.getPosition().y;

            } else  {
                //If day time then move to the safest tile possible, preferring tiles towards the unit's edge:
                gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
                // Adds the current tile so staying put is a candidate; this also keeps the list
                // non-empty, so index 0 used as the default best below is always valid.
                unit.getTilesMoveable().add(unit.getPosition());

                // NOTE: safeTilesMovable is a list of integers corresponding to the list of tiles available to move to (each is a vector2).
                ArrayList<Integer> safeTilesMoveable = new ArrayList<Integer>();

                //First collect every tile that is towards the unit's edge (away from the enemy):
                int i;
                // Edge 0 keeps tiles with larger y, 1 smaller y, 2 larger x, 3 smaller x;
                // comparisons are strict, so the current tile never qualifies, and an edge outside
                // 0 to 3 adds nothing.
                for (i = 0; i < unit.getTilesMoveable().size(); i++) {
                    switch (unit.getEdge()) {
                        case 0:
                            if (unit.getTilesMoveable().get(i).y > unit.getPosition().y) safeTilesMoveable.add(i);
                            break;
                        case 1:
                            if (unit.getTilesMoveable().get(i).y < unit.getPosition().y) safeTilesMoveable.add(i);
                            break;
                        case 2:
                            if (unit.getTilesMoveable().get(i).x > unit.getPosition().x) safeTilesMoveable.add(i);
                            break;
                        case 3:
                            if (unit.getTilesMoveable().get(i).x < unit.getPosition().x) safeTilesMoveable.add(i);
                            break;
                    }
                }
                // Without this fallback an empty candidate list would leave bestTileMoveable at 0
                // without any distance check.
                if (safeTilesMoveable.size() == 0) { // If no tiles towards the edge were found, consider every tile:
                    for (i = 0; i < unit.getTilesMoveable().size(); i++) {
                        safeTilesMoveable.add(i);
                    }
                }


                //Now set the best tile to move as the tile in safeTilesMoveable that:
                // a) has a furthest proximity away from the enemies (actual available move tiles), and
                // b) is facing more towards the edge.
                int bestTileMoveable = 0;
                // Starting at -1 makes the first candidate replace the default whenever its
                // distance is 0 or more.
                float bestTileMoveableDis = -1;
                float bestTileX = 0;
                float bestTileY = 0;
                int safeTilesMoveableSize = safeTilesMoveable.size();
                for (i = 0; i < safeTilesMoveableSize; i++) {
                    Vector2 tile = unit.getTilesMoveable().get(safeTilesMoveable.get(i));
                    // Distance from this tile to the closest enemy of the unit's country; larger
                    // means safer.
                    int dis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tile.x, (int) tile.y, unit.getCountry());

                    if (dis > bestTileMoveableDis) {
                        bestTileMoveable = safeTilesMoveable.get(i);
                        bestTileMoveableDis = dis;
                        bestTileX = tile.x;
                        bestTileY = tile.y;
                    }

                    // Also runs right after a new best is set on the line above, but then the tile
                    // equals the best tile, so the strict comparisons below change nothing.
                    if (dis == bestTileMoveableDis) {
                        //On equal distance prefer the tile further towards the edge:
                        switch (unit.getEdge()) {
                            // Example for edge 0: two tiles at distance 4 with y 3 and y 5 end
                            // with y 5 chosen in either order, since a later tile with greater y
                            // replaces the best and a later tile with smaller y is rejected.
                            case 0:
                                if (tile.y > bestTileY) {
                                    bestTileMoveable = safeTilesMoveable.get(i);
                                    bestTileMoveableDis = dis;
                                    bestTileX = tile.x;
                                    bestTileY = tile.y;
                                }
                                break;
                            case 1:
                                if (tile.y < bestTileY) {
                                    bestTileMoveable = safeTilesMoveable.get(i);
                                    bestTileMoveableDis = dis;
                                    bestTileX = tile.x;
                                    bestTileY = tile.y;
                                }
                                break;
                            case 2:
                                if (tile.x > bestTileX) {
                                    bestTileMoveable = safeTilesMoveable.get(i);
                                    bestTileMoveableDis = dis;
                                    bestTileX = tile.x;
                                    bestTileY = tile.y;
                                }
                                break;
                            case 3:
                                if (tile.x < bestTileX) {
                                    bestTileMoveable = safeTilesMoveable.get(i);
                                    bestTileMoveableDis = dis;
                                    bestTileX = tile.x;
                                    bestTileY = tile.y;
                                }
                                break;
                        }
                    }
                }


                // bestTileMoveable indexes the unit's moveable tile list, not safeTilesMoveable.
                unit.getAiDestination().x = unit.getTilesMoveable().get(bestTileMoveable).x;
                unit.getAiDestination().y = unit.getTilesMoveable().get(bestTileMoveable).y;
            }
        }
    }    //-------------------------------------------------------------------------------------------------

    //**if a victory location can be reached then move there.
    public void setDestinationForVictoryLocationIfAvailableAndInRange(Unit unit) {

        // Each secondary location the unit qualifies for overwrites the destination, so the last
        // qualifying one wins. The star check afterwards can overwrite it again, which gives the
        // star priority.
        List<VictoryLocation> secondaryVictoryLocations = gameState.gameWorld.level.getVictoryLocationsSecondary();
        int size = secondaryVictoryLocations.size();
        for (int vi = 0; vi < size; vi++) {

            VictoryLocation vl = secondaryVictoryLocations.get(vi);
            boolean useThisUnitToProtectVictoryLocation = true;
            if (isVictoryLocationAvailableAndInRange(unit, vl)) {
                // A formation 1 unit yields the location when another living unit of its country
                // with main type 0 and a formation other than 1 can reach it.
                if (unit.getFormation() == 1) {
                    for (Unit unit2 : gameState.gameWorld.level.getUnits()) {
                        // The range check on unit2 also recomputes unit2's moveable tiles, and
                        // sets unit2's destination when it already stands on the location.
                        if (unit2.getCountry() == unit.getCountry() && unit2.getMainType() == 0 && unit2.getFormation() != 1 && !unit2.isDead()) {
                            //Arent in line formation, so could be protecting victory location.
                            if (isVictoryLocationAvailableAndInRange(unit2, vl)) {
                                useThisUnitToProtectVictoryLocation = false; //Another infantry can reach it instead.
                            }
                        }
                    }
                }
                if (useThisUnitToProtectVictoryLocation) {
                    Vector2 vicLocPos = vl.getPos();
                    unit.setAiDestination((int) vicLocPos.x, (int) vicLocPos.y);
                }
            }

        }
        // Reset for the star location so the secondary results above do not carry over.
        boolean useThisUnitToProtectVictoryLocation = true;


        // The star location is tested last, so a successful star check replaces any secondary
        // destination set above.
        if (isVictoryLocationAvailableAndInRange(unit, gameState.gameWorld.level.getVictoryLocationsStar().get(0))) {
            if (unit.getFormation() == 1) {
                for (Unit unit2 : gameState.gameWorld.level.getUnits()) {
                    if (unit2.getCountry() == unit.getCountry() && unit2.getMainType() == 0 && unit2.getFormation() != 1 && !unit2.isDead()) {
                        //Arent in line formation, so could be protecting victory location.
                        if (isVictoryLocationAvailableAndInRange(unit2, gameState.gameWorld.level.getVictoryLocationsStar().get(0))) {
                            useThisUnitToProtectVictoryLocation = false; //Another infantry can reach it instead.
                        }
                    }
                }
            }
            if (useThisUnitToProtectVictoryLocation) {
                Vector2 vicLocPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
                unit.setAiDestination((int) vicLocPos.x, (int) vicLocPos.y);

            }
        }
    }

    /**
     * Returns true only when a living unit can move onto the empty location tile. A unit already
     * standing on it gets its destination set there, yet the method returns false.
     */
    public boolean isVictoryLocationAvailableAndInRange(Unit unit, VictoryLocation victoryLocation) {
        boolean inRange = false;
        if (!unit.isDead()) {
            Vector2 vicLocPos = victoryLocation.getPos();
            if (unit.getPosition().x == vicLocPos.x && unit.getPosition().y == vicLocPos.y) {
                unit.setAiDestination((int) vicLocPos.x, (int) vicLocPos.y);
            } else {
                // An occupied tile returns false without computing the unit's moves.
                if (gameState.gameWorld.tileHelper.isTileEmpty((int) vicLocPos.x, (int) vicLocPos.y)) {
                    gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
                    for (Vector2 tile : unit.getTilesMoveable()) {
                        if (tile.x == vicLocPos.x && tile.y == vicLocPos.y) {
                            inRange = true;
                            break;
                        }
                    }
                }
            }

        }
        return inRange;
    }
}
