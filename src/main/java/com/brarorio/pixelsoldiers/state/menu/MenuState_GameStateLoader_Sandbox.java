/*
 * Starts a new sandbox game from the choices held in menuState_OptionsChosenSandbox. It first
 * gives any empty army a random one, then copies the choices into SettingsSkirmishSave, discards
 * the leader save and fades to the game state. The order matters:
 * setupSaveFileFromOptionsChosenForNewGame sets Settings.playerCurrentCountry, which
 * destroyLeaderSave then reads. As a result, the leader save of player 1's chosen country is the
 * one discarded.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.brarorio.game.GameJP;
import com.brarorio.game.SandboxRandomize;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsLeaderSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

class MenuState_GameStateLoader_Sandbox {

    MenuState menuState;

    MenuState_GameStateLoader_Sandbox(MenuState menuState){
        this.menuState = menuState;
    }

    void loadNewSandboxGameAndGoToGameState(){
        randomizeArmiesIfAnyEmpty();
        setupSaveFileFromOptionsChosenForNewGame();
        SettingsLeaderSave.destroyLeaderSave(Settings.playerCurrentCountry);
        gotoGameState();
    }

    private void gotoGameState(){
        menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
    }

    private void setupSaveFileFromOptionsChosenForNewGame(){
        Level level = GameJP.getLevelsThisGame(Settings.campaign);
        SettingsSkirmishSave.newGameReset(true);
        // True whenever the two players' teams are not the default 0 and 1.
        SettingsSkirmishSave.playersSwitched = menuState.menuState_OptionsChosenSandbox.isCountriesSwitched();
        SettingsSkirmishSave.playerCountry = menuState.menuState_OptionsChosenSandbox.getCountryPlayer_1();
        SettingsSkirmishSave.playerCountry_2 = menuState.menuState_OptionsChosenSandbox.getCountryPlayer_2();
        Settings.playerCurrentCountry = SettingsSkirmishSave.playerCountry;

        // The scenario index picks an entry from the sandbox level order.
        SettingsSkirmishSave.levelName = level.getSandboxLevelOrder()[menuState.menuState_OptionsChosenSandbox.getScenarioIndex()];

        // Two-player mode applies only when exactly two human players were chosen.
        SettingsSkirmishSave.twoPlayers = (menuState.menuState_OptionsChosenSandbox.getHumanPlayers() ==2);
    }

    private void randomizeArmiesIfAnyEmpty(){
        MenuState_OptionsChosen_Sandbox optionsChosen = menuState.menuState_OptionsChosenSandbox;
        randomizeArmyIfEmpty(menuState.getSandboxUnitList(1), optionsChosen.getCountryPlayer_1());
        randomizeArmyIfEmpty(menuState.getSandboxUnitList(2), optionsChosen.getCountryPlayer_2());
    }

    /**
     * Does nothing unless the list holds no unit ids. Otherwise it passes the list to
     * randomizeArmy, together with the country, the list's starting points as the budget, the
     * level name, and the list's limits for basic, ship and air units.
     */
    private void randomizeArmyIfEmpty(SandboxUnitList sandboxUnitList, int country){
        SandboxRandomize sandboxRandomize = new SandboxRandomize();
        MenuState_OptionsChosen_Sandbox optionsChosen = menuState.menuState_OptionsChosenSandbox;
        Level level = GameJP.getLevelsThisGame(Settings.campaign);
        String LEVEL_NAME = level.getSandboxLevelOrder()[optionsChosen.getScenarioIndex()];

        int param_money = sandboxUnitList.getPointsStart();
        int param_basicUnitLimit = sandboxUnitList.basicUnitsLimit;
        int param_shipLimit = sandboxUnitList.shipUnitsLimit;
        int param_flyingLimit = sandboxUnitList.airUnitsLimit;

        if (sandboxUnitList.chosenUnitXmlIdsList.size() < 1) {
            sandboxRandomize.randomizeArmy(sandboxUnitList.chosenUnitXmlIdsList, country, param_money, LEVEL_NAME, param_basicUnitLimit, param_shipLimit, param_flyingLimit);
        }
    }
}
