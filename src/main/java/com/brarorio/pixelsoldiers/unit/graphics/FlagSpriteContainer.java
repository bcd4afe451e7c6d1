/*
 * Holds a unit's flag sprite and computes where it is drawn in pixels. With a standard bearer, the
 * flag goes at the position recorded from the pole; otherwise it goes at the top-left of the
 * unit's tile. setFlagSprite must be called before getFlagY or setStandardBearerPoleSpriteBounds,
 * since both read the flag's height.
 */
package com.brarorio.pixelsoldiers.unit.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.unit.Unit;

public class FlagSpriteContainer {

    private Unit unit;
    private Sprite flagSprite;
    private float standardBearerFlagPositionX, standardBearerFlagPositionY;

    FlagSpriteContainer(Unit unit) {
        this.unit = unit;
    }

    public float getFlagX(float tilePixelWidth) {
        if (unit.sprites.getStandardBearerSprite().isHasStandardBearer()) {
            return standardBearerFlagPositionX;
        } else {
            // One pixel in from the tile's left edge.
            return (unit.getInterpolatedRenderPos().x * tilePixelWidth) + 1;
        }
    }

    public float getFlagY(float tilePixelHeight) {
        float flagY1 = flagSprite.getRegionHeight();
        if (unit.sprites.getStandardBearerSprite().isHasStandardBearer()) {
            return standardBearerFlagPositionY;
        } else {
            // Places the flag's top one pixel below the tile's top edge; e.g. tile height 32, flag
            // height 8 and tile y 2 give 32 - 8 - 1 + 64 = 87.
            return (tilePixelHeight - flagY1 - 1) + (unit.getInterpolatedRenderPos().y * tilePixelHeight);
        }
    }

    public Sprite getSprite() {
        return flagSprite;
    }

    public void setFlagSprite(Sprite flagSprite) {
        this.flagSprite = flagSprite;
    }

    public void setStandardBearerPoleSpriteBounds(float soldierX, float soldierY, float soldierX1, float soldierY1) {
        standardBearerFlagPositionX = soldierX;
        // Only x and the flag's bottom are stored, chosen so the flag's top meets soldierY +
        // soldierY1.
        standardBearerFlagPositionY = soldierY + soldierY1 - flagSprite.getHeight(); // takes away height of flag
    }
}
