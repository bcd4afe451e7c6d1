/*
 * Lets a unit in good morale (state 0) spend RECOVER LP to regain a random part of its lost hp, at
 * the cost of the rest of its turn and a chance of disorder. canUnitRecover guards recoverUnit.
 * recoverUnit charges LP, zeroes movement and attacks, rolls the hp gain, gives the leader xp,
 * then rolls for disorder. recoverableLossesMaximum sets the cap from how many recoveries the unit
 * has had and from traits; messageRecoveryText uses it to show the same range.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class Recovery {
  GameState gameState;
  public static final float LOSSES_RECOVERED_MAX = 0.30f;


  public Recovery(GameState gameState) {
    this.gameState = gameState;
  }

  /**
   * The unit needs morale state 0, abilities available, hp below start hp, and enough LP. Quick
   * marching overrides an otherwise passing check.
   */
  public boolean canUnitRecover(Unit unit) {
    boolean canRecover = false;
    LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;

    if(unit==null) return false;
    if (unit.unitMorale.getState() == 0
        && unit.isAbilitiesAvailableThisTurn() &&
        unit.getHp() < unit.getStartHp()) {
      int lpCost = leaderShipPoints.lpCostFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.RECOVER);
      if (leaderShipPoints.getLpRemaining(unit.getCountry()) >= lpCost) {
        canRecover = true;
      }

      if (unit.isQuickMarch()) {
        canRecover = false;
      }
    }
    return canRecover;
  }

  public void recoverUnit(final Unit unit) {
    LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;

    if (canUnitRecover(unit)) {
      leaderShipPoints.reduceLpRemainingFromUnitAction(unit, LeaderShipPoints.LEADERSHIP_ACTION.RECOVER);
      unit.unitMorale.setState(0);
      unit.setMp(0);
      unit.setAttacksPerTurnRemaining(0);
      unit.setCanUseAbilities(false);

      // nextInt(max + 1) gives 0 to max inclusive, and a max of 0 always gives 0. A zero is rolled
      // again only once, so zero can still come out. With max 6, a first roll of 0 leads to a
      // second roll from 0 to 6.
      int rec = leaderShipPoints.random.nextInt(recoverableLossesMaximum(unit) + 1);

      if (rec == 0) {
        rec = leaderShipPoints.random.nextInt(recoverableLossesMaximum(unit) + 1);
      }
      unit.recentRec = rec;
      unit.recoverHp(rec);
      gameState.gameWorld.leaderShipActions.increaseLeaderXpForLeaderAction(unit);

      // The roll is 0 to 99 against chance × 100. At 25%, rolls 0 to 24 set morale state 1. Leader
      // trait 4 lowers the chance to 10%.
      int disorderRoll = leaderShipPoints.random.nextInt(100);
      if (disorderRoll < (int) (recoverDisorderChance(unit)*100)) {
        unit.unitMorale.setState(1);
      }

    }

  }

  /**
   * The share of lost hp that can come back is 0.30 with no earlier recoveries, 0.225 after one,
   * and 0.15 after two or more. Unit trait 1 or leader trait 4 replaces the share with 0.45,
   * whatever the count.
   */
  private int recoverableLossesMaximum(Unit unit) {
    int numberOfRecoverTimes = unit.getRecoverTimes();
    float lossesRecovered = 0f;
    if (numberOfRecoverTimes > 1) {
      lossesRecovered = LOSSES_RECOVERED_MAX / 2;
    }
    else if (numberOfRecoverTimes == 1) {
      lossesRecovered = (LOSSES_RECOVERED_MAX / 4) * 3;
    }
    else {
      lossesRecovered = LOSSES_RECOVERED_MAX;
    }

    // the unit trait or the leader trait raises the share of losses that can be recovered
    if (unit.isHasTrait(1) != false || unit.isHasLeaderTrait(4) != false) {
      lossesRecovered = (LOSSES_RECOVERED_MAX / 2) * 3;
    }

    // The result is truncated. With start hp 100 and hp 60, a first recovery gives 0.30 × 40 = 12,
    // and with a trait 0.45 × 40 = 18.
    int lossesMaximum = (int) (lossesRecovered * (unit.getStartHp() - unit.getHp()));
    return lossesMaximum;
  }

  private float recoverDisorderChance(Unit unit) {
    if (unit.isHasLeaderTrait(4)) {
      return 0.1f;
    }

    return 0.25f;
  }

  /**
   * Main types 3, 5 and 6 get the repair wording. The text shows the range from 0 to
   * recoverableLossesMaximum and the disorder chance as a whole percent.
   */
  public String messageRecoveryText(Unit unit) {
    String beginningMessage = "Sir, these men need to rest and reinforce! ";
    String middleMessage = "Soldiers recovered";

    if (unit.getMainType() == 3 || unit.getMainType() == 5 || unit.getMainType() == 6) {
      beginningMessage = "Sir, this unit is in need of repairs!. ";
      middleMessage = "Strength repaired";
    }

    String endMessage = "Recovery can only be done when a unit is in good morale, but may result in disorder. " +
        "What shall we do, sir?" + "\n" + "\n" + middleMessage + ": 0 to " +
        recoverableLossesMaximum(unit) + "\nDisorder risk: " + (int) (recoverDisorderChance(unit) * 100) + "%";
    return beginningMessage + endMessage;
  }


}
