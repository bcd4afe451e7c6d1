/*
 * Handles reforming a disordered unit (morale state 1). The unit needs REFORM LP, abilities
 * available and no quick march in progress. reformUnit finalises pending moves, charges LP, and
 * ends the unit's movement, attacks and abilities, then rolls against steadyGoodMoraleChance. On
 * success the unit returns to morale 0, shows the rally bubble and its leader gains xp.
 * messageSteadyText picks the prompt from the unit's main type and the era.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Steady {
  LeaderShipActions leaderShipActions;
  GameState gameState;

  Steady(LeaderShipActions leaderShipActions) {
    this.leaderShipActions = leaderShipActions;
    this.gameState = leaderShipActions.gameState;
  }

  public boolean canUnitReform(Unit unit) {
    if(unit==null) return false;

    if (unit.unitMorale.getState() == 1
        && gameState.gameWorld.leaderShipPoints.isEnoughLpForAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.REFORM)
        && unit.isAbilitiesAvailableThisTurn() && !unit.isQuickMarch()) {
      return true;
    }
    else {
      return false;
    }
  }

  public void reformUnit(Unit unit) {
    if (canUnitReform(unit)) {
      gameState.gameWorld.movementLogic.finaliseMoves();
      gameState.gameWorld.leaderShipPoints.reduceLpRemainingFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.REFORM);
      unit.setMp(0);
      unit.setAttacksPerTurnRemaining(0);
      unit.setCanUseAbilities(false);

      int disorderRoll = gameState.gameWorld.leaderShipPoints.random.nextInt(100);
      Loggy.Log("-reformUnit, disorderRoll = " + disorderRoll + " steadyGoodMoraleChance = " + (int)(steadyGoodMoraleChance(unit)*100));
      // The threshold is 100 when the chance is 1.0, and nextInt(100) gives 0 to 99, so every roll
      // succeeds. LP and the turn are spent before the roll either way.
      if (disorderRoll < (int) (steadyGoodMoraleChance(unit)*100)) {
        unit.unitMorale.setState(0);
        unit.setSpeechBubble(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_RALLY_SUCCESS);
        gameState.gameWorld.leaderShipActions.increaseLeaderXpForLeaderAction(unit);

      }
    }

  }



  /**
   * Main types 3 and 6 get their own prompts. Other units get the "suppressed" wording in era 4 or
   * later and the "disordered rabble" wording before that.
   */
  public String messageSteadyText(Unit unit) {
    String endMessage = "";

    if (unit.getMainType() == 3) {
      endMessage = "Sir! The men on this ship are losing the will to fight! Shall we spend some time to steady the ship?";
    }

    else if (unit.getMainType() == 6) {
      endMessage = "Sir! The men in this tank are losing the will to fight! Shall we spend some time to build their courage?";
    }
    else if(Era.getEra()>=4){
      endMessage = "Sir! These men have have become suppressed! Shall we spend some time to steady the men?";
    }
    else {
      endMessage = "Sir! These men have have become a disordered rabble! Shall we spend some time to steady the men?";
    }

    return endMessage;
  }

  /**
   * Always 1, so reform always succeeds and the log line shows 100.
   */
  private float steadyGoodMoraleChance(Unit unit) {
    return 1f;
  }

}
