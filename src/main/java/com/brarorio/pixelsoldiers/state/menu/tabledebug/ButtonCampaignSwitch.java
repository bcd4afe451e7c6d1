/*
 * Debug button that flips Settings.campaign between 0 and 1. It then reloads the debug table's
 * level set for the new campaign and rebuilds the table's buttons.
 */
package com.brarorio.pixelsoldiers.state.menu.tabledebug;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;

class ButtonCampaignSwitch extends TextButtonJP {
    private static final String text = "Campaign Switch";

    ButtonCampaignSwitch(final MenuState_State_Start_TableDebug tableDebug) {
        super(text, Assets.textButtonStyle);

        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);

                // Only 0 goes to 1; 1 or any other value goes back to 0.
                if (Settings.campaign == 0){
                    Settings.campaign = 1;
                } else {
                    Settings.campaign = 0;
                }

                // The level set is refreshed before the container is cleared and the buttons are
                // set up again.
                tableDebug.level = GameJP.getLevelsThisGame(Settings.campaign);

                // Clearing first means the rebuilt buttons replace the old ones rather than adding
                // to them.
                tableDebug.tableDebugContainer.clear();
                tableDebug.setupLevelButtons();
                tableDebug.setupOtherButtons();
            }
        });
    }
}
