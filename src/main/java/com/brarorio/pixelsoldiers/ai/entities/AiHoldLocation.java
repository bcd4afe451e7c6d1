/*
 * Describes a map point that an AI country holds, with a priority, an owner, an id and an optional
 * follow-on hold reached by id after a waiting turn. The constructor gives each hold an id and
 * records it in a list owned by the caller, so automatic ids never clash with ids already in that
 * list. Trouble state and ownership are tracked here. Crowding is counted by matching units' hold
 * positions, not object identity.
 */
package com.brarorio.pixelsoldiers.ai.entities;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;

import java.util.List;

public class AiHoldLocation {


    public static final int NO_ID = -1;
    public static final int NO_GOTO = -1;
    public static final int NO_WAIT = -1;

    /**
     * A lower value means a higher priority, from 0 for high to 3 for reserve.
     */
    public static final int PRIORITY_HIGH = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_LOW = 2;
    public static final int PRIORITY_RESERVE = 3;

    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = 3;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE = 4;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;
    public static final int MAX_DISTANCE_FROM_AI_UNIT_FOR_ENEMY_UNIT_SEARCH = 3;
    Vector2 pos;

    int owner = -1;

    int troubleAmount = 0; // how badly this hold is in trouble

    int priority;

    boolean inTrouble = false;

    int id = NO_ID;

    int gotoId = NO_GOTO;
    int wait = NO_WAIT;

    private boolean landfallHere;
    private boolean blitzToGoto;


    public AiHoldLocation(Vector2 pos, int priority, int owner, int id, int gotoId, int wait, boolean landfall, boolean blitzToGoto, List<Integer> idsUsed){
        this.pos = pos;
        this.priority = priority;
        this.owner = owner;
        this.gotoId = gotoId;
        this.wait = wait;
        this.landfallHere = landfall;
        this.blitzToGoto = blitzToGoto;
        // Automatic ids take the smallest non-negative number missing from idsUsed: with [0, 1, 3]
        // the loop rejects 0 and 1 and settles on 2. An explicit id is kept as given, even if it
        // is already listed.
        if (id == NO_ID) {
            // pick the lowest id not used yet
            int nextId = 0;
            while (this.id == NO_ID){
                boolean isUnique = true;
                for (int i = 0; i < idsUsed.size(); i++){
                    if (nextId == idsUsed.get(i)){
                        isUnique = false;
                    }
                }
                if (isUnique){
                    this.id = nextId;
                }
                nextId++;
            }
        }else{
            this.id = id;
        }
        // The list is changed in both cases, so the caller must pass the same list for every hold
        // it builds.
        idsUsed.add(this.id);
    }

    public Vector2 getPos(){
        return pos;
    }

    public int getPriority(){ return priority; }

    public int getId(){
        return id;
    }

    /**
     * The goto becomes available once the turn reaches wait: with wait 5, turn 4 gives NO_GOTO and
     * turn 5 gives gotoId.
     */
    public int getGoto(int turn){
        if (wait <= turn) {
            return gotoId;
        }else{
            return NO_GOTO;
        }
    }

    public int getOwner(){
        return owner;
    }

    public void setOwner(int ownerCountry){
        owner = ownerCountry;
    }

    public boolean isInTrouble(){
        return inTrouble;
    }

    public void setInTrouble(boolean inTrouble){
        this.inTrouble = inTrouble;
    }

    public int getTroubleAmount(){
        return troubleAmount;
    }

    /**
     * An amount of zero or below clears the trouble flag, but a positive amount never sets it;
     * only setInTrouble does that.
     */
    public void setTroubleAmount(int troubleAmount){
        this.troubleAmount = troubleAmount;
        if (inTrouble && this.troubleAmount <= 0){
            inTrouble = false;
        }
    }


    /**
     * Equality is by exact coordinates only.
     */
    public boolean matches(AiHoldLocation OtherAiHoldLocation){
        return (this.pos.x == OtherAiHoldLocation.getPos().x && this.pos.y == OtherAiHoldLocation.getPos().y);
    }

    /**
     * The result is positive when more than five units are attached: 7 attached gives 2, and 3
     * attached gives -2.
     */
    public int getOverCrowdedAmount(List<Unit> units){
        int OVER_CROWDED = 5;
        return (getUnitsAttached(units) - OVER_CROWDED);
    }

    public int getUnitsAttached(List<Unit> units){
        int unitsAttached = 0;
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (unit.getCountry() == owner && !unit.isDead() && unit.getAiHoldLocation() != null) {
                if (unit.getAiHoldLocation().getPos().x == this.getPos().x && unit.getAiHoldLocation().getPos().y == this.getPos().y) {
                    unitsAttached++;
                }
            }
        }
        return unitsAttached;
    }

    public boolean getLandfallHere(){
        return landfallHere;
    }

    public boolean getBlitzToGoto(){
        return blitzToGoto;
    }

}
