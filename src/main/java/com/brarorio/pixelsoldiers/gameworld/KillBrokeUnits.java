/*
 * Removes units each frame by two routes, both run through kill(). A broken unit retreating toward
 * its destination has its whole remaining HP recorded as missing if it stops on the map edge or on
 * terrain the check treats as deadly, or as surrendered if an enemy is on its tile. Afterwards any
 * unit with HP below 1 that is not yet dead is marked dead. All checks use the unit's render
 * position truncated to whole tile coordinates.
 */
package com.brarorio.pixelsoldiers.gameworld;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

class KillBrokeUnits {
    private GameState gameState;

    KillBrokeUnits(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Broken-unit checks run before the zero-HP sweep within one call.
     */
    void kill() {
        killBrokeUnits();
        destroyUnitsWithZeroHp();
    }

    /**
     * Tests below 1 rather than equal to 0, so negative HP is caught too; units already dead are
     * left untouched.
     */
    private void destroyUnitsWithZeroHp() {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int u = 0; u < units.size(); u++) {
            Unit unit = units.get(u);
            if (unit.getHp() < 1) {
                if (!unit.isDead()) {
                    unit.setDead(true);
                }
            }
        }
    }

    /**
     * Only retreating units that pass the eligibility test are checked. The edge check runs first;
     * surrender and terrain checks apply only if the unit is still not dead, and an enemy on the
     * tile takes priority over terrain.
     */
    private void killBrokeUnits() {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int u = 0; u < units.size(); u++) {
            Unit unit = units.get(u);
            if (unit.isRetreatingToDestination()) {
                if (isEligibleToBeKilled(unit)) {
                    destroyIfUnitRetreatsEdgeOfMap(unit);
                    if (!unit.isDead()) {
                        if (isEnemyAtTile(unit)) {
                            killBySurrendering(unit);
                        } else {
                            if (isBrokeOntoDeadlyTerrain(unit)) {
                                killByGoingMissing(unit);
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isEnemyAtTile(Unit unit) {
        int nextXPos = (int) unit.getRenderPosition().x;
        int nextYPos = (int) unit.getRenderPosition().y;
        return !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(nextXPos, nextYPos, unit);
    }

    private boolean isEligibleToBeKilled(Unit unit) { // If they are on their starting tile still then they can't die.
        // unless they actually never moved
        int nextXPos = (int) unit.getRenderPosition().x;
        // Example: render (3,4), retreat start (3,4), position (5,4) gives false; with position
        // also (3,4) it gives true. Any render position off the retreat start gives true.
        int nextYPos = (int) unit.getRenderPosition().y;
        int startingXPos = (int) unit.getRetreatStartPosition().x;
        int startingYPos = (int) unit.getRetreatStartPosition().y;
        if (nextXPos == startingXPos && nextYPos == startingYPos) {
            int noMoveXPos = (int) unit.getPosition().x;
            int noMoveYPos = (int) unit.getPosition().y;
            return nextXPos == noMoveXPos && nextYPos == noMoveYPos;
        }
        return true;
    }

    private void destroyIfUnitRetreatsEdgeOfMap(Unit unit) {
        GameWorld gameWorld = gameState.gameWorld;
        int endOfMapX = gameWorld.tileHelper.getMapWidth();
        int endOfMapY = gameWorld.tileHelper.getMapHeight();
        int nextXPos = (int) unit.getRenderPosition().x;
        int nextYPos = (int) unit.getRenderPosition().y;
        // Pre-decrement turns width and height into the last column and row index, e.g. a width of
        // 20 gives 19.
        if (nextXPos == 0 || nextXPos == --endOfMapX || nextYPos == 0 || nextYPos == --endOfMapY) {
            float curXPos = unit.getPosition().x;
            float curYPos = unit.getPosition().y;
            // The unit is lost only when its logical position has also reached that same edge
            // tile.
            if (curXPos == nextXPos && curYPos == nextYPos) {
                killByGoingMissing(unit);
            }
        }
    }

    private boolean isBrokeOntoDeadlyTerrain(Unit unit) {
        int nextXPos = (int) unit.getRenderPosition().x;
        int nextYPos = (int) unit.getRenderPosition().y;
        int mpAtTile = gameState.gameWorld.tileHelper.getMPAtTile(nextXPos, nextYPos, unit.getMainType());
        // True when the movement cost at the tile for the unit's main type is exactly 99 and the
        // terrain code is anything other than 12.
        return mpAtTile == 99 && gameState.gameWorld.tileHelper.getTerrainAtTile(nextXPos, nextYPos) != 12;
    }

    /**
     * Records all remaining HP as missing; killBySurrendering below does the same as surrendered.
     */
    private void killByGoingMissing(Unit unit) {
        unit.addMissing(unit.getHp());
    }

    private void killBySurrendering(Unit unit) {
        unit.addSurrendered(unit.getHp());
    }

}
