/*
 * Marks the campaign save as finished and records the completion for the current country, campaign
 * and difficulty.
 */
package com.brarorio.pixelsoldiers.logic.endgame;

import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;

public class GameOverCampaignComplete {
    // called when campaign is complete

    void completeCampaign() {
        SettingsCampaignSave.campaignCompleted = true;
        // Difficulty 0 records easy, 1 normal and 2 hard; any other value sets only the
        // campaignCompleted flag. Each array is indexed by player country first, then campaign.
        if (Settings.getDifficulty() == 0) {
            Settings.campaignCompleteEasy[Settings.playerCurrentCountry][Settings.campaign] = true;
        } else if (Settings.getDifficulty() == 2) {
            Settings.campaignCompleteHard[Settings.playerCurrentCountry][Settings.campaign] = true;
        } else if (Settings.getDifficulty() == 1) {
            Settings.campaignCompleteNormal[Settings.playerCurrentCountry][Settings.campaign] = true;
        }
    }
}
