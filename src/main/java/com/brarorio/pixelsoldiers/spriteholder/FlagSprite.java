/*
 * Pairs a flag name with its sprite; dispose frees the texture behind the sprite, so the sprite
 * must not be drawn afterwards.
 */
package com.brarorio.pixelsoldiers.spriteholder;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class FlagSprite {
    String flagName;
    Sprite sprite;
        /*
        Class holds flag sprites
         */

    public FlagSprite(String flagName, Sprite sprite){
        this.flagName = flagName;
        this.sprite = sprite;
    }

    public String getFlagName(){return flagName; }

    public Sprite getSprite(){ return sprite; }

    public void dispose(){
        // A flag built without a sprite is skipped instead of throwing.
        if(sprite != null) {
            sprite.getTexture().dispose();
        }
    }
}
