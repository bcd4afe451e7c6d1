/*
 * Handles map gestures for the battle. Taps and long presses are turned into map points by a
 * screen-to-tile helper and resolved into selections. Pans move the renderer's camera directly,
 * while flings and pinches go to dedicated helpers. update adds the desktop edge-scroll and key
 * offsets to the camera and advances the fling, and capCamPosition keeps the camera centre within
 * the map. The camera position vector is edited in place, so every change here moves the
 * renderer's camera at once.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameStateInput implements GestureDetector.GestureListener {
    /**
     * Passed to the GestureDetector in GameState: the tap square is in pixels and the other three
     * values are durations in seconds.
     */
    static final float HALF_TAP_SQUARE_SIZE = 40;
    static final float LONG_PRESS_DURATION = 0.45f;
    static final float MAX_FLING_DELAY = 0.15f;
    static final float TAP_COUNT_INTERVAL = 0.4f;
    GameState gameState;
    /**
     * Camera offsets added on every update until they are changed; this class never sets them.
     */
    float mouseDesktopChangeCamX;
    float mouseDesktopChangeCamY;
    float keyDesktopChangeCamX;
    float keyDesktopChangeCamY;
    private GameStateInputResolveMapTap gameStateInputResolveMapTap;
    private GameStateInputScreenTouchToTile gameStateInputScreenTouchToTile;
    private GameStateInputZoom gameStateInputZoom;
    private GameStateInputFling gameStateInputFling;

    GameStateInput(GameState gs) {
        gameState = gs;
        gameStateInputResolveMapTap = new GameStateInputResolveMapTap(gs);
        gameStateInputScreenTouchToTile = new GameStateInputScreenTouchToTile(gs);
        gameStateInputZoom = new GameStateInputZoom(this);
        gameStateInputFling = new GameStateInputFling(this);
    }

    void update() {
        updateDesktopEdgeCam();
        gameStateInputFling.updateFling();
    }

    private void updateDesktopEdgeCam() {
        // Mouse and key offsets both apply, so they add up when both are non-zero.
        gameState.gameStateRender.cam.position.x += mouseDesktopChangeCamX;
        gameState.gameStateRender.cam.position.y += mouseDesktopChangeCamY;
        gameState.gameStateRender.cam.position.x += keyDesktopChangeCamX;
        gameState.gameStateRender.cam.position.y += keyDesktopChangeCamY;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        gameStateInputFling.flingReset();
        gameState.gameStateRender.centreCamHelper.centreCamOnReset();
        return false;
    }

    private boolean isDoubleTap(int count) {
        boolean isDoubleTap = false;
        // count is the detector's consecutive tap count, for example 2 for a second tap within
        // TAP_COUNT_INTERVAL (0.4 s) of the first.
        if (count > 1) {
            Loggy.Log("DOUBLE TAP! taps: " + count);
            isDoubleTap = true;
        }
        return isDoubleTap;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        PointJP tapPoint = gameState.gameStateInput.gameStateInputScreenTouchToTile.getTileJustTapped(x, y);
        gameStateInputResolveMapTap.resolveMapTap(tapPoint);
        // The tap is resolved first; a double tap also centres the camera on the tapped tile.
        if (isDoubleTap(count)) {
            gameState.gameStateRender.centreCamHelper.centreCamOnNewTile(tapPoint);
        }
        return true;
    }

    @Override
    public boolean longPress(float x, float y) {
        int country = gameState.gameWorld.getTurnManager().getCurrCountry();
        // Clears all selection before resolving, so a long press starts with nothing selected.
        gameState.gameWorld.unitSelectionLogic.unselectEverything();
        PointJP tapPoint = gameStateInputScreenTouchToTile.getTileJustTapped(x, y);
        gameStateInputResolveMapTap.resolveMapTap(tapPoint);
        // Returns before the selection calls below, so they never receive coordinates outside the
        // map.
        if (gameStateInputResolveMapTap.isTappedTileOutsideMapBounds(tapPoint)) {
            return true;
        }
        gameState.gameWorld.unitSelectionLogic.setSelectedTile(tapPoint.x, tapPoint.y);
        Unit tempUnit = gameState.gameWorld.movementLogic.getUnitAtTile(tapPoint.x, tapPoint.y);
        if (tempUnit != null && !tempUnit.isDead()) {
            // Only the current country's units become selected, while info is shown for any unit
            // the player can see.
            if (tempUnit.getCountry() == country) {
                gameState.gameWorld.unitSelectionLogic.setSelectedUnit(tempUnit);
            }
            if (isPlayerCanSeeUnitForUnitInfo(tempUnit)) {
                gameState.gameWorld.unitSelectionLogic.setInfoUnit(tempUnit);
            }
        }
        return true;
    }

    private boolean isPlayerCanSeeUnitForUnitInfo(Unit tempUnit) {
        int country = gameState.gameWorld.getTurnManager().getCurrCountry();
        if (tempUnit.getCountry() != country) {//if its not a friendly country, apply line of sight rules
            // During deployment, enemy units are never shown, whatever their line of sight.
            if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {//never show enemy during a 2 player deployment set up
                return false;
            }
            // Unit position is truncated to int tile coordinates for the visibility lookup.
            return gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(country, (int) tempUnit.getPosition().x, (int) tempUnit.getPosition().y);
        }
        return true;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return gameStateInputFling.fling(velocityX, velocityY);
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        float currZoom = gameState.gameStateRender.cam.zoom;

        Vector3 panVector;
        panVector = gameState.gameStateRender.cam.position;
        // Screen delta is divided by screen pixels per viewport unit and scaled by zoom. For
        // example, a 1920-pixel-wide screen with viewportWidth 1280 gives 1.5, so a 30-pixel drag
        // moves 20 units, or 40 at zoom 2. x is subtracted and y added because screen y grows
        // downwards, so the map follows the finger.
        panVector.x -= deltaX / (Gdx.graphics.getWidth() / gameState.gameStateRender.cam.viewportWidth) * currZoom;
        panVector.y += deltaY / (Gdx.graphics.getHeight() / gameState.gameStateRender.cam.viewportHeight) * currZoom;
        capCamPosition();
        return true;
    }

    boolean isCamOnMapEdge() {
        //get map size
        float mapWidth, mapHeight;
        // True when the camera centre is at or beyond any map edge, with map size scaled by 32 as
        // in capCamPosition.
        mapWidth = ((gameState.gameWorld.tiledMapProcessor.getMapWidth()));
        mapHeight = ((gameState.gameWorld.tiledMapProcessor.getMapHeight()));
        if (gameState.gameStateRender.cam.position.x <= 0) {
            return true;
        } else if (gameState.gameStateRender.cam.position.x >= (mapWidth * 32)) {
            return true;
        } else if (gameState.gameStateRender.cam.position.y <= 0) {
            return true;
        } else if (gameState.gameStateRender.cam.position.y >= (mapHeight * 32)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return gameStateInputZoom.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
    }

    @Override
    public void pinchStop() {

    }

    void capCamPosition() {
        // Bounds come from the first layer's size scaled by 32; a layer 40 wide limits x to
        // 0..1280. Only the centre is clamped, so up to half a view can show beyond the map.
        TiledMapTileLayer layer = ((TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0));
        Vector3 panVector;
        panVector = gameState.gameStateRender.cam.position;
        //keep the camera inside the map bounds
        if (panVector.x <= 0) {
            panVector.x = 0;
        }
        if (panVector.x >= layer.getWidth() * 32) {
            panVector.x = layer.getWidth() * 32;
        }

        if (panVector.y <= 0) {
            panVector.y = 0;
        }
        if (panVector.y >= layer.getHeight() * 32) {
            panVector.y = layer.getHeight() * 32;
        }
    }

    public void interpolateFlingAndAddToCam() {
        // Delegates to the fling helper.
        gameStateInputFling.interpolateFlingAndAddToCam();
    }

    public void flingReset() {

        gameStateInputFling.flingReset();
    }
}
