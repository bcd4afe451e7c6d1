/*
 * Holds a unit's tile and render positions and answers what it costs to enter a given terrain
 * type.
 */
package com.brarorio.pixelsoldiers.testarea.units;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.testarea.tiles.TileUnitMoveCost;

public class UnitMock {
    PointJP position;
    Vector2 renderPosition;
    protected TileUnitMoveCost tileUnitMoveCost;

    /**
     * The base lookup already reads the artillery table, so a subclass gets those costs unless it
     * overrides this.
     */
    public int getTileUnitMoveCost(int terrainType) {
        return TileUnitMoveCost.Artillery.getMoveCostAtTile(terrainType);
    }
}
