/*
 * Converts a touch in screen pixels into tile coordinates on the bottom layer of the tiled map. It
 * uses the camera position, the camera zoom, the renderer's visible tile counts and 32-pixel
 * tiles. A touch is scaled into world pixels and offset from the top-left of the view, with y kept
 * negative below the map's top edge. It is then bounds-checked, divided into tile indices and
 * clamped. A single PointJP holds every result, so each call overwrites the object returned by the
 * previous one.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.pixelsoldiers.datatypes.PointJP;

class GameStateInputScreenTouchToTile {
    GameState gameState;
    /**
     * This same instance is returned on every call; (-1, -1) means the touch was off the map.
     */
    private PointJP tappedTile = new PointJP(-1,-1);
    private float camX, camY, convertedX, convertedY;
    private float tileMapOriginX, tileMapOriginY;
    private float camZoom;

    GameStateInputScreenTouchToTile(final GameState gameState) {
        this.gameState = gameState;
    }

    // we need to get the centre of the screen, finger click position
    // get the distance, then work out cam position
    // then work out map centre point coord

    PointJP getTileJustTapped(final float x, final float y) {
        // The zoom must be read first, because setOriginOfTileMap scales by camZoom.
        setZoom();
        setOriginOfTileMap();
        final TiledMapTileLayer bottomLayer = (TiledMapTileLayer)gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);
        this.camX = gameState.gameStateRender.getCam().position.x;
        this.camY = gameState.gameStateRender.getCam().position.y;
        convertAndSynchroniseCoords(x, y);

        if (isTappedTileOutsideMapBounds(bottomLayer, convertedX, convertedY)) {
            tappedTile.x = -1;
            tappedTile.y = -1;
            return tappedTile;
        }

        setTheTileTapped(bottomLayer, convertedX, convertedY);

        return tappedTile;
    }

    private void setZoom() {
        camZoom = gameState.gameStateRender.cam.zoom;
    }

    private void setOriginOfTileMap() {
        // Half the visible world size in pixels. For example, 20 visible tiles at zoom 1 give 20 *
        // 1 / 2 * 32 = 320.
        tileMapOriginX = (((float) GameStateRender.getTilesOnX() * camZoom) / 2) * 32;
        tileMapOriginY = (((float) GameStateRender.getTilesOnY() * camZoom) / 2) * 32;
    }

    private void convertAndSynchroniseCoords(final float touchX, final float touchY) {
        // convert to align with tilemap origin
        camX -= tileMapOriginX;
        // After this, camX is the left edge of the view and camY the top edge.
        camY += tileMapOriginY;
        // Screen pixels are scaled to world pixels: 640 world pixels shown across 1280 screen
        // pixels gives 0.5, so a touch at x 400 maps to 200.
        convertedX = ((((float) GameStateRender.getTilesOnX() * camZoom) * 32) / Gdx.graphics.getWidth()) * touchX;
        convertedY = ((((float) GameStateRender.getTilesOnY() * camZoom) * 32) / Gdx.graphics.getHeight()) * touchY;

        // sync with camPos
        convertedX += camX;
        // Y is the scaled touch minus the view's top edge: a top edge of 640 and a scaled y of 100
        // give -540, so points on the map have y from -height * 32 to 0.
        convertedY -= camY;
    }

    /**
     * Checked in this negative-y space. The tests use strict comparisons, so points exactly on the
     * far edges pass and are clamped later by cap.
     */
    private boolean isTappedTileOutsideMapBounds(final TiledMapTileLayer bottomLayer, final float tileX, final float tileY) {
        if (tileX < 0) {
            return true;
        } else if (tileX > (bottomLayer.getWidth() * 32)) {
            return true;
        } else if (tileY > 0) {
            return true;
        } else if (tileY < -(bottomLayer.getHeight() * 32)) {
            return true;
        }
        return false;
    }

    private void setTheTileTapped(final TiledMapTileLayer bottomLayer, final float finalX, final float finalY) {
        // The cast truncates toward zero. Example with height 20 and y -540: (int)(-540 / 32) =
        // -16, then -16 + 19 = 3, then 20 - 3 - 1 = 16. The net effect is to negate the truncated
        // value.
        tappedTile.x = (int) (finalX / 32);
        tappedTile.y = (int) (finalY / 32);
        // correct some weirdness with y axis being inverted
        tappedTile.y += bottomLayer.getHeight() - 1;
        tappedTile.y = bottomLayer.getHeight() - tappedTile.y - 1;

        // An x of exactly width * 32 passes the bounds check but gives index width, which is
        // clamped here to width - 1.
        cap(bottomLayer);
    }

    private void cap(final TiledMapTileLayer bottomLayer) {
        if (tappedTile.x < 0) {
            tappedTile.x = 0;
        }
        if (tappedTile.x > (bottomLayer.getWidth() - 1)) {
            tappedTile.x = (bottomLayer.getWidth() - 1);
        }
        if (tappedTile.y < 0) {
            tappedTile.y = 0;
        }
        if (tappedTile.y > (bottomLayer.getHeight() - 1)) {
            tappedTile.y = (bottomLayer.getHeight() - 1);
        }
    }
}
