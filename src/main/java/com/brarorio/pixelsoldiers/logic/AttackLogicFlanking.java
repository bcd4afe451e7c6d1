/*
 * Works on the current attack's defender using the defender's and attacker's pre-attack positions.
 * One method shows a flanking speech bubble, the other records the flank hit. Both skip air
 * attacks.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.Loggy;

public class AttackLogicFlanking {
    AttackLogic attackLogic;

    AttackLogicFlanking(AttackLogic attackLogic){
        this.attackLogic=attackLogic;
    }

    void showSpeechBubbleIfFlanking() {
        if (attackLogic.isAttackTypeAir == false && attackLogic.defender.unitFlank.isFlankAttack(attackLogic.posOfDefenderPreAttack, attackLogic.posOfAttackerPreAttack)) {
            attackLogic.attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.FLANKING);
        }
    }

    void registerFlankAttack() {
        if (attackLogic.isAttackTypeAir == false) {
            attackLogic.defender.unitFlank.registerFlankAttacked(attackLogic.posOfDefenderPreAttack, attackLogic.posOfAttackerPreAttack);
        }

        // Logged even for air attacks, where no flank was registered.
        Loggy.Log(3, "unitFlanks attacked = " + attackLogic.defender.unitFlank.numFlanksAttacked());
    }
}
