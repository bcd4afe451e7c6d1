/*
 * Overrides the move-cost lookup so this unit prices terrain with the artillery table of
 * TileUnitMoveCost.
 */
package com.brarorio.pixelsoldiers.testarea.units;

import com.brarorio.pixelsoldiers.testarea.tiles.TileUnitMoveCost;

public class ArtilleryMock extends UnitMock {

    @Override
    public int getTileUnitMoveCost(int terrainType) {
        return TileUnitMoveCost.Artillery.getMoveCostAtTile(terrainType);
    }
}
