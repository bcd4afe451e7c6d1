/*
 * Routes an air attack by the defender's type: type 5 goes to the air-to-air handler, anything
 * else to the air-to-ground handler. The choice is stored so that update forwards each tick to the
 * same handler until finish sets it back to -1.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackLogicAir {

    public static final int AIR_TO_GROUND = 0;
    public static final int AIR_TO_AIR = 1;
    public static final int NO_ATTACK = -1;

    /**
     * -1 equals NO_ATTACK, for which update does nothing.
     */
    int airAttackType = -1;

    AttackLogicAirToGround attackLogicAirToGround;
    AttackLogicAirToAir attackLogicAirToAir;
    AttackLogic attackLogic;

    AttackLogicAir(AttackLogic attackLogic){
        this.attackLogic = attackLogic;
        attackLogicAirToAir = new AttackLogicAirToAir(attackLogic);
        attackLogicAirToGround = new AttackLogicAirToGround(attackLogic);
    }

    /**
     * Only air-to-ground uses the frame delta; the air-to-air handler counts update calls instead.
     */
    void update(double delta){
        switch (airAttackType){
            case AIR_TO_GROUND:
                attackLogicAirToGround.update(delta);
                break;
            case AIR_TO_AIR:
                attackLogicAirToAir.update();
                break;
        }
    }

    void beginNewAirAttack(Unit attacker, Unit defender){
        if (defender.getMainType() == 5){
            airAttackType = AIR_TO_AIR;
            attackLogicAirToAir.init(attacker, defender);
        } else {
            airAttackType = AIR_TO_GROUND;
            attackLogicAirToGround.beginNewAirAttack(attacker, defender);
        }
    }

    public int getAirAttackType() {
        return airAttackType;
    }

    public AttackLogicAirToGround getAttackLogicAirToGround() {
        return attackLogicAirToGround;
    }

    public void finish() {
        airAttackType = -1;
    }
}
