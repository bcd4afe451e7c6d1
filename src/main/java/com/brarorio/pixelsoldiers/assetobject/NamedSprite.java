/*
 * A Sprite that carries a name fixed at construction and whose dispose frees the underlying
 * texture if one is set.
 */
package com.brarorio.pixelsoldiers.assetobject;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NamedSprite extends Sprite {

    private String name;

    public NamedSprite( String name, TextureRegion tr ){
        super(tr);
        this.name = name;
    }

    public String getName(){
        return this.name;
    }

    public void dispose(){
        if ( super.getTexture() != null ){
            super.getTexture().dispose();
        }
    }

}
