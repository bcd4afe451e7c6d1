/*
 * Sets up an infantry unit whose hit and movement points depend on its formation, with fewer hit
 * points at company scale; the chosen values become its start values.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class Infantry extends Unit implements UnitInterface {

  public static final int HP = 600;
  public static final int HP_SKIRMISHERS = 300;
  public static final int HP_COMPANY = 100;
  public static final int HP_SKIRMISHERS_COMPANY = 75;
  public static final int MP = 4;
  public static final int MP_SKIRMISHERS = 5;

  public Infantry(int country, String name, int type, int x, int y, GameState gameState) {
    super(country, name, type, x, y);

    //skirmisher formation
    if (getFormation() == 1) {
      this.hp = HP_SKIRMISHERS;
      mp = MP_SKIRMISHERS;
      if(gameState.gameWorld.level.getScale() == 1) {
        hp = HP_SKIRMISHERS_COMPANY;
      }

      //other formations
    } else {
      hp = HP;
      mp = MP;
      if(gameState.gameWorld.level.getScale() == 1) {
        hp = HP_COMPANY;
      }
    }

    this.startHp = hp;
    this.startMp = mp;
  }

  @Override
  public int getMainType() {
    return 0;
  }

}
