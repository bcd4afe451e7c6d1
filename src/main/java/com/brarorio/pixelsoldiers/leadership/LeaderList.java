/*
 * Holds every leader in insertion order, dead ones included, and answers each query by scanning
 * from the start. Adding ignores a leader whose id is already present. Lookups for flagged leaders
 * return the first match, so list order decides which is handled first. Next and previous
 * selection walk the list cyclically from a given leader, skipping dead, foreign and unattached
 * leaders.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class LeaderList {

    private List<Leader> leaders;

    LeaderList() {
        leaders = new ArrayList<Leader>();
    }

    public void add(Leader leader) {
        if (!isLeaderInList(leader.getId())) {
            leaders.add(leader);
        }
    }

    private boolean isLeaderInList(int id) {
        for (int i = 0; i < leaders.size(); i++) {
            if (leaders.get(i).getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against every leader, dead ones too, so a dead leader's name
     * still counts as taken.
     */
    boolean isLeaderNameAlreadyExist(Leader leader) {
        for (int i = 0; i < leaders.size(); i++) {
            if (leader.getName().contentEquals(leaders.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Units are detached first so none keeps a back-reference to a dropped leader.
     */
    void clearLeadersForLoadingSaveFile() {
        for (int i = 0; i < leaders.size(); i++) {
            leaders.get(i).unAttachUnit();
        }
        leaders.clear();
    }

    /**
     * The live list, not a copy.
     */
    List<Leader> getLeadersForSaving() {
        return leaders;
    }

    /**
     * Dead leaders keep their wound state.
     */
    void healWoundedLeadersOnGameOver() {
        for (int i = 0; i < leaders.size(); i++) {
            Leader leader = leaders.get(i);
            if (!leader.isDead()) {
                if (leader.isWounded()) {
                    leader.setWounded(false);
                }
            }
        }
    }

    Leader getJustKilledLeader() {
        for (int i = 0; i < leaders.size(); i++) {
            Leader l = leaders.get(i);
            if (l.isJustKilled()) {
                return l;
            }
        }
        return null;
    }

    /**
     * First leader of the unit's country that is alive and has no unit; the check uses the
     * leader's own isDead.
     */
    Leader getAnExistingLeaderInList(Unit unit) {
        for (int i = 0; i < leaders.size(); i++) {
            Leader l = leaders.get(i);
            boolean isSameCountry = l.getCountry() == unit.getCountry();
            boolean isAttachedUnitDead = l.isDead();
            boolean isPlacedWithAUnitAlready = l.getUnitAttached() != null;

            if (isSameCountry && !isAttachedUnitDead && !isPlacedWithAUnitAlready) {
                return l;
            }
        }
        return null;
    }

    int getNumLivingLeadersForCountry(int country) {
        int num = 0;
        for (int i = 0; i < leaders.size(); i++) {
            Leader l = leaders.get(i);
            if (l.getCountry() == country) {
                if (!l.isDead()) {
                    num++;
                }
            }
        }
        return num;
    }

    Leader getLeaderOfJustDeadUnit() {
        for (int i = 0; i < leaders.size(); i++) {
            Leader l = leaders.get(i);
            if (l.isAttachedUnitJustDead()) {
                return l;
            }
        }
        return null;
    }

    public void newTurnReset() {
        for (int i = 0; i < leaders.size(); i++) {
            Leader l = leaders.get(i);
            l.newTurnReset();
        }
    }

    private Leader getLeader(int leaderId) {
        for (int i = 0; i < leaders.size(); i++) {
            Leader leader = leaders.get(i);
            if (leader.getId() == leaderId) {
                if (!leader.isDead()) {
                    return leader;
                }
            }
        }
        return null;
    }

    /**
     * Treats the first argument as a leader id, then steps backwards from the index before it for
     * at most size steps, wrapping below 0 to the end, and skips that leader itself. With four
     * leaders and the given one at index 0, it checks 3, 2, 1, 0. An unknown id starts at -2 and
     * wraps to the end.
     */
    public Leader getPreviousLeaderInListForCountry(int previousSelectedUnitId, int country) {
        int previousLeaderInList = getIndexFromLeaderID(previousSelectedUnitId);
        previousLeaderInList--;

        for (int i = leaders.size() - 1; i >= 0; i--) {

            if (previousLeaderInList >= leaders.size() || previousLeaderInList < 0) {
                previousLeaderInList = leaders.size() - 1;
            }

            Leader leader = leaders.get(previousLeaderInList);
            if (!leader.isDead()) {
                if (leader.getCountry() == country) {
                    if (leader.getId() != previousSelectedUnitId) {
                        if (leader.getUnitAttached() != null) {
                            return leader;
                        }
                    }
                }
            }
            previousLeaderInList--;
        }
        return null;
    }

    /**
     * Forward mirror of the previous search, wrapping past the end to 0. An unknown id gives -1,
     * so the search starts at 0. With three leaders and the given one at index 2, it checks 0, 1,
     * 2.
     */
    public Leader getNextLeaderInListForCountry(int previousSelectedUnitId, int country) {
        int nextLeaderInList = getIndexFromLeaderID(previousSelectedUnitId);
        nextLeaderInList++;

        for (int i = 0; i < leaders.size(); i++) {
            if (nextLeaderInList >= leaders.size() || nextLeaderInList < 0) {
                nextLeaderInList = 0;
            }

            Leader leader = leaders.get(nextLeaderInList);
            if (!leader.isDead()) {
                if (leader.getCountry() == country) {
                    if (leader.getId() != previousSelectedUnitId) {
                        if (leader.getUnitAttached() != null) {
                            return leader;
                        }
                    }
                }
            }
            nextLeaderInList++;
        }

        return null;
    }

    private int getIndexFromLeaderID(int leaderId) {
        for (int i = 0; i < leaders.size(); i++) {
            Leader leader = leaders.get(i);
            if (leader.getId() == leaderId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the leader whether dead or alive, or null when no leader has this id.
     */
    public Leader getLeaderFromLeaderId(int leaderID) {
        int index = getIndexFromLeaderID(leaderID);
        if (index < 0) {
            return null;
        } else {
            return leaders.get(index);
        }
    }
}
