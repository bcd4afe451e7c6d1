/*
 * Finds the saved game played last by reading the timestamps of each country's campaign and
 * skirmish saves and of the sandbox save. It then either reports whether the continue button
 * should be disabled or hands that save to the menu's game loader. The scan runs lazily on the
 * first call to either public method, and its result is kept for the life of the instance. Save
 * data is read through static fields filled by each load call, so those fields hold whichever save
 * was loaded last.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

/**
 * Loads the most recent save file (continues the last played game)
 */

public class ContinueLastGame {
    /**
     * Starting at -1 means a save counts only if its time is above -1.
     */
    private long mostRecentTime = -1;
    private int mostRecentCountry = -1;
    private int mostRecentLevel = -1;
    private boolean isCampaignMostRecent = false;
    private boolean isSingleBattleMostRecent = false;
    private boolean isSandboxMostRecent = false;

    private boolean disableContinueButton = false;

    private boolean isSetup = false;

    private void setupMostRecentGame() {
        for (int country = 0; country< GameJP.COUNTRY.getNumCountries(); country++) {
            //CHECK CAMPAIGN SAVE TIME
            if (SettingsCampaignSave.loadCampaign(country)) {
                // The strict comparison keeps the earlier find on a tie; for example, campaign
                // time 500 for country 0 and skirmish time 700 for country 1 leave country 1's
                // skirmish as most recent.
                if (SettingsCampaignSave.timeLastPlayed > mostRecentTime) {
                    mostRecentTime = SettingsCampaignSave.timeLastPlayed;
                    mostRecentCountry = country;
                    isCampaignMostRecent = true;
                    isSingleBattleMostRecent = false;
                    isSandboxMostRecent = false;
                }
            }

            //CHECK SINGLE BATTLE SAVE TIME
            if (SettingsSkirmishSave.loadSkirmish(country)) {
                if (SettingsSkirmishSave.timeLastPlayed > mostRecentTime) {
                    mostRecentTime = SettingsSkirmishSave.timeLastPlayed;
                    mostRecentCountry = country;
                    isCampaignMostRecent = false;
                    isSingleBattleMostRecent = true;
                    isSandboxMostRecent = false;
                }
            }

            if (SettingsSkirmishSave.loadSandbox()) {
                if (SettingsSkirmishSave.timeLastPlayed > mostRecentTime) {
                    mostRecentTime = SettingsSkirmishSave.timeLastPlayed;
                    // The sandbox save carries its own country, so that is used instead of the
                    // loop index.
                    mostRecentCountry = SettingsSkirmishSave.playerCountry;
                    isCampaignMostRecent = false;
                    isSingleBattleMostRecent = false;
                    isSandboxMostRecent = true;
                }
            }
        }

        //NO SAVE FOUND
        if (!isCampaignMostRecent  && !isSandboxMostRecent && !isSingleBattleMostRecent) {
            disableContinueButton = true;
        }

        //CHECK CAMPAIGN FOR COMPLETED STATE
        if (isCampaignMostRecent) {
            // Reloaded because later loads in the loop overwrite the shared static fields, so the
            // completion flag must come from the winning save.
            SettingsCampaignSave.loadCampaign(mostRecentCountry);
            if (SettingsCampaignSave.campaignCompleted ){
                disableContinueButton = true;
            }
        }
        //CHECK SANDBOX FOR COMPLETED STATE
        if (isSandboxMostRecent) {
            SettingsSkirmishSave.loadSandbox();
            if (SettingsSkirmishSave.skirmishCompleted ){
                disableContinueButton = true;
            }
        }
        //CHECK SKIRMISH FOR COMPLETED STATE
        if (isSingleBattleMostRecent) {
            SettingsSkirmishSave.loadSkirmish(mostRecentCountry);
            if (SettingsSkirmishSave.skirmishCompleted ){
                disableContinueButton = true;
            }
        }

        isSetup = true;
    }

    public boolean isShouldDisableContinueButton() {
        if (!isSetup) { setupMostRecentGame(); }
        return disableContinueButton;
    }

    public void loadMostRecentSaveAndGoToGameState(MenuState_GameStateLoader gameStateLoader) {
        if (!isSetup) { setupMostRecentGame(); }

        // Each match sets exactly one flag and clears the other two, so at most one loader runs;
        // with no save found, nothing happens.
        if (isCampaignMostRecent) {
            gameStateLoader.loadExistingCampaignGame(mostRecentCountry);
        }
        if (isSingleBattleMostRecent) {
            gameStateLoader.loadExistingSingleBattleGame(mostRecentCountry);
        }
        if (isSandboxMostRecent) {
            gameStateLoader.loadExistingSandboxGame();
        }
    }
}
