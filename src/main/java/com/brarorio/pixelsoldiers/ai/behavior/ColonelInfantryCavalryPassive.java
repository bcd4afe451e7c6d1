/*
 * Passive behavior. On enter it caches the world and the colonel's unit and records behavior code
 * 3. execute and exit are empty, so this behavior sets no destination for the unit.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorColonel;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.entities.Unit;

//passive
public class ColonelInfantryCavalryPassive implements BehaviorColonel {
    GameWorld gameWorld;
    Unit unit;
    int MIN_DISTANCE_TO_AN_ENEMY_TO_FIRE = 1;

    @Override
    public void enter(Colonel colonel) {
        this.gameWorld = colonel.gameState.gameWorld;
        this.unit = colonel.getUnit();
        colonel.setBehaviorCode(3);
    }

    @Override
    public void execute(Colonel colonel) {
    }

    @Override
    public void exit(Colonel colonel) {

    }
}
