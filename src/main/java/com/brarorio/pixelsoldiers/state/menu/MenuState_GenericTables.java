/*
 * Builds single-button tables for the menu's back and forward navigation. A click does not act
 * directly: it plays the click sound and posts a MenuState_PostBox event for the menu state to
 * handle.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class MenuState_GenericTables {

    public static Table createAndReturnBackButtonTable(final MenuState_PostBox postBox) {
        Table stageTable = new Table(Assets.skin);
        final TextButtonJP button = new TextButtonJP("<", Assets.textButtonStyle);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Returning early keeps a disabled button from playing the sound or posting a
                // message.
                if (button.isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                postBox.setMessage(MenuState_PostBox.Event_LIST.BACK_BUTTON_PRESSED);
            }
        });
        // expand() with bottom().left() pins the 150x100 button, padded by 10, to the table's
        // bottom-left corner.
        stageTable.add(button).bottom().left().expand().fill().height(100).width(150).pad(10);

        return stageTable;
    }

    public static Table placeForwardButtonIntoTable(final MenuState_PostBox postBox, TextButton.TextButtonStyle ts, String text){
        Table stageTable = new Table(Assets.skin);
        final TextButtonJP button = new TextButtonJP(text, ts);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (button.isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                postBox.setMessage(MenuState_PostBox.Event_LIST.FORWARD_BUTTON_PRESSED);
            }
        });
        // Mirrors the back button, pinned to the bottom-right corner.
        stageTable.add(button).bottom().right().expand().fill().height(100).width(150).pad(10);
        return stageTable;
    }

    public static Table placeForwardButtonIntoTable(final MenuState_PostBox postBox){
        // Uses the default text button style with a ">" label.
        return placeForwardButtonIntoTable(postBox, Assets.textButtonStyle, ">");
    }


}
