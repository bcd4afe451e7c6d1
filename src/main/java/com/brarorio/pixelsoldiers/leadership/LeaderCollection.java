/*
 * Owns the leader list and the helpers that announce, replace and select leaders, and ties leaders
 * to the level's units. Giving a unit a leader reuses a living, unattached leader of the same
 * country before making a new one. update first announces and replaces every just-killed leader,
 * then moves one leader whose unit has just died to the nearest free friendly unit. Save loading
 * clears the list and rebuilds leaders from saved fields.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.LeaderNameXml;

import java.util.ArrayList;
import java.util.List;

public class LeaderCollection {

    private Level level;
    private LeaderList leaderList;
    public LeaderAnnouncer leaderAnnouncer;
    private LeaderDeathAndReplace leaderDeathAndReplace;
    public LeaderSelected selected;

    /**
     * Null until createTempUnitListToHoldUnitsThatHaveALeaderAttached runs with skip false.
     * placeLeadersAtUnitsInTheTempList reads it, so it must run after that.
     */
    private List<Unit> tempUnitList;

    public LeaderCollection(Level level) {
        this.level = level;

        leaderList = new LeaderList();
        leaderAnnouncer = new LeaderAnnouncer(level.gameState);
        leaderDeathAndReplace = new LeaderDeathAndReplace(level.gameState);
        selected = new LeaderSelected(leaderList);

    }

    /**
     * Returns null only for a dead unit. The returned leader may still have no unit, because
     * setAttachedUnit refuses units at negative coordinates.
     */
    public Leader createNewLeaderAtUnit(Unit unit) {
        if (unit.isDead()) {
            //Theoretically could be caused if two units are about to die.
            return null;
        }

        Leader leader = leaderList.getAnExistingLeaderInList(unit);

        if (leader == null) {
            leader = new Leader(unit.getCountry());

            //check and change name if exists
            if (leaderList.isLeaderNameAlreadyExist(leader)) {
                generateNewLeaderName(leader);
            }

            leaderList.add(leader);
        }

        leader.setAttachedUnit(unit);

        return leader;
    }

    /**
     * Redraws while the name clashes, with one more try than there are name files. With 3 files,
     * the counter stops at 4 after four redraws, and the last name is kept even if it still
     * clashes.
     */
    private void generateNewLeaderName(Leader leader) {
        int numberOfItterationsThrough = 0;
        int numLeaderXmls = LeaderNameXml.getNumberOfLeaderXmls();

        while (leaderList.isLeaderNameAlreadyExist(leader)) {
            leader.changeName(LeaderNameXml.getNewLeaderName(leader.getCountry()));
            numberOfItterationsThrough++;
            if (numberOfItterationsThrough > numLeaderXmls) {
                break;
            }
        }
    }

    public void createNewLeaderFromSave(int country, Unit attachedUnit, String leaderName, int leaderXp, boolean isDead, boolean wounded, boolean hasMovedThisTurn, ArrayList<Integer> traitList) {
        Leader leader = new Leader(country, attachedUnit, leaderName, leaderXp, isDead, wounded, traitList);
        // Set after construction because the constructor clears this flag.
        leader.setHasMovedToNewUnitThisTurn(hasMovedThisTurn);
        leaderList.add(leader);
    }

    public void newTurnReset() {
        leaderList.newTurnReset();
    }

    /**
     * Goes through setAttachedUnit, so the source unit loses its back-reference, and a dead or
     * off-map target leaves the leader with no unit.
     */
    public void moveLeaderToNewUnit(Unit unitWithLeaderAttached, Unit unitToMoveLeaderTo) {
        if (unitWithLeaderAttached.isLeaderAttached()) {
            //should never be null check anyway.
            unitWithLeaderAttached.getLeaderAttached().setAttachedUnit(unitToMoveLeaderTo);
        }
    }

    boolean isAnyLivingLeadersForCountry(int country) {
        if (leaderList.getNumLivingLeadersForCountry(country) >= 1) {
            return true;
        }
        return false;
    }

    public int getNumLivingLeadersForCountry(int country) {
        return leaderList.getNumLivingLeadersForCountry(country);
    }

    public Unit getUnitWithSelectedLeader() {
        for (int i = 0; i < level.getUnits().size(); i++) {
            Unit unit = (level.getUnits().get(i));

            Leader leaderAttached = unit.getLeaderAttached();
            if (leaderAttached != null) {
                if (selected.isSelectedLeader(leaderAttached)) {
                    if (!leaderAttached.isDead()) {
                        return unit;
                    }
                }
            }
        }
        return null;
    }

    public void clearLeadersForLoadingSaveFile() {
        leaderList.clearLeadersForLoadingSaveFile();
    }

    public List<Leader> getLeadersForSaving() {
        return leaderList.getLeadersForSaving();
    }

    public void createTempUnitListToHoldUnitsThatHaveALeaderAttached(boolean skip) {
        if (skip) {
            return;
        }
        tempUnitList = new ArrayList<Unit>();

        List<Unit> unitList = level.getUnits();
        for (int i = 0; i < unitList.size(); i++) {
            Unit u = unitList.get(i);
            if (u.isLeaderAttached()) {
                tempUnitList.add(u);
            }
        }
    }

    /**
     * Each recorded unit gets an idle leader of its country if one exists, otherwise a new one;
     * units now dead are skipped, because createNewLeaderAtUnit returns null for them.
     */
    public void placeLeadersAtUnitsInTheTempList(boolean skip) {
        if (skip) {
            return;
        }
        for (int i = 0; i < tempUnitList.size(); i++) {
            createNewLeaderAtUnit(tempUnitList.get(i));
        }
    }

    /**
     * Death handling runs first and loops until no just-killed leader remains; relocation handles
     * at most one leader per call.
     */
    public void update() {
        checkForJustKilledLeadersAndAnnounceDeathAndCreateReplacementLeaders();
        moveLeadersOfJustDeadUnitToNewUnit();
    }

    private void moveLeadersOfJustDeadUnitToNewUnit() {
        Leader leaderOfJustDeadUnit = leaderList.getLeaderOfJustDeadUnit();
        if (leaderOfJustDeadUnit == null) {
            return;
        }
        // we have a leader attached to a dead unit.
        if (leaderOfJustDeadUnit.isAttachedUnitJustDead()) {
            PointJP tile = level.gameState.gameWorld.tileHelper.getClosestTileInBounds(leaderOfJustDeadUnit.positionOfAttachedUnitWhenUnitKilled );
            // although possible there is no unit on this tile at this point, we still search for closest unit because unit could have moved off tile!!
            Unit closestUnit = null;
            // Sentinel start distance. The strict comparison below keeps the earlier unit in level
            // order when distances tie.
            int shortestDistanceFromUnitToDeadLeaderXPos = 99999;
            for (int i = 0; i < level.getUnits().size(); i++) {
                Unit otherUnit = level.getUnits().get(i);
                // found nearest unit of same country as where unit with the leader has died
                if (otherUnit.getCountry() == leaderOfJustDeadUnit.getCountry()) {
                    if (!otherUnit.isDead()) {
                        if (!otherUnit.isLeaderAttached()) {
                            int distanceFromUnitToDeadLeaderXPos = TileHelper.distanceFromTileToTile((int) otherUnit.getPosition().x, (int) otherUnit.getPosition().y, tile.x, tile.y);
                            if (distanceFromUnitToDeadLeaderXPos < shortestDistanceFromUnitToDeadLeaderXPos) {
                                closestUnit = otherUnit;
                                shortestDistanceFromUnitToDeadLeaderXPos = distanceFromUnitToDeadLeaderXPos;
                            }
                        }
                    }
                }
            }
            // we found closest unit so reattach leader.
            if (closestUnit != null) {
                leaderOfJustDeadUnit.setAttachedUnit(closestUnit);
            }
            // Cleared even when no free unit was found, so this death is not searched for again.
            leaderOfJustDeadUnit.setAttachedUnitJustDeadRead();
        }
    }

    /**
     * Each flag must be cleared before the next lookup, or the same leader would be found again
     * forever. Replacement may reuse an idle living leader rather than make a new one.
     */
    private void checkForJustKilledLeadersAndAnnounceDeathAndCreateReplacementLeaders() {
        Leader leader = leaderList.getJustKilledLeader();
        // check for just killed leaders
        while (leader != null){
            // found a just killed leader
            leaderAnnouncer.announceDeath(leader);
            leaderDeathAndReplace.createReplacementLeaderAndAnnounce(leader);
            leader.setJustKilledRead();
            leader = leaderList.getJustKilledLeader();
        }
    }

    public void healWoundedLeadersOnGameOver() {
        leaderList.healWoundedLeadersOnGameOver();
    }
}
