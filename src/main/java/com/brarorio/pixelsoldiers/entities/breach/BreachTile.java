/*
 * Records a fractional breach level for each tile in a caller-owned list, capped at 3.
 * addOrIncreaseBreach either raises matching tiles by at most one level per call or appends a new
 * tile. getTile finds a tile by exact coordinates. Whole levels read through getBreachLevelAtTile
 * lower fire defence by 0.19 each through getFireDefenceFromLevel.
 */
package com.brarorio.pixelsoldiers.entities.breach;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class BreachTile {

    Vector2 pos;
    float level;

    public static final float DEFENCE_DROP_PER_BREACH_MULTIPLIER = 0.19f; // Each level of breach reduces the fire defence multiplier by this much
    public static final int MAX_BREACH_LEVELS = 3;

    /**
     * The position is copied and the level is capped at MAX_BREACH_LEVELS; the constructor applies
     * no lower bound.
     */
    public BreachTile(Vector2 pos, float level) {
        this.pos = new Vector2(pos.x, pos.y);
        if (level > MAX_BREACH_LEVELS) {
            level = MAX_BREACH_LEVELS;
        }
        this.level = level;
    }

    /**
     * The fractional level is truncated, so a stored 2.9 counts as 2 whole breaches.
     */
    public static int getBreachLevelAtTile(ArrayList<BreachTile> breachTiles, int x, int y) {
        BreachTile breachTile = getTile(breachTiles, x, y);
        if (breachTile != null) {
            return (int) breachTile.getLevel();
        }
        return 0;
    }

    private void increaseLevel(float increaseAmount) {
        // For example, 2.5 plus 1.2 is first limited to 2.5 + 1 = 3.5 and then clamped to 3.
        if (increaseAmount > 1) increaseAmount = 1; // At most one level per increase
        this.level += increaseAmount;
        if (level > MAX_BREACH_LEVELS) {
            level = MAX_BREACH_LEVELS;
        }
    }

    /**
     * The level never goes below 0, so large decreases simply empty the breach.
     */
    public void decreaseLevel(float decreaseAmount) {
        this.level -= decreaseAmount;
        if (level < 0) {
            level = 0;
        }
    }

    public Vector2 getTile() {
        return pos;
    }

    public float getLevel() {
        return level;
    }

    public static void addOrIncreaseBreach(ArrayList<BreachTile> breachTiles, Vector2 pos, float level) {
        boolean addNewBreach = true;
        // The loop does not stop at the first match, so every entry at this position is increased.
        // A new tile is appended only when none matched.
        for (int i = 0; i < breachTiles.size(); i++) {
            BreachTile breach = breachTiles.get(i);
            if (breach.getTile().x == pos.x) {
                if (breach.getTile().y == pos.y) {
                    breach.increaseLevel(level);
                    addNewBreach = false;
                }
            }
        }
        if (addNewBreach) {
            breachTiles.add(new BreachTile(pos, level));
        }
    }

    /**
     * Float coordinates must match exactly. The method returns the first matching entry, or null
     * when there is none.
     */
    public static BreachTile getTile(ArrayList<BreachTile> breachTiles, float x, float y) {
        for (int i = 0; i < breachTiles.size(); i++) {
            BreachTile breach = breachTiles.get(i);
            if (breach.getTile().x == x) {
                if (breach.getTile().y == y) {
                    return breach;
                }
            }
        }
        return null;
    }

    /**
     * For example, 3 breaches give 1 − 3 × 0.19 = 0.43 of normal fire defence, and 0 breaches give
     * 1.
     */
    public static float getFireDefenceFromLevel(int breachLevel) {
        return 1f - (breachLevel * DEFENCE_DROP_PER_BREACH_MULTIPLIER);
    }

    public static String getStringForTerrainPanel() {
        return "Breaches";
    }
}
