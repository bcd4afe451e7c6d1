/*
 * Draws one sprite stretched to the actor's bounds. The sprite is either a fixed one or the
 * current frame taken from an AnimateSprite on each act call. Whichever setSprite overload ran
 * last decides the mode through the animated flag.
 */
package com.brarorio.pixelsoldiers.scene2djp;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

public class ImageActorJp extends Actor {

    private Sprite sprite;
    private AnimateSprite animateSprite;
    private boolean animated = false;

    public ImageActorJp() {
    }

    public ImageActorJp(Sprite sideTabButtonSprite) {
        setSprite(sideTabButtonSprite);
    }

    public ImageActorJp(AnimateSprite sideTabButtonSprite) {
        setSprite(sideTabButtonSprite);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // An actor made with the no-argument constructor has no sprite and draws nothing.
        if (sprite != null) {
            sprite.setBounds(getX(), getY(), getWidth(), getHeight());

            sprite.draw(batch);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animated) {
            if (animateSprite != null) {
                // The frame is replaced on every tick using that tick's delta, so between
                // setSprite and the first act the last key frame stays on screen.
                sprite = animateSprite.getKeyFrame(delta, 0);
            }
        }
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
        // Switching back to a still sprite stops frame updates; the old animation reference is
        // kept but no longer read.
        this.animated = false;
    }

    public void setSprite(AnimateSprite sprite) {
        this.animateSprite = sprite;
        this.sprite = animateSprite.getLastKeyFrame();
        this.animated = true;
    }
}
