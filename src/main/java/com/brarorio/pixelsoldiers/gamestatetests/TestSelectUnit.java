/*
 * At init, selects the first unit in the level list that has a leader attached and belongs to the
 * player's country. If there is none, nothing is selected. update does nothing and isFinished is
 * always false.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TestSelectUnit implements GameStateTestInterface {

    /**
     * Holds the game state for the lookup helpers, which read the level through this field and not
     * through a parameter.
     */
    private GameState gameState;

    @Override
    public void init(GameState gameState) {
        // Must be stored before the search below, because the helpers read the level from this
        // field.
        this.gameState = gameState;

        int playerCountry = Settings.playerCurrentCountry;
        Unit targetUnit = getAnyUnitBelongingToCountryWithLeaderAttached(playerCountry);
        if (targetUnit != null) {
            gameState.gameWorld.unitSelectionLogic.setSelectedUnit(targetUnit);
        }
    }

    @Override
    public void update(GameState gameState) {

    }

    /**
     * Returns the first living unit of the given country without a leader, in list order, or null
     * if there is none.
     */
    private Unit getAnyUnitBelongingToCountryWithoutLeaderAttached(int country) {
        Unit playerInfantryUnit = null;
        Level level = gameState.gameWorld.level;
        for (int i = 0; i < level.getUnits().size(); ++i) {
            Unit u = level.getUnits().get(i);
            if (u.isLeaderAttached() == false) {
                if (u.getCountry() == country) {
                    if (u.isDead() == false) {
                        playerInfantryUnit = u;
                        return playerInfantryUnit;
                    }
                }
            }
        }
        return playerInfantryUnit;
    }

    /**
     * Returns the first unit of the given country with a leader attached, in list order, or null.
     * Unlike the leaderless search, it does not check whether the unit is dead.
     */
    private Unit getAnyUnitBelongingToCountryWithLeaderAttached(int country) {
        Unit playerInfantryUnit = null;
        Level level = gameState.gameWorld.level;
        for (int i = 0; i < level.getUnits().size(); ++i) {
            Unit u = level.getUnits().get(i);
            if (u.isLeaderAttached() == true) {
                if (u.getCountry() == country) {
                    playerInfantryUnit = u;
                    return playerInfantryUnit;
                }
            }
        }
        return playerInfantryUnit;
    }


    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
