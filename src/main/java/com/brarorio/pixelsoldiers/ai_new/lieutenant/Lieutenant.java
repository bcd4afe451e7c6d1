/*
 * Per-unit AI state: a tile destination, an air destination code, an assigned hold location and
 * the current behavior object. The commander installs a behavior, then the move and attack phases
 * call it through doPreMoveBehavior and doAttackBehavior, which do nothing until a behavior
 * exists.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Lieutenant {
    private Unit unit;

    private Vector2 aiDestination; // position to go to
    private int aiAirDestination; // a value between 0 and 2 to infer how the AI should treat the air unit

    private AiHoldLocation aiHoldLocation; // the area where the lieutenant prefers to stay

    private BehaviorNew behaviorNew;

    public Lieutenant(Unit unit) {
        this.unit = unit;
        aiAirDestination = 0;
        aiDestination = new Vector2();
    }

    /**
     * Same assignment as setAiHoldLocation.
     */
    public void setAiHoldLocationFromSaveFile(AiHoldLocation aiHoldLocation) {
        this.aiHoldLocation = aiHoldLocation;
    }

    public Unit getUnit() { return unit; }

    // --------------------------------------------------------------------------------------------
    // ai destination

    public void setAiDestination(Vector2 position) { aiDestination.x = (int) position.x; aiDestination.y = (int) position.y; }
    public void setAiDestination(int x, int y) { aiDestination.x = x; aiDestination.y = y; }
    /**
     * Returns the live vector that both setters write into; the Vector2 setter copies truncated
     * whole numbers rather than keeping the caller's vector, so (3.7, 2.2) is stored as (3, 2).
     */
    public Vector2 getAiDestination() { return aiDestination; }

    // --------------------------------------------------------------------------------------------
    // ai air destination

    public void setAiAirDestination(int aiAirDestination) {
        this.aiAirDestination = aiAirDestination;
    }
    public int getAiAirDestination() { return aiAirDestination; }

    // --------------------------------------------------------------------------------------------
    // ai hold locations (ahl)

    public AiHoldLocation getAiHoldLocation() { return  aiHoldLocation; }
    public void setAiHoldLocation(AiHoldLocation aiHoldLocation) { this.aiHoldLocation = aiHoldLocation; }

    // --------------------------------------------------------------------------------------------
    // reset method for new turns
    void newTurnReset() {
        // Each new turn starts with the destination at the unit's current tile, cast to int.
        setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
    }

    // --------------------------------------------------------------------------------------------
    // behavior

    public void setBehavior(BehaviorNew behaviorNew) {
        // A null argument is ignored, so the previous behavior stays in place.
        if (behaviorNew != null) this.behaviorNew = behaviorNew;
    }

    public void doPreMoveBehavior() {
        if (behaviorNew != null) behaviorNew.doDestinationBehavior(unit);
    }

    public void doAttackBehavior() {
        if (behaviorNew != null) behaviorNew.doAttackBehavior(unit);
    }

    public boolean isUnitHasGotoAhl(int currTurn) {
        AiHoldLocation aiHoldLocation = getAiHoldLocation();
        if (aiHoldLocation != null) {
            // getGoto returns -1 for no goto this turn; any other value counts as having one, and
            // a missing hold location counts as none.
            if (aiHoldLocation.getGoto(currTurn) != -1) return true;
        }
        return false;
    }
}
