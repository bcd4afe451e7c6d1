/*
 * A two-line text button that, when clicked while enabled, plays the click sound and asks the
 * renderer's camera helper to centre the view on the selected unit.
 */
package com.brarorio.pixelsoldiers.state.game.tableabilities;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.game.GameState;

class ButtonCentreOnSelectedUnit extends TextButtonJP {
    ButtonCentreOnSelectedUnit(final GameState gameState) {
        super("Centre On\nUnit", Assets.textButtonStyle);

        addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                // Added listeners fire even on a disabled button, so this return blocks both the
                // sound and the camera move.
                if (isDisabled()) return;

                Assets.playSound(Assets.clickSound);
                gameState.gameStateRender.centreCamHelper.centreCamOnSelectedUnit();
            }
        });
    }

}
