/*
 * On every update, counts and logs the units whose attached leader is wounded and belongs to the
 * player's country. isFinished is always false, so the count is logged again on each call for as
 * long as the runner calls it.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TestHowManyUnitsHaveAnAttribute implements GameStateTestInterface {


    @Override
    public void init(GameState gameState) {

    }

    @Override
    public void update(GameState gameState) {
        Level level = gameState.gameWorld.level;
        // Reset on each call, so each log line is a fresh count and not a running total.
        int unitsWithAttribute = 0;
        for (int i = 0; i < level.getUnits().size(); ++i) {
            Unit unit = level.getUnits().get(i);
            if (unit.isLeaderAttached()) {
                Leader l = unit.getLeaderAttached();
                if (l.isWounded()) {
                    // The country is read from the leader, not from the unit, so a wounded player
                    // leader attached to another country's unit still counts.
                    if (l.getCountry() == Settings.playerCurrentCountry) {
                        unitsWithAttribute++;
                    }
                }
            }
        }
        Loggy.Log(0, "unitsWithAttribute = " + unitsWithAttribute);
    }

    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
