/*
 * Holds one Commander per country listed in the level and hands turn updates to the Commander
 * whose country the turn manager reports as current. createCommanders must run first, because the
 * list stays null until then.
 */
package com.brarorio.pixelsoldiers.ai_new;

import com.brarorio.pixelsoldiers.ai_new.commander.Commander;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

class CommanderManager {

    private GameState gameState;
    private ArrayList<Commander> commandersList;

    CommanderManager(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Rebuilds the list from scratch, so calling it again discards the previous commanders and
     * their state.
     */
    void createCommanders() {
        List<Integer> countriesList = gameState.gameWorld.level.getLevelCountries().getCountriesList();
        commandersList = new ArrayList<Commander>();

        for (int i = 0; i < countriesList.size(); i++) {
            commandersList.add(new Commander(gameState, countriesList.get(i)));
        }
    }

    void updateTurnForCurrentCommander() {
        getCommanderWhoseTurnItIs().updateYourTurn();
    }

    Commander getCommanderWhoseTurnItIs() {
        return getCommanderAssignedToCountry(gameState.gameWorld.getTurnManager().getCurrCountry());
    }

    /**
     * Linear search that returns the first commander with a matching country, or null when none
     * matches.
     */
    private Commander getCommanderAssignedToCountry(int country) {
        for (int i = 0; i < commandersList.size(); i++) {
            Commander c = commandersList.get(i);
            if (c.getCountry() == country) {
                return c;
            }
        }
        return null;
    }
}
