/*
 * Holds the commander's attack or defend mode for the turn. decideState recomputes it from three
 * facts: who originally owned the victory location, who owns the first star location now, and
 * whether any of the commander's troops are within march distance of that star.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.entities.VictoryLocation;

public class CommanderState {
    private Commander commander;

    static final int STATE_DEFEND = 0, STATE_ATTACK = 1;
    /**
     * Defend until decideState first runs.
     */
    private int state = STATE_DEFEND;

    CommanderState(Commander commander) {
        this.commander = commander;
    }

    void decideState() {
        if (isShouldBeDefensive()) {
            state = STATE_DEFEND;
        } else {
            state = STATE_ATTACK;
        }
    }

    /**
     * Example: a country that is not the original owner, with the star unowned (owner -1) and
     * troops in march range, defends; if any country owns the star, it attacks.
     */
    private boolean isShouldBeDefensive() {
        if (isCommanderOriginalVictoryLocationOwner()) return true;

        // attack if the victory location star has an owner
        if (!isNoOneOwnsVictoryLocationStar()) return false;

        if (isAnyCommanderTroopsWithinMarchDistanceOfVictoryLocationStar()) return true;
        else return false;

    }

    private boolean isAnyCommanderTroopsWithinMarchDistanceOfVictoryLocationStar() {
        return commander.gameState.gameWorld.level.unitCollection.isAnyCountryTroopsWithinMarchDistanceOfVictoryLocationStar(commander.getCountry());
    }

    private boolean isNoOneOwnsVictoryLocationStar() {
        // Only the first star location is checked, so at least one must exist.
        VictoryLocation victoryLocation = commander.gameState.gameWorld.level.getVictoryLocationsStar().get(0);
        if (victoryLocation.getOwner() == -1) return true;
        else return false;
    }

    private boolean isCommanderOriginalVictoryLocationOwner() {
        if (commander.getCountry() == commander.gameState.gameWorld.level.getVictoryOriginalOwner()) {
            return true;
        } else {
            return false;
        }
    }
    int getState() { return state; }
}
