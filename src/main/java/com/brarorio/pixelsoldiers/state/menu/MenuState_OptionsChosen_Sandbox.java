/*
 * Holds the sandbox menu's choices: each player's country and team, the number of human players,
 * the scenario index and the turn count. The sandbox loader reads them when a game starts.
 * Defaults are countries 0 and 1, teams 0 and 1, one human player, the first scenario and the
 * first TURNS entry.
 */
package com.brarorio.pixelsoldiers.state.menu;

public class MenuState_OptionsChosen_Sandbox {
    private int player1Team = 0;
    private int player2Team = 1;

    int countryPlayer_1 =0;
    int countryPlayer_2 =1;

    int humanPlayers = 1;

    private int scenarioIndex = 0;

    public int numTurnsChosen = MenuState_State_Sandbox.TURNS[0];

    public void setCountryPlayer_1(int countryPlayer_1) {
        this.countryPlayer_1 = countryPlayer_1;
    }

    public void setCountryPlayer_2(int countryPlayer_2) {
        this.countryPlayer_2 = countryPlayer_2;
    }

    public int getCountryPlayer_1() {
        return countryPlayer_1;
    }

    public int getCountryPlayer_2() {
        return countryPlayer_2;
    }

    public void setHumanPlayers(int humanPlayers) {
        this.humanPlayers = humanPlayers;
    }

    public int getHumanPlayers() {
        return humanPlayers;
    }

    /**
     * Only the exact pairing of team 0 for player 1 and team 1 for player 2 counts as not
     * switched. Any other pairing, including one set through the setters, counts as switched.
     */
    public boolean isCountriesSwitched() {
        if (player1Team == 0 && player2Team == 1) {
            return false;
        }
        return true;
    }

    /**
     * Flips each team between 0 and 1, and any value other than 0 becomes 0. Example: teams 0 and
     * 1 become 1 and 0, and a second call restores them.
     */
    public void switchCountries() {

        if (player1Team == 0) {
            player1Team = 1;
        } else {
            player1Team = 0;
        }

        if (player2Team == 0) {
            player2Team = 1;
        } else {
            player2Team = 0;
        }
    }

    public int getPlayer1Team() {
        return this.player1Team;
    }

    public int getPlayer2Team() {
        return this.player2Team;
    }

    public void setPlayer1Team(int team) {
        this.player1Team = team;
    }

    public void setPlayer2Team(int team) {
        this.player2Team = team;
    }

    public void setNumTurnsChosen(int turns) {
        this.numTurnsChosen = turns;
    }

    public int getNumTurnsChosen() {
        return this.numTurnsChosen;
    }

    public void setScenarioIndex(int scenarioIndex) {
        this.scenarioIndex = scenarioIndex;
    }

    public int getScenarioIndex() {
        return this.scenarioIndex;
    }
}
