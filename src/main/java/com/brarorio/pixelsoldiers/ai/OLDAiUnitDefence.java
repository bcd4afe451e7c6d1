/*
 * Assigns defensive destinations to a general's units. It scans every tile of the map's first
 * layer for wanted terrain, or for hill tiles whose slope faces the country's edge, and gives each
 * such tile the nearest free unit on the same brigade axis. assignUnitsDefensivePositionsOLD is
 * the entry point: it clears each living unit's aiAssignedToDefendAPosition flag and then runs the
 * passes in a fixed order. That flag is the shared state: a unit claimed by one tile is skipped by
 * every later tile and pass, so earlier passes get first pick.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class OLDAiUnitDefence {
    /**
     * Source of the map, tile helper and unit list; it is read through on every call, not copied.
     */
    GameState gameState;

    public OLDAiUnitDefence(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Dead units keep whatever flag they had, which is harmless because every pass skips dead
     * units.
     */
    public void assignUnitsDefensivePositionsOLD(General general) {
        //reset all units to aiAssignedToDefendAPosition = false.
        //we need to do this otherwise units we've assigned once, will be assigned again and again
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getCountry() == general.getCountry()) {
                if (!unit.isDead()) {
                    unit.aiAssignedToDefendAPosition = false;
                }
            }
        }


        // The passes run in priority order. Terrain types 5 and 3 may pull units from up to 8
        // away, type 0 from up to 4, and hills from up to 5. A unit taken by an earlier pass is
        // not available to a later one.
        moveNearbyUnitsToThisTerrain(5, 8, general);
        moveNearbyUnitsToThisTerrain(3, 8, general);
        moveNearbyUnitsToThisTerrain(0, 4, general);


        moveNearbyUnitsToHill(5, general);
    }

    /**
     * A tile qualifies when its elevation is above 0 and its neighbour on the side picked by the
     * country's edge is in bounds with elevation below 1. Each qualifying tile then claims at most
     * one unit, by the same rule as moveNearbyUnitsToThisTerrain.
     */
    void moveNearbyUnitsToHill(int maxDistanceFromTerrain, General general) {
        // Only this layer's width and height bound the scan; elevation and bounds checks come from
        // the tile helper.
        TiledMapTileLayer layer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        for (int y = 0; y < layer.getHeight(); y++) {
            for (int x = 0; x < layer.getWidth(); x++) {
                //check if this tile is elevated
                if (tileHelper.getElevtaionAtTile(x, y) > 0) {
                    //check if the hill side faces the enemy
                    int edge = gameState.gameWorld.level.getEdge(general.getCountry());
                    // Stays false for an edge outside 0..3 or when the neighbour is off the map,
                    // so such tiles claim no unit.
                    boolean goodSlope = false;

                    // Edge 0 looks at y-1, 1 at y+1, 2 at x-1 and 3 at x+1. Example: with edge 0,
                    // tile (4,6) at elevation 1 and tile (4,5) at elevation 0, goodSlope is true.
                    switch (edge) {
                        case 0:
                            if (tileHelper.isInBounds(x, y - 1)) {
                                if (tileHelper.getElevtaionAtTile(x, y - 1) < 1) {
                                    goodSlope = true;
                                }
                            }
                            break;
                        case 1:
                            if (tileHelper.isInBounds(x, y + 1)) {
                                if (tileHelper.getElevtaionAtTile(x, y + 1) < 1) {
                                    goodSlope = true;
                                }
                            }
                            break;
                        case 2:
                            if (tileHelper.isInBounds(x - 1, y)) {
                                if (tileHelper.getElevtaionAtTile(x - 1, y) < 1) {
                                    goodSlope = true;
                                }
                            }
                            break;
                        case 3:
                            if (tileHelper.isInBounds(x + 1, y)) {
                                if (tileHelper.getElevtaionAtTile(x + 1, y) < 1) {
                                    goodSlope = true;
                                }
                            }
                            break;

                    }
                    if (goodSlope) {
                        //now we need to find a unit that is within maxDistanceFromTerrain, ideally the closest,
                        //and assign that unit destination x,y
                        boolean unitFound = false;
                        // The radius grows from 0 one step at a time, so the first unit matched is
                        // the nearest, and ties go to the earlier unit in the level's list.
                        // Example: with free units at distance 3 and 1, radius 0 finds nothing,
                        // radius 1 takes the distance-1 unit, and unitFound ends the loop.
                        for (int testDistance = 0; testDistance <= maxDistanceFromTerrain && !unitFound; testDistance++) {
                            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                                //check if this unit is within distance
                                Unit unit = gameState.gameWorld.level.getUnits().get(i);

                                // For edges 0 and 1 the tile's grid x must equal the unit's
                                // brigade axis; for edges 2 and 3 its grid y must. With any other
                                // edge no unit matches.
                                boolean sameAxis = false;
                                if (edge == 0 || edge == 1) {
                                    if (general.gridHelper.getGridPositionForTile(x, y).x == unit.getBrigadeAxis()) {
                                        sameAxis = true;
                                    }
                                }
                                if (edge == 2 || edge == 3) {
                                    if (general.gridHelper.getGridPositionForTile(x, y).y == unit.getBrigadeAxis()) {
                                        sameAxis = true;
                                    }
                                }
                                if (sameAxis) {
                                    if (unit.getCountry() == general.getCountry()) {
                                        if (!unit.isDead()) {
                                            if (!unit.aiAssignedToDefendAPosition) {
                                                // Units of main type 2 are never given a position
                                                // here.
                                                if (unit.getMainType() != 2) {
                                                    // The unit's position is truncated to int before
                                                    // measuring. A unit farther than
                                                    // maxDistanceFromTerrain is never picked for this
                                                    // tile.
                                                    if (unit.distances((int) unit.getPosition().x, (int) unit.getPosition().y, x, y) <= testDistance) {
                                                        unit.setAiDestination(x, y);
                                                        //set this unit as aiAssignedToDefendAPosition = true so it cannot be set to another location
                                                        unit.aiAssignedToDefendAPosition = true;
                                                        unitFound = true;
                                                        // Leaves only the unit loop; unitFound then stops
                                                        // the radius loop, so each tile gets at most one
                                                        // unit.
                                                        break; //break unit for loop
                                                    }


                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same claiming rule as the hill pass, but any tile whose terrain equals terrainType
     * qualifies, with no slope check. Tiles are visited row by row from y=0, so when two tiles
     * compete for a unit, the one scanned first gets it.
     */
    void moveNearbyUnitsToThisTerrain(int terrainType, int maxDistanceFromTerrain, General general) {
        TiledMapTileLayer layer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        for (int y = 0; y < layer.getHeight(); y++) {
            for (int x = 0; x < layer.getWidth(); x++) {
                //check if this is the terrain
                if (tileHelper.getTerrainAtTile(x, y) == terrainType) {

                    //now we need to find a unit that is within maxDistanceFromTerrain, ideally the closest,
                    //and assign that unit destination x,y
                    int edge = gameState.gameWorld.level.getEdge(general.getCountry());

                    boolean unitFound = false;
                    for (int testDistance = 0; testDistance <= maxDistanceFromTerrain && !unitFound; testDistance++) {
                        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                            //check if this unit is within distance
                            Unit unit = gameState.gameWorld.level.getUnits().get(i);

                            boolean sameAxis = false;
                            if (edge == 0 || edge == 1) {
                                if (general.gridHelper.getGridPositionForTile(x, y).x == unit.getBrigadeAxis()) {
                                    sameAxis = true;
                                }
                            }
                            if (edge == 2 || edge == 3) {
                                if (general.gridHelper.getGridPositionForTile(x, y).y == unit.getBrigadeAxis()) {
                                    sameAxis = true;
                                }
                            }
                            if (sameAxis) {
                                if (unit.getCountry() == general.getCountry()) {
                                    if (!unit.isDead()) {
                                        if (!unit.aiAssignedToDefendAPosition) {
                                            if (unit.getMainType() != 2) {
                                                if (unit.distances((int) unit.getPosition().x, (int) unit.getPosition().y, x, y) <= testDistance) {
                                                    unit.setAiDestination(x, y);
                                                    //set this unit as aiAssignedToDefendAPosition = true so it cannot be set to another location
                                                    unit.aiAssignedToDefendAPosition = true;
                                                    unitFound = true;
                                                    break; //break unit for loop
                                                }


                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
