/*
 * Rolls whether the leader of a surviving unit is wounded or killed after combat. A unit that lost
 * under 5 percent keeps its leader safe. Otherwise a roll from 0 to 99 that falls below the
 * leader's hit chance wounds an unwounded leader or kills one already wounded. Human-side leaders
 * have a lower chance shortly after any human leader's wound, which is tracked in one shared turn
 * field.
 */
package com.brarorio.pixelsoldiers.logic.leaderattack;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.StaticObjectStorage;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.turn.TurnManager;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LeaderCasualtyLogic {
    GameState gameState;
    Level level;
    /**
     * Turn of the latest wound to any human-side leader; it starts at 0, so until the first wound
     * the gap is counted from turn 0.
     */
    private int turnLastHumanLeaderWound = 0;

    LeaderCasualtyLogic(GameState gameState){
        this.gameState = gameState;
    }

    void checkPostCombatLeaderCasualty(Unit unit, int percentageLost) {
        // Refreshed on every check because isHumanLeader reads it.
        level = gameState.gameWorld.level;

        if (unit.isLeaderAttached() && !unit.isDead()) {
            calculateFateOfLeader(unit, percentageLost);
        }
    }

    private void calculateFateOfLeader(Unit unit, int percentageLost) {
        Leader leader = unit.getLeaderAttached();

        if (percentageLost < 5) {
            resultSafe(leader);
        } else {

            int diceRoll = StaticObjectStorage.RANDOM.nextInt(100);
            int percentChanceToHitLeader = getPercentChanceToHitLeader(leader);

            if (diceRoll < percentChanceToHitLeader) {
                resultWoundOrKill(leader);
            } else {
                resultSafe(leader);
            }

            Loggy.Log(4, leader.getName() + ", Chance To get Hit: " + percentChanceToHitLeader + ". Dice Result = " + diceRoll);
        }
    }

    private int getPercentChanceToHitLeader(Leader leader) {
        return getPercentChanceToHitLeaderFromLeaderLastTurnWounded(leader) + getPercentChanceOfWoundFromTrait(leader) ;
    }

    private int getPercentChanceToHitLeaderFromLeaderLastTurnWounded(Leader leader) {
        // Example: a human leader wounded on turn 4 and fighting again on turn 7 gets 3 + 1 = 4
        // percent, and 1 percent on the wound's own turn. The value is capped at 10, and non-human
        // leaders always get 10.
        int i = getTurnsSinceLastHumanLeaderWound() + 1; // so it isn't zero
        return (i > 10 || !isHumanLeader(leader)) ? 10 : i;
    }

    private int getPercentChanceOfWoundFromTrait(Leader leader){
        // Trait 6 lowers the chance by 5 and trait 8 raises it by 5; if both are held, only trait
        // 6 counts. A human base of 1 with trait 6 gives -4, which no roll can beat.
        if (leader.isHasTrait(6)){
            return -5;
        } else if (leader.isHasTrait(8)){
            return 5;
        }
        return 0;
    }

    private void resultWoundOrKill(Leader leader) {
        TurnManager turnManager = gameState.gameWorld.getTurnManager();

        if (isHumanLeader(leader)) {
            turnLastHumanLeaderWound = turnManager.getCurrTurn();
        }

        if (leader.isWounded()) {
            leader.setKilled();
        } else {
            leader.setWounded(true);
        }
    }

    private boolean isHumanLeader(Leader leader) {
        return Settings.isHumanCountry(leader.getCountry(), level);
    }

    private void resultSafe(Leader leader) {

    }

    private int getTurnsSinceLastHumanLeaderWound() {
        TurnManager turnManager = gameState.gameWorld.getTurnManager();
        return turnManager.getCurrTurn() - turnLastHumanLeaderWound;
    }



}
