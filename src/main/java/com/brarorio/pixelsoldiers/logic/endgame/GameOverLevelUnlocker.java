/*
 * Raises the stored highest unlocked level for the current country and never lowers it. For
 * example, with 4 stored, level 3 leaves 4 and level 6 stores 6.
 */
package com.brarorio.pixelsoldiers.logic.endgame;

import com.brarorio.pixelsoldiers.settings.Settings;

public class GameOverLevelUnlocker {

    public void unlockLevelForFreePlay(int levelNumber) {
        if (levelNumber > Settings.highestLevelUnlocked[Settings.playerCurrentCountry]) {
            Settings.highestLevelUnlocked[Settings.playerCurrentCountry] = levelNumber;
        }
    }
}
