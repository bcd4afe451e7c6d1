/*
 * Rebuilds the level's list of deployment zone tiles. Each rectangle on the "Deployment Zones"
 * Tiled layer is converted from pixels to tile units by dividing by 32. Each rectangle is then
 * passed, with an owner worked out from the object, to DeploymentZoneTile, which adds it to the
 * list. If that produced any zone tile, every unit in level.units that stands outside the zones
 * gets a tile of its own for its country.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.brarorio.pixelsoldiers.entities.DeploymentZoneTile;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.testarea.tiles.tiled.TiledMapProcessor;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class PlaceDeploymentZones {

    Level level;
    GameState gameState;

    PlaceDeploymentZones(Level level)   {
        this.level = level;
        this.gameState = level.gameState;
    }

    protected void placeDeploymentZones()  {
        // A new list replaces any earlier one; deploymentSquares refers to this same list.
        level.deploymentZoneTiles = new ArrayList<DeploymentZoneTile>();
        List<DeploymentZoneTile> deploymentSquares = level.deploymentZoneTiles;
        TiledMapProcessor tiledMapProcessor = gameState.gameWorld.tiledMapProcessor;
        boolean isLayerExists = tiledMapProcessor.isLayerNameExist("Deployment Zones");
        if (isLayerExists) {
            for (MapObject mapObject : tiledMapProcessor.getMapObjectsFromLayer("Deployment Zones"))   {

                // Tiled stores these values as Float pixel properties, so x=96 becomes 3.0. A
                // property of another type would make the cast throw.
                float worldXF = (float) mapObject.getProperties().get("x") / 32;
                float worldYF = (float) mapObject.getProperties().get("y") / 32;
                float widthF = (float) mapObject.getProperties().get("width") / 32;
                float heightF = (float) mapObject.getProperties().get("height") / 32;

                DeploymentZoneTile.convertDeploymentMapObjectAndAddToList(worldXF, worldYF, widthF, heightF, level.getOwnerBasedOnEdgeStringInTiled(mapObject), level.deploymentZoneTiles);
            }
        }

        // Add a deployment tile under every unit that is not already inside a deployment zone
        if (level.deploymentZoneTiles.size() > 0) {
            // This runs only when the map supplied at least one zone tile, so a map without zones
            // ends with an empty list. Units in level.aircrafts are not visited.
            for (int i = 0; i < level.units.size(); i++) {
                Unit u = level.units.get(i);
                float unitX = u.getPosition().x;
                float unitY = u.getPosition().y;
                if (!DeploymentZoneTile.doesDeploymentTileExistHere(deploymentSquares, unitX, unitY)) {
                    deploymentSquares.add(new DeploymentZoneTile(unitX, unitY, u.getCountry()));
                }
            }
        }
    }
}
