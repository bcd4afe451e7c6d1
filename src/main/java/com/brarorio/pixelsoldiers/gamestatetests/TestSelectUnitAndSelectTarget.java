/*
 * At init, selects the first player unit whose main type is 2 and posts the unit-just-selected
 * event. On the eleventh update it picks a random ground target of whatever unit is selected then.
 * It hands that target to attack setup as if the player had tapped that enemy. The update counter
 * spaces the tap out from the selection.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TestSelectUnitAndSelectTarget implements GameStateTestInterface {

    private GameState gameState;

    /**
     * Counts update calls. It starts at 0 and is incremented after the check.
     */
    private int numUpdates = 0;

    @Override
    public void init(GameState gameState) {
        this.gameState = gameState;

        // Main type 2 is passed as a raw number. Any unit of the player's country with that type
        // qualifies, leader or not.
        Unit targetUnit = getUnitBelongingToCountry(Settings.playerCurrentCountry, 2);
        if (targetUnit != null) {
            selectUnitAndGotoJustSelectedState(targetUnit);
        }
    }

    @Override
    public void update(GameState gameState) {
        // numUpdates is 10 on the eleventh call, because counting starts at 0 and the increment
        // comes after this check.
        if (numUpdates == 10) {
            Unit target = getTarget();
            // A null target skips attack setup, and the test just keeps counting.
            if (target != null) {
                gotoAttackStateWithSelectedUnit(target);
            }
        }
        numUpdates++;
    }

    private void gotoAttackStateWithSelectedUnit(Unit targetUnit) {
        gameState.gameWorld.attackSetup.playerJustTappedOnEnemyWithUnitSelected(targetUnit);
    }

    private Unit getTarget() {
        // Reads the selection at the moment of the call, not the unit chosen in init. A unit must
        // be selected by then, because the selection is dereferenced directly.
        return gameState.gameWorld.unitSelectionLogic.getSelectedUnit().targets.getRandomGroundTarget();
    }

    private void selectUnitAndGotoJustSelectedState(Unit u) {
        gameState.gameWorld.unitSelectionLogic.setSelectedUnit(u);
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.UNIT_JUST_SELECTED);
    }

    /**
     * Returns the first unit in list order whose main type and country both match, or null.
     */
    private Unit getUnitBelongingToCountry(int country, int mainType) {
        Level level = gameState.gameWorld.level;
        for (int i = 0; i < level.getUnits().size(); ++i) {
            Unit u = level.getUnits().get(i);
            if (u.getMainType() == mainType) {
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
