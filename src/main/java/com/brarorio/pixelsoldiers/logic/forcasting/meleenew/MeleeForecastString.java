/*
 * Builds the charge-success line of the attack forecast from the shared AttackLogic. When a charge
 * is possible, it reads the go-between's odds and caps them at 40 when a morale test predicts the
 * attacker will be shaken by reaction fire. It then shows a coarse band; when no charge is
 * possible it shows N/A.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.logic.morale.MoraleTest;
import com.brarorio.pixelsoldiers.unit.Unit;

public class MeleeForecastString {
    private AttackLogic attackLogic;

    public MeleeForecastString(AttackLogic attackLogic){
        this.attackLogic = attackLogic;
    }

    public String getString(){
        Unit defender = attackLogic.defender;
        Unit attacker = attackLogic.attacker;

        if(attackLogic.isChargePossible(attacker, defender)){
            return "Charge Success\n"
                    + getForecastString(getChargePercentForString(attacker, defender));
        }

        return "Charge Success\n"
                + "N/A";
    }

    private float getChargePercentForString(Unit attacker, Unit defender){
        // Reads the go-between's stored snapshots, so they must already be set up for this
        // attacker and defender.
        float chanceValue = attackLogic.meleeTempGoBetween.getPercentOddsForAttackerSuccess();
        boolean causedDisorderOnAttacker = isReactionFireLikelyToCauseDisorder(attacker, defender);

        // Odds of 40 to 100 all become 40; 0 and 20 stay as they are.
        if(causedDisorderOnAttacker && chanceValue >= 40){
            chanceValue = 40;
        }
        Loggy.Log(7, "ChargeForecastString = "+chanceValue);
        return chanceValue;
    }

    private boolean isReactionFireLikelyToCauseDisorder(Unit attacker, Unit defender){
        // any result other than 0 (steady) counts
        return MoraleTest.moraleTestWithResult(attackLogic.gameState, attacker, defender, true, true) != 0;

    }

    /**
     * Odds arrive in steps of 20: 80 and 100 show "> 80%", and 20 and 0 show "< 20%".
     */
    private String getForecastString(float chance){
        if(chance >= 80){
            return "> 80%";
        } else if(chance >= 60){
            return "60%";
        } else if(chance >= 40){
            return "40%";
        } else{
            return "< 20%";
        }
    }
}
