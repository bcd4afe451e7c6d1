/*
 * Drives one unit's AI through a swappable behaviour state. The constructor picks a starting
 * behaviour from the unit's main type, doAi runs the current state, and changeAi replaces it,
 * calling exit on the old state before enter on the new one. The class also holds the unit's
 * General, a behaviour code with a getter and setter, and the flag Brigadier sets when it takes
 * the unit into a brigade.
 */
package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryPassive;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelTroopShip;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelWarShip;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Colonel extends BaseAiEntity{

    public GameState gameState;
    Unit unit;
    General general;

    public static final int BEHAVIOR_CODE_AI_HOLD = 0;
    public static final int BEHAVIOR_CODE_ATTACK = 1;
    public static final int BEHAVIOR_CODE_DEFEND = 2;
    public static final int BEHAVIOR_CODE_PASSIVE = 3;
    public static final int BEHAVIOR_CODE_RECOVER = 4;
    public static final int BEHAVIOR_CODE_ATTACK_WP = 5;
    public static final int BEHAVIOR_CODE_TROOPSHIP = 6;
    public static final int BEHAVIOR_CODE_REFORM = 7;
    public static final int BEHAVIOR_CODE_RALLY = 8;


    /**
     * Starts at BEHAVIOR_CODE_AI_HOLD; this class never derives it from curStateAi, so only
     * setBehaviorCode changes it.
     */
    int behaviorCode = BEHAVIOR_CODE_AI_HOLD;
    boolean attachedToBrigade = false;

    BehaviorColonel curStateAi;

    public Colonel(GameState ms1, Unit unit) {
        super(ms1);
        this.gameState = ms1;
        this.unit = unit;
        
        // Looked up by the unit's country, so the level's generalList must be filled before any
        // Colonel is created.
        this.general = ms1.gameWorld.level.generalList.get(unit.getCountry());

        // Initial behaviour depends on the unit's main type
        switch (unit.getMainType()) {
            // The default case joins case 0, so any other main type also starts passive, and
            // curStateAi is always set once construction ends, which doAi relies on.
            default:
            case 0:
                this.changeAi(new ColonelInfantryCavalryPassive());
                break;
            case 1:
                this.changeAi(new ColonelInfantryCavalryPassive());
                break;
            case 2:
                this.changeAi(new ColonelArtilleryAttack());
                break;
            case 3:
                this.changeAi(new ColonelWarShip());
                break;
            case 4:
                this.changeAi(new ColonelTroopShip());
                break;
        }
    }

    public void doAi() {
        this.curStateAi.execute(this);
    }

    public void changeAi(BehaviorColonel b) {
        // Null only on the constructor's first call, so no exit runs then.
        if (this.curStateAi != null) {
            this.curStateAi.exit(this);
        }
        this.curStateAi = b;
        this.curStateAi.enter(this);
    }


    public int getBehaviorCode() {
        return behaviorCode;
    }

    public void setBehaviorCode(int behaviorCode) {
        this.behaviorCode = behaviorCode;
    }

    public boolean isAttachedToBrigade() {
        return attachedToBrigade;
    }

    public void setAttachedToBrigade(boolean attachedToBrigade) {
        this.attachedToBrigade = attachedToBrigade;
    }

    public Unit getUnit() {
        return unit;
    }

    public General getGeneral() {
        return general;
    }

}
