/*
 * Computes the fire defence fraction of a tile from its terrain code, breach level and trench
 * level. The public method asks TrenchTile and BreachTile for their contributions and takes the
 * base terrain value from the private switch. It then adds the trench bonus and scales the sum by
 * the breach value. The switch reads Era, so VILLAGE yields a value that depends on the current
 * era.
 */
package com.brarorio.pixelsoldiers.reference.terrain;

import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.reference.Era;

public class TerrainDefence {

    /**
     * Result is (trench bonus + terrain base) * breach factor. For example, VILLAGE outside eras 1
     * and 3 has base 0.3, so a trench bonus of 0.1 and a breach factor of 0.5 give (0.1 + 0.3) *
     * 0.5 = 0.2. A factor of 0 removes both terrain and trench defence.
     */
    public static float getTerrainFireDefence(int terrainInt, int breachLevel, int trenchLevel){
        //trench
        float additionalFireDefenceDueToTrench = TrenchTile.getFireDefenceFromTrenchLevel(trenchLevel);

        //breach
        float breachFireDefence = BreachTile.getFireDefenceFromLevel(breachLevel);
        float modifier = breachFireDefence;

        float currentFireDefence = getTerrainOnlyFireDefenceWithoutTrenchEtc(terrainInt);

        float totalDefence = additionalFireDefenceDueToTrench + currentFireDefence;
        // The scaling comes after the trench bonus is added, so the breach factor cuts trench
        // protection too; applying it first would leave the trench bonus at full value.
        totalDefence *= modifier;
        return totalDefence;
    }

    /**
     * Returns the Terrain constant for the code; a code with no case, such as a negative one or
     * one above MARSH (18), falls through and returns 0.
     */
    private static float getTerrainOnlyFireDefenceWithoutTrenchEtc(int terrain){
        float fireDefence = 0;
        switch (terrain){
            case Terrain.STREAM:
                fireDefence = Terrain.STREAM_FIRE_DEFENCE;
                break;
            case Terrain.MARSH:
                fireDefence = Terrain.MARSH_FIRE_DEFENCE;
                break;
            case Terrain.GRASS:
                fireDefence = Terrain.GRASS_FIRE_DEFENCE;
                break;
            case Terrain.VILLAGE:
                fireDefence = Terrain.VILLAGE_FIRE_DEFENCE;
                // Era 1 gives 0.45 and era 3 gives 0.6; any other era keeps 0.3.
                if(Era.getEra() == 1) {
                    fireDefence = Terrain.VILLAGE_FIRE_DEFENCE_NAPOLEON;
                }
                if (Era.getEra() == 3){
                    fireDefence = Terrain.VILLAGE_FIRE_DEFENCE_GREATWAR;
                }
                break;
            case Terrain.FARMHOUSE:
                fireDefence = Terrain.FARMHOUSE_FIRE_DEFENCE;
                break;
            case Terrain.BRIDGE:
                fireDefence = Terrain.BRIDGE_FIRE_DEFENCE;
                break;
            case Terrain.FORD:
                fireDefence = Terrain.FORD_FIRE_DEFENCE;
                break;
            case Terrain.RIVER:
                fireDefence = Terrain.RIVER_FIRE_DEFENCE;
                break;
            case Terrain.SEA:
                fireDefence = Terrain.SEA_FIRE_DEFENCE;
                break;
            case Terrain.SHORE:
                fireDefence = Terrain.SHORE_FIRE_DEFENCE;
                break;
            case Terrain.MOUNTAIN:
                fireDefence = Terrain.MOUNTAIN_FIRE_DEFENCE;
                break;
            case Terrain.WALL:
                fireDefence = Terrain.WALL_FIRE_DEFENCE;
                break;
            case Terrain.TREES:
                fireDefence = Terrain.TREES_FIRE_DEFENCE;
                break;
            case Terrain.ORCHARD:
                fireDefence = Terrain.ORCHARD_FIRE_DEFENCE;
                break;
            case Terrain.WHEAT:
                fireDefence = Terrain.WHEAT_FIRE_DEFENCE;
                break;
            case Terrain.FIELD:
                fireDefence = Terrain.FIELD_FIRE_DEFENCE;
                break;
            case Terrain.ROCKY:
                fireDefence = Terrain.ROCKY_FIRE_DEFENCE;
                break;
            case Terrain.BARBED_WIRE:
                fireDefence = Terrain.BARBED_WIRE_DEFENCE;
                break;
            case Terrain.FORT:
                fireDefence = Terrain.FORT_FIRE_DEFENCE;
                break;
        }
        return fireDefence;
    }
}
