/*
 * Keeps leadership point (LP) pools for each country, indexed by country number: an allowance per
 * turn and the amount left this turn. setup sizes both arrays to the country count and fills them
 * with the start value from LeaderShipPointsPerBattle; the arrays are null until then, so setup
 * must run before any getter or setter. Each action's fixed cost comes from lpCostFromUnitAction.
 * Callers such as Recovery, Rush and Steady check the pool before deducting with
 * reduceLpRemainingFromUnitAction. It also owns the Random shared by their rolls.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.Random;

public class LeaderShipPoints {
  public static final boolean USE_LEADER_PROXIMITY_LP_SYSTEM = false;
  public static final float AI_RECOVERY_ATTEMPT_WHEN_HP_DECIMAL_LESS_THAN = 0.5f;
  Random random;

  public enum LEADERSHIP_ACTION {
    RUSH,
    LEAD,
    RECOVER,
    REFORM,
    RALLY
  }

  GameState gameState;

  int[] pointsRemaining;
  int[] pointsPerTurn;
  public LeaderShipPointsAttachLeader leaderAttach;

  public Recovery recovery;
  LeaderShipActions leaderShipActions;

  public LeaderShipPoints(GameState gameState) {
    this.gameState = gameState;
    random = new Random();
    leaderAttach = new LeaderShipPointsAttachLeader(this);
    recovery = new Recovery(gameState);
    leaderShipActions = new LeaderShipActions(gameState);
  }

  public void setup() {
    // Both pools start from the same value. For example, a map with 56 counted units gives 7 LP
    // remaining and 7 per turn.
    int lpPerTurnOnGameStart = new LeaderShipPointsPerBattle(gameState).getLpPerTurnOnGameStart();
    int noCountries = GameJP.COUNTRY.getNumCountries();

    pointsRemaining = new int[noCountries];
    for (int i = 0; i < noCountries; i++) {
      pointsRemaining[i] = lpPerTurnOnGameStart;
    }

    pointsPerTurn = new int[noCountries];
    for (int i = 0; i < noCountries; i++) {
      pointsPerTurn[i] = lpPerTurnOnGameStart;
    }
  }

  /**
   * Sets the remaining pool back to the allowance, so unspent points do not carry into the next
   * turn.
   */
  public void resetLpForNewTurn(int turnForCountry) {
    int lpPerTurn = getLpPerTurn(turnForCountry);
    setLpRemaining(turnForCountry, lpPerTurn);
  }

  /**
   * A country index at or past the array length returns -1.
   */
  public int getLpRemaining(int country) {

    if (country < pointsRemaining.length) {
      return pointsRemaining[country];
    }
    else {
      return -1;
    }
  }

  public void setLpRemaining(int country, int amount) {
    if (country < pointsRemaining.length) {
      pointsRemaining[country] = amount;
    }
  }

  /**
   * The deduction is unconditional and can drive the pool negative. For example, 2 remaining minus
   * LEAD's 3 leaves -1. Callers check isEnoughLpForAction or getLpRemaining first.
   */
  public void reduceLpRemainingFromUnitAction(Unit unit, LEADERSHIP_ACTION leadershipAction) {
    int country = unit.getCountry();
    int lpCost = lpCostFromUnitAction(unit, leadershipAction);
    if (country < pointsRemaining.length) {
      pointsRemaining[country] = getLpRemaining(country) - lpCost;
    }
  }

  private void increaseLpRemainingLPFromUndoUnitAction(Unit unit, LEADERSHIP_ACTION leadershipAction) {
    int country = unit.getCountry();
    int lpCost = lpCostFromUnitAction(unit, leadershipAction);
    if (country < pointsRemaining.length) {
      pointsRemaining[country] = getLpRemaining(country) + lpCost;
    }
  }

  public int getLpPerTurn(int country) {
    if (country < pointsPerTurn.length) {
      return pointsPerTurn[country];
    }
    else {
      return -1;
    }
  }

  public void setLpPerTurn(int country, int amount) {
    if (country < pointsPerTurn.length) {
      pointsPerTurn[country] = amount;
    }
  }


  /**
   * Only the rush flag is cleared. No LP is given back, because the rush cost is charged only in
   * quickMarchFinalizeMove.
   */
  public void resetUnitAbilityStatusOnUndoMove(Unit unit) {
    gameState.gameWorld.leaderShipActions.rush.quickMarchUndoUnit(unit);
  }

  /**
   * For a country past the array, getLpRemaining gives -1, so no cost of 0 or more passes.
   */
  public boolean isEnoughLpForAction(Unit unit, LEADERSHIP_ACTION leadershipAction) {
    boolean enoughLp = false;
    int lpCost = lpCostFromUnitAction(unit, leadershipAction);
    if (getLpRemaining(unit.getCountry()) >=
        lpCost) {
      return true;
    }

    return enoughLp;
  }

  /**
   * LEAD costs 3 and the other listed actions cost 1.
   */
  public int lpCostFromUnitAction(Unit unit, LEADERSHIP_ACTION leadershipAction) {
    int cost = 0;
    switch (leadershipAction) {
      case RUSH:
        cost = 1;
        break;
      case LEAD:
        cost = 3;
        break;
      case REFORM:
        cost = 1;
        break;
      case RALLY:
        cost = 1;
        break;
      case RECOVER:
        cost = 1;
        break;
    }
    return cost;

  }



}
