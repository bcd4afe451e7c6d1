/*
 * Replaces a dead leader by attaching a leader to the first living, leaderless unit of the same
 * country, in the level's unit order, then announces it. Each call reaches the leader collection
 * through the game state.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class LeaderDeathAndReplace {

    GameState gameState;

    LeaderDeathAndReplace(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * With no such unit, nothing is created or announced. The chosen unit is alive, so
     * createNewLeaderAtUnit does not return null here.
     */
    void createReplacementLeaderAndAnnounce(Leader oldLeader) {

        Unit unitToAttachNewLeader = getRandomLivingFriendlyGroundUnitWithNoLeader(oldLeader.getCountry());
        if (unitToAttachNewLeader != null) {
            Leader newLeader = gameState.gameWorld.level.getLeaderCollection().createNewLeaderAtUnit(unitToAttachNewLeader);
            getLeaderAnnouncer().announceNewLeaderAtUnit(newLeader);
        }
    }

    private Unit getRandomLivingFriendlyGroundUnitWithNoLeader(int country) {
        List<Unit> unitList = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < unitList.size(); i++) {
            Unit unit = unitList.get(i);

            if (!unit.isDead()) {
                if (!unit.isLeaderAttached()) {
                    if (unit.getCountry() == country) {
                        return unit;
                    }
                }
            }
        }
        return null;
    }

    private LeaderAnnouncer getLeaderAnnouncer() {
        return gameState.gameWorld.level.getLeaderCollection().leaderAnnouncer;
    }
}
