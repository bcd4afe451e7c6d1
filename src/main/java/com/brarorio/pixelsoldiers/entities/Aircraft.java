/*
 * Sets up an aircraft unit's hit points and movement points, with a smaller hit-point value at
 * company scale, and saves both as the unit's start values.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class Aircraft extends Unit implements UnitInterface{

  public static final int AIRCRAFT_ALWAYS_VISIBLE_DISTANCE = 5;
  public static final int AIRCRAFT_AMMO = 3;

  public static final int HP = 100;
  public static final int MP = 8;

  private static final int HP_COMPANY = 20;

  public Aircraft(int country, String name, int type, int x, int y, GameState gameState) {
    super(country, name, type, x, y);

    this.hp = Aircraft.HP;

    // scale 1 is company scale
    if(gameState.gameWorld.level.getScale() == 1) {
      this.hp = Aircraft.HP_COMPANY;
    }
    this.mp = Aircraft.MP;

    // Start values are taken after the scale check, so they hold the scaled hit points.
    this.startHp = hp;
    this.startMp = mp;
  }

  @Override
  public int getMainType() {
    return 5;
  }

}
