/*
 * Turns a signed melee-point score into casualty and capture counts for both sides of a charge.
 * The score is truncated and clamped to ±9. The loser loses a share of its pre-charge hp that
 * grows with the square of the score, plus a dice roll of 0 to 10. The winner loses a fraction of
 * that, and the fraction shrinks as the score grows. Bloody leaders and skirmish formation then
 * scale the results, and casualties are capped at hp. calculateAndStore must run before the
 * getters, which return whatever it last stored.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.casualties;

import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.UnitMelee;

public class MeleeCasualtiesCalculator {

    private static final float TYPICAL_PROPORTION_OF_UNIT_LOST = 0.15f;
    private static final float TYPICAL_PROPORTION_OF_UNIT_LOST_PER_MELEE_POINT = 0.01f;
    private static final float EXPONENTIAL_GROWTH_OF_CASUALTIES_BASED_ON_MELEE_POINT_INCREASE = 2.5f;
    private static final float BLOODY_LEADER_CASUALTY_INCREASE = 0.15f;
    private static final float SKIRMISHING_CASUALTY_DECREASE = -0.60f;
    /**
     * Capping at 9 keeps the winner factor 1 - points/10 at 0.1 or more, so winner casualties
     * never go negative.
     */
    private static final int MELEE_POINT_CAP_NUM = 9;
    private MeleeCasualtiesRandomDice meleeCasualtiesRandomDice;
    /**
     * These fields hold the results of the last calculateAndStore call and are 0 until it first
     * runs.
     */
    private int attackerCasualties;
    private int defenderCasualties;
    private int defendersCaptured;
    private DefendersCapturedCalculator defendersCapturedCalculator;


    public MeleeCasualtiesCalculator() {
        meleeCasualtiesRandomDice = new MeleeCasualtiesRandomDice();
        defendersCapturedCalculator = new DefendersCapturedCalculator();
    }


    public void calculateAndStore(float meleePoints, UnitMelee attackerMelee, UnitMelee defenderMelee) {
        int meleePointsAfterCapping = getMeleePointsAfterCappingForCasualtyFormula(meleePoints);
        int absMeleePoints = Math.abs(meleePointsAfterCapping);
        // A capped score of 0, which includes any input between -1 and 1 after truncation, counts
        // as a defender win.
        boolean isAttackerWin = meleePointsAfterCapping > 0;
        if (isAttackerWin) {
            // Worked example: defender hp 100 and score 5 give 0.15 + 0.1 = 0.25, so 25
            // casualties; a roll of 3 makes 28, and the winner then loses 28 × (1 - 0.5) = 14.
            defenderCasualties = calculateLoserCasualties(defenderMelee.getHpBeforeCharge(),  absMeleePoints);
            defenderCasualties = defenderCasualties + meleeCasualtiesRandomDice.getRandomMeleeCasualtyIncreaseRoll();
            attackerCasualties = calculateWinnerCasualties(defenderCasualties, absMeleePoints);
            // Captures are worked out from the defender's pre-charge hp and do not depend on the
            // casualties above.
            defendersCaptured = defendersCapturedCalculator.calculateDefendersCapturedDuringCharge(defenderMelee);
        } else { // defender won
            attackerCasualties = calculateLoserCasualties(attackerMelee.getHpBeforeCharge(), absMeleePoints);
            attackerCasualties = attackerCasualties + meleeCasualtiesRandomDice.getRandomMeleeCasualtyIncreaseRoll();
            defenderCasualties = calculateWinnerCasualties(attackerCasualties, absMeleePoints);
            defendersCaptured = 0;
        }

        // The order matters: the bloody-leader increase comes first, then the skirmish decrease,
        // and the hp cap runs last so that neither adjustment can leave losses above hp;
        // defendersCaptured is not touched by that cap.
        increaseCasualtiesBasedOnAnyBloodyLeader(attackerMelee, defenderMelee);
        decreaseCasualtiesAndCapturedBasedOnAnySkirmishing(attackerMelee, defenderMelee);
        capCasualtiesToNotBeHigherThanHp(attackerMelee.getHpBeforeCharge(), defenderMelee.getHpBeforeCharge());
    }

    private void increaseCasualtiesBasedOnAnyBloodyLeader(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        boolean bloodyLeaderPresent = attackerMelee.isBloodyLeader() || defenderMelee.isBloodyLeader();
        if (bloodyLeaderPresent) {
            // The int cast truncates, so 28 × 0.15 = 4.2 adds 4.
            int attackerIncrease = (int) (attackerCasualties * BLOODY_LEADER_CASUALTY_INCREASE);
            attackerCasualties = attackerCasualties + attackerIncrease;
            int defenderIncrease = (int) (defenderCasualties * BLOODY_LEADER_CASUALTY_INCREASE);
            defenderCasualties = defenderCasualties + defenderIncrease;
        }
    }

    private void decreaseCasualtiesAndCapturedBasedOnAnySkirmishing(UnitMelee attackerMelee, UnitMelee defenderMelee) {
        // formation 1 is skirmish order
        boolean skirmishingPresent = attackerMelee.getFormation() == 1
            || defenderMelee.getFormation() == 1;
        if (skirmishingPresent) {
            // The decrease is negative and the cast truncates toward zero, so 32 × -0.6 = -19.2
            // removes only 19, leaving 13; a single capture gives -0.6, which becomes 0, so it
            // stays at 1.
            int attackerDecrease = (int) (attackerCasualties * SKIRMISHING_CASUALTY_DECREASE);
            attackerCasualties = attackerCasualties + attackerDecrease;
            int defenderDecrease = (int) (defenderCasualties * SKIRMISHING_CASUALTY_DECREASE);
            defenderCasualties = defenderCasualties + defenderDecrease;
            if (defendersCaptured > 0) {
                int captureDecrease = (int) (defendersCaptured * SKIRMISHING_CASUALTY_DECREASE);
                defendersCaptured = defendersCaptured + captureDecrease;
            }
        }
    }

    private void capCasualtiesToNotBeHigherThanHp(int attackerHpBeforeCharge, int defenderHpBeforeCharge) {
        if (attackerCasualties > attackerHpBeforeCharge) {
            attackerCasualties = attackerHpBeforeCharge;
        }
        if (defenderCasualties > defenderHpBeforeCharge) {
            defenderCasualties = defenderHpBeforeCharge;
        }
    }

    private int calculateLoserCasualties(int hpBeforeCharge, float meleePoints) {
        float casualtiesProportion = (TYPICAL_PROPORTION_OF_UNIT_LOST + getCasualtiesIncreasePerMeleePoint(meleePoints));
        return (int) (hpBeforeCharge * casualtiesProportion);
    }

    public int getAttackerCasualties() {
        return attackerCasualties;
    }

    public int getDefenderCasualties() {
        return defenderCasualties;
    }
    public int getDefenderCaptured() { return defendersCaptured; }

    private int calculateWinnerCasualties(int looserCasualties, float meleePoints) {
        // meleePoints arrives as an absolute value from 0 to 9, so the factor runs from 1.0, where
        // the winner loses as many as the loser, down to 0.1.
        return (int) (looserCasualties * (1 - meleePoints / 10));
    }

    /**
     * This simplifies to score² × 0.004: a score of 5 adds 0.1 and a score of 9 adds 0.324.
     */
    private float getCasualtiesIncreasePerMeleePoint(float meleePoints) {
        // r in exponential equation = proportion added per unit
        return meleePoints * (meleePoints / EXPONENTIAL_GROWTH_OF_CASUALTIES_BASED_ON_MELEE_POINT_INCREASE * TYPICAL_PROPORTION_OF_UNIT_LOST_PER_MELEE_POINT);
    }

    private int getMeleePointsAfterCappingForCasualtyFormula(float meleePoints) {
        // The cast truncates toward zero, so 3.7 becomes 3 and -3.7 becomes -3, while 12.5 is
        // clamped to 9.
        int meleePointsAfterCapping = (int) meleePoints;
        if (meleePoints > MELEE_POINT_CAP_NUM)
            meleePointsAfterCapping = MELEE_POINT_CAP_NUM;
        if (meleePoints < -MELEE_POINT_CAP_NUM)
            meleePointsAfterCapping = -MELEE_POINT_CAP_NUM;
        return meleePointsAfterCapping;
    }
}
