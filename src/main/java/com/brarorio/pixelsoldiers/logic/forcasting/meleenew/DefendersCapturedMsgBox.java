/*
 * Builds the message box shown after a successful charge, using the shared AttackLogic. The
 * defender's dead flag picks between a loss summary and a total-destruction line, and the casualty
 * log supplies the figures. The text is fixed when getMsgBox is called, so it shows whatever
 * losses the log and the unit hold at that moment.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

class DefendersCapturedMsgBox {
    private AttackLogic logic;

    DefendersCapturedMsgBox(AttackLogic logic){
        this.logic = logic;
    }

    MsgBox getMsgBox(int numCaptured){
        MsgBox mb = new MsgBox(getMsgBoxString(numCaptured));
        mb.setOkButtonText("Jolly good!");
        return mb;
    }

    private boolean isDefenderUnitStillAlive(){
        return !logic.defender.isDead();
    }

    private String getMsgBoxString(int numCaptured){
        if(isDefenderUnitStillAlive()){
            return getNumCapturedString(numCaptured);
        } else{
            return getTotallyDestroyedString();
        }
    }

    /**
     * The captured figure shown is read from the casualty log; the numCaptured argument does not
     * appear in the text.
     */
    private String getNumCapturedString(int numCaptured){
        return "Sir! The charge was successful!\n\n" +
        "Our losses\n" +
                "From enemy fire: " + logic.casualtyLog.getFireLossesAttacker() + "\n" +
                "Melee losses: " + logic.casualtyLog.getMeleeLossesAttacker() + "\n\n" +
        "Enemy losses\n" +
                "We captured " + logic.casualtyLog.getDefendersCaptured() + " for winning the fight.\n" +
                "Melee losses: " + logic.casualtyLog.getMeleeLossesDefender();

    }

    private String getTotallyDestroyedString(){
        return "Sir! The charge was successful! Our brave soldiers destroyed the entire enemy unit during the ensuing melee!";
    }
}
