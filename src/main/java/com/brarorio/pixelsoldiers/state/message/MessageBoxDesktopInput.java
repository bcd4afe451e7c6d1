package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

/**
 * Keyboard answers to the message box on top: Enter presses Ok (or Yes), and Escape or Android
 * back presses Cancel (or No), or Ok where the box has only that button.
 */
public class MessageBoxDesktopInput extends InputAdapter {
    MessageState messageState;

    MessageBoxDesktopInput(MessageState messageState) {
        this.messageState = messageState;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Read on each key, so the answer goes to whichever box messageState holds now.
        MsgBox msgBox = messageState.msgBox;
        if (keycode == Keys.ENTER) {
            msgBox.okButtonClick(messageState);
            return true;
        }
        if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
            if (msgBox.getMsgBoxType() == MsgBox.TYPE_OK_ONLY) {
                msgBox.okButtonClick(messageState);
            } else {
                msgBox.noButtonClick(messageState);
            }
            // Every key handled here is consumed, so the screen under the box never sees Enter or
            // Escape.
            return true;
        }
        return false;
    }
}
