/*
 * Draws each frame of the tiled battle map through one orthographic camera. On the first render
 * call it reads the map size from tile layer 0, points the tile renderer at the camera and centres
 * it. After that, each frame clears the screen, moves and zooms the camera through the fling,
 * centring and turn-start helpers, clamps the zoom, and updates the camera. It then draws groups
 * of tile layers between units, flags, trenches, overlays and selection markers, so some terrain
 * sits behind units and some above them. The visible area is a tile count chosen from the screen
 * aspect ratio, times 32 pixels.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.renderers.GameWorldRenderer;
import com.brarorio.pixelsoldiers.renderers.Interpolator;
import com.brarorio.pixelsoldiers.renderers.LeaderLine.LeaderLine;
import com.brarorio.pixelsoldiers.renderers.MapBorder;
import com.brarorio.pixelsoldiers.uihelpers.CentreCamHelper;
import com.brarorio.pixelsoldiers.uihelpers.TurnStartZoomCamHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class GameStateRender {
    /**
     * World units per tile; viewport sizes and whole-map centring multiply tile counts by this
     * value.
     */
    public static final float TILE_PIXEL_SIZE = 32;
    /**
     * The width in tiles is 8 for every aspect ratio; only the height in tiles changes (4, 4.5 or
     * 6).
     */
    private static final float TILES_ON_SCREEN_X_4x3 = 8;
    private static final float TILES_ON_SCREEN_X_16x9 = 8;
    private static final float TILES_ON_SCREEN_X_18x9 = 8;
    private static final float TILES_ON_SCREEN_Y_16x9 = 4.5f;
    private static final float TILES_ON_SCREEN_Y_18x9 = 4;
    private static final float TILES_ON_SCREEN_Y_4x3 = 6;
    /**
     * Lower zoom bound applied by capZoom, so the camera never shows less than one viewport of
     * world units.
     */
    public static final float ZOOM_CAM_MIN = 1;
    public static final float ZOOM_CAM_DEFAULT = 2f;

    private TiledMapTileLayer tileLayer;    //TODO: remove dependency!
    /**
     * Filled only in firstRenderSetup, so these are 0 until the first frame and getMaxZoom returns
     * 0 before then.
     */
    private int numTilesUp;
    private int numTilesAcross;

    /**
     * Tile layer indices drawn at three points in render; which group is drawn before or after the
     * units decides what appears in front.
     */
    private int[] layersToRenderRoadsGrass = new int[]{0,5};
    private int[] layersToRenderOnTopUnits = new int[]{4};
    private int[] layersToRenderHillsBridgesBehindUnits = new int[]{1, 2, 3, 6, 7};
    private boolean setup = false;

    public GameState gameState;
    OrthographicCamera cam;
    Viewport viewport;

    public GameWorldRenderer gameWorldRenderer;
    public CentreCamHelper centreCamHelper;
    TurnStartZoomCamHelper turnStartZoomCamHelper;

    private MapBorder mapBorder;

    private LeaderLine leaderLine;

    /**
     * Creates the camera and viewport up front. Map-dependent setup waits for the first render,
     * when the tiled map and its layers are read.
     */
    GameStateRender(GameState gameState) {
        this.gameState = gameState;
        cam = new OrthographicCamera();
        setupViewport();
        gameWorldRenderer = new GameWorldRenderer(this);
        centreCamHelper = new CentreCamHelper(gameState);
        turnStartZoomCamHelper = new TurnStartZoomCamHelper(gameState);

        mapBorder = new MapBorder(gameState);

        leaderLine = new LeaderLine(gameState);
    }

    /**
     * The tile renderer's batch is shared by all world drawing here, so it uses the projection set
     * by setView(cam).
     */
    public Batch getBatch(){
        return gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
    }
    /**
     * Reads tileLayer, which stays null until the first render has run.
     */
    @Deprecated
    public float getTilePixelWidth(){
        return tileLayer.getTileWidth();
    }
    @Deprecated
    public float getTilePixelHeight(){
        return tileLayer.getTileHeight();
    }

    /**
     * On any aspect this is 8 tiles wide (256 units); on 16:9 it is 4.5 tiles high (144 units),
     * and StretchViewport stretches that area over the whole screen.
     */
    private void setupViewport() {
        final float MIN_TILES_TO_RENDER_X = getTilesOnX();
        final float MIN_TILES_TO_RENDER_Y = getTilesOnY();

        float tilesX = MIN_TILES_TO_RENDER_X * TILE_PIXEL_SIZE;
        float tilesY = MIN_TILES_TO_RENDER_Y * TILE_PIXEL_SIZE;
        viewport = new StretchViewport(tilesX, tilesY, cam);
    }

    /**
     * Needs the tiled map to be loaded. The map size must be read before the centring helper is
     * set up and the camera centred, and setup is flagged last so this runs only once.
     */
    private void firstRenderSetup() { //Does the code that depends on render sizes
        tileLayer = (TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);
        numTilesUp = tileLayer.getHeight();
        numTilesAcross = tileLayer.getWidth();
        gameState.gameWorld.tiledMapProcessor.tileRenderer.setView(cam);
        cam.viewportWidth = getTilesOnX() * TILE_PIXEL_SIZE;
        cam.viewportHeight = getTilesOnY() * TILE_PIXEL_SIZE;

        centreCamHelper.setup();
        centreCamHelper.centreCamOnVictoryLocation();
        gameWorldRenderer.firstRenderSetup();

        setup = true;
    }

    /**
     * Example: a map 20 tiles high gives a maximum zoom of 5, so a zoom of 7 becomes 5 and 0.5
     * becomes 1.
     */
    private void capZoom(){
        if(cam.zoom > getMaxZoom()){
            cam.zoom = getMaxZoom();
        }
        else if (cam.zoom < ZOOM_CAM_MIN){
            cam.zoom = ZOOM_CAM_MIN;
        }
    }

    /**
     * Only in the debug mode where AI plays every side, and only while zoom is at or below 1. It
     * zooms fully out and centres on the middle tile; with width 21, 21/2 = 10 (integer division)
     * gives x = 10*32 + 16 = 336.
     */
    private void showWholeMapForAiPlaysAll() {
        if(GameJP.getDebugJP().isAiPlaysAll()){
            if(cam.zoom <= 1) {
                gameState.gameStateRender.cam.zoom = gameState.gameStateRender.getMaxZoom();
                TiledMapTileLayer layer = (TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);
                gameState.gameStateRender.cam.position.x = (layer.getWidth() / 2) * TILE_PIXEL_SIZE + TILE_PIXEL_SIZE / 2;
                gameState.gameStateRender.cam.position.y = (layer.getHeight() / 2) * TILE_PIXEL_SIZE + TILE_PIXEL_SIZE / 2;
            }
        }
    }

    /**
     * The frame order is setup, camera motion, zoom clamp, camera update, then drawing; the tile
     * renderer view must be set after cam.update() so it uses this frame's matrices.
     */
    public void render(double interpolation) {
        if (!setup) {
            firstRenderSetup();
        }
        // The message box state is passed along with the interpolation factor before any
        // interpolated position is requested below.
        Interpolator.setInterpolation(interpolation, gameState.stateManager.isMessageBoxActive());

        Gdx.gl.glClearColor(Color.DARK_GRAY.r, Color.DARK_GRAY.g, Color.DARK_GRAY.b, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gameState.gameStateInput.interpolateFlingAndAddToCam();

        // Camera centring pauses while a message box is open, but fling motion above still
        // applies.
        if(!gameState.stateManager.isMessageBoxActive()) {
            centreCamHelper.updateCamPositionAndInterpolate();
            centreCamHelper.stopAndSnapCenteringCamIfReachedFinalPosition();
        }

        // Zoom is overwritten each frame by the turn-start helper; the AI whole-map view and
        // capZoom may then change it before use.
        cam.zoom = turnStartZoomCamHelper.interpolate();

        showWholeMapForAiPlaysAll();
        capZoom();

        cam.update();
        gameState.gameWorld.tiledMapProcessor.tileRenderer.setView(cam);

        // Bottom layers first (indices 0 and 5), then the grid lines so they sit on top of grass
        // and roads.
        gameState.gameWorld.tiledMapProcessor.tileRenderer.render(layersToRenderRoadsGrass); //render Grass tiles
        renderGrid();
        gameWorldRenderer.renderVc(false);
        gameWorldRenderer.renderTrenchTiles(false); //render before terrain so hill trench goes behind
        // Hill and bridge layers are drawn before units so units appear in front of them.
        gameState.gameWorld.tiledMapProcessor.tileRenderer.render(layersToRenderHillsBridgesBehindUnits);//Render hills and bridges, so Units can go behind

        gameWorldRenderer.renderCasualtyTiles();

        //Apply interpolation
        List<Unit> ground = gameState.gameWorld.level.getUnits();
        // Every ground and air unit gets a draw position between its last and current render
        // positions. This must happen before any unit or flag is drawn this frame.
        final int unitCount = ground.size();
        for(int i=0; i < unitCount; i++){
            Unit unit = ground.get(i);
            unit.setInterpolatedRenderPos(Interpolator.getInterpolatedPosition(unit.getLastRenderPosition().x, unit.getRenderPosition().x),
                    Interpolator.getInterpolatedPosition(unit.getLastRenderPosition().y, unit.getRenderPosition().y));
        }

        List<Unit> air = gameState.gameWorld.level.getAirUnits();
        final int planeCount = air.size();
        for(int i=0; i < planeCount; i++){
            Unit unit = air.get(i);
            unit.setInterpolatedRenderPos(Interpolator.getInterpolatedPosition(unit.getLastRenderPosition().x, unit.getRenderPosition().x),
                    Interpolator.getInterpolatedPosition(unit.getLastRenderPosition().y, unit.getRenderPosition().y));
        }

        gameWorldRenderer.flagRenderer.renderOtherFlags();
        gameWorldRenderer.gameWorldUnitRenderer.renderGroundUnits();    //Render on Ground units
        gameWorldRenderer.flagRenderer.renderStandardBearerFlags();
        // Second trench pass draws trench parts that must cover the units.
        gameWorldRenderer.renderTrenchTiles(true); //render trenches above units
        // Layer 4 is drawn after units so it covers them.
        gameState.gameWorld.tiledMapProcessor.tileRenderer.render(layersToRenderOnTopUnits);
        mapBorder.render(gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch());
        gameWorldRenderer.renderExplosionTile();
        gameWorldRenderer.renderBreachTiles();

        gameWorldRenderer.gameWorldUnitRenderer.renderAirToGroundAttackingPlane();

        gameWorldRenderer.renderReinforcementTiles();
        gameWorldRenderer.renderOutOfSightTiles();
        gameWorldRenderer.renderVc(true);
        gameWorldRenderer.renderPossibleMoveTilesForSelectedUnit();
        gameWorldRenderer.renderTargetTilesForSelectedUnit();
        gameWorldRenderer.renderBlinkingTileForSelectedTile();
        gameWorldRenderer.renderBlinkingTileForSelectedUnit();

        leaderLine.drawLineFromSelectedLeaderToSelectedUnit();
        gameWorldRenderer.renderSpeeches();

        gameWorldRenderer.renderRecentRecoveredOrCasualties();
    }

    public OrthographicCamera getCam() {
        return cam;
    }

    /**
     * Both branches return 8, so only the height in tiles depends on the aspect ratio.
     */
    static float getTilesOnX(){
        float aspectRatio = getScreenAspectRatio();

        // 16 : 9 = 0.56, 16 : 10 = 0.62,18 : 9 = 0.50
        if (aspectRatio < 0.55f) {
            return TILES_ON_SCREEN_X_18x9;
        }
        return TILES_ON_SCREEN_X_16x9;//Default is 16:9 assignment
    }

    /**
     * Example: 2160x1080 gives 0.5, so 4 tiles high; 1920x1080 gives 0.5625, so 4.5; 1920x1200
     * gives 0.625, so 4.5; 1024x768 gives 0.75, so 6.
     */
    public static float getTilesOnY(){
        //NOTE: always return 4, 4.5, or 6 for the tiles on Y!
        float aspectRatio = getScreenAspectRatio();
        // 16 : 9 = 0.56, 16 : 10 = 0.62,18 : 9 = 0.50
        if (aspectRatio < 0.55f) {
            return TILES_ON_SCREEN_Y_18x9;
        }
        if(aspectRatio < 0.65f){ //16:10
            return TILES_ON_SCREEN_Y_16x9;
        }
        return TILES_ON_SCREEN_Y_4x3;   //4:3
    }

    /**
     * Height over width, so landscape screens give values below 1 and wider screens give smaller
     * values.
     */
    private static float getScreenAspectRatio(){
        return (float)Gdx.graphics.getHeight() / (float)Gdx.graphics.getWidth();
    }

    public float getMaxZoom(){
        // Integer division before conversion to float: a map 30 tiles high gives 7, not 7.5.
        return numTilesUp / 4;
    }

    /**
     * Draws 1-unit-thick lines on the inner tile boundaries in blue at 3% alpha, shifted by -0.5
     * to centre them on each boundary. It begins and ends the batch itself, so it must not run
     * while that batch is already drawing. The colour is set on the shared whitePixel sprite and
     * left there.
     */
    private void renderGrid() {
        Color color = Color.BLUE;
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();
        Sprite whitePixel = Assets.whitePixel;
        whitePixel.setColor(color);
        whitePixel.setAlpha(0.03f);

        // Runs from 1 to count-1, so the outer edges of the map get no line.
        for (int i = 1; i < numTilesUp; i++) {
            whitePixel.setBounds(-0.5f, (i * tileLayer.getTileHeight()) + -0.5f, tileLayer.getTileWidth() * numTilesAcross, 1f);    //Y-Axis
            whitePixel.draw(batch);
        }

        for (int i = 1; i < numTilesAcross; i++) {
            whitePixel.setBounds((i * tileLayer.getTileWidth()) + -0.5f, -0.5f, 1f, tileLayer.getTileHeight() * numTilesUp);    //X-Axis
            whitePixel.draw(batch);
        }
        batch.end();
    }

    /**
     * The width and height arguments are not used; the sizes are recomputed from the current
     * Gdx.graphics aspect ratio.
     */
    void justResized(int width, int height){
        cam.viewportWidth = getTilesOnX() * TILE_PIXEL_SIZE;
        cam.viewportHeight = getTilesOnY() * TILE_PIXEL_SIZE;
    }

    public void dispose() {

    }
}
