/*
 * Chooses where an AI-controlled unit should move next, either to fire on enemies or to reach a
 * shore tile, by overwriting the unit's AI destination vector in place. Both firing methods first
 * refresh the unit's reachable tiles and targets through the movement and attack logic.
 * setupMoveTilesToAttackEnemy then narrows the reachable tiles to those with a visible enemy in
 * range, and the choice among them depends on unit type, hold location, brigade grid position and
 * the first star victory location. When no fire position exists, the attack variant may set a path
 * toward the victory location, while the defence variant sends artillery and warships to nearby
 * high ground. setDestinationForShore scans every map tile for shore terrain and prefers an empty
 * shore tile the unit can reach this turn.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

/**
 * Keeps no per-unit state of its own: every result is written into the Unit passed in (its
 * move-tile lists, target list and AI destination), so calls for different units do not interfere.
 */
public class AiAttackUnitLogic {

    GameState gameState;
    /**
     * Cached from gameState in the constructor; other lines reach the same world through
     * gameState.gameWorld.
     */
    GameWorld gameWorld;

    public AiAttackUnitLogic(GameState gameState) {
        this.gameState = gameState;
        this.gameWorld = gameState.gameWorld;
    }


    /**
     * Sets the unit's AI destination to a firing tile for an attacking unit; on several paths the
     * destination is left untouched, so the caller keeps whatever destination was set before.
     */
    public void setDestinationForFiringPosition(Unit unit) {
        // Must run first, because setupMoveTilesToAttackEnemy and the loops below read
        // getTilesMoveable, which this call fills.
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        // Fills the unit's target locations, which the artillery check below reads to decide
        // whether a new search is needed.
        gameWorld.attackLogic.collectTargets(unit);

        // terrain 12 is the shore
        boolean isOnShore = false;
        // Position is truncated to int tile coordinates before the terrain lookup.
        if (gameWorld.tileHelper.getTerrainAtTile((int) unit.getPosition().x, (int) unit.getPosition().y) == 12) {
            isOnShore = true;
        }

        // main types 2 and 3 are artillery and warships
        if (unit.getMainType() == 2 || unit.getMainType() == 3) {

            boolean doSearchForFiringPositionArt = true;
            // An artillery or warship unit that already has at least one target and is not on
            // shore keeps its current destination; a unit on shore searches again even when it has
            // targets.
            if (unit.getTargetLocations().size() >= 1 && !isOnShore) {
                doSearchForFiringPositionArt = false;
            }
            if (doSearchForFiringPositionArt) {
                setupMoveTilesToAttackEnemy(unit);  // creates a list for unit of best spots to attack units nearby

                // first choice: high ground at least 3 tiles away from any enemy
                boolean foundHighGround = false;
                boolean foundGoodFirePosition = false;
                // Takes the first tile in list order that is elevated (elevation above 0) and
                // whose nearest enemy is 3 or more tiles away, then stops; later tiles are not
                // compared.
                for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                    if (gameState.gameWorld.tileHelper.getElevtaionAtTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y) <= 0) {
                        continue;
                    }
                    if (gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, unit.getCountry()) >= 3) {
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(i).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(i).y;
                        foundHighGround = true;
                        foundGoodFirePosition = true;
                        break;
                    }
                }
                // Guards every get(0) and get(bestPos) below, which would throw on an empty list.
                if (unit.getMoveTilesToAttackEnemy().size() > 0) {
                    if (unit.getAiHoldLocation() != null) {  // prefer tiles closest to the ai hold location
                        // Reset so the hold-location pass alone decides whether a good position
                        // was found.
                        foundGoodFirePosition = false;
                        int bestPos = 0;
                        int closestDistance = 99;
                        // A tile replaces the current best only if it is strictly closer to the
                        // hold location, 3 or more tiles from any enemy and elevated, and only
                        // when the first pass found high ground. Example: tile A is 5 from the
                        // hold location with elevation 1 and tile B is 2 away with elevation 0; B
                        // fails the elevation test, so A wins.
                        for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                            int distance = unit.distances((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, (int) unit.getAiHoldLocation().getPos().x, (int) unit.getAiHoldLocation().getPos().y);
                            if (distance < closestDistance && gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, unit.getCountry()) >= 3) {
                                int elevation = gameWorld.tileHelper.getElevtaionAtTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y);
                                if (foundHighGround) {
                                    if (elevation > 0) {
                                        closestDistance = distance;
                                        bestPos = i;
                                        foundGoodFirePosition = true;
                                    }
                                }
                            }
                        }
                        // When the first pass found no high ground, nothing above updates bestPos,
                        // so the destination becomes the first tile in the list.
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(bestPos).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(bestPos).y;
                    }
                    // Reached with both flags false only when no elevated tile at least 3 tiles
                    // from enemies exists; the first listed fire tile is then used.
                    if (!foundHighGround && !foundGoodFirePosition) { // Finally no High Ground choose A tile to move to
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(0).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(0).y;
                    }
                } else {
                    // get(0) requires the level to have at least one star victory location,
                    // otherwise the list access throws.
                    Vector2 vicPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();  // first star victory location
                    gameWorld.movementLogic.setAiPathToDestination(unit, (int) vicPos.x, (int) vicPos.y, true);
                    GameJP.Log("Colonel ARTILLERY/WARSHIP: Moving towards victory location, no enemies in the area");
                }
            }
        } else {
            // Infantry, cavalry and any other main type always rebuild the fire-tile list,
            // whatever targets they already have.
            setupMoveTilesToAttackEnemy(unit);  // creates a list for unit of best spots to attack units nearby

            Vector2 vicPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();  // first star victory location

            boolean foundGoodFirePosition = false;

            // Stays 0 unless a loop below picks a tile; it is only applied when
            // foundGoodFirePosition is set.
            int bestTile = 0;

            if (!foundGoodFirePosition) {
                General aiGeneral = unit.getColonel().getGeneral();

                // RULE: IF FAR FROM VICTORY LOCATION, CONFIDENT, NOT RECOVERING AND NOT RALLIED YET, TAKE THE CLOSEST FIRE POSITION
                if (unit.distanceFromUnit(vicPos) > 3 && unit.getMoraleState() == 0 && !unit.isRecovering() && !unit.isDead() && unit.getBrigadeNum() < aiGeneral.getBrigadiers().size() && unit.getRalliedTimes() < 1) {

                    // Reached only when the rule above holds; because the brigade index need only
                    // be below the brigadier count, -1 (no brigade) passes as well as any valid
                    // brigadier index.
                    if (unit.getMoveTilesToAttackEnemy().size() > 0) {
                        if (unit.getBrigadeNum() == -1) {   // no brigade: closest fire position to the unit
                            int closestDistance = 99;

                            // foundGoodFirePosition becomes true on the first pass since the list
                            // is non-empty. Distances are truncated to int and compared with
                            // strict <, so tiles at 2.9 and 2.1 both count as 2 and the earlier
                            // one is kept.
                            for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                                foundGoodFirePosition = true;
                                int distance = (int) unit.distanceFromUnit(unit.getMoveTilesToAttackEnemy().get(i));
                                if (distance < closestDistance) {
                                    closestDistance = distance;
                                    bestTile = i;
                                }
                            }
                        } else {

                            // RULE: CHOOSE THE CLOSEST FIRE POSITION ON THE BRIGADIER'S CURRENT, PREVIOUS OR NEXT GRID POSITION
                            Brigadier brigadier = aiGeneral.getBrigadiers().get(unit.getBrigadeNum());
                            // The grid positions belong to the brigadier, not the unit, so fire
                            // tiles are limited to the area the brigade occupies or is moving
                            // through.
                            PointJP currGridPos = brigadier.getGridPosition();
                            PointJP prevGridPos = brigadier.getGridPositionPreviously();
                            PointJP nextGridPos;
                            // With one or no route entries, the next position falls back to the
                            // current one, so only two distinct cells are checked.
                            if (brigadier.getRoute().size() > 1) { // route needs more than 1 coordinate to have a next position
                                nextGridPos = brigadier.getRoute().get(1);
                            } else {
                                nextGridPos = brigadier.getGridPosition();
                            }

                            int closestDistance = 99;

                            for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                                // Each fire tile is mapped to the general's grid cell and kept
                                // only if that cell equals the current, next or previous cell; &&
                                // binds tighter than ||, so each x/y pair is compared as a unit.
                                PointJP tileGridPos = aiGeneral.gridHelper.getGridPositionForTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y);
                                if (tileGridPos.x == currGridPos.x && tileGridPos.y == currGridPos.y || tileGridPos.x == nextGridPos.x && tileGridPos.y == nextGridPos.y || tileGridPos.x == prevGridPos.x && tileGridPos.y == prevGridPos.y) {
                                    foundGoodFirePosition = true;
                                    int distance = (int) unit.distanceFromUnit(unit.getMoveTilesToAttackEnemy().get(i));
                                    if (distance < closestDistance) {
                                        closestDistance = distance;
                                        bestTile = i;
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // RULE: OTHERWISE HEAD FOR THE VICTORY LOCATION
                    if (unit.getMoveTilesToAttackEnemy().size() < 1) { // no fire positions, move to Victory Location
                        // Also reached when the rule fails, for example when the unit is within 3
                        // of the victory location, has a morale state other than 0 or has already
                        // rallied once.
                        gameWorld.movementLogic.setAiPathToDestination(unit, (int) vicPos.x, (int) vicPos.y, true);
                        GameJP.Log("Colonel INF/CAV: Moving towards victory location, no enemies in the area");
                    } else { // fire position closest to the Victory Location by tile distance
                        // Picks the fire tile with the smallest tile distance to the victory
                        // location; strict < keeps the earliest of equal tiles. Example: tiles at
                        // distance 4, 2 and 2 give bestTile 1.
                        int closestDistance = 99;

                        for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                            int distanceToVictoryLocation = unit.distances((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, (int) vicPos.x, (int) vicPos.y);
                            if (distanceToVictoryLocation < closestDistance) {
                                closestDistance = distanceToVictoryLocation;
                                bestTile = i;
                                foundGoodFirePosition = true;
                            }
                        }
                    }
                }

                // If the brigade filter matched no tile, or the rule held but there were no fire
                // tiles, no destination is written and the unit's earlier destination stands.
                if (foundGoodFirePosition) {
                    if (unit.getMoveTilesToAttackEnemy().size() > 0) {
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(bestTile).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(bestTile).y;
                    }
                }
            }
        }
    }

    /**
     * Defensive counterpart of setDestinationForFiringPosition: artillery and warships skip the
     * search whenever they have any target, shore or not, and with no fire tile they look for
     * nearby high ground instead of heading to the victory location; the other unit types follow
     * the same rules as the attack version.
     */
    public void setDestinationForFiringPositionDEFENCE(Unit unit) {
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        gameWorld.attackLogic.collectTargets(unit);

        // main types 2 and 3 are artillery and warships
        if (unit.getMainType() == 2 || unit.getMainType() == 3) {

            boolean doSearchForFiringPositionArt = true;
            // Unlike the attack version, shore terrain is not checked, so any existing target
            // keeps the current destination.
            if (unit.getTargetLocations().size() >= 1) {
                doSearchForFiringPositionArt = false;
            }
            if (doSearchForFiringPositionArt) {
                // From here the fire-tile choice for artillery and warships matches the attack
                // version: first elevated tile 3 or more from enemies, then the hold-location
                // pass, then the first listed tile.
                setupMoveTilesToAttackEnemy(unit);  // creates a list for unit of best spots to attack units nearby

                // first choice: high ground at least 3 tiles away from any enemy
                boolean foundHighGround = false;
                boolean foundGoodFirePosition = false;
                for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                    if (gameState.gameWorld.tileHelper.getElevtaionAtTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y) <= 0) {
                        continue;
                    }
                    if (gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, unit.getCountry()) >= 3) {
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(i).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(i).y;
                        foundHighGround = true;
                        foundGoodFirePosition = true;
                        break;
                    }
                }
                if (unit.getMoveTilesToAttackEnemy().size() > 0) {
                    if (unit.getAiHoldLocation() != null) {  // prefer tiles closest to the ai hold location
                        foundGoodFirePosition = false;
                        int bestPos = 0;
                        int closestDistance = 99;
                        for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                            int distance = unit.distances((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, (int) unit.getAiHoldLocation().getPos().x, (int) unit.getAiHoldLocation().getPos().y);
                            if (distance < closestDistance && gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, unit.getCountry()) >= 3) {
                                int elevation = gameWorld.tileHelper.getElevtaionAtTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y);
                                if (foundHighGround) {
                                    if (elevation > 0) {
                                        closestDistance = distance;
                                        bestPos = i;
                                        foundGoodFirePosition = true;
                                    }
                                }
                            }
                        }
                        // Without a high-ground find in the first pass, bestPos stays 0 and the
                        // first fire tile is used.
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(bestPos).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(bestPos).y;
                    }
                    if (!foundHighGround && !foundGoodFirePosition) { // Finally no High Ground choose A tile to move to
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(0).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(0).y;
                    }
                } else {
                    // not on high ground: move to the closest reachable high ground tile
                    if (gameWorld.tileHelper.getElevtaionAtTile((int) unit.getPosition().x, (int) unit.getPosition().y) < 1) {
                        // Starts above any expected tile distance so the first elevated reachable
                        // tile is taken; strict < keeps the nearest one, and if no reachable tile
                        // is elevated the destination is not changed. A unit already on elevation
                        // 1 or more stays where it is.
                        float distanceBest = 99;
                        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
                            int elevation = gameWorld.tileHelper.getElevtaionAtTile((int) unit.getTilesMoveable().get(i).x, (int) unit.getTilesMoveable().get(i).y);
                            if (elevation > 0) {
                                float distanceNew = unit.distanceFromUnit(unit.getTilesMoveable().get(i));
                                if (distanceNew < distanceBest) {
                                    unit.getAiDestination().x = unit.getTilesMoveable().get(i).x;
                                    unit.getAiDestination().y = unit.getTilesMoveable().get(i).y;
                                    distanceBest = distanceNew;
                                }
                            }
                        }
                    }
                    // Logged whether or not a high-ground tile was found.
                    GameJP.Log("Colonel ARTILLERY/WARSHIP: finding closest High Ground or Staying put, no enemies in the area");
                }
            }
        } else {
            // Infantry and cavalry selection here is identical to the non-artillery branch of
            // setDestinationForFiringPosition, including the path toward the victory location when
            // no fire tile exists.
            setupMoveTilesToAttackEnemy(unit);  // creates a list for unit of best spots to attack units nearby

            Vector2 vicPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();  // first star victory location

            boolean foundGoodFirePosition = false;

            int bestTile = 0;

            if (!foundGoodFirePosition) {
                General aiGeneral = unit.getColonel().getGeneral();

                // RULE: IF FAR FROM VICTORY LOCATION, CONFIDENT, NOT RECOVERING AND NOT RALLIED YET, TAKE THE CLOSEST FIRE POSITION
                if (unit.distanceFromUnit(vicPos) > 3 && unit.getMoraleState() == 0 && !unit.isRecovering() && !unit.isDead() && unit.getBrigadeNum() < aiGeneral.getBrigadiers().size() && unit.getRalliedTimes() < 1) {

                    // Same rule gate as the attack version: far from the victory location, morale
                    // state 0, not recovering or dead, brigade index below the brigadier count and
                    // not rallied yet.
                    if (unit.getMoveTilesToAttackEnemy().size() > 0) {
                        if (unit.getBrigadeNum() == -1) {   // no brigade: closest fire position to the unit
                            int closestDistance = 99;

                            for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                                foundGoodFirePosition = true;
                                int distance = (int) unit.distanceFromUnit(unit.getMoveTilesToAttackEnemy().get(i));
                                if (distance < closestDistance) {
                                    closestDistance = distance;
                                    bestTile = i;
                                }
                            }
                        } else {

                            // RULE: CHOOSE THE CLOSEST FIRE POSITION ON THE BRIGADIER'S CURRENT, PREVIOUS OR NEXT GRID POSITION
                            Brigadier brigadier = aiGeneral.getBrigadiers().get(unit.getBrigadeNum());
                            PointJP currGridPos = brigadier.getGridPosition();
                            PointJP prevGridPos = brigadier.getGridPositionPreviously();
                            PointJP nextGridPos;
                            // A route of one entry or fewer has no next cell, so the current cell
                            // is reused.
                            if (brigadier.getRoute().size() > 1) { // route needs more than 1 coordinate to have a next position
                                nextGridPos = brigadier.getRoute().get(1);
                            } else {
                                nextGridPos = brigadier.getGridPosition();
                            }

                            int closestDistance = 99;

                            for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                                PointJP tileGridPos = aiGeneral.gridHelper.getGridPositionForTile((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y);
                                if (tileGridPos.x == currGridPos.x && tileGridPos.y == currGridPos.y || tileGridPos.x == nextGridPos.x && tileGridPos.y == nextGridPos.y || tileGridPos.x == prevGridPos.x && tileGridPos.y == prevGridPos.y) {
                                    foundGoodFirePosition = true;
                                    int distance = (int) unit.distanceFromUnit(unit.getMoveTilesToAttackEnemy().get(i));
                                    if (distance < closestDistance) {
                                        closestDistance = distance;
                                        bestTile = i;
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // RULE: OTHERWISE HEAD FOR THE VICTORY LOCATION
                    if (unit.getMoveTilesToAttackEnemy().size() < 1) { // no fire positions, move to Victory Location
                        // The only case in the defence method that moves a unit toward the victory
                        // location rather than to a chosen tile.
                        gameWorld.movementLogic.setAiPathToDestination(unit, (int) vicPos.x, (int) vicPos.y, true);
                        GameJP.Log("Colonel INF/CAV: Moving towards victory location, no enemies in the area");
                    } else { // fire position closest to the Victory Location by tile distance
                        int closestDistance = 99;

                        for (int i = 0; i < unit.getMoveTilesToAttackEnemy().size(); i++) {
                            int distanceToVictoryLocation = unit.distances((int) unit.getMoveTilesToAttackEnemy().get(i).x, (int) unit.getMoveTilesToAttackEnemy().get(i).y, (int) vicPos.x, (int) vicPos.y);
                            if (distanceToVictoryLocation < closestDistance) {
                                closestDistance = distanceToVictoryLocation;
                                bestTile = i;
                                foundGoodFirePosition = true;
                            }
                        }
                    }
                }

                // Without a match from either rule the destination written earlier is kept.
                if (foundGoodFirePosition) {
                    if (unit.getMoveTilesToAttackEnemy().size() > 0) {
                        unit.getAiDestination().x = unit.getMoveTilesToAttackEnemy().get(bestTile).x;
                        unit.getAiDestination().y = unit.getMoveTilesToAttackEnemy().get(bestTile).y;
                    }
                }
            }
        }
    }

    /**
     * Depends on getTilesMoveable having been filled first; the list is cleared each call, so
     * tiles from an earlier turn never remain.
     */
    public void setupMoveTilesToAttackEnemy(Unit unit) {  // collects the move tiles from which a visible enemy is within range
        unit.getMoveTilesToAttackEnemy().clear();

        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            // -1 means no living enemy can see this tile.
            int closestEnemyDistance = closestVisibleEnemyDistanceFromTile(unit, unit.getTilesMoveable().get(i).x, unit.getTilesMoveable().get(i).y);

            if (closestEnemyDistance != -1) {
                // The range test is inclusive: with range 3, an enemy at distance 3 keeps the tile
                // and one at 4 drops it.
                if (closestEnemyDistance <= unit.getRange()) {
                    unit.getMoveTilesToAttackEnemy().add(new Vector2(unit.getTilesMoveable().get(i).x, unit.getTilesMoveable().get(i).y));
                }
            }
        }
    }

    /**
     * Returns the truncated distance from the tile to the nearest living enemy that can see it, or
     * -1 when there is none.
     */
    private int closestVisibleEnemyDistanceFromTile(Unit unit, float moveTileX, float moveTileY) {
        int closestDistance = 99;
        // Scans every unit on the level each call, so the cost grows with both unit count and the
        // number of reachable tiles.
        List<Unit> localArray = gameState.gameWorld.level.getUnits();
        int size = localArray.size();
        for (int i = 0; i < size; i++) {
            Unit otherUnit = localArray.get(i);
            if (unit.isEnemy(otherUnit)) {
                if (!otherUnit.isDead()) {
                    // Visibility is tested from the enemy toward the tile, not from the moving
                    // unit.
                    if (gameWorld.lineOfSightManager.isTileVisibleToUnit(otherUnit, (int) moveTileX, (int) moveTileY)) {
                        float distance = unit.distances(otherUnit.getPosition().x, otherUnit.getPosition().y, moveTileX, moveTileY);

                        if ((int) distance < closestDistance) {
                            closestDistance = (int) distance;
                        }
                    }
                }
            }
        }
        // 99 doubles as the not-found value, so an enemy recorded at 99 or further never lowers it
        // and also yields -1.
        if (closestDistance == 99) {
            closestDistance = -1;
        }
        return closestDistance;
    }


    private int closestVisibleEnemyDistanceFromTileOLD(Unit unit, float moveTileX, float moveTileY, boolean[][] isTileEmptyOfEnemyGrid) {
        int closestDistance = 99;

        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        int closestEnemyNonOrVisibleEnemy = 99;
        int closest_x = 99;
        int closest_y = 99;
        for (int x = 0; x < tileLayer.getWidth(); x++) {
            for (int y = 0; y < tileLayer.getHeight(); y++) {
                if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit, isTileEmptyOfEnemyGrid)) {
                    float distance = unit.distances(x, y, moveTileX, moveTileY);

                    if ((int) distance < closestEnemyNonOrVisibleEnemy) {
                        closestEnemyNonOrVisibleEnemy = (int) distance;
                        closest_x = x;
                        closest_y = y;
                    }
                }
            }
        }

        if (closestEnemyNonOrVisibleEnemy > unit.getRange()) {
            closestEnemyNonOrVisibleEnemy = -1;
        } else if (!(closestEnemyNonOrVisibleEnemy < 2 || (closestEnemyNonOrVisibleEnemy < 3 && (closest_x == 1 + moveTileX && closest_y == 1 + moveTileY || closest_x == 1 + moveTileX && closest_y == moveTileY - 1 || closest_x == moveTileX - 1 && closest_y == moveTileY - 1 || closest_x == moveTileX - 1 && closest_y == 1 + moveTileY)))) {

            // Nearest enemy is not adjacent, so only count enemies on tiles visible from the move tile
            boolean[][] tilesVisibleList = gameWorld.lineOfSightManager.getTilesVisibleToTileList((int) moveTileX, (int) moveTileY);
            for (int x = 0; x < tilesVisibleList.length; x++) {
                for (int y = 0; y < tilesVisibleList[0].length; y++) {
                    if (tilesVisibleList[x][y]) {
                        float visibleTileX = x;
                        float visibleTileY = y;

                        if (!gameWorld.tileHelper.isTileEmptyOfEnemy((int) visibleTileX, (int) visibleTileY, unit, isTileEmptyOfEnemyGrid)) {
                            float distance = unit.distances(visibleTileX, visibleTileY, moveTileX, moveTileY);

                            if ((int) distance < closestDistance) {
                                closestDistance = (int) distance;
                            }

                        }
                    }

                }
            }
            if (closestDistance == 99) {
                closestEnemyNonOrVisibleEnemy = -1;
            } else {
                closestEnemyNonOrVisibleEnemy = closestDistance;
            }
        }

        return closestEnemyNonOrVisibleEnemy;
    }


    /**
     * Finds the nearest empty and nearest occupied shore tiles to the unit and sets the
     * destination to one of them; with useAHLpos and a hold location, only shore tiles within 4 of
     * that location count.
     */
    public void setDestinationForShore(Unit unit, boolean useAHLpos) {

        // Inclusive radius: a shore tile exactly 4 from the hold location still qualifies.
        float disFromAHLallowed = 4;
        Vector2 AHLpos = null;
        if (unit.getAiHoldLocation() != null) {
            AHLpos = unit.getAiHoldLocation().getPos();
        }

        // Refreshes the reachable tiles used below to decide whether the unit can land this turn.
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);

        TileHelper tileHelper = gameWorld.tileHelper;

        int closest_Unempty_Dis = 999;
        int closest_Unempty_X = -1;
        int closest_Unempty_Y = -1;
        int closest_Empty_Dis = 999;
        int closest_Empty_X = -1;
        int closest_Empty_Y = -1;

        for (int x = 0; x < tileHelper.getMapWidth(); x++) {
            for (int y = 0; y < tileHelper.getMapHeight(); y++) {
                if (tileHelper.getTerrainAtTile(x, y) == 12) { // shore terrain
                    // Best distances are stored truncated to int while new ones stay float, so a
                    // first tile at 3.7 is stored as 3 and a later tile at 3.5 does not replace
                    // it.
                    float distance = unit.distances(unit.getPosition().x, unit.getPosition().y, x, y);

                    boolean withinAHLArea = false;
                    // Without a hold location every shore tile counts, even when useAHLpos is
                    // true.
                    if (useAHLpos && unit.getAiHoldLocation() != null) {
                        float distanceFromAHL = unit.distances(AHLpos.x, AHLpos.y, x, y);
                        if (distanceFromAHL <= disFromAHLallowed) {
                            withinAHLArea = true;
                        }
                    } else {
                        withinAHLArea = true; // Not Using AHL Pos
                    }
                    if (withinAHLArea) {

                        boolean isTileEmpty = false;
                        // Empty or occupied is whatever tileHelper.isTileEmpty reports; the two
                        // kinds are tracked separately.
                        if (tileHelper.isTileEmpty(x, y)) {
                            isTileEmpty = true;
                        }

                        if (isTileEmpty) {
                            if (distance < closest_Empty_Dis) {
                                closest_Empty_X = x;
                                closest_Empty_Y = y;
                                closest_Empty_Dis = (int) distance;
                            }
                        } else {
                            if (distance < closest_Unempty_Dis) {
                                closest_Unempty_X = x;
                                closest_Unempty_Y = y;
                                closest_Unempty_Dis = (int) distance;
                            }
                        }
                    }
                }
            }
        }


        boolean canLandHereThisTurn = false;
        // Compares the reachable tiles' float coordinates with the int coordinates of the nearest
        // empty shore tile; when no empty tile was found its -1 coordinates match no reachable
        // tile.
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 tile = unit.getTilesMoveable().get(i);
            if (tile.x == closest_Empty_X) {
                if (tile.y == closest_Empty_Y) {
                    canLandHereThisTurn = true;
                }
            }
        }

        // Set Destination
        if (canLandHereThisTurn) {
            // A reachable empty shore tile always wins, however close an occupied one is.
            unit.getAiDestination().x = closest_Empty_X;
            unit.getAiDestination().y = closest_Empty_Y;
        } else if (closest_Unempty_Dis < closest_Empty_Dis || closest_Empty_X == -1) {
            if (closest_Unempty_X != -1) {
                unit.getAiDestination().x = closest_Unempty_X;
                unit.getAiDestination().y = closest_Unempty_Y;
            }
        } else if (closest_Empty_X != -1) {
            unit.getAiDestination().x = closest_Empty_X;
            unit.getAiDestination().y = closest_Empty_Y;
        }
    }

}
