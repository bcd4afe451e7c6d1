/*
 * Drives the Great War game headlessly from its main menu into battles and checks rules particular
 * to that war by clicking, tapping and pressing keys as a player would, then reading unit state
 * and game mode. The private helpers wrap recurring gestures. openAirScreen has to come before
 * clickAir, because clickAir looks the actor up on the current stage. endTurn returns only once
 * control is back with the player. Tests work on the inherited game and battle fields, and the
 * sandbox test assigns battle itself because it starts its battle without campaignAt.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.game.GameJP;
import com.brarorio.game.CampaignStart;
import com.brarorio.game.HeadlessGame;
import com.brarorio.pixelsoldiers.reference.AirLocation;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.unit.Unit;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The Great War's own battle jobs (era ww1): aircraft and the air screen, trenches, the assault,
 * wire. Campaigns are started at a level as the start menu's level buttons start one, playing the
 * Entente.
 */
public class GreatWarBattleTest extends BattleSteps {
    /**
     * Level indices passed as campaignAt's second argument.
     */
    private static final int TANNENBERG = 1, VERDUN = 3;

    public GreatWarBattleTest() {
        super(CampaignStart.toMainMenu(GameJP.PixelSoldiersGame.greatWarGame, "greatWar"));
    }

    /** Clicks an actor of the air screen by name: a plane is named by its unit id. */
    private void clickAir(String name) {
        Actor actor = stage().getRoot().findActor(name);
        // Using the name as the assertion message shows which plane id or overlay was missing from
        // the stage.
        assertNotNull(name, actor);
        HeadlessGame.click(stage(), actor);
        // One frame lets the game handle the click before the caller asserts on its effect.
        game.frame();
    }

    private void openAirScreen() {
        click("Air");
        // The test waits on the mode rather than a fixed number of frames, so however long the
        // screen takes to open does not matter.
        game.runUntil(() -> battle.getMode() == GameState.MODE_GAME_AIR_SELECTION);
    }

    private Unit ownPlane() {
        // Country 0 is the player's side, the Entente, and the first such plane in getAirUnits
        // order is returned.
        for (Unit plane : battle.gameWorld.level.getAirUnits()) if (plane.getCountry() == 0) return plane;
        throw new AssertionError("no Entente plane");
    }

    /** Enter ends the turn; a tap fast-forwards the AI's turn; plays on to the player's next turn. */
    private void endTurn() {
        game.key(Keys.ENTER);
        // Checking the mode straight after Enter fails fast if Enter did not end the turn.
        assertEquals(GameState.MODE_GAME_AI_TURN, battle.getMode());
        HeadlessGame.tap(stage(), 640, 360);
        game.playToPlayerControl();
    }

    private boolean showsTextContaining(String part) {
        List<Actor> labels = new ArrayList<>();
        HeadlessGame.collect(stage().getRoot(), Label.class, labels);
        // Matches any Label whose text contains the part, so "Trench" also matches "Trench: 1".
        return labels.stream().anyMatch(label -> ((Label) label).getText().toString().contains(part));
    }

    @Test
    public void planeFliesFromTheAirScreenToTheBattlefieldAndAttacksAGroundUnit() {
        campaignAt(0, TANNENBERG);
        Unit plane = ownPlane();
        // The plane's actor on the air screen is named by its id, as clickAir expects.
        String planeActor = "" + plane.getId();
        openAirScreen();
        clickAir(planeActor);
        clickAir("skyImageOverlay");
        assertEquals(AirLocation.AIR_LOCATION_SKY, plane.getAirLocation());
        HeadlessGame.tap(stage(), 2, 2); // the backdrop closes the air screen
        assertEquals(GameState.MODE_GAME_PLAYER_CONTROL, battle.getMode());
        // The turn ends between sending the plane to the sky and sending it from the sky to the
        // battlefield.
        endTurn();
        openAirScreen();
        clickAir(planeActor);
        clickAir("battlefieldOverlay");
        // The battlefield overlay leaves the plane selected, so the next tap picks its target.
        assertSame(plane, battle.gameWorld.unitSelectionLogic.getSelectedUnit());
        Unit enemy = plane.targets.getNearestGroundTarget();
        int enemyHp = enemy.getHp();
        tap((int) enemy.getPosition().x, (int) enemy.getPosition().y);
        click("Fire!\n \u00B6\nAttack");
        assertEquals(GameState.MODE_GAME_ATTACK_IN_PROGRESS, battle.getMode());
        // The attack is over when the mode returns to air selection, and only then are hit points
        // and remaining attacks compared.
        game.runUntil(() -> battle.getMode() == GameState.MODE_GAME_AIR_SELECTION);
        assertTrue(enemy.getHp() < enemyHp);
        assertEquals(0, plane.getAttacksPerTurnRemaining());
    }

    @Test
    public void planeOutOfFuelInTheSkyIsLostAtTheEndOfTheTurn() {
        campaignAt(0, TANNENBERG);
        Unit plane = ownPlane();
        plane.setAirLocation(AirLocation.AIR_LOCATION_SKY);
        plane.setFuel(25); // three turns aloft
        game.key(Keys.ENTER);
        // Enter ends the turn, and the test waits for the message box that the fuel loss raises.
        game.runUntil(game.stateManager::isMessageBoxActive);
        assertTrue(HeadlessGame.shows(game.stateManager.messageState.getStage(), "Out of fuel: the aircraft is lost."));
        assertTrue(plane.isDead());
    }

    @Test
    public void unitThatHoldsDigsATrenchAtTheEndOfItsTurn() {
        campaignAt(0, TANNENBERG);
        tap(4, 2);
        // The unit on (4,2) holds, while the unit on (8,2) is moved to (8,3), so only the first
        // should dig in.
        click("Hold\n>\nNext");
        game.playToPlayerControl();
        tap(8, 2);
        tap(8, 3);
        endTurn();
        tap(4, 2);
        // Tapping a unit's tile shows its labels, so the trench text is read from the stage.
        assertTrue("the holding unit's tile", showsTextContaining("Trench: 1"));
        tap(8, 3);
        assertFalse("the moved unit's tile", showsTextContaining("Trench"));
    }

    @Test
    public void infantryAssaultsAnAdjacentEnemy() {
        campaignAt(0, TANNENBERG);
        endTurn();
        assertTrue("an infantry unit reaches an enemy on turn 2", closeAttack(0, "Assault\n\u00BE\nAttack"));
    }

    @Test
    public void infantryThatStopsOnWireCannotAttackThatTurn() {
        campaignAt(0, VERDUN);
        Unit onWire = unitAt(3, 8), onGrass = unitAt(6, 8);
        tap(3, 8);
        // Both units move one step: onto (3,9), which is wire by the test's name, and onto grass
        // at (7,9).
        tap(3, 9);
        tap(6, 8);
        tap(7, 9);
        // Confirms both moves happened before the attack counts are compared: the wire one loses
        // its attack and the grass one keeps 1.
        assertSame(onWire, unitAt(3, 9));
        assertSame(onGrass, unitAt(7, 9));
        assertEquals(0, onWire.getAttacksPerTurnRemaining());
        assertEquals(1, onGrass.getAttacksPerTurnRemaining());
    }

    @Test
    public void sandboxBattleWithArmiesLeftEmptyIsFoughtWithRandomArmiesThatFly() {
        MenuState menu = game.stateManager.menuState;
        game.clickMenu("Sandbox");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 6);
        List<Actor> buttons = new ArrayList<>();
        HeadlessGame.collect(menu.menuStateStage.getStage().getRoot(), TextButtonJP.class, buttons);
        // Only the buttons labelled ">" are kept, and the last one in stage traversal order is
        // clicked.
        buttons.removeIf(button -> !">".contentEquals(((TextButtonJP) button).getText()));
        HeadlessGame.click(menu.menuStateStage.getStage(), buttons.get(buttons.size() - 1));
        game.runUntil(() -> HeadlessGame.shows(menu.menuStateStage.getStage(), "Next\nPlayer"));
        game.clickMenu("Next\nPlayer");
        game.runUntil(() -> HeadlessGame.shows(menu.menuStateStage.getStage(), "Fight!"));
        game.clickMenu("Fight!");
        // The battle came from the sandbox menu, not campaignAt, so the field is set here before
        // stage() and gameWorld are used.
        battle = game.stateManager.gameState;
        game.runUntil(() -> game.screen().equals("GameState") && battle.gameWorld != null);
        game.playToPlayerControl();
        boolean[] flies = new boolean[2];
        // flies is indexed by country, so every plane's country must be 0 or 1, or the index is
        // out of bounds.
        for (Unit plane : battle.gameWorld.level.getAirUnits()) flies[plane.getCountry()] = true;
        assertArrayEquals("each random army has a plane", new boolean[]{true, true}, flies);
        assertTrue(HeadlessGame.shows(stage(), "Air"));
    }
}
