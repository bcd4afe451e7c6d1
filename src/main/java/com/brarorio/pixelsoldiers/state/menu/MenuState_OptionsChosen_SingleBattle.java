/*
 * Holds the single battle menu's choices: number of human players, scenario index and player
 * country, which default to 1, 0 and 0. The game state loader sets the country when it loads an
 * existing save.
 */
package com.brarorio.pixelsoldiers.state.menu;

public class MenuState_OptionsChosen_SingleBattle {

    private int humanPlayers = 1;

    private int scenario = 0;

    private int playerCountry = 0; //Used when checking the level to load etc

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public int getHumanPlayers() {
        return humanPlayers;
    }

    public void setHumanPlayers(int humanPlayers) {
        this.humanPlayers = humanPlayers;
    }

    public void setPlayerCountry(int country){
        playerCountry = country;
    }

    public int getPlayerCountry(){
        return playerCountry;
    }
}
