/*
 * Sets up a tank unit with 100 hp, or 20 at company scale, and 4 mp, and saves both as start
 * values; its main type code is 6.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class Tank extends Unit implements UnitInterface{

  public static final int HP = 100;
  public static final int MP = 4;

  private static final int HP_COMPANY = 20;

  public Tank(int country, String name, int type, int x, int y, GameState gameState) {
    super(country, name, type, x, y);

    this.hp = Tank.HP;
    // scale 1 is company scale
    if(gameState.gameWorld.level.getScale() == 1) {
      this.hp = Tank.HP_COMPANY;
    }
    this.mp = Tank.MP;

    this.startHp = hp;
    this.startMp = mp;
  }

  @Override
  public int getMainType() {
    return 6;
  }

}
