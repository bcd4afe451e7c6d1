/*
 * Chooses a shore tile (terrain 12) for a troopship's lieutenant to aim at. The search falls back
 * through three sources: tiles reachable this turn, then tiles potentially reachable, then the
 * closest shore tile on the map. The first two accept only tiles within 4 of the unit's hold
 * location when one is set. The result may lie beyond this turn's move.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class LieutenantDestinationTroopshipLogic {

    private static final int MAX_DISTANCE_FROM_AHL_FOR_UNIT_TO_SEARCH_FOR_SHORE_TILES = 4;

    private GameState gameState;

    LieutenantDestinationTroopshipLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * The third fallback ignores the hold-location limit. A null from all three, or an
     * out-of-bounds point, leaves the destination unchanged.
     */
    public void setDestinationForShore(Unit u) {//note, may set a tile the unit can't reach this turn
        PointJP possibleMove = getMovableShoreTile(u);

        if (possibleMove == null) {
            possibleMove = getPotentiallyMovableShoreTile(u);
        }

        if (possibleMove == null) {
            possibleMove = getClosestShoreTile(u);
        }

        if (possibleMove != null) {
            if (gameState.gameWorld.tileHelper.isInBounds(possibleMove.x, possibleMove.y)) {
                u.lieutenant.setAiDestination(possibleMove.x, possibleMove.y);
            }
        }
    }

    private PointJP getClosestShoreTile(Unit u) {
        int unitX = (int)u.getPosition().x;
        int unitY = (int) u.getPosition().y;
        PointJP nearestShoreTile = gameState.gameWorld.tileHelper.getClosestTerrainToPosition(unitX, unitY, 12);
        return nearestShoreTile;
    }

    /**
     * Refreshes the unit's moveable list before scanning it, so the scan reflects the current
     * board.
     */
    private PointJP getMovableShoreTile(Unit u) {
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(u);
        return getAnyShoreTileWithinAhlFromTileList(u.getTilesMoveable(), u);
    }

    private PointJP getPotentiallyMovableShoreTile(Unit u) {
        gameState.gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(u);
        return getAnyShoreTileWithinAhlFromTileList(u.getTilesPotentiallyMoveable(), u);
    }

    private PointJP getShoreTileListWithinAhlFromTileList(ArrayList<Vector2> moveTiles, Unit u) {
        ArrayList<PointJP> shoreTileList = new ArrayList<PointJP>();

        for (int i = 0; i < moveTiles.size(); i++) {
            Vector2 moveTile = moveTiles.get(i);
            int mx = (int) moveTile.x;
            int my = (int) moveTile.y;

            if (isShore(mx, my)) {
                if (isTileWithinAhlBounds(u, mx, my)) {
                    return new PointJP(mx, my);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first match in list order, not the nearest one, after truncating the float
     * coordinates to ints.
     */
    private PointJP getAnyShoreTileWithinAhlFromTileList(ArrayList<Vector2> moveTiles, Unit u) {
        for (int i = 0; i < moveTiles.size(); i++) {
            Vector2 moveTile = moveTiles.get(i);
            int mx = (int) moveTile.x;
            int my = (int) moveTile.y;

            if (isShore(mx, my)) {
                if (isTileWithinAhlBounds(u, mx, my)) {
                    return new PointJP(mx, my);
                }
            }
        }
        return null;
    }

    private boolean isShore(int mx, int my) {
        return (gameState.gameWorld.tileHelper.getTerrainAtTile(mx, my) == 12);
    }

    /**
     * With no hold location any shore tile passes. Example: a shore tile 4 from the hold location
     * is accepted and one 5 away is rejected.
     */
    private boolean isTileWithinAhlBounds(Unit u, int x, int y) {
        AiHoldLocation ahl = u.lieutenant.getAiHoldLocation();
        if (ahl == null) {
            return true;
        }
        Vector2 ahlPos = u.lieutenant.getAiHoldLocation().getPos();
        if (DistanceTiles.getDistance(ahlPos.x, ahlPos.y, x, y) <= MAX_DISTANCE_FROM_AHL_FOR_UNIT_TO_SEARCH_FOR_SHORE_TILES) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites the unit's potential-move list as a side effect; getPotentiallyMovableShoreTile
     * reads the same list.
     */
    public boolean isCanPotentiallyMoveToShoreWithinAhlRange(Unit u) {
        gameState.gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(u);
        PointJP possibleMove = getAnyShoreTileWithinAhlFromTileList(u.getTilesPotentiallyMoveable(), u);
        if (possibleMove != null) {
            return true;
        }
        return false;
    }


}
