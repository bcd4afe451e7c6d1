/*
 * Builds the end-of-battle result: per-country victory points, the winner, a 0 to 3 star rating
 * with its text, the high-score check and the campaign point totals. calculatePoints drives this
 * in a fixed order. It resets the tallies, collects the level's countries, lets CasualtyNumbers
 * add up losses and award casualty points, and adds points from star victory locations. It then
 * asks CalculateBattleWinner for the winner before rating the victory. The getters expose the
 * results afterwards; before calculatePoints runs, the arrays are null and there is no winner
 * object.
 */
package com.brarorio.pixelsoldiers.logic.endgame.endstats;

import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class EndBattleStats {
    private static final String STAR_MAJOR_STRING = "Major";
    private static final String STAR_MINOR_STRING = "Minor";
    private static final String STAR_DECISIVE_STRING = "Decisive";
    private static final String STAR_DRAW_STRING = "Draw";
    String resultText;
    String starText;
    /**
     * 0 for a draw, otherwise 1 to 3 once calculatePoints has run.
     */
    int numStars = 0;
    GameState gameState;
    private CalculateBattleWinner calculateBattleWinner;
    private int[] players;
    /**
     * Points of star locations that have no owner; they go to no country's totals.
     */
    private int victoryLocationPointsNoOwner;
    int[] victoryLocationPoints;
    int[] victoryCasualtyPoints;
    /**
     * Per-country sum of location points and casualty points, fed by addVictoryLocationPoints and
     * CasualtyNumbers.
     */
    int[] victoryPointsTotal;
    public CasualtyNumbers casualtyNumbers;


    /**
     * Creates a new CasualtyNumbers and zeroed point arrays sized by the country count, so each
     * calculatePoints run starts from nothing.
     */
    private void reset(GameState gameState) {
        this.gameState = gameState;

        this.casualtyNumbers = new CasualtyNumbers(this);
        this.casualtyNumbers.reset();

        this.victoryLocationPoints = new int[GameJP.COUNTRY.getNumCountries()];
        this.victoryCasualtyPoints = new int[GameJP.COUNTRY.getNumCountries()];
        this.victoryPointsTotal = new int[GameJP.COUNTRY.getNumCountries()];

        this.victoryLocationPointsNoOwner = 0;
        this.calculateBattleWinner = new CalculateBattleWinner(this);
    }

    /**
     * Must run before the getters; the loss tallies and location points are all added before
     * calcWinner is called, and the star rating below needs the winner.
     */
    public void calculatePoints(GameState gameState) {
        reset(gameState);

        List<Integer> countryList = gameState.gameWorld.level.getLevelCountries().getCountriesList();
        this.players = new int[countryList.size()];
        for (int i = 0; i < countryList.size(); i++) {
            this.players[i] = (countryList.get(i));
        }

        // Also fills victoryCasualtyPoints and part of victoryPointsTotal through the back
        // reference.
        this.casualtyNumbers.addup();

        for (int i = 0; i < gameState.gameWorld.level.getVictoryLocationsStar().size(); i++) {
            VictoryLocation victoryLocation = gameState.gameWorld.level.getVictoryLocationsStar().get(i);
            addVictoryLocationPoints(victoryLocation.getPoints(), victoryLocation.getOwner());
        }

        this.calculateBattleWinner.calcWinner();
        setResultText(this.calculateBattleWinner.winnerCountry);

        // Each side's remaining hit points and total losses are compared; units belonging neither
        // to the winner nor to its enemies are left out.
        if (!isDraw()) {
            int winnerHp = 0;
            int loserHp = 0;
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);
                if (unit.getCountry() == getWinningCountry()) {
                    unit.getStartHp();
                    winnerHp += unit.getHp();
                } else if (unit.isEnemy(getWinningCountry())) {
                        unit.getStartHp();
                        loserHp += unit.getHp();
                }
            }

            // Losses on the losing side are summed over every listed player that is an enemy of
            // the winner.
            int winnerCasualties = this.casualtyNumbers.getCasultiesMissingSurrenderedTotal(getWinningCountry());
            int loserCasualties = 0;
            for (int i = 0; i < this.players.length; i++) {
                if (GameJP.COUNTRY.isEnemy(this.players[i], getWinningCountry(), Settings.getGameMode() == 2)) {
                    loserCasualties += this.casualtyNumbers.getCasultiesMissingSurrenderedTotal(this.players[i]);
                }
            }

            int winnerUnitsDead = 0;
            int winnerUnitsStillAlive = 0;

            int loserUnitsDead = 0;
            int loserUnitsStillAlive = 0;
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);
                if (unit.getCountry() == getWinningCountry()) {
                    if (unit.isDead()) {
                        winnerUnitsDead++;
                    } else {
                        winnerUnitsStillAlive++;
                    }
                } else if (unit.isEnemy(getWinningCountry())) {
                    if (unit.isDead()) {
                        loserUnitsDead++;
                    } else {
                        loserUnitsStillAlive++;
                    }
                }


            }

            Loggy.Log("winnerUnitsDead = " + winnerUnitsDead + "\nwinnerUnitsStillAlive = " + winnerUnitsStillAlive +
                            "\nloserUnitsDead = " + loserUnitsDead + "\nloserUnitsStillAlive = " + loserUnitsStillAlive + "\n");

            // Sets the starting rating. If the loser's remaining hit points times 1.4 exceed its
            // losses, the victory is Major (2), otherwise Decisive (3); e.g. 100 hp and 150 losses
            // give 140 < 150, so 3.
            if (loserHp * 1.4f > loserCasualties) {
                numStars = 2;
            } else {
                numStars = 3;
            }

            // Winner losses above its remaining hit points lower the rating by one, from 3 to 2 or
            // otherwise to 1.
            if (winnerCasualties > winnerHp) {
                if (numStars == 3) {
                    numStars = 2;
                } else {
                    numStars = 1;
                }
            }
            // An enemy side with no unit left alive restores Decisive, overriding the two steps
            // above but not the ship step below.
            if (loserUnitsStillAlive == 0) {
                numStars = 3;
            }
            // ship losses of the winner lower the scale of victory
            if (this.casualtyNumbers.getCasualties(getWinningCountry(), 3) > 0) {
                // Reads only casualtiesShips, so missing or surrendered ships of the winner leave
                // the rating unchanged.
                if (numStars == 3) {
                    numStars = 2;
                } else {
                    numStars = 1;
                }
            }

            // adjust the scale of victory using the secondary locations
            numStars = this.calculateBattleWinner.modifyScaleOfVictoryUsingSecondaryLocations(numStars);

            if (numStars == 3) {
                starText = STAR_DECISIVE_STRING;
            } else if (numStars == 2) {
                starText = STAR_MAJOR_STRING;
            } else {
                // Any other value, including 0 or below, becomes Minor.
                numStars = 1;
                starText = STAR_MINOR_STRING;
            }
            starText += " " + GameJP.COUNTRY.getCountryPeoplesString()[getWinningCountry()] + " Victory";

        } else {
            numStars = 0;
            starText = STAR_DRAW_STRING;
        }

        Level level = gameState.gameWorld.level;

        // High scores are checked only when the current player's country won outside game mode 2.
        if (getWinningCountry() == Settings.playerCurrentCountry && Settings.getGameMode() != 2) {
            Settings.checkHighScore(Settings.playerCurrentCountry, level.getLevelNum(Settings.playerCurrentCountry, level.getLevelName()), numStars);
        }

        // Campaign points change only when the player owns the first star victory location; that
        // list must not be empty here.
        if (level.getVictoryLocationsStar().get(0).getOwner() != level.getLevelCountries().getPlayerCountry()) {
            return;
        }

        if (Settings.getGameMode() == 1) {
            // Stores the old values first, so both the earlier and the updated totals stay
            // available.
            SettingsCampaignSave.pointsPreviously = SettingsCampaignSave.points;
            SettingsCampaignSave.points += this.victoryPointsTotal[level.getLevelCountries().getPlayerCountry()];

            SettingsCampaignSave.pointsVicLocationPreviously = SettingsCampaignSave.pointsVicLocation;
            SettingsCampaignSave.pointsVicLocation += this.victoryLocationPoints[level.getLevelCountries().getPlayerCountry()];

            // Subtracts enemy totals and adds the totals of other non-enemy countries; e.g. player
            // 50, one enemy 30 and one ally 10 change points by 50 - 30 + 10 = 30.
            for (int i = 0; i < this.victoryPointsTotal.length; i++) {
                if (GameJP.COUNTRY.isEnemy(i, level.getLevelCountries().getPlayerCountry(), false)) {
                    SettingsCampaignSave.points -= this.victoryPointsTotal[i];
                    SettingsCampaignSave.pointsVicLocation -= this.victoryLocationPoints[i];
                } else if (i != level.getLevelCountries().getPlayerCountry()) {
                    SettingsCampaignSave.points += this.victoryPointsTotal[i];
                    SettingsCampaignSave.pointsVicLocation += this.victoryLocationPoints[i];
                }
            }
        }


    }

    public int getVictoryLocationPoints(int i) {
        return this.victoryLocationPoints[i];
    }

    public int getVictoryCasualtyPoints(int i) {
        return this.victoryCasualtyPoints[i];
    }

    public int getVictoryPointsTotal(int i) {
        return this.victoryPointsTotal[i];
    }

    public String getResultText() {
        return resultText;
    }

    public String getStarText() {
        return starText;
    }

    public int getNumStars() {
        return numStars;
    }

    public int getWinningCountry() {
        return this.calculateBattleWinner.winnerCountry;
    }

    private int getLoserCountry() {
        if (this.calculateBattleWinner.winnerCountry == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * A winner of -1 means a draw.
     */
    public boolean isDraw() {
        return this.calculateBattleWinner.winnerCountry == -1;
    }

    void setResultText(int winnerCountry) {
        if (winnerCountry == -1) {
            resultText = "Draw!";
        } else {
            resultText = GameJP.COUNTRY.getCountryPeoplesString()[winnerCountry] + " Victory!";
        }
    }

    /**
     * An owned location counts for its owner in both location points and the total; an unowned one
     * only grows victoryLocationPointsNoOwner.
     */
    private void addVictoryLocationPoints(int points, int owner) {
        if (owner != -1) {
            this.victoryLocationPoints[owner] += points;
            addVictoryTotalPoints(points, owner);
        } else {
            victoryLocationPointsNoOwner += points;
        }
    }

    /**
     * Ignores an owner of -1, so callers may pass an ownerless value.
     */
    void addVictoryTotalPoints(int points, int owner) {
        if (owner != -1) {
            this.victoryPointsTotal[owner] += points;
        }
    }

    public int[] getPlayers() {
        return players;
    }

    public void setPlayers(int[] players) {
        this.players = players;
    }

    public boolean isShipLosses() {
        return this.casualtyNumbers.isShipLosses;
    }

}
