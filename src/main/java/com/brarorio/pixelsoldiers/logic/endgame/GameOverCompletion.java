/*
 * Runs the end-of-battle bookkeeping once a winner is known: it unlocks the level for free play,
 * advances or completes the campaign, marks a skirmish as done, heals leaders, writes the saves,
 * deletes the in-progress level save and plays victory music. Game mode 1 is treated as campaign
 * and 2 as free play. enteredGameOverStatsEvent stores the winner and draw flag in fields so the
 * private steps can read them.
 */
package com.brarorio.pixelsoldiers.logic.endgame;

import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.leadership.LeaderCollection;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsLeaderSave;
import com.brarorio.pixelsoldiers.settings.SettingsLevelSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

public class GameOverCompletion {

    private boolean isDraw;
    private int winningCountry;

    public void enteredGameOverStatsEvent(Level level, int winningCountry, boolean isDraw) {
        this.winningCountry = winningCountry;
        this.isDraw = isDraw;
        completeGameOver(level);
        Loggy.Log("GameOver");
    }

    /**
     * Order matters: unlocks and campaign progress are written to the static settings before
     * saveSettings stores them, and the level save is destroyed only after the new state is saved.
     */
    private void completeGameOver(Level level) {
        unlockLevelForFreePlay(level);
        advanceCampaignToNextLevel(level);
        completeSkrimishGame();
        healLeaders(level);
        saveSettings(level.getLeaderCollection());
        destroyLevelSave();
        playMusic();
    }

    private void destroyLevelSave() {
        SettingsLevelSave.destroyLevelSave(Settings.playerCurrentCountry);
    }

    /**
     * Any mode other than campaign, free play included, flags the skirmish save as completed.
     */
    private void completeSkrimishGame() {
        if (Settings.getGameMode() != 1) {
            SettingsSkirmishSave.skirmishCompleted = true;
        }
    }

    /**
     * Leaders are saved for the current country first, then only the save that matches the mode,
     * then the global settings.
     */
    private void saveSettings(LeaderCollection leaderCollection) {
        SettingsLeaderSave.saveLeaders(leaderCollection, Settings.playerCurrentCountry);
        if (Settings.getGameMode() == 1) {
            SettingsCampaignSave.saveCampaign(false);
        } else {
            SettingsSkirmishSave.saveSkirmish(false);
        }
        Settings.save();
    }

    private void advanceCampaignToNextLevel(Level level) {

        GameOverCampaignAdvance GOCA = new GameOverCampaignAdvance(level);

        // if player won and it is campaign mode
        boolean playerWon = winningCountry == Settings.playerCurrentCountry;
        boolean isGameModeCampaign = (Settings.getGameMode() == 1);
        // A loss or a non-campaign mode leaves the campaign level untouched.
        if (playerWon && isGameModeCampaign) GOCA.advanceOrCompleteCampaign();
    }

    private void unlockLevelForFreePlay(Level level) {
        GameOverLevelUnlocker GOLU = new GameOverLevelUnlocker();

        // if player won and it isn't free play mode
        boolean playerWon = winningCountry == Settings.playerCurrentCountry;
        boolean isGameModeFreeplay = Settings.getGameMode() == 2;
        // Unlocks in both campaign and skirmish modes, as long as the player's country won.
        if (playerWon && !isGameModeFreeplay) GOLU.unlockLevelForFreePlay(level.getThisLevelNumber());
    }

    private void healLeaders(Level level) {
        level.getLeaderCollection().healWoundedLeadersOnGameOver();
    }

    private void playMusic() {
        // On a draw no music is started here.
        if (!isDraw) {
            Assets.playMusic(GameJP.COUNTRY.getVictoryMusic(winningCountry), false);
        }
    }
}
