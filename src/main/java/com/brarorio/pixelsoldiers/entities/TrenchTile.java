/*
 * Tracks how deeply each map tile is dug in, as an integer trench level capped at 6, in a list of
 * tiles owned by the game world. For one country, each living unit that still has attacks and
 * movement points left, is trench-able and stands on trench-able terrain digs its tile deeper by
 * one level, or by two with leader trait 1. The first dig on a tile creates its entry.
 * Breach-capable fire at a unit on a trenched tile has an even chance to knock off one level.
 * Lookups scan the list by truncated integer coordinates, and each level converts to 0.08 fire
 * defence.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.StaticObjectStorage;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.reference.terrain.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class TrenchTile {

    private Vector2 pos;
    /**
     * Every setter caps this at NUM_TRENCH_LEVELS, but only setLevel and incrementLevel also raise
     * negative values to 0.
     */
    private int level;

    public static final int NUM_TRENCH_LEVELS = 6;
    /**
     * A full trench at level 6 gives 6 × 0.08 = 0.48 through getFireDefenceFromTrenchLevel.
     */
    public static final float DEFENCE_PER_TRENCH_LEVEL = 0.08f;
    public static final int NUM_TRENCH_SPRITES = 3;

    public TrenchTile(Vector2 pos, int level) {
        // The position is copied, so later changes to the caller's mutable Vector2 do not move the
        // trench.
        this.pos = new Vector2(pos.x, pos.y);
        if (level <= NUM_TRENCH_LEVELS) {
            this.level = level;
        } else {
            this.level = NUM_TRENCH_LEVELS;
        }
    }

    /**
     * The label depends on the era: era 3 or later reads "Trench", and any earlier era reads
     * "Redoubt".
     */
    public static String getString() {
        if (Era.getEra() >= 3) {
            return "Trench";
        } else {
            return "Redoubt";
        }
    }

    public static float getTrenchDefenceAtTile(ArrayList<TrenchTile> trenchTiles, int x, int y) {
        return getFireDefenceFromTrenchLevel(getTrenchLevelAtTile(trenchTiles, x, y));
    }

    /**
     * Levels are grouped into three sprite bands: up to 2 uses index 0, 3 to 4 uses index 1, and 5
     * or more uses index 2. For example, level 3 draws Assets.trench[1], and getSpriteBack uses
     * the same bands.
     */
    public Sprite getSpriteFront() {
        if (level <= 2) return Assets.trench[0];
        if (level <= 4) return Assets.trench[1];
        return Assets.trench[2];
    }

    public Sprite getSpriteBack() {
        if (level <= 2) return Assets.trenchBack[0];
        if (level <= 4) return Assets.trenchBack[1];
        return Assets.trenchBack[2];
    }

    /**
     * A negative amount lowers the level, and the result is clamped to 0..6. For example, level 5
     * plus 2 gives 6, and level 0 minus 1 stays 0.
     */
    private void incrementLevel(int increaseAmount) {
        level += increaseAmount;
        if (level > NUM_TRENCH_LEVELS) {
            level = NUM_TRENCH_LEVELS;
        }
        if (level < 0) {
            level = 0;
        }
    }

    public Vector2 getTile() {
        return pos;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Units are checked in list order, and the unit's float position is truncated to int for the
     * terrain lookup. Several qualifying units on one tile each add their own increment.
     */
    public static void addOrIncreaseTrenchesForAllCountriesUnitsIfUnmovedAndDidNotAttack(GameState gameState, int countryNum) {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (!unit.isDead()) {
                if (countryNum == unit.getCountry()) {
                    if (unit.getAttacksPerTurnRemaining() > 0 && unit.getMp() > 0) {
                        if (unit.isTrenchAble()) {
                            if (Terrain.isTrenchAble(gameState.gameWorld.tileHelper.getTerrainAtTile((int) unit.getPosition().x, (int) unit.getPosition().y))) {
                                int increaseTrenchBy = 1;
                                // Leader trait 1 digs twice as fast
                                if (unit.isHasLeaderTrait(1)) {
                                    increaseTrenchBy = 2;
                                }
                                incrementTrenchLevelAtPosition(gameState.gameWorld.trenchTiles, unit.getPosition(), increaseTrenchBy);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A tile with no entry reports 0, so an undug tile contributes no defence.
     */
    public static int getTrenchLevelAtTile(ArrayList<TrenchTile> trenchTiles, int x, int y) {
        TrenchTile trenchTile = getTrench(trenchTiles, x, y);
        if (trenchTile != null) {
            return trenchTile.level;
        }
        return 0;
    }

    /**
     * An existing entry goes through setLevel and is clamped to 0..6. A new entry goes through the
     * constructor, which caps only the top.
     */
    public static void setTrenchLevelAtPosition(ArrayList<TrenchTile> trenchTiles, Vector2 pos, int level) {
        TrenchTile trenchTile = getTrench(trenchTiles, pos);
        if (trenchTile != null) {
            trenchTile.setLevel(level);
        } else {
            trenchTiles.add(new TrenchTile(pos, level));
        }
    }

    /**
     * A missing tile starts at the increase itself, so a first dig by a unit with leader trait 1
     * creates a level-2 trench at once.
     */
    private static void incrementTrenchLevelAtPosition(ArrayList<TrenchTile> trenchTiles, Vector2 pos, int increase) {
        TrenchTile trenchTile = getTrench(trenchTiles, pos);
        if (trenchTile != null) {
            trenchTile.incrementLevel(increase);
        } else {
            trenchTiles.add(new TrenchTile(pos, increase));
        }
    }

    private void setLevel(int level) {
        if (level > NUM_TRENCH_LEVELS) {
            level = NUM_TRENCH_LEVELS;
        }
        if (level < 0) {
            level = 0;
        }
        this.level = level;
    }

    /**
     * This is a linear scan that returns the first match. Stored float coordinates are compared
     * with ints, so only trenches at whole-number positions can be found.
     */
    private static TrenchTile getTrench(ArrayList<TrenchTile> trenchTiles, int x, int y) {
        for (int i = 0; i < trenchTiles.size(); i++) {
            TrenchTile trenchTile = trenchTiles.get(i);
            if (trenchTile.getTile().x == x) {
                if (trenchTile.getTile().y == y) {
                    return trenchTile;
                }
            }
        }
        return null;
    }

    /**
     * The int cast truncates the position, so (3.7, 2.0) looks up tile (3, 2).
     */
    private static TrenchTile getTrench(ArrayList<TrenchTile> trenchTiles, Vector2 pos) {
        int x = (int) pos.x;
        int y = (int) pos.y;
        return getTrench(trenchTiles, x, y);
    }

    /**
     * Only the trench on the target's tile can lose a level. If either unit is already dead, the
     * method logs a warning and leaves the trench alone.
     */
    public static void resolvePossibleDamageToTrench(GameState gameState, Unit unitFiring, Unit target) {

        if (unitFiring.isDead() || target.isDead()) {
            Loggy.Log("***WARNING in resolvePossibleDamageToTrench() either the defender or attacker was dead already!***");
            return;
        }

        TrenchTile trenchTile = getTrench(gameState.gameWorld.trenchTiles, target.getPosition());
        if (trenchTile != null) {
            if (isTrenchReducedThisFire(unitFiring)) {
                trenchTile.incrementLevel(-1);
            }
        }
    }

    /**
     * Because the checks are joined with short-circuit &&, weapons that cannot breach never reduce
     * a trench and never consume a random draw.
     */
    private static boolean isTrenchReducedThisFire(Unit unitFiring) {
        // 50% chance to knock down the trench by a level
        if (unitFiring.getWeaponXml().isCanBreach()
                && StaticObjectStorage.RANDOM.nextInt(2) == 1) {
            return true;
        }
        return false;
    }

    /**
     * For example, level 3 gives 3 × 0.08 = 0.24.
     */
    public static float getFireDefenceFromTrenchLevel(int trenchLevel) {
        return trenchLevel * DEFENCE_PER_TRENCH_LEVEL;
    }
}
