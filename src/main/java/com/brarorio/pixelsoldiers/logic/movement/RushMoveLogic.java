/*
 * Builds a unit's rush-move list as the tiles reachable with rush mp that a normal move cannot
 * already reach. It runs MovementLogic's search twice, once to build the walk list and once with
 * isRush, then removes the overlap from the rush list.
 */
package com.brarorio.pixelsoldiers.logic.movement;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class RushMoveLogic {
    MovementLogic movementLogic;

    RushMoveLogic(MovementLogic movementLogic) {
        this.movementLogic = movementLogic;
    }

    public void setRushTilesAvailableToMoveToList(Unit unit) {
        // This public call first rebuilds the walk list, which uses deployment tiles while
        // deploying, so the comparison below always uses a fresh walk list.
        movementLogic.setTilesAvailableToMoveToList(unit);
        movementLogic.setTilesAvailableToMoveToList(unit, false, true);
        ArrayList<Vector2> tilesRush = unit.getTilesMoveableRush();
        ArrayList<Vector2> tilesWalk = unit.getTilesMoveable();
        Vector2 tileR, tileW;
        int sizeWalk = unit.getTilesMoveable().size();
        // drop rush tiles that can already be reached by a normal move
        for (int i = 0; i < tilesRush.size(); i++) {
            tileR = tilesRush.get(i);
            for (int t = 0; t < sizeWalk; t++) {
                tileW = tilesWalk.get(t);
                if (tileR.x == tileW.x && tileR.y == tileW.y) {
                    tilesRush.remove(i);
                    // After a removal, i = -1 plus the loop's i++ restarts the scan at 0. For
                    // example, rush [A, B, C] and walk [B] leave [A, C]. sizeWalk stays valid
                    // because the walk list never changes here.
                    i = -1;
                    break;
                }
            }
        }
    }
}
