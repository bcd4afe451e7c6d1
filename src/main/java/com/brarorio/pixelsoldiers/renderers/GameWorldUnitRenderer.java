/*
 * Draws the level's units on the tiled-map batch, skipping dead units and units the line-of-sight
 * manager hides from the current player. The ground pass draws every unit in the level list. The
 * air pass draws only the air unit whose id matches the current attacker, and only while an attack
 * of air attack type 0 is in progress. firstRenderSetup must run before either render method.
 */
package com.brarorio.pixelsoldiers.renderers;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class GameWorldUnitRenderer {

    GameState gameState;
    GameStateRender gameStateRender;

    public GameWorldUnitRenderer(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Until this runs, gameStateRender is null, and that null is what unit.draw would receive.
     */
    public void firstRenderSetup() {
        gameStateRender = this.gameState.gameStateRender;
    }

    public void renderAirToGroundAttackingPlane() {
        if (isAirToGroundAttackInProgress()) {
            Unit unit = getAirToGroundPlaneToRender();
            if (unit != null) {
                Batch batch = this.gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
                // Each render method begins and ends the batch itself, so neither should be called
                // while that batch is already begun.
                batch.begin();
                unit.draw(this.gameStateRender);
                batch.end();
            }
        }
    }

    private boolean isAirToGroundAttackInProgress() {
        // Both this type check and an active attack must hold before any plane is looked up.
        boolean isAirToGroundAttack = (this.gameState.gameWorld.attackLogic.getAttackLogicAir().getAirAttackType() == 0);
        return (this.gameState.gameWorld.attackLogic.isAttackInProgress() && isAirToGroundAttack);
    }

    private Unit getAirToGroundPlaneToRender() {
        // Returns the first unit of main type 5 that is alive, visible and has the attacker's id,
        // or null if none matches, in which case nothing is drawn.
        List<Unit> units = this.gameState.gameWorld.level.getAirUnits();
        int size = units.size();
        for (int i = 0; i < size; i++) {
            Unit unit = units.get(i);
            // find the actual plane which is attacking
            boolean isAirUnit = (unit.getMainType() == 5);
            if (isAirUnit) {
                if (isAliveAndVisible(unit)) {
                    if (unit.getId() == this.gameState.gameWorld.attackLogic.attacker.getId()) {
                        return unit;
                    }
                }
            }
        }
        return null;
    }

    public void renderGroundUnits() {
        Batch batch = this.gameState.gameWorld.tiledMapProcessor.tileRenderer.getBatch();
        batch.begin();
        List<Unit> units = this.gameState.gameWorld.level.getUnits();
        int size = units.size();
        for (int i = 0; i < size; i++) {
            Unit unit = units.get(i);
            if (isAliveAndVisible(unit)) {
                unit.draw(this.gameStateRender);
            }
        }
        batch.end();
    }

    private boolean isAliveAndVisible(Unit unit) {
        boolean isDead = unit.isDead();
        boolean isVisible = this.gameState.gameWorld.lineOfSightManager.isShouldRenderThisUnitForCurrentPlayer(unit);
        return (!isDead && isVisible);
    }

}
