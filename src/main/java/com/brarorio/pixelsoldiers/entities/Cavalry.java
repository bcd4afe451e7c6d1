/*
 * Sets up a cavalry unit whose hit points depend on the era and the map scale, with a fixed
 * movement allowance that is also stored as its start value.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Cavalry extends Unit implements UnitInterface{

  public static final int HP = 300;
  public static final int HP_NAPOLEON = 500;
  public static final int MP = 6;

  public static final int HP_COMPANY = 75;

  public Cavalry(int country, String name, int type, int x, int y, GameState gameState) {
    super(country, name, type, x, y);

    // era 0 is the Napoleonic era
    if(Era.getEra() == 0){
      this.hp = Cavalry.HP_NAPOLEON;
    } else {
      this.hp = Cavalry.HP;
    }

    // scale 1 is company scale
    if(gameState.gameWorld.level.getScale() == 1){
      this.hp = Cavalry.HP_COMPANY;
    }
    this.mp = Cavalry.MP;

    this.startHp = hp;
    this.startMp = MP;
  }

  @Override
  public int getMainType() {
    return 1;
  }
}
