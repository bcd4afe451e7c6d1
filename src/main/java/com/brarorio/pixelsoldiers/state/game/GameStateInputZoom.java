/*
 * Handles a two-finger pinch by zooming on the change in finger distance and panning on the
 * movement of the midpoint between the fingers. A pinch counts as new when its initial distance
 * differs from the previous call's. In that case the distance baseline is set to the current
 * distance, so the first call adds no zoom, and the midpoint is measured from the initial
 * pointers. prepareForNextIteration stores the finger positions and distances that the next call
 * compares against.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Display;
import com.brarorio.game.Loggy;

public class GameStateInputZoom {
    GameStateInput gameStateInput;
    private Vector2 midPointLast, midPointNow;
    private float lastDistanceBetweenFingers;
    private Vector2 lastFingerPosition1;
    private Vector2 lastFingerPosition2;
    private float lastInitialDistanceBetweenFingers;

    GameStateInputZoom(GameStateInput gameStateInput) {
        this.gameStateInput = gameStateInput;
        midPointLast = new Vector2();
        midPointNow = new Vector2();
        lastFingerPosition1 = new Vector2();
        lastFingerPosition2 = new Vector2();
    }

    /**
     * If two fingers on screen, then pinch to zoom, also panning the camera
     * when the fingers move together.
     */
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        float initialDistanceBetweenFingers = getDistanceBetweenFingers(initialPointer1, initialPointer2);

        float distanceBetweenFingers = getDistanceBetweenFingers(pointer1, pointer2);

        // Within one gesture the initial pointers stay the same, so an unchanged initial distance
        // means the same pinch is continuing.
        boolean isNewZoom = isNewZoom(initialDistanceBetweenFingers);

        if (isNewZoom) {
            lastDistanceBetweenFingers = distanceBetweenFingers;
        }

        if (isNewZoom) {
            // Later calls measure from the previous finger positions, so each call pans only by
            // the movement since the last call.
            setMidPointBetweenFingers(initialPointer1, initialPointer2, pointer1, pointer2);
        } else {
            setMidPointBetweenFingers(lastFingerPosition1, lastFingerPosition2, pointer1, pointer2);
        }

        zoom(distanceBetweenFingers);

        // also pinch camera !
        panIfFingersAreAlsoPanning();

        prepareForNextIteration(initialPointer1, initialPointer2, pointer1, pointer2);

        return true;
    }

    private float getDistanceBetweenFingers(Vector2 pointer1, Vector2 pointer2) {
        return Math.abs(pointer1.dst(pointer2));
    }

    private void prepareForNextIteration(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        lastFingerPosition1.set(pointer1);
        lastFingerPosition2.set(pointer2);

        lastInitialDistanceBetweenFingers = getDistanceBetweenFingers(initialPointer1, initialPointer2);
        lastDistanceBetweenFingers = getDistanceBetweenFingers(pointer1, pointer2);
    }

    // IN PROGRESS, don't call this yet
    private void panTowardsZoomPoint(float distanceBetweenFingers) {
        // TODO pan towards the point in distance of the mid zoom point

        Loggy.Log("distance from mid: " + midPointNow);

        // pan fraction of the distance towards it
    }

    private void panIfFingersAreAlsoPanning() {
        // Pans by the midpoint change with its sign flipped; the first two pan arguments are
        // passed as zero.
        gameStateInput.pan(0, 0, -getPannedDistanceX(), -getPannedDistanceY());
    }

    // Make camera zoom, see display class for relative zooming
    private void zoom(float distanceBetweenFingers) {
        gameStateInput.gameState.gameStateRender.cam.zoom += amountToZoomBy(distanceBetweenFingers);
    }

    private double amountToZoomBy(float distanceBetweenFingers) {
        // The argument is the previous distance minus the current one: spreading the fingers from
        // 100 to 120 pixels passes -20.
        return Display.convertZoomDistance(lastDistanceBetweenFingers - distanceBetweenFingers);
    }

    private boolean isNewZoom(float initialDistance) {
        if (initialDistance != lastInitialDistanceBetweenFingers) {
            return true;
        }
        return false;
    }

    private void setMidPointBetweenFingers(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        midPointLast.x = (initialPointer1.x + initialPointer2.x) / 2;
        midPointLast.y = (initialPointer1.y + initialPointer2.y) / 2;

        midPointNow.set((pointer1.x + pointer2.x) / 2, (pointer1.y + pointer2.y) / 2);
    }

    private float getPannedDistanceX() {
        // Example: a midpoint moving from x 200 to 230 gives -30, which panIfFingersAreAlsoPanning
        // turns into 30.
        return midPointLast.x - midPointNow.x;
    }

    private float getPannedDistanceY() {
        return midPointLast.y - midPointNow.y;
    }


}
