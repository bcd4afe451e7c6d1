/*
 * Holds the sprites for one unit, keyed by country, name and type name, and offers static lookups
 * over the global Assets.unitAssetContainers list. A container is created with only its three
 * keys, and every sprite starts null until its setter is called, so any getter may return null.
 * The static finders scan the list in order and return either one sprite field or the whole
 * container from the first entry whose three keys all match by content. dispose frees animations
 * through their own dispose and plain sprites through their textures.
 */
package com.brarorio.pixelsoldiers.assetobject;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

import java.util.List;

public class UnitAssetContainer {

    /**
     * Lookup keys, compared by content rather than reference in the static finders.
     */
    String name;
    String country;
    String typeName;

    /**
     * Main animation returned by getAnimateSpriteFromNameCountryAndType; null until
     * setAnimateSprite is called.
     */
    AnimateSprite animateSprite;
    private AnimateSprite animateSpriteAlternate;

    AnimateSprite animateSpriteMarch;
    AnimateSprite animateSpriteBig;
    AnimateSprite animateSpriteStandardBearer;

    Sprite spriteBig;
    /**
     * dispose dereferences every element of this array, so once it is set, each element must be
     * non-null.
     */
    Sprite[] spriteDead;
    Sprite spriteInfantryWeapon;
    Sprite spriteInfantryWeaponAlternate;

    /**
     * Aircraft shadow pair, assigned together through setShadowSpriteAircraft.
     */
    Sprite aircraftShadowAir;
    Sprite aircraftShadowGround;

    /**
     * Arguments arrive as country, name, type, the same order the static finders take, while the
     * fields are declared name first. Passing the first two the other way round stores the keys
     * swapped, and finders called with the real values will not match this container.
     */
    public UnitAssetContainer( String country, String name, String typeName ){
        this.name = name;
        this.country = country;
        this.typeName = typeName;
    }

    /**
     * Returns the main animation of the first container whose country, name and type name all
     * equal the arguments. The result is null when the list is empty, when nothing matches, or
     * when the matched container has no main animation yet. For example, if entry 0 matches only
     * the country and entry 1 matches all three keys, entry 1's animation is returned and later
     * entries are not checked.
     */
    public static AnimateSprite getAnimateSpriteFromNameCountryAndType ( String country, String name, String typeName ){

        List<UnitAssetContainer> unitAssetContainerList = Assets.unitAssetContainers;

        int unitAssetListSize = unitAssetContainerList.size();

        for ( int i = 0; i < unitAssetListSize; i++ ){
            UnitAssetContainer unitAssetContainer = unitAssetContainerList.get(i);
            // Country is compared first, so name and typeName are only dereferenced after a
            // country matches; a null country throws NullPointerException as soon as the list has
            // an entry.
            if ( country.contentEquals( unitAssetContainer.getCountry() ) ){

                if ( name.contentEquals( unitAssetContainer.getName( ))){

                    if ( typeName.contentEquals( unitAssetContainer.getTypeName() ) ){

                        return unitAssetContainer.getAnimateSprite();

                    }

                }

            }
        }

        return null;

    }

    /**
     * Same first-match scan as above, returning the matched container's big animation or null.
     */
    public static AnimateSprite getAnimateSpriteBigFromNameCountryAndType ( String country, String name, String typeName ){

        List<UnitAssetContainer> unitAssetContainerList = Assets.unitAssetContainers;

        int unitAssetListSize = unitAssetContainerList.size();

        for ( int i = 0; i < unitAssetListSize; i++ ){
            UnitAssetContainer unitAssetContainer = unitAssetContainerList.get(i);
            if ( country.contentEquals( unitAssetContainer.getCountry() ) ){

                if ( name.contentEquals( unitAssetContainer.getName( ))){

                    if ( typeName.contentEquals( unitAssetContainer.getTypeName() ) ){

                        return unitAssetContainer.getAnimateSpriteBig();

                    }

                }

            }
        }

        return null;

    }

    /**
     * Same scan, returning the static big sprite rather than the big animation.
     */
    public static Sprite getSpriteBigFromNameCountryAndType ( String country, String name, String typeName ){

        List<UnitAssetContainer> unitAssetContainerList = Assets.unitAssetContainers;

        int unitAssetListSize = unitAssetContainerList.size();

        for ( int i = 0; i < unitAssetListSize; i++ ){
            UnitAssetContainer unitAssetContainer = unitAssetContainerList.get(i);
            if ( country.contentEquals( unitAssetContainer.getCountry() ) ){

                if ( name.contentEquals( unitAssetContainer.getName( ))){

                    if ( typeName.contentEquals( unitAssetContainer.getTypeName() ) ){

                        return unitAssetContainer.getSpriteBig();

                    }

                }

            }
        }

        return null;

    }

    /**
     * Same scan, returning the primary infantry weapon sprite, not the alternate one.
     */
    public static Sprite getInfantryWeaponSpriteFromNameCountryAndType ( String country, String name, String typeName ){

        List<UnitAssetContainer> unitAssetContainerList = Assets.unitAssetContainers;

        int unitAssetListSize = unitAssetContainerList.size();

        for ( int i = 0; i < unitAssetListSize; i++ ){
            UnitAssetContainer unitAssetContainer = unitAssetContainerList.get(i);
            if ( country.contentEquals( unitAssetContainer.getCountry() ) ){

                if ( name.contentEquals( unitAssetContainer.getName( ))){

                    if ( typeName.contentEquals( unitAssetContainer.getTypeName() ) ){

                        return unitAssetContainer.getSpriteInfantryWeapon();

                    }

                }

            }
        }

        return null;

    }

    /**
     * Same scan returning the whole container, so several sprites can be read after one search
     * instead of one full scan per finder call.
     */
    public static UnitAssetContainer getUnitAssetContainerFromNameCountryAndType ( String country, String name, String typeName ){

        List<UnitAssetContainer> unitAssetContainerList = Assets.unitAssetContainers;

        int unitAssetListSize = unitAssetContainerList.size();

        for ( int i = 0; i < unitAssetListSize; i++ ){
            UnitAssetContainer unitAssetContainer = unitAssetContainerList.get(i);
            if ( country.contentEquals( unitAssetContainer.getCountry() ) ){

                if ( name.contentEquals( unitAssetContainer.getName( ))){

                    if ( typeName.contentEquals( unitAssetContainer.getTypeName() ) ){

                        return unitAssetContainer;

                    }

                }

            }
        }

        return null;

    }

    public String getName() {
        return name;
    }

    public String getTypeName(){
        return typeName;
    }

    public String getCountry(){
        return country;
    }

    public void setAnimateSpriteStandardBearer( AnimateSprite animateSpriteStandardBearer ){
        this.animateSpriteStandardBearer = animateSpriteStandardBearer;
    }

    public AnimateSprite getAnimateSpriteStandardBearer(){
        return animateSpriteStandardBearer;
    }

    public void setAnimateSpriteAlternate( AnimateSprite animateSpriteAlternate ){
        this.animateSpriteAlternate = animateSpriteAlternate;
    }

    public AnimateSprite getAnimateSpriteAlternate(){
        return animateSpriteAlternate;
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

    public void setSpriteDead( Sprite[] spriteDead ){
        this.spriteDead = spriteDead;
    }

    public Sprite[] getSpriteDead(){
        return spriteDead;
    }

    public void setSpriteInfantryWeapon( Sprite spriteInfantryWeapon ){
        this.spriteInfantryWeapon = spriteInfantryWeapon;
    }

    public Sprite getSpriteInfantryWeapon(){
        return spriteInfantryWeapon;
    }

    public Sprite getSpriteInfantryWeaponAlternate() {
        return spriteInfantryWeaponAlternate;
    }

    public void setSpriteInfantryWeaponAlternate(Sprite spriteInfantryWeaponAlternate) {
        this.spriteInfantryWeaponAlternate = spriteInfantryWeaponAlternate;
    }

    /**
     * Each field is null-checked because any setter may never have been called for this unit.
     */
    public void dispose(){

        // animate sprites need to be disposed of
        if ( animateSprite != null ){
            animateSprite.dispose();
        }

        if ( animateSpriteAlternate != null ){
            animateSpriteAlternate.dispose();
        }

        if ( animateSpriteBig != null ){
            animateSpriteBig.dispose();
        }

        if ( animateSpriteMarch != null ){
            animateSpriteMarch.dispose();
        }

        // Sprite has no dispose of its own, so its Texture is disposed; the sprite must not be
        // drawn after this.
        if ( spriteBig != null ){
            spriteBig.getTexture().dispose();
        }

        if ( spriteInfantryWeapon != null ){
            spriteInfantryWeapon.getTexture().dispose();
        }

        if ( spriteInfantryWeaponAlternate != null ){
            spriteInfantryWeaponAlternate.getTexture().dispose();
        }

        if ( spriteDead != null ){

            for ( int i = 0; i < spriteDead.length; i++ ){
                spriteDead[i].getTexture().dispose();
            }

        }

        if ( aircraftShadowAir != null ){
            aircraftShadowAir.getTexture().dispose();
        }

        if ( aircraftShadowGround != null ){
            aircraftShadowGround.getTexture().dispose();
        }

    }

    /**
     * Passing null for either shadow leaves that one unset, and dispose then skips it.
     */
    public void setShadowSpriteAircraft( Sprite aircraftShadowAir, Sprite aircraftShadowGround){
        this.aircraftShadowAir = aircraftShadowAir;
        this.aircraftShadowGround = aircraftShadowGround;
    }

    public Sprite getAircraftShadowAir(){
        return aircraftShadowAir;
    }

    public Sprite getAircraftShadowGround(){
        return aircraftShadowGround;
    }

}
