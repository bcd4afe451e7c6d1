/*
 * Implements quick march (rush). A unit with good morale, enough LP, movement left and abilities
 * available is flagged, and its targets and rush movement tiles are recomputed. LP is charged only
 * when the move is finalised, so undoing before then just clears the flag and gives the unit its
 * abilities back. Finalising ends the unit's abilities and attacks and rolls a 25% chance of
 * disorder, unless the unit is immune.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Hq;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Rush {
  LeaderShipActions leaderShipActions;
  GameState gameState;

  public Rush(LeaderShipActions leaderShipActions) {
    this.leaderShipActions = leaderShipActions;
    this.gameState = leaderShipActions.gameState;
  }


  /**
   * Main type 5 can never rush. MP must be above 0 and the RUSH cost of 1 LP must be available.
   */
  public boolean canUnitQuickMarch(Unit unit) {
    if (unit == null) {
      return false;
    }

    if (unit.getMainType() == 5) {
      return false;
    }

    LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;

    if (unit.unitMorale.getState() == 0
        && leaderShipPoints.isEnoughLpForAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.RUSH)
        && unit.getMp() > 0
        && unit.isAbilitiesAvailableThisTurn()) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean quickMarchUnit(Unit unit) {
    if (canUnitQuickMarch(unit)) {
      unit.setQuickMarch(true);
      TargetingLogic.collectTargets(unit, gameState);
      gameState.gameWorld.movementLogic.rushMoveLogic.setRushTilesAvailableToMoveToList(unit);
      return true;
    }
    return false;
  }

  /**
   * Setting abilities back to true restores the value canUnitQuickMarch needed, since nothing has
   * been charged yet.
   */
  public void quickMarchUndoUnit(Unit unit) {
    if(unit.isQuickMarch()) {
      unit.setQuickMarch(false);
      unit.setCanUseAbilities(true);
    }
  }

  /**
   * Without the quick march flag this returns at once, so it can be called for any moved unit and
   * charges only rushing ones.
   */
  public void quickMarchFinalizeMove(Unit unit) {
    if(!unit.isQuickMarch()){
      return;
    }
    LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;
    leaderShipPoints.reduceLpRemainingFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.RUSH);
    unit.setQuickMarch(false);
    unit.setCanUseAbilities(false);
    unit.setAttacksPerTurnRemaining(0);

    // Immune units skip the roll. For others, a roll of 0 to 99 below 25 sets morale state 1 and
    // shows the rush disorder bubble.
    if (!isImmuneToRushDisorder(unit)) {
      int disorderRoll = leaderShipPoints.random.nextInt(100);
      if (disorderRoll < (int) (leaderShipActions.disorderRiskFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.RUSH) * 100)) {
        unit.unitMorale.setState(1);
        unit.setSpeechBubble(SpeechBubble.SpeechBubbleType.RUSH_DISORDER);
      }
    }

  }

  /**
   * A null unit counts as not immune. Either an attached leader or HQ status grants immunity.
   */
  public boolean isImmuneToRushDisorder(Unit unit) {
    boolean immune = false;
    if(unit==null){
      return immune;
    }
    else if (unit.isLeaderAttached()) {
      immune = true;
    }
    else if (Hq.isHq(unit)) {
      immune = true;
    }

    return immune;
  }


}
