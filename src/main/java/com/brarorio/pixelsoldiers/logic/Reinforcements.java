/*
 * Brings reserve units into play at the start of each turn part and records whether a
 * human-controlled one arrived, so a message can be shown once. newTurnPartUpdate sets the flag,
 * isNewReinforcements reads it, and newReinforcementsMessageReceived clears it.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Reinforcements {

    boolean playerReinforcements = false;
    Unit lastUnitActivated = null;
    GameState gameState;

    public Reinforcements(GameState gameState) {
        this.gameState = gameState;
    }

    public void newTurnPartUpdate() {
        playerReinforcements = false;

        int currTurn = gameState.gameWorld.getTurnManager().getCurrTurn();
        Unit u;
        // Activates only units that are reinforcements, are due on the current turn and belong to
        // the country whose turn it is; lastUnitActivated ends up as the last such unit in list
        // order.
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            u = gameState.gameWorld.level.getUnits().get(i);
            if (u.isReinforcements()) {
                if (u.getTurnAvailable() == currTurn) {
                    if (u.getCountry() == gameState.gameWorld.getTurnManager().getCurrCountry()) {
                        this.lastUnitActivated = u;
                        u.setAsReinforcements(false,currTurn);
                        // Line of sight is asked to recompute for each unit that arrives.
                        gameState.gameWorld.lineOfSightManager.resetLOSRequest();
                        if (Settings.isHumanCountry(u.getCountry(), gameState.gameWorld.level)) {
                            playerReinforcements = true;
                        }
                    }
                }
            }
        }
    }

    public boolean isNewReinforcements() {
        return playerReinforcements;
    }

    public void newReinforcementsMessageReceived() {
        playerReinforcements = false;
    }

    public Unit getUnit() {
        return lastUnitActivated;
    }
}
