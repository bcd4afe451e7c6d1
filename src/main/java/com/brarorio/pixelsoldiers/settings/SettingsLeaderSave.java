/*
 * Saves and restores the leaders of a level in a per-save-slot libGDX Preferences store, using
 * flat keys made of the leader's list index, a dot and a field name, plus one key holding the
 * leader count. saveLeaders wipes the slot, writes the count and then each leader's fields, and
 * flushes. loadLeaders empties the level's LeaderCollection, reads the count and rebuilds each
 * leader, using a default for any missing field. It can also reattach a leader to the unit
 * standing on its saved tile. destroyLeaderSave wipes and flushes the slot.
 */
package com.brarorio.pixelsoldiers.settings;

import com.badlogic.gdx.Preferences;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.leadership.LeaderCollection;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public class SettingsLeaderSave {

    /**
     * Holds the number of stored leaders; per-leader keys are prefixed with the index, e.g. leader
     * 2's experience is stored under "2.LEADER_XP".
     */
    private final static String TOTAL_LEADERS_KEY = "TOTAL_LEADERS";
    private final static String LEADER_COUNTRY_KEY = "LEADER_COUNTRY";
    private final static String LEADER_DEAD_KEY = "LEADER_DEAD";
    private final static String LEADER_WOUNDED_KEY = "LEADER_WOUNDED";
    private final static String LEADER_UNIT_X_KEY = "LEADER_UNIT_X";
    private final static String LEADER_UNIT_Y_KEY = "LEADER_UNIT_Y";
    private final static String LEADER_NAME_KEY = "LEADER_NAME";
    private final static String LEADER_XP_KEY = "LEADER_XP";
    private final static String LEADER_MOVED_TO_NEW_UNIT_THIS_TURN_KEY = "LEADER_MOVED_TO_NEW_UNIT_THIS_TURN";
    /**
     * Traits add a second index, e.g. "2.LEADER_TRAITS.0", "2.LEADER_TRAITS.1", one key per trait
     * in list order.
     */
    private final static String LEADER_TRAITS_KEY = "LEADER_TRAITS";

    private static void loadDefaults(){
    }

    public static void destroyLeaderSave(int saveFileNumber) {
        Loggy.Log(4, "destroyLeaderSave");
        Preferences prefs = Prefs.getLeaderPrefs(saveFileNumber);
        prefs.clear();
        // The cleared state is written to storage only by this flush.
        prefs.flush();
    }

    public static int getNumSavedLeaders(int saveFileNumber) {
        Preferences prefs = Prefs.getLeaderPrefs(saveFileNumber);
        // Returns 0 for a slot that has never been saved or has been destroyed.
        int numSavedLeaders = prefs.getInteger(TOTAL_LEADERS_KEY, 0);
        return numSavedLeaders;
    }

    public static boolean loadLeaders(GameState gameState, int saveFileNumber, boolean linkLeaderToUnit) {
        Preferences prefs = Prefs.getLeaderPrefs(saveFileNumber);
        loadDefaults();

        LeaderCollection leaderCollection = gameState.gameWorld.level.getLeaderCollection();
        // Emptied first, so loaded leaders replace the level's current ones rather than adding to
        // them.
        leaderCollection.clearLeadersForLoadingSaveFile();
        int numLeadersToLoad = 0;
        // Without a count nothing is loaded, but the collection has already been cleared, so the
        // level ends up with no leaders.
        if (prefs.contains(TOTAL_LEADERS_KEY)){
            numLeadersToLoad = prefs.getInteger(TOTAL_LEADERS_KEY);
        }

        for (int i = 0; i < numLeadersToLoad; i++) {
            int leaderCountryToLoad = 0;
            boolean leaderDead = false;
            boolean leaderWounded = false;
            String leaderName = "";
            int xp = 0;
            ArrayList<Integer> traits = new ArrayList<>();
            boolean movedToNewUnitThisTurn = false;
            // -1 means no unit; coordinates are only written for a live attached unit, so absent
            // keys keep -1 and skip the tile lookup below.
            int unitXtoLoad = -1;
            int unitYtoLoad = -1;

            if (prefs.contains(i + "." + LEADER_COUNTRY_KEY)) leaderCountryToLoad = prefs.getInteger(i + "." + LEADER_COUNTRY_KEY);
            if (prefs.contains(i + "." + LEADER_DEAD_KEY)) leaderDead = prefs.getBoolean(i + "." + LEADER_DEAD_KEY);
            if (prefs.contains(i + "." + LEADER_WOUNDED_KEY)) leaderWounded = prefs.getBoolean(i + "." + LEADER_WOUNDED_KEY);
            if (prefs.contains(i + "." + LEADER_UNIT_X_KEY)) unitXtoLoad = prefs.getInteger(i + "." + LEADER_UNIT_X_KEY);
            if (prefs.contains(i + "." + LEADER_UNIT_Y_KEY)) unitYtoLoad = prefs.getInteger(i + "." + LEADER_UNIT_Y_KEY);
            if (prefs.contains(i + "." + LEADER_NAME_KEY)) leaderName = prefs.getString(i + "." + LEADER_NAME_KEY);
            if (prefs.contains(i + "." + LEADER_XP_KEY)) xp = prefs.getInteger(i + "." + LEADER_XP_KEY);
            if (prefs.contains(i + "." + LEADER_MOVED_TO_NEW_UNIT_THIS_TURN_KEY)) movedToNewUnitThisTurn = prefs.getBoolean(i + "." + LEADER_MOVED_TO_NEW_UNIT_THIS_TURN_KEY);
            int traitKeyCount = 0;
            // Reads consecutive trait indices until the first gap, e.g. keys .0, .1 and .3 load
            // only the first two traits.
            while (prefs.contains(i + "." + LEADER_TRAITS_KEY + "." + traitKeyCount)){
                traits.add(prefs.getInteger(i + "." + LEADER_TRAITS_KEY + "." + traitKeyCount));
                traitKeyCount++;
            }

            Unit unit = null;
            // When linking is off or no coordinates were saved, the leader is created with a null
            // unit.
            if (linkLeaderToUnit && unitYtoLoad >= 0 && unitXtoLoad >= 0){
                unit = gameState.gameWorld.movementLogic.getUnitAtTile(unitXtoLoad, unitYtoLoad);
            }
            leaderCollection.createNewLeaderFromSave(leaderCountryToLoad, unit, leaderName, xp, leaderDead, leaderWounded, movedToNewUnitThisTurn, traits);
        }
        Loggy.Log("Settings leader load success!");
        // The only return is true; an exception thrown inside the loop leaves the method instead
        // of producing false.
        return true;
    }

    public static void saveLeaders(LeaderCollection leaderCollection, int saveFileNumber) {
        // The debug flag skips saving entirely and leaves the slot's previous contents untouched.
        if (GameJP.getDebugJP().isNoLevelSave()) {
            return;
        }

        try {
            Preferences prefs = Prefs.getLeaderPrefs(saveFileNumber);
            // Clearing first stops keys of an earlier, longer save from lingering, e.g. index 5
            // when only 3 leaders remain, or extra trait indices that would extend the trait chain
            // read on load.
            prefs.clear();
            List<Leader> leaderList = leaderCollection.getLeadersForSaving();
            int numLeaders = leaderList.size();
            prefs.putInteger(TOTAL_LEADERS_KEY, numLeaders);

            for (int i = 0; i < numLeaders; i++){
                Leader leader = leaderList.get(i);
                prefs.putInteger(i + "." + LEADER_COUNTRY_KEY, leader.getCountry());
                prefs.putBoolean(i + "." + LEADER_DEAD_KEY, leader.isDead());
                prefs.putBoolean(i + "." + LEADER_WOUNDED_KEY,leader.isWounded());
                prefs.putBoolean(i + "." + LEADER_WOUNDED_KEY,leader.isWounded());
                prefs.putString(i + "." + LEADER_NAME_KEY,leader.getName());

                Unit unit = leader.getUnitAttached();
                // A dead unit's coordinates are left out, so on load the leader gets no unit.
                if (unit != null && unit.isDead() == false) {
                    // The position is truncated to int tile coordinates, the same values passed to
                    // getUnitAtTile on load.
                    prefs.putInteger(i + "." + LEADER_UNIT_X_KEY, (int) unit.getPosition().x);
                    prefs.putInteger(i + "." + LEADER_UNIT_Y_KEY, (int) unit.getPosition().y);
                }

                prefs.putInteger(i + "." + LEADER_XP_KEY, leader.getXp());
                prefs.putBoolean(i + "." + LEADER_MOVED_TO_NEW_UNIT_THIS_TURN_KEY, leader.isHasMovedToNewUnitThisTurn());

                for (int j = 0; j < leader.getTraits().size(); j++){
                    prefs.putInteger(i + "." + LEADER_TRAITS_KEY + "." + j, leader.getTraits().get(j));
                }
            }

            prefs.flush();
            Loggy.Log("Settings leader Save Success!");
        } catch (Throwable e){
            Loggy.Log("Settings leader Save ERROR");
        }
    }

}
