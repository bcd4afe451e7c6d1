package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.input.GestureDetector;

/**
 * The progress screen moves on to the next battle by itself, so no gesture or key acts on it;
 * the back key is only caught, so that it does not leave the app.
 */
public class ProgressStateInput extends GestureDetector.GestureAdapter {
    ProgressState progressState;

    ProgressStateInput(ProgressState progressState) {
        this.progressState = progressState;
    }

    /**
     * Nothing to poll: the screen moves on by itself.
     */
    void update() {
    }
}
