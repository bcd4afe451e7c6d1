/*
 * Tracks how far a defender's tile has been breached, and raises that level when a breach-capable
 * weapon hits breachable terrain. Breach records live in a shared list on the game world, keyed by
 * exact tile coordinates, and addOrIncreaseBreach and getTile search that list in order.
 * breachTestAndResolve works out an increment from the attacker's weapon effectiveness at the
 * current range and from its elevation, then applies it. It tells the human player when the
 * whole-number breach count rises.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.reference.Weapon;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class BreachTile {

  public static final int MAX_BREACH_LEVELS = 3;
  public static final float DEFENCE_DROP_PER_BREACH_MULTIPLIER = 0.19f;

  //this is how much we multiply our weaponEffectiveness value by to get the breach increase
  private static final float ATTACKER_WEAPON_EFFECTIVENESS_MULTIPLIER = 0.25f;
  //Weapon effectiveness is capped to this value before the multiplier is applied
  private static final float ATTACKER_WEAPON_EFFECTIVENESS_MAX = 0.8f;

  //multiplier applied when the attacker stands on elevated ground
  private static final float HIGH_ELEVATION_BONUS = 3.0f;

  /**
   * Copied in the constructor, so moving the unit whose position was passed in never moves the
   * breach.
   */
  Vector2 pos;
  float level;

  public BreachTile(Vector2 pos, float level) {
    this.pos = new Vector2(pos.x, pos.y);
    // Only the upper bound is clamped here; a negative start level is kept as given.
    this.level = level > MAX_BREACH_LEVELS ? MAX_BREACH_LEVELS : level;
  }

  public static String getStringForTerrainPanel() {
    return "Breaches";
  }

  private void increaseLevel(float increase) {
    // One call adds at most one full breach level, and the total is then capped at
    // MAX_BREACH_LEVELS.
    increase = increase > 1.0f ? 1.0f : increase;
    this.level += increase;
    if(level > MAX_BREACH_LEVELS) {
      level = MAX_BREACH_LEVELS;
    }
  }

  public void decreaseLevel(float decrease) {
    this.level -= decrease;
    if(level < 0) {
      level = 0;
    }
  }

  public Vector2 getTile() {
    return pos;
  }

  public float getLevel() {
    return level;
  }

  public static void addOrIncreaseBreach(ArrayList<BreachTile> breachTiles, Vector2 pos, float increaseLevel) {
    boolean breachTileObjectFound = false;
    // Every matching entry is raised, not just the first, and coordinates are compared as exact
    // floats.
    for(int t=0; t<breachTiles.size(); t++) {
      BreachTile breachTile = breachTiles.get(t);
      if(breachTile.getTile().x == pos.x && breachTile.getTile().y == pos.y) {
        breachTile.increaseLevel(increaseLevel);
        breachTileObjectFound = true;//breach found on this tile
      }
    }
    if(breachTileObjectFound == false) {
      BreachTile breachTile = new BreachTile(pos, increaseLevel);
      breachTiles.add(breachTile);
    }
  }

  public static BreachTile getTile(ArrayList<BreachTile> breachTiles, float x, float y) {
    for(int t=0; t<breachTiles.size(); t++) {
      BreachTile breachTile = breachTiles.get(t);
      if(breachTile.getTile().x == x && breachTile.getTile().y == y) {
        return breachTile;
      }
    }
    return null;//no breach found
  }

  public static void breachTestAndResolve(GameState gameState, Unit attacker, Unit defender) {

    GameJP.Log("***Breach test start***");

    if(attacker.isDead() || defender.isDead()) {
      GameJP.Log("***WARNING in breachTestAndResolve() either the defender or attacker was dead already!***");
      return;
    }

    int attackerWeapon = attacker.getWeapon();
    // Distance is truncated to an int and reduced by one to give the index, so adjacent units
    // (distance 1) read element 0 and the units must be at least one tile apart.
    float attackerWeaponEffectiveness = attacker.getWeaponEffectiveness()[(int)attacker.distanceFromUnit(defender.getPosition()) - 1];
    if(attackerWeaponEffectiveness > ATTACKER_WEAPON_EFFECTIVENESS_MAX) {
      attackerWeaponEffectiveness = ATTACKER_WEAPON_EFFECTIVENESS_MAX;
    }

    // Example: effectiveness 0.9 is capped to 0.8, and times 0.25 gives 0.2; above elevation 0 it
    // triples to 0.6, so two such hits take a fresh tile to 1.2, the first whole breach.
    attackerWeaponEffectiveness *= ATTACKER_WEAPON_EFFECTIVENESS_MULTIPLIER;

    float attackerElevation = gameState.gameWorld.tileHelper.getElevtaionAtTile((int) attacker.getPosition().x, (int) attacker.getPosition().y);
    float elevationNum = 1.0f;
    if (attackerElevation > 0) {
      elevationNum = HIGH_ELEVATION_BONUS;
    }
    float breachLevelTryToIncreaseBy = elevationNum * attackerWeaponEffectiveness;

    GameJP.Log("Breach test: Elevation value = " + elevationNum);
    GameJP.Log("Breach test: WeaponEffectiveness value = " + attackerWeaponEffectiveness);
    GameJP.Log("Breach test: breachLevelTryToIncreaseBy = " + breachLevelTryToIncreaseBy);

    //if defender tile is 'BreachAble type' and able to breach with the attacker's weapon
    if (Terrain.isBreachAble(gameState.gameWorld.tileHelper.getTerrainAtTile((int) defender.getPosition().x, (int) defender.getPosition().y))) {
      if (Weapon.isCapableOfBreaching(attackerWeapon)) {

        BreachTile breachTile = BreachTile.getTile(gameState.gameWorld.breachTiles, defender.getPosition().x, defender.getPosition().y);
        // Level before the hit, or 0 when no record exists yet, so the later comparison can spot a
        // crossing into a new whole breach.
        float breachLevelBefore = 0f;
        if(breachTile != null) {
          breachLevelBefore = breachTile.getLevel();
        }

        BreachTile.addOrIncreaseBreach(gameState.gameWorld.breachTiles, defender.getPosition(), breachLevelTryToIncreaseBy);

        // Fetched again because addOrIncreaseBreach may have just created the record.
        breachTile = BreachTile.getTile(gameState.gameWorld.breachTiles, defender.getPosition().x, defender.getPosition().y);
        float breachLevelNow = breachTile.getLevel();

        // Compares truncated levels, so a change from 0.6 to 1.2 reports a breach but 1.2 to 1.8
        // does not; the message appears only on the human turn.
        if (gameState.gameWorld.getTurnManager().isHumanTurn() && (int) breachLevelNow > (int) breachLevelBefore) {

          String msg;
          switch ((int) breachLevelNow) {
            case 1:
              msg = "We have breached their defences, sir! We can try for another breach or storm them with the infantry.";
              break;

            default:
              msg = "We have blasted an extra breach in their defences, sir!";
          }
          msg += "\n\nBreaches: " + (int) breachLevelNow;
          if ((int) breachLevelNow >= BreachTile.MAX_BREACH_LEVELS) {
            msg += " (MAX)";
          }
          gameState.getStateManager().startMessageBox(msg, 0, -8733, "Bravo!", "");
          GameJP.Log("breachLevel in creased by=" + breachLevelTryToIncreaseBy);
        }

        // Runs on every breach-capable hit on breachable terrain, whether or not a whole level was
        // gained.
        gameState.gameStateStage.setTerrainInfoLabel((int) defender.getPosition().x, (int) defender.getPosition().y);
      }
    }

  }

}
