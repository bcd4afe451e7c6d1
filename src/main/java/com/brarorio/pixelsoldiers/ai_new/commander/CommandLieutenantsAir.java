/*
 * Chooses a behaviour object for an air unit's lieutenant. The pre-move and attack paths use the
 * same decision and create a new behaviour on each call. With the debug flag set, airfield
 * behaviour is always chosen. Otherwise a unit at air location 2 gets sky behaviour, and any other
 * location, such as 0 or 1, gets airfield behaviour.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorAirUnitAtAirfield;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorAirUnitAtSky;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.BehaviorNew;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class CommandLieutenantsAir {

    private Commander commander;
    private GameState gameState;

    CommandLieutenantsAir(GameState gameState, Commander commander) {
        this.commander = commander;
        this.gameState = gameState;
    }

    void setPreMoveBehaviorForUnit(Unit unit) {
        unit.lieutenant.setBehavior(decideBehavior(unit));
    }

    void setAttackBehaviorForUnit(Unit unit) {
        unit.lieutenant.setBehavior(decideBehavior(unit));
    }

    private BehaviorNew decideBehavior(Unit unit) {
        // debug ai don't use planes
        if(GameJP.getDebugJP().isAiDontUsePlanes()) {
            return new BehaviorAirUnitAtAirfield(gameState);
        }

        // airfield or sky behavior based on whether plane is at airfield or sky
        if(unit.getAirLocation() != 2)
            return new BehaviorAirUnitAtAirfield(gameState);
        else
            return new BehaviorAirUnitAtSky(gameState);
    }
}
