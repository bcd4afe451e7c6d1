/*
 * Runs the Gettysburg build headlessly through its campaign menu. The store entry leads, after its
 * message boxes, to a page that shows only a wait label, offers no nation image button and leaves
 * Settings.campaignActivatedForDlc[1] false. Going back brings the store entry again, and Select
 * leads to campaign 0 and its first battle.
 */
package com.brarorio.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class GettysburgGameTest {

    @Test
    public void grandCampaignIsOfferedButStaysLockedAndTheFirstCampaignPlays() {
        HeadlessGame game = CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.gettysburgGame, "gettysburg");
        MenuState menu = game.stateManager.menuState;
        Stage stage = menu.menuStateStage.getStage();
        game.clickMenu("Campaign");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 10);
        // After the store entry, each box is answered Ok until one showing Yes is up; clickBox
        // first waits for an active box, so the loop fails after 20 s if no Yes box comes.
        game.clickMenu("Get it on\nGoogle Play Store");
        while (!HeadlessGame.shows(game.stateManager.messageState.getStage(), "Yes")) game.clickBox("Ok");
        game.clickBox("Yes");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 11);
        // Fifty frames, each followed by a 5 ms sleep, give the page at least 250 ms to fill in
        // before it is checked.
        for (int i = 0; i < 50; i++) game.frame();
        assertTrue(HeadlessGame.shows(stage, "Please Wait..."));
        List<Actor> nations = new ArrayList<>();
        HeadlessGame.collect(stage.getRoot(), ImageButton.class, nations);
        assertTrue("no nation can be picked for a campaign not bought", nations.isEmpty());
        assertFalse(Settings.campaignActivatedForDlc[1]);
        game.clickMenu("<");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 10);
        assertTrue(HeadlessGame.shows(stage, "Get it on\nGoogle Play Store"));

        game.clickMenu("Select");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 1);
        assertEquals(0, Settings.campaign);
        CampaignStart.newCampaignBattle(game, 0);
    }
}
