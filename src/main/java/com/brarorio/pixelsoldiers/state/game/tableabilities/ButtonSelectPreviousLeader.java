/*
 * A button that moves the leader selection backward within the current turn's country. It then
 * centres the camera on the chosen leader, rebuilds the lead-mode leader table and updates the
 * move-leader button for that leader.
 */
package com.brarorio.pixelsoldiers.state.game.tableabilities;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.game.GameState;

class ButtonSelectPreviousLeader extends TextButtonJP {
    /**
     * Receives the abilities table so the click can reach both the game state and the table's
     * move-button control.
     */
    ButtonSelectPreviousLeader(final GameState_State_PlayerControl_TableAbilities abilities) {
        super("Previous\n<\nLeader", Assets.textButtonStyle);

        addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (isDisabled()) return;

                Assets.playSound(Assets.clickSound);
                final GameState gameState = abilities.gameState;
                gameState.gameWorld.level.getLeaderCollection().selected.
                        selectPreviousLeader(gameState.gameWorld.getTurnManager().getCurrCountry());
                // The selection must change first, because the camera, the table rebuild and the
                // button update all read the selected leader.
                gameState.gameStateRender.centreCamHelper.centreCamOnSelectedLeader();
                abilities.gameState_state_playerControl.removeAndRebuildLeaderTableToStackForLeadMode();
                // The move button then matches the newly selected leader's moved state.
                abilities.disableMoveLeaderButtonIfLeaderMoved(gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeader());
            }
        });
    }

}
