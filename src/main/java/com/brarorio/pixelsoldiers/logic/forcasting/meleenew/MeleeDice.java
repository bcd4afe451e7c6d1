/*
 * Models a five-faced melee die from -2 to 2, rolled with one shared Random that logs each roll.
 * It also counts how many faces lie below a melee point total, so callers can turn that count into
 * success odds.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

import com.brarorio.game.Loggy;

import java.util.Random;

public class MeleeDice {

    private static final int lowestDiceValue = -2;
    private static final int highestDiceValue = 2;
    private static final Random random = new Random();

    static int roll(){
        // nextInt gives 0 to 4; shift it down into the -2 to 2 range
        int result = random.nextInt(getNumberOfSides()) + lowestDiceValue;
        Loggy.Log(7, "Dice roll: " + result+ " [Highest possible roll: "+highestDiceValue+" , lowest possible roll: "+lowestDiceValue+"]");
        return result;
    }

    public static void testOutputDiceResults(){
        for(int i =0; i<100; i++){
            int result = roll();
            System.out.println(result);
        }
    }

    /**
     * Counts faces strictly below meleePoints: 0.5 gives -2, -1 and 0, so 3; 3 or more gives all
     * 5; -2 or less gives 0.
     */
    static int getNumberOfDiceSidesThatBringSuccess(float meleePoints){
        int count = 0;
        for(int i =lowestDiceValue; i<=highestDiceValue; i++){
            if(i < meleePoints){
                count++;
            }
        }
        return count;
    }

    static int getNumberOfSides(){
        // five sides: -2, -1, 0, 1, 2
        return -lowestDiceValue+highestDiceValue+1; // +1 for the zero side
    }
}
