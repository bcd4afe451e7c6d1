/*
 * Starts the Saratoga campaign's first battle and checks its briefing text for the player's
 * country and its normal scale. It then quits to the menu and has the menu's loader start the
 * third battle. There every unit must carry the company-size hit points per sprite of its type.
 */
package com.brarorio.game;

import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import org.junit.Test;

import static org.junit.Assert.*;

public class SaratogaGameTest {

    @Test
    public void campaignStartsWithItsBriefingAndHubbardtonFieldsCompanySizeUnits() {
        HeadlessGame game = CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.saratogaGame, "saratoga");
        MenuState menu = game.stateManager.menuState;
        Level first = CampaignStart.newCampaignBattle(game, 0);
        assertTrue(first.briefing[Settings.playerCurrentCountry].length() > 0);
        assertEquals(Level.SCALE_NORMAL, first.getScale());

        // Hubbardton, the third battle, as the campaign's loader starts it.
        GameState battle = game.stateManager.gameState;
        // Setting the mode straight to MODE_MENU brings up the pause menu without a button press;
        // the frame lets the stage show Quit before the click.
        battle.changeMode(GameState.MODE_MENU);
        game.frame();
        game.click(battle.gameStateStage.getStage(), "Quit");
        // The null check keeps the poll from throwing while the menu has no state machine yet.
        game.runUntil(() -> !game.stateManager.isFadeActive() && menu.menu_state_machine != null && menu.menu_state_machine.getMode() == 0);
        menu.gameStateLoader.loadNewCampaignGame(-1, Settings.playerCurrentCountry, 0, 2);
        // Waits on the level name, not just on a world being present, because the same GameState
        // object carries the new battle after the quit one.
        game.runUntil(() -> battle.gameWorld != null && "Hubbardton".equals(battle.gameWorld.level.getLevelName()));
        Level hubbardton = battle.gameWorld.level;
        assertEquals(1, hubbardton.getScale());
        // Each unit's hit points per sprite must equal the company-size value UnitTypeXml gives
        // for its type.
        for (Unit unit : hubbardton.getUnits()) {
            assertEquals(UnitTypeXml.getHpPerSpriteCompanySize(unit.getType()), unit.getHpPerSprite());
        }
    }
}
