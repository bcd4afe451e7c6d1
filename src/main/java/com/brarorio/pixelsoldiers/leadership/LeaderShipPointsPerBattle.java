/*
 * Gives each country's starting LP per turn from the size of the battle: units on the map plus one
 * per reinforcement tile, divided by 8 with integer division, with a floor of 5.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.state.game.GameState;

class LeaderShipPointsPerBattle {
  private static final int INCREASE_LP_BY_1_FOR_EVERY_THIS_NUMBER_OF_UNITS = 8;
  private static final int BASE_LP = 5;
  GameState gameState;
  private static final int MULTI_REINFORCEMENT_TILE_MULTIPLIER = 1;
  
  LeaderShipPointsPerBattle(GameState gameState) {
    this.gameState = gameState;
  }

  int getLpPerTurnOnGameStart() {
    int numberOfUnits = gameState.gameWorld.level.getUnits().size();
    numberOfUnits += getReinforcementTileUnits();
    // For example, 50 units plus 6 tiles is 56, and 56 / 8 gives 7. 30 units plus 2 tiles is 32 /
    // 8 = 4, which is raised to 5. So any count below 48 yields 5.
    int lpPerTurn = numberOfUnits / INCREASE_LP_BY_1_FOR_EVERY_THIS_NUMBER_OF_UNITS;
    if (lpPerTurn < BASE_LP) {
      lpPerTurn = BASE_LP;
    }
    return lpPerTurn;
  }

  private int getReinforcementTileUnits() {
    int reinforceTileUnits = gameState.gameWorld.level.getReinforcementTiles().size() * MULTI_REINFORCEMENT_TILE_MULTIPLIER;
    return reinforceTileUnits;
  }


}
