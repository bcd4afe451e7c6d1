/*
 * Creates what GameWorld2 needs: a battlefield from a fresh BattleFieldBuilder and a list of
 * armies from ArmyBuilder.
 */
package com.brarorio.pixelsoldiers.testarea.world;

import com.brarorio.pixelsoldiers.testarea.army.Army;
import com.brarorio.pixelsoldiers.testarea.army.ArmyBuilder;
import com.brarorio.pixelsoldiers.testarea.battlefield.BattleField;
import com.brarorio.pixelsoldiers.testarea.battlefield.BattleFieldBuilder;

import java.util.ArrayList;

class GameWorldLoader {

    BattleField loadBattleField() {
        return new BattleFieldBuilder().build();
    }

    ArrayList<Army> loadArmies() {
        // Asks for two armies, so GameWorld2.getArmy is called with index 0 or 1.
        return ArmyBuilder.buildArmies(2);
    }

}
