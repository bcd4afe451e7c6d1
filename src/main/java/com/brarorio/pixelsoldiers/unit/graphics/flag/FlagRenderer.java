/*
 * Draws every unit's flag in two passes, one for units with a standard bearer and one for units
 * without, each wrapped in a single batch begin/end. For each living unit that line of sight lets
 * the current player see, it first computes the flag bounds and alpha into its own shared fields.
 * It then has the border, flag sprite and overlay helpers draw, and all three read those fields
 * back through their reference to this renderer. The fields are overwritten for every unit, so a
 * helper must be called only after both setup steps for that same unit.
 */
package com.brarorio.pixelsoldiers.unit.graphics.flag;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.datatypes.Bounds;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Hq;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.FlagSpriteContainer;

import java.util.List;

public class FlagRenderer {

    /**
     * Pixels added to the flag's y when leader flags are raised and a leader is attached.
     */
    private static final int PIXELS_TO_RAISE_LEADER_FLAG = 2;

    /**
     * Package-private so the helpers can read the batch and alpha set here for the unit being
     * drawn.
     */
    Batch batch;
    float spriteFlagAndUnderlayAlpha;

    GameState gameState;

    /**
     * Flag rectangle used by the flag sprite and overlay, and underlay rectangle used by the
     * border, both rewritten per unit.
     */
    Bounds bounds;
    Bounds boundsUnderlay;

    private FlagRendererOverlay flagRendererOverlay;
    private FlagRendererFlagSprite flagRendererFlagSprite;
    private FlagRendererBorder flagRendererBorder;

    public FlagRenderer(GameState gameState) {
        this.gameState = gameState;
        bounds = new Bounds();
        boundsUnderlay = new Bounds();

        flagRendererOverlay = new FlagRendererOverlay(this);
        flagRendererFlagSprite = new FlagRendererFlagSprite(this);
        flagRendererBorder = new FlagRendererBorder(this);
    }

    public void renderStandardBearerFlags(){
        renderFlags(true);
    }

    public void renderOtherFlags(){
        renderFlags(false);
    }

    private void renderFlags(boolean hasStandardBearer) {
        // The batch is taken from the tile renderer on every pass, and it stays open for the whole
        // loop so all flags of one pass share one begin/end.
        batch = gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for(int i=0; i < units.size(); i++){
            Unit unit = units.get(i);
            // Keeps only units whose standard-bearer status matches the pass, so each unit is
            // drawn in exactly one of the two passes.
            if (unit.sprites.isHasStandardBearer() != hasStandardBearer){
                continue;
            }
            if(!isShouldRenderThisUnitFlag(unit)){
                continue;
            }
            renderUnitFlagAndOverlay(unit);
        }
        batch.end();
    }

    private boolean isShouldRenderThisUnitFlag(Unit unit){
        if(unit.isDead()){
            return false;
        }
        if(!gameState.gameWorld.lineOfSightManager.isShouldRenderThisUnitForCurrentPlayer(unit)){
            return false;
        }
        return true;
    }

    private void renderUnitFlagAndOverlay(Unit unit){
        setupSpriteBounds(unit);
        setupFlagAndUnderlayAlpha(unit);

        // The border is drawn first so the flag covers all of it except a one-pixel ring. The
        // overlay comes last so its tints sit on top of the flag.
        flagRendererBorder.render(unit);
        flagRendererFlagSprite.render(unit);
        flagRendererOverlay.render(unit);
    }

    private void setupSpriteBounds(Unit unit){
        FlagSpriteContainer flag = unit.sprites.getFlag();

        Sprite sprite = flag.getSprite();
        float tilePixelWidth = gameState.gameStateRender.getTilePixelWidth();
        float tilePixelHeight = gameState.gameStateRender.getTilePixelHeight();
        float spriteWidth = sprite.getRegionWidth();
        float spriteHeight = sprite.getRegionHeight();

        float flagX = flag.getFlagX(tilePixelWidth);
        float flagY = flag.getFlagY(tilePixelHeight);
        if(isShouldRaiseFlagForUnit(unit)){
            flagY += PIXELS_TO_RAISE_LEADER_FLAG;
        }

        bounds.setBounds(flagX, flagY, spriteWidth, spriteHeight);
        // The underlay grows by one pixel on each side. For example, a flag at (10,20) sized 8x6
        // gives an underlay at (9,19) sized 10x8.
        boundsUnderlay.setBounds(flagX - 1, flagY - 1,  spriteWidth + 2, spriteHeight + 2);
    }

    private void setupFlagAndUnderlayAlpha(Unit unit){
        // Reset to 1 for every unit because the field is shared. Without the reset, an HQ's faded
        // alpha would carry over to the next unit drawn.
        spriteFlagAndUnderlayAlpha = 1f;
        if(Hq.isHq(unit)) {
            spriteFlagAndUnderlayAlpha = gameState.gameWorld.colour.alphaFlag.getAlpha();
        }
    }

    private boolean isShouldRaiseFlagForUnit(Unit unit){
        // Raising needs both the global colour setting and an attached leader.
        return gameState.gameWorld.colour.isFlagRaisedForLeader && unit.isLeaderAttached();
    }

}
