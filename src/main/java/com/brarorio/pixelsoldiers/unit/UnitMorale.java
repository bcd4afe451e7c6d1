/*
 * Holds a unit's morale as a float statistic plus a state of OK, disorder or rout, with a link
 * back to the owning unit.
 */
package com.brarorio.pixelsoldiers.unit;

public class UnitMorale {

    private float moraleStatistic;
    private int state;
    public static final int MORALE_STATE_OK = 0;
    public static final int MORALE_STATE_DISORDER = 1;
    public static final int MORALE_STATE_ROUT = 2;

    private Unit unit;

    UnitMorale(Unit unit){
        this.unit = unit;
        this.state = MORALE_STATE_OK;
    }

    public int getState(){
        return this.state;
    }

    /**
     * Setting rout on a unit with static AI also clears its static AI flag.
     */
    public void setState(int state){
        // aircraft (main type 5) always keep an OK morale state
        if(unit.mainType == 5){
            this.state = MORALE_STATE_OK;
        }else{
            this.state = state;
            if(unit.isStaticAi() && state == MORALE_STATE_ROUT){
                unit.setStaticAi(false);
            }
        }
    }

    public float getMoraleStatistic(){
        return this.moraleStatistic;
    }

    /**
     * Writes the state directly and skips the aircraft and static-AI rules of setState.
     */
    public void setMoraleStateFromSaveFile(int newState){
        this.state = newState;
    }

    public void setMoraleStatistic(float leaderMorale) {
        this.moraleStatistic = leaderMorale;
    }
}
