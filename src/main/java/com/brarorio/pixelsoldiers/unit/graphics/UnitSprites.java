/*
 * Holds a unit's sprites and answers which frame to draw for the whole unit or for a soldier at a
 * given file and rank. setSprites must be called with the unit's asset container before the sprite
 * getters are used, because those fields start null. The standard bearer, flag and weapon helpers
 * are created with the unit. A soldier lookup checks the leader first, then the standard bearer,
 * then the plain soldier animation. Big sprites face the unit's horizontal movement, but only some
 * main types may flip.
 */
package com.brarorio.pixelsoldiers.unit.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.StandardBearerSprite;

public class UnitSprites {

    AnimateSprite animateSpriteMan;
    AnimateSprite animateSpriteBig;
    Sprite spriteBig;
    Sprite[] spriteDead;
    public UnitAssetContainer unitAssetContainer;

    /**
     * Starts unflipped and changes only through setSpriteFlippedBig.
     */
    boolean spriteFlippedBig = false;

    Unit unit;

    public StandardBearerSprite standardBearerSprite;
    FlagSpriteContainer flagSpriteContainer;
    public UnitSpriteManWeapon unitSpriteManWeapon;


    public UnitSprites(Unit unit) {
        this.unit = unit;
        this.standardBearerSprite = new StandardBearerSprite(unit);
        this.flagSpriteContainer = new FlagSpriteContainer(unit);
        this.unitSpriteManWeapon = new UnitSpriteManWeapon(unit);
    }

    public void setSprites(UnitAssetContainer unitAssetContainer) {
        this.unitAssetContainer = unitAssetContainer;

        animateSpriteMan = unitAssetContainer.getAnimateSprite();
        animateSpriteBig = unitAssetContainer.getAnimateSpriteBig();
        spriteBig = unitAssetContainer.getSpriteBig();
        spriteDead = unitAssetContainer.getSpriteDead();
    }

    public boolean isThisLeaderSprite(int file, int rank) {
        // isLeaderSpriteOnThisFile takes the rank and isLeaderSpriteOnThisRank takes the file, so
        // the leader is at file 0 with rank equal to the infantry file count minus one; e.g. with
        // 5 files it is file 0, rank 4.
        return isLeaderSpriteOnThisFile(rank) && isLeaderSpriteOnThisRank(file);
    }

    public boolean isLeaderSpriteOnThisRank(int file) {
        return (unit.isLeaderAttached() && file == 0);
    }

    public boolean isLeaderSpriteOnThisFile(int rank) {
        return (unit.isLeaderAttached() && rank == unit.unitFiles.getNumberOfInfantryFiles() - 1);
    }

    public Sprite getUnitSoldierSprite(float stateTime, int file, int rank) {
        if (isThisLeaderSprite(file, rank)) {
            return getLeaderSprite(stateTime);
        }
        // Both this test and the leader test need file 0, so the -1, -1 overload never matches
        // either of them.
        if (standardBearerSprite.isHasStandardBearer() && file == 0 && rank == unit.sprites.standardBearerSprite.getStandardBearerFile()) {
            return standardBearerSprite.getSprite(stateTime);
        }

        // Null here tells callers that the unit has no soldier animation.
        if (animateSpriteMan == null) {
            return null;
        }
        return animateSpriteMan.getKeyFrame(stateTime, 0);
    }

    public Sprite getUnitSoldierSprite(float stateTime) {
        return getUnitSoldierSprite(stateTime, -1, -1);
    }

    StandardBearerSprite getStandardBearerSprite() {
        return standardBearerSprite;
    }

    public Sprite getUnitDeadSprite(int type) {
        // type indexes the dead sprite array directly and must be within the array stored by
        // setSprites.
        return spriteDead[type];
    }

    public Sprite getUnitSpriteBig() {
        return spriteBig;
    }

    public Sprite getUnitSpriteAnimatedBig(float stateTime) {
        // Null when there is no big animation; DrawUnitBig then falls back to the static big
        // sprite.
        if (animateSpriteBig == null) {

            return null;
        } else {
            return animateSpriteBig.getKeyFrame(stateTime, 0);
        }
    }

    public boolean isSpriteFlippedBig() {
        return spriteFlippedBig;
    }

    public void setSpriteFlippedBig(boolean isFlipped) {
        // Only main types 2, 3, 4, 5 and 6 change facing; for all other types the flag stays
        // false.
        if (unit.getMainType() == 5 || unit.getMainType() == 3 || unit.getMainType() == 4 || unit.getMainType() == 6 || unit.getMainType() == 2) {
            this.spriteFlippedBig = isFlipped;
        }
    }

    public void flipBigSpritesIfRenderPositionChanged() {
        // Moving right clears the flip and moving left sets it; with no horizontal change the
        // facing is kept.
        if (unit.getLastRenderPosition().x < unit.getRenderPosition().x) {
            setSpriteFlippedBig(false);
        }

        if (unit.getLastRenderPosition().x > unit.getRenderPosition().x) {
            setSpriteFlippedBig(true);
        }
    }

    public FlagSpriteContainer getFlag() {
        return flagSpriteContainer;
    }

    public boolean isHasStandardBearer(){
        return standardBearerSprite.isHasStandardBearer();
    }

    public Sprite getLeaderSprite(float stateTime) {
        // The unit's country indexes the shared leader animation table.
        return Assets.leaderSprite[unit.getCountry()].getKeyFrame(stateTime, 0);
    }
}
