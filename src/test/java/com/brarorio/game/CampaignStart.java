package com.brarorio.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.menu.MenuState;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Test steps shared by the games' tests: a first run to the main menu, and a new campaign's first battle. */
public class CampaignStart {

    public static HeadlessGame toMainMenu(GameJP.PixelSoldiersGame choice, String dir) {
        HeadlessGame game = new HeadlessGame(choice, dir);
        // One frame is enough to reach the loading screen.
        game.frame();
        assertEquals("LoadingState", game.screen());
        MenuState menu = game.stateManager.menuState;
        // menu_state_machine is null until the menu has been built.
        game.runUntil(() -> menu.menu_state_machine != null && !game.stateManager.isFadeActive());
        // A first run opens on the change log, mode 9, closed with Ok.
        assertEquals(9, menu.menu_state_machine.getMode());
        game.clickMenu("Ok");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 0);
        return game;
    }

    /** From the main menu or the nation screen: the first-run greeting if asked, a nation's New Game at Private, to its briefing. */
    static GameState newCampaign(HeadlessGame game, int nationButton) {
        MenuState menu = game.stateManager.menuState;
        if (menu.menu_state_machine.getMode() == 0) {
            game.clickMenu("Campaign");
            game.runUntil(() -> menu.menu_state_machine.getMode() == 1);
        }
        // Only a first run asks for a name; later calls go straight to the nations.
        if (game.stateManager.isMessageBoxActive()) {
            game.clickBox("Next");
            List<Actor> fields = new ArrayList<>();
            // The greeting's first text field takes the name.
            HeadlessGame.collect(game.stateManager.messageState.getStage().getRoot(), TextField.class, fields);
            ((TextField) fields.get(0)).setText("Tester");
            game.clickBox("Ok");
            // However many info boxes follow, each is closed with Ok.
            game.clickBox("Yes");
            while (game.stateManager.isMessageBoxActive()) game.clickBox("Ok");
        }
        game.clickMenuImageButton(nationButton);
        game.runUntil(() -> menu.menu_state_machine.getMode() == 2);
        game.clickMenu("New Game");
        // New Game opens a box that must be answered Ok before the rank page.
        game.clickBox("Ok");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 5);
        game.clickMenu("Private");
        GameState battle = game.stateManager.gameState;
        game.runUntil(() -> battle.gameWorld != null && battle.getMode() == GameState.MODE_GAME_BRIEFING);
        return battle;
    }

    /** The same to the player's control of the nation's first battle. */
    static Level newCampaignBattle(HeadlessGame game, int nationButton) {
        Level level = newCampaign(game, nationButton).gameWorld.level;
        // A new campaign starts at the player's country's first level.
        assertEquals(level.getFirstLevel(Settings.playerCurrentCountry), level.getLevelName());
        game.playToPlayerControl();
        return level;
    }
}
