/*
 * Loads every campaign level for every country, then every sandbox map, into the given game state
 * to prove that each one is present and builds. Each level's tmx file is loaded into the state's
 * tiled map processor before the level is built from it. An exception from loading or building
 * ends the check before the final success log.
 */
package com.brarorio.pixelsoldiers.tools;

import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.level.SandboxLevel;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class LevelChecker {

    /**
     * Needs a game state whose gameWorld has a tiledMapProcessor, and whose menu state has sandbox
     * options for the sandbox pass.
     */
    public static void check(GameState gameState){
        Loggy.Log("LEVEL-CHECKER..Start");

        Loggy.Log("LEVEL-CHECKER..Checking..NON-Sandbox Levels...Start");
        // The level object is refetched for each campaign, so the loop bound for k comes from
        // the campaign being checked.
        Level level = GameJP.getLevelsThisGame(Settings.campaign);
        for( int i = 0; i< GameJP.COUNTRY.getNumCampaigns(); i++){
            // Overwrites the global campaign setting, which stays at the last campaign checked
            // after the loop ends.
            Settings.campaign = i;
            level = GameJP.getLevelsThisGame(Settings.campaign);
            for(int j = 0; j< GameJP.COUNTRY.getNumCountries(); j++){
                for(int k = 0; k< level.getNumLevels(j); k++){
                    level = GameJP.getLevelsThisGame(Settings.campaign);
                    String levelName = level.getCampaignLevelOrder(j)[k];
                    // The map must be in the processor before build runs, because build works on
                    // the map just loaded.
                    gameState.gameWorld.tiledMapProcessor.tiledMap = new TmxMapLoader().load("maps/" + levelName + ".tmx");
                    level.build(gameState, levelName);
                }
            }
        }
        Loggy.Log("LEVEL-CHECKER..Checking..NON-Sandbox Levels...DONE");

        // A single sandbox level object is reused for every sandbox map.
        SandboxLevel sandboxLevel = new SandboxLevel();

        for( int i = 0; i< GameJP.getSandboxLevelListThisGame().length; i++){
            String levelName = GameJP.getSandboxLevelListThisGame()[i];
            gameState.gameWorld.tiledMapProcessor.tiledMap = new TmxMapLoader().load("maps/sandbox/" + levelName + ".tmx");
            // Each sandbox map is built with the turn count currently chosen in the sandbox
            // options menu and the two skirmish countries saved in settings.
            sandboxLevel.buildSandbox(gameState, levelName, gameState.getStateManager().menuState.menuState_OptionsChosenSandbox.getNumTurnsChosen(), SettingsSkirmishSave.playerCountry, SettingsSkirmishSave.playerCountry_2);
        }

        Loggy.Log("LEVEL-CHECKER..End...all levels for all countries inc sandbox are present and load correctly");
    }
}
