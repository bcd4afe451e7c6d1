/*
 * Locates the standard bearer among a unit's soldiers and supplies its animation frame, if the
 * unit's assets have one.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;
import com.brarorio.pixelsoldiers.unit.Unit;

public class StandardBearerSprite {
    private Unit unit;

    public StandardBearerSprite(Unit unit) {
        this.unit = unit;
    }

    public boolean isHasStandardBearer() {
        return unit.sprites.unitAssetContainer.getAnimateSpriteStandardBearer() != null;
    }


    public int getStandardBearerFile() {
        int files = unit.unitFiles.getNumberOfInfantryFiles();
        if (files == 1) return 0;
        // Integer division happens before the float conversion: 6 files give 2, 5 give 1, 2 or 3
        // give 0, and 0 files give -1, which matches no file.
        float min = files / 2 - 1;
        return (int) min;
    }

    boolean isStandardPoleHere(int fileNumber, int rankNumber) {
        // The pole is only ever in the front rank, 0.
        return (getStandardBearerFile() == fileNumber && rankNumber == 0);
    }


    public Sprite getSprite(float stateTime) {
        AnimateSprite animateSpriteStandardBearer = unit.sprites.unitAssetContainer.getAnimateSpriteStandardBearer();
        if (animateSpriteStandardBearer != null) {
            return animateSpriteStandardBearer.getKeyFrame(stateTime, 0);
        }
        // Callers get null when the unit has no standard bearer animation.
        return null;
    }
}
