/*
 * Holds the integer terrain codes and, for each terrain, its movement point cost, fire defence
 * fraction, display name and a few lowercase tile names, plus three static checks that take a
 * terrain code. The codes TREES through MARSH are what isCanDeployOnThisTerrain, isBreachAble and
 * isTrenchAble compare against, and TerrainDefence maps the same codes to the fire defence
 * fractions held here. Every member is static.
 */
package com.brarorio.pixelsoldiers.reference.terrain;

import com.brarorio.pixelsoldiers.unit.Unit;

public class Terrain {
    //Terrain movement consts
    public final static int GRASS_MP = 1;
    /**
     * Costs of 99 equal IMPASSABLE. The _ARTILLERY, _TANK and _SHIP variants give a separate cost
     * for those unit kinds on the same terrain, e.g. barbed wire costs 4 normally but 1 for tanks,
     * and sea costs 99 except 1 for ships.
     */
    public final static int RIVER_MP = 99;
    public final static int TREES_MP = 2;
    public final static int TREES_MP_ARTILLERY = 3;
    public final static int MOUNTAIN_MP = 99; //99 because you can't move ANYWHERE
    public final static int STREAM_MP = 3;
    public final static int STREAM_MP_ARTILLERY = 4;
    public final static int FARMHOUSE_MP = 2;
    public final static int VILLAGE_MP = 2;
    public final static int FORD_MP = 3;
    public final static int FORD_MP_ARTILLERY = 4;
    public final static int BRIDGE_MP = 1;
    public final static int WALL_MP = 2;
    public final static int SEA_MP = 99;
    public final static int SEA_MP_SHIP = 1; //special for ships
    public final static int SHORE_MP = 99;
    public final static int SHORE_MP_ARTILLERY = 99;
    public final static int FIELD_MP = 1;
    public final static int FIELD_MP_ARTILLERY = 1;
    public final static int ROCKY_MP = 2;
    public final static int ROCKY_MP_ARTILLERY = 4;
    public final static int BARBED_WIRE_MP = 4;
    public final static int BARBED_WIRE_MP_TANK = 1;
    public final static int WHEAT_MP = 2;
    public final static int WHEAT_MP_ARTILLERY = 2;
    public final static int ORCHARD_MP = 2;
    public final static int ORCHARD_MP_ARTILLERY = 3;
    public final static int FORT_MP = 2;
    public final static int MARSH_MP = 4;

    /**
     * Shared marker value for a closed move cost; it matches the 99 used by RIVER_MP, MOUNTAIN_MP,
     * SEA_MP and the SHORE costs.
     */
    public final static int IMPASSABLE = 99;

    /**
     * Attack bonus for hills as a fraction, 0.2.
     */
    public final static float HILL_ATTACK_BOOST = 0.2f;

    /**
     * Checks the terrain in two steps. A main type 3 unit is refused anywhere but SEA, and every
     * unit is refused on RIVER, MOUNTAIN and SHORE. SEA is not in that blocked list, so any unit
     * passes there. For example, a main type 3 unit on SEA (11) passes the first test and returns
     * true, while the same unit on GRASS (2) returns false at once.
     */
    public static boolean isCanDeployOnThisTerrain(Unit unit, int terrainType){
        //main type 3 units can only deploy on sea
        if(unit.getMainType() == 3 && terrainType != Terrain.SEA){
            return false;
        }
        if (terrainType != Terrain.RIVER && terrainType != Terrain.MOUNTAIN && terrainType != Terrain.SHORE){
            return true;
        }
        return false;
    }

    /**
     * Terrain codes keyed by the checks above and by the switch in TerrainDefence; they run 0 to
     * 18 with one value per terrain.
     */
    public final static int TREES = 0;
    public final static int STREAM = 1;
    public final static int GRASS = 2;
    public final static int VILLAGE= 3;
    public final static int BRIDGE = 4;
    public final static int FARMHOUSE = 5;
    public final static int RIVER = 6;
    public final static int MOUNTAIN = 7;
    public final static int FORD = 8;
    public final static int WALL = 9;
    /**
     * Shares the value 9 with WALL, so any comparison of a terrain value against either constant
     * matches both.
     */
    public final static int MOUNTAIN_ELEVATION = 9;
    public final static int ORCHARD = 10;
    public final static int SEA = 11;
    public final static int SHORE = 12;
    public final static int WHEAT = 13;
    public final static int FIELD = 14;
    public final static int ROCKY = 15;
    public final static int FORT = 16;
    public final static int BARBED_WIRE = 17;
    public final static int MARSH = 18;

    /**
     * Fire defence fractions read by TerrainDefence. Negative values such as FORD and BRIDGE
     * (-0.3) lower the total instead of raising it, and the VILLAGE variants are chosen there by
     * era.
     */
    public final static float TREES_FIRE_DEFENCE = 0.2f;
    public final static float GRASS_FIRE_DEFENCE = 0f;
    public final static float VILLAGE_FIRE_DEFENCE = 0.3f;
    public final static float VILLAGE_FIRE_DEFENCE_GREATWAR = 0.6f;
    public final static float VILLAGE_FIRE_DEFENCE_NAPOLEON = 0.45f;
    public final static float FARMHOUSE_FIRE_DEFENCE = 0.6f;
    public final static float FORD_FIRE_DEFENCE = -0.3f;
    public final static float BRIDGE_FIRE_DEFENCE = -0.3f;
    public final static float RIVER_FIRE_DEFENCE = 0f;
    public final static float SEA_FIRE_DEFENCE = 0f;
    public final static float SHORE_FIRE_DEFENCE = 0f;
    public final static float MOUNTAIN_FIRE_DEFENCE = 0f;
    public final static float WALL_FIRE_DEFENCE = 0.3f;
    public final static float ORCHARD_FIRE_DEFENCE = 0.15f;
    public final static float STREAM_FIRE_DEFENCE = 0f;
    public final static float WHEAT_FIRE_DEFENCE = 0.1f;
    public final static float FIELD_FIRE_DEFENCE = 0.1f;
    public final static float ROCKY_FIRE_DEFENCE = 0.3f;
    public final static float FORT_FIRE_DEFENCE = 0.65f;
    public final static float BARBED_WIRE_DEFENCE = 0f;
    public final static float MARSH_FIRE_DEFENCE = 0f;

    public final static String TREES_STRING = "Forest";
    public final static String GRASS_STRING = "Clear";
    public final static String VILLAGE_STRING = "Village";
    public final static String FARMHOUSE_STRING = "Farmhouse";
    public final static String BRIDGE_STRING = "Bridge";
    public final static String RIVER_STRING = "River";
    public final static String MOUNTAIN_STRING = "Mountain";
    public final static String STREAM_STRING = "Stream";
    public final static String FORD_STRING = "Ford";
    public final static String WALL_STRING = "Wall";
    public final static String ORCHARD_STRING = "Orchard";
    public final static String SEA_STRING = "Sea";
    public final static String SHORE_STRING = "Shore";
    public final static String WHEAT_STRING = "Wheat Field";
    public final static String FIELD_STRING = "Fenced Field";
    public final static String ROCKY_STRING = "Rocks";
    public final static String FORT_STRING = "Fort";
    public final static String BARBED_WIRE_STRING = "Barbed Wire";
    public final static String MARSH_STRING = "Marsh";

    /**
     * Lowercase names kept apart from the display names above; only five terrains, plus a general
     * "terrain" entry, have one.
     */
    public final static String TILED_TREES_STRING = "trees";
    public final static String TILED_SEA_STRING = "sea";
    public final static String TILED_STREAM_STRING = "water";
    public final static String TILED_RIVER_STRING = "river";
    public final static String TILED_MOUNTAIN_STRING = "mountain";
    public final static String TILED_TERRAIN_STRING = "terrain";


    /**
     * True only for VILLAGE, FARMHOUSE and FORT; any other code, including one outside 0 to 18,
     * gives false.
     */
    public static boolean isBreachAble(int terrainXml){
        if(terrainXml == Terrain.VILLAGE || terrainXml == Terrain.FARMHOUSE || terrainXml == Terrain.FORT){
            return true;
        }
        return false;
    }
    /**
     * True only for GRASS (2); every other code, including FIELD and WHEAT, gives false.
     */
    public static boolean isTrenchAble(int terrainXml){
        if(terrainXml == Terrain.GRASS){
            return true;
        }
        return false;
    }
}
