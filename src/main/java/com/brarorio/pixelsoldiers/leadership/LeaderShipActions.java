/*
 * Groups the rush, rally and steady actions around one GameState and holds the effects they share:
 * the disorder risk of each leadership action and the leader experience gained from it. Rush,
 * Rally and Steady take this object in their constructors and read its gameState field, so
 * gameState must be assigned before they are built.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.leadership.rally.Rally;
import com.brarorio.pixelsoldiers.logic.leaderattack.LeaderPromotion;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LeaderShipActions {

  public GameState gameState;
  LeaderPromotion leaderPromotion;
  public Rush rush;
  public Rally rally;
  public Steady steady;

  public LeaderShipActions(GameState gameState) {
    this.gameState = gameState;
    leaderPromotion = new LeaderPromotion(gameState);

    rush = new Rush(this);
    rally = new Rally(this);
    steady = new Steady(this);
  }

  public void setup() {

  }

  /**
   * Only RUSH carries risk: 0.25, or 0 when Rush says the unit is immune (leader attached or HQ).
   * LEAD, RALLY and every other action return 0.
   */
  public float disorderRiskFromUnitAction(Unit unit, LeaderShipPoints.LEADERSHIP_ACTION leadershipAction) {
    float riskAmount = 0f;
    switch (leadershipAction) {
      case RUSH:
        if (rush.isImmuneToRushDisorder(unit)) {
          return riskAmount;
        }
        riskAmount = 0.25f;
        break;
      case REFORM:
        riskAmount = 0f;
        break;
      case RECOVER:
        riskAmount = 0f;
        break;
    }

    return riskAmount;
  }


  /**
   * Gives a fixed 10 xp to the attached leader, and units without a leader gain nothing. The rank
   * is read before the gain so isJustPromoted gets the old rank. A new trait is announced only
   * when that check passes.
   */
  public void increaseLeaderXpForLeaderAction(Unit unit) {
    int xpGain = 10;

    Leader leaderAttached = unit.getLeaderAttached();
    if(leaderAttached==null) return;
    int oldRank = leaderAttached.getRank();
    leaderAttached.increaseXP(xpGain);

    if (leaderPromotion.isJustPromoted(leaderAttached, oldRank)) {
      leaderPromotion.giveNewTraitToLeaderAndAnnounce(leaderAttached);
    }

  }


}
