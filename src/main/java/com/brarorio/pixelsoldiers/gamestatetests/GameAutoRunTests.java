/*
 * Static helpers that scripted tests can call to select units in the current game state. Each one
 * scans the level's unit list in order. It keeps only units of the player's country, as read from
 * Settings, and passes each match to the unit selection logic.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Hq;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameAutoRunTests {

    /**
     * The loop does not stop at the first match, so every player HQ in the list is passed to
     * setSelectedUnit in turn.
     */
    public static void selectAnyHq(GameState gameState) {
        int country = Settings.playerCurrentCountry;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); ++i) {
            Unit u = gameState.gameWorld.level.getUnits().get(i);
            if (u.getCountry() == country) {
                if (Hq.isHq(u)) {
                    gameState.gameWorld.unitSelectionLogic.setSelectedUnit(u);
                }
            }
        }
    }

    /**
     * Uses the same scan as selectAnyHq, but the test is a morale state equal to 1. Every match is
     * passed on, in list order.
     */
    public static void selectAnyDisorderUnit(GameState gameState) {
        int country = Settings.playerCurrentCountry;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); ++i) {
            Unit u = gameState.gameWorld.level.getUnits().get(i);
            if (u.getCountry() == country) {
                if (u.unitMorale.getState() == 1) {
                    gameState.gameWorld.unitSelectionLogic.setSelectedUnit(u);
                }
            }
        }
    }

    public static void damageAirUnits(GameState gameState) {
        for (int i = 0; i < gameState.gameWorld.level.getAirUnits().size(); ++i) {
            Unit u = gameState.gameWorld.level.getAirUnits().get(i);

        }
    }

}
