/*
 * Picks a ground shadow sprite by the unit's main type and draws it under a soldier at a given
 * pixel position, using the DrawUnit's batch.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.DrawUnit;

public class DrawManShadow {
    DrawUnit drawUnit;
    GameState gameState;

    public DrawManShadow(DrawUnit drawUnit) {
        this.drawUnit = drawUnit;
        this.gameState = drawUnit.gameState;
    }

    public void drawShadowSprite(Unit unit, float px, float py) {
        drawShadowSprite(getShadowSprite(unit), px, py);
    }

    void drawShadowSprite(Sprite shadowSprite, float px, float py) {
        Batch gameBatch = drawUnit.gameStateRender.getBatch();
        // Only py is truncated before half the height is subtracted, so a 6 pixel tall shadow at
        // py 40.7 starts at 37 and is centred on the soldier's bottom edge. Bounds are reset on
        // every call because the asset sprite is shared.
        shadowSprite.setBounds((int)px, (int) py - shadowSprite.getRegionHeight() / 2.0F, shadowSprite.getRegionWidth(), shadowSprite.getRegionHeight());
        shadowSprite.draw(gameBatch);
    }

    private Sprite getShadowSprite(Unit unit) {
        switch (unit.getMainType()) {
            case 1:
            case 7:

                return Assets.cavalryGameWorldShadow;

            default:
                return Assets.infantryGameWorldShadow;
        }
    }
}
