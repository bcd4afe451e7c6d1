/*
 * Loads a unit's small sprites into its container from atlas regions under the given folder path.
 * Main types other than 3, 4, 5 and 6 get a two-frame standing animation, plus standard bearer and
 * alternate animations when those regions exist. Main types 0 and 1 also get a two-frame march
 * animation. Optional animations are detected by their first frame only, and any failed lookup
 * prints the path and ends the process.
 */
package com.brarorio.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

public class AssetUnitSoldierSprite {

    public static void loadSmallUnitSprites(int type, UnitAssetContainer unitAssetContainer, String path) {
        try {
            // Load 2 frames for the animation for every main type other than 3, 4, 5 and 6.
            if (type != 5 && type != 6 && type != 3 && type != 4) {
                AnimateSprite animateSprite = getAnimatedUnitSoldierSprite(path);
                unitAssetContainer.setAnimateSprite(animateSprite);

                // Load Standard Bearer, if there is one.
                AnimateSprite animateSpriteStandardBearer = getAnimatedStandardBearerSprite(path);
                // Null means the folder has no sb0 region, so the container's standard bearer
                // stays unset.
                if (animateSpriteStandardBearer != null)
                    unitAssetContainer.setAnimateSpriteStandardBearer(animateSpriteStandardBearer);

                // Load Alternate Sprites for infantry troops.
                AnimateSprite animateSpriteAlt = getAnimatedUnitSoldierSpriteAlternate(path);
                if (animateSpriteAlt != null)
                    unitAssetContainer.setAnimateSpriteAlternate(animateSpriteAlt);
            }

            // Marching sprites:
            if (type == 0 || type == 1) {
                // 2 frames for march animation
                Sprite spr1 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "right0"));
                Sprite spr2 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "right1"));
                // The march frames right0 and right1 use a frame argument of 0.059, smaller than
                // the 0.2 used for every other animation in this class.
                AnimateSprite ani = new AnimateSprite(0.059f, spr1, spr2);
                unitAssetContainer.setAnimateSpriteMarch(ani);

            }
        } catch (Exception e) {
            System.err.println("Caught Exception: " + e.getMessage() + ": SMALL UNIT SPRITES NOT FOUND: " + path);
            System.exit(0);
        }
    }

    private static AnimateSprite getAnimatedUnitSoldierSprite(String path) {
        // Standing frames are the regions named 0 and 1, for example units/UK/Rifles Infantry/0
        // and units/UK/Rifles Infantry/1.
        Sprite spr1 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "0"));
        Sprite spr2 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "1"));
        return new AnimateSprite(0.2f, spr1, spr2);
    }

    // Note order of events: always just assume you can retrieve an alternate animate sprite, and if you can't i.e. (== null) then don't apply it.
    private static AnimateSprite getAnimatedUnitSoldierSpriteAlternate(String path) {
        // Only alt0 is checked. If alt0 exists but alt1 does not, building the second Sprite fails
        // and the catch in loadSmallUnitSprites ends the process.
        if (Assets.textureAtlas.findRegion(path + "/" + "alt0") != null) {
            Sprite spr1 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "alt0"));
            Sprite spr2 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "alt1"));
            return new AnimateSprite(0.2f, spr1, spr2);
        }
        return null;
    }

    private static AnimateSprite getAnimatedStandardBearerSprite(String path) {
        // Same pattern as the alternate: sb0 decides whether the animation exists, and sb1 is then
        // required.
        if (Assets.textureAtlas.findRegion(path + "/" + "sb0") != null) {
            Sprite spr1 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "sb0"));
            Sprite spr2 = new Sprite(Assets.textureAtlas.findRegion(path + "/" + "sb1"));
            return new AnimateSprite(0.2f, spr1, spr2);
        }
        return null;
    }
}
