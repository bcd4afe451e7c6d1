/*
 * Holds a battle's turn limit and victory condition code, decides when the battle is over, and
 * builds the objective text shown to a side. testGameOver asks GameOverTester three questions on
 * each call and latches gameOver once any answer is yes. When the battle ends because a side ran
 * out of units, every star and diamond location goes to the first country of the team that still
 * has ground units. Outside two-player games, locations held by countries that are not enemies of
 * the player are then handed to the player's country.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.endgame.GameOverTester;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

public class VictoryCondition {
    /**
     * Condition codes chosen per scenario. getConditionText switches on them to pick the text,
     * which for some codes differs for attacker and defender.
     */
    public static final int STAR_LOCATION_AND_CASUALTY_POINTS = 0;
    public static final String STAR_LOCATION_AND_CASUALTY_POINTS_TEXT
            = "Hold the Star Location to win the battle.\n"
            + "Severely damaging the enemy army, while preserving your own,\n"
            + "will earn you a DECISIVE victory.";

    public static final int STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR = 1;
    public static final int STAR_AND_ALL_DIAMONDS_WINS_DECISIVE = 2;
    public static final int STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR = 3;
    public static final int STAR_AND_1_DIAMOND_ATTACKER_WINS_MINOR = 4;

    public static final String STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR_TEXT_DEFENDER
            = "Hold the Star Location AND 1 Diamond Location to win a MINOR victory.\n"
            + "Hold the Star Location AND 3 Diamond Locations to win a DECISIVE victory.";
    public static final String STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR_TEXT_ATTACKER
            = "Hold the Star Location OR all Diamond Locations to win a MINOR victory.\n"
            + "Hold the Star Location AND all Diamond Locations to win a DECISIVE victory.";
    public static final String STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR_TEXT_DEFENDER
            = "Hold the Star Location AND 2 Diamond Locations to win a MINOR victory.\n"
            + "Hold the Star Location AND 4 Diamond Locations to win a DECISIVE victory.";
    /**
     * The * is replaced in getConditionText with how many diamond locations are needed.
     */
    public static final String STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR_TEXT_ATTACKER
            = "Hold the Star Location OR * Diamond Locations to win a MINOR victory.\n"
            + "Hold the Star Location AND all Diamond Locations to win a DECISIVE victory.";

    public static final String STAR_AND_1_DIAMOND_ATTACKER_WINS_MINOR_TEXT_DEFENDER
            = "Hold the Star Location OR all Diamond Locations to win a MINOR victory.\n"
            + "Hold the Star Location AND all Diamond Locations to win a DECISIVE victory.";
    public static final String STAR_AND_1_DIAMOND_ATTACKER_WINS_MINOR_TEXT_ATTACKER
            = "Hold the Star Location AND 1 Diamond Location to win a MINOR victory.\n"
            + "Hold the Star Location AND 3 Diamond Locations to win a DECISIVE victory.";

    public static final String STAR_AND_ALL_DIAMONDS_WINS_DECISIVE_TEXT
            = "Hold the Star Location to win a MINOR victory.\n"
                + "Hold the Star Location AND all Diamond Locations to win a DECISIVE victory.";

    /**
     * Only ever set to true in this class, so a finished battle stays finished.
     */
    private boolean gameOver = false;

    GameState gameState;

    /**
     * Turn limit passed to the out-of-turns check; it can be replaced from a save.
     */
    private int numTurns;
    private int condition;

    GameOverTester gameOverTester;

    public VictoryCondition(GameState gameState, int numTurns, int condition) {
        this.gameState = gameState;
        this.numTurns = numTurns;
        this.condition = condition;
        gameOverTester = new GameOverTester(gameState);
    }

    /**
     * All three checks run on every call, so the location handover below happens even if an
     * earlier check already ended the game.
     */
    public void testGameOver() {
        Level level = gameState.gameWorld.level;
        if (gameOverTester.isLevelCheckerGameOver()) {
            gameOver = true;
        }
        if (gameOverTester.isOutOfTurnsGameOver(getNumTurns())) {
            gameOver = true;
        }
        if (gameOverTester.isRunOutOfUnitsGameOver()) {
            gameOver = true;
            List<VictoryLocation> starLocations = level.getVictoryLocationsStar();
            List<VictoryLocation> diamondLocations = level.getVictoryLocationsSecondary();

            giveVicLocationsToSideWithUnitsRemaining(starLocations);
            giveVicLocationsToSideWithUnitsRemaining(diamondLocations);
            //If a player is playing with allies
            giveAllyVicLocationsToPlayer();
        }
    }

    /**
     * Compares the ground units left in team 0 and team 1, and changes owners only when exactly
     * one team has units. For example, 0 in team 0 and 3 in team 1 gives every location to the
     * first country in team 1's list. If both or neither team has units, owners are left
     * unchanged.
     */
    private void giveVicLocationsToSideWithUnitsRemaining(List<VictoryLocation> victoryLocations) {
        Level level = gameState.gameWorld.level;
        int numUnitsLeft = level.unitCollection.getNumGroundUnitsLeftInTeam0();
        int attackerUnits = level.unitCollection.getNumGroundUnitsLeftInTeam1();
        for (int x = 0; x < victoryLocations.size(); x++) {
            if (numUnitsLeft == 0 && attackerUnits > 0) {
                victoryLocations.get(x).setOwner(level.getLevelCountries().getTeamList1().get(0));
            } else if (numUnitsLeft > 0 && attackerUnits == 0) {
                victoryLocations.get(x).setOwner(level.getLevelCountries().getTeamList0().get(0));
            }
        }
    }

    private void giveAllyVicLocationsToPlayer() {
        Level level = gameState.gameWorld.level;
        // Returns at once in two-player games, so each side keeps the locations it holds.
        boolean isTwoPlayerGame = (Settings.getGameMode() != 1 && SettingsSkirmishSave.twoPlayers);
        if (isTwoPlayerGame ) {
            return;
        }
        for (int x = 0; x < level.getVictoryLocationsStar().size(); x++) {
            int owner = level.getVictoryLocationsStar().get(x).getOwner();
            // A location held by any country that is not an enemy of the player becomes the
            // player's, so allies' holdings count for the player. An owner of -1 is left
            // unchanged.
            if ( !GameJP.COUNTRY.isEnemy(level.getLevelCountries().getPlayerCountry(), owner, (Settings.getGameMode() == 2) )) {
                if (owner != -1) {
                    level.getVictoryLocationsStar().get(x).setOwner(level.getLevelCountries().getPlayerCountry());
                }
            }
        }

        for (int x = 0; x < level.getVictoryLocationsSecondary().size(); x++) {
            int owner = level.getVictoryLocationsSecondary().get(x).getOwner();
            if ( !GameJP.COUNTRY.isEnemy(level.getLevelCountries().getPlayerCountry(), owner, (Settings.getGameMode() == 2) )) {
                if (owner != -1) {
                    level.getVictoryLocationsSecondary().get(x).setOwner(level.getLevelCountries().getPlayerCountry());
                }
            }
        }
    }

    /**
     * Replaces the turn limit given to the constructor with the one read from a save.
     */
    public void setNumTurnsFromSave(int numTurns) {
        this.numTurns = numTurns;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public int getNumTurns() {
        return numTurns;
    }

    public int getCondition() {
        return condition;
    }

    /**
     * A must-destroy battle overrides the condition code. A code matching no case returns an empty
     * string.
     */
    public String getConditionText(boolean isAttacker, boolean isMustDestroyEnemy) {
        if (isMustDestroyEnemy) {
            return "Destroy the enemy army to win.";
        }
        String text = "";
        int numDiamondLocations = gameState.gameWorld.level.getVictoryLocationsSecondary().size();
        switch (condition) {
            case STAR_LOCATION_AND_CASUALTY_POINTS:
                text = STAR_LOCATION_AND_CASUALTY_POINTS_TEXT;
                break;
            case STAR_AND_ALL_DIAMONDS_WINS_DECISIVE: {
                text = STAR_AND_ALL_DIAMONDS_WINS_DECISIVE_TEXT;
                break;
            }
            case STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR: {
                if (isAttacker) {
                    text = STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR_TEXT_ATTACKER;
                } else {
                    text = STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR_TEXT_DEFENDER;
                }
                break;
            }
            case STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR: {
                if (isAttacker) {
                    text = STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR_TEXT_ATTACKER;
                    // For an attacker with 3 diamond locations the * becomes "2 of the 3", so the
                    // first line reads "Hold the Star Location OR 2 of the 3 Diamond Locations to
                    // win a MINOR victory."
                    text = text.replace("*", (numDiamondLocations - 1) + " of the " + (numDiamondLocations));
                } else {
                    text = STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR_TEXT_DEFENDER;
                }
                break;
            }
            case STAR_AND_1_DIAMOND_ATTACKER_WINS_MINOR: {
                if (isAttacker) {
                    text = STAR_AND_1_DIAMOND_ATTACKER_WINS_MINOR_TEXT_ATTACKER;
                } else {
                    text = STAR_AND_1_DIAMOND_ATTACKER_WINS_MINOR_TEXT_DEFENDER;
                }
                break;
            }
        }
        return text;
    }
}
