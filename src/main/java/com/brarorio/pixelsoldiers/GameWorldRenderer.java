/*
 * Draws the battle map's world-space layers each frame through the sprite batch of the game
 * world's tile renderer: victory markers, selection, move and target highlights, speech bubbles,
 * soldier formations, aircraft, gun smoke, floating casualty numbers, reinforcement flags, fog,
 * and casualty, trench and breach decorations. The top-level render methods begin and end that
 * batch themselves. drawUnitShadow, renderTargetsTiles, renderGunSmoke and
 * renderRecentRecoveredOrCasualtiesForUnit instead draw into a batch their caller has already
 * begun. Positions are in tile units and are turned into pixels by multiplying by the tile layer's
 * tile width and height. Sprites from Assets are shared and changed in place, so each draw must
 * first set the bounds, colour or alpha it relies on.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.TileLosSprite;
import com.brarorio.pixelsoldiers.entities.BreachTile;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.UnitTypeXml;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;

import java.util.ArrayList;
import java.util.List;

// RENDERS MAIN GAME WORLD OBJECTS. Ie: TERRAIN MARKERS, UNITS.
// ---------------------------------
public class GameWorldRenderer {
    /**
     * Width and height in pixels of the victory star and diamond. renderVc starts them half a tile
     * left of and below the tile origin, so with 32-pixel tiles a 64-pixel star is centred on its
     * tile.
     */
    public static final float STAR_SIZE = 64;
    /**
     * Fog alpha for a tile the current country cannot see. ALPHA_TILE_UNSEEN_BY_THIS is the
     * lighter fog for a tile the country sees but the selected unit or tile does not.
     * renderOutOfSightTilesOLD applies the same two values as literals.
     */
    public static final float ALPHA_TILE_UNSEEN_BY_ALL = 0.85f;
    public static final float ALPHA_TILE_UNSEEN_BY_THIS = 0.7f;

    /**
     * Soldier sprite sizes in pixels for each main type, chosen by the switch in renderUnits and
     * then multiplied by SPRITE_TO_TILE_SCALE.
     */
    public static final float SPRITE_INFANTRY_WIDTH = 5;
    public static final float SPRITE_INFANTRY_HEIGHT = 14;
    public static final float SPRITE_ARTILLERY_WIDTH = 32;
    public static final float SPRITE_ARTILLERY_HEIGHT = 32;
    public static final float SPRITE_CASULTY_WIDTH=  15;
    public static final float SPRITE_CASULTY_HEIGHT = 15;
    public static final float SPRITE_CAVALRY_WIDTH = 6;
    public static final float SPRITE_CAVALRY_HEIGHT = 16;
    public static final float SPRITE_CAVALRY_SIDE_WIDTH = 12;
    public static final float SPRITE_CAVALRY_SIDE_HEIGHT = 16;
    public static final float SPRITE_SHIP_WIDTH = 32;
    public static final float SPRITE_SHIP_HEIGHT = 32;

    /**
     * Vertical pixel step between stacked figures when a unit faces sideways. The initial value
     * lifts the column's start once before the per-figure steps begin.
     */
    public static final float UNIT_HEIGHT_INITIAL_INCREASE_WHEN_INF_SIDEWAYS = 4.8f;
    public static final float UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS = 4.8f;

    /**
     * Source of the tile layer whose tile width and height convert tile coordinates to pixels
     * throughout.
     */
    GameStateRender gRender;
    GameState gameState;
    /**
     * Reused to measure the pixel width of floating casualty text so it can be centred over its
     * tile.
     */
    GlyphLayout layout;

    /**
     * Blend factor read by interpolate. setInterpolation clamps it at zero but sets no upper
     * bound.
     */
    public double interpolation;
    /**
     * Sprite size for the current unit, written by the switch in renderUnits. renderUnitsAir also
     * reads these fields, but it only uses the position of the sprite it sizes with them.
     */
    float spHeight;
    float spWidth;
    /**
     * Multiplies the per-type sprite width and height when a unit's base bounds are set.
     */
    public float SPRITE_TO_TILE_SCALE = 1.f;
    /**
     * When false, interpolate always returns the current position.
     */
    boolean useInterpolationInGame = true;
    /**
     * Caches the game state from the GameStateRender, so that game state must already be set when
     * this renderer is built.
     */
    public GameWorldRenderer(GameStateRender gameStateRender){
        this.gRender = gameStateRender;
        this.gameState = gameStateRender.gameState;
        layout = new GlyphLayout();
    }

    /**
     * For each living unit the current player can see, draws a 9x9 flag in the upper-left corner
     * of its tile with a one-pixel border behind it. Tint overlays for used actions, morale,
     * inspiration and recovery are drawn over it in that order, each one covering the earlier
     * ones.
     */
    public void renderFlags() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();
        float tileW = gRender.tileLayer.getTileWidth();
        float tileH = gRender.tileLayer.getTileHeight();
        float x;
        float y;

        int curTeam = gameState.gameWorld.getTurnManager().getCurrCountry();
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int numUnits = units.size();
        for (int i = 0; i < numUnits; i++) {
            Unit unit = units.get(i);
            if (!unit.isDead() && gameState.gameWorld.lineOfSightManager.isUnitVisibleToCurrentPlayerForRender(unit)) {
                Sprite sprite = unit.getFlagSprite();
                float w = 9f;
                float h = 9f;
                // With 32-pixel tiles, a unit at (3,2) gets x = 97 and y = 32-9-1+64 = 86. The
                // flag's top edge is then at 95, one pixel below the tile's top edge at 96.
                y = tileH - h - 1 + unit.getInterpolatedRenderPos().y*tileW;
                x = unit.getInterpolatedRenderPos().x*tileW + 1;

                sprite.setBounds(x, y, w, h);
                // Determine Color
                boolean whiteCountry;
                // The shared white pixel is recoloured per unit. Its alpha is reset to 1 below
                // because the overlays further down leave it at other alphas, such as 0.6, from
                // the previous unit.
                Sprite spriteUnderlay = Assets.whitePixel;
                // In skirmish, the light border goes only to a human-controlled country whose turn
                // it currently is. In other modes, it goes to the country stored as the player's
                // current country.
                if(Settings.isSkirmish){
                    if(Settings.isHumanCountry(unit.getCountry(), gameState.gameWorld.level)) {
                        if (unit.getCountry() == gameState.gameWorld.turnManager.getCurrCountry()) {
                            whiteCountry = true;
                        } else {
                            whiteCountry = false;
                        }
                    } else {
                        whiteCountry = false;
                    }
                } else {
                    if (unit.getCountry() == Settings.playerCurrentCountry) {
                        whiteCountry = true;
                    } else {
                        whiteCountry = false;
                    }
                }
                if(whiteCountry){
                    spriteUnderlay.setColor(Color.LIGHT_GRAY);
                } else {
                    spriteUnderlay.setColor(Color.DARK_GRAY);
                }
                spriteUnderlay.setAlpha(1.f);
                // The underlay is 11x11, starting one pixel left of and below the 9x9 flag, so a
                // one-pixel border shows on every side.
                spriteUnderlay.setBounds(x-1, y-1, 2+w, 2+h);
                spriteUnderlay.draw(batch);
                sprite.draw(batch);                
                // UPDATE MOVE/ATTACKS USED
                if(unit.getCountry() == curTeam){
                    // Only units of the country taking its turn are shaded. They get a 60% black
                    // overlay when attacks, movement points and abilities are all spent. Otherwise
                    // they get a 70% light-grey overlay when only movement is exactly zero. For
                    // example, 0 movement points with 1 attack left takes the grey branch.
                    if(unit.getAttacksPerTurnRemaining() < 1 && unit.getMp() < 1 && !unit.getCanUseAbilities()){
                        sprite = Assets.whitePixel;
                        sprite.setColor(Color.BLACK);
                        sprite.setAlpha(.6f);
                        sprite.setBounds(x, y, w, h);
                        sprite.draw(batch);
                    } else if(unit.getMp() == 0){
                        Sprite spriteGrey = Assets.whitePixel;
                        spriteGrey.setColor(Color.LIGHT_GRAY  );
                        spriteGrey.setAlpha(0.7f);
                        spriteGrey.setBounds(x, y, w, h);
                        spriteGrey.draw(batch);                        
                    }
                }
                // MORALE
                if (unit.getMoraleState() == 1) {
                    // Morale state 1 tints the flag red and morale state 2 tints it white, each at
                    // the pulsing alphaFlag. Because the inspire icon is drawn between them, it
                    // shows above a red tint but under a white one.
                    sprite = Assets.whitePixel;
                    sprite.setColor(Color.RED);
                    sprite.setAlpha(gameState.gameWorld.colour.alphaFlag);
                    sprite.setBounds(x, y, w, h);
                    sprite.draw(batch);
                }
                if (unit.isInspire()) {
                    sprite = Assets.inspireIcon;
                    sprite.setAlpha(gameState.gameWorld.colour.alphaFlag);
                    sprite.setBounds(x, y, w, h);
                    sprite.draw(batch);
                }
                if (unit.getMoraleState() == 2) {
                    sprite = Assets.whitePixel;
                    sprite.setColor(Color.WHITE);
                    sprite.setAlpha(gameState.gameWorld.colour.alphaFlag);
                    sprite.setBounds(x, y, w, h);
                    sprite.draw(batch);
                }
                // CHECK FOR DISORDERED
                if (unit.isRecovering()) {
                    // While a unit is recovering, an opaque green square is drawn only on frames
                    // where disorderAlpha is true, so the flag blinks green.
                    if (gameState.gameWorld.colour.disorderAlpha) {
                        sprite = Assets.whitePixel;
                        sprite.setColor(Color.GREEN);
                        sprite.setBounds(x, y, w, h);
                        sprite.draw(batch);
                    }
                }
            }
        }
        batch.end();

    }

    /**
     * Draws primary victory locations as stars and secondary ones as diamonds, coloured by owner.
     * With renderingPulsatingAlpha false, every marker is drawn at full alpha. With it true, only
     * markers on tiles the current player cannot see are drawn, at the slow pulsing alpha.
     */
    public void renderVc(boolean renderingPulsatingAlpha) {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();
        List<VictoryLocation> victoryLocations = gameState.gameWorld.level.getVictoryLocationsStar();
        int size = victoryLocations.size();
        int i;
        for(i=0;i<size;i++){
            VictoryLocation victoryLocation = victoryLocations.get(i);
            Vector2 pos = victoryLocation.getPos();
            Sprite sprite = Assets.star;
            sprite.setBounds((pos.x-0.5f)*gRender.tileLayer.getTileWidth(), (pos.y-0.5f)*gRender.tileLayer.getTileHeight(), STAR_SIZE, STAR_SIZE);
            int owner = victoryLocation.getOwner();
            // An owner of -1 means no country holds the location, and it is drawn white. Any other
            // value indexes the country colour table.
            if (owner != -1) {
                sprite.setColor(GameJP.COUNTRY.getCountryColour()[owner]);
            } else {
                sprite.setColor(Color.WHITE);
            }
            // Alpha is set after the colour because setColor replaces the alpha along with the
            // RGB.
            sprite.setAlpha(1.f);
            if (renderingPulsatingAlpha) {
                if(gameState.gameWorld.lineOfSightManager.isTileVisibleToCurrentPlayerForRender((int)pos.x, (int)pos.y) == false){
                    sprite.setAlpha(gameState.gameWorld.colour.alphaReallySlow);
                    sprite.draw(batch);
                }
            } else {
                sprite.draw(batch);
            }
        }

        // The same pass for secondary locations, reusing the loop index and size variables.
        victoryLocations = gameState.gameWorld.level.getVictoryLocationsSecondary();
        size = victoryLocations.size();
        for(i=0;i<size;i++){
            VictoryLocation victoryLocation = victoryLocations.get(i);
            Vector2 pos = victoryLocation.getPos();
            Sprite sprite = Assets.diamond;
            sprite.setBounds((pos.x-0.5f)*gRender.tileLayer.getTileWidth(), (pos.y-0.5f)*gRender.tileLayer.getTileHeight(), STAR_SIZE, STAR_SIZE);
            int owner = victoryLocation.getOwner();
            if (owner != -1) {
                sprite.setColor(GameJP.COUNTRY.getCountryColour()[owner]);
            } else {
                sprite.setColor(Color.WHITE);
            }
            sprite.setAlpha(1.f);
            if (renderingPulsatingAlpha) {
                if(gameState.gameWorld.lineOfSightManager.isTileVisibleToCurrentPlayerForRender((int)pos.x, (int)pos.y) == false){
                    sprite.setAlpha(gameState.gameWorld.colour.alphaReallySlow);
                    sprite.draw(batch);
                }
            } else {
                sprite.draw(batch);
            }
        }
        batch.end();
    }

    /**
     * The batch is opened only when a unit is selected. The selection frame blinks with
     * selectedAlpha, while the attack-target tiles are drawn every frame by renderTargetsTiles,
     * which relies on this open batch.
     */
    public void renderUnitTargetTiles() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();

        // SELECTED UNIT
        Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if(unit != null){
            batch.begin();
            Sprite sp = Assets.selected;
            if (gameState.gameWorld.colour.selectedAlpha) {
                // Only the y coordinate is truncated to a whole tile before scaling. x is scaled
                // as it is.
                sp.setBounds(unit.getPosition().x*gRender.tileLayer.getTileWidth(),(int)unit.getPosition().y*gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                sp.draw(batch);
            }
            // TARGETS TILES
            renderTargetsTiles(unit);
            batch.end();
        }
    }

    /**
     * Highlights the selected unit's reachable tiles while it is not firing. One animated frame is
     * moved to each tile in turn.
     */
    public void renderPossibleMoveTiles() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if(unit != null) {
            if(!unit.isFiring) {
                batch.begin();
                // TILES LEFT TO MOVE
                Sprite sp = Assets.possibleMove.getKeyFrame(gameState.getAnimationTimeTile(), 0);
                // Alpha and size are set once, since only the position changes per tile.
                sp.setAlpha(gameState.gameWorld.colour.alphaMoveTiles);
                sp.setSize(gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                ArrayList<Vector2> tileMoveable = unit.getTilesMoveable();
                for(Vector2 tilePos : tileMoveable){
                    sp.setPosition(tilePos.x*gRender.tileLayer.getTileWidth(), tilePos.y*gRender.tileLayer.getTileHeight());
                    sp.draw(batch);
                }
                // Quick-march units also show their rush-range tiles, drawn after and therefore
                // over the normal move tiles.
                if(unit.isQuickMarch()) {
                    sp = Assets.possibleRush.getKeyFrame(gameState.getAnimationTimeTile(), 0);
                    sp.setAlpha(gameState.gameWorld.colour.alphaMoveTiles);
                    sp.setSize(gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                    for(Vector2 tilePos : unit.getTilesMoveableRush()){
                        sp.setPosition(tilePos.x*gRender.tileLayer.getTileWidth(), tilePos.y*gRender.tileLayer.getTileHeight());
                        sp.draw(batch);
                    }
                }
                batch.end();
            }
        }
    }

    public void renderTerrainTileMarkers() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        // SELECTED TILE ONLY
        if (gameState.gameWorld.unitSelectionLogic.isTileSelected()) {
            // The selected-terrain frame appears only on frames where selectedAlpha is true, and
            // the batch is opened only then.
            Vector2 v = gameState.gameWorld.unitSelectionLogic.getSelectedTile();
            if (gameState.gameWorld.colour.selectedAlpha) {
                batch.begin();
                Sprite sp = Assets.selectedTerrain;
                sp.setBounds(v.x*gRender.tileLayer.getTileWidth(),(int)v.y*gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                sp.draw(batch);
                batch.end();
            }
        }
    }

    /**
     * Speech bubbles show only during a human turn and only over living units of the country
     * taking its turn. Bubble codes 1 to 11 each pick a sprite, and any other code draws nothing.
     * The batch is not opened here because renderSpeechBubble opens and closes it for every
     * bubble.
     */
    public void renderSpeeches() {
        if(gameState.gameWorld.getTurnManager().isHumanTurn()){
            Batch batch = gameState.gameWorld.tileRenderer.getBatch();
            int curTeam = gameState.gameWorld.getTurnManager().getCurrCountry();
            List<Unit> units = gameState.gameWorld.level.getUnits();

            int numUnits = units.size();

            for (int i = 0; i < numUnits; i++) {
                Unit unit = units.get(i);
                if(unit.getCountry() == curTeam && !unit.isDead()) {
                    if (unit.getSpeechBubble() == 1) {
                        renderSpeechBubble(batch, unit, Assets.speechBubbleEnemySpotted);
                    } else if (unit.getSpeechBubble() == 2){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleCharge);
                    } else if (unit.getSpeechBubble() == 3){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleRally);
                    } else if (unit.getSpeechBubble() == 4){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleRallyFail);
                    } else if (unit.getSpeechBubble() == 5){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleChargeSuccess);
                    } else if (unit.getSpeechBubble() == 6){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleChargeFail);
                    }

                    else if (unit.getSpeechBubble() == 7){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleRushDisorder);
                    } else if (unit.getSpeechBubble() == 8){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleNightDisorder);
                    } else if (unit.getSpeechBubble() == 9){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleDamageDisorder);
                    } else if(unit.getSpeechBubble() == 10){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleJustRouted);
                    } else if(unit.getSpeechBubble() == 11){
                        renderSpeechBubble(batch, unit, Assets.speechBubbleInspire);
                    }                
                }
                if(!unit.isDead()) {
                }
            }            
        }
    }

    /**
     * Places the bubble at the sprite's own size, 0.75 tile above and 2 tiles left of the unit's
     * position. For example, a unit at (5,4) with 32-pixel tiles gets x = 96 and y = 152. This
     * opens and closes the batch itself, so the batch must not already be begun.
     */
    void renderSpeechBubble(Batch batch, Unit unit, Sprite sp) {
        batch.begin();
        float y = (unit.getInterpolatedRenderPos().y+.75f)*gRender.tileLayer.getTileHeight();
        float x = (unit.getInterpolatedRenderPos().x-2f)*gRender.tileLayer.getTileWidth();
        sp.setBounds(x, y, sp.getWidth(), sp.getHeight());
        sp.draw(batch);
        batch.end();
    }

    /**
     * Draws aircraft units (main type 5) that are alive and visible, using the ship animation
     * clock, plus gun smoke while they fire.
     */
    public void renderUnitsAir() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        float y;
        batch.begin();
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int numUnits = units.size();
        for (int i = 0; i < numUnits; i++) {
            Unit unit = units.get(i);
            // main type 5: aircraft
            if(unit.getMainType() == 5 || unit.getMainType() == 5){
                // The soldier sprite is given bounds only to compute the unit's pixel position.
                // The aircraft frame then takes that x and y at its own natural size.
                if (!unit.isDead() && gameState.gameWorld.lineOfSightManager.isUnitVisibleToCurrentPlayerForRender(unit)) {
                    boolean isFiring = unit.isFiring;
                    Sprite sp = unit.getUnitSoldierSprite(gameState.getStateTime());
                    y = unit.getInterpolatedRenderPos().y * gRender.tileLayer.getTileHeight();
                    sp.setBounds(unit.getInterpolatedRenderPos().x * gRender.tileLayer.getTileWidth(), y, spWidth*SPRITE_TO_TILE_SCALE, spHeight*SPRITE_TO_TILE_SCALE);
                    Sprite spriteAircraft = unit.getUnitSpriteAnimatedBig(gameState.getAnimationTimeShip());
                    spriteAircraft.setBounds(sp.getX(), sp.getY(), spriteAircraft.getWidth(), spriteAircraft.getHeight());
				    spriteAircraft.draw(batch);
                    if(isFiring) renderGunSmoke(unit, spriteAircraft);
                }
            }
        }
        batch.end();


    }

    /**
     * For each living, visible unit, works out how many figures its hit points allow, picks a
     * sprite and a per-type size, and then draws one of four layouts. Artillery gets a crew row
     * plus its gun, main types 3, 4 and 6 get a single large sprite, and aircraft are skipped.
     * Other types get an infantry or cavalry formation that depends on facing. An inspiring leader
     * is drawn last, at the position the formation left in sp.
     */
    public void renderUnits() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        float y;
        batch.begin();
        float tileW = gRender.tileLayer.getTileWidth();
        float tileH = gRender.tileLayer.getTileHeight();
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int numUnits = units.size();
        for (int i = 0; i < numUnits; i++) {
            Unit unit = units.get(i);
            if (!unit.isDead() && gameState.gameWorld.lineOfSightManager.isUnitVisibleToCurrentPlayerForRender(unit)) {
                int numSpritesToDisplay, numSpritesToDisplayMax;
                // With no positive hit points, no figures are drawn, though the big sprites for
                // artillery, ships and side-view units are still drawn.
                if(unit.getHp()<1){ // no soldiers to draw when hp is not positive
                    numSpritesToDisplay = 0;
                    numSpritesToDisplayMax = 0;
                } else {
                    // Each figure stands for up to hpPerSprite hit points, rounded up. For
                    // example, hp 45 with 10 per sprite gives 5 figures, and start hp 60 gives a
                    // maximum of 6. hpPerSprite must be positive for these counts to make sense.
                    numSpritesToDisplay = (int) Math.ceil(((float) unit.getHp() / (float) unit.getHpPerSprite()));
                    numSpritesToDisplayMax = (int) Math.ceil(((float) unit.getStartHp() / (float) unit.getHpPerSprite()));
                }

                // Falls back from the soldier sprite to the animated big sprite and then to the
                // static big sprite, so types without soldier figures still get a sprite whose
                // bounds locate the unit.
                Sprite sp = unit.getUnitSoldierSprite(gameState.getStateTime());
                if(sp == null){
                   sp = unit.getUnitSpriteAnimatedBig(gameState.getStateTime());
                }
                if(sp == null){
                    sp = unit.getUnitSpriteBig();
                }
                Sprite infantryWeaponSprite = unit.getInfantryWeaponSprite();
                int formation = unit.getFormation();
                boolean isFiring = unit.isFiring;

                // main types: 0 infantry, 1 cavalry, 2 artillery, 3/4 big units and ships, 5 aircraft, 6 cavalry side view
                switch (unit.getMainType()) {
                    // Main types 2, 3 and 6 share the 32x32 size. Any type without its own case,
                    // including aircraft, gets the infantry size.
                    case 0:
                        spWidth = SPRITE_INFANTRY_WIDTH;
                        spHeight = SPRITE_INFANTRY_HEIGHT;
                        break;
                    case 1:
                        spWidth = SPRITE_CAVALRY_WIDTH;
                        spHeight = SPRITE_CAVALRY_HEIGHT;
                        break;
                    case 2:
                        spWidth = SPRITE_ARTILLERY_WIDTH;
                        spHeight = SPRITE_ARTILLERY_HEIGHT;
                        break;
                    case 3:
                        spWidth = SPRITE_ARTILLERY_WIDTH;
                        spHeight = SPRITE_ARTILLERY_HEIGHT;
                        break;
                    case 4:
                        spWidth = SPRITE_SHIP_WIDTH;
                        spHeight = SPRITE_SHIP_HEIGHT;
                        break;
                    case 6:
                        spWidth = SPRITE_ARTILLERY_WIDTH;
                        spHeight = SPRITE_ARTILLERY_HEIGHT;
                        break;
                    default:
                        spWidth = SPRITE_INFANTRY_WIDTH;
                        spHeight = SPRITE_INFANTRY_HEIGHT;

                        break;
                }

                // Base bounds sit at the unit's tile origin. Every layout below offsets from sp's
                // x and y, so this must run first.
                y = unit.getInterpolatedRenderPos().y * tileH;
                sp.setBounds(unit.getInterpolatedRenderPos().x * tileW, y, spWidth*SPRITE_TO_TILE_SCALE, spHeight*SPRITE_TO_TILE_SCALE);
                // ARTILLERY ONLY
                if(unit.getMainType() == 2) {
                    // Artillery crew are 5x14 figures placed from the tile's top-right corner and
                    // stepping 6 pixels left per figure. With 32-pixel tiles, the first is at
                    // x+26, y+17 and the second at x+20. The gun is drawn last at its natural
                    // size, so it covers the crew.
                    Sprite spArt = unit.getUnitSpriteBig();
                    spArt.setBounds(sp.getX(), sp.getY(), spArt.getWidth(), spArt.getHeight());
                    float artManX = sp.getX() + gameState.gameWorld.tileHelper.getTileWidth() - 5 - 1;
                    float artManY = sp.getY() + gameState.gameWorld.tileHelper.getTileHeight() - 14 - 1;
                    float artManW = 5;
                    float artManH = 14;
                    for(int j=0;j<numSpritesToDisplay;j++){
                        sp.setBounds(artManX-(j*6), artManY, artManW, artManH);
                        drawUnitShadow(sp.getX(), sp.getY());
                        sp.draw(batch);
                        infantryWeaponSprite.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                        infantryWeaponSprite.draw(batch);
                    }
                    spArt.draw(batch);
                    if(isFiring) renderGunSmoke(unit, spArt);
                } else if(unit.getMainType() == 6) {
                    // Side-view units (type 6) draw one big sprite at its natural size from the
                    // tile origin.
                    Sprite spArt = unit.getUnitSpriteBig();
                    spArt.setBounds(sp.getX(), sp.getY(), spArt.getWidth(), spArt.getHeight());
                    spArt.draw(batch);
                    if(isFiring) renderGunSmoke(unit, spArt);
                } else if(unit.getMainType() == 3 || unit.getMainType() == 4){
                    Sprite spShip = unit.getUnitSpriteAnimatedBig(gameState.getAnimationTimeShip());
                    spShip.setBounds(sp.getX(), sp.getY(), spShip.getWidth(), spShip.getHeight());
                    spShip.draw(batch);
                    if(isFiring) renderGunSmoke(unit, spShip);
                } else if(unit.getMainType() == 5 || unit.getMainType() == 5){
                    // Aircraft are drawn in renderUnitsAir.
                } else {
                    // CALCULATE FACING
                    if(unit.getFacing() != 0 && unit.getFacing() != 3) {
                        // HORIZONTAL LINES
                        float h = UNIT_HEIGHT_INITIAL_INCREASE_WHEN_INF_SIDEWAYS + sp.getHeight() + (UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS * numSpritesToDisplay - UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS);
                        // Facing other than 0 or 3 stacks figures in a column. It is vertically
                        // centred from h, the total stack height. For example, height 14, 3
                        // figures and 32-pixel tiles give h = 28.4 and a start of y+17.1, plus 4.8
                        // to y+21.9. Each loop step first subtracts 4.8, so the figures are drawn
                        // at y+17.1, y+12.3 and y+7.5.
                        float topY = sp.getY() + tileH - sp.getHeight();
                        float centeredY = topY - (tileH - h) / 2f;
                        sp.setY(0.9f+centeredY);

                        // Infantry start at the tile's centre line, while other types are centred
                        // on it by half their sprite width.
                        if(unit.getMainType() == 0) {
                            sp.setX(sp.getX() + tileW/2);
                        } else {
                            sp.setX(sp.getX() + tileW/2 - sp.getWidth() / 2f);
                        }
                        sp.setY(sp.getY() + UNIT_HEIGHT_INITIAL_INCREASE_WHEN_INF_SIDEWAYS);
                        for(int j=0;j<numSpritesToDisplay;j++) {
                            sp.setY(sp.getY() - UNIT_HEIGHT_INCREASE_WHEN_INF_SIDEWAYS);
                            // Each infantry step draws two figures, one a sprite-width left of the
                            // other, so a sideways infantry column is two figures wide.
                            if(unit.getMainType() == 0) {
                                sp.setX(sp.getX() - sp.getWidth());
                                sp.draw(batch);
                                sp.setX(sp.getX() + sp.getWidth());
                            }                            
                            sp.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                            sp.draw(batch);
                        }
                    } else {
                        // WIDTH
                        float bufferX = 0;
                        // Facing 0 or 3 draws a horizontal row. The gap after each figure depends
                        // on formation: formation 1 gets 4 pixels, formation 2 gets 2 (4 for
                        // cavalry), and any other formation gets 0.
                        float leftx = sp.getX();

                        if (formation == 2) {
                            bufferX = 2;
                            if(unit.getMainType() == 1) {
                                bufferX = 4;
                            }
                        } else if (formation == 1) {
                            bufferX = 4;
                        }
                        float spriteWSpace = sp.getWidth() + bufferX;
                        float unitWSpace = spriteWSpace * numSpritesToDisplay;

                        // Centres the row on the tile. For example, 4 infantry figures in
                        // formation 1 on a 32-pixel tile take 4 x 9 = 36 pixels, so x moves by
                        // (32-36)/2 = -2.
                        float rightx = sp.getX() + (tileW - unitWSpace);
                        sp.setX(leftx + ((rightx - leftx) / 2f));
                        // Nudge so the formation looks centred.
                        if(unit.getMainType() == 1) {
                            // Fixed pixel nudges applied after centring: cavalry in formation 1
                            // moves 2 pixels right, and any other type in formation 2 moves 1
                            // pixel left.
                            if (formation == 1) {
                                sp.setX(sp.getX() + 2);
                            }
                        } else if (formation == 2){
                            sp.setX(sp.getX() - 1);
                        }

                        // An inspired unit below full strength shifts half a figure left. Its loop
                        // below also stops before the last figure, so the leader drawn afterwards
                        // takes that slot.
                        if (unit.isInspire() && numSpritesToDisplay != numSpritesToDisplayMax) sp.setX(sp.getX() - sp.getWidth() / 2f);
                        if (gameState.gameWorld.level.getScale() == 1 && formation == 1 && unit.getMainType() == 0)
                            sp.setX(sp.getX() + 2);

                        // HEIGHT
                        if (gameState.gameWorld.level.getScale() == 1) {
                            // At level scale 1, the row is lifted 2 pixels.
                            sp.setY(sp.getY() + 2);
                        }
                        // Simplifies to adding (tileW - sprite height) / 2. For example, a
                        // 14-pixel figure on a 32-pixel tile moves up 9 pixels.
                        sp.setY(sp.getY() + ((sp.getY() + (tileW - sp.getHeight()) - sp.getY()) / 2f));

                        // Each pass draws the shadow, the weapon overlay and then the figure, adds
                        // smoke if firing, and moves x right by one figure plus gap. When the loop
                        // ends, sp sits one slot past the last figure drawn.
                        for (int j = 0; j < numSpritesToDisplay; j++) {
                            if (unit.isInspire() && j == numSpritesToDisplay - 1 && numSpritesToDisplay != numSpritesToDisplayMax)
                                break; // break before last.

                            // BG Inf front line in larger scale
                            float BACK_RANK_CHANGE_Y = 5;
                            // At level scales other than 1, infantry get a back-rank figure offset
                            // up and right: 6 up and 4 right in formation 1, otherwise 5 up and 1
                            // right. It is drawn before the front figure so the front one overlaps
                            // it, and the offset is then undone.
                            if (unit.getMainType() == 0 && gameState.gameWorld.level.getScale() != 1) {
                                if (formation == 1) {
                                    BACK_RANK_CHANGE_Y = 6;
                                }
                                float BACK_RANK_CHANGE_X = 1;
                                if (formation == 1) {
                                    BACK_RANK_CHANGE_X = 4;
                                }
                                sp.setY(sp.getY() + BACK_RANK_CHANGE_Y);
                                sp.setX(sp.getX() + BACK_RANK_CHANGE_X);
                                sp.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                                drawUnitShadow(sp.getX(), sp.getY());
                                sp.draw(batch);
                                infantryWeaponSprite.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                                infantryWeaponSprite.draw(batch);
                                sp.setY(sp.getY() - BACK_RANK_CHANGE_Y);
                                sp.setX(sp.getX() - BACK_RANK_CHANGE_X);
                            }

                            // Cavalry shadows sit one pixel further right than infantry shadows.
                            if (unit.getMainType() == 1) {
                                drawUnitShadow(sp.getX()+1, sp.getY());
                            } else {
                                drawUnitShadow(sp.getX(), sp.getY());
                            }

                            // In the front rank, the weapon overlay is drawn before the figure, so
                            // the figure's pixels cover it.
                            infantryWeaponSprite.setBounds(sp.getX(), sp.getY(), sp.getWidth(), sp.getHeight());
                            infantryWeaponSprite.draw(batch);

                            // Positions and sizes are truncated to whole pixels before the figure
                            // is drawn. The truncated values carry into the next step's x.
                            sp.setBounds((int) sp.getX(), (int) sp.getY(), (int) sp.getWidth(), (int) sp.getHeight());
                            sp.draw(batch);

                            // Each figure gets its own gun smoke, anchored to that figure's
                            // position.
                            if(isFiring) renderGunSmoke(unit, sp);

                            sp.setX(sp.getX() + spriteWSpace);
                        }
                    }
                }

                // RENDER LEADER
                if(unit.isInspire() && (unit.getMainType() == 1 || unit.getMainType() == 0)){
                    // The leader frame is indexed by the unit's country. It takes sp's final
                    // position, which is the lowest step of a sideways column or the slot after
                    // (or replacing) the last figure of a row. Its shadow goes down before the
                    // leader itself.
                    Sprite spLeader = Assets.leaderSprite[unit.getCountry()].getKeyFrame(gameState.getStateTime(), 0);
                    if (unit.getMainType() == 1) {
                        spLeader.setBounds(sp.getX()+1, sp.getY(), spLeader.getRegionWidth(), spLeader.getRegionHeight());
                    } else {
                        spLeader.setBounds(sp.getX(), sp.getY(), spLeader.getRegionWidth(), spLeader.getRegionHeight());
                    }
                    if (unit.getMainType() == 1) {
                        drawUnitShadow(sp.getX()+1, sp.getY());
                    } else {
                        drawUnitShadow(sp.getX(), sp.getY());
                    }

                    spLeader.draw(batch);
                }

            }
        }
        batch.end();

    }
    /**
     * Draws into the already-begun batch. The shadow's vertical middle sits on the given y, using
     * integer division of the region height: a 5-pixel region is shifted down 2 pixels. The
     * coordinates are truncated to whole pixels.
     */
    private void drawUnitShadow(float x, float y){
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        Sprite shadow = Assets.unitShadow;

        shadow.setBounds((int)x, (int) y-shadow.getRegionHeight()/2, shadow.getRegionWidth(), shadow.getRegionHeight());
        shadow.draw(batch);
    }

    /**
     * Expects the caller to have begun the batch. Nothing is drawn while the unit fires. Target
     * tiles use the move-tile alpha plus 0.3, so they stand out against the move highlights.
     */
    void renderTargetsTiles(Unit unit) {
        if(!unit.isFiring) {
            Batch batch = gameState.gameWorld.tileRenderer.getBatch();
            Sprite sp = Assets.possibleAttack.getKeyFrame(gameState.getAnimationTimeTile(), 0);
            sp.setAlpha(gameState.gameWorld.colour.alphaMoveTiles + 0.3f);
            for (Vector2 targetLocation : unit.getTargetLocations()) {
                sp.setBounds(targetLocation.x * gRender.tileLayer.getTileWidth(), (int) targetLocation.y * gRender.tileLayer.getTileHeight(), gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
                sp.draw(batch);
            }
        }
    }

    /**
     * Draws one smoke puff into the begun batch, with the frame chosen by the unit's time spent
     * firing, at 70% alpha.
     */
    public void renderGunSmoke(Unit unit, Sprite sp) {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();

        // Artillery and type 3 units get smoke 5 pixels taller and 4 wider than the region. All
        // other types get 1 pixel more in each direction.
        Sprite gunSmoke = Assets.gunSmoke.getKeyFrame(unit.timeFireing, 1);
        gunSmoke.setAlpha(0.7f);

        float gunSmokeH;
        float gunSmokeW;

        // larger smoke for artillery and big units
        if (unit.getMainType() == 2 || unit.getMainType() == 3) {
            gunSmokeH = gunSmoke.getRegionHeight() + 5;
            gunSmokeW = gunSmoke.getRegionWidth() + 4;
        } else {
            gunSmokeH = gunSmoke.getRegionHeight() + 1;
            gunSmokeW = gunSmoke.getRegionWidth() + 1;
        }

        // Each unit type supplies its own pixel offset from the anchor sprite's corner. The
        // anchor's coordinates are truncated and the offset is then added as it is.
        Vector2 gunSmokePosition = UnitTypeXml.getGunSmokeFromType(unit.getType());
        // Whole-pixel position and size.
        gunSmoke.setBounds((int)sp.getX() + gunSmokePosition.x, (int)sp.getY() + gunSmokePosition.y, (int) gunSmokeW, (int) gunSmokeH);
        gunSmoke.draw(batch);
    }


    /**
     * A value of -1 in recentCas or recentRec means nothing to show, so a value of 0 still shows
     * "-0" or "+0". A living unit can show a red loss number and a green recovery number at the
     * same time.
     */
    public void renderRecentRecoveredOrCasualties() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();
        List<Unit> units = gameState.gameWorld.level.getUnits();

        int numUnits = units.size();

        for (int i = 0; i < numUnits; i++) {
            Unit unit = units.get(i);
            if(unit.recentCas > -1 && !unit.isDead()){
                renderRecentRecoveredOrCasualtiesForUnit(batch, unit, unit.timeCas, "-" + unit.recentCas, 1.f, 0.2f, 0.2f);
            }
            if(unit.recentRec > -1 && !unit.isDead()){
                renderRecentRecoveredOrCasualtiesForUnit(batch, unit, unit.timeRec, "+" + unit.recentRec, 0.f, 1.f, 0.f);
            }
        }
        batch.end();
    }

    /**
     * Draws the text into the begun batch. It rises one tile per 80 units of time: at time 40 it
     * is half a tile up. It fades in over the first 20% and out over the last 20% of the casualty
     * display time. The shared font keeps the colour set here after the call.
     */
    public void renderRecentRecoveredOrCasualtiesForUnit(Batch batch, Unit unit, float time, String string, float r, float g, float b) {
        // CASUALTY / RECOVERED
        layout.setText(Assets.fontGameWorld, string);
        float posX;
        float posY;

        float speed = 80;
        posX = unit.getInterpolatedRenderPos().x;
        posY = unit.getInterpolatedRenderPos().y + (time / speed);

        // Fade in and fade out by changing the alpha.
        AttackLogic attackLogic = gameState.gameWorld.attackLogic;
        float alpha = 1;
        float totalShowTime = attackLogic.casualtiesNumbersShowTime();
        // This works out to 20% of the total display time. For example, with a total of 100 the
        // window is 20, so time 10 gives alpha 0.5 and time 90 gives alpha 0.5.
        float twentyPercentTotalCasTime = (totalShowTime - (totalShowTime * 0.8f));
        if(time < twentyPercentTotalCasTime){
            alpha = time / twentyPercentTotalCasTime;
        } else if(totalShowTime - time < twentyPercentTotalCasTime){
            alpha = (totalShowTime - time) / twentyPercentTotalCasTime;
        }

        Assets.fontGameWorld.setColor(r, g, b, alpha);
        // The text is centred horizontally on the unit's tile using the measured layout width. Its
        // y is one tile above the unit's origin plus the rise.
        Assets.fontGameWorld.draw(batch, string, ((posX*gRender.tileLayer.getTileWidth()) + gRender.tileLayer.getTileWidth()/2f - (layout.width / 2f)), (1+posY) * gRender.tileLayer.getTileHeight());
    }

    /**
     * Draws the country flag over each visible reinforcement unit. It scans first so the batch is
     * opened and blending switched only when at least one reinforcement exists.
     */
    public void renderReinforcementTiles() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        // FIRST CHECK IF REINFORCMENET!
        boolean reinforcements = false;
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int numUnits = units.size();
        for (int i = 0; i < numUnits; i++) {
            Unit unit = units.get(i);
            if(unit.isReinforcements()){
                reinforcements = true;
                break;
            }
        }
        if(reinforcements){
            // Blending is turned off so the flags draw opaque. It is switched back on before the
            // batch ends so later passes blend normally.
            batch.disableBlending();
            batch.begin();
            for (int i = 0; i < numUnits; i++) {
                Unit unit = units.get(i);
                if(unit.isReinforcements() && gameState.gameWorld.lineOfSightManager.isUnitVisibleToCurrentPlayerForRender(unit)){
                    Sprite sp = GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[unit.getCountry()]);
                    // The flag is inset 8 pixels on every side. On a 32-pixel tile that gives a
                    // 16x16 flag at x+8, y+8.
                    float x = unit.getPosition().x*gRender.tileLayer.getTileWidth()+8;
                    float y = unit.getPosition().y*gRender.tileLayer.getTileHeight()+8;
                    float w = gRender.tileLayer.getTileWidth() - 16;
                    float h = gRender.tileLayer.getTileHeight() - 16;
                    sp.setBounds(x, y, w, h);
                    sp.draw(batch);
                }
            }
            batch.enableBlending();
            batch.end();
        }
    }

    /**
     * Draws fog sprites that the line-of-sight manager has already positioned and tinted, so only
     * drawing happens here.
     */
    public void renderOutOfSightTiles() {
        GameWorld gw = gameState.gameWorld;
        Batch batch = gw.tileRenderer.getBatch();
        batch.begin();
        for(TileLosSprite tileLosSprite : gw.lineOfSightManager.getOutOfSightTileList()){
            tileLosSprite.getSprite().draw(batch);
        }
        batch.end();

    }

    /**
     * Computes fog per tile on every call and draws one dark-grey square per tile at an alpha set
     * by who can see it.
     */
    public void renderOutOfSightTilesOLD(){
        GameWorld gw = gameState.gameWorld;
        Batch batch = gw.tileRenderer.getBatch();
        boolean tileSeletionMode = false;
        batch.begin();
        Sprite sp = Assets.whitePixel;
        sp.setColor(Color.DARK_GRAY);
        sp.setSize(gRender.tileLayer.getTileWidth(), gRender.tileLayer.getTileHeight());
        boolean countryCanSeeTile;
        boolean selectedCanSeeTile;
        int numTilesUp = gRender.tileLayer.getHeight();
        int numTilesAcross = gRender.tileLayer.getWidth();
        // Visits every tile of the tile layer, column by column.
        for(int x=0;x<numTilesAcross;x++){
            for(int y=0;y<numTilesUp;y++){
                countryCanSeeTile = true;
                if(gw.lineOfSightManager.isTileVisibleToCurrentPlayerForRender(x, y) == false){
                    countryCanSeeTile = false;
                }
                selectedCanSeeTile = true;
                // A selected unit limits visibility to what that unit sees. A selected tile with
                // no selected unit limits it to what is visible from that tile. With no selection,
                // only the country's own visibility counts.
                if(gw.unitSelectionLogic.isUnitSelected()){
                    selectedCanSeeTile = false;
                    if(gw.lineOfSightManager.isTileVisibleToCurrentPlayerUnitForRender(gw.unitSelectionLogic.getSelectedUnit(), x, y) == true){
                        selectedCanSeeTile = true;
                    }
                } else if(gw.unitSelectionLogic.isTileSelected()){
                    // Once set, this stays true for the rest of the pass. Only visibility from the
                    // selected tile then decides each tile's alpha.
                    tileSeletionMode = true;
                    selectedCanSeeTile = false;
                    if(gw.lineOfSightManager.isTileVisibleToTile((int)gw.unitSelectionLogic.getSelectedTile().x, (int)gw.unitSelectionLogic.getSelectedTile().y, x, y)){
                        selectedCanSeeTile = true;
                    }
                }

                // In tile-selection mode, tiles seen from the selected tile are clear and all
                // others get 0.7. Otherwise, a tile the country cannot see gets 0.85, one it sees
                // that the selection does not gets 0.7, and one both see is clear.
                if(tileSeletionMode){
                    if(selectedCanSeeTile){
                        sp.setAlpha(0);
                    } else {
                        sp.setAlpha(0.7f);
                    }
                } else {
                    if (countryCanSeeTile && selectedCanSeeTile) {
                        // VISIBLE TO ALL: 0 alpha
                        sp.setAlpha(0);
                    } else if (countryCanSeeTile && !selectedCanSeeTile) {
                        // VISIBLE TO CURRENT COUNTRY BUT NOT TO SELECTED UNIT / TILE.
                        sp.setAlpha(0.7f);
                    } else if (!countryCanSeeTile) {
                        // NOT VISIBLE TO CURRENT COUNTRY.
                            sp.setAlpha(0.85f);

                    }
                }

                // Don't render if no alpha set.
                if(sp.getColor().a > 0) {
                    // Tiles left at alpha 0 are skipped rather than drawn transparent.
                    sp.setPosition(x * gRender.tileLayer.getTileWidth(), y * gRender.tileLayer.getTileHeight());
                    sp.draw(batch);
                }

            }
        }
        batch.end();
    }

    /**
     * Draws dead-soldier decorations regardless of line of sight. Each one sits at its tile origin
     * plus a pixel offset within the tile.
     */
    public void renderCasultryTiles() {
        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();
        float tileW = gRender.tileLayer.getTileWidth();
        float tileH = gRender.tileLayer.getTileHeight();
        // renders dead soldiers
        for (CasualtyTile casualtyTile : gameState.gameWorld.casualtryTiles) {
            // The unit list is passed so the casualty tile can choose its sprite.
            Sprite sp = casualtyTile.getSprite(gameState.gameWorld.level.getUnits());
            sp.setBounds((casualtyTile.getTile().x) * tileW + casualtyTile.getPosWithinTile().x, (casualtyTile.getTile().y)*tileH + casualtyTile.getPosWithinTile().y, sp.getWidth(), sp.getHeight());
            sp.draw(batch);
        }
        batch.end();
    }

    public void renderTrenchTiles(boolean frontOfTile) {
        // Skips opening the batch when there are no trenches.
        if(gameState.gameWorld.trenchTiles.size() != 0) {
            Batch batch = gameState.gameWorld.tileRenderer.getBatch();
            batch.begin();
            List<TrenchTile> trenchList = gameState.gameWorld.trenchTiles;
            int size = trenchList.size();
            for (int i = 0; i < size; i++) {
                TrenchTile trenchTile = trenchList.get(i);
                // Only trenches with a level above 0 that sit on tiles the current player can see
                // are drawn.
                if (trenchTile.getLevel() > 0) {
                    // THIS LOGIC CHECKS IF CURRENT TEAM CAN SEE TILE
                    if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCurrentPlayerForRender((int)trenchTile.getTile().x, (int)trenchTile.getTile().y)) {
                        Sprite sp;
                        // frontOfTile selects between the trench's front and back sprite, so the
                        // two parts can be drawn in separate passes.
                        if(frontOfTile){
                            sp = trenchTile.getSpriteFront();
                        } else {
                            sp = trenchTile.getSpriteBack();
                        }
                        sp.setBounds(trenchTile.getTile().x * gRender.tileLayer.getTileWidth(), trenchTile.getTile().y * gRender.tileLayer.getTileHeight(), sp.getWidth(), sp.getHeight());
                        sp.draw(batch);
                    }
                }
            }
            batch.end();
        }
    }

    /**
     * Draws breach markers regardless of line of sight, and skips opening the batch when the list
     * is empty.
     */
    public void renderBreachTiles() {
        if(gameState.gameWorld.breachTiles.size() != 0) {
            Batch batch = gameState.gameWorld.tileRenderer.getBatch();
            batch.begin();
            List<BreachTile> breachList = gameState.gameWorld.breachTiles;
            int size = breachList.size();
            for (int i = 0; i < size; i++) {
                BreachTile breachTile = breachList.get(i);
                if ((int) breachTile.getLevel() > 0) {
                    // The level, truncated to an int, gives the number of breach sprites. They are
                    // spaced 10 pixels apart, starting 4 pixels left of the tile: level 2.7 draws
                    // 2 sprites at x-4 and x+6.
                    for (int b = 0; b < (int) breachTile.getLevel(); b++) {
                        Sprite sp = Assets.breach.getKeyFrame(gameState.getStateTime(), 0);
                        sp.setBounds(breachTile.getTile().x * gRender.tileLayer.getTileWidth() + b * 10 - 4, breachTile.getTile().y * gRender.tileLayer.getTileHeight(), sp.getWidth(), sp.getHeight());
                        sp.draw(batch);
                    }
                }
            }
            batch.end();
        }
    }


    /**
     * Blends linearly from the previous to the current position by the interpolation factor.
     */
    public float interpolate(float lastPos, float nowPos){
        // No interpolation if message box up.
        if(useInterpolationInGame && gameState.getStateManager().isMessageBoxActive() == false) {
            // For example, interpolation 0.25 with lastPos 2 and nowPos 4 gives 0.75*2 + 0.25*4 =
            // 2.5.
            float ret = (float) ((1.0 - interpolation) * lastPos + (interpolation * nowPos));
            return ret;
        } else {
            // While interpolation is off or a message box is active, the current position is
            // returned, so motion is not blended.
            return nowPos;
        }
    }

    /**
     * Negative values are clamped to 0. Values above 1 are stored as given, and interpolate then
     * gives a result past nowPos.
     */
    public void setInterpolation(double value){
        if(value < 0){
            value = 0;
        }
        interpolation = value;
    }
}
