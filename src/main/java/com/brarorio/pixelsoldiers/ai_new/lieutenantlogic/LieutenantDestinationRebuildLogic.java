/*
 * Chooses a fallback position for a unit that is regrouping, and a position for a headquarters
 * unit. setUnitDestinationToSafestMoveTile runs a chain of early exits: holding the primary
 * victory location with no reliever able to reach it, a night turn, or no enemy within 3 tiles.
 * Otherwise it picks, among reachable tiles plus the current one, the tile farthest from the
 * nearest enemy, favouring tiles toward the unit's own edge. Reachable-tile lists live on the Unit
 * objects and are rebuilt here before use, including on other units checked as relievers.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Hq;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class LieutenantDestinationRebuildLogic {



    GameState gameState;

    LieutenantDestinationRebuildLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Early exits leave the previous destination unchanged, except the night check, which sets it
     * to the current position. Candidate tiles are tracked as indices into getTilesMoveable, so
     * that list must not change between building the index list and picking the tile.
     */
    public void setUnitDestinationToSafestMoveTile(Unit u) {
        if (isUnitAtImportantPosition(u) && !isCanUnitBeRelieved(u)) {
            return;
        }

        if (isNightTurnSoStayAtCurrentLocationToAvoidFurtherDisorder(u)) {
            return;
        }

        if (isCurrentPositionAlreadySafeEnough(u)) {
            return;
        }

        prepareUnitPossibleMoves(u);
        ArrayList<Integer> safeMoveTiles = getMoveTilesListInRetreatDirection(u);

        // If no reachable tile lies toward the unit's edge, every tile, including the current
        // position, becomes a candidate.
        if (safeMoveTiles.size() == 0) {
            addAllMoveTilesAsSafeMoveTiles(safeMoveTiles, u);
        }

        Vector2 destination = getSafestTileUnitCanMoveTo(u, safeMoveTiles);
        u.lieutenant.setAiDestination(destination);
    }

    private boolean isUnitAtImportantPosition(Unit u) {
        // Expects the star list to have at least one entry, since get(0) throws on an empty list;
        // only an exact coordinate match counts.
        Vector2 primaryVicLoc = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();

        if (u.getPosition().x == primaryVicLoc.x && u.getPosition().y == primaryVicLoc.y) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A reliever must be alive, of the same country, at morale state 0, with at least 1 movement
     * point and a main type other than 7, and must be able to potentially reach the exact tile.
     * Each candidate's potential-move list is overwritten as a side effect.
     */
    private boolean isCanUnitBeRelieved(Unit unitToRelieve) {

        Vector2 posToRelieve = unitToRelieve.getPosition();
        List<Unit> unitList = gameState.gameWorld.level.getUnits();

        for (Unit relievingUnit: unitList) {
            if (relievingUnit.isDead()) {
                continue;
            }
            if (relievingUnit.unitMorale.getState() == 0
                    && relievingUnit.getCountry() == unitToRelieve.getCountry()
                    && relievingUnit.getMp() >= 1
                    && relievingUnit.getMainType() != 7) {
                gameState.gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(relievingUnit);
                if (relievingUnit.getTilesPotentiallyMoveable().size() > 0) {
                    for (Vector2 aMove : relievingUnit.getTilesPotentiallyMoveable()) {
                        if (aMove.x == posToRelieve.x && aMove.y == posToRelieve.y) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;

    }

    private boolean isNightTurnSoStayAtCurrentLocationToAvoidFurtherDisorder(Unit u) {
        if (gameState.gameWorld.getTurnManager().isNightTurn()) {
            u.lieutenant.setAiDestination(u.getPosition());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: with the nearest enemy 4 tiles away the position counts as safe and the unit keeps
     * its destination; at 3 it goes on to look for a retreat tile.
     */
    private boolean isCurrentPositionAlreadySafeEnough(Unit u) {
        Vector2 currentPos = u.getPosition();

        int closestEnemyDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile(currentPos, u.getCountry());
        if (closestEnemyDistance >= 4) {
            return true;
        }
        else {
            return false;
        }
    }

    private void prepareUnitPossibleMoves(Unit u) {
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(u);
        // Adding the current position lets staying put compete. It is never in the retreat
        // direction, so it is only considered through the fallback that takes every tile.
        u.getTilesMoveable().add(u.getPosition());
    }

    private ArrayList<Integer> getMoveTilesListInRetreatDirection(Unit u) {
        ArrayList<Integer> safeMoveTiles = new ArrayList<Integer>();
        for (int i = 0; i < u.getTilesMoveable().size(); i++) {
            if (isTileInRetreatDirection(u.getEdge(), u.getPosition(), u.getTilesMoveable().get(i))) {
                safeMoveTiles.add(i);
            }
        }
        return safeMoveTiles;
    }

    // edge 0/1 retreat along increasing/decreasing y, edge 2/3 along increasing/decreasing x
    private boolean isTileInRetreatDirection(int edge, Vector2 unitPos, Vector2 moveTile) {
        // Any edge value outside 0 to 3 yields false for every tile, which sends the caller to the
        // all-tiles fallback.
        if (edge == 0 && moveTile.y > unitPos.y) {
            return true;
        } else if (edge == 1 && moveTile.y < unitPos.y) {
            return true;
        } else if (edge == 2 && moveTile.x > unitPos.x) {
            return true;
        } else if (edge == 3 && moveTile.x < unitPos.x) {
            return true;
        }

        return false;
    }

    private void addAllMoveTilesAsSafeMoveTiles(ArrayList<Integer> safeMoveTiles, Unit u) {
        for (int i = 0; i < u.getTilesMoveable().size(); i++) {
            safeMoveTiles.add(i);
        }

    }

    /**
     * Keeps the tile with the largest nearest-enemy distance, starting from -1 so any non-negative
     * distance replaces it. On an equal distance the tile farther toward the edge wins: with edge
     * 0 and two tiles both 5 from the enemy, at y 4 and y 6, it picks y 6. Right after a strict
     * improvement the tie branch also runs, but it compares the tile with itself and changes
     * nothing.
     */
    private Vector2 getSafestTileUnitCanMoveTo(Unit u, ArrayList<Integer> safeMoveTiles) {
        int numSafeMoveTiles = safeMoveTiles.size();
        float closestEnemyDistance = -1f;
        int safestMoveTileIndex = 0;
        float x = 0f;
        float y = 0f;

        for (int i = 0; i < numSafeMoveTiles; i++) {
            int ii = safeMoveTiles.get(i);
            Vector2 possibleMove = u.getTilesMoveable().get(ii);
            float enemyDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int)possibleMove.x, (int)possibleMove.y, u.getCountry());

            if (enemyDistance > closestEnemyDistance) {
                closestEnemyDistance = enemyDistance;
                safestMoveTileIndex = ii;
                x = possibleMove.x;
                y = possibleMove.y;
            }

            if (enemyDistance == closestEnemyDistance) {
                switch (u.getEdge()) {
                    case 0:
                        if (possibleMove.y > y) {
                            y = possibleMove.y;
                            x = possibleMove.x;
                            safestMoveTileIndex = ii;
                            closestEnemyDistance = enemyDistance;
                        }
                        break;
                    case 1:
                        if (possibleMove.y < y) {
                            y = possibleMove.y;
                            x = possibleMove.x;
                            safestMoveTileIndex = ii;
                            closestEnemyDistance = enemyDistance;
                        }
                        break;
                    case 2:
                        if (possibleMove.x > x) {
                            x = possibleMove.x;
                            y = possibleMove.y;
                            safestMoveTileIndex = ii;
                            closestEnemyDistance = enemyDistance;
                        }
                        break;
                    case 3:
                        if (possibleMove.x < x) {
                            x = possibleMove.x;
                            y = possibleMove.y;
                            safestMoveTileIndex = ii;
                            closestEnemyDistance = enemyDistance;
                        }
                        break;
                }
            }
        }
        return u.getTilesMoveable().get(safestMoveTileIndex);
    }

    /**
     * Starts from the current tile. If the headquarters has at least one friendly unit within its
     * radius, each reachable tile whose nearest enemy is more than 2 away overwrites the pick, so
     * the last such tile in list order wins; otherwise the HQ stays put. Example: tiles at enemy
     * distances 3, 1, 4 end on the third.
     */
    public void setDestinationForHq (Unit u, GameWorld gameWorld) {
        gameWorld.movementLogic.setTilesAvailableToMoveToList(u);
        Vector2 pos = u.getPosition();
        int hqX = (int)pos.x;
        int hqY = (int)pos.y;

        for (int i = 0; i < u.getTilesMoveable().size(); i++) {
            Vector2 moveTile = u.getTilesMoveable().get(i);
            int x = (int)moveTile.x;
            int y = (int)moveTile.y;

            if (Hq.numFriendlyUnitsWithinRadius(u, gameWorld.level.getUnits()) > 0) {
                int closestEnemyDistance = gameWorld.tileHelper.closestEnemyDistanceToTile(x, y, u.getCountry());
                if (closestEnemyDistance > 2) {
                    hqX = x;
                    hqY = y;
                }
            }
        }
        u.lieutenant.setAiDestination(hqX, hqY);
    }
}
