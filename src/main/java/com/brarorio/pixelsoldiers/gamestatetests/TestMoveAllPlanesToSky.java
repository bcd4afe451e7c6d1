/*
 * At init, sets every air unit's air location to 2. On later updates it posts a request for the
 * plane selection view and looks up a player plane. An instance counter makes each step fire on a
 * fixed update, and isFinished is always false.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TestMoveAllPlanesToSky implements GameStateTestInterface {

    private GameState gameState;

    /**
     * Counts update calls on this test object. It starts at 0 and is incremented after the checks.
     */
    private int numUpdates = 0;

    @Override
    public void init(GameState gameState) {
        this.gameState = gameState;
        for (int i = 0; i < gameState.gameWorld.level.getAirUnits().size(); ++i) {
            Unit u = gameState.gameWorld.level.getAirUnits().get(i);
            u.setAirLocation(2);
        }
    }

    @Override
    public void update(GameState gameState) {
        // The first update (count 0) does nothing. The second posts the view request, and the
        // sixth (count 5) runs the plane lookup.
        if (numUpdates == 1) {
            gotoAirFieldScreen(gameState);
        }

        if (numUpdates == 5) {
            selectAnyPlayerPlaneInAirFieldView(gameState);
        }

        numUpdates++;
    }

    private static void gotoAirFieldScreen(GameState gameState) {
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.PLAYER_REQUESTED_PLANE_SELECTION_VIEW);
    }

    private static void selectAnyPlayerPlaneInAirFieldView(GameState gameState) {
        Unit plane = getAnyPlayerPlane(gameState);
    }

    /**
     * The loop has no break, so with several player planes the last one in the list is returned.
     * It returns null when the player has none.
     */
    private static Unit getAnyPlayerPlane(GameState gameState) {
        int playerCountry = Settings.playerCurrentCountry;
        Unit anyPlaneFound = null;
        for (int i = 0; i < gameState.gameWorld.level.getAirUnits().size(); ++i) {
            Unit u = gameState.gameWorld.level.getAirUnits().get(i);
            if (u.getCountry() == playerCountry) {
                anyPlaneFound = u;
            }
        }
        return anyPlaneFound;
    }

    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
