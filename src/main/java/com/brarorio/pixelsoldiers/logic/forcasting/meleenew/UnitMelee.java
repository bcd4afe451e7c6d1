/*
 * Holds one unit's melee snapshot, filled by setup and read through getters by the forecast,
 * result and casualty code. Primitive values and the position are copied at setup time, so later
 * changes to the unit do not show here until setup runs again.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.leadership.Leader;

public class UnitMelee {
    private int mainType;
    private float meleeAbility;
    private int moraleState;
    private int hpBeforeCharge;
    private int formation;
    private int elevation;
    private int terrain;
    private int breachLevel, trenchLevel;
    private Vector2 positionBeforeAttack;
    private boolean flankAttack;
    private int flanksHitThisTurn;
    private Leader leader;

    /**
     * Overwrites all thirteen fields, so a reused instance keeps nothing from an earlier charge.
     * positionBeforeAttack must be non-null. It is copied into a new Vector2, so moving the unit
     * later leaves the stored position intact. The leader is kept by reference and may be null.
     */
    public void setup(int mainType, float meleeAbility, int moraleState, int hpBeforeCharge, int elevation, int terrain,
                      Vector2 positionBeforeAttack, int formation, int breachLevel, int trenchLevel, boolean isFlankAttack,
                      int flanksHitThisTurn, Leader leader){
        this.mainType = mainType;
        this.meleeAbility = meleeAbility;
        this.moraleState = moraleState;
        this.hpBeforeCharge = hpBeforeCharge;
        this.elevation = elevation;
        this.terrain = terrain;
        this.breachLevel = breachLevel;
        this.trenchLevel = trenchLevel;
        this.formation = formation;
        this.positionBeforeAttack = new Vector2(positionBeforeAttack.x, positionBeforeAttack.y);
        this.flankAttack = isFlankAttack;
        this.flanksHitThisTurn =flanksHitThisTurn;
        this.leader = leader;
    }

    public int getMainType(){
        return mainType;
    }

    public float getMeleeAbility(){
        return meleeAbility;
    }

    public int getMoraleState(){
        return moraleState;
    }

    public int getHpBeforeCharge(){
        return hpBeforeCharge;
    }

    public int getElevation(){
        return elevation;
    }

    public int getTerrain(){
        return terrain;
    }

    public int getBreachLevel(){
        return breachLevel;
    }

    public int getTrenchLevel(){
        return trenchLevel;
    }

    public Vector2 getPositionBeforeAttack() {
        return positionBeforeAttack;
    }

    public int getFormation() {
        return formation;
    }

    public boolean isFlankAttack() {
        return flankAttack;
    }

    public int getFlanksHitThisTurn() {
        return flanksHitThisTurn;
    }

    /**
     * False with no attached leader; otherwise the leader's trait 3 decides.
     */
    public boolean isBloodyLeader(){
        if(leader == null){
            return false;
        }
        return leader.isHasTrait(3);
    }
}
