/*
 * Decides whether a unit may rally and carries out the rally. canUnitRally gates rallyUnit and
 * requires morale state 2, enough leadership points, abilities still usable this turn and no quick
 * march. rallyUnit spends the points and the unit's turn before rolling the morale test. Success
 * resets morale state and grants leader XP; failure only shows a speech bubble. rallySuccessChance
 * turns the morale score into the percentage that RallyMessage displays.
 */
package com.brarorio.pixelsoldiers.leadership.rally;

import com.brarorio.pixelsoldiers.leadership.LeaderShipActions;
import com.brarorio.pixelsoldiers.leadership.LeaderShipPoints;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.logic.morale.MoraleTest;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Rally
{
    GameState gameState;

    public RallyMessage rallyMessage;

    public Rally(LeaderShipActions leaderShipActions)
    {
        // Must be set before RallyMessage is built, because its constructor copies
        // rally.gameState; reversing these lines would leave the message's game state null.
        this.gameState = leaderShipActions.gameState;
        rallyMessage = new RallyMessage(this);
    }

    int rallySuccessChance(Unit unit, GameState gs)
    {
        // The score is scaled to a percentage and truncated, then clamped to 0..100: a score of
        // 0.657 gives 65, 1.3 gives 130 and is cut to 100, and -0.2 gives 0.
        int rallyChance = (int)(MoraleTest.getMoraleScoreToRally(unit,
                gs.gameWorld.level.getUnits(),
                gs.gameWorld.level) * 100);
        if (rallyChance > 100)
        {
            rallyChance = 100;
        }
        if (rallyChance < 0)
        {
            rallyChance = 0;
        }
        return rallyChance;
    }

    public boolean canUnitRally(Unit selectedUnit)
    {
        if (selectedUnit == null)
        { return false; }
        // Units whose main type is 5 are refused whatever their morale.
        if (selectedUnit.getMainType() == 5)
        { return false; }

        // All four conditions must hold together.
        return selectedUnit.unitMorale.getState() == 2 &&
                gameState.gameWorld.leaderShipPoints.isEnoughLpForAction(selectedUnit, LeaderShipPoints.LEADERSHIP_ACTION.RALLY) &&
                selectedUnit.isAbilitiesAvailableThisTurn() &&
                !selectedUnit.isQuickMarch();
    }

    public void rallyUnit(Unit selectedUnit)
    {
        if (canUnitRally(selectedUnit))
        {
            // Points and actions are spent before the test, so a failed rally still costs the full
            // LP and ends the unit's turn.
            gameState.gameWorld.leaderShipPoints.reduceLpRemainingFromUnitAction(selectedUnit, LeaderShipPoints.LEADERSHIP_ACTION.RALLY);
            // expends all actions for moving and attacking:
            selectedUnit.setMp(0);
            selectedUnit.setAttacksPerTurnRemaining(0);
            selectedUnit.setCanUseAbilities(false);
            // morale test
            float modifier = MoraleTest.moraleTestRally(selectedUnit, gameState.gameWorld.level, Settings.isHumanCountry(selectedUnit.getCountry(), gameState.gameWorld.level));
            // Only a result of exactly 2.0F counts as failure; any other modifier is treated as
            // success.
            if (modifier != 2.0F)
            {
                // Once the morale state leaves 2, canUnitRally returns false for this unit.
                selectedUnit.unitMorale.setState(0);
                selectedUnit.setSpeechBubble(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_RALLY_SUCCESS);
                // RallyMessage reads this count to add the 'routed before' lines.
                selectedUnit.increaseRalliedTimes();
                gameState.gameWorld.leaderShipActions.increaseLeaderXpForLeaderAction(selectedUnit);
            }
            else
            {
                selectedUnit.setSpeechBubble(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_RALLY_FAIL);
            }
        }
    }
}
