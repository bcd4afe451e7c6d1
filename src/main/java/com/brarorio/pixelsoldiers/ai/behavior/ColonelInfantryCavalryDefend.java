/*
 * Defend behavior for infantry and cavalry colonels. enter caches the world and the colonel's unit
 * and records behavior code 2. Each execute asks for a firing position and then for a victory
 * location in range.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

public class ColonelInfantryCavalryDefend implements BehaviorColonel {

    GameWorld gameWorld;
    Unit unit;

    @Override
    public void enter(Colonel colonel) {
        this.gameWorld = colonel.gameState.gameWorld;
        this.unit = colonel.getUnit();
        colonel.setBehaviorCode(2);
    }

    @Override
    public void execute(Colonel colonel) {
        //get a look at if there are any targets we can fire at.
        gameWorld.aiFireLogic.setDestinationForFiringPosition(unit);

        // This follows the firing call on every execute, the same order the attack behavior uses.
        gameWorld.aiMoveLogic.setDestinationForVictoryLocationIfAvailableAndInRange(unit);
    }

    @Override
    public void exit(Colonel colonel) {

    }
}
