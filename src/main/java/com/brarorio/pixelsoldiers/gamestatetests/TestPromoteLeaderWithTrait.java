/*
 * On its first update, gives every unit with an attached leader trait 7 through LeaderPromotion,
 * which also announces it. Before that, each leader's XP is raised until its rank from XP is at
 * least 1. Once NUM_PROMOTIONS_TO_GIVE passes have run, update returns at once.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.leaderattack.LeaderPromotion;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class TestPromoteLeaderWithTrait implements GameStateTestInterface {

    /**
     * The trait number passed to giveSpecificNewTraitToLeaderAndAnnounce for every leader.
     */
    int traitToGive = 7;

    private static final int NUM_PROMOTIONS_TO_GIVE = 1;
    private int numPromotions = 0;

    @Override
    public void init(GameState gameState) {

    }

    @Override
    public void update(GameState gameState) {
        // numPromotions counts whole passes over the unit list, not individual leaders. With the
        // limit at 1, exactly one pass happens.
        if (numPromotions >= NUM_PROMOTIONS_TO_GIVE) {
            return;
        }
        Level level = gameState.gameWorld.level;
        for (int i = 0; i < level.getUnits().size(); ++i) {
            Unit u = level.getUnits().get(i);
            if (u.isLeaderAttached()) {
                promote(gameState, u);
            }
        }
        numPromotions++;

    }

    private void promote(GameState gameState, Unit u) {
        Leader l = u.getLeaderAttached();
        LeaderPromotion lp = new LeaderPromotion(gameState);
        // Adds 10 XP at a time until getRankFromXp reports rank 1 or higher. A leader already at
        // that rank gets no XP.
        while (LeaderPromotion.getRankFromXp(l.getXp()) < 1) {
            l.increaseXP(10);
        }
        Loggy.Log(4, "xp= " + l.getXp());
        lp.giveSpecificNewTraitToLeaderAndAnnounce(l, traitToGive);

    }

    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

}
