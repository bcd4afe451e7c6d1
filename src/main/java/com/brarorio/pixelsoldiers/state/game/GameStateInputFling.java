/*
 * Keeps the camera panning after a fling gesture and slows it down over later updates. fling()
 * clears the old state, converts the gesture velocity through Display and gives each axis a
 * deceleration, dropping flings that are too slow. Each update, updateFling keeps the previous
 * velocity and moves the current one toward zero, cancelling when the camera sits on the map edge.
 * interpolateFlingAndAddToCam then blends the two velocities into a camera offset and caps the
 * camera position. flingReset clears all six fields and is used both between flings and to stop
 * one.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Display;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.renderers.Interpolator;
import com.brarorio.pixelsoldiers.settings.Settings;

public class GameStateInputFling {
    public static final float FLING_INITIAL_VELOCITY_SENSITIVITY = 1f;
    /**
     * Compared against the converted velocities. For example, a converted (3, 1) sums to 4 and is
     * reset at once.
     */
    private static final float FLING_MIN_TOTAL_VELOCITY_TO_REPORT_A_FLING = 5f;
    /**
     * Applied per update to the faster axis; the slower axis gets a proportionally smaller step so
     * that both axes reach zero together.
     */
    private static final float FLING_DECELERATION = 0.6f;

    GameStateInput gameStateInput;

    // Fling fields
    private float flingVelocityX;
    private float flingVelocityY;
    private float flingVelocityXLast;
    private float flingVelocityYLast;
    private Vector2 flingDeceleration = new Vector2();

    GameStateInputFling(GameStateInput gameStateInput) {
        this.gameStateInput = gameStateInput;
    }

    boolean fling(float velocityX, float velocityY) {
        // Any momentum left from an earlier fling is dropped; a raw velocity of zero on both axes
        // leaves the fling stopped. The method returns true in every case.
        flingReset();
        float alsoCheckThisMightAffectFling = getCombinedVelocity(velocityX, velocityY);
        if (alsoCheckThisMightAffectFling != 0) {
            setFlingVelocityForNewFling(velocityX, velocityY);
            setFlingDecelerationForNewFling();

            if(IsFlingVelocityTooSlowToCreateAFling()) {
                flingReset();
            }
        }

        return true;
    }

    private boolean IsFlingVelocityTooSlowToCreateAFling() {
        return (Math.abs(flingVelocityX) + Math.abs(flingVelocityY)) < FLING_MIN_TOTAL_VELOCITY_TO_REPORT_A_FLING;
    }

    private float getCombinedVelocity(float velocityX, float velocityY) {
        return Math.abs(velocityX) + Math.abs(velocityY);
    }

    private void setFlingVelocityForNewFling(float velocityX, float velocityY) {
        flingVelocityX = (float) Display.convertFlingVelocity(velocityX);
        flingVelocityY = (float) Display.convertFlingVelocity(velocityY);
    }

    private void setFlingDecelerationForNewFling() {
        // Example: converted velocity (10, 5) is steeper in X, so X slows by 0.6 and Y by 0.6 /
        // (10 / 5) = 0.3, and both stop after 17 updates.
        if (Math.abs(flingVelocityY) > Math.abs(flingVelocityX)) { // if fling is steeper in Y
            flingDeceleration.x = FLING_DECELERATION / (Math.abs(flingVelocityY) / Math.abs(flingVelocityX));

            flingDeceleration.y = FLING_DECELERATION;

        } else { // else it is steeper in X
            flingDeceleration.x = FLING_DECELERATION;

            flingDeceleration.y = FLING_DECELERATION / (Math.abs(flingVelocityX) / Math.abs(flingVelocityY));
        }

        // A debug flag removes the deceleration, so the fling runs at constant speed until it
        // reaches the map edge or is reset.
        if (GameJP.getDebugJP().isNoFlingDeaccelForPromo()) {
            flingDeceleration.x = 0;
            flingDeceleration.y = 0;
        }
    }

    void flingReset() {
        flingDeceleration.x = 0;
        flingDeceleration.y = 0;
        flingVelocityX = 0;
        flingVelocityY = 0;
        flingVelocityXLast = 0;
        flingVelocityYLast = 0;
    }

    private boolean isFullScreenDesktop() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop && Settings.fullscreenEnabled;
    }

    void updateFling() {
        // The previous values are cleared first, so they read zero whenever no fling is running.
        flingVelocityXLast = 0;
        flingVelocityYLast = 0;

        if (!isFlingInProgress()) {
            return;
        }

        // The value before the step is kept so that the interpolation can blend between this step
        // and the last one.
        flingVelocityXLast = flingVelocityX;
        flingVelocityX = decelerateFling(flingVelocityXLast, flingDeceleration.x);

        flingVelocityYLast = flingVelocityY;
        flingVelocityY = decelerateFling(flingVelocityYLast, flingDeceleration.y);

        // Reaching the map edge ends the remaining momentum at once.
        if (gameStateInput.isCamOnMapEdge()) {
            flingReset();
        }
    }

    private boolean isFlingInProgress() {
        return flingVelocityY != 0 || flingVelocityX != 0;
    }

    // interpolate between last and current fling velocity to smooth the camera movement
    void interpolateFlingAndAddToCam() {
        if (!isFlingInProgress()) {
            return;
        }
        float interpolatedFlingXThisFrame = Interpolator.getInterpolatedPosition(flingVelocityXLast, flingVelocityX);
        float interpolatedFlingYThisFrame = Interpolator.getInterpolatedPosition(flingVelocityYLast, flingVelocityY);

        // pan camera
        gameStateInput.gameState.gameStateRender.cam.position.x -= interpolatedFlingXThisFrame;
        gameStateInput.gameState.gameStateRender.cam.position.y += interpolatedFlingYThisFrame;

        // prevent map edge viewing
        gameStateInput.gameState.gameStateInput.capCamPosition();
    }

    /**
     * Steps toward zero without crossing it. With a deceleration of 0.6, a velocity of 0.4 becomes
     * 0 and a velocity of -2 becomes -1.4.
     */
    private float decelerateFling(float velocity, float deceleration) {
        if (velocity != 0) {
            // if moving right
            if (velocity > 0) {
                velocity -= deceleration;

                if (velocity < 0) {
                    velocity = 0;
                }
            }
            // else if moving left
            else if (velocity < 0) {
                velocity += deceleration;

                if (velocity > 0) {
                    velocity = 0;
                }
            }
        }
        return velocity;
    }
}
