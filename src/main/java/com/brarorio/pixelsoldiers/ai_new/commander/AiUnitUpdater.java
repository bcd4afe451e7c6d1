/*
 * Sends each AI update tick to air units first, and to ground units only once the air updater
 * reports it is finished for the turn. setupNewTurn resets only the air side; the ground updater
 * is not reset here.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.state.game.GameState;

class AiUnitUpdater {

    private AiUnitUpdaterGround aiUnitUpdaterGround;
    private AiUnitUpdaterAir aiUnitUpdaterAir;

    AiUnitUpdater(GameState gameState, Commander commander) {
        aiUnitUpdaterGround = new AiUnitUpdaterGround(gameState, commander);
        aiUnitUpdaterAir = new AiUnitUpdaterAir(gameState, commander);
    }

    void setupNewTurn() {
        aiUnitUpdaterAir.setupNewTurn();
    }

    /**
     * Each call runs exactly one of the two updates, never both.
     */
    void unitActionsUpdate() {
        if(!aiUnitUpdaterAir.isFinishedForThisTurn()) {
            aiUnitUpdaterAir.update(); // while there are air unit moves/attacks available to ai do those first
        } else {
            aiUnitUpdaterGround.update();
        }
    }
}
