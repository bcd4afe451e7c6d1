/*
 * Attack behavior for infantry and cavalry colonels. enter caches the world and the colonel's unit
 * and records behavior code 1. Each execute then asks for a firing position and afterwards for a
 * victory location in range.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

//attack
public class ColonelInfantryCavalryAttack implements BehaviorColonel {
    GameWorld gameWorld;
    Unit unit;

    @Override
    public void enter(Colonel colonel) {
        // enter must run before execute, since execute reads these fields.
        this.gameWorld = colonel.gameState.gameWorld;
        this.unit = colonel.getUnit();
        colonel.setBehaviorCode(1);
    }

    @Override
    public void execute(Colonel colonel) {
        //get a look at if there are any targets we can fire at.
        gameWorld.aiFireLogic.setDestinationForFiringPosition(unit);

        gameWorld.aiMoveLogic.setDestinationForVictoryLocationIfAvailableAndInRange(unit);

    }

    @Override
    public void exit(Colonel colonel) {

    }
}
