/*
 * Per-country AI commander. On each update it builds the grid helper the first time, makes sure
 * every living unit of its country has a colonel, and optionally loads brigades from the save. It
 * then prunes routed or dead units and empty brigades, and groups the remaining unattached units
 * into new Brigadier objects. After that it either forces a GeneralAttack state or runs the decide
 * behavior. The current state is executed only while the country still has a living unit on the
 * level. The brigadiers list and lastBrigadeNumAdded persist across updates, so brigade numbers
 * keep rising.
 */
package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.ai.GridOHelper;
import com.brarorio.pixelsoldiers.ai.behavior.GeneralAttack;
import com.brarorio.pixelsoldiers.ai.behavior.GeneralDecideBehavior;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorGeneral;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.settings.SettingsLevelSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class General extends BaseAiEntity {

    /**
     * Plain codes stored in behaviorCode through setBehaviorCode and read back by getBehaviorCode;
     * nothing here ties them to curStateAi.
     */
    public static final int BEHAVIOR_CODE_AI_HOLD = 0;
    public static final int BEHAVIOR_CODE_ATTACK = 1;
    public static final int BEHAVIOR_CODE_DEFEND = 2;
    public static final int BEHAVIOR_CODE_DECIDE = 3;

    int behaviorCode = BEHAVIOR_CODE_AI_HOLD;
    /**
     * Number given to the last brigade built by buildBrigades; -1 means none yet, so the first
     * brigade gets number 0.
     */
    int lastBrigadeNumAdded = -1;
    int country;

    /**
     * Kept apart from curStateAi: it is executed on every update unless attack is forced, while
     * curStateAi is the state swapped by changeState.
     */
    BehaviorGeneral decideBehavior = new GeneralDecideBehavior();
    BehaviorGeneral curStateAi;

    boolean behaviourForcedAttack = false;

    public GridOHelper gridHelper;

    ArrayList<Unit> victoryDefencePool;

    ArrayList<Brigadier> brigadiers = new ArrayList<Brigadier>();

    public General(GameState gameState, int country) {
        super(gameState);
        this.country = country;
        // Starting with a non-null current state matters because changeState calls exit on the old
        // state before swapping.
        curStateAi = decideBehavior;
        setBehaviorCode(BEHAVIOR_CODE_DECIDE);
        // Only the helper is created here; its grid is built on the first update.
        gridHelper = new GridOHelper(gameState, this);
    }

    public void update() {
        if(! gridHelper.isGridBuilt()) {
            gridHelper.buildGrid();
        }

        // Order matters: colonels must exist before brigades are built, since isUnitBrigadable and
        // numUnitsUnattached call getColonel().isAttachedToBrigade(). Pruning runs before
        // destroyEmptyBrigades, so a brigade left with only routed units ends up empty and is
        // removed in the same update.
        buildColonels(gameState);
        if (SettingsLevelSave.BUILD_BRIGADES_FROM_SAVE){
            buildBrigadesFromSaveFile(gameState);
        }
        removeBrokenAndDeadUnitsFromBrigades(gameState);
        destroyEmptyBrigades(gameState);
        buildBrigades(gameState);

        // The state changes only if it is not already a GeneralAttack, so enter is not re-run on
        // every update.
        if(behaviourForcedAttack) {
            if(!(getState() instanceof  GeneralAttack)) {
                changeState(new GeneralAttack());
            }
        }else {
            decideBehavior.execute(this);
        }

        // Counts this country's living units; with zero, for example after the whole army has
        // died, the current state is not executed at all.
        int numAiUnits = 0;

        for (int i=0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = (Unit) gameState.gameWorld.level.getUnits().get(i);
            if(unit.getCountry() == getCountry() && (!unit.isDead())){
                numAiUnits++;
            }
        }
        if(numAiUnits > 0) {
            curStateAi.execute(this);
        }
    }

    /**
     * Runs exit on the old state before enter on the new one, so each state can set up and tear
     * down. newState must be non-null, because the next update executes it.
     */
    public void changeState(BehaviorGeneral newState) {
        curStateAi.exit(this);
        curStateAi = newState;
        curStateAi.enter(this);
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setBehaviorForcedAttack(Boolean forceAttack) {
        behaviourForcedAttack = forceAttack;
    }

    public int getBehaviorCode() {
        return behaviorCode;
    }

    public void setBehaviorCode(int code) {
        this.behaviorCode = code;
    }

    public BehaviorGeneral getState() {
        return curStateAi;
    }

    /**
     * Only living units of this country without a colonel get one; units that already have a
     * colonel keep it, so calling this every update adds nothing new once all units are covered.
     */
    public void buildColonels(GameState gameState) {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = (Unit) gameState.gameWorld.level.getUnits().get(i);
            if (unit.getCountry() == getCountry()) {
                if (!unit.isDead() && unit.getColonel() == null) {
                    unit.setColonel(gameState);
                }
            }
        }
    }

    public void destroyEmptyBrigades(GameState gameState) {
        int b,u;

        // remove brigadiers if they have no living units
        for (b = 0; b < brigadiers.size();) {
            // The index advances only when nothing is removed, so the element shifted into slot b
            // is checked next; a brigade with an empty units list also counts zero and is removed.
            int numNotDeadUnits = 0;
            Brigadier brigadier = brigadiers.get(b);
            for (u = 0; u < brigadier.units.size(); u++) {
                if (!brigadier.units.get(u).isDead()) {
                    numNotDeadUnits++;
                }
            }
            if (numNotDeadUnits < 1) {
                GameJP.Log("no units left: brigadier removed");
                brigadiers.remove(b);
            } else {
                b++;
            }
        }
    }

    // remove routed or dead units from every brigade
    public void removeBrokenAndDeadUnitsFromBrigades(GameState gameState){
        int b,u;

        for (b = 0; b < brigadiers.size(); b++){
            Brigadier brigadier = brigadiers.get(b);
            for (u = 0; u < brigadier.units.size();) {
                // A unit is dropped when its morale state equals 2 or it is dead; u stays the same
                // after a removal so the shifted unit is not skipped.
                if(brigadier.units.get(u).getMoraleState() == 2 || brigadier.units.get(u).isDead()) {
                    brigadier.units.remove(u);
                } else {
                    u++;
                }
            }
        }
    }

    /**
     * Adds one brigadier for each save slot from 0 to 99, whatever the slot holds.
     */
    public void buildBrigadesFromSaveFile(GameState gameState){
        int loopNum = 100;
        for(int i = 0; i < loopNum; i++) {
            Brigadier brigadier = new Brigadier(gameState, this);
            brigadier.buildBrigadeFromSave(gameState, i);
            brigadiers.add(brigadier);
        }
    }

    /**
     * Loops while numUnitsUnattached is above zero, so each buildBrigade call must attach at least
     * one unit or the loop never ends. Numbering continues from lastBrigadeNumAdded: if it is 2,
     * the next brigades are 3, 4 and so on.
     */
    public void buildBrigades(GameState gameState){
        int brigadeNum = lastBrigadeNumAdded;
        brigadeNum++;
        while(numUnitsUnattached() > 0) {
            Brigadier brigadier = new Brigadier(gameState, this);
            brigadier.buildBrigade(gameState, brigadeNum);

            brigadiers.add(brigadier);
            lastBrigadeNumAdded = brigadeNum;
            brigadeNum++;
        }
    }

    int numUnitsUnattached() {
        int unitsUnattached = 0;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = (Unit) gameState.gameWorld.level.getUnits().get(i);
            if (isUnitBrigadable(unit)) {
                // This repeats the attachment check already made in isUnitBrigadable.
                if(! unit.getColonel().isAttachedToBrigade())
                unitsUnattached++;
            }
        }
        return unitsUnattached;
    }

    public boolean isUnitBrigadable(Unit unit){
        // The unit must have no AI hold location, belong to this country, be alive and have an
        // unattached colonel, and its main type must not be 2, 3 or 4. The alive test comes before
        // getColonel, so dead units, which buildColonels skips, are never asked for a colonel.
        if(unit.getAiHoldLocation() == null && unit.getCountry() == getCountry() && !unit.isDead()
                && (! unit.getColonel().isAttachedToBrigade())
                && unit.getMainType() != 2
                && unit.getMainType() != 4
                && unit.getMainType() != 3){
            return true;
        }
        return false;
    }

    public ArrayList<Brigadier> getBrigadiers() {
        // Returns the field itself, so callers that change the list change this general's
        // brigades.
        return brigadiers;
    }

    public int getCountry(){
        return this.country;
    }
}
