/*
 * Loads one image file as a sprite and keys it by the file name without its extension, so
 * "foo.png" becomes "foo". dispose releases the texture created in the constructor; the sprite
 * must not be drawn after that.
 */
package com.brarorio.pixelsoldiers.uihelpers;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SandboxMapImage {

    private String mapName;
    private Sprite sprite;

    public SandboxMapImage(FileHandle file) {
        mapName = file.nameWithoutExtension();

        TextureRegion region = new TextureRegion();
        region.setRegion(new Texture(file));

        sprite = new Sprite(region);
    }

    public String getMapName() {
        return mapName;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void dispose() {
        sprite.getTexture().dispose();
    }
}
