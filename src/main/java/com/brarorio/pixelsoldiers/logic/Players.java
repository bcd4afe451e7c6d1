/*
 * Answers, through static methods, who controls each player slot and country in a level. Player
 * slots are counted from the level's country list, and each slot maps to a country. A country is
 * human when the game is two-player or when it matches the settings' current country, unless the
 * level lists it as AI-only. The debug AI-plays-all flag overrides all of this, so no slot or
 * country counts as human.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

public class Players {

    public static int numHumanPlayers(Level level) {
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            return 0;
        }

        int numHumanPlayers = 0;
        // Counts over slot indices 0 to getNumPlayers-1; example: three countries with only slot 1
        // human gives 1.
        for (int i = 0; i < getNumPlayers(level); i++) {
            if (isHumanPlayer(i, level)) {
                numHumanPlayers++;
            }
        }
        return numHumanPlayers;
    }

    public static int getNumPlayers(Level level) {
        int numPlayers = level.getLevelCountries().getCountriesList()
                .size();
        return numPlayers;
    }

    public static boolean isAnyHumanPlayers(Level level) {
        if (numHumanPlayers(level) > 0) {
            return true;
        }
        return false;
    }
    public static boolean isAnyAiPlayers(Level level) {
        // True when at least one slot is not human; with AI-plays-all the count is 0, so any level
        // that has countries reports AI players.
        if (numHumanPlayers(level) != getNumPlayers(level)) {
            return true;
        }
        return false;
    }
    public static boolean isHumanPlayer(int playerNum, Level level) {
        int initialPlayerCountry = level.getLevelCountries().getCountryThisPlayerIsPlayingAs(playerNum);
        return isHumanCountry(initialPlayerCountry, level);
    }
    public static boolean isHumanCountry(int curCountry, Level level) {
        if (GameJP.getDebugJP().isAiPlaysAll()) {
            return false;
        }

        // The AI-only list is checked after this, so it takes precedence even in a two-player
        // game.
        boolean isHumanCountry = isTwoPlayerGame() || Settings.playerCurrentCountry == curCountry;
        if (level.getLevelCountries().isOnCountriesAiOnlyList((curCountry))) {
            return false;
        }
        return isHumanCountry;
    }
    public static boolean isTwoPlayerGame() {
        boolean twoPlayer = false;
        // Game mode 1 never counts as two-player; every other mode reads the skirmish save flag.
        if (Settings.getGameMode() == 1) {
            return twoPlayer;
        }
        return SettingsSkirmishSave.twoPlayers;
    }
    /**
     * Single player requires not two-player and at least one human slot, so AI-plays-all gives
     * false.
     */
    public static boolean isSinglePlayerGame(Level level) {
        boolean isSinglePlayer = true;
        if (isTwoPlayerGame()) {
            isSinglePlayer = false;
        }
        if (!isAnyHumanPlayers(level)) {
            isSinglePlayer = false;
        }
        return isSinglePlayer;
    }
}
