/*
 * Chooses how a commander assigns hold locations, based on the commander's current state. State 0
 * runs the defensive assignment and then advances units that have an active goto; state 1 advances
 * every unit along its route. Both helpers share this object's gameState and commander.
 */
package com.brarorio.pixelsoldiers.ai_new.commander;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class AhlAssignmentLogic {

    GameState gameState;
    Commander commander;

    private AhlAssignmentLogicAttack ahlAssignmentLogicAttack;
    private AhlAssignmentLogicDefence ahlAssignmentLogicDefence;

    /**
     * The fields must be set before the helpers are built, because their constructors copy
     * gameState and commander from this object.
     */
    AhlAssignmentLogic(GameState gameState, Commander commander) {
        this.gameState = gameState;
        this.commander = commander;

        ahlAssignmentLogicAttack = new AhlAssignmentLogicAttack(this);
        ahlAssignmentLogicDefence = new AhlAssignmentLogicDefence(this);
    }

    void assignUnitsAiHoldPoints() {
        // Any state other than 0 or 1 leaves every assignment unchanged.
        switch (commander.commanderState.getState()) {
            case 0:
                //assign ALL AI units AHL
                ahlAssignmentLogicDefence.assignUnitsAiHoldPointsForDefence();
                ahlAssignmentLogicAttack.assignUnitsAiHoldPointsForDefendingUnitsWithGoto();

                break;
            case 1:
                //attack and move AI units with AHL
                ahlAssignmentLogicAttack.assignUnitsAiHoldPointsForAttack();
                break;
        }
    }
}
