/*
 * Decides, after the player wins a campaign battle, whether to finish the campaign or move the
 * saved campaign on to its next level. The last-level check reads the player country and name from
 * the level itself, while the advance rewrites the static campaign save.
 */
package com.brarorio.pixelsoldiers.logic.endgame;

import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;

public class GameOverCampaignAdvance {

    Level level;

    public GameOverCampaignAdvance(Level level) {
        this.level = level;
    }

    public void advanceOrCompleteCampaign() {

        boolean isLastLevel = level.isLastLevel(level.getLevelCountries().getPlayerCountry(), level.getLevelName());
        GameOverCampaignComplete gameOverCampaignComplete = new GameOverCampaignComplete();

        if (isLastLevel) {
            gameOverCampaignComplete.completeCampaign();
        } else {
            advanceCampaign(level);
        }
    }

    /**
     * Overwrites the static saved level name with the level after it for the current player
     * country; GameOverCompletion writes the campaign save to disk after this step.
     */
    private void advanceCampaign(Level level) {
        // advance to next map
        SettingsCampaignSave.levelName = level.getNextLevel(Settings.playerCurrentCountry, SettingsCampaignSave.levelName);
    }
}
