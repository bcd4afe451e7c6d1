/*
 * Draws an air unit's plane at the position held by the air-to-ground attack logic, not at the
 * unit's own position. The sprite is drawn at its full region size, flipped to the unit's facing
 * and faded by the plane alpha. While the plane is crashing, the air explosion animation is drawn
 * in its place. After drawing, the unit's fire sound plays once while its gun is smoking.
 */
package com.brarorio.pixelsoldiers.unit.graphics;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.logic.AttackLogicAirToGround;
import com.brarorio.pixelsoldiers.renderers.Interpolator;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

class DrawUnitAirFlyOver {
    private DrawUnit drawUnit;
    private Unit unit;

    DrawUnitAirFlyOver(DrawUnit drawUnit) {
        this.drawUnit = drawUnit;
        this.unit = drawUnit.unit;
    }

    void draw() {
        GameState gameState = this.drawUnit.gameState;
        // AIR
        AttackLogicAirToGround attackLogicAir = gameState.gameWorld.attackLogic.getAttackLogicAir().getAttackLogicAirToGround();

        // Plane positions are in tiles and scaled by a fixed 32 pixels per tile here, not by the
        // render context's tile size; e.g. tile 4.5 becomes 144.
        float x1 = attackLogicAir.getPlanePos().x * 32.0F;
        float y1 = attackLogicAir.getPlanePos().y * 32.0F;
        float x2 = attackLogicAir.getPlanePosLast().x * 32.0F;
        float y2 = attackLogicAir.getPlanePosLast().y * 32.0F;

        // Interpolates between the last and current plane positions, passed in that order.
        float x = Interpolator.getInterpolatedPosition(x2,x1);
        float y = Interpolator.getInterpolatedPosition(y2,y1);
        // The plane animation runs on the ship animation clock, not on the game state time.
        Sprite spriteBigAir = unit.sprites.getUnitSpriteAnimatedBig((float) gameState.animationTimeShip.getAnimationTime());
        // Both branches set the flip so that a flip left from an earlier frame does not carry
        // over.
        if (unit.sprites.isSpriteFlippedBig()) {
            spriteBigAir.setFlip(true, false);
        } else {
            spriteBigAir.setFlip(false, false);
        }
        spriteBigAir.setBounds(x, y,spriteBigAir.getRegionWidth(),spriteBigAir.getRegionHeight());

        Batch batch = drawUnit.gameStateRender.getBatch();
        // In the crashing branch the plane sprite itself is not drawn, only the explosion.
        if (!attackLogicAir.isPlaneCrashing()) {
            spriteBigAir.setAlpha(attackLogicAir.getPlaneAlpha());
            spriteBigAir.draw(batch);
        } else {
            drawCrashingPlane(batch, attackLogicAir, x, spriteBigAir, y);
        }

        doGuns();
        // END OF AIR
    }

    private void drawCrashingPlane(Batch batch, AttackLogicAirToGround attackLogicAir, float x, Sprite spriteA, float y) {
        // Once the explosion time passes the last frame nothing is drawn, so the plane disappears.
        if (!Assets.explosionAir.isBeyondLastFrame(attackLogicAir.getExplosionTime())) {
            Sprite explosionAirSprite = Assets.explosionAir.getKeyFrame(attackLogicAir.getExplosionTime(), 1);
            // The explosion is offset 5 pixels right and 15 up from the plane and takes the plane
            // sprite's size.
            explosionAirSprite.setBounds(x + 5, y + 15, spriteA.getWidth(), spriteA.getHeight());
            explosionAirSprite.setAlpha(attackLogicAir.getPlaneAlpha());
            explosionAirSprite.draw(batch);
        }
    }

    private void doGuns(){
        // Smoke flag 0 records that the sound has played, so it plays at most once while that flag
        // stays set.
        if (unit.isGunSmoking == true && !unit.getSpriteSmoked(0)) {
            Assets.playSound(unit.getFireSound());
            unit.setSpriteSmoked(0);
        }
    }
}
