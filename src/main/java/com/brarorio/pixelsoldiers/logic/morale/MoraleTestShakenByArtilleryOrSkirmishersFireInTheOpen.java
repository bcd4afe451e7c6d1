/*
 * Gives a unit that passed its morale test a further chance of disorder when shot at in the open.
 * The unit must be main type 0, not in formation 1 and on a tile with no fire defence, and the
 * target must be main type 2 or 3 or in formation 1 and in morale state 0. A fresh uniform roll
 * above the modified morale score then turns the pass into disorder.
 */
package com.brarorio.pixelsoldiers.logic.morale;

import com.brarorio.pixelsoldiers.StaticObjectStorage;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

class MoraleTestShakenByArtilleryOrSkirmishersFireInTheOpen {
    static boolean isDisorderCaused(GameState gameState, Unit unit, Unit target, float modifiedMoraleScore) {
        if (!isCanUnitBeAffected(unit, gameState)) {
            return false;
        }
        if (!isCanCauseDisorderWithOneShot(target)) {
            return false;
        }
        MoraleTest.Log("artillery/skirmisher attempting to cause disorder on line infantry in the open");
        // Uses StaticObjectStorage.RANDOM rather than MoraleTest's generator; with a score of 0.7
        // about 30% of rolls cause disorder, and a score of 1 or more never does.
        float dr = StaticObjectStorage.RANDOM.nextFloat();
        MoraleTest.Log("artillery/skirmisher DiceRoll [range = 0 to 1] = " + dr);
        MoraleTest.Log("artillery/skirmisher cause disorder if dice roll above MMS (" + modifiedMoraleScore + ")");
        if (dr > modifiedMoraleScore) {
            MoraleTest.Log("artillery/skirmisher SUCCESSFULLY caused disorder");
            return true;
        }
        return false;
    }

    private static boolean isCanUnitBeAffected(Unit unit, GameState gameState) {
        boolean notLine = unit.getFormation() != 1;
        boolean isInf = unit.getMainType() == 0;
        // A fire defence of zero or less counts as open ground.
        boolean groundDefence = getDefenceAtUnitPos(unit, gameState) <= 0;
        return isInf && notLine && groundDefence;
    }

    private static float getDefenceAtUnitPos(Unit unit, GameState gameState) {
        return gameState.gameWorld.tileHelper.getFireDefenceAtTile((int)unit.getPosition().x, (int)unit.getPosition().y);
    }

    private static boolean isCanCauseDisorderWithOneShot(Unit target) {
        // Either kind of target qualifies only while its own morale state is 0.
        if (target.getMainType() == 2 || target.getMainType() == 3 || target.getFormation() == 1) {
            if (target.unitMorale.getState() == 0) {
                return true;
            }
        }
        return false;
    }
}
