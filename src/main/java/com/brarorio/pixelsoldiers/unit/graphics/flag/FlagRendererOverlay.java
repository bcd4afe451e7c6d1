/*
 * Tints the flag area with layered white-pixel draws, all covering the renderer's flag bounds.
 * First comes an action-state shade for the current country's units outside deployment, then a
 * morale tint for morale states 1 and 2. A blinking green tint follows for recovering units.
 * Layers drawn later cover earlier ones, so a unit can show several at once.
 */
package com.brarorio.pixelsoldiers.unit.graphics.flag;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

/**
 * Responsible for rendering the flag overlay based on unit morale and unit actions this turn.
 * Eg. Render alpha if unit has moved.
 */
class FlagRendererOverlay {

    private Sprite spriteInspire;
    private Sprite spriteOverlay;

    private FlagRenderer flagRenderer;
    private GameState gameState;

    FlagRendererOverlay(FlagRenderer flagRenderer){
        this.flagRenderer = flagRenderer;
        gameState = flagRenderer.gameState;
    }

    void render(Unit unit) {
        // Both sprites are shared assets, so they are fetched and given the flag bounds on every
        // call before any draw.
        spriteInspire = Assets.inspireIcon;
        spriteOverlay = Assets.whitePixel;

        flagRenderer.bounds.setSpriteBounds(spriteInspire);
        flagRenderer.bounds.setSpriteBounds(spriteOverlay);

        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
        int country = unit.getCountry();
        boolean anyPlayerDeploying = gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying();

        // Action shading only applies to the side whose turn it is, and never while any player is
        // deploying.
        if (country == currCountry && !anyPlayerDeploying) {
            // The exhausted check comes first so black takes precedence. A unit with 0 movement
            // points but an attack or ability left gets the lighter grey instead.
            if(isUnitMovedAndAttacked(unit)){
                renderOverlaySpriteUnitAttacked();
            }
            else if (unit.getMp() == 0) {
                renderOverlaySpriteUnitMoved();
            }
        }

        if (unit.unitMorale.getState() == 1) {
            renderOverlaySprite(Color.RED);
        }

        if (unit.unitMorale.getState() == 2) {
            renderOverlaySprite(Color.WHITE);
        }

        if (unit.isRecovering()) {
            // Drawing green only on frames where the blink flag is set makes the tint flash.
            if (gameState.gameWorld.colour.isAlphaBlinking) {
                renderOverlaySprite(Color.GREEN);
            }
        }
    }

    private boolean isUnitMovedAndAttacked(Unit unit){
        // A unit counts as spent only when all three run out: attacks, movement points and
        // abilities.
        return unit.getAttacksPerTurnRemaining() < 1 && unit.getMp() < 1 && !unit.isAbilitiesAvailableThisTurn();
    }

    private void renderOverlaySpriteUnitAttacked() {
        spriteOverlay.setColor(Color.BLACK);
        // Scaled by the flag alpha so faded HQ flags get an equally faded shade. For example, a
        // flag alpha of 0.5 gives 0.3 here.
        spriteOverlay.setAlpha(flagRenderer.spriteFlagAndUnderlayAlpha * 0.6f);
        spriteOverlay.draw(flagRenderer.batch);
    }

    private void renderOverlaySpriteUnitMoved() {
        spriteOverlay.setColor(Color.LIGHT_GRAY);
        spriteOverlay.setAlpha(flagRenderer.spriteFlagAndUnderlayAlpha * 0.7f);
        spriteOverlay.draw(flagRenderer.batch);
    }

    private void renderOverlaySprite(Color color){
        spriteOverlay.setColor(color);
        spriteOverlay.setAlpha(getOverlayAlpha());
        spriteOverlay.draw(flagRenderer.batch);
    }

    private void renderInspireSprite() {
        spriteInspire.setAlpha(getOverlayAlpha());
        spriteInspire.draw(flagRenderer.batch);
    }

    /**
     * Morale and recovery tints use the global flag alpha directly, not the per-unit value.
     */
    private float getOverlayAlpha(){
        return gameState.gameWorld.colour.alphaFlag.getAlpha();
    }
}
