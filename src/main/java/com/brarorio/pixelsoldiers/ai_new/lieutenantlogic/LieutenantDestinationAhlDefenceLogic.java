/*
 * Chooses a destination for an AI unit that is defending its lieutenant's hold location.
 * setDestinationToDefendAiHold rebuilds the unit's moveable tiles, targets and attack tiles, and
 * rates every moveable tile with tileDefensibleRating. It then calls setDestinationIfConditionsMet
 * with falling thresholds, first requiring a tile that can also attack an enemy and then not. The
 * hold position and the best rating accepted so far live in fields shared by these calls, so the
 * selection method relies on setDestinationToDefendAiHold having set them first. If no pass
 * accepts a tile, the unit is sent along a path toward the hold.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenantlogic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.logic.PathingLogic;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class LieutenantDestinationAhlDefenceLogic {

    /**
     * Thresholds are tried from highest to lowest; VERY_GOOD_DEFENCE is also the fixed rating for
     * tiles in the level's defend locations for the unit's country.
     */
    private static final float VERY_GOOD_DEFENCE = 0.2f;
    private static final float GOOD_DEFENCE = 0.05f;
    private static final float EXCELLENT_DEFENCE = 0.35f;

    private GameState gameState;
    private PathingLogic pathingLogic;

    /**
     * Best rating accepted in the current selection. It is set to -999 before the passes and
     * changes only when a pass accepts a tile, so a pass that finds nothing leaves it unchanged
     * for the next pass.
     */
    private float defenciblityAtTileChosenSoFar = 0f;
    /**
     * Moveable tiles farther than this from the hold position are skipped as destinations.
     */
    private static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE = 4;
    private static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;
    private static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = 3;
    /**
     * Hold position for the current selection, written at the start of
     * setDestinationToDefendAiHold and read by isPositionWithinBoundsOfAHL and the path fallback.
     */
    private Vector2 aiHoldLocationPosition;
    /**
     * Set once any pass accepts a tile and cleared only at the start of a selection.
     */
    private boolean tileFound = false;

    public LieutenantDestinationAhlDefenceLogic(GameState gameState) {
        this.gameState = gameState;
        pathingLogic = new PathingLogic(gameState);
    }

    /**
     * Compares the unit's own tile with its lieutenant's hold using the enemy-search radius of 4;
     * getPos is called directly, so the lieutenant must have a hold location or this throws.
     */
    public boolean isUnitWithinBoundsOfAHL(Unit entity) {
        return DistanceTiles.getDistance(entity.getPosition(), entity.lieutenant.getAiHoldLocation().getPos()) <= MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH;
    }

    void setDestinationToDefendAiHold(Unit unit) {
        GameWorld gameWorld = gameState.gameWorld;
        TileHelper tileHelper = gameWorld.tileHelper;
        //Set up tiles within the AHL defend range
        //Then test each tile using tileDefensible

        //get ahl position
        if (unit.lieutenant.getAiHoldLocation() != null) {
            aiHoldLocationPosition = unit.lieutenant.getAiHoldLocation().getPos();
        } else {
            // Without a hold location the range check centres on the unit's own tile.
            aiHoldLocationPosition = unit.getPosition();
        }

        // The order matters: the moveable list is rebuilt, the current tile is appended so staying
        // still gets rated, and targets are collected before the attack logic fills the attack
        // tiles that canAttackEnemyFromHere reads.
        gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        unit.getTilesMoveable().add(unit.getPosition()); //we add current position to tilesmoveabletolist, in case we stay still
        TargetingLogic.collectTargets(unit, gameState);
        gameWorld.lieutenantLogicManager.lieutenantDestinationAttackLogic.setupMoveTilesToAttackEnemy(unit);

        // Ratings are stored by index, so entry i belongs to getTilesMoveable().get(i); the
        // moveable list must stay unchanged until selection ends.
        ArrayList<Float> defensibleRatings = new ArrayList();

        //rate how defensible each moveable tile is
        for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
            Vector2 pos = unit.getTilesMoveable().get(i);
            defensibleRatings.add(tileDefensibleRating(pos, unit));

        }

        tileFound = false;
        // Starting at -999 means the first qualifying tile of a pass always beats the stored
        // rating.
        defenciblityAtTileChosenSoFar = -999f;

        // Each threshold is tried with the attack requirement and then without, from 0.35 down to
        // 0.05, and the first pass that accepts a tile ends the method. For example, an attacking
        // tile rated 0.3 fails both 0.35 passes and is taken in the 0.2 attack pass.
        if (setDestinationIfConditionsMet(unit, defensibleRatings, true, EXCELLENT_DEFENCE)) {
            return;
        }
        if (setDestinationIfConditionsMet(unit, defensibleRatings, false, EXCELLENT_DEFENCE)) {
            return;
        }

        if (setDestinationIfConditionsMet(unit, defensibleRatings, true, VERY_GOOD_DEFENCE)) {
            return;
        }
        if (setDestinationIfConditionsMet(unit, defensibleRatings, false, VERY_GOOD_DEFENCE)) {
            return;
        }

        if (setDestinationIfConditionsMet(unit, defensibleRatings, true, GOOD_DEFENCE)) {
            return;
        }
        if (setDestinationIfConditionsMet(unit, defensibleRatings, false, GOOD_DEFENCE)) {
            return;
        }

        //If we gotten to here AI struggling to find a defensible position so pick any tile with a non-negative rating
        if (setDestinationIfConditionsMet(unit, defensibleRatings, false, 0)) {
            return;
        }

        //if still not chosen move AI on path to AHL
        Vector2 finalPos = pathingLogic.getClosestTileAiUnitCanMoveToUsingPathingLogic(unit, aiHoldLocationPosition);
        unit.lieutenant.setAiDestination(finalPos);

    }

    /**
     * Keeps, as the unit's destination, the in-range tile with the highest rating at or above the
     * threshold. Equal ratings are decided by the smaller distance to the closest enemy. The
     * destination is written as soon as a tile wins, so later tiles can overwrite it. Returns
     * whether any tile has been accepted.
     */
    private boolean setDestinationIfConditionsMet(Unit unit, ArrayList<Float> defensibleRatings, boolean mustAttackEnemyInRoundTurn, float testAgainstDefensibilityRating) {

        // Local to one pass; it is reset to 999 whenever a strictly higher rating appears, so
        // distance only decides between equal ratings.
        int shortestDistFromEnemyToDest = 999;

        for (int i = 0; i < defensibleRatings.size(); i++) {
            Vector2 pos = unit.getTilesMoveable().get(i);
            float defenceRating = defensibleRatings.get(i);

            if (!isPositionWithinBoundsOfAHL(unit, pos)) {
                continue;
            }
            // The else branch runs for every in-range tile when attacking is not required, and
            // only for tiles in the attack list when it is.
            if (mustAttackEnemyInRoundTurn && !canAttackEnemyFromHere(unit, pos)) {
                continue;
            } else {
                if (mustAttackEnemyInRoundTurn) {
                    //avoid moving to defended tile where we just beat an enemy there: gets stuck in loop
                    Unit enemyUnit = gameState.gameWorld.tileHelper.closestEnemyUnitToTile((int) pos.x, (int) pos.y, unit.getCountry());
                    if (enemyUnit != null) {
                        float enemyDefensibleRating = tileDefensibleRating(enemyUnit.getPosition(), enemyUnit);
                        if (defenceRating == enemyDefensibleRating && gameState.gameWorld.tileHelper.getElevationAtTile((int) pos.x, (int) pos.y) == 1 && gameState.gameWorld.tileHelper.getElevationAtTile((int) enemyUnit.getPosition().x, (int) enemyUnit.getPosition().y) == 1) {
                            continue;
                        }
                    }
                }

                //found candidate tile so check up on it
                if (defenceRating >= testAgainstDefensibilityRating) {
                    // An equal rating still goes on, so that a tile closer to the enemy can win.
                    // Only a strictly smaller distance replaces the pick, so the earliest tile
                    // keeps a tie.
                    if (defenciblityAtTileChosenSoFar <= defenceRating) {
                        //If new defence rating is greater, reset shortest to far
                        if (defenciblityAtTileChosenSoFar < defenceRating) {
                            shortestDistFromEnemyToDest = 999;
                        }
                        //distance from this tile to the closest enemy
                        int curOccupation = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) pos.x, (int) pos.y, unit.getCountry());
                        if (curOccupation < shortestDistFromEnemyToDest) {
                            unit.lieutenant.setAiDestination((int) pos.x, (int) pos.y);
                            defenciblityAtTileChosenSoFar = defenceRating;
                            tileFound = true;
                            // This is the same distance as curOccupation, because the destination
                            // was just set to pos.
                            shortestDistFromEnemyToDest = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.lieutenant.getAiDestination().x, (int) unit.lieutenant.getAiDestination().y, unit.getCountry());

                        }

                    }
                }
            }
        }

        if (tileFound) {
            //special case must also test distance from enemy for cur position
            //this will find current tile to be best place to stay if there is a tie
            int distToEnemyFromCurPos = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getPosition().x, (int) unit.getPosition().y, unit.getCountry());
            int distToEnemyFromBestSoFar = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.lieutenant.getAiDestination().x, (int) unit.lieutenant.getAiDestination().y, unit.getCountry());

            if (distToEnemyFromCurPos <= distToEnemyFromBestSoFar && defenciblityAtTileChosenSoFar <= tileDefensibleRating(unit.getPosition(), unit)) {
                unit.lieutenant.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
            }
        }
        return tileFound;
    }

    /**
     * Matches coordinates exactly against the attack tiles set up by the attack logic; with an
     * empty list no tile passes an attack pass.
     */
    private boolean canAttackEnemyFromHere(Unit entity, Vector2 pos) {
        for (Vector2 curPos : entity.getMoveTilesToAttackEnemy()) {
            if (pos.x == curPos.x && pos.y == curPos.y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Distance is measured to the position field set by setDestinationToDefendAiHold, not to the
     * unit's own hold location.
     */
    private boolean isPositionWithinBoundsOfAHL(Unit unit, Vector2 pos) {
        return DistanceTiles.getDistance(pos, aiHoldLocationPosition) <= MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE;
    }

    /**
     * Sums bonuses: 0.1 for elevation 1, EXCELLENT_DEFENCE for a qualifying neighbour, a terrain
     * bonus and 0.08 per trench level; defend markers from the level override the sum. Example: a
     * terrain-0 tile at elevation 1 with a level-2 trench rates 0.1 + 0.2 + 0.16 = 0.46.
     */
    private float tileDefensibleRating(Vector2 pos, Unit entity) {
        // A no-defend marker for this country is checked first, so it outranks a defend marker on
        // the same tile and gives 0.
        if (tileMarkedAsNoAIDefence(pos.x, pos.y, entity.getCountry())) {
            return 0f;
        }

        //if tile in forced AI defend location return very good defence rating
        if (tileMarkedAsAIDefence(pos.x, pos.y, entity.getCountry())) {
            return VERY_GOOD_DEFENCE;
        }

        int elevation = gameState.gameWorld.tileHelper.getElevationAtTile((int) pos.x, (int) pos.y);
        int tile = gameState.gameWorld.tileHelper.getTerrainAtTile((int) pos.x, (int) pos.y);

        //Get surrounding tiles + check if for bad defence rating
        int posPlusYTile = gameState.gameWorld.tileHelper.getTerrainAtTile((int) pos.x, (int) pos.y + 1);
        boolean posPlusYTileMarkedAsNoAIDefence = tileMarkedAsNoAIDefence(pos.x, pos.y + 1, entity.getCountry());
        int posMinusYTile = gameState.gameWorld.tileHelper.getTerrainAtTile((int) pos.x, (int) pos.y - 1);
        boolean posMinusYTileMarkedAsNoAIDefence = tileMarkedAsNoAIDefence(pos.x, pos.y - 1, entity.getCountry());
        int posPlusXTile = gameState.gameWorld.tileHelper.getTerrainAtTile((int) pos.x + 1, (int) pos.y);
        boolean posPlusXTileMarkedAsNoAIDefence = tileMarkedAsNoAIDefence(pos.x + 1, pos.y, entity.getCountry());
        int posMinusXTile = gameState.gameWorld.tileHelper.getTerrainAtTile((int) pos.x - 1, (int) pos.y);
        boolean posMinusXTileMarkedAsNoAIDefence = tileMarkedAsNoAIDefence(pos.x - 1, pos.y, entity.getCountry());

        //baseline defence
        float defence_rating = 0f;

        //bonus for elevation
        if (elevation == 1) {
            defence_rating += 0.1f;
        }

        // Terrain codes 4 and 8 on unmarked neighbours are rewritten to the value 5739, so that
        // one test can check all four sides.
        if (posPlusYTile == 4 && !posPlusYTileMarkedAsNoAIDefence) {
            posPlusYTile = 5739;
        }
        if (posPlusYTile == 8 && !posPlusYTileMarkedAsNoAIDefence) {
            posPlusYTile = 5739;
        }

        if (posMinusYTile == 4 && !posMinusYTileMarkedAsNoAIDefence) {
            posMinusYTile = 5739;
        }
        if (posMinusYTile == 8 && !posMinusYTileMarkedAsNoAIDefence) {
            posMinusYTile = 5739;
        }

        if (posPlusXTile == 4 && !posPlusXTileMarkedAsNoAIDefence) {
            posPlusXTile = 5739;
        }
        if (posPlusXTile == 8 && !posPlusXTileMarkedAsNoAIDefence) {
            posPlusXTile = 5739;
        }

        if (posMinusXTile == 4 && !posMinusXTileMarkedAsNoAIDefence) {
            posMinusXTile = 5739;
        }
        if (posMinusXTile == 8 && !posMinusXTileMarkedAsNoAIDefence) {
            posMinusXTile = 5739;
        }

        if (posPlusYTile == 5739 || posMinusYTile == 5739 || posPlusXTile == 5739 || posMinusXTile == 5739) {
            //have surrounding tile is forest or town
            if (tile != 6 && tile != 1 && tile != 4 && tile != 8) {
                int distanceOfClosestEnemyFromUs = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) pos.x, (int) pos.y, entity.getCountry());
                int distanceOfClosestEnemyFromForest = 0;
                boolean isEnemyOnSurroundingForkTile = false;

                // Only the first rewritten neighbour in the order +y, -y, +x, -x is examined, and
                // the enemy distance is measured from the tile two steps out on that side.
                if (posPlusYTile == 5739) {
                    //town / forest is above us
                    distanceOfClosestEnemyFromForest = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) pos.x, (int) pos.y + 2, entity.getCountry());
                    isEnemyOnSurroundingForkTile = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) pos.x, (int) pos.y + 1, entity);
                } else if (posMinusYTile == 5739) {
                    //town / forest is below us
                    distanceOfClosestEnemyFromForest = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) pos.x, (int) pos.y - 2, entity.getCountry());
                    isEnemyOnSurroundingForkTile = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) pos.x, (int) pos.y - 1, entity);
                } else if (posPlusXTile == 5739) {
                    //town / forest is right of us
                    distanceOfClosestEnemyFromForest = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) pos.x + 2, (int) pos.y, entity.getCountry());
                    isEnemyOnSurroundingForkTile = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) pos.x + 1, (int) pos.y, entity);
                } else if (posMinusXTile == 5739) {
                    //town / forest is left of us
                    distanceOfClosestEnemyFromForest = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) pos.x - 2, (int) pos.y, entity.getCountry());
                    isEnemyOnSurroundingForkTile = !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) pos.x - 1, (int) pos.y, entity);
                }

                // The bonus applies when the closest enemy is nearer to the tile beyond the
                // neighbour than to this tile, or an enemy stands on the neighbour. For example,
                // an enemy 3 away from us and 1 away from two steps up adds 0.35.
                if (distanceOfClosestEnemyFromUs >  distanceOfClosestEnemyFromForest || isEnemyOnSurroundingForkTile) {
                    defence_rating += EXCELLENT_DEFENCE;
                }


            }
        }

        // Terrain 0 gets a flat 0.2; code 18 and any code not listed in the switch add nothing.
        if (tile != 0) {
            switch (tile) {
                case 3:
                    // The era value sets the bonus: 0.45 for 1, 0.6 for 3 and 0.3 for any other
                    // value.
                    if (Era.getEra() == 1) {
                        //adjust bridge defence value based on era
                        defence_rating += 0.45f;
                    } else if (Era.getEra() == 3) {
                        defence_rating += 0.6f;
                    } else {
                        defence_rating += 0.3f;
                    }
                    break;
                case 5:
                    defence_rating += 0.6f;
                    break;
                case 9: //town
                    defence_rating += 0.3f;
                    break;
                case 10: //square
                    defence_rating += 0.15f;
                    break;
                case 13: //entrenched dirt
                case 14: //entrenched pavement
                    defence_rating += 0.1f;
                    break;
                case 16: //fort
                    defence_rating += 0.65f;
                    break;
                case 15: //castle
                    defence_rating += 0.3f;
                    break;
                case 18: //barbed wire
                    break;
            }
        } else {
            defence_rating += 0.2f;
        }

        // Each trench entry on this tile adds 0.08 per level, so a level-3 trench adds 0.24.
        List<TrenchTile> trenchTiles = gameState.gameWorld.trenchTiles;
        for (int i = 0, n = trenchTiles.size(); i < n; i++) {
            TrenchTile trenchTile = trenchTiles.get(i);
            if (trenchTile.getTile().x == pos.x && trenchTile.getTile().y == pos.y) {
                defence_rating += (0.08f * trenchTile.getLevel());
            }
        }

        return defence_rating;
    }

    /**
     * Linear scan over the level's no-defend locations. A marker counts only for the country that
     * owns it, and coordinates are compared as exact floats.
     */
    private boolean tileMarkedAsNoAIDefence(float x, float y, int country) {
        for (int i = 0; i < gameState.gameWorld.level.getAiNoDefendLocations().size(); i++) {
            AiHoldLocation ahl = gameState.gameWorld.level.getAiNoDefendLocations().get(i);
            if (ahl.getPos().x == x && ahl.getPos().y == y && country == ahl.getOwner()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same owner-matched scan as tileMarkedAsNoAIDefence, run over the defend locations.
     */
    private boolean tileMarkedAsAIDefence(float x, float y, int country) {
        for (int i = 0; i < gameState.gameWorld.level.getAiDefendLocations().size(); i++) {
            AiHoldLocation ahl = gameState.gameWorld.level.getAiDefendLocations().get(i);
            if (ahl.getPos().x == x && ahl.getPos().y == y && country == ahl.getOwner()) {
                return true;
            }
        }
        return false;
    }

}
