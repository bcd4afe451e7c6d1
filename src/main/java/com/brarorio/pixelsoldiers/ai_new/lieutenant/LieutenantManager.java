/*
 * Resets the per-turn lieutenant state of every living unit that belongs to the commander's
 * country. It walks the level's ground unit list and then its air unit list, applying the same
 * filter to both.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.ai_new.commander.Commander;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LieutenantManager {
    public static void unitLieutenantsNewTurnReset(Commander commander, GameState gameState) {
        int cId = commander.getCountry();
        for (Unit unit : gameState.gameWorld.level.getUnits()){
            // The empty branches skip dead units and units of other countries, so only the final
            // else reaches the reset.
            if (unit.isDead()){}
            else if (unit.getCountry() != cId){}
            else {
                unit.lieutenant.newTurnReset();
            }
        }
        for (Unit unit : gameState.gameWorld.level.getAirUnits()){
            if (unit.isDead()){}
            else if (unit.getCountry() != cId){}
            else {
                unit.lieutenant.newTurnReset();
            }
        }
    }
}
