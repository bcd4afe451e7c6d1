/*
 * Wraps the libGDX text input dialog so callers can poll its result: getTextInput opens it and
 * marks it active, input stores submitted text and sets justModified, and reset clears both flags
 * after the caller reads it.
 */
package com.brarorio.pixelsoldiers.uihelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class TextInputListenerJP implements Input.TextInputListener {
    String text;
    boolean justModified = false;
    boolean isActive = false;

    public boolean isJustModified() {
        return justModified;
    }

    public boolean isActive() {
        return isActive;
    }

    public void getTextInput(String title, String text, String hint) {
        Gdx.input.getTextInput(this, title, text, hint);
        isActive = true;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void reset() {
        justModified = false;
        isActive = false;
    }

    @Override
    public void input(String text) {
        // Leaves isActive true, so the caller must call reset after reading.
        justModified = true;
        setText(text);
    }

    @Override
    public void canceled() {
        // Cancelling empties the text but does not touch justModified.
        text = "";
        isActive = false;
    }
}
