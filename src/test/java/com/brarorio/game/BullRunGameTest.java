package com.brarorio.game;

import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.settings.Settings;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BullRunGameTest {

    private HeadlessGame toMainMenu() {
        HeadlessGame game = new HeadlessGame(GameJP.PixelSoldiersGame.bullRunGame, "bullRun");
        MenuState menu = game.stateManager.menuState;
        game.runUntil(() -> menu.menu_state_machine != null && !game.stateManager.isFadeActive());
        assertEquals(9, menu.menu_state_machine.getMode());
        game.clickMenu("Ok");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 0);
        return game;
    }

    @Test
    public void campaignStartsWithNameAndBriefing() {
        HeadlessGame game = toMainMenu();
        MenuState menu = game.stateManager.menuState;
        game.clickMenu("Campaign");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 1);
        game.clickBox("Next");
        game.runUntil(game.stateManager::isMessageBoxActive);
        ((com.badlogic.gdx.scenes.scene2d.ui.TextField) findTextField(game)).setText("Tester");
        game.clickBox("Ok");
        game.clickBox("Yes");
        game.clickBox("Ok");
        game.clickBox("Ok");
        game.clickBox("Ok");
        assertEquals("Tester", Settings.playerName);
        game.clickMenuImageButton(0);
        game.runUntil(() -> menu.menu_state_machine.getMode() == 2);
        game.clickMenu("New Game");
        game.clickBox("Ok");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 5);
        game.clickMenu("Private");
        GameState battle = game.stateManager.gameState;
        game.runUntil(() -> battle.gameWorld != null && battle.getMode() == GameState.MODE_GAME_BRIEFING);
        game.playToPlayerControl();
    }

    private static com.badlogic.gdx.scenes.scene2d.Actor findTextField(HeadlessGame game) {
        java.util.List<com.badlogic.gdx.scenes.scene2d.Actor> fields = new java.util.ArrayList<>();
        HeadlessGame.collect(game.stateManager.messageState.getStage().getRoot(), com.badlogic.gdx.scenes.scene2d.ui.TextField.class, fields);
        return fields.get(0);
    }
}
