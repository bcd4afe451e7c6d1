/*
 * Sets up an artillery unit with full or company-scale hit points and a fixed movement allowance,
 * and saves both as start values; its main type code is 2.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class Artillery extends Unit implements UnitInterface{

  public static final int ARTILLERY_MIN_DISTANCE_TO_AN_ENEMY_TO_MOVE = 3;

  public static final int HP = 100;
  public static final int MP = 5;
  private static final int HP_COMPANY = 20;

  public Artillery(int country, String name, int type, int x, int y, GameState gameState) {
    super(country, name, type, x, y);

    this.hp = Artillery.HP;

    // scale 1 is company scale
    if(gameState.gameWorld.level.getScale() == 1) {
      this.hp = Artillery.HP_COMPANY;
    }
    this.mp = Artillery.MP;

    // Copied after the scale override, so start hp matches the current hp.
    this.startHp = hp;
    this.startMp = mp;

  }

  @Override
  public int getMainType() {
    return 2;
  }
}
