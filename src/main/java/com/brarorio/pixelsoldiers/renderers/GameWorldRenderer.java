/*
 * Draws the battlefield overlays on top of the tile map: victory-location markers, selection and
 * move/rush/command-radius highlights, speech bubbles, casualty and recovery numbers,
 * reinforcement flags, fog-of-war, casualty, trench, breach and explosion tiles. Every render
 * method takes the same Batch from the world's tile renderer and brackets its own drawing with
 * begin/end, so callers invoke them one at a time and never while that batch is already drawing.
 * Most sprites come from shared Assets fields, so each method sets colour, alpha, bounds, flip or
 * rotation before drawing and undoes any flip or rotation it applies. Positions are in tile units,
 * scaled to pixels through GameStateRender's tile pixel width and height.
 */
package com.brarorio.pixelsoldiers.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.TileLosSprite;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.ExplosionTile;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.leadership.LeaderControlRadius;
import com.brarorio.pixelsoldiers.logic.CasualtiesLogic;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.reference.colour.Colour;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.flag.FlagRenderer;
import com.brarorio.pixelsoldiers.unit.graphics.gunsmoke.GunFire;

import java.util.ArrayList;
import java.util.List;

public class GameWorldRenderer {
    /**
     * Reused to measure the width of each casualty or recovery string so it can be centred over
     * its unit.
     */
    private GlyphLayout layout;
    public static final float UNIT_HEIGHT_INITIAL_INCREASE_WHEN_INF_SIDEWAYS = 4.8f;
    public static final float UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS = 4.8f;
    public static final float ALPHA_TILE_UNSEEN_BY_ALL = 0.85f;
    public static final float ALPHA_TILE_UNSEEN_BY_THIS = 0.70f;

    public GameState gameState;
    private GameStateRender gameStateRender;
    public GunFire gunFire;
    public GameWorldUnitRenderer gameWorldUnitRenderer;
    public FlagRenderer flagRenderer;

    /**
     * The unit, flag and gunfire sub-renderers all receive the same GameState taken from
     * gameStateRender.
     */
    public GameWorldRenderer(GameStateRender gameStateRender) {
        this.gameStateRender = gameStateRender;
        this.gameState = gameStateRender.gameState;
        layout = new GlyphLayout();
        this.gunFire = new GunFire(gameState);
        this.gameWorldUnitRenderer = new GameWorldUnitRenderer(gameState);
        this.flagRenderer = new FlagRenderer(gameState);
    }

    public void firstRenderSetup() {
        this.gameWorldUnitRenderer.firstRenderSetup();
    }

    public float SPRITE_TO_TILE_SCALE = 1;

    /**
     * Pixel width and height of both star and diamond markers; it does not scale with the tile
     * pixel size.
     */
    public static final float STAR_SIZE = 64;

    /**
     * Passing true draws only markers on tiles the current player cannot see, at the not-in-sight
     * alpha; passing false draws every marker at full alpha.
     */
    public void renderVc(boolean lineOfSightRender) {

        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();

        List<VictoryLocation> vcs = gameState.gameWorld.level.getVictoryLocationsStar();
        for (int i = 0, n = vcs.size(); i < n; i++) {
            VictoryLocation vcLoc = vcs.get(i);
            Vector2 vcTile = vcLoc.getPos();

            Sprite star = Assets.star;
            // Shifting half a tile down-left places the 64px marker around the tile: with 32px
            // tiles, tile (3,4) gives a lower-left corner of (80,112).
            star.setBounds((vcTile.x - 0.5f) * gameStateRender.getTilePixelWidth(),
                    (vcTile.y - 0.5f) * gameStateRender.getTilePixelHeight(),
                    STAR_SIZE, STAR_SIZE);
            // An owner of -1 leaves the marker white; any other value indexes the country colour
            // array.
            int country = vcLoc.getOwner();
            if (country != -1) {
                star.setColor(GameJP.COUNTRY.getCountryColour()[country]);
            } else {
                star.setColor(Color.WHITE);
            }
            // Alpha is reset on each pass because the shared sprite keeps the reduced alpha from a
            // previous unseen marker.
            star.setAlpha(1);

            if (lineOfSightRender) {

                if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCurrentPlayerForRender((int)vcTile.x, (int) vcTile.y)) {
                    star.setAlpha(gameState.gameWorld.colour.alphaVictoryLocationNotInSight.getAlpha());
                    star.draw(batch);
                }
            } else {
                star.draw(batch);
            }
        }

        // Secondary locations follow the same placement, colouring and visibility rules as the
        // star locations, using the diamond sprite.
        List<VictoryLocation> vcsDiamond = gameState.gameWorld.level.getVictoryLocationsSecondary();
        for (int i = 0, n = vcsDiamond.size(); i < n; i++) {
            VictoryLocation vcLoc = vcsDiamond.get(i);
            Vector2 vcTile = vcLoc.getPos();

            Sprite diamond = Assets.diamond;
            diamond.setBounds((vcTile.x - 0.5f) * gameStateRender.getTilePixelWidth(),
                    (vcTile.y - 0.5f) * gameStateRender.getTilePixelHeight(),
                    STAR_SIZE, STAR_SIZE);
            int country = vcLoc.getOwner();
            if (country != -1) {
                diamond.setColor(GameJP.COUNTRY.getCountryColour()[country]);
            } else {
                diamond.setColor(Color.WHITE);
            }
            diamond.setAlpha(1);

            if (lineOfSightRender) {
                if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCurrentPlayerForRender((int)vcTile.x, (int) vcTile.y)) {
                    diamond.setAlpha(gameState.gameWorld.colour.alphaVictoryLocationNotInSight.getAlpha());
                    diamond.draw(batch);
                }
            } else {
                diamond.draw(batch);
            }

        }
        batch.end();
    }

    /**
     * Draws the selection sprite only on frames when the blink flag is on, so toggling that flag
     * makes it flash.
     */
    public void renderBlinkingTileForSelectedUnit() {
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();

        Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        // Both early returns come before begin, so the batch is never left open.
        if (selectedUnit == null) return;
        if (selectedUnit.getMainType() == 5) return;

        batch.begin();
        Sprite selectedSprite = Assets.selected;

        if (gameState.gameWorld.colour.isAlphaBlinking) {
            // The y coordinate is truncated to a whole tile before scaling, while x is scaled as
            // it is.
            selectedSprite.setBounds(selectedUnit.getPosition().x * gameStateRender.getTilePixelWidth(),
                    ((int) selectedUnit.getPosition().y) * gameStateRender.getTilePixelHeight(),
                    gameStateRender.getTilePixelWidth(), gameStateRender.getTilePixelHeight());
            selectedSprite.draw(batch);

        }
        batch.end();
    }

    /**
     * Draws one highlight per tile the selected unit can move to, plus rush tiles in quick march;
     * nothing is drawn while an attack is in progress.
     */
    public void renderPossibleMoveTilesForSelectedUnit() {
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();

        Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (selectedUnit == null) return;
        if (gameState.gameWorld.attackLogic.isAttackInProgress()) return;

        batch.begin();

        // The frame follows the tile animation clock, so every highlight pulses in step.
        Sprite moveTileSprite = Assets.possibleMove.getKeyFrame(gameState.animationTimeTile.getAnimationTime(), 0);
        moveTileSprite.setAlpha(gameState.gameWorld.colour.alphaMoveTiles.getAlpha());
        moveTileSprite.setSize(gameStateRender.getTilePixelWidth(), gameStateRender.getTilePixelHeight());

        ArrayList<Vector2> tilesMoveable = selectedUnit.getTilesMoveable();

        // The single sprite is moved and drawn once per tile; its size and alpha are set once
        // above.
        for (int i = 0; i < tilesMoveable.size(); i++) {
            Vector2 tile = tilesMoveable.get(i);
            moveTileSprite.setPosition(tile.x * gameStateRender.getTilePixelWidth(), tile.y * gameStateRender.getTilePixelHeight());
            moveTileSprite.draw(batch);
        }

        // Rush tiles use their own sprite
        if (selectedUnit.isQuickMarch()) {
            Sprite rushTileSprite = Assets.possibleRush.getKeyFrame(gameState.animationTimeTile.getAnimationTime(), 0);
            rushTileSprite.setAlpha(gameState.gameWorld.colour.alphaMoveTiles.getAlpha());
            rushTileSprite.setSize(gameStateRender.getTilePixelWidth(), gameStateRender.getTilePixelHeight());

            ArrayList<Vector2> tilesRush = selectedUnit.getTilesMoveableRush();
            for (Vector2 tile : tilesRush) {
                rushTileSprite.setPosition(tile.x * gameStateRender.getTilePixelWidth(), tile.y * gameStateRender.getTilePixelHeight());
                rushTileSprite.draw(batch);
            }
        }
        batch.end();
    }

    /**
     * Outlines the edge of the command radius when the selected unit has a leader attached, or
     * when any unit is selected while the leader collection has a unit with a selected leader.
     */
    public void renderCommandRadiusTilesForSelectedLeader() {
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();

        Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

        boolean isLeaderInGame = (gameState.gameWorld.level.getLeaderCollection().getUnitWithSelectedLeader() != null);
        boolean isCommandingSelectedUnitWithLeader = (gameState.gameWorld.unitSelectionLogic.isAnyUnitSelected()
                && isLeaderInGame);

        if (selectedUnit == null) return;
        if (!selectedUnit.isLeaderAttached()
                && !isCommandingSelectedUnitWithLeader) return;
        if (selectedUnit == null) return;

        batch.begin();
        Sprite radiusTileSprite = Assets.commandRadius.getKeyFrame(gameState.animationTimeTile.getAnimationTime(), 0);
        radiusTileSprite.setSize(gameStateRender.getTilePixelWidth(), gameStateRender.getTilePixelHeight());

        ArrayList<Vector2> tiles = selectedUnit.getTilesInHqRadius();

        // Only tiles whose distance equals the command radius get a sprite, so the interior of the
        // area stays clear.
        for (Vector2 tile : tiles) {
            // Only render perimeter of range

            if (TileHelper.distanceFromUnitToTile(selectedUnit, tile) == LeaderControlRadius.getCommandRadius(selectedUnit)) {
                radiusTileSprite.setPosition(tile.x * gameStateRender.getTilePixelWidth(), tile.y * gameStateRender.getTilePixelHeight());

                // Each edge tile is drawn in up to four orientations depending on its side of the
                // unit: at or above the unit unflipped, at or below it flipped vertically, at or
                // left of it rotated 90, at or right of it rotated 270. A tile on the unit's own
                // row or column therefore gets two orientations.
                if (tile.y >= selectedUnit.getPosition().y) {
                    radiusTileSprite.draw(batch);
                }

                if (tile.y <= selectedUnit.getPosition().y) {
                    radiusTileSprite.flip(false, true);
                    radiusTileSprite.draw(batch);
                    // Flipping back immediately keeps the shared keyframe sprite upright for the
                    // next draw and the next frame.
                    radiusTileSprite.flip(false, true);
                }

                if (tile.x <= selectedUnit.getPosition().x) {
                    radiusTileSprite.setRotation(90);
                    radiusTileSprite.draw(batch);
                    radiusTileSprite.setRotation(0);
                }

                if (tile.x >= selectedUnit.getPosition().x) {
                    radiusTileSprite.setRotation(270);
                    radiusTileSprite.draw(batch);
                    radiusTileSprite.setRotation(0);
                }

            }
        }
        batch.end();
    }

    /**
     * Flashes the terrain selection marker only during a human turn and only when a tile is
     * selected and the blink flag is on; begin/end sit inside those checks.
     */
    public void renderBlinkingTileForSelectedTile() {
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();

        boolean isTileSelected = gameState.gameWorld.unitSelectionLogic.isTileSelected();

        if (isTileSelected && gameState.gameWorld.getTurnManager().isHumanTurn()) {
            Vector2 selectedTile = gameState.gameWorld.unitSelectionLogic.getSelectedTile();
            if (gameState.gameWorld.colour.isAlphaBlinking) {
                batch.begin();
                Sprite selectedSprite = Assets.selectedTerrain;
                selectedSprite.setBounds(selectedTile.x * gameStateRender.getTilePixelWidth(),
                        ((int) selectedTile.y) * gameStateRender.getTilePixelHeight(),
                        gameStateRender.getTilePixelWidth(), gameStateRender.getTilePixelHeight());
                selectedSprite.draw(batch);
                batch.end();
            }
        }
    }

    /**
     * Only bubbles of living units that belong to the country whose turn it is are drawn, and only
     * during a human turn.
     */
    public void renderSpeeches() {
        if (gameState.gameWorld.getTurnManager().isHumanTurn()) {
            Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();

            int country = gameState.gameWorld.getTurnManager().getCurrCountry();

            List<Unit> units = gameState.gameWorld.level.getUnits();
            for (int i = 0, n = units.size(); i < n; i++) {
                Unit unit = units.get(i);

                if (unit.getCountry() != country) continue;
                if (unit.isDead()) continue;

                Sprite speechSprite = unit.getSpeechBubbleSprite();
                if (speechSprite != null) {
                    renderSpeechBubble(batch, unit, speechSprite);
                }
            }

        }
    }

    /**
     * Scales the bubble background by the same ratios as the speech sprite's region: a 62x14
     * speech region gives ratioX 2 and ratioY 2, so the background doubles and the text sits 2px
     * right and 8px up inside it. Opens and closes the batch for each bubble.
     */
    private void renderSpeechBubble(Batch batch, Unit unit, Sprite speechSprite) {
        Sprite bubbleSprite = SpeechBubble.speechBubbleBackgroundSprite;

        batch.begin();
        float ratioX = speechSprite.getRegionWidth() / 31f;
        float ratioY = speechSprite.getRegionHeight() / 7f;

        // The bubble is anchored two tiles left and three quarters of a tile above the unit's
        // interpolated position, so it follows the unit while it moves.
        float speechBubbleX = (unit.getInterpolatedRenderPos().x - 2f) * gameStateRender.getTilePixelWidth();
        float speechBubbleY = (unit.getInterpolatedRenderPos().y + 0.75f) * gameStateRender.getTilePixelHeight();

        bubbleSprite.setBounds(speechBubbleX, // Pos x
                speechBubbleY, // Pos y
                bubbleSprite.getRegionWidth() * ratioX, // Width
                bubbleSprite.getRegionHeight() * ratioY); // Height
        bubbleSprite.draw(batch);

        speechSprite.setBounds(speechBubbleX + (1f * ratioX),
                speechBubbleY + (4f * ratioY),
                31f * ratioX,
                7f * ratioY);
        speechSprite.draw(batch);

        batch.end();
    }

    /**
     * Hands the already-begun batch, tile animation time, attack-tile alpha and tile pixel size to
     * the selected unit's targets, which draw the target tiles.
     */
    public void renderTargetTilesForSelectedUnit() {
        if (gameState.gameWorld.attackLogic.isAttackInProgress()) return;

        Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (selectedUnit == null) return;
        if (gameState.gameWorld.attackLogic.isAttackInProgress()) return;

        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();

        double stateTime = gameState.animationTimeTile.getAnimationTime();
        float alpha = gameState.gameWorld.colour.alphaAttackTiles.getAlpha();

        selectedUnit.targets.renderTargets(batch, stateTime, alpha,
                gameStateRender.getTilePixelWidth(), gameStateRender.getTilePixelHeight());

        batch.end();
    }

    /**
     * Floats "-N" casualty and "+N" recovery numbers above living units that stand on tiles the
     * current player can see.
     */
    public void renderRecentRecoveredOrCasualties() {
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();

        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int i = 0, n = units.size(); i < n; i++) {
            Unit unit = units.get(i);
            if (unit.isDead()) continue;

            Vector2 pos = unit.getPosition();
            if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCurrentPlayerForRender((int) pos.x, (int) pos.y)) continue;

            if (unit.isHasRecentCasualtiesToShow()) {
                renderRecentRecoveredOrCasualtiesForUnit(batch, unit,
                        unit.getTimeCas(), "-" + unit.getRecentCas(), Colour.COLOR_CASUALTIES);
            }
            // A recentRec of -1 means there is nothing to show; 0 is drawn as "+0".
            if (unit.recentRec > -1) {
                renderRecentRecoveredOrCasualtiesForUnit(batch, unit,
                        unit.timeRec, "+" + unit.recentRec, Colour.COLOR_RECOVERED);
            }
        }
        batch.end();
    }

    /**
     * Centres the text on the tile using the width measured by layout: with 32px tiles and a 12px
     * wide string at x=2, it starts at 64+16-6 = 74. CasualtiesLogic raises y and fades the alpha
     * according to unitTime.
     */
    private void renderRecentRecoveredOrCasualtiesForUnit(Batch batch, Unit unit, float unitTime, String displayText, Color unitColour) {
        layout.setText(Assets.fontGameWorld, displayText);

        float pixelWidth = gameStateRender.getTilePixelWidth();
        float pixelHeight = gameStateRender.getTilePixelHeight();

        float x = unit.getInterpolatedRenderPos().x;
        float y = unit.getInterpolatedRenderPos().y;
        y = CasualtiesLogic.getPosY(y, unitTime, false);
        // The font colour stays set after this call, so later users of fontGameWorld must set
        // their own.
        Assets.fontGameWorld.setColor(unitColour.r, unitColour.g, unitColour.b,
                CasualtiesLogic.getAlpha(gameState, unitTime));
        Assets.fontGameWorld.draw(batch, displayText,
                x * pixelWidth + (pixelWidth / 2) - (layout.width / 2),
                (y + 1) * pixelHeight);
    }

    /**
     * The first pass finds whether any unit is a reinforcement, so blending is switched and the
     * batch opened only when a flag will be drawn.
     */
    public void renderReinforcementTiles() {
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();

        List<Unit> units = gameState.gameWorld.level.getUnits();
        int i, n = units.size();

        boolean isAnyReinforcementsRendered = false;
        for (i = 0; i < n; i++) {
            Unit unit = units.get(i);
            if (unit.isReinforcements()) {
                isAnyReinforcementsRendered = true;
                break;
            }
        }

        if (isAnyReinforcementsRendered) {
            // Blending is off while the flags are drawn, so they come out opaque, and it is
            // switched back on before end for whoever uses the shared batch next.
            batch.disableBlending();

            batch.begin();

            for (i = 0; i < n; i++) {
                Unit unit = units.get(i);
                if (!unit.isReinforcements()) continue;

                // Skips reinforcements whose position lies outside the map bounds.
                if (!gameState.gameWorld.tileHelper.isInBounds((int)unit.getPosition().x, (int) unit.getPosition().y)) continue;

                // Skip units the current player should not see
                if (!gameState.gameWorld.lineOfSightManager.isShouldRenderThisUnitForCurrentPlayer(unit)) continue;

                Sprite flag = GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[unit.getCountry()]);
                // Inset by 8px on each side, so with 32px tiles the flag is 16x16.
                flag.setBounds(
                        unit.getPosition().x * gameStateRender.getTilePixelWidth() + 8,
                        unit.getPosition().y * gameStateRender.getTilePixelHeight() + 8,
                        gameStateRender.getTilePixelWidth() - 16,
                        gameStateRender.getTilePixelHeight() - 16);
                flag.draw(batch);

            }
            batch.enableBlending();
            batch.end();
        }
    }

    /**
     * Skipped entirely when the debug option that lights up fog-of-war tiles is on.
     */
    public void renderOutOfSightTiles() {
        if (GameJP.getDebugJP().isLightUpFogOfWarTiles()) return;
        GameWorld gameWorld = gameState.gameWorld;
        Batch batch = gameWorld.tiledMapProcessor.tileRenderer.getBatch();

        batch.begin();
        ArrayList<TileLosSprite> tilesOutOfSight = gameWorld.lineOfSightManager.getOutOfSightTilesForRendering();
        for (int i = 0; i < tilesOutOfSight.size(); i++) {
            TileLosSprite tile = tilesOutOfSight.get(i);
            // These sprites are drawn without setting bounds, so their positions come from the
            // line-of-sight manager.
            tile.getSprite().draw(batch);
        }

        batch.end();
    }

    public void renderCasualtyTiles() {
        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();
        float pixelWidth = gameStateRender.getTilePixelWidth();
        float pixelHeight = gameStateRender.getTilePixelHeight();

        ArrayList<CasualtyTile> casualtryTiles = gameState.gameWorld.casualtryTiles;
        for (int i = 0; i < casualtryTiles.size(); i++) {
            CasualtyTile casTile = casualtryTiles.get(i);
            // The sprite depends on the unit list passed in, and it keeps its own width and
            // height.
            Sprite sprite = casTile.getSprite(gameState.gameWorld.level.getUnits());
            // getPosWithinTile is added after scaling, so it is a pixel offset inside the tile.
            sprite.setBounds(casTile.getTile().x * pixelWidth + casTile.getPosWithinTile().x,
                    casTile.getTile().y * pixelHeight + casTile.getPosWithinTile().y,
                    sprite.getWidth(),
                    sprite.getHeight());
            sprite.draw(batch);
        }
        batch.end();
    }

    /**
     * The flag chooses the front or back image of each trench, so the two layers can be drawn in
     * separate passes.
     */
    public void renderTrenchTiles(boolean isFrontImagesRender) {
        if (gameState.gameWorld.trenchTiles.size() == 0) return;

        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();
        List<TrenchTile> trenchTiles = gameState.gameWorld.trenchTiles;
        for (int i = 0, n = trenchTiles.size(); i < n; i++) {
            TrenchTile trenchTile = trenchTiles.get(i);
            // Trenches at level zero or below, and those on tiles the current player cannot see,
            // are not drawn.
            if (trenchTile.getLevel() <= 0) continue;

            if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCurrentPlayerForRender(
                    (int) trenchTile.getTile().x, (int) trenchTile.getTile().y)) continue;

            Sprite trenchSprite;
            if (isFrontImagesRender) {
                trenchSprite = trenchTile.getSpriteFront();
            } else {
                trenchSprite = trenchTile.getSpriteBack();
            }

            trenchSprite.setBounds(
                    trenchTile.getTile().x * gameStateRender.getTilePixelWidth(),
                    trenchTile.getTile().y * gameStateRender.getTilePixelHeight(),
                    trenchSprite.getWidth(),
                    trenchSprite.getHeight());
            trenchSprite.draw(batch);
        }
        batch.end();
    }

    /**
     * Draws one breach sprite per whole level of each breach tile, side by side.
     */
    public void renderBreachTiles() {
        if (gameState.gameWorld.breachTiles.size() == 0) return;

        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();
        List<BreachTile> breachTiles = gameState.gameWorld.breachTiles;
        for (int i = 0, n = breachTiles.size(); i < n; i++) {
            BreachTile breachTile = breachTiles.get(i);
            // The level is truncated to an int: 2.7 gives two gaps.
            int breachGaps = (int) breachTile.getLevel();
            if (breachGaps <= 0) continue;

            for (int j = 0; j < breachGaps; j++) {

                // These frames follow gameState's state time rather than the tile animation clock
                // used for the highlights.
                Sprite breachSprite = Assets.breach.getKeyFrame(gameState.getStateTime(), 0);
                // Each gap sits 10px right of the previous one, starting 4px left of the tile
                // edge: three gaps start at -4, 6 and 16.
                breachSprite.setBounds(
                        breachTile.getTile().x * gameStateRender.getTilePixelWidth() + (j * 10) - 4,
                        breachTile.getTile().y * gameStateRender.getTilePixelHeight(),
                        breachSprite.getRegionWidth(),
                        breachSprite.getRegionHeight());
                breachSprite.setAlpha(1);
                breachSprite.draw(batch);
            }
        }
        batch.end();
    }

    /**
     * A negative y position or a type of -1 means there is no explosion to draw.
     */
    public void renderExplosionTile() {
        ExplosionTile explosionTile = gameState.gameWorld.explosionTile;
        if (explosionTile.getPos().y < 0) return;
        if (explosionTile.getType() == -1) return;

        Batch batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();

        batch.begin();

        AnimateSprite explosion;
        float alpha = 0.7f;
        float yOffset = 5f;

        // Type 0 uses the explosion animation and type 1 the sea explosion, both at alpha 0.7 and
        // raised 5px; every other type uses the bullet explosion at alpha 0.4 with no raise.
        if (explosionTile.getType() == 0) {
            explosion = Assets.explosion;
        } else if (explosionTile.getType() == 1) {
            explosion = Assets.explosionSea;
        } else {
            explosion = Assets.explosionBullet;
            yOffset = 0f;
            alpha = 0.4f;
        }

        // The frame comes from the explosion tile's own state time, so the animation plays from
        // when that explosion started.
        Sprite explosionSprite = explosion.getKeyFrame(explosionTile.getStateTime(), 1);
        explosionSprite.setAlpha(alpha);

        explosionSprite.setBounds(
                explosionTile.getPos().x * gameStateRender.getTilePixelWidth(),
                (explosionTile.getPos().y * gameStateRender.getTilePixelHeight()) + yOffset,
                explosionSprite.getRegionWidth(),
                explosionSprite.getRegionHeight());
        explosionSprite.draw(batch);

        batch.end();
    }
}
