/*
 * Wraps one enemy unit that can be attacked. Its position is read from the unit on every call, so
 * a unit that has moved is drawn and matched at its new tile.
 */
package com.brarorio.pixelsoldiers.unit.target;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Target {

    private Unit targetUnit;

    Target(Unit unit) {
        this.targetUnit = unit;
    }

    Vector2 getPos() {
        return targetUnit.getPosition();
    }

    Unit getTargetUnit(){
        return targetUnit;
    }

    public void render(Batch batch, double stateTime, float parentAlpha, float drawX, float drawY) {
        Sprite sprite = Assets.possibleAttack.getKeyFrame(stateTime, 0);
        sprite.setAlpha(parentAlpha);
        // The position is truncated to a whole tile and then scaled by drawX and drawY, the tile
        // size in pixels, so the marker covers exactly one tile.
        sprite.setBounds((int) getPos().x * drawX, (int) getPos().y * drawY, drawX, drawY);
        sprite.draw(batch);
    }

    public boolean isPosition(int x, int y) {
        // Matches only when the float position equals the tile exactly.
        if (getPos().x == x && getPos().y == y) {
            return true;
        }
        return false;
    }
}
