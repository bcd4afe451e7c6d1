/*
 * Fixed combat tuning values. There are per-terrain fire-defence fractions, a hill attack boost,
 * and per-weapon effectiveness arrays in which each element covers one firing distance. Napoleon
 * and Great War variants sit beside the default values for some entries.
 */
package com.brarorio.pixelsoldiers.reference;

public class AttackModifier {

    public static final float GRASS_FIRE_DEFENCE = 0f;
    /**
     * Bridge and ford are the only negative terrain entries; the others range from 0 up to 0.65
     * for forts.
     */
    public static final float BRIDGE_FIRE_DEFENCE = -0.3f;
    public static final float RIVER_FIRE_DEFENCE = 0f;
    public static final float TREES_FIRE_DEFENCE = 0.2f;
    public static final float WALL_FIRE_DEFENCE = 0.3f;
    public static final float FORT_FIRE_DEFENCE = 0.65f;
    public static final float SHORE_FIRE_DEFENCE = 0f;
    public static final float SEA_FIRE_DEFENCE = 0f;
    public static final float MOUNTAIN_FIRE_DEFENCE = 0f;
    public static final float VILLAGE_FIRE_DEFENCE = 0.3f;
    /**
     * The village has three values: a default and separate Napoleon and Great War entries.
     */
    public static final float VILLAGE_FIRE_DEFENCE_NAPOLEON = 0.45f;
    public static final float VILLAGE_FIRE_DEFENCE_GREATWAR = 0.6f;
    public static final float FARMHOUSE_FIRE_DEFENCE = 0.6f;
    public static final float BARBED_WIRE_DEFENCE = 0f;
    public static final float FORD_FIRE_DEFENCE = -0.3f;
    public static final float HILL_ATTACK_BOOST = 0.2f;
    public static final float ROCKY_FIRE_DEFENCE = 0.3f;
    public static final float FIELD_FIRE_DEFENCE = 0.1f;
    public static final float WHEAT_FIRE_DEFENCE = 0.1f;
    public static final float ORCHARD_FIRE_DEFENCE = 0.15f;
    public static final float STREAM_FIRE_DEFENCE = 0f;

    // These numbers are combined with the max range of unit to work out the firing distance from target.
    // The first number in the array is the fire when adjacent, ie 1 distance. 2nd number is fire from 2 distance, etc.

    public static final float[] NO_WEAPON_EFFECTIVENESS = {};
    public static final float[] AIRCRAFT_EFFECTIVENESS = {0.3f, 0.15f};
    public static final float[] MUSKET_EFFECTIVENESS = {0.3f, 0.15f};
    public static final float[] RIFLE_EFFECTIVENESS = {0.24f, 0.20f, 0.15f};
    public static final float[] RIFLE_MODERN_EFFECTIVENESS = {0.44f, 0.32f};
    public static final float[] SUBMACHINE_GUN_EFFECTIVENESS = {0.7f};
    public static final float[] CARBINE_EFFECTIVENESS = {0.2f, 0.15f};
    public static final float[] ARTILLERY_MACHINE_GUN_EFFECTIVENESS = {2.5f, 2.2f, 2.0f, 1.8f, 1.6f};
    /**
     * Each array's length is the number of distances it covers: 21 here. Per the comment above,
     * distance d reads element d - 1, so distance 3 gives 0.9 and distance 21 gives 0.4.
     */
    public static final float[] ARTILLERY_EFFECTIVENESS = {2.5f, 1.7f, 0.9f, 0.8f, 0.8f, 0.8f, 0.8f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f};
    public static final float[] LIGHT_ARTILLERY_EFFECTIVENESS = {1.0f, 0.8f, 0.5f, 0.4f, 0.4f, 0.4f, 0.4f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.2f, 0.2f, 0.2f, 0.1f, 0.1f, 0.1f};
    public static final float[] ARTILLERY_RIFLE_EFFECTIVENESS = {1.8f, 1.1f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.4f, 0.4f, 0.4f, 0.4f, 0.2f, 0.2f, 0.2f};
    public static final float[] ARTILLERY_HOWITZER_EFFECTIVENESS = {1.8f, 1.1f, 1.0f, 1.0f, 0.9f, 0.9f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.7f, 0.7f, 0.7f, 0.7f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.4f, 0.4f, 0.4f};
    public static final float[] ARTILLERY_TANK_EFFECTIVENESS = {1.8f, 1.1f, 1.0f, 1.0f, 0.8f, 0.6f};

    /**
     * Napoleon versions of the rifle, musket and carbine arrays. The carbine covers only distance
     * 1.
     */
    public static final float[] RIFLE_EFFECTIVENESS_NAPOLEON = {0.28f, 0.24f, 0.15f};
    public static final float[] MUSKET_EFFECTIVENESS_NAPOLEON = {0.28f, 0.15f};
    public static final float[] CARBINE_EFFECTIVENESS_NAPOLEON = {0.28f};
}
