package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class AiDefenceUnitLogic {

    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = AiDefenceGeneralLogic.MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE = 4;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;
    static final float VERY_GOOD_DEFENCE = 0.2f;
    static final float EXCELLENT_DEFENCE = .35f;
    static final float GOOD_DEFENCE = 0.05f;
    Vector2 aiHoldLocationPosition;
    /**
     * The best rating chosen so far is carried between calls to setDestinationIfConditionsMet. A
     * later pass at a lower threshold can only pick a tile that rates at least as high as an
     * earlier pick.
     */
    float defenciblityAtTileChosenSoFar = 0.0f;
    GameState gameState;
    boolean tileFound = false;

    public AiDefenceUnitLogic(GameState gameState) {
        this.gameState = gameState;
    }

    public void setDestinationToDefendAiHold(Unit unit) {
        final GameWorld gameWorld = gameState.gameWorld;
        final TileHelper tileHelper = gameWorld.tileHelper;
        AiHoldLocation aiHoldLocation = unit.getAiHoldLocation();
        if (aiHoldLocation != null) {

            aiHoldLocationPosition = unit.getAiHoldLocation().getPos();
        } else {
            // set location to the unit's position as a default backup if no AiHold found
            aiHoldLocationPosition = unit.getPosition();
        }
        // collect the tiles the unit can move to
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        // The current tile is added so the unit can choose to stay put. The rating list is built
        // in the same order as this list, so indexes in the two lists must match.
        unit.getTilesMoveable().add(unit.getPosition()); // include current tile
        // collect enemy targets in range
        gameWorld.attackLogic.collectTargets(unit);
        // collect move tiles that put us in range to attack enemies
        gameWorld.aiFireLogic.setupMoveTilesToAttackEnemy(unit);
        // now set destination from tile list based on tile rating
        ArrayList<Float> defensiveMoveRating = new ArrayList<>();
        // rate each moveTile for defensiveness
        for (Vector2 vector2 : unit.getTilesMoveable()) {
            defensiveMoveRating.add(tileDefenceableRating(vector2, unit));
        }
        tileFound = false;
        // The start value must be below every possible rating, so the first tile that qualifies is
        // always accepted.
        defenciblityAtTileChosenSoFar = -999.0f;
        // excellent defence, preferring tiles that can attack an enemy
        if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, true, EXCELLENT_DEFENCE)) {
            if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, false, EXCELLENT_DEFENCE)) {
                // very good defense in range
                if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, true, VERY_GOOD_DEFENCE)) {
                    if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, false, VERY_GOOD_DEFENCE)) {
                        // good defense in range
                        if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, true, GOOD_DEFENCE)) {
                            if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, false, GOOD_DEFENCE)) {
                                // any tile in range
                                if (!setDestinationIfConditionsMet(unit, defensiveMoveRating, false, 0.0f)) {
                                    gameWorld.movementLogic.setAiPathToDestination(unit, (int)aiHoldLocationPosition.x, (int)aiHoldLocationPosition.y, true);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    boolean setDestinationIfConditionsMet(Unit unit, ArrayList<Float> defensiveMoveRating, boolean attackPositionsOnly, float defenceRatingEqualOrMoreThan) {
        int enemyLastBestDistance = 999;
        float defenceRating;
        Vector2 destinationRequest;
        final int defensiveMoveRatingSize = defensiveMoveRating.size();
        int i;
        for (i = 0; i < defensiveMoveRatingSize; i++) {
            destinationRequest = unit.getTilesMoveable().get(i);
            defenceRating = defensiveMoveRating.get(i);
            // only set if it is within allowable range of the AI hold
            // and if we are seeking attacks, an enemy can be attacked from it
            if (isPositionWithinBoundsOfAHL(unit, destinationRequest) && ((attackPositionsOnly == false) || (attackPositionsOnly == true && canAttackEnemyFromHere(unit, destinationRequest)))) {
                if (attackPositionsOnly) {
                    // This filter skips a tile when the closest enemy's tile has the same rating
                    // and both tiles are elevation 1. Moving there would give no edge over that
                    // enemy.
                    Unit unitEnemy = gameState.gameWorld.tileHelper.closestEnemyUnitToTile((int) destinationRequest.x, (int) destinationRequest.y, unit.getCountry());
                    // skip if the closest enemy's tile is rated the same as this tile and both are on high ground
                    if (unitEnemy != null && (defenceRating == tileDefenceableRating(unitEnemy.getPosition(), unitEnemy))
                            && gameState.gameWorld.tileHelper.getElevtaionAtTile((int) destinationRequest.x, (int) destinationRequest.y) == 1
                            && gameState.gameWorld.tileHelper.getElevtaionAtTile((int) unitEnemy.getPosition().x, (int) unitEnemy.getPosition().y) == 1) {
                        continue;
                    }
                }
                if (defenceRating >= defenceRatingEqualOrMoreThan) {
                    // Equal ratings are allowed through so a tile closer to the enemy can win the
                    // tie. A strictly better rating resets the distance so it replaces the earlier
                    // pick however far it is.
                    if (defenciblityAtTileChosenSoFar <= defenceRating) {
                        if (defenciblityAtTileChosenSoFar < defenceRating) {
                            enemyLastBestDistance = 999;
                        }
                        int enemyDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) destinationRequest.x, (int) destinationRequest.y, unit.getCountry());
                        if (enemyDistance < enemyLastBestDistance) {
                            unit.setAiDestination((int)destinationRequest.x, (int)destinationRequest.y );
                            defenciblityAtTileChosenSoFar = defenceRating;
                            tileFound = true;
                            enemyLastBestDistance = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getAiDestination().x, (int) unit.getAiDestination().y, unit.getCountry());
                        }
                    }
                }
            }
        }
        if (tileFound) {
            // unit stays in place if its current tile is at least as close to the enemy and at least as defensible
            int currPosEnemyDis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getPosition().x, (int) unit.getPosition().y, unit.getCountry());
            int destPosEnemyDis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getAiDestination().x, (int) unit.getAiDestination().y, unit.getCountry());
            // Once a destination is chosen, the unit stays where it is if its current tile is no
            // farther from the nearest enemy and rates at least as well.
            if (currPosEnemyDis <= destPosEnemyDis) {
                // compare rating of tile unit is on vs new tile
                if(defenciblityAtTileChosenSoFar <= tileDefenceableRating(unit.getPosition(), unit)) {
                    unit.setAiDestination((int)unit.getPosition().x ,  (int)unit.getPosition().y);
                }
            }
        }
        return tileFound;
    }

    public boolean canAttackEnemyFromHere(Unit unit, Vector2 moveTile) {
        boolean found = false;
        for (Vector2 attackTile : unit.getMoveTilesToAttackEnemy()) {
            if (moveTile.x == attackTile.x && moveTile.y == attackTile.y) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * @return true if within MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE of AHL or Unit's current position.
     */
    boolean isPositionWithinBoundsOfAHL(Unit unit, Vector2 moveTile) {
        // collect distances
        float distanceAHL = unit.distances(moveTile, ( aiHoldLocationPosition));
        if (distanceAHL <= MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE) {
            return true;
        }
        return false;
    }

    /**
     * @return true if within MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE of AHL.
     */
    public boolean isUnitWithinBoundsOfAHL(Unit unit) {
        // collect distances
        float distanceAHL = unit.distances(unit.getPosition(),  unit.getAiHoldLocation().getPos());
        if (distanceAHL <= MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE) {
            return true;
        }
        return false;
    }

    public float tileDefenceableRating(Vector2 tilePos, Unit unit) {
        float defencabilty = 0;
        // A no-defence marker for this country takes precedence over a defend marker on the same
        // tile.
        if (tileMarkedAsNoAIDefence(tilePos.x, tilePos.y, unit.getCountry())) {
            return 0;
        }
        if (tileMarkedAsAIDefence(tilePos.x, tilePos.y, unit.getCountry())) {
            // A defend marker returns a fixed rating and skips every terrain, river and trench
            // bonus.
            return VERY_GOOD_DEFENCE;
        }
        // This value is a marker for a neighbouring river tile and must not equal any real terrain
        // code, or that terrain would be treated as a crossing.
        final int RIVER_CROSSING = 5739; //  marker value for a neighbouring river tile
        final float HOLDING_RIVER_CROSSING_BONUS = 0.35f;
        final float ON_HILL_BONUS = 0.1f; // Bonus for being on high ground
        int elevation = gameState.gameWorld.tileHelper.getElevtaionAtTile((int) tilePos.x, (int) tilePos.y);
        int terrain = gameState.gameWorld.tileHelper.getTerrainAtTile((int) tilePos.x, (int) tilePos.y);
        int terrainNorth = gameState.gameWorld.tileHelper.getTerrainAtTile((int) tilePos.x, (int) tilePos.y + 1);
        boolean terrainNorthNoDefend = tileMarkedAsNoAIDefence(tilePos.x, tilePos.y + 1, unit.getCountry());
        int terrainSouth = gameState.gameWorld.tileHelper.getTerrainAtTile((int) tilePos.x, (int) tilePos.y - 1);
        boolean terrainSouthNoDefend = tileMarkedAsNoAIDefence(tilePos.x, tilePos.y - 1, unit.getCountry());
        int terrainEast = gameState.gameWorld.tileHelper.getTerrainAtTile((int) tilePos.x + 1, (int) tilePos.y);
        boolean terrainEastNoDefend = tileMarkedAsNoAIDefence(tilePos.x + 1, tilePos.y, unit.getCountry());
        int terrainWest = gameState.gameWorld.tileHelper.getTerrainAtTile((int) tilePos.x - 1, (int) tilePos.y);
        boolean terrainWestNoDefend = tileMarkedAsNoAIDefence(tilePos.x - 1, tilePos.y, unit.getCountry());
        // bonus for high ground
        if (elevation == 1) {
            defencabilty += ON_HILL_BONUS;
        }
        // mark neighbouring river tiles (terrain 4 or 8) not flagged as no defence as river crossings
        if ((terrainNorth == 4 || terrainNorth == 8) && !terrainNorthNoDefend) {
            terrainNorth = RIVER_CROSSING;
        }
        if ((terrainSouth == 4 || terrainSouth == 8) && !terrainSouthNoDefend) {
            terrainSouth = RIVER_CROSSING;
        }
        if ((terrainEast == 4 || terrainEast == 8) && !terrainEastNoDefend) {
            terrainEast = RIVER_CROSSING;
        }
        if ((terrainWest == 4 || terrainWest == 8) && !terrainWestNoDefend) {
            terrainWest = RIVER_CROSSING;
        }

        // if we are adjacent to a river crossing and this tile is not terrain 6, 1 or a river tile
        // then do the following
        if ((terrainNorth == RIVER_CROSSING || terrainSouth == RIVER_CROSSING || terrainEast == RIVER_CROSSING || terrainWest == RIVER_CROSSING)
                && terrain != 6 && terrain != 1 && terrain != 4 && terrain != 8) {

            int enemyDistanceThisSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x, (int) tilePos.y, unit.getCountry());
            // If none of the branches below set it, the far-side distance stays 0, so any enemy
            // distance on this side counts as greater than it.
            int enemyDistanceOtherSide = 0;
            boolean enemyOnBridge = false;

            if (terrainNorth == RIVER_CROSSING) {
                // check enemy range on the far side of the river to the north
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x, (int) tilePos.y + 2, unit.getCountry());
                if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x, (int) tilePos.y + 1, unit)) {
                    enemyOnBridge = true;
                } else {
                    enemyOnBridge = false;
                }
            } else if (terrainSouth == RIVER_CROSSING) {
                // check enemy range on the far side of the river to the south
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x, (int) tilePos.y - 2, unit.getCountry());
                if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x, (int) tilePos.y - 1, unit)) {
                    enemyOnBridge = true;
                } else {
                    enemyOnBridge = false;
                }
            } else if (terrainEast == RIVER_CROSSING) {
                // check enemy range on the far side of the river to the east
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x + 2, (int) tilePos.y, unit.getCountry());
                if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x + 1, (int) tilePos.y, unit)) {
                    enemyOnBridge = true;
                } else {
                    enemyOnBridge = false;
                }
            } else if (terrainWest == RIVER_CROSSING) {
                // check enemy range on the far side of the river to the west
                enemyDistanceOtherSide = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tilePos.x - 2, (int) tilePos.y, unit.getCountry());
                if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tilePos.x - 1, (int) tilePos.y, unit)) {
                    enemyOnBridge = true;
                } else {
                    enemyOnBridge = false;
                }
            }

            // The bonus applies when the enemy is nearer the far side than this tile, or when an
            // enemy stands on the river tile itself.
            if (enemyDistanceThisSide > enemyDistanceOtherSide || enemyOnBridge) {
                // enemy is across the river or on the crossing, so holding the crossing from here is valuable
                defencabilty += HOLDING_RIVER_CROSSING_BONUS;
            }
        }

        // Add defence topography bonus
        switch (terrain) {
            case 0:
                defencabilty += VERY_GOOD_DEFENCE;
                break;
            case 3:
                // Terrain 3 is worth a different amount depending on the era: 0.45 in era 0, 0.6
                // in era 2 and 0.3 in any other era.
                if (Era.getEra() == 0) {
                    defencabilty += 0.45f;
                } else if (Era.getEra() == 2) {
                    defencabilty += 0.6f;
                } else {
                    defencabilty += 0.3f;
                }
                break;
            case 16:
                defencabilty += 0.65f;
                break;
            case 5:
                defencabilty += 0.6f;
                break;
            case 9:
                defencabilty += 0.3f;
                break;
            case 15:
                defencabilty += 0.3f;
                break;
            case 10:
                defencabilty += 0.15f;
                break;
            case 13:
                defencabilty += 0.1f;
                break;
            case 14:
                defencabilty += 0.1f;
                break;
        }
        // bonus if tile is covered by trench
        List<TrenchTile> localArray = gameState.gameWorld.trenchTiles;
        int size = localArray.size();
        for (int i = 0; i < size; i++) {
            TrenchTile trenchTile = localArray.get(i);
            if (trenchTile.getTile().x == tilePos.x && trenchTile.getTile().y == tilePos.y) {
                // Each matching trench entry adds 0.08 per level, and overlapping entries add up.
                // For example, a level 3 trench adds 0.24.
                defencabilty += (trenchTile.getLevel() * 0.08f);

            }
        }
        return defencabilty;
    }

    public boolean tileMarkedAsNoAIDefence(float tilePosX, float tilePosY, int unitCountry) {
        boolean found = false;
        for (int i = 0; i < gameState.gameWorld.level.getAiNoDefendLocations().size(); i++) {
            AiHoldLocation ahl = gameState.gameWorld.level.getAiNoDefendLocations().get(i);
            // Positions are compared as exact floats, so only tiles with whole-number coordinates
            // match.
            if (ahl.getPos().x == tilePosX && ahl.getPos().y == tilePosY && unitCountry == ahl.getOwner()) {
                found = true;
                break;
            }
        }
        return found;
    }

    public boolean tileMarkedAsAIDefence(float tilePosX, float tilePosY, int unitCountry) {
        boolean found = false;
        for (int i = 0; i < gameState.gameWorld.level.getAiDefendLocations().size(); i++) {
            AiHoldLocation ahl = gameState.gameWorld.level.getAiDefendLocations().get(i);
            if (ahl.getPos().x == tilePosX && ahl.getPos().y == tilePosY && unitCountry == ahl.getOwner()) {
                found = true;
                break;
            }
        }
        return found;
    }
}
