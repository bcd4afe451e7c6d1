/*
 * At init, selects the first player-country unit without a leader and posts the unit-just-selected
 * event. On the first update it posts the lead-button click event. Both go through the game
 * state's post box, so the lead event is posted one update after the selection event. The lead
 * event is posted even when init found no unit.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TestSelectUnitAndGotoLeadState implements GameStateTestInterface {

    private GameState gameState;

    /**
     * Counts update calls. It starts at 0 and is incremented after the check.
     */
    private int numUpdates = 0;

    @Override
    public void init(GameState gameState) {
        // Stored first, because both lookup helpers and the posting helpers read the game state
        // from this field.
        this.gameState = gameState;

        int playerCountry = Settings.playerCurrentCountry;
        Unit targetUnit = getAnyUnitBelongingToCountryWithoutLeaderAttached(playerCountry);
        if (targetUnit != null) {
            selectUnitAndGotoJustSelectedState(targetUnit);
        }
    }

    @Override
    public void update(GameState gameState) {
        // Because the counter starts at 0, this fires on the very first update and never again.
        if (numUpdates == 0) {
            gotoLeadStateWithSelectedUnit();
        }
        numUpdates++;
    }

    /**
     * Sets the selection before posting the event, so the selection is already in place when the
     * message is handled.
     */
    private void selectUnitAndGotoJustSelectedState(Unit u) {
        gameState.gameWorld.unitSelectionLogic.setSelectedUnit(u);
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.UNIT_JUST_SELECTED);
    }

    private void gotoLeadStateWithSelectedUnit() {
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.PLAYER_CLICKED_LEAD_BUTTON);
    }

    /**
     * Returns the first player-country unit without a leader, or null. Unlike TestSelectUnit's
     * version, dead units are not skipped.
     */
    private Unit getAnyUnitBelongingToCountryWithoutLeaderAttached(int country) {
        Level level = gameState.gameWorld.level;
        for (int i = 0; i < level.getUnits().size(); ++i) {
            Unit u = level.getUnits().get(i);
            if (u.isLeaderAttached() == false) {
                if (u.getCountry() == country) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first unit of the given country with a leader attached, in list order, or null.
     */
    private Unit getAnyUnitBelongingToCountryWithLeaderAttached(int country) {
        Level level = gameState.gameWorld.level;
        for (int i = 0; i < level.getUnits().size(); ++i) {
            Unit u = level.getUnits().get(i);
            if (u.isLeaderAttached()) {
                if (u.getCountry() == country) {
                    return u;
                }
            }
        }
        return null;
    }


    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
