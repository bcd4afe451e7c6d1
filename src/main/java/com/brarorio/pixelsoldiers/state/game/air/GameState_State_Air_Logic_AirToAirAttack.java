/*
 * Manages the air-to-air attack phase. build creates an invisible full-stage label that captures
 * touches. enterState clears the selection, confirms the attack, darkens overlays and adds the
 * label on top. update polls attackLogic each frame. When the attack is no longer in progress, the
 * label is removed and the logic is switched to STATE_AIR_ATTACK_JUST_FINISHED, which calls
 * exitState to restore the overlays. build must run before enterState, or the label is null.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;

public class GameState_State_Air_Logic_AirToAirAttack {
    private GameState_State_Air gameState_state_air;
    private Label inputCollectorLabel;

    GameState_State_Air_Logic_AirToAirAttack(GameState_State_Air gameState_state_air) {
        this.gameState_state_air = gameState_state_air;
    }

    void build(Stage stage) {
        inputCollectorLabel = new Label("", Assets.labelStyle);
        inputCollectorLabel.setName("inputCollectorLabel");
        // Sized to the whole stage and returning true from touchDown, so during the attack it
        // takes every touch before the planes underneath can.
        inputCollectorLabel.setBounds(0, 0, stage.getWidth(), stage.getHeight());
        inputCollectorLabel.setTouchable(Touchable.enabled);
        inputCollectorLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Loggy.Log("inputCollectorLabel");
                return true;
            }
        });
    }

    void enterState(Stage stage) {
        gameState_state_air.logic.deSelectedUnits();
        gameState_state_air.gameState.gameWorld.attackLogic.attackConfirmedByPlayer(2);
        gameState_state_air.logicEntityOverlays.darkenOverlaysForNewAirToAirAttack(true);
        // Added last so it is above every other actor on the stage.
        stage.addActor(inputCollectorLabel);
    }

    public void update() {
        if(isAttackComplete()) {
            attackComplete();
        }
    }

    private boolean isAttackComplete() {
        boolean retval = false;

        if(!gameState_state_air.gameState.gameWorld.attackLogic.isAttackInProgress()) {
            retval = true;
        }

        return retval;
    }

    private void attackComplete() {
        // The input blocker is removed before the state change so touches work again once overlays
        // are restored.
        inputCollectorLabel.remove();
        gameState_state_air.logic.setState(GameState_State_Air_Logic.STATE_AIR_ATTACK_JUST_FINISHED);
    }

    void exitState() {
        gameState_state_air.logicEntityOverlays.darkenOverlaysForNewAirToAirAttack(false);
    }
}
