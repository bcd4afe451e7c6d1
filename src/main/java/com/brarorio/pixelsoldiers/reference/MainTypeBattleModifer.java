/*
 * Returns an additive modifier for one attacker and defender pair, chosen from the two units' main
 * types and whether the attack fires or charges. In some pairings it also depends on the era
 * value, the defender's morale state or the attacker's weapon. Per the in-code note, 0 leaves
 * combat power at 100%. Most pairings lower it, a few raise it, and any pairing not listed returns
 * 0.
 */
package com.brarorio.pixelsoldiers.reference;

import com.brarorio.pixelsoldiers.entities.Unit;

public class MainTypeBattleModifer {
	
	/**
	 * Attack type values passed to getModiferForAttacker: some branches test equality with FIRE,
	 * others inequality with CHARGE.
	 */
	public static final int ATTACK_TYPE_FIRE = 1;
	public static final int ATTACK_TYPE_CHARGE = 0;
	
    public float getModiferForAttacker(Unit unitAttacker, Unit unitDefender, int attackType){
        float bonus = 0;

        // main types: 0 infantry, 1 cavalry, 2 artillery, 3 ship, 4 troop ship, 5 air, 6 tank
        if(unitAttacker.getMainType()== 0 ){

            if(unitDefender.getMainType() == 0){
                //COMBAT POWER*bonus gives 100%
                bonus = 0.0f;
            } else if(unitDefender.getMainType() == 1){

                // Infantry takes its -0.6 against cavalry only when charging while Era.getEra() is
                // 0; firing, or any other era, gives no modifier.
                if( Era.getEra() != 0.0f || attackType != ATTACK_TYPE_CHARGE ) {
                    bonus = 0.0f;
                } else {
                    bonus = -0.6f;
                }

            } else if(unitDefender.getMainType() == 2){
                // Against artillery only firing is penalised; a charge gets -0.0, which equals 0.
                if( attackType == ATTACK_TYPE_FIRE ) {
                    bonus = -0.58f;
                } else {
                    bonus = -0.0f;
                }
            } else if(unitDefender.getMainType()==3){
                bonus = -1.0f;
            } else if(unitDefender.getMainType()==4){
                bonus = 0.0f;
            } else if(unitDefender.getMainType()==6){
            	if( attackType == ATTACK_TYPE_FIRE ) {
            		bonus = -1.0f;
                } else {
                    bonus = -0.7f;
                }
            }



        } else if(unitAttacker.getMainType()==6){
        	
        	// A tank attacker gains 0.20 against infantry and loses against artillery, ships and
        	// other tanks; cavalry and troop ships get no modifier.
        	if(unitDefender.getMainType()==0){
        		bonus = +0.20f;
        	} else if(unitDefender.getMainType()==1){
                // no modifier
            } else if(unitDefender.getMainType()==2){
                if( attackType == ATTACK_TYPE_FIRE ) {
                    bonus = -0.75f;
                } else {
                    bonus = -0.2f;
                }
            } else if(unitDefender.getMainType()==3){
                bonus = -0.7f;
            } else if(unitDefender.getMainType()==4){
                // no modifier
            } else if(unitDefender.getMainType()==6){
                bonus = -0.8f;
            }
        	
        } else if(unitAttacker.getMainType()== 1 ){
            
            if(unitDefender.getMainType()==0){

                if( attackType == ATTACK_TYPE_FIRE ) {
                    bonus = 0.0f;
                } else {
                    // A cavalry charge on infantry is only adjusted when the era is 0. It then
                    // gets +0.3 if the defender's morale state is non-zero, otherwise -0.8.
                    if ( Era.getEra() != 0.0f ) {
                        bonus = 0.0f;
                    } else {
                        /*
                         * If enemy is morale broken we don't loss the bonus
                         */
                        if( unitDefender.getMoraleState() != 0 ) {
                            bonus = +0.3f;
                        } else {
                            bonus = -0.8f;
                        }
                    }
                }

            } else if(unitDefender.getMainType()==1){
                // no modifier
            } else if(unitDefender.getMainType()==2){

                if( attackType == ATTACK_TYPE_FIRE ) {
                    bonus = -0.5f;
                } else {
                    bonus = -0.0f;
                }
            } else if(unitDefender.getMainType()==3){
                bonus = -1.0f;
            } else if(unitDefender.getMainType()==4){
                bonus = -0.75f;
            } else if(unitDefender.getMainType()==6){
                if( attackType == ATTACK_TYPE_FIRE ) {
                    bonus = -1.0f;
                } else {
                    bonus = -0.7f;
                }
            }

        }  else if(unitAttacker.getMainType()==2){
        	
        	// Artillery gets modifiers only when not charging, or when the target is cavalry; a
        	// charge on any other type returns 0.
        	if( attackType != ATTACK_TYPE_CHARGE || unitDefender.getMainType()==1 ){
        		
        		if(unitDefender.getMainType()==0){
        			if( Era.getEra() == 0.0f ) {
                        bonus = -0.05f;
                    } else {
                        bonus = -0.2f;
                    }
            } else if(unitDefender.getMainType()==1){

                // Against cavalry the era flips the sign: -0.65 when the era is 0, otherwise +0.2.
                if( Era.getEra() == 0.0f ) {
                    bonus = -0.65f;
                } else {
                    bonus = +0.2f;
                }
            } else if(unitDefender.getMainType()==2){
                bonus =  -0.75f;
            } else if(unitDefender.getMainType()==3){
                bonus =  -0.75f;
            } else if(unitDefender.getMainType()==4){
                bonus = -0.2f;
            } else if(unitDefender.getMainType()==6){

                // An artillery unit with weapon 5 gets a harsher -0.95 against tanks than the
                // usual -0.75.
                if( unitAttacker.getWeapon() == 5 ) {
                    bonus = -0.95f;
                } else {
                    bonus = -0.75f;
                }
            }        		
        	
        	}

        } else if(unitAttacker.getMainType()==5){
        	
        	// Air attackers get a flat -0.75 whatever the defender or attack type.
        	bonus = -0.75f;

        } else if(unitAttacker.getMainType()==3){
        	
        	// A ship attacker gets no modifier against infantry, -0.2 against cavalry and -0.75
        	// against the remaining listed types.
        	if(unitDefender.getMainType()==0){
        		// no modifier
        	} else if(unitDefender.getMainType()==1){
        		bonus = -0.2f;
        	} else if(unitDefender.getMainType()==2){
                bonus =  -0.75f;
            } else if(unitDefender.getMainType()==3){
                bonus =  -0.75f;
            } else if(unitDefender.getMainType()==4){
                bonus = -0.75f;
          } else if(unitDefender.getMainType()==6){
                bonus = -0.75f;
          }
        } else if(unitAttacker.getMainType()==4){
        	
        }
        // Troop ship attackers and unlisted main types fall through with the starting 0.
        return bonus;
    }
}
