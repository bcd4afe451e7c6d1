/*
 * Picks between awaiting and attacking from who first held the level's first star victory
 * location: if the general's country was the original owner it waits, otherwise it attacks.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;

public class GeneralDecideBehavior implements BehaviorGeneral {

    public GeneralDecideBehavior(){

    }

    @Override
    public void enter(General aiGeneral) {

    }

    @Override
    public void execute(General aiGeneral) {
        Level level = aiGeneral.gameState.gameWorld.level;

        int victoryOwner = level.getVictoryLocationsStar().get(0).getOwner();
        int victoryOriginalOwner = level.getVictoryOriginalOwner();
        int aiGeneralCountry = aiGeneral.getCountry();

        // For example, a general of country 2 waits when the original owner is 2 and attacks when
        // it is 1; the instanceof checks switch state only when the current state differs.
        if (victoryOriginalOwner == aiGeneralCountry){
            if (!(aiGeneral.getState() instanceof GeneralAwaitEnemy)){
                aiGeneral.changeState(new GeneralAwaitEnemy());
            }
        }else{
            if (!(aiGeneral.getState() instanceof GeneralAttack)){
                aiGeneral.changeState(new GeneralAttack());
            }
        }
    }

    @Override
    public void exit(General aiGeneral) {

    }
}
