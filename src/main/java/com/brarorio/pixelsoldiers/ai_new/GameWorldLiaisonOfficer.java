/*
 * Forms the AI's link to the game world. It creates the commander manager, forwards commander
 * creation and per-turn update orders to it, and reports whether the world is idle enough for the
 * next AI action. That readiness check waits on artillery camera tracking, running attacks, unit
 * move animations and game mode 17.
 */
package com.brarorio.pixelsoldiers.ai_new;

import com.brarorio.pixelsoldiers.ai_new.commander.Commander;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class GameWorldLiaisonOfficer {

    private GameState gameState;
    private CommanderManager commanderManager;

    public GameWorldLiaisonOfficer(GameState gameState) {
        this.gameState = gameState;
        commanderManager = new CommanderManager(gameState);
    }

    public void orderUpdate() {
        commanderManager.updateTurnForCurrentCommander();
    }

    public void orderCreateCommanders() {
        commanderManager.createCommanders();
    }

    /**
     * Any single blocking condition is enough to make this return false. It returns true only when
     * the camera is not following artillery fire, no attack or move is rendering, and the mode is
     * not 17.
     */
    public boolean isGameReadyForNextAiAction() {
        if (gameState.gameStateRender.centreCamHelper.isFollowingArtilleryFire()) {
            return false;
        }
        if (isRenderingAiMoves()) {
            return false;
        }

        if (gameState.getMode() == 17) {
            return false;
        }
        return true;
    }

    /**
     * Checks ground units and air units in separate lists. Dead units are not filtered out, so
     * their move rendering also counts.
     */
    private boolean isRenderingAiMoves() {
        if (gameState.gameWorld.attackLogic.isAttackInProgress()) {
            return true;
        }

        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (Unit unit : units) {
            if (unit.isMoveRendering()) {
                return true;
            }
        }

        for (Unit unit : gameState.gameWorld.level.getAirUnits()) {
            if (unit.isMoveRendering()) {
                return true;
            }
        }
        return false;
    }

    public Commander getCurrentCommander() {
        return commanderManager.getCommanderWhoseTurnItIs();
    }
}
