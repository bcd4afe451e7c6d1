/*
 * Keeps one deployed flag per player, indexed by player number. A flag starts true when the
 * player's country has no deployment zones in the level. Debug skip marks every player deployed,
 * and AI countries are always marked deployed. Deployment is reported only on turn 1 for a current
 * player still not deployed. Any later turn marks everyone deployed.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.DeploymentZoneTile;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class DeploymentLogic {

    GameState gameState;

    /**
     * Sized once to `numPlayers`; getters and setters index it by player number and assume that
     * range.
     */
    private ArrayList<Boolean> playerDeployed;

    public DeploymentLogic(GameState gameState, int numPlayers) {
        this.gameState = gameState;

        playerDeployed = new ArrayList<Boolean>();
        for (int i = 0; i < numPlayers; i++) {
            int country = gameState.gameWorld.level.getLevelCountries().getCountryThisPlayerIsPlayingAs(i);
            boolean noDZonesForThisCountry = !DeploymentZoneTile.isAnyDeploymentObjectsForCountry(gameState.gameWorld.level.getDeploymentZoneTiles(), country);
            if (noDZonesForThisCountry) {
                //no deployment zone for this country in this level
                playerDeployed.add(true);
            } else {
                playerDeployed.add(false);
            }
        }

        if(GameJP.getDebugJP().isSkipDeployment()){
            for (int i = 0; i < playerDeployed.size(); i++) {
                playerDeployed.set(i, true);
            }
        }

        // Runs after the debug override, so AI countries end up deployed whatever the zones or
        // debug setting.
        skipDeploymentForAiCountries();
    }

    private void skipDeploymentForAiCountries() {
        Level level = gameState.gameWorld.level;
        for(int i = 0; i < playerDeployed.size(); i++) {
            if(!Players.isHumanCountry(gameState.gameWorld.level.getLevelCountries().getCountryThisPlayerIsPlayingAs(i), level)) {
                playerDeployed.set(i, true);
            }
        }
    }

    public boolean isAnyPlayerDeploying() {
        // True only on turn 1 and only when the current player's flag is still false.
        return gameState.gameWorld.getTurnManager().getCurrTurn() == 1 && !playerDeployed.get(gameState.gameWorld.getTurnManager().getCurrPlayer());
    }

    public boolean isPlayerDeployed(int player) {
        return playerDeployed.get(player);
    }

    public void setPlayerDeployed(int player, boolean active) {
        playerDeployed.set(player, active);
    }

    public void setAllCountriesDeployedState(boolean alldeployed) {
        for(int i = 0; i < playerDeployed.size(); i++) {
            playerDeployed.set(i, alldeployed);
        }
    }

    public int getNumPlayers() {
        return playerDeployed.size();
    }

    public void newTurnUpdate(int currTurn) {
        // Turn 1 is left as it is, so deployment flags set then persist until turn 2 begins.
        if(currTurn > 1) {
            setAllCountriesDeployedState(true);
        }
    }
}
