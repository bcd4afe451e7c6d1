/*
 * Works out unit morale scores, rolls morale and rally tests, and picks the tile a retreating unit
 * moves to. moraleTestWithResult builds a score with getMoraleScore, adds a small random roll and
 * compares the total with the fraction of hit points lost, returning one of the MORALE_TEST_RESULT
 * codes. moraleTestRally rolls against the clamped chance from getMoraleScoreToRally. Retreat code
 * settles on a direction code (0 is +y, 1 is -y, 2 is +x, 3 is -x), taken from the unit's edge or
 * from the attacker's relative position, then walks past friendly-occupied tiles to a destination.
 * Every method is static and shares one Random and one rally-luck flag.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.Random;

public class MoraleLogic {

    /**
     * Outcome codes returned by moraleTestWithResult; moraleTestRally returns PASS or ROUT only,
     * widened to float.
     */
    public static final int MORALE_TEST_RESULT_PASS = 0;
    public static final int MORALE_TEST_RESULT_DISORDER = 1;
    public static final int MORALE_TEST_RESULT_ROUT = 2;
    /**
     * A test that passes by less than this margin still gives disorder, so a unit needs score
     * minus 0.2 to reach or exceed its lost-HP fraction to pass cleanly.
     */
    private static final float DISORDER_IF_PASSED_TEST_BY_LESS_THAN = 0.2f;

    /**
     * Used twice: as the upper bound of the morale dice roll and as the cap on the combined
     * terrain and hill modifier.
     */
    private static final float DICE_ROLL_MAX_MORALE_BENEFIT = 0.15f;
    public static final float CAV_CHARGE_BONUS = 0.20f;
    /**
     * Every dice roll in this class draws from this single generator, so rolls from different
     * units and tests interleave in one sequence.
     */
    public static final Random random = new Random();

    /**
     * Static, so one flag is shared by every human unit and lasts across games until a helped
     * rally clears it.
     */
    private static boolean lastPlayerRallyDiceWasUnlucky = false;

    /**
     * Sums base morale with flat modifiers and does not clamp the total. The terrain part is tile
     * defence divided by 3 plus a 0.1 hill bonus, capped at 0.15. Only the upper end is capped, so
     * negative terrain defence still lowers the score.
     */
    public static float getMoraleScore(GameState gameState, Unit unit, Unit unitEnemy, boolean isCharge) {
        float base = unit.getMorale();
        // tile modifier
        float terrainDefenceMoraleModifier = gameState.gameWorld.tileHelper.getTerrainDefenceAtTile(
                (int) unit.getPosition().x,
                (int) unit.getPosition().y) / 3f;

        // Hill modifier
        float hillBonus = 0;
        if (unitEnemy != null) {
            float enemyElevation = gameState.gameWorld.tileHelper.getElevtaionAtTile(
                    (int) unitEnemy.getPosition().x,
                    (int) unitEnemy.getPosition().y);
            float unitElevation = gameState.gameWorld.tileHelper.getElevtaionAtTile(
                    (int) unit.getPosition().x,
                    (int) unit.getPosition().y);

            // Get bonus if higher than the enemy
            if (unitElevation > enemyElevation) {
                hillBonus = .1f;
            }

        }

        // Example: defence 0.3 gives 0.1, plus the 0.1 hill bonus gives 0.2, which the cap below
        // cuts to 0.15.
        terrainDefenceMoraleModifier += hillBonus;
        GameJP.Log("hillBonus = " + hillBonus);

        // cap morale modifier based on terrain
        if (terrainDefenceMoraleModifier > DICE_ROLL_MAX_MORALE_BENEFIT) {
            terrainDefenceMoraleModifier = DICE_ROLL_MAX_MORALE_BENEFIT;
        }
        // Not in good order
        float goodOrderMoraleModifier;
        // Any morale state other than 0 costs the same 0.10.
        if (unit.getMoraleState() == 0) {
            // no penalty for being in good order
            goodOrderMoraleModifier = 0;
        } else {
            goodOrderMoraleModifier = -0.10f;
        }

        // inspired modifier
        float isInspireModifier;
        if (unit.isInspire()) {
            isInspireModifier = 0.15f;
        } else {
            isInspireModifier = 0;
        }

        // cavalry charge bonus
        float cavChargeMoraleBonus = 0;
        // Only main type 1 gets this bonus, and only when the test comes from a charge.
        if (unit.getMainType() == 1 && isCharge) {
            cavChargeMoraleBonus = CAV_CHARGE_BONUS;
        }

        // rallied bonus
        float timesRalliedBonus = 0;
        float TIMES_RALLIED_BONUS = 0.15f;
        // The bonus is the same 0.15 whether the unit rallied once or many times, while
        // getRallyChanceModifier makes later rallies harder.
        if (unit.getRalliedTimes() > 0) {
            timesRalliedBonus = TIMES_RALLIED_BONUS;
        }

        // Example: morale 0.6, capped terrain 0.15, good order, inspired, not charging, never
        // rallied gives 0.6 + 0.15 + 0 + 0.15 = 0.9.
        return base + terrainDefenceMoraleModifier + goodOrderMoraleModifier + isInspireModifier + cavChargeMoraleBonus + timesRalliedBonus;
    }

    /**
     * The chance is morale minus the rally penalty, clamped to 0.10..0.95, so a rally is never
     * impossible or certain. Example: morale 0.6 rallied once gives 0.6 - 0.198 = 0.402; morale
     * 1.2 never rallied gives 0.95.
     */
    public static float getMoraleScoreToRally(Unit unit) {
        float moraleChance;
        moraleChance = unit.getMorale() - getRallyChanceModifier(unit);
        if (moraleChance <= 0.10f) {
            moraleChance = 0.10f;
        }
        if (moraleChance >= 0.95f) {
            moraleChance = 0.95f;
        }
        return moraleChance;
    }

    /**
     * The penalty is a share of the unit's own morale: none before any rally, 33% after one, and
     * 66% for any other count. Example: morale 0.6 rallied twice gives 0.396, leaving a rally
     * chance of 0.204.
     */
    public static float getRallyChanceModifier(Unit unit) {
        float rallyChanceModifier;
        if (unit.getRalliedTimes() == 0) {
            rallyChanceModifier = 0;
        } else {
            float ralliedTimesModifier;
            if (unit.getRalliedTimes() == 1) {
                ralliedTimesModifier = 0.33f;
            } else {
                ralliedTimesModifier = 0.66f;// very hard to rally after twice
            }
            // penalty scales with the unit's morale
            rallyChanceModifier = (unit.getMorale() * ralliedTimesModifier);
        }
        return rallyChanceModifier;
    }


    /**
     * Rolls a uniform value in [0, 1) and passes when the roll is at or under the required chance.
     * Failure returns ROUT rather than DISORDER.
     */
    public static float moraleTestRally(Unit unit, boolean isHumanUnit) {
        float moraleScoreRequired = MoraleLogic.getMoraleScoreToRally(unit);


        // Float between 0 - 1
        float unluckyIfMoraleScoreRequired = 0.50f;
        float diceRoll = MoraleLogic.random.nextFloat();
        GameJP.Log("Rally Dice to rally must be under = " + moraleScoreRequired + ". Rally DiceRoll = " + diceRoll);

        // A human unit whose previous rally failed at a chance of 0.5 or more gets its roll forced
        // to 0, which always passes, and the flag is used up. Attempts below 0.5 leave the flag
        // set for a later attempt.
        if (isHumanUnit && lastPlayerRallyDiceWasUnlucky && moraleScoreRequired >= unluckyIfMoraleScoreRequired) {
            GameJP.Log("Player was unlucky with rally last time so helping out!!");
            diceRoll = 0; // automatic rally next attempt
            lastPlayerRallyDiceWasUnlucky = false;
        }

        float result;
        // A roll exactly equal to the required chance counts as a pass.
        if (diceRoll > moraleScoreRequired) {
            // FAIL RALLY
            GameJP.Log("Failed Rally");
            // Only failures at a chance of at least 0.5 count as unlucky. A failure at a lower
            // chance neither sets nor clears the flag.
            if (isHumanUnit && moraleScoreRequired >= unluckyIfMoraleScoreRequired) {
                lastPlayerRallyDiceWasUnlucky = true;
                GameJP.Log("Rally Attempt was unlucky!");
            }
            result = MoraleLogic.MORALE_TEST_RESULT_ROUT;

        } else {
            // Passed rally
            GameJP.Log("Passed Rally");
            result = MoraleLogic.MORALE_TEST_RESULT_PASS;
        }
        return result;
    }

    /**
     * Sends the unit its starting movement points toward its own edge in panic mode, then marks it
     * as retreating to a destination and no longer routed at the start of the turn.
     */
    public static void routUnitAgain(GameState gameState, Unit unit) {
        Vector2 retreatVector = MoraleLogic.getRetreatDestinationWithDirection(
                unit,
                unit.getEdge(),
                unit.getStartMp(),
                true,
                gameState.gameWorld.tileHelper);

        // In panic mode getRetreatDestinationWithDirection returns a vector even when it stopped
        // out of bounds or on an enemy tile.
        if (retreatVector != null) {
            gameState.gameWorld.movementLogic.retreatUnit(unit, (int) retreatVector.x, (int) retreatVector.y);
        }

        // These flags are set even if no move was made.
        unit.setRetreatingToDestination(true);
        unit.setRoutedAtStartOfTurn(false);
    }

    /**
     * Returns PASS, DISORDER or ROUT by comparing the lost-HP fraction with the morale score plus
     * a roll. isChargeDisorderPrediction replaces the random roll with its midpoint, so the same
     * inputs always give the same outcome.
     */
    public static int moraleTestWithResult(
            GameState gameState, Unit unit, Unit unitEnemy,
            boolean isCharge,
            boolean isChargeDisorderPrediction) {

        GameJP.Log("START moraleTestWithResult...");
        GameJP.Log(GameJP.COUNTRY.getCountryNameString()[unit.getCountry()] + " " + unit.getName());

        GameJP.Log("isCharge = " + isCharge);
        GameJP.Log("base = " + unit.getMorale());
        float moraleScore = getMoraleScore(gameState, unit, unitEnemy, isCharge);

        GameJP.Log("moraleScore = " + moraleScore);

        // Uniform roll in [0, 0.15), so luck adds at most 0.15 to the score.
        float diceRoll = random.nextFloat() * DICE_ROLL_MAX_MORALE_BENEFIT;

        // Fixed at 0.075 so a prediction consumes no value from the shared Random.
        if (isChargeDisorderPrediction) {
            diceRoll = DICE_ROLL_MAX_MORALE_BENEFIT * 0.5f;
        }

        GameJP.Log("diceRoll = " + diceRoll);
        moraleScore += diceRoll;

        // Fraction of starting HP lost. Example: 40 of 100 HP left gives 0.6.
        float unitHpLostPercent = 1.0f - (float) unit.getHp() / (float) unit.getStartHp();

        int outcome;
        // Example: score 0.6 plus roll 0.05 makes 0.65. Lost 0.7 routs, lost 0.5 is above 0.45 and
        // disorders, lost 0.4 passes.
        if (unitHpLostPercent > moraleScore) {
            outcome = MORALE_TEST_RESULT_ROUT;
        } else if (unitHpLostPercent > moraleScore - DISORDER_IF_PASSED_TEST_BY_LESS_THAN) {
            outcome = MORALE_TEST_RESULT_DISORDER;
        } else {
            outcome = MORALE_TEST_RESULT_PASS;
        }

        // Extra disorder test when fired on by artillery or skirmishers on terrain without defence
        if (outcome == MORALE_TEST_RESULT_PASS &&
                unit.getMoraleState() == 0 &&
                unitEnemy != null && !isCharge &&
                unit.getMainType() == 0 &&
                unit.getFormation() != 1) {

            // The extra test runs only after a clean pass by a type 0 unit in morale state 0 that
            // is not in formation 1, is not charging, has an enemy and stands on terrain with
            // defence of 0 or less. The enemy must be type 2 or 3 or in formation 1, and in morale
            // state 0 itself.
            if (gameState.gameWorld.tileHelper.getTerrainDefenceAtTile(
                    (int) unit.getPosition().x,
                    (int) unit.getPosition().y) <= 0) {

                if (unitEnemy.getMainType() == 2 ||
                        unitEnemy.getMainType() == 3 ||
                        unitEnemy.getFormation() == 1) {

                    if (unitEnemy.getMoraleState() == 0) {
                        // Test again for disorder
                        GameJP.Log("artillery/skirmisher attempting to cause disorder on line infantry in the open");
                        float artilleryDiceRoll = random.nextFloat();
                        GameJP.Log("artillery/skirmisher DiceRoll = " + artilleryDiceRoll);
                        // The second roll is uniform in [0, 1) against the score that already
                        // includes the first roll, so a score of 0.65 gives a 35% chance of
                        // disorder.
                        if (artilleryDiceRoll > moraleScore) {
                            GameJP.Log("artillery/skirmisher caused disorder");
                            outcome = MORALE_TEST_RESULT_DISORDER;
                        }
                    }
                }
            }
        }


        // This runs after every other step, so types 3 and 4 end at DISORDER at worst from this
        // test.
        if (unit.getMainType() == 4 || unit.getMainType() == 3) {
            if (outcome == MORALE_TEST_RESULT_ROUT) {
                outcome = MORALE_TEST_RESULT_DISORDER;// these types never rout from this test
            }
        }

        GameJP.Log("modifiedMoraleScore = " + moraleScore);
        GameJP.Log("unitHpLostPercent = " + unitHpLostPercent);
        GameJP.Log("outcome = " + outcome);
        GameJP.Log("...END moraleTestWithResult");

        return outcome;

    }

    /**
     * Returns 180 for main types 0 and 1 and 35 for every other type.
     */
    private static float getAlwaysDisorderAndRetreatIfLessThan(Unit unit) {
        int ALWAYS_DISORDER_AND_RETREAT_IF_INFANTRY_OR_CAVALRY_AND_LESS_THAN = (90 * 2);
        int ALWAYS_DISORDER_AND_RETREAT_IF_ART_AND_LESS_THAN = (35);

        float alwaysDisorderAndRetreatIfLessThan;
        if (unit.getMainType() == 0 || unit.getMainType() == 1) {
            alwaysDisorderAndRetreatIfLessThan = ALWAYS_DISORDER_AND_RETREAT_IF_INFANTRY_OR_CAVALRY_AND_LESS_THAN;
        } else {
            alwaysDisorderAndRetreatIfLessThan = ALWAYS_DISORDER_AND_RETREAT_IF_ART_AND_LESS_THAN;
        }
        return alwaysDisorderAndRetreatIfLessThan;
    }

    /**
     * Returns true only if, starting exactly retreatDistance tiles away in retreatDir, the line
     * reaches an empty, passable tile with no enemy before hitting the map edge, impassable
     * terrain or an enemy. Tiles between the unit and the starting tile are not checked.
     */
    public static boolean isSafeToFallBackToHere(
            Unit unit,
            int retreatDistance,
            int retreatDir,
            TileHelper tileHelper) {

        boolean safe = false;

        // find square that is retreatDistance from unit in retreatDir, aslong as its valid battlefield terrain
        int numTilesToMove = retreatDistance;

        int x = 0;
        int y = 0;
        // Direction codes give the offset: 0 is +y, 1 is -y, 2 is +x, 3 is -x. Any other value
        // leaves the offset at zero.
        switch (retreatDir) {
            case 0:
                x = 0;
                y = numTilesToMove;
                break;
            case 1:
                x = 0;
                y = -numTilesToMove;
                break;
            case 2:
                x = numTilesToMove;
                y = 0;
                break;
            case 3:
                x = -numTilesToMove;
                y = 0;
                break;
            default:
                break;
        }

        int x0 = (int) unit.getPosition().x;
        int y0 = (int) unit.getPosition().y;

        int x1 = x0 + x;
        int y1 = y0 + y;

        boolean foundValidDestination = false;
        // Checks run in order: out of bounds, MP of 99 (impassable for this unit's main type),
        // enemy present, then any occupant. Only the last moves the search on; the first three end
        // it with false.
        while (!foundValidDestination) {
            // Check if out of bounds
            if (!tileHelper.isInBounds(x1, y1)) {
                foundValidDestination = false;
                // out of bounds therefore can't be retreating to this square
                break;
            }

            // check if terrain is impassable
            if (tileHelper.getMPAtTile(x1, y1, unit.getMainType()) == 99) {
                foundValidDestination = false;
                break;
            }

            // check if enemy on this square
            if (!tileHelper.isTileEmptyOfEnemy(x1, y1, unit)) {
                foundValidDestination = false;
                break;
            }

            // check if tile occupied
            if (!tileHelper.isTileEmpty(x1, y1)) {
                // An occupied tile without an enemy is stepped over one tile further out. Example:
                // unit at (5,5), direction 0, distance 2 checks (5,7), then (5,8) if (5,7) holds a
                // friend.
                foundValidDestination = false;
                // increase range
                switch (retreatDir) {
                    case 0:
                        y1++;
                        break;
                    case 1:
                        y1--;
                        break;
                    case 2:
                        x1++;
                        break;
                    case 3:
                        x1--;
                        break;
                    default:
                        break;
                }
                continue;
            }

            // Valid Position to retreat to
            foundValidDestination = true;
            safe = true;
            break;
        }

        return safe;
    }

    /**
     * Picks a direction from the two pre-attack positions and hands it to
     * getRetreatDestinationWithDirection.
     */
    static Vector2 getRetreatDestinationWithoutDirection(
            Unit unit,
            Unit attacker, Vector2 posOfAttackerPreAttack, Vector2 posOfDefenderPreAttack,
            int retreatDistance,
            boolean panicRetreat,
            boolean steadyFallBackFromCharge,
            TileHelper tileHelper) {
        // Gets direction based on attack and defender pos
        int retreatDir;

        boolean isUnitAttacker = false;
        // Units are matched by id, so the unit is treated as the attacker only when its id equals
        // the attacker's.
        if (unit.getId() == attacker.getId()) {
            isUnitAttacker = true;
        }
        Vector2 unitPos;
        Vector2 otherPos;
        if (isUnitAttacker) {
            unitPos = posOfAttackerPreAttack;
            otherPos = posOfDefenderPreAttack;
        } else {
            unitPos = posOfDefenderPreAttack;
            otherPos = posOfAttackerPreAttack;
        }

        // Retreat by default via edge or if adjacent it's direction from the enemy.
        if (unit.distances(unitPos, otherPos) <= 1) {
            // If adjacent, or on the same tile, the unit moves directly away from the other unit;
            // otherwise it heads for its own edge.
            retreatDir = retreatDirFromCharge(unit, unitPos, otherPos);
        } else {
            retreatDir = unit.getEdge();
        }

        // A steady defender falls back from a charge to the first safe direction that does not
        // lead toward the attacker.
        if (steadyFallBackFromCharge) {
            if (!isUnitAttacker) {
                // Apply only to unit that is charged, if steady

                int attackersDir = 0;
                // attackersDir is the opposite of the away direction, that is, the side the
                // attacker stands on.
                switch (retreatDirFromCharge(unit, unitPos, otherPos)) {
                    case 0:
                        attackersDir = 1;
                        break;
                    case 1:
                        attackersDir = 0;
                        break;
                    case 2:
                        attackersDir = 3;
                        break;
                    case 3:
                        attackersDir = 2;
                        break;
                    default:
                        break;
                }


                boolean canRetreatFromCharger = false;
                // Tried in order: directly away, own edge, then 0, 1, 2 and 3, skipping the
                // attacker's side. The first direction isSafeToFallBackToHere accepts is kept.
                if (isSafeToFallBackToHere(unit, retreatDistance, retreatDirFromCharge(unit, unitPos, otherPos), tileHelper)) {
                    canRetreatFromCharger = true;
                    retreatDir = retreatDirFromCharge(unit, unitPos, otherPos);
                } else if (isSafeToFallBackToHere(unit, retreatDistance, unit.getEdge(), tileHelper) && attackersDir != unit.getEdge()) {
                    canRetreatFromCharger = true;
                    retreatDir = unit.getEdge();
                } else if (isSafeToFallBackToHere(unit, retreatDistance, 0, tileHelper) && attackersDir != 0) {
                    canRetreatFromCharger = true;
                    retreatDir = 0;
                } else if (isSafeToFallBackToHere(unit, retreatDistance, 1, tileHelper) && attackersDir != 1) {
                    canRetreatFromCharger = true;
                    retreatDir = 1;
                } else if (isSafeToFallBackToHere(unit, retreatDistance, 2, tileHelper) && attackersDir != 2) {
                    canRetreatFromCharger = true;
                    retreatDir = 2;
                } else if (isSafeToFallBackToHere(unit, retreatDistance, 3, tileHelper) && attackersDir != 3) {
                    canRetreatFromCharger = true;
                    retreatDir = 3;
                }

                // With no safe option the defender still moves directly away, even though that
                // tile failed the safety check.
                if (!canRetreatFromCharger) {
                    retreatDir = retreatDirFromCharge(unit, unitPos, otherPos);
                }
            }
        }


        // panicRetreat decides whether an impassable or enemy-held destination cancels the move.
        return getRetreatDestinationWithDirection(
                unit,
                retreatDir,
                retreatDistance,
                panicRetreat,
                tileHelper);
    }


    /**
     * Starts retreatDistance tiles away in retreatDir and steps further while the tile holds only
     * friends. It stops at the first empty tile, enemy-held tile or out-of-bounds tile. Panic
     * retreats return that tile as is; other retreats return null if it is impassable or
     * enemy-held.
     */
    static Vector2 getRetreatDestinationWithDirection(
            Unit unit,
            int retreatDir,
            int retreatDistance,
            boolean panicRetreat,
            TileHelper tileHelper) {

        // find square that is retreatDistance from unit in retreatDir, aslong as its valid battlefield terrain
        int numTilesToMove = retreatDistance;

        int x = 0;
        int y = 0;
        switch (retreatDir) {
            case 0:
                x = 0;
                y = numTilesToMove;
                break;
            case 1:
                x = 0;
                y = -numTilesToMove;
                break;
            case 2:
                x = numTilesToMove;
                y = 0;
                break;
            case 3:
                x = -numTilesToMove;
                y = 0;
                break;
            default:
                break;
        }

        int x0 = (int) unit.getPosition().x;
        int y0 = (int) unit.getPosition().y;

        int x1 = x0 + x;
        int y1 = y0 + y;

        boolean foundValidDestination = false;
        while (!foundValidDestination) {
            // Out of bounds ends the search here
            if (!tileHelper.isInBounds(x1, y1)) {
                // The out-of-bounds coordinates are kept, so a panic retreat can return a position
                // off the map.
                foundValidDestination = true;
                break;
            }

            // check if tile occupied by ANYONE
            if (tileHelper.isTileEmpty(x1, y1)) {
                // valid position
                foundValidDestination = true;
                break;
            } else {
                if (tileHelper.isTileEmptyOfEnemy(x1, y1, unit)) {
                    // friendly
                    // keep trying
                    foundValidDestination = false;
                    // Friendly occupant: step one tile further out. Example: unit at (3,4),
                    // direction 3, distance 2 tries (1,4), then (0,4) if a friend holds (1,4).
                    switch (retreatDir) {
                        case 0:
                            y1++;
                            break;
                        case 1:
                            y1--;
                            break;
                        case 2:
                            x1++;
                            break;
                        case 3:
                            x1--;
                            break;
                        default:
                            break;
                    }
                } else {
                    // is enemy
                    // stop searching here
                    foundValidDestination = true;
                    // The enemy-held tile itself becomes the candidate, which the checks below
                    // cancel unless this is a panic retreat.
                    break;
                }
            }
        }

        // A non-panic retreat is cancelled if the destination is impassable or holds an enemy
        boolean retreatCancelled = false;
        // Only non-panic retreats are checked, so a panic retreat never returns null.
        if (!panicRetreat) {

            if (tileHelper.getMPAtTile(x1, y1, unit.getMainType()) == 99) {
                retreatCancelled = true;
            }
            if (!tileHelper.isTileEmptyOfEnemy(x1, y1, unit)) {
                retreatCancelled = true;
            }
        }

        // Returns null when cancelled, otherwise a new vector at the final tile.
        return !retreatCancelled ? new Vector2(x1, y1) : null;
    }


    /**
     * Picks the axis with the larger gap and moves away along it. Ties go to the x axis. Example:
     * unit (2,2), other (3,5): dx 1 < dy 3 gives 1 (-y). Unit (2,2), other (3,3): tie gives 3
     * (-x). Identical positions give 2.
     */
    static int retreatDirFromCharge(Unit unit, Vector2 unitPos, Vector2 otherPos) {
        int retreatDir;
        // compass calc
        if (unitPos.y < otherPos.y) {
            if (unitPos.x < otherPos.x) {
                if ((otherPos.x - unitPos.x) < (otherPos.y - unitPos.y)) {
                    retreatDir = 1;
                } else {
                    retreatDir = 3;
                }
            } else {
                if ((unitPos.x - otherPos.x) < (otherPos.y - unitPos.y)) {
                    retreatDir = 1;
                } else {
                    retreatDir = 2;
                }
            }
        } else {
            if (unitPos.x < otherPos.x) {
                if ((otherPos.x - unitPos.x) < (unitPos.y - otherPos.y)) {
                    retreatDir = 0;
                } else {
                    retreatDir = 3;
                }
            } else {
                if ((unitPos.x - otherPos.x) < (unitPos.y - otherPos.y)) {
                    retreatDir = 0;
                } else {
                    retreatDir = 2;
                }
            }
        }
        return retreatDir;
    }

}
