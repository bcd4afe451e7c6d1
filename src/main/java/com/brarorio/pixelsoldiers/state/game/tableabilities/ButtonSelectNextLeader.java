/*
 * A button that moves the leader selection forward within the country whose turn it is. After
 * selecting, it centres the camera on the new leader, rebuilds the leader table on the stack for
 * lead mode, and sets the move button's enabled state from whether that leader has moved.
 */
package com.brarorio.pixelsoldiers.state.game.tableabilities;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.game.GameState;

class ButtonSelectNextLeader extends TextButtonJP {
    ButtonSelectNextLeader(final GameState_State_PlayerControl_TableAbilities abilities) {
        super("Next\n>\nLeader", Assets.textButtonStyle);

        addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (isDisabled()) return;

                Assets.playSound(Assets.clickSound);
                final GameState gameState = abilities.gameState;
                int currentCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
                gameState.gameWorld.level.getLeaderCollection().selected.selectNextLeader(currentCountry);

                // This step must follow the selection change, because it and the next two steps
                // read the newly selected leader.
                gameState.gameStateRender.centreCamHelper.centreCamOnSelectedLeader();
                abilities.gameState_state_playerControl.removeAndRebuildLeaderTableToStackForLeadMode();
                abilities.disableMoveLeaderButtonIfLeaderMoved(gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeader());
            }
        });
    }

}
