/*
 * Draws units that have a big sprite, such as guns or vehicles, reading the unit and the render
 * batch through the owning DrawUnit. DrawUnit calls the crew, big sprite and gun smoke steps in
 * that order, and only after checking that getSpriteBig is not null.
 */
package com.brarorio.pixelsoldiers.unit.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.gunsmoke.GunFire;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.DrawMan;

public class DrawUnitBig {

    DrawUnit drawUnit;
    Unit unit;

    public DrawUnitBig(DrawUnit drawUnit) {
        this.drawUnit = drawUnit;
        this.unit = drawUnit.unit;
    }

    void doBigSprite(float stateTime, float renderX, float renderY) {
        Sprite spriteBig = getSpriteBig(stateTime);
        spriteBig.setBounds(renderX, renderY, spriteBig.getWidth(), spriteBig.getHeight());
        if (unit.sprites.isSpriteFlippedBig()) spriteBig.setFlip(true, false);
        spriteBig.draw(drawUnit.gameStateRender.getBatch());
        // The flip is reset after drawing so that a later draw of the same sprite object does not
        // inherit it.
        spriteBig.setFlip(false, false);
    }

    void doArtilleryMen(float stateTime, DrawMan drawMan, float renderX, float renderY) {
        // With no file or rank this yields the plain soldier frame, so crew are drawn only when a
        // soldier animation exists.
        if (unit.sprites.getUnitSoldierSprite(stateTime) != null) {
            drawMan.renderSoldiersOfArtilleryUnit(unit, renderX, renderY);
        }
    }

    void doGunsmokeBig(float stateTime, GunFire gunFire) {
        if (unit.isGunSmoking == true) {
            // Main type 2 with gun smoke type 1 uses the pom-pom effect; every other smoking unit
            // uses the artillery effect.
            if (unit.getMainType() == 2 && unit.getWeaponXml().getGunSmokeType() == 1) {
                gunFire.gunFirePomPom.fire(unit, getSpriteBig(stateTime));
            } else {
                gunFire.gunFireArtillery.fire(unit, getSpriteBig(stateTime));
            }
        }
    }

    Sprite getSpriteBig(float stateTime) {
        Sprite sa = unit.sprites.getUnitSpriteAnimatedBig(stateTime);
        // Prefers the current animation frame and falls back to the static big sprite; the result
        // is null only if neither exists.
        return sa == null ? unit.sprites.getUnitSpriteBig() : sa;
    }
}
