/*
 * Decides whether a unit may take a leader, and attaches the currently selected leader to it,
 * paying the LEAD cost from the unit's country pool. canUnitAttachAnyLeader is checked again
 * inside attachSelectedLeaderToUnit, so the attach path cannot skip it. On success the unit's LP
 * is deducted, the leader is linked to the unit and marked as moved this turn, and the flag colour
 * alpha is reset. Leader control is then recomputed across every unit in the level.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.reference.colour.Colour;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LeaderShipPointsAttachLeader {
  private LeaderShipPoints leaderShipPoints;
  private GameState gameState;
  public static final int ATTACH_LEADER_LP_COST_NEAR = 1;
  public static final int ATTACH_LEADER_LP_COST_MEDIUM = 2;
  public static final int ATTACH_LEADER_LP_COST_FAR = 3;

  LeaderShipPointsAttachLeader(LeaderShipPoints leaderShipPoints) {
    this.leaderShipPoints = leaderShipPoints;
    gameState = leaderShipPoints.gameState;
  }

  /**
   * The checks run in order: unit not null, no leader already attached, at least one living leader
   * in the unit's country, main type not 5 or 7, LP of at least 3 (the LEAD cost), and not quick
   * marching. A country with 2 LP left gets false.
   */
  public boolean canUnitAttachAnyLeader(Unit unit) {
    if (unit == null) {
      return false;
    }

    Level level = gameState.gameWorld.level;

    if (unit.isLeaderAttached()) {
      return false;
    }

    if (!gameState.gameWorld.level.getLeaderCollection().isAnyLivingLeadersForCountry(unit.getCountry())) {
      return false;
    }

    // these unit main types cannot take a leader
    if (unit.getMainType() == 5) {
      return false;
    }
    if (unit.getMainType() == 7) {
      return false;
    }

    int lpCost = leaderShipPoints.lpCostFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.LEAD);
    if (leaderShipPoints.getLpRemaining(unit.getCountry()) >= lpCost && !unit.isQuickMarch()) {
      return true;
    }
    else {

      return false;
    }
  }

  public void attachSelectedLeaderToUnit(Unit unit) {
    LeaderCollection leaderCollection = gameState.gameWorld.level.getLeaderCollection();
    // Does nothing when no leader is selected, so the later getSelectedLeader call has a leader to
    // return.
    if (!leaderCollection.selected.isAnyLeaderSelected()) {
      return;
    }
    Leader leader = leaderCollection.selected.getSelectedLeader();
    if (canUnitAttachAnyLeader(unit)) {
      leaderShipPoints.reduceLpRemainingFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.LEAD);
      unit.setSpeechBubble(SpeechBubble.SpeechBubbleType.INSPIRE);
      leader.setAttachedUnit(unit);
      leader.setHasMovedToNewUnitThisTurn(true);
      Colour colour = gameState.gameWorld.colour;
      colour.resetAlpha(colour.flagRaised);
      // Every unit in the level is passed, not just this one, so leader control is recomputed for
      // the whole map after the attachment.
      LeaderControlRadius.setUnitsWithinLeaderControl(gameState.gameWorld.level.getUnits());
    }


  }


}
