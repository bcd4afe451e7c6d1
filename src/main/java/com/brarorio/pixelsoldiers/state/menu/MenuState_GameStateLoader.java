/*
 * Prepares the static save and settings state for a new or existing single battle, campaign or
 * sandbox game, then fades to the game state. Each loader writes fields of Settings,
 * SettingsSkirmishSave or SettingsCampaignSave before calling gotoGameState. The game state
 * therefore finds them already set when it takes over. Game mode 0 is used for single battle, 1
 * for campaign and 2 for sandbox.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsLeaderSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

public class MenuState_GameStateLoader {

    MenuState menuState;

    MenuState_GameStateLoader(MenuState menuState) {
        this.menuState = menuState;
    }

    /**
     * A playerNum of 2 gives a two-player game and any other value gives one player.
     * chosenLevelNum indexes the campaign level order of the player's country.
     */
    void loadNewSingleBattleGame(int playerNum, int chosenLevelNum, int difficulty) {
        int playerCountry = Settings.playerCurrentCountry; //This is the players country - could be Prussians etc.

        // The reset runs before the choices are written, so its defaults cannot overwrite them.
        // The leader save for the country is discarded so the new game does not carry over earlier
        // leader data.
        SettingsSkirmishSave.newGameReset(false);
        SettingsLeaderSave.destroyLeaderSave(playerCountry);

        SettingsSkirmishSave.difficulty = difficulty;

        if (playerNum == 2) {
            SettingsSkirmishSave.twoPlayers = true;
        } else {
            SettingsSkirmishSave.twoPlayers = false;
        }

        SettingsSkirmishSave.playerCountry = playerCountry;
        SettingsSkirmishSave.playerCountry_2 = -1;

        Level levelsThisGame = GameJP.getLevelsThisGame(Settings.campaign);
        // Only the iteration where i equals playerCountry sets levelName. If playerCountry is
        // outside 0 to numCountries-1, levelName is left as the reset set it.
        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++) {
            if (playerCountry == i) {
                SettingsSkirmishSave.levelName = levelsThisGame.getCampaignLevelOrder(i)[chosenLevelNum];
            }
        }

        gotoGameState();

    }

    /** Starts a new campaign game.*/
    public void loadNewCampaignGame(int difficulty, int playerCountry, int campaign, int scenario) {

        // Settings.campaign is set first because getLevelsThisGame(Settings.campaign) below reads
        // it to pick the level order.
        Settings.campaign = campaign;

        Settings.setGameMode(1);

        Settings.playerCurrentCountry = playerCountry;
        SettingsCampaignSave.newGameReset(playerCountry);
        SettingsLeaderSave.destroyLeaderSave(playerCountry);

        SettingsCampaignSave.levelName = GameJP.getLevelsThisGame(Settings.campaign).getCampaignLevelOrder(playerCountry)[scenario];

        SettingsCampaignSave.difficulty = difficulty;
        // The new campaign is saved before the state change.
        SettingsCampaignSave.saveCampaign(false);

        gotoGameState();
    }

    public void loadExistingCampaignGame(int country) {

        Settings.setGameMode(1);
        // The country is also recorded in the single battle options, just as in
        // loadExistingSingleBattleGame.
        menuState.menuState_OptionsChosen_SingleBattle.setPlayerCountry(country);
        Settings.playerCurrentCountry = country;

        SettingsCampaignSave.loadCampaign(country);

        gotoGameState();
    }

    void loadExistingSingleBattleGame(int country) {

        Settings.setGameMode(0);
        menuState.menuState_OptionsChosen_SingleBattle.setPlayerCountry(country);
        Settings.playerCurrentCountry = country;

        SettingsSkirmishSave.loadSkirmish(country);
        gotoGameState();
    }

    public void loadExistingSandboxGame() {
        Settings.setGameMode(2);
        SettingsSkirmishSave.loadSandbox();
        gotoGameState();
    }

    private void gotoGameState() {
        menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
    }


}
