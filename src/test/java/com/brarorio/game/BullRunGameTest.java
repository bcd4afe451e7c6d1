/*
 * Drives Bull Run without a window through its real screens, by clicking buttons, pressing keys
 * and running frames until a mode, screen or text appears. The static helpers chain into each
 * test's path: toMainMenu, then newCampaign or the sandbox pages, then toPhilippi and endBattle.
 * Each test starts its own HeadlessGame and reads game state straight from the static Settings and
 * save classes. Menu pages are told apart by the menu state machine's mode numbers and battles by
 * GameState's modes.
 */
package com.brarorio.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.unit.Unit;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Bull Run's menus, campaign, single battle and sandbox, started as the desktop start starts them. */
public class BullRunGameTest {

    /** Boots Bull Run on a first run: the logo, then what's new, read and closed to the main menu. */
    public static HeadlessGame toMainMenu() {
        return CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.bullRunGame, "bullRun");
    }

    /** From the main menu: Campaign, the first-run name greeting, the Confederacy, New Game, Private. */
    static GameState newCampaign(HeadlessGame game) {
        // Nation button 0 is the first nation image on the nation screen.
        return CampaignStart.newCampaign(game, 0);
    }

    /** A new campaign played to the player's control on turn 1 of Philippi. */
    public static GameState toPhilippi(HeadlessGame game) {
        GameState battle = newCampaign(game);
        game.playToPlayerControl();
        return battle;
    }

    /**
     * Ends the battle as the side that keeps its army: the other side's units are struck off (a
     * whole battle is eleven or more AI turns) and the player ends the turn; returns the stats screen.
     */
    static Stage endBattle(HeadlessGame game, boolean playerWins) {
        GameState battle = game.stateManager.gameState;
        // A unit dies when its side is not the winner: with playerWins true every other country's
        // units die, and with false the player's own units die.
        for (Unit unit : battle.gameWorld.level.getUnits()) {
            if ((unit.getCountry() == Settings.playerCurrentCountry) != playerWins) unit.setDead(true);
        }
        // Enter ends the player's turn; the AI turns then run as frames until the battle reaches
        // the stats mode.
        game.key(Keys.ENTER);
        game.runUntil(() -> battle.getMode() == GameState.MODE_GAME_END_BATTLE_STATS);
        // One more frame, so the stats mode's tables are on the stage before the stage is
        // returned.
        game.frame();
        return battle.gameStateStage.getStage();
    }

    private static MenuState menuShown(HeadlessGame game) {
        MenuState menu = game.stateManager.menuState;
        // Waits until the menu is the current screen and its fade has ended, so the next click
        // lands on a settled menu.
        game.runUntil(() -> game.screen().equals("MenuState") && !game.stateManager.isFadeActive());
        return menu;
    }

    private static List<TextButtonJP> menuButtons(HeadlessGame game) {
        List<Actor> buttons = new ArrayList<>();
        // Gathers every TextButtonJP under the menu stage's root, however deep it is nested.
        HeadlessGame.collect(game.stateManager.menuState.menuStateStage.getStage().getRoot(), TextButtonJP.class, buttons);
        List<TextButtonJP> found = new ArrayList<>();
        for (Actor button : buttons) found.add((TextButtonJP) button);
        return found;
    }

    private static void clickMenuButton(HeadlessGame game, TextButtonJP button) {
        HeadlessGame.click(game.stateManager.menuState.menuStateStage.getStage(), button);
        // A frame after the click lets the menu act on it before the caller checks anything.
        game.frame();
    }

    /** The menu's forward button: the last ">" on the screen (the first ones pick the scenario). */
    private static void clickForward(HeadlessGame game) {
        List<TextButtonJP> buttons = menuButtons(game);
        // Keeps only the buttons labelled ">"; contentEquals compares the label's characters with
        // the String.
        buttons.removeIf(button -> !">".contentEquals(button.getText()));
        // The last one left is taken; if none is left, the test fails on the index.
        clickMenuButton(game, buttons.get(buttons.size() - 1));
    }

    @Test
    public void campaignStartsWithNameAndBriefing() {
        HeadlessGame game = toMainMenu();
        GameState battle = newCampaign(game);
        assertEquals("Tester", Settings.playerName);
        // Philippi is the first battle of the Confederate campaign.
        assertEquals("Philippi", battle.gameWorld.level.getLevelName());
        game.playToPlayerControl();
    }

    @Test
    public void creditsAndWhatsNewOpenFromTheMainMenu() {
        HeadlessGame game = toMainMenu();
        MenuState menu = game.stateManager.menuState;
        for (TextButtonJP button : menuButtons(game)) {
            // The credits button is found by its Assets style rather than by its text.
            if (button.getStyle() == Assets.creditsButtonStyle) clickMenuButton(game, button);
        }
        // Mode 3 is the credits page, 9 is the change log that a first run also opens, and 0 is
        // the main menu.
        game.runUntil(() -> menu.menu_state_machine.getMode() == 3);
        game.clickMenu("Change Log");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 9);
        game.clickMenu("Ok");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 0);
    }

    @Test
    public void escapeGoesBackInMenusAndAsksBeforeQuitting() {
        HeadlessGame game = toMainMenu();
        MenuState menu = game.stateManager.menuState;
        game.clickMenu("Sandbox");
        // Mode 6 is the sandbox setup page.
        game.runUntil(() -> menu.menu_state_machine.getMode() == 6);
        // Away from the main menu, Escape acts as the page's back button.
        game.key(Keys.ESCAPE);
        game.runUntil(() -> menu.menu_state_machine.getMode() == 0);
        // On the main menu, which is mode 0, Escape asks whether to quit.
        game.key(Keys.ESCAPE);
        assertTrue(HeadlessGame.shows(game.stateManager.messageState.getStage(), "Quit the game?"));
        // On a yes/no box, Escape presses No.
        game.key(Keys.ESCAPE);
        // One frame, so that the answer takes effect before the checks.
        game.frame();
        assertFalse("No keeps the game running", game.stateManager.isMessageBoxActive());
        assertEquals(0, menu.menu_state_machine.getMode());
    }

    @Test
    public void keysAnswerTheGreetingAndTheLockedSingleBattleBox() {
        HeadlessGame game = toMainMenu();
        MenuState menu = game.stateManager.menuState;
        game.clickMenu("Campaign");
        game.runUntil(game.stateManager::isMessageBoxActive);
        game.key(Keys.ESCAPE);
        game.runUntil(game.stateManager::isMessageBoxActive);
        // Enter presses Ok on the greeting, and the next box shows Yes.
        game.key(Keys.ENTER);
        assertTrue(HeadlessGame.shows(game.stateManager.messageState.getStage(), "Yes"));
        game.key(Keys.ENTER);
        // Three more boxes follow, and Enter closes each one as Ok.
        for (int box = 0; box < 3; box++) {
            game.runUntil(game.stateManager::isMessageBoxActive);
            game.key(Keys.ENTER);
        }
        assertFalse(game.stateManager.isMessageBoxActive());
        // No name was typed, so playerName keeps Player rather than the Tester that newCampaign
        // types.
        assertEquals("Player", Settings.playerName);
        // Image button 0 picks the first nation, and mode 2 is that nation's campaign page.
        game.clickMenuImageButton(0);
        game.runUntil(() -> menu.menu_state_machine.getMode() == 2);
        game.clickMenu("Single Battle");
        // With no battle won, Single Battle only opens a message box.
        assertTrue("no battle won yet", HeadlessGame.shows(game.stateManager.messageState.getStage(), "Unlock battles in campaign mode to use this option"));
        // Escape on a box with only Ok presses Ok, so the menu stays on the nation's page.
        game.key(Keys.ESCAPE);
        assertFalse(game.stateManager.isMessageBoxActive());
        assertEquals(2, menu.menu_state_machine.getMode());
    }

    /** From the main menu: Sandbox, then forward to the first player's army page; returns the menu's stage. */
    static Stage toFirstArmyPage(HeadlessGame game) {
        MenuState menu = game.stateManager.menuState;
        game.clickMenu("Sandbox");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 6);
        assertTrue(HeadlessGame.shows(menu.menuStateStage.getStage(), "Create Your Game!"));
        clickForward(game);
        Stage stage = menu.menuStateStage.getStage();
        // The label holds a line break, so the match uses the same text.
        game.runUntil(() -> HeadlessGame.shows(stage, "Next\nPlayer"));
        return stage;
    }

    /** Next Player, to the second army page. */
    static void toSecondArmyPage(HeadlessGame game, Stage stage) {
        game.clickMenu("Next\nPlayer");
        // The Fight! button appears only on the second army page.
        game.runUntil(() -> HeadlessGame.shows(stage, "Fight!"));
    }

    /** Fight! from the second army page, played to the player's control on turn 1. */
    static GameState fight(HeadlessGame game) {
        game.clickMenu("Fight!");
        GameState battle = game.stateManager.gameState;
        // Waits for both the battle screen and a built world before playing on.
        game.runUntil(() -> game.screen().equals("GameState") && battle.gameWorld != null);
        game.playToPlayerControl();
        return battle;
    }

    @Test
    public void sandboxBattleIsFoughtWithBothArmiesPicked() {
        HeadlessGame game = toMainMenu();
        Stage stage = toFirstArmyPage(game);
        pickFirstUnit(game);
        toSecondArmyPage(game, stage);
        pickFirstUnit(game);
        GameState battle = fight(game);
        int[] unitsOfCountry = new int[2];
        // Counts units by country index, so the two armies must be countries 0 and 1.
        for (Unit unit : battle.gameWorld.level.getUnits()) unitsOfCountry[unit.getCountry()]++;
        assertArrayEquals("each army is the one unit picked for it", new int[]{1, 1}, unitsOfCountry);
    }

    /** Taps the first unit box of the army page twice: once to select it, once to add one. */
    static void pickFirstUnit(HeadlessGame game) {
        Stage stage = game.stateManager.menuState.menuStateStage.getStage();
        List<Actor> boxes = new ArrayList<>();
        HeadlessGame.collect(stage.getRoot(), com.badlogic.gdx.scenes.scene2d.ui.Image.class, boxes);
        // Keeps only the Images named "0", the first unit box on the page.
        boxes.removeIf(box -> !"0".equals(box.getName()));
        HeadlessGame.click(stage, boxes.get(0));
        // The first tap selects the box, and the second adds a unit.
        HeadlessGame.click(stage, boxes.get(0));
        game.frame();
    }

    @Test
    public void wonBattleShowsStatsThenProgressAndReplaysAsSingleBattleForTwo() {
        HeadlessGame game = toMainMenu();
        toPhilippi(game);
        GameState battle = game.stateManager.gameState;
        Stage stats = endBattle(game, true);
        assertTrue(HeadlessGame.shows(stats, "Decisive Confederate Victory"));
        game.click(stats, "Continue");
        // Continue leads to the progress screen, which moves on by itself to the next battle.
        game.runUntil(() -> game.screen().equals("ProgressState"));
        // Rich Mountain follows Philippi, and the campaign save records it as the current level.
        game.runUntil(() -> game.screen().equals("GameState") && battle.gameWorld.level.getLevelName().equals("Rich Mountain"));
        assertEquals("Rich Mountain", SettingsCampaignSave.levelName);
        game.playToPlayerControl();
        // Escape in battle brings up the stage's Quit button, which returns to the menu.
        game.key(Keys.ESCAPE);
        game.click(battle.gameStateStage.getStage(), "Quit");
        MenuState menu = menuShown(game);
        game.clickMenu("Campaign");
        // The first nation again, whose won battle Philippi can now be replayed as a single
        // battle.
        game.clickMenuImageButton(0);
        game.runUntil(() -> menu.menu_state_machine.getMode() == 2);
        game.clickMenu("Single Battle");
        // Mode 4 is the single battle setup page.
        game.runUntil(() -> menu.menu_state_machine.getMode() == 4);
        // Clicking 1 Player Game switches the toggle, so it then reads 2 Player Game.
        game.clickMenu("1 Player Game");
        assertTrue(HeadlessGame.shows(menu.menuStateStage.getStage(), "2 Player Game"));
        clickForward(game);
        // A two-player battle opens in the pass mode, which hands play between the players.
        game.runUntil(() -> battle.gameWorld != null && battle.getMode() == GameState.MODE_GAME_2_PLAYER_PASS);
        assertEquals("Philippi", battle.gameWorld.level.getLevelName());
        assertTrue(SettingsSkirmishSave.twoPlayers);
        game.playToPlayerControl();
    }

    @Test
    public void lostCampaignBattleIsRetried() {
        HeadlessGame game = toMainMenu();
        GameState battle = toPhilippi(game);
        // Retry on the lost battle's stats reloads the same level back at its briefing, and the
        // save keeps that level.
        game.click(endBattle(game, false), "Retry");
        game.runUntil(() -> battle.getMode() == GameState.MODE_GAME_BRIEFING);
        assertEquals("Philippi", battle.gameWorld.level.getLevelName());
        assertEquals("Philippi", SettingsCampaignSave.levelName);
    }

    @Test
    public void lastLevelWonEndsTheCampaign() {
        HeadlessGame game = toMainMenu();
        MenuState menu = game.stateManager.menuState;
        // as the start menu's level buttons start one: the campaign at its last level, Wilson's Creek
        menu.gameStateLoader.loadNewCampaignGame(-1, 0, 0, 6);
        GameState battle = game.stateManager.gameState;
        // Waits for the level to load and reach its briefing before play.
        game.runUntil(() -> battle.gameWorld != null && battle.getMode() == GameState.MODE_GAME_BRIEFING);
        game.playToPlayerControl();
        // Winning the last level leads to the end-of-campaign screen instead of the progress
        // screen.
        game.click(endBattle(game, true), "Continue");
        game.runUntil(() -> game.screen().equals("EndCampaignState"));
        Stage end = game.stateManager.endCampaignState.endCampaignStage.getStage();
        game.runUntil(() -> HeadlessGame.shows(end, "Tap when ready to continue"));
        assertTrue(SettingsCampaignSave.campaignCompleted);
        // A tap at the centre of the 1280x720 layout; once the prompt shows, it returns to the
        // menu.
        HeadlessGame.tap(end, 640, 360);
        menuShown(game);
        // The Continue button stays on the menu, but it is disabled once the campaign is
        // completed.
        assertTrue("a finished campaign cannot be continued",
                menuButtons(game).stream().anyMatch(button -> "Continue".contentEquals(button.getText()) && button.isDisabled()));
    }
}
