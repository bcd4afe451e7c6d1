/*
 * Steps a camera zoom target toward a fixed close-in level while an AI flag is set and back to a
 * saved zoom once it clears, and returns the zoom to draw. aiTurnZoomUpdate moves camZoomNext one
 * step per call after first copying it into camZoomLast, so interpolate can pass the previous and
 * new targets to Interpolator. newZoom syncs both values to the camera's current zoom, and
 * aiTurnZoomUpdateEnd pins both to the close-in level.
 */
package com.brarorio.pixelsoldiers.uihelpers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.renderers.Interpolator;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class TurnStartZoomCamHelper {

    /**
     * Zoom change per aiTurnZoomUpdate call; starting from 2.0, the target reaches 2.5 on the
     * sixth call (2.45, then 2.54 clamped to 2.5).
     */
    private float ZOOM_SPEED = 0.09f;
    private float camZoomNext = 0;
    private float camZoomLast = 0;

    public static final float ZOOM_CAM_AI = 2.5F;
    private boolean aiTurnStartZoom = false;
    /**
     * Zoom saved on the first flagged call and the value the target returns to once the flag
     * clears; it is 2.0 until the first save.
     */
    public float aiTurnOriginalZoom = 2.0f;
    public Vector2 aiTurnOriginalCamPos;

    GameState gameState;

    public TurnStartZoomCamHelper(GameState gameState){
        this.gameState = gameState;
        aiTurnOriginalCamPos = new Vector2();
    }

    public void newZoom(){
        OrthographicCamera camera = gameState.gameStateRender.getCam();
        camZoomLast = camera.zoom;
        camZoomNext = camera.zoom;
    }

    public void aiTurnZoomUpdate(boolean isAiKeyCode) {
        OrthographicCamera camera = gameState.gameStateRender.getCam();

        // Keeps the previous step's target, so interpolate can blend from it toward the new one.
        camZoomLast = camZoomNext;

        if (isAiKeyCode) {
            // Only the first call of a flagged run records position and zoom; the latch resets as
            // soon as a call arrives with the flag cleared.
            if (!aiTurnStartZoom) {
                aiTurnOriginalCamPos.x = camera.position.x;
                aiTurnOriginalCamPos.y = camera.position.y;
                aiTurnOriginalZoom = camera.zoom;
                aiTurnStartZoom = true;
            }

            if (camZoomNext < ZOOM_CAM_AI) {
                camZoomNext = camZoomNext + ZOOM_SPEED;
                if (camZoomNext >= ZOOM_CAM_AI) {
                    camZoomNext = ZOOM_CAM_AI;
                }
            } else if (camZoomNext > ZOOM_CAM_AI) {
                camZoomNext = camZoomNext - ZOOM_SPEED;
                if (camZoomNext <= ZOOM_CAM_AI) {
                    camZoomNext = ZOOM_CAM_AI;
                }
            }
        } else {
            aiTurnStartZoom = false;
            if (camZoomNext < aiTurnOriginalZoom) {
                camZoomNext = camZoomNext + ZOOM_SPEED;
                if (camZoomNext >= aiTurnOriginalZoom) {
                    camZoomNext = aiTurnOriginalZoom;
                }
            } else if (camZoomNext > aiTurnOriginalZoom) {
                camZoomNext = camZoomNext - ZOOM_SPEED;
                if (camZoomNext <= aiTurnOriginalZoom) {
                    camZoomNext = aiTurnOriginalZoom;
                }
            }
        }
    }

    public float interpolate() {
        OrthographicCamera camera = gameState.gameStateRender.getCam();

        float returnZoom = camera.zoom;
        // Only modes 6 and 16 use the stepped target; any other mode returns the camera's current
        // zoom unchanged.
        if (gameState.getMode() == 6 || gameState.getMode() == 16) {
            returnZoom = Interpolator.getInterpolatedPosition(camZoomLast, camZoomNext);
        }

        // The debug isAiPlaysAll setting overrides the mode check and returns the camera's own
        // zoom.
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            returnZoom = camera.zoom;
        }

        return returnZoom;
    }

    /**
     * Sets last and next to the same value, 2.5.
     */
    public void aiTurnZoomUpdateEnd() {
        camZoomLast = ZOOM_CAM_AI;
        camZoomNext = ZOOM_CAM_AI;
    }
}
