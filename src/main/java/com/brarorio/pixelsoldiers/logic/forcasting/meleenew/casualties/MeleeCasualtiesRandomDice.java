/*
 * Rolls a uniform whole number from 0 to 10 inclusive with its own Random instance; the casualty
 * calculator adds it to the loser's losses.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew.casualties;

import java.util.Random;

public class MeleeCasualtiesRandomDice {
    private static final int lowestDiceValue = 0;
    private final static int highestDiceValue = 10;

    private final Random random;

    public MeleeCasualtiesRandomDice() {
        random = new Random();
    }

    public int getRandomMeleeCasualtyIncreaseRoll() {
        return lowestDiceValue + random.nextInt(getNumberOfSides());
    }

    private static int getNumberOfSides() {
        // 10 + 1 - 0 = 11 sides, so nextInt yields 0 to 10 and both ends can come up.
        return highestDiceValue + 1 - lowestDiceValue;
    }
}
