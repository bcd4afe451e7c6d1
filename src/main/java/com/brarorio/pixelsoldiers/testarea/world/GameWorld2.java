/*
 * Builds a world of armies and a battlefield through a GameWorldLoader and returns them.
 * buildWorld must run before either getter, since both fields start null.
 */
package com.brarorio.pixelsoldiers.testarea.world;

import com.brarorio.pixelsoldiers.testarea.army.Army;
import com.brarorio.pixelsoldiers.testarea.battlefield.BattleField;

import java.util.ArrayList;

public class GameWorld2 {
    private ArrayList<Army> armies;
    private BattleField battleField;

    public void buildWorld() {
        // Loading is delegated to GameWorldLoader
        GameWorldLoader gameWorldLoader = new GameWorldLoader();
        armies = gameWorldLoader.loadArmies();
        battleField = gameWorldLoader.loadBattleField();
    }

    public Army getArmy(int armyOrder) {
        // armyOrder is a zero-based list index; a value outside the loaded list throws
        // IndexOutOfBoundsException.
        return armies.get(armyOrder);
    }

    public BattleField getBattleField() {
        return battleField;
    }
}
