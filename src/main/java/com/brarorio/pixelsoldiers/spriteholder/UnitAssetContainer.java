/*
 * Holds the sprites and animations of one unit, keyed by country, name and type name. The keys are
 * fixed when it is built, and the graphics are attached later through setters. The static lookups
 * scan the shared Assets.unitAssetContainers list in order, return the first entry whose three
 * keys all match exactly, and return null when none does. dispose frees each graphic that has been
 * attached.
 */
package com.brarorio.pixelsoldiers.spriteholder;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

import java.util.List;

/*
 Holds unit sprites
  */
public class UnitAssetContainer {

    /**
     * Lookup keys, compared with contentEquals; a null key here makes any lookup that reaches this
     * entry throw, and so does a null search argument.
     */
    String name = null;
    String country = null;
    String typeName = null;

    /**
     * Each graphic stays null until its setter runs, and the getters return it as it is.
     */
    AnimateSprite animateSprite;

    AnimateSprite animateSpriteMarch;

    AnimateSprite animateSpriteBig;

    Sprite spriteBig;

    /**
     * dispose frees the texture of every element, so no element may be null.
     */
    Sprite[] spriteDead;

    Sprite spriteInfantryWeapon;

    public UnitAssetContainer(String country, String name, String typeName) {
        this.name = name;
        this.country = country;
        this.typeName = typeName;

    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCountry() {
        return country;
    }

    public AnimateSprite getAnimateSprite() {
        return animateSprite;
    }

    public void setAnimateSprite(AnimateSprite animateSprite) {
        this.animateSprite = animateSprite;
    }

    public AnimateSprite getanimateSpriteMarch() {
        return animateSpriteMarch;
    }

    public void setAnimateSpriteMarch(AnimateSprite animateSpriteMarch) {
        this.animateSpriteMarch = animateSpriteMarch;
    }

    public AnimateSprite getAnimateSpriteBig() {
        return animateSpriteBig;
    }

    public void setAnimateSpriteBig(AnimateSprite animateSpriteBig) {
        this.animateSpriteBig = animateSpriteBig;
    }

    public Sprite getSpriteBig() {
        return spriteBig;
    }

    public void setSpriteBig(Sprite spriteBig) {
        this.spriteBig = spriteBig;
    }

    public void setSpriteDead(Sprite[] spriteDead) {
        this.spriteDead = spriteDead;
    }

    public Sprite[] getSpriteDead() {
        return spriteDead;
    }

    public void setSpriteInfantryWeapon(Sprite spriteInfantryWeapon) {
        this.spriteInfantryWeapon = spriteInfantryWeapon;
    }

    public Sprite getSpriteInfantryWeapon() {
        return spriteInfantryWeapon;
    }

    /**
     * If two entries share the same keys, only the earlier one in the list is found. A null result
     * means either that no entry matched or that the match has no animation set, and callers
     * cannot tell these apart.
     */
    public static AnimateSprite getAnimateSpriteFromNameCountryAndType(String country, String name, String typeName){
        List<UnitAssetContainer> assetList = Assets.unitAssetContainers;
        // The size is read once, so the list must not change while the scan runs.
        for(int i = 0, size=assetList.size(); i<size; i++){
            UnitAssetContainer uAC = assetList.get(i);            if(country.contentEquals(uAC.getCountry()) && name.contentEquals(uAC.getName()) &&
                    typeName.contentEquals(uAC.getTypeName())){
                return uAC.getAnimateSprite();
            }
        }
        return null;
    }

    /**
     * Same scan as above, but returns the large animation.
     */
    public static AnimateSprite getAnimateSpriteBigFromNameCountryAndType(String country, String name, String typeName){
        List<UnitAssetContainer> assetList = Assets.unitAssetContainers;
        for(int i = 0, size=assetList.size(); i<size; i++){
            UnitAssetContainer uAC = assetList.get(i);
            if(country.contentEquals(uAC.getCountry()) && name.contentEquals(uAC.getName()) &&
                    typeName.contentEquals(uAC.getTypeName())){
                return uAC.getAnimateSpriteBig();
            }
        }
        return null;
    }

    /**
     * Same scan, but returns the large still sprite.
     */
    public static Sprite getSpriteBigFromNameCountryAndType(String country, String name, String typeName){
        List<UnitAssetContainer> assetList = Assets.unitAssetContainers;
        for(int i = 0, size=assetList.size(); i<size; i++){
            UnitAssetContainer uAC = assetList.get(i);
            if(country.contentEquals(uAC.getCountry()) && name.contentEquals(uAC.getName()) &&
                    typeName.contentEquals(uAC.getTypeName())){
                return uAC.getSpriteBig();
            }
        }
        return null;
    }

    /**
     * Same scan, but returns the infantry weapon sprite, which may be null for units that never
     * had one set.
     */
    public static Sprite getInfantryWeaponSpriteFromNameCountryAndType(String country, String name, String typeName){
        List<UnitAssetContainer> assetList = Assets.unitAssetContainers;
        for(int i = 0, size=assetList.size(); i<size; i++){
            UnitAssetContainer uAC = assetList.get(i);
            if(country.contentEquals(uAC.getCountry()) && name.contentEquals(uAC.getName()) &&
                    typeName.contentEquals(uAC.getTypeName())){
                return uAC.getSpriteInfantryWeapon();
            }
        }
        return null;
    }

    /**
     * Returns the whole entry, so a caller can read several of its graphics after a single scan
     * instead of one scan per graphic.
     */
    public static UnitAssetContainer getObjectFromNameCountryAndType(String country, String name, String typeName){
        List<UnitAssetContainer> assetList = Assets.unitAssetContainers;
        for(int i = 0, size=assetList.size(); i<size; i++){
            UnitAssetContainer uAC = assetList.get(i);
            if(country.contentEquals(uAC.getCountry()) && name.contentEquals(uAC.getName()) &&
                    typeName.contentEquals(uAC.getTypeName())){
                return uAC;
            }
        }
        return null;
    }

    /**
     * Animations are released through their own dispose, and still sprites by disposing their
     * textures directly; fields that were never set are skipped.
     */
    public void dispose(){
        if(animateSprite != null) {
            animateSprite.dispose();
        }
        if(animateSpriteBig != null) {
            animateSpriteBig.dispose();
        }
        if(animateSpriteMarch != null) {
            animateSpriteMarch.dispose();
        }
        if(spriteBig != null) {
            spriteBig.getTexture().dispose();
        }
        if(spriteInfantryWeapon != null) {
            spriteInfantryWeapon.getTexture().dispose();
        }
        if(spriteDead != null) {
            for (int i=0; i < spriteDead.length; i++) {
                spriteDead[i].getTexture().dispose();
            }
        }
    }
}
