/*
 * Holds the rank scale, the XP rules and the rank-based morale bonus for leaders. XP thresholds
 * are written as counts of basic actions worth 10 XP each. LeaderAttackLogic adds XP through
 * increaseXpForSuccessfulAttackIfApplicable, compares ranks with isJustPromoted, and then calls
 * giveNewTraitToLeaderAndAnnounce, which grants a trait and passes it to the level's leader
 * announcer.
 */
package com.brarorio.pixelsoldiers.logic.leaderattack;

import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.logic.turn.TurnManager;
import com.brarorio.pixelsoldiers.reference.traits.LeaderTraits;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LeaderPromotion {

    /**
     * Ranks rise in numeric order, which the greater-than check in isJustPromoted depends on.
     */
    public static final int COLONEL = 0;
    public static final int BRIGADIER = 1;
    public static final int GENERAL = 2;
    public static final int FIELD_MARSHAL = 3;

    public static final int NUM_RANKS = 4;

    public static final int MAX_TRAITS = 3;

    private GameState gameState;

    public static final int XP_ACTION_BASIC = 10; // normal victory
    public static final int XP_ACTION_SUCCESSFUL_CHARGE = 15;

    private static final float MORALE_BOOST_WHEN_ATTACHED = 0.05f;
    private static final float MORALE_EXTRA_BOOST_PER_RANK = 0.025f;

    public LeaderPromotion(GameState gameState){
        this.gameState = gameState;
    }

    /**
     * Thresholds: 300 XP or more is Field Marshal, 160 is General, 40 is Brigadier, and anything
     * below 40, including negative XP, is Colonel.
     */
    public static int getRankFromXp(int xp) {
        if (xp >= convertXpActionsToXp(30)) {
            return FIELD_MARSHAL;
        } else if (xp >= convertXpActionsToXp(16)) {
            return GENERAL;
        } else if (xp >= convertXpActionsToXp(4)) {
            return BRIGADIER;
        } else {
            return COLONEL;
        }
    }

    public void giveNewTraitToLeaderAndAnnounce(Leader leader) {
        // A leader who already holds three traits is promoted without a new trait or an
        // announcement.
        if (leader.getTraits().size() < MAX_TRAITS) { // if they have less than 3 then give them a new one
            int newTrait = LeaderTraits.getTraitThatLeaderDoesntHaveYet(leader);
            leader.giveLeaderNewTrait(newTrait);

            gameState.gameWorld.level.getLeaderCollection().leaderAnnouncer.announcePromotion(leader, newTrait);
        }
    }

    public void giveSpecificNewTraitToLeaderAndAnnounce(Leader leader, int trait) {
        // Unlike the capped variant, this grants a trait even when three are already held; a trait
        // the leader already has is swapped for one the leader lacks.
        if (leader.isHasTrait(trait)) { // this trait is already taken
            trait = LeaderTraits.getTraitThatLeaderDoesntHaveYet(leader); // replace with one the leader doesn't have yet
        }
        leader.giveLeaderNewTrait(trait);

        gameState.gameWorld.level.getLeaderCollection().leaderAnnouncer.announcePromotion(leader, trait);
    }

    void increaseXpForSuccessfulAttackIfApplicable(Unit unit, int xp) {
        Leader leader = unit.getLeaderAttached();

        if (isShouldLeaderReceiveXp(leader)) {
            leader.increaseXP(xp);
        }
    }

    private boolean isShouldLeaderReceiveXp(Leader leader){
        if (leader == null) {
            return false;
        }

        if (leader.isDead()) {
            return false;
        }

        TurnManager turnManager = gameState.gameWorld.getTurnManager();

        // XP goes only to a living leader whose country is the one taking the current turn.
        int playerControllingLeader = turnManager.getCurrCountry();

        if (leader.getCountry() == playerControllingLeader) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isJustPromoted(Leader leader, int oldRank){
        int newRank = leader.getRank();

        if (newRank > oldRank) {
            return true;
        }

        return false;
    }

    private static int convertXpActionsToXp(int xpAction) {
        return xpAction * XP_ACTION_BASIC;
    }

    /**
     * Each rank above Colonel adds 0.025 to the 0.05 base, giving 0.05, 0.075, 0.1 and 0.125; any
     * unknown rank falls through to the Colonel value.
     */
    public static float getMoraleBoostFromRank(int rank) {
        switch (rank) {
            default:
            case COLONEL:
                return MORALE_BOOST_WHEN_ATTACHED;
            case BRIGADIER:
                return MORALE_BOOST_WHEN_ATTACHED + MORALE_EXTRA_BOOST_PER_RANK;
            case GENERAL:
                return MORALE_BOOST_WHEN_ATTACHED + (2 * MORALE_EXTRA_BOOST_PER_RANK);
            case FIELD_MARSHAL:
                return MORALE_BOOST_WHEN_ATTACHED + (3 * MORALE_EXTRA_BOOST_PER_RANK);
        }
    }

    /**
     * Unknown ranks yield an empty string.
     */
    public static String getRankStringFromRankInt(int rank) {
        switch (rank) {
            case COLONEL:
                return "Colonel";
            case BRIGADIER:
                return "Brigadier";
            case GENERAL:
                return "General";
            case FIELD_MARSHAL:
                return "Field Marshal";
            default:
                return "";
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static int getXpForAction(int xpAction) {
        return xpAction;
    }
}
