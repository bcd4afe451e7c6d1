/*
 * Acts as the shared hub for firing effects. It owns one helper each for soldier, pom-pom and
 * artillery firing, plus the sound player and the smoke renderer. Each helper is built with a
 * reference back to this object and reaches the sound player, the smoke renderer and the game
 * state through it. The two-argument smoke call is the same as passing a time offset of 0.
 */
package com.brarorio.pixelsoldiers.unit.graphics.gunsmoke;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GunFire {

    public GameState gameState;

    public GunFireSoldier gunFireSoldier;
    public GunFirePomPom gunFirePomPom;
    public GunFireArtillery gunFireArtillery;
    public GunSound gunSound;
    public SmokeRenderer smokeRenderer;

    public GunFire(GameState gameState) {
        this.gameState = gameState;

        gunFireSoldier = new GunFireSoldier(this);
        gunFirePomPom = new GunFirePomPom(this);
        gunFireArtillery = new GunFireArtillery(this);
        gunSound = new GunSound(this);
        smokeRenderer = new SmokeRenderer(this);
    }

    public void renderGunSmoke(Unit unit, Sprite sprite){
        renderGunSmoke(unit, sprite, 0);
    }

    public void renderGunSmoke(Unit unit, Sprite sprite, float timeOffset){
        smokeRenderer.renderGunSmoke(unit, sprite, timeOffset);
    }

    public Batch getBatch(){
        // The batch is fetched fresh from the render state on each call and is not cached.
        return gameState.gameStateRender.getBatch();
    }
}
