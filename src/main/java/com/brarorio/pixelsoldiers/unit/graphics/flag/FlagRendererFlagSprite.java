/*
 * Draws the flag image at the renderer's flag bounds with the renderer's per-unit alpha. The image
 * is either the unit's own flag sprite or, when the simple-flags setting is on, a simple flag
 * looked up by the unit's country.
 */
package com.brarorio.pixelsoldiers.unit.graphics.flag;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

class FlagRendererFlagSprite {

    private FlagRenderer flagRenderer;

    FlagRendererFlagSprite(FlagRenderer flagRenderer){
        this.flagRenderer = flagRenderer;
    }

    void render(Unit unit){
        Sprite flagSprite = getFlagSprite(unit);
        flagRenderer.bounds.setSpriteBounds(flagSprite);
        flagSprite.setAlpha(flagRenderer.spriteFlagAndUnderlayAlpha);
        flagSprite.draw(flagRenderer.batch);
    }

    private Sprite getFlagSprite(Unit unit){
        if(Settings.simpleFlags){
            // The unit's country number indexes the country-name array, and that name selects the
            // simple flag.
            return GameJP.COUNTRY.getSimpleUnitFlag(GameJP.COUNTRY.getCountryNameString()[unit.getCountry()]);
        }
        else {
            return unit.sprites.getFlag().getSprite();
        }
    }
}
