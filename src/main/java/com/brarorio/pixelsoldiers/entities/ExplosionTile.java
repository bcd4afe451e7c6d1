/*
 * Holds one impact effect. setNewExplosionHereIfApplicable moves it to a tile, restarts its timer,
 * picks its type from the weapon and the tile's terrain, and plays the matching sound. update
 * advances the timer, and the getters let callers read position, elapsed time and type.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.xml.WeaponXml;

public class ExplosionTile {

    Vector2 pos;
    float stateTime = 0;
    int type;

    public static final int TYPE_NO_EFFECT_OR_SOUND = -1;
    public static final int TYPE_LAND_EXPLOSION = 0;
    public static final int TYPE_SEA_EXPLOSION = 1;
    public static final int TYPE_BULLET = 2;

    public static final float Y_OFFSET_LAND = 5;
    public static final float Y_OFFSET_SEA = 5;
    public static final float Y_OFFSET_BULLET = 0;

    public static final float EXPLOSION_IMPACT_ALPHA = 0.7f;
    public static final float BULLET_IMPACT_ALPHA = 0.4f;

    GameWorld gameWorld;
    GameState gameState;

    public ExplosionTile(GameState gameState) {
        this.gameState = gameState;
        this.gameWorld = gameState.gameWorld;

        // Starts at (-1,-1) before any impact is set. type defaults to 0, which equals
        // TYPE_LAND_EXPLOSION.
        pos = new Vector2(-1,-1);
    }

    public void setNewExplosionHereIfApplicable(int x, int y, WeaponXml weaponXml) {
        pos = new Vector2(x, y);
        stateTime = 0; // reset
        int terrain = gameWorld.tileHelper.getTerrainAtTile(x, y);
        type = WeaponXml.getExplosionEffect(weaponXml, terrain);

        // TYPE_NO_EFFECT_OR_SOUND, or any value not listed, plays no sound. Position, timer and
        // type are still updated.
        switch (type) {
            case TYPE_LAND_EXPLOSION:
                Assets.playSound(Assets.explosionLandSound);
                break;
            case TYPE_SEA_EXPLOSION:
                Assets.playSound(Assets.explosionWaterSound);
                break;
            case TYPE_BULLET:
                Assets.playSound(Assets.bulletImpactSound);
                break;
        }
    }

    public Vector2 getPos() {
        return pos;
    }

    public void update(double delta) {
        stateTime += delta;
    }

    public float getStateTime() {
        return stateTime;
    }

    public int getType() {
        return type;
    }
}
