/*
 * Draws one gun-smoke animation frame for a unit, at the unit's smoke timer minus a delay. The
 * frame is placed relative to the unit's sprite using the unit's gun-smoke offset and is mirrored
 * when the sprite is flipped. Nothing is drawn once the timer passes the animation's last frame.
 */
package com.brarorio.pixelsoldiers.unit.graphics.gunsmoke;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.unit.Unit;

public class SmokeRenderer {

    GunFire gunFire;
    public SmokeRenderer(GunFire gunFire) {
        this.gunFire = gunFire;
    }

    public void renderGunSmoke(Unit unit, Sprite sprite, float timeOffset){
        Batch batch = gunFire.gameState.gameStateRender.getBatch();
        // The end test uses the raw timer rather than the delayed time, so every delayed channel
        // stops at the same moment as channel 0.
        if(Assets.gunSmoke.isBeyondLastFrame(unit.timeSmoking)){
            return;     // anim has finished
        }
        Sprite spriteGunSmoke = Assets.gunSmoke.
                getKeyFrame(unit.timeSmoking - timeOffset, 1);

        int h = spriteGunSmoke.getRegionHeight();
        int w = spriteGunSmoke.getRegionWidth();
        Vector2 gunSmokePos = unit.getGunSmokePos();
        int xNotFlipped = (int) (sprite.getX() + gunSmokePos.x);
        int x;
        // Centres the puff on the muzzle point. A frame 7 wide and 7 high gives a shift of 3 left
        // and 4 down.
        int ww = (w - 1) / 2;
        if(unit.sprites.isSpriteFlippedBig()){
            // Mirrors the x offset inside a 32-pixel width, so an offset of 5 becomes 27.
            x = (int) (sprite.getX() + 32 - gunSmokePos.x) - ww;
        }
        else {
            x = xNotFlipped - ww;
        }
        int hh = (h + 1) / 2;
        // The gun-smoke y offset is measured down from the sprite's top edge.
        int y = (int) (sprite.getY() + sprite.getHeight() - gunSmokePos.y) - hh;
        spriteGunSmoke.setBounds(x, y, w, h);
        spriteGunSmoke.draw(batch);
    }
}
