/*
 * Defensive general state that records behaviour code 2 on entry and, on each execute call, lets
 * every surviving brigade's units attack at will.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;

public class GeneralDefence implements BehaviorGeneral {
    Level level;

    @Override
    public void enter(General aiGeneral) {
        level = aiGeneral.gameState.gameWorld.level;
        aiGeneral.setBehaviorCode(2); // 2 = defending code
    }

    @Override
    public void execute(General aiGeneral) {
        // Destroyed brigades are skipped, and this state changes no routes or colonel AI.
        for (int i = 0; i < aiGeneral.getBrigadiers().size(); i++){
            Brigadier brigadier = aiGeneral.getBrigadiers().get(i);
            if (!brigadier.isDestroyed()){
                brigadier.setUnitsAttackAtWill(true);
            }
        }
    }

    @Override
    public void exit(General aiGeneral) {

    }
}
