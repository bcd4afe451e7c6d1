package com.brarorio.game;

import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class WaterlooGameTest {

    @Test
    public void eachOfTheThreeNationsStartsItsFirstBattleWithItsBriefingFromLevelStats() {
        HeadlessGame game = CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.waterlooGame, "waterloo");
        MenuState menu = game.stateManager.menuState;
        for (int nation = 0; nation < 3; nation++) {
            game.clickMenu("Campaign");
            game.runUntil(() -> menu.menu_state_machine.getMode() == 1);
            Level level = CampaignStart.newCampaignBattle(game, nation);
            assertTrue(level.briefing[Settings.playerCurrentCountry].length() > 0);
            GameState battle = game.stateManager.gameState;
            battle.changeMode(GameState.MODE_MENU);
            game.frame();
            game.click(battle.gameStateStage.getStage(), "Quit");
            game.runUntil(game.stateManager::isFadeActive);
            game.runUntil(() -> !game.stateManager.isFadeActive() && menu.menu_state_machine.getMode() == 0);
        }
    }
}
