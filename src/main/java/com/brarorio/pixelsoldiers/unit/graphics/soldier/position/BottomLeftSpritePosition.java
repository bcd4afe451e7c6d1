/*
 * Computes the pixel x at which a unit's first soldier sprite is drawn, so that the block of files
 * is centred on the unit's 32-pixel tile. The soldier sprite width, the gap between files and the
 * rank offset come from the SpriteManPosition passed in. Its DrawMan supplies the animation time,
 * and its unitOffsetOverrideX adds a final per-unit shift.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier.position;

import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.DrawMan;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.SpriteManPosition;

public class BottomLeftSpritePosition {

    private static final float PIXEL_X_INCREMENT_IF_UNIT_WIDTH_IS_CLOSE_TO_TILE_WIDTH_FOR_COSMETIC_REASONS = 1f;
    private DrawMan drawMan;
    private SpriteManPosition spriteManPosition;

    public BottomLeftSpritePosition(SpriteManPosition spriteManPosition) {
        this.spriteManPosition = spriteManPosition;
        this.drawMan = this.spriteManPosition.drawMan;
    }

    public float getX(Unit unit) {
        return getXPositionOfFirstSpriteManOfUnit(unit);
    }

    private float getXPositionOfFirstSpriteManOfUnit(Unit unit) {
        float unitPixelWidth = getUnitPixelWidth(unit);
        // The result is the tile's left edge in pixels, plus the centring offset, plus the
        // override shift. A width within 2 pixels of the tile, or wider than it, gets one more
        // pixel on top.
        float x
                = getUnitRenderX(unit)
                + getWithinTileX(unitPixelWidth)
                + spriteManPosition.unitOffsetOverrideX.getUnitXOffset(unit);

        return isWidthAlmostFullWidthOfTile(unitPixelWidth) ? x + PIXEL_X_INCREMENT_IF_UNIT_WIDTH_IS_CLOSE_TO_TILE_WIDTH_FOR_COSMETIC_REASONS : x;
    }

    private float getUnitPixelWidth(Unit unit) {
        // width of each soldier
        float soldierWidthInPixels = unit.sprites.getUnitSoldierSprite(drawMan.drawUnit.getStateTime()).getWidth();
        int gapInPixelsBetweenFiles = spriteManPosition.getPixelsBetweenFiles(unit);
        int numberOfFiles = unit.unitFiles.getNumberOfInfantryFiles();
        // Example: 8 files of 3-pixel soldiers with 1-pixel gaps and a 0.5 rank offset over 2
        // ranks gives 24 + 7 + (int)0.5 = 31. The rank term is truncated to whole pixels, and a
        // single file adds no gap term.
        float width = soldierWidthInPixels * numberOfFiles + ((numberOfFiles - 1) * gapInPixelsBetweenFiles) + (int) (spriteManPosition.getRankOffsetX(unit) * (unit.getUnitRanks().getNumRanks() - 1));
        // 48 pixels (first example)
        return width;
    }

    private float getUnitRenderX(Unit unit) {
        // Converts the interpolated tile position to pixels at 32 pixels per tile, so a unit
        // sliding between tiles is drawn part way.
        return unit.getInterpolatedRenderPos().x * 32f;
    }

    private float getWithinTileX(float widthFromBottomLeftElevationImage) {
        float space = (32f - widthFromBottomLeftElevationImage) / 2;
        // first example: 32 pixels - 48 pixels = -16

        // first example: -16 / 2 = -8
        return space;
    }

    private boolean isWidthAlmostFullWidthOfTile(float widthOfUnit) {
        // Any width above 30 passes, and so does any width wider than the tile, such as 48,
        // because 32 - 48 = -16 is below 2.
        if (32f - widthOfUnit < 2) {
            return true;
        } else {
            return false;
        }
    }
}
