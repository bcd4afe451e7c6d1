/*
 * Puts an AI general on the defensive around its victory location. enter records behaviour code 0,
 * but execute reads the level from the general itself, so it does not depend on the fields enter
 * sets. Each execute call clears all brigadier routes and gives every own living unit a holding
 * colonel AI chosen by main type. It then hands the general to the defence logic to assign hold
 * points.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class GeneralAwaitEnemy implements BehaviorGeneral {
    Level level;
    GameState gameState;

    @Override
    public void enter(General aiGeneral) {
        gameState = aiGeneral.gameState;
        level = gameState.gameWorld.level;
        aiGeneral.setBehaviorCode(0); // 0 = awaiting enemy
    }

    @Override
    public void execute(General aiGeneral) {
        GameState gs = aiGeneral.gameState;
        Level level = gs.gameWorld.level;
        aiGeneral.gridHelper.getGridPositionForTile((int) level.getVictoryLocationsStar().get(0).getPos().x, (int) level.getVictoryLocationsStar().get(0).getPos().y );

        for (int i = 0; i < aiGeneral.getBrigadiers().size(); i++){
            Brigadier brigadier = aiGeneral.getBrigadiers().get(i);
            brigadier.resetRoute();
        }

        // Type 2 gets artillery defence, 4 troop ship, 3 war ship, and anything else the infantry
        // and cavalry hold AI.
        for (int i = 0; i < level.getUnits().size(); i++){
            Unit unit = level.getUnits().get(i);
            if (unit.getCountry() == aiGeneral.getCountry() && !unit.isDead()){
                if (unit.getMainType() == 2){
                    unit.getColonel().changeAi(new ColonelArtilleryDefence());
                }else if (unit.getMainType() == 4){
                    unit.getColonel().changeAi(new ColonelTroopShip());
                }else if (unit.getMainType() == 3){
                    unit.getColonel().changeAi(new ColonelWarShip());
                }else {
                    unit.getColonel().changeAi(new ColonelInfantryCavalryAiHold());
                }
            }
        }
        // Runs after the AI swap, so every own living unit already carries its holding behaviour
        // when hold points are handed out.
        gs.gameWorld.aiGeneralDefenceLogic.assignUnitsAiHoldPoints(aiGeneral);
    }

    @Override
    public void exit(General aiGeneral) {

    }
}
