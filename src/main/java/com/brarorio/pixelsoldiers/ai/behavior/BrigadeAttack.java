/*
 * Steers one unit of a brigade onto the first star victory location. If a brigade unit already
 * stands exactly on it, that unit is told to stay there. Otherwise each living unit's reachable
 * tiles are computed, and the closest unit that can reach the location is sent to it. enter and
 * exit do nothing.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorBrigade;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;

public class BrigadeAttack implements BehaviorBrigade {

    @Override
    public void enter(Brigadier brigadier) {
    }

    @Override
    public void execute(Brigadier brigadier) {
        // The brigadier's general must be a General, or this cast fails.
        GameWorld gameWorld = ((General) brigadier.getGeneral()).gameState.gameWorld;

        //1. Check if Brigade can reach a key location
        //get main VL
        //see if any unit can move to VL
        //if one can, continue, if none then ignore this part
        Vector2 vicPos = ((VictoryLocation) gameWorld.level.getVictoryLocationsStar().get(0)).getPos();
        int i;
        // The start value acts as a ceiling: a unit 99 or more away is never chosen. The strict
        // less-than keeps the earliest unit on ties.
        float closestDist = 99;
        int closestId = -1;
        boolean alreadyThatOneIsInVictory = false;

        for (i = 0; i < brigadier.getUnits().size(); i++) {
            Unit unit = brigadier.getUnits().get(i);
            // This is an exact float comparison. Every unit found on the location, dead or alive,
            // is told to hold it.
            if (unit.getPosition().x == vicPos.x && unit.getPosition().y == vicPos.y) {
                alreadyThatOneIsInVictory = true;
                unit.setAiDestination((int) vicPos.x, (int) vicPos.y);
            }
        }
        if (!alreadyThatOneIsInVictory) {
            for (i = 0; i < brigadier.getUnits().size(); i++) {
                Unit unit = brigadier.getUnits().get(i);

                //get all viable destinations
                if(!unit.isDead()){
                    // Must run before getTilesMoveable is read, so the list reflects this unit's
                    // current reach.
                    gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
                    gameWorld.attackLogic.collectTargets(unit);
                    //find the unit closest to the VL among those that can reach it
                    for (int j = 0; j < unit.getTilesMoveable().size(); j++) {
                        Vector2 tileInList = unit.getTilesMoveable().get(j);
                        if (unit.getTilesMoveable().get(j).x == vicPos.x && unit.getTilesMoveable().get(j).y == vicPos.y){
                            GameJP.Log("\nCAN REACH VIC POS!!!!!\n");
                            float distance = unit.distanceFromUnit(vicPos);
                            if (distance < closestDist){
                                closestDist = distance;
                                closestId = i;
                            }
                        }
                    }
                }
            }
            // Only one unit is sent. If no unit can reach the location, no destination is set.
            if (closestId != -1){
                Unit unit = brigadier.getUnits().get(closestId);
                unit.setAiDestination((int) vicPos.x, (int) vicPos.y);
            }

        }
    }

    @Override
    public void exit(Brigadier brigadier) {
    }
}
