/*
 * Checks the Waterloo build in three ways. Each of the three nations starts its first campaign
 * battle with a briefing and with unit flags drawn otherwise than the simple flag. Prussia's win
 * at Gilly over nearly wiped-out enemy units scores as a decisive Prussian victory. A sandbox army
 * whose nation is changed after a unit was picked goes into battle with no unit of the old nation.
 */
package com.brarorio.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.endgame.endstats.EndBattleStats;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.UnitXml;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class WaterlooGameTest {

    @Test
    public void eachOfTheThreeNationsStartsItsFirstBattleWithItsBriefingFromLevelStats() {
        HeadlessGame game = CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.waterlooGame, "waterloo");
        MenuState menu = game.stateManager.menuState;
        // Nations 0 to 2 in turn, each battle quit back to the main menu before the next one is
        // started.
        for (int nation = 0; nation < 3; nation++) {
            Level level = CampaignStart.newCampaignBattle(game, nation);
            assertTrue(level.briefing[Settings.playerCurrentCountry].length() > 0);
            GameState battle = game.stateManager.gameState;
            Unit unit = battle.gameWorld.level.getUnits().get(0);
            String country = GameJP.COUNTRY.getCountryNameString()[unit.getCountry()];
            // Compares texture region rows: a different regionY means the unit's flag is not drawn
            // from its country's simple flag.
            assertNotEquals("Simple Flags draws another flag", unit.sprites.getFlag().getSprite().getRegionY(), GameJP.COUNTRY.getSimpleUnitFlag(country).getRegionY());
            battle.changeMode(GameState.MODE_MENU);
            game.frame();
            game.click(battle.gameStateStage.getStage(), "Quit");
            // Waits for the fade to start first, since mode 0 may already hold from before the
            // battle, so waiting for mode 0 alone could return before the quit has begun.
            game.runUntil(game.stateManager::isFadeActive);
            game.runUntil(() -> !game.stateManager.isFadeActive() && menu.menu_state_machine.getMode() == 0);
        }
    }

    @Test
    public void prussiaBeatingFranceAtGillyHasTheFrenchLossesCountedForItsStars() {
        HeadlessGame game = CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.waterlooGame, "waterloo");
        Level level = CampaignStart.newCampaignBattle(game, 2);
        assertEquals("Gilly", level.getLevelName());
        // Every unit not of the player's country gets hp − 1 added as missing, e.g. 499 for a unit
        // with 500 hp.
        for (Unit unit : level.getUnits()) {
            if (unit.getCountry() != Settings.playerCurrentCountry) unit.addMissing(unit.getHp() - 1);
        }
        EndBattleStats stats = new EndBattleStats();
        // Points are computed from the running GameState, without the battle having ended.
        stats.calculatePoints(game.stateManager.gameState);
        assertEquals("Decisive Prussian Victory", stats.getStarText());
    }

    @Test
    public void aSandboxArmyWhoseNationChangesFightsWithoutTheUnitsPickedBefore() {
        HeadlessGame game = CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.waterlooGame, "waterloo");
        Stage stage = BullRunGameTest.toFirstArmyPage(game);
        BullRunGameTest.toSecondArmyPage(game, stage);
        BullRunGameTest.pickFirstUnit(game);
        int oldNation = UnitXml.getCountryFromUnitXmlId(game.stateManager.menuState.getSandboxUnitList(2).getChosenUnitXmlIdsList().get(0));
        List<Actor> flags = new ArrayList<>();
        HeadlessGame.collect(stage.getRoot(), ImageButton.class, flags);
        // Keeps only buttons styled as country flags, so index 0 is the first nation flag on the
        // page.
        flags.removeIf(flag -> !Arrays.asList(Assets.imageButtonCountryStyle).contains(((ImageButton) flag).getStyle()));
        HeadlessGame.click(stage, flags.get(0));
        game.clickBox("Ok");
        // The clicked flag leaving the stage shows the page was rebuilt for the new nation.
        game.runUntil(() -> flags.get(0).getStage() == null);
        GameState battle = BullRunGameTest.fight(game);
        for (Unit unit : battle.gameWorld.level.getUnits()) {
            assertNotEquals(oldNation, UnitXml.getCountryFromUnitXmlId(unit.getXmlId()));
        }
    }
}
