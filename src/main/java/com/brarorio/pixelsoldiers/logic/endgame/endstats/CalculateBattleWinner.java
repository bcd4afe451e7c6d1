/*
 * Picks the battle winner from the level's victory condition, then grades the scale of victory by
 * how many secondary victory locations the winner holds. calcWinner must run before
 * modifyScaleOfVictoryUsingSecondaryLocations, because it fills the star flags and
 * secondary-location counts that the grading reads. The attacker is whichever of the first two
 * listed countries is not the victory locations' original owner, and the defender is the other.
 * Conditions 0 and 2 choose the winner by point totals from EndBattleStats, while 1, 3 and 4
 * choose by control of the star and the secondary locations.
 */
package com.brarorio.pixelsoldiers.logic.endgame.endstats;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class CalculateBattleWinner {

    GameState gameState;
    EndBattleStats endBattleStats;
    /**
     * Result of calcWinner, which the scale grading also reads.
     */
    int winnerCountry;

    /**
     * True when the first star location has any owner other than the attacker.
     */
    private boolean defenderControlStar;
    private int numVictoryLocationsSecondary;
    private int numVictoryLocationsSecondaryOwnedByDefender;
    private int numVictoryLocationsSecondaryOwnedByAttacker;
    /**
     * Copies the defender or attacker count once the winner is known.
     */
    private int numVictoryLocationsSecondaryOwnedByWinner;
    private boolean winnerControlStar;

    CalculateBattleWinner(EndBattleStats endBattleStats) {
        this.endBattleStats = endBattleStats;
        this.gameState = endBattleStats.gameState;
    }

    private void setIfDefenderControlStar() {
        defenderControlStar = false;
        // Only index 0 of the star list is checked, so the list must not be empty.
        if (gameState.gameWorld.level.getVictoryLocationsStar().get(0).getOwner() != getAttackingCountry()) {
            defenderControlStar = true;
        }
    }

    /**
     * If team0 is the original owner, team1 attacks; otherwise team0 attacks, even when the
     * original owner is neither country. For example, countries [3, 5] with original owner 3 gives
     * attacker 5.
     */
    int getAttackingCountry() {
        int team0 = gameState.gameWorld.level.getLevelCountries().getCountriesList().get(0);
        int team1 = gameState.gameWorld.level.getLevelCountries().getCountriesList().get(1);

        if (gameState.gameWorld.level.getVictoryOriginalOwner() != team0) {
            return team0;
        }
        return team1;
    }

    /**
     * Returns whichever of the first two listed countries is not the attacker, so the list needs
     * at least two entries.
     */
    int getDefendingCountry() {
        int team0 = gameState.gameWorld.level.getLevelCountries().getCountriesList().get(0);
        int team1 = gameState.gameWorld.level.getLevelCountries().getCountriesList().get(1);

        if (getAttackingCountry() != team0) {
            return team0;
        }
        return team1;
    }

    void calcWinner() {
        setIfDefenderControlStar();

        numVictoryLocationsSecondary = gameState.gameWorld.level.getVictoryLocationsSecondary().size();
        numVictoryLocationsSecondaryOwnedByWinner = 0;
        numVictoryLocationsSecondaryOwnedByDefender = 0;
        numVictoryLocationsSecondaryOwnedByAttacker = 0;
        // Every secondary location not owned by the defender counts for the attacker, so unowned
        // ones add to the attacker's total.
        for (int i = 0; i < numVictoryLocationsSecondary; i++) {
            if (gameState.gameWorld.level.getVictoryLocationsSecondary().get(i).getOwner() == getDefendingCountry()) {
                numVictoryLocationsSecondaryOwnedByDefender++;
            } else {
                numVictoryLocationsSecondaryOwnedByAttacker++;
            }
        }

        // The condition switch reads the star flag and the side counts, so those are set first.
        setWinnerCountryFromVictoryCondition(gameState.gameWorld.level.getVictoryCondition().getCondition());
        // With the debug level checker on, the player's country replaces whatever winner was
        // computed.
        setPlayerAsWinnerIfLevelChecking();

        winnerControlStar = false;
        if (gameState.gameWorld.level.getVictoryLocationsStar().get(0).getOwner() == winnerCountry)
            winnerControlStar = true;

        // A winner that is neither side, which the point tally can produce, is given the
        // attacker's count.
        if (winnerCountry == getDefendingCountry()) {
            numVictoryLocationsSecondaryOwnedByWinner = numVictoryLocationsSecondaryOwnedByDefender;
        } else {
            numVictoryLocationsSecondaryOwnedByWinner = numVictoryLocationsSecondaryOwnedByAttacker;
        }
    }

    private void setPlayerAsWinnerIfLevelChecking() {
        if (GameJP.getDebugJP().isLevelCheckerActivated()) {
            winnerCountry = Settings.playerCurrentCountry;
        }
    }

    private void setWinnerCountryFromVictoryCondition(int victoryCondition) {
        switch (victoryCondition) {
            case 0:
            case 2:
                // the country with the most victory location points wins
                winnerCountry = Settings.playerCurrentCountry;
                // The player stays the winner unless a country has a strictly higher total. Ties
                // keep the earlier index, and all-zero points leave the player as winner. For
                // example, points [0, 4, 4] gives country 1. The array index is taken as the
                // country number.
                int mostFlags = 0;
                for (int i = 0; i < endBattleStats.victoryLocationPoints.length; i++) {
                    if (endBattleStats.victoryLocationPoints[i] > mostFlags) {
                        winnerCountry = i;
                        mostFlags = endBattleStats.victoryLocationPoints[i];
                    }
                }
                break;
            case 1:
                // The defender wins only by holding the star and at least one secondary location.
                // For example, a defender with the star but no secondaries loses to the attacker.
                if (defenderControlStar && numVictoryLocationsSecondaryOwnedByDefender > 0) {
                    winnerCountry = getDefendingCountry();
                } else {
                    winnerCountry = getAttackingCountry();
                }
                break;
            case 3:
                // Works like condition 1, except the defender needs at least two secondary
                // locations.
                if (defenderControlStar && numVictoryLocationsSecondaryOwnedByDefender > 1) {
                    winnerCountry = getDefendingCountry();
                } else {
                    winnerCountry = getAttackingCountry();
                }
                break;
            case 4:
                // The burden is reversed here: the attacker wins only by taking the star and at
                // least one secondary location; otherwise the defender wins.
                if (!defenderControlStar && numVictoryLocationsSecondaryOwnedByAttacker > 0) {
                    winnerCountry = getAttackingCountry();
                } else {
                    winnerCountry = getDefendingCountry();
                }
                break;
            // An unknown condition leaves winnerCountry as it was, which is 0 on a new instance.
            default:
                break;
        }
    }

    /**
     * Conditions 0 and unknown ones return the base scale unchanged. Conditions 1 to 4 replace it
     * with 1, 2 or 3, using the counts from the last calcWinner call.
     */
    public int modifyScaleOfVictoryUsingSecondaryLocations(int baseScaleOfVictory) {

        int scaleOfVictory = baseScaleOfVictory;

        switch (gameState.gameWorld.level.getVictoryCondition().getCondition()) {
            // Holding every secondary location gives 3, holding some gives 2, and holding none
            // gives 1. With no secondary locations at all, 0 equals 0, so the result is 3.
            case 2:
                if (numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
                    scaleOfVictory = 3;
                } else if (numVictoryLocationsSecondaryOwnedByWinner > 0) {
                    scaleOfVictory = 2;
                } else {
                    scaleOfVictory = 1;
                }
                break;
            case 4:
                if (winnerCountry == getAttackingCountry()) {
                    // A winning attacker gets 2 from two secondaries and 3 from three or from
                    // holding them all. For example, owning 1 of 1 gives 3.
                    if (numVictoryLocationsSecondaryOwnedByWinner > 1) {
                        scaleOfVictory = 2;
                    } else {
                        scaleOfVictory = 1;
                    }
                    if (numVictoryLocationsSecondaryOwnedByWinner > 2 || numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
                        scaleOfVictory = 3;
                    }
                } else {
                    // A winning defender needs the star for anything above 1: the star plus one
                    // secondary gives 2, and the star plus all of them gives 3.
                    if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner > 0) {
                        scaleOfVictory = 2;
                    } else {
                        scaleOfVictory = 1;
                    }
                    if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
                        scaleOfVictory = 3;
                    }
                }
                break;
            case 3:
                if (winnerCountry == getDefendingCountry()) {
                    // A winning defender gets 2 from three secondaries and 3 from four or from
                    // holding them all.
                    if (numVictoryLocationsSecondaryOwnedByWinner > 2) {
                        scaleOfVictory = 2;
                    } else {
                        scaleOfVictory = 1;
                    }
                    if (numVictoryLocationsSecondaryOwnedByWinner > 3 || numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
                        scaleOfVictory = 3;
                    }
                } else {
                    // A winning attacker needs the star plus two secondaries for 2, and the star
                    // plus all of them for 3.
                    if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner > 1) {
                        scaleOfVictory = 2;
                    } else {
                        scaleOfVictory = 1;
                    }
                    if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
                        scaleOfVictory = 3;
                    }
                }
                break;
            case 1:
                if (winnerCountry == getDefendingCountry()) {
                    // A winning defender gets 2 from two secondaries and 3 from three or from
                    // holding them all.
                    if (numVictoryLocationsSecondaryOwnedByWinner > 1) {
                        scaleOfVictory = 2;
                    } else {
                        scaleOfVictory = 1;
                    }
                    if (numVictoryLocationsSecondaryOwnedByWinner > 2 || numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
                        scaleOfVictory = 3;
                    }
                } else {
                    // A winning attacker needs the star plus one secondary for 2, and the star
                    // plus all of them for 3.
                    if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner > 0) {
                        scaleOfVictory = 2;
                    } else {
                        scaleOfVictory = 1;
                    }
                    if (winnerControlStar && numVictoryLocationsSecondaryOwnedByWinner == numVictoryLocationsSecondary) {
                        scaleOfVictory = 3;
                    }
                }
                break;
            default:
                break;
        }
        return scaleOfVictory;
    }
}
