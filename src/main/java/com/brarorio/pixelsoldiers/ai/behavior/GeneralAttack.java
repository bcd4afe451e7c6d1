/*
 * Drives an AI general's attack on the level's first star victory location. enter caches the game
 * state and level and sets behaviour code 1, and execute reads that cached level, so enter must
 * run first. Each execute call resets every brigadier's route, then re-plans and advances each
 * surviving brigade toward the target's grid cell, letting its units attack at will once it stands
 * on that cell. Last, it gives own living units that still have a hold location an attacking
 * colonel AI chosen by unit type.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class GeneralAttack implements BehaviorGeneral {
    Level level;
    GameState gameState;

    @Override
    public void enter(General aiGeneral) {
        gameState = aiGeneral.gameState;
        level = gameState.gameWorld.level;
        aiGeneral.setBehaviorCode(1); // 1 = attacking behaviour
    }

    @Override
    public void execute(General aiGeneral) {
        // Grid cell of the target, computed once per call and shared by every brigadier below.
        PointJP victoryGridPos = aiGeneral.gridHelper.getGridPositionForTile((int) level.getVictoryLocationsStar().get(0).getPos().x, (int) level.getVictoryLocationsStar().get(0).getPos().y );

        // All routes are cleared in a separate pass before any is rebuilt in the next loop.
        for (int i = 0; i < aiGeneral.getBrigadiers().size(); i++){
            Brigadier brigadier = aiGeneral.getBrigadiers().get(i);
            brigadier.resetRoute();
        }

        for (int i = 0; i < aiGeneral.getBrigadiers().size(); i++) {
            Brigadier brigadier = aiGeneral.getBrigadiers().get(i);
            if (!brigadier.isDestroyed()) {
                int MP = 4;// maintain a distance with waypoint
                brigadier.getAiAttackBrigadeLogic().setGridRouteBrigadier(victoryGridPos,aiGeneral.getBrigadiers());
                brigadier.setUnitsEnRouteToGrid();
                // Once every unit is within 4 tiles of the current destination, the brigade moves
                // on: a furthest distance of 3 advances to the next waypoint and sends the units
                // toward it again, while 4 does not.
                if (brigadier.unitsFurthestDistanceToTileDestination() < MP) {
                    brigadier.goToNextWayPoint();
                    brigadier.setUnitsEnRouteToGrid();
                }
                // attack at will once the brigade reaches the victory location
                if (brigadier.getGridPosition().x == victoryGridPos.x && brigadier.getGridPosition().y == victoryGridPos.y){
                    brigadier.setUnitsAttackAtWill(true);
                }else{
                    brigadier.getAiAttackBrigadeLogic().brigadeFireAtWillTest(aiGeneral);
                }
                for (int r = 0; r < brigadier.getRoute().size(); r++){
                    GameJP.Log("brigadier["+i+"] route "+r+" = "+brigadier.getRoute().get(r));
                }
                brigadier.update();
            }
        }
        // Only units with a hold location are switched: main types 4, 3 and 2 get the troop ship,
        // war ship and artillery attack AI, and every other type gets the infantry and cavalry
        // waypoint attack.
        for (int i = 0; i < level.getUnits().size(); i++) {
            Unit unit = level.getUnits().get(i);
            if (!unit.isDead()) {
                if (unit.getCountry() == aiGeneral.getCountry()){
                    if (unit.getAiHoldLocation() != null) {
                        // always change artillery to attack ai
                        // always change war and troopships to attack ai

                        if (unit.getMainType() == 4) {
                            unit.getColonel().changeAi(new ColonelTroopShip());

                        } else if (unit.getMainType() == 3) {
                            unit.getColonel().changeAi(new ColonelWarShip());

                        } else if (unit.getMainType() == 2) {
                            unit.getColonel().changeAi(new ColonelArtilleryAttack());
                        } else {
                            unit.getColonel().changeAi(new ColonelInfantryCavalryAttackWP());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void exit(General aiGeneral) {

    }
}
