/*
 * Draws one unit each frame by picking one of three renderers that share this object's unit and
 * render context. draw must run before the helpers, getStateTime or getScale are used, because its
 * setup call stores the render context, game state and gun fire effects, which are null until
 * then. Main type 5 goes to the fly-over renderer. Other units draw crew, a big sprite and gun
 * smoke when a big sprite exists, or else individual soldiers.
 */
package com.brarorio.pixelsoldiers.unit.graphics;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.gunsmoke.GunFire;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.DrawMan;

public class DrawUnit {
    public GameState gameState;
    public Unit unit;
    public GameStateRender gameStateRender;
    public GunFire gunFire;

    public DrawUnitBig drawUnitBig;
    public DrawUnitAirFlyOver drawUnitAirFlyOver;
    public DrawMan drawMan;

    public DrawUnit(Unit unit) {
        this.unit = unit;

        this.drawUnitBig = new DrawUnitBig(this);
        this.drawUnitAirFlyOver = new DrawUnitAirFlyOver(this);
        this.drawMan = new DrawMan(this);
    }

    private void setup(GameStateRender gameStateRender) {
        this.gameStateRender = gameStateRender;
        this.gameState = gameStateRender.gameState;
        // The gun fire effects come from the first render context seen and are kept after that.
        if (gunFire == null) gunFire = gameStateRender.gameWorldRenderer.gunFire;
    }

    public float getStateTime() {
        return gameState.getStateTime();
    }

    public void draw(GameStateRender gameStateRender) {
        setup(gameStateRender);

        float stateTime = gameState.getStateTime();
        // Tile coordinates times the tile pixel size give pixels; e.g. x 3.5 with 32-pixel tiles
        // gives 112.
        float renderY = unit.getInterpolatedRenderPos().y * gameStateRender.getTilePixelHeight();
        float renderX = unit.getInterpolatedRenderPos().x * gameStateRender.getTilePixelWidth();

        // main type 5 is an air unit
        if (unit.getMainType() != 5){
            // Crew are drawn before the big sprite so that the sprite is layered over them.
            if (drawUnitBig.getSpriteBig(stateTime) != null) {
                drawUnitBig.doArtilleryMen(stateTime, drawMan, renderX, renderY);
                drawUnitBig.doBigSprite(stateTime, renderX, renderY);
                drawUnitBig.doGunsmokeBig(stateTime, gunFire);
            } else {
                drawMan.renderSoldiersOfInfantryAndCavalryUnit(unit);
            }
        } else {
            drawUnitAirFlyOver.draw();
        }
    }

    public int getScale() {
        return gameState.gameWorld.level.getScale();
    }
}
