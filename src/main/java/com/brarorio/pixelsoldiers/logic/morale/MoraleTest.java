/*
 * Runs the random morale checks for units. getMoraleScore adds terrain, elevation, order, charge,
 * rally, flanking and leader modifiers to a unit's base morale; moraleTestWithResult adds a
 * bounded dice bonus and compares the total with the fraction of hit points lost, giving a pass,
 * disorder or rout code, and may hand a pass to the shaken-by-fire check. Rally checks use their
 * own clamped score, reduced by earlier rallies, against a uniform roll. The Random and the
 * unlucky-rally flag are static, so they are shared by every caller.
 */
package com.brarorio.pixelsoldiers.logic.morale;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;
import java.util.Random;

public class MoraleTest {
    public static final float CAV_CHARGE_BONUS = 0.2f;
    private static final float DICE_ROLL_MAX_MORALE_BENEFIT = 0.15f;
    private static final float DISORDER_IF_PASSED_TEST_BY_LESS_THAN = 0.2f;
    public static final int MORALE_TEST_RESULT_DISORDER = 1;
    public static final int MORALE_TEST_RESULT_PASS = 0;
    public static final int MORALE_TEST_RESULT_ROUT = 2;
    /**
     * Set when a player rally with a score of at least 0.5 fails; the next player rally with a
     * score of at least 0.5 then has its roll forced to 0 and clears the flag.
     */
    private static boolean lastPlayerRallyDiceWasUnlucky = false;
    public static final Random random = new Random();

    public static float getMoraleScore(GameState gameState, Unit unitToMove, Unit target, boolean isCharge) {
        float moraleScore = unitToMove.unitMorale.getMoraleStatistic();
        // Fire defence divided by 3 gives the terrain part; for example a defence of 0.3 gives
        // 0.1, and with the 0.1 elevation bonus the 0.2 total is cut to 0.15 below.
        float accentImprove = (float)gameState.gameWorld.tileHelper.getFireDefenceAtTile((int)unitToMove.getPosition().x, (int)unitToMove.getPosition().y)/3 + 0f;

        float elevation = 0;
        // The elevation bonus needs a target and the moving unit on strictly higher ground; equal
        // heights give nothing.
        if (target != null) {
            float elevationT = gameState.gameWorld.tileHelper.getElevationAtTile((int)target.getPosition().x, (int)target.getPosition().y);
            float elevationU = gameState.gameWorld.tileHelper.getElevationAtTile((int)unitToMove.getPosition().x, (int)unitToMove.getPosition().y);
            if (elevationU > elevationT) {
                elevation = 0.1f;
            }
        }
        accentImprove += elevation;
        // The 0.15 cap covers terrain and elevation together, not each on its own.
        if (accentImprove > 0.15f) {
            accentImprove = 0.15f;
        }
        float orderRating = 0f;
        // Any morale state other than 0 costs 0.1.
        if (unitToMove.unitMorale.getState() != 0) {
            orderRating = -0.1f;
        }
        float cavCharge = 0f;
        if (unitToMove.getMainType() == 1 && isCharge) {
            cavCharge = CAV_CHARGE_BONUS;
        }
        float ralliedBonus = 0.0f;
        if (unitToMove.getRalliedTimes() >  0) {
            ralliedBonus = 0.15f;
        }
        float flankingPanic = 0f;
        if (target != null && target.getMainType() == 5) {
            flankingPanic = -0.3f;
        }
        float moraleBoostFromLeader = 0;
        if (unitToMove.getLeaderAttached() != null) {
            moraleBoostFromLeader = unitToMove.getLeaderAttached().getMoraleBoost();
        }
        // The sum is not clamped; for example base 0.5, terrain 0.15, cavalry charge 0.2 and
        // flanking -0.3 give 0.55, and other mixes can go below 0 or above 1.
        float result = moraleScore + accentImprove + orderRating + cavCharge + ralliedBonus + flankingPanic + moraleBoostFromLeader;

        return result;
    }

    public static float getMoraleScoreToRally(Unit unitToMove, List<Unit> units, Level level) {
        float moraleScore = unitToMove.unitMorale.getMoraleStatistic();
        // Example: base 0.6 with one earlier rally loses 0.6 * 0.33 = 0.198, leaving 0.402 before
        // the leader bonus.
        moraleScore -= getRalliedTimesPreviouslyModifier(unitToMove);

        if (unitToMove.isLeaderAttached()) {
            float leaderMoraleBoost = unitToMove.getLeaderAttached().getMoraleBoost();
            moraleScore += leaderMoraleBoost;
        }

        // After these two clamps the rally score always lies between 0.1 and 0.95.
        if (moraleScore <= 0.1f){
            moraleScore = 0.1f; // always a small chance to rally
        }

        if (moraleScore >= 0.95f) {
            moraleScore = 0.95f; //always a small chance to fail rally
        }
        return moraleScore;
    }

    /**
     * The penalty scales with base morale: none if never rallied, a third after one rally, and
     * 0.66 after two or more.
     */
    public static float getRalliedTimesPreviouslyModifier(Unit unitToMove) {
        if (unitToMove.getRalliedTimes() == 0) {
            return 0;
        }
        else {
            float penalty = 0.66f;
            if (unitToMove.getRalliedTimes() == 1) {
                penalty = 0.33f;
            }
            return unitToMove.unitMorale.getMoraleStatistic() * penalty;
        }
    }

    public static float moraleTestRally(Unit unitToMove, Level level, boolean playerRoll) {
        float moraleScore = getMoraleScoreToRally(unitToMove, level.getUnits(), level);
        // nextFloat is in [0, 1) and the rally passes when the roll is not above the score, so the
        // score is close to the chance of passing.
        float diceRoll = random.nextFloat();
        Log("Rally Dice to rally must be under = " + moraleScore + ". Rally DiceRoll = " + diceRoll);
        // Only player rolls with a score of at least 0.5 get the forced pass, and only right after
        // such a roll failed.
        if (playerRoll && lastPlayerRallyDiceWasUnlucky) {
            if (moraleScore >= 0.5f) {
                Log("Player was unlucky with rally last time so helping out!!");
                lastPlayerRallyDiceWasUnlucky = false;
                diceRoll = 0.0f;
            }
        }
        if (diceRoll > moraleScore) {
            Log("Failed Rally");
            if (playerRoll  && moraleScore >= 0.5f) {
                lastPlayerRallyDiceWasUnlucky = true;
                Log("Rally Attempt was unlucky!");
            }
            return MORALE_TEST_RESULT_ROUT;
        }
        else {
            Log("Passed Rally");
            return MORALE_TEST_RESULT_PASS;
        }
    }

    /**
     * Sends a routed unit off again along its edge direction by its starting movement points,
     * allowing an occupied-free tile search; the unit only moves when a destination is found, but
     * both flags are set either way.
     */
    public static void routUnitAgain(GameState gameState, Unit patient) {
        Vector2 destCoords = Retreat.getRetreatDestinationWithDirection(patient, patient.getEdge(), patient.getStartMp(), true, gameState.gameWorld.tileHelper);
        if (destCoords != null) {
            gameState.gameWorld.movementLogic.retreatUnit(patient, (int)destCoords.x, (int)destCoords.y);
        }
        patient.setRetreatingToDestination(true);
        patient.setRoutedAtStartOfTurn(false);
    }

    public static int moraleTestWithResult(GameState gameState, Unit unitToMove, Unit target, boolean isCharge, boolean smallDice) {
        Log("==============START morale Test==============");
        Log(GameJP.COUNTRY.getCountryNameString()[unitToMove.getCountry()] + " " + unitToMove.getName());
        Log("unit base morale = " + unitToMove.unitMorale.getMoraleStatistic());

        float moraleScore = getMoraleScore(gameState, unitToMove, target, isCharge);
        Log("moraleScore (base inc. modifiers) = " + moraleScore);

        // The dice adds between 0 and 0.15; smallDice fixes it at the midpoint 0.075.
        float diceContribution = random.nextFloat() * DICE_ROLL_MAX_MORALE_BENEFIT;
        if (smallDice) {
            diceContribution = DICE_ROLL_MAX_MORALE_BENEFIT/2;
        }
        Log("diceRoll = " + diceContribution + " RANGE(0 TO " + DICE_ROLL_MAX_MORALE_BENEFIT + ")");

        float modifiedMoraleScore = moraleScore + diceContribution;
        Log("modifiedMoraleScore (MMS) [moraleScore + diceRoll] = " + modifiedMoraleScore);

        // Example: 60 of 100 hit points left gives 0.4 lost.
        float unitHpLostPercent = 1 - ((float) unitToMove.getHp()/unitToMove.getStartHp());

        int resultNum = MORALE_TEST_RESULT_PASS;
        // Example with a modified score of 0.55: 0.6 lost routs, 0.4 lost is within 0.2 of the
        // score and disorders, and 0.3 lost passes.
        if (unitHpLostPercent > modifiedMoraleScore) {
            resultNum = MORALE_TEST_RESULT_ROUT;
        }
        else {
            if (unitHpLostPercent > modifiedMoraleScore - DISORDER_IF_PASSED_TEST_BY_LESS_THAN) {
                resultNum = MORALE_TEST_RESULT_DISORDER;
            }
        }

        // The shaken-by-fire check is only tried on a pass by a unit in morale state 0 that is not
        // charging and has a target.
        if (resultNum == MORALE_TEST_RESULT_PASS  &&
                unitToMove.unitMorale.getState() == 0 &&
                target != null &&
                !isCharge) {
            if (MoraleTestShakenByArtilleryOrSkirmishersFireInTheOpen.isDisorderCaused(gameState, unitToMove, target, modifiedMoraleScore)) {
                resultNum = MORALE_TEST_RESULT_DISORDER;
            }
        }

        // Main types 3, 4 and 5 never rout from this test; a rout is turned into disorder for
        // them.
        if (unitToMove.getMainType() == 4 || unitToMove.getMainType() == 3
        || unitToMove.getMainType() == 5) {
            if (resultNum == MORALE_TEST_RESULT_ROUT) {
                resultNum = MORALE_TEST_RESULT_DISORDER;
            }
        }

        Log("unitHpLostPercent(unit will rout if MMS is less than this) = " + unitHpLostPercent);
        Log("outcome [0=steady, 1=disorder, 2=rout] = " + resultNum);
        Log("==============END moraleTest==============");
        return resultNum;
    }

    /**
     * Returns 180 for main types 0 and 1 and 35 for every other type.
     */
    private static float getAlwaysDisorderAndRetreatIfLessThan(Unit unitToMove) {
        float alwaysDisorderAndRetreatIfLessThan;
        if (unitToMove.getMainType() == 0 || unitToMove.getMainType() == 1) {
            alwaysDisorderAndRetreatIfLessThan = 180;
        }
        else {
            alwaysDisorderAndRetreatIfLessThan = 35;
        }
        return alwaysDisorderAndRetreatIfLessThan;
    }

    /**
     * Package-visible so the shaken-by-fire check writes to the same log channel, level 5.
     */
    static void Log(String text) {
        Loggy.Log(5, text);
    }
}
