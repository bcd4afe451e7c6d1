/*
 * A button that tries to attach the selected leader to the currently selected unit. A click while
 * enabled plays the sound and, only if some unit is selected, hands off to a helper that checks
 * whether the unit can take a leader, attaches it if so, posts a unit-selected event and centres
 * the camera on that unit.
 */
package com.brarorio.pixelsoldiers.state.game.tableabilities;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.leadership.LeaderShipPoints;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.unit.Unit;

class ButtonMoveLeaderToSelectedUnit extends TextButtonJP {
    ButtonMoveLeaderToSelectedUnit(final GameState gameState) {
        super("Move This Leader\nTo Selected Unit", Assets.textButtonStyle);

        addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                // The sound has already played, so a click with no unit selected gives feedback
                // but changes nothing.
                if (gameState.gameWorld.unitSelectionLogic.isAnyUnitSelected()) {
                    moveLeaderToThisUnitButtonClicked(gameState);
                }
            }
        });
    }

    private void moveLeaderToThisUnitButtonClicked(GameState gameState) {
        LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;
        Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

        // If the unit cannot take a leader nothing is attached, yet the event and the camera move
        // below still run.
        if (leaderShipPoints.leaderAttach.canUnitAttachAnyLeader(selectedUnit)) {
            leaderShipPoints.leaderAttach.attachSelectedLeaderToUnit(selectedUnit);
        }

        // re-announce the selection so listeners pick up the leader change
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.UNIT_JUST_SELECTED);
        gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(selectedUnit);
    }

}
