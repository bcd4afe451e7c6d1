/*
 * Plays Bull Run battles as country 0 through the headless harness. The tests cover selecting and
 * moving, spotting, firing, ending the turn and charging, and leading and rushing with leadership
 * points. They also cover the pause menu's options, restart, quit and continue, zoom and camera
 * keys, keyboard shortcuts, and deployment at Henry Hill. The constructor gives each test a
 * harness at the main menu. philippi() or campaignAt() must run before any tap or click, since
 * they set battle.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brarorio.game.Assets;
import com.brarorio.game.BullRunGameTest;
import com.brarorio.game.HeadlessGame;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Bull Run's battle jobs, mostly on turn 1 of Philippi as the Confederacy, with the units where the
 * map places them. Map taps go through GameStateInputResolveMapTap, keys and the wheel through the
 * input processor the battle installs.
 */
public class BullRunBattleTest extends BattleSteps {

    /**
     * JUnit builds a new instance for each test, so every test starts from its own main menu.
     */
    public BullRunBattleTest() {
        super(BullRunGameTest.toMainMenu());
    }

    private void philippi() {
        battle = BullRunGameTest.toPhilippi(game);
    }

    private int leadershipPoints() {
        // Leadership points left to country 0, the player's side in these battles.
        return battle.gameWorld.leaderShipPoints.getLpRemaining(0);
    }

    private void openPauseMenu() {
        List<Actor> buttons = new ArrayList<>();
        HeadlessGame.collect(stage().getRoot(), TextButtonJP.class, buttons);
        // Clicks each visible text button drawn in the menu button style; the frame then lets the
        // battle enter MODE_MENU.
        for (Actor button : buttons) {
            if (((TextButtonJP) button).getStyle() == Assets.menuButtonStyle) HeadlessGame.click(stage(), button);
        }
        game.frame();
        assertEquals(GameState.MODE_MENU, battle.getMode());
    }

    @Test
    public void tapSelectsOwnUnitAndMovesItToAnEmptyTileInReach() {
        philippi();
        Unit militia = unitAt(9, 2);
        tap(9, 2);
        assertSame(militia, battle.gameWorld.unitSelectionLogic.getSelectedUnit());
        tap(9, 4);
        assertSame(militia, unitAt(9, 4));
        assertTrue(HeadlessGame.shows(stage(), "Undo\n@\nMove"));
        // (9, 12) is beyond the militia's reach from (9, 4), so the move is refused and the
        // selection cleared.
        tap(9, 12);
        assertSame("a tile out of reach is refused", militia, unitAt(9, 4));
        assertNull(battle.gameWorld.unitSelectionLogic.getSelectedUnit());
    }

    @Test
    public void enemiesInSightAreSpottedAtTheTurnStartAndWhenAMoveEnds() {
        philippi();
        // The unit at (13, 10) is in sight from the start; the one at (9, 9) is seen only after a
        // move.
        assertTrue(unitAt(13, 10).spottedByPlayer);
        Unit hidden = unitAt(9, 9);
        assertFalse(hidden.spottedByPlayer);
        Unit militia = unitAt(12, 5);
        tap(12, 5);
        // Moving the unit at (12, 5) to (12, 8) brings (9, 9) into sight when the move ends.
        tap(12, 8);
        tap(9, 2);
        assertTrue(hidden.spottedByPlayer);
        assertEquals(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_ENEMY_SPOTTED, militia.getSpeechBubble());
    }

    @Test
    public void fireOnAnEnemyInRangeCostsItMenAndTheSmokeEnds() {
        philippi();
        Unit militia = unitAt(12, 5);
        Unit enemy = unitAt(13, 10);
        int enemyHp = enemy.getHp();
        tap(12, 5);
        // From (12, 5) the enemy is out of range, so tapping it builds no attack forecast; from
        // (12, 8) it is in range.
        tap(13, 10);
        assertNull("out of range: no forecast", battle.gameWorld.attackLogic.attacker);
        tap(12, 5);
        tap(12, 8);
        tap(13, 10);
        click("Fire!\n \u00B6\nAttack");
        assertEquals(GameState.MODE_GAME_ATTACK_IN_PROGRESS, battle.getMode());
        // The smoke is checked while the attack runs, and again after control returns, until it
        // has cleared.
        game.runUntil(() -> militia.isGunSmoking);
        game.playToPlayerControl();
        assertTrue(enemy.getHp() < enemyHp);
        assertEquals(0, militia.getAttacksPerTurnRemaining());
        game.runUntil(() -> !militia.isGunSmoking);
    }

    @Test
    public void endTurnGivesTheAiItsTurnThenAChargeReachesACloserEnemy() {
        philippi();
        openPauseMenu();
        click("End Turn");
        assertEquals(GameState.MODE_GAME_AI_TURN, battle.getMode());
        // A tap at (640, 360) fast-forwards the AI turn, as the quoted prompt asks.
        HeadlessGame.tap(stage(), 640, 360); // "Tap the screen to fast forward AI turn"
        game.playToPlayerControl();
        assertEquals(2, battle.gameWorld.getTurnManager().getCurrTurn());
        // Only units of main type 0 or 1 are tried; closeAttack returns false when none of them
        // can step next to a visible enemy.
        assertTrue("a unit reaches an enemy on turn 2", closeAttack(1, "Charge!\n\u00BE\nAttack"));
    }

    @Test
    public void leadMovesTheLeaderAndRushMovesFurtherForLeadershipPoints() {
        philippi();
        Unit militia = unitAt(12, 5);
        // the general's unit, selected twice, brings both leader tutorials (read before Lead,
        // since a tutorial that opens on the Lead click drops that click once it has been read)
        tap(10, 4);
        tap(12, 5);
        tap(10, 4);
        tap(12, 5);
        click("Lead\n^\n3 LP");
        click("Move This Leader\nTo Selected Unit");
        assertNotNull(militia.getLeaderAttached());
        assertEquals(2, leadershipPoints());
        Unit rushing = unitAt(9, 2);
        tap(9, 2);
        click("Rush\n>>\n1 LP");
        game.playToPlayerControl();
        // Rush tiles minus the normal move tiles leaves only tiles that need the rush, so reaching
        // rushOnly.get(0) proves the rush was used.
        List<Vector2> rushOnly = new ArrayList<>(rushing.getTilesMoveableRush());
        rushOnly.removeAll(rushing.getTilesMoveable());
        Vector2 far = rushOnly.get(0);
        tap((int) far.x, (int) far.y);
        assertEquals(far, rushing.getPosition());
        assertEquals("paid once the move stands", 2, leadershipPoints());
        // Selecting another unit lets the rush stand: the 1 LP the button shows is paid, taking 2
        // points to 1.
        tap(12, 5);
        assertEquals(1, leadershipPoints());
        assertEquals(0, rushing.getAttacksPerTurnRemaining());
    }

    @Test
    public void pauseMenuOptionsAndRestartAnsweredByKeys() {
        philippi();
        Unit militia = unitAt(9, 2);
        tap(9, 2);
        tap(9, 4);
        openPauseMenu();
        click("Options");
        // The first visible ON is the sound effects switch; clicking it turns them off.
        click("ON");
        assertFalse(Settings.soundEffectsEnabled);
        click("Back");
        click("Restart Battle");
        // Escape answers the restart box with no: the box closes and the earlier move stays.
        game.key(Keys.ESCAPE);
        assertFalse("Escape cancels", game.stateManager.isMessageBoxActive());
        assertSame(militia, unitAt(9, 4));
        click("Restart Battle");
        // Enter confirms, so the battle restarts with the militia back at (9, 2) and (9, 4) empty.
        game.key(Keys.ENTER);
        game.playToPlayerControl();
        assertEquals("Tidewater Militia", unitAt(9, 2).getName());
        assertNull(unitAt(9, 4));
    }

    @Test
    public void quitSavesTheBattleAndContinueResumesIt() {
        philippi();
        tap(9, 2);
        tap(9, 4);
        openPauseMenu();
        click("Quit");
        // Quit saves the battle; the test waits for the menu and the end of the fade before
        // Continue.
        game.runUntil(() -> game.screen().equals("MenuState") && !game.stateManager.isFadeActive());
        game.clickMenu("Continue");
        game.runUntil(() -> game.screen().equals("GameState"));
        game.playToPlayerControl();
        assertEquals("Tidewater Militia", unitAt(9, 4).getName());
        assertNull(unitAt(9, 2));
    }

    @Test
    public void zoomKeysWheelArrowsTabAndInfo() {
        philippi();
        OrthographicCamera cam = battle.gameStateRender.cam;
        float max = battle.gameStateRender.getMaxZoom();
        game.key(Keys.Z);
        // Z zooms all the way in to 1; X then zooms out to 2, or to the maximum if that is lower.
        assertEquals("zoomed in as far as it goes", 1, cam.zoom, 0);
        game.key(Keys.X);
        assertEquals(Math.min(2, max), cam.zoom, 0.001);
        game.input().scrolled(0, -1);
        // One wheel notch in lowers the zoom by 0.3, e.g. from 2 to 1.7 when the maximum is at
        // least 2.
        assertEquals(Math.min(2, max) - 0.3f, cam.zoom, 0.001);
        game.input().scrolled(0, 100);
        // A scroll of 100 notches out is clamped at the maximum zoom.
        assertEquals(max, cam.zoom, 0);
        float x = cam.position.x;
        // keyDown goes straight to the processor rather than through key(), so LEFT stays held and
        // the camera keeps panning until keyUp.
        game.input().keyDown(Keys.LEFT);
        game.runUntil(() -> cam.position.x < x);
        game.input().keyUp(Keys.LEFT);
        float stopped = cam.position.x;
        for (int i = 0; i < 20; i++) game.frame();
        // Twenty more frames after keyUp must not move the camera at all.
        assertEquals(stopped, cam.position.x, 0);
        game.key(Keys.I);
        assertEquals("no unit, no info", GameState.MODE_GAME_PLAYER_CONTROL, battle.getMode());
        game.key(Keys.TAB);
        // the selection can open its unit tutorial first; read it, as a player would
        game.playToPlayerControl();
        assertNotNull(battle.gameWorld.unitSelectionLogic.getSelectedUnit());
        game.key(Keys.I);
        game.runUntil(() -> battle.getMode() == GameState.MODE_GAME_UNIT_INFO);
    }

    @Test
    public void altEnterSwitchesFullscreenF10ReloadsEscapePausesEnterEndsTheTurn() {
        philippi();
        // Alt+Enter toggles fullscreen instead of ending the turn; the second press holds the
        // right Alt and switches it back.
        game.key(Keys.ENTER, Keys.ALT_LEFT);
        assertTrue(Settings.fullscreenEnabled);
        assertEquals("the turn goes on", GameState.MODE_GAME_PLAYER_CONTROL, battle.getMode());
        game.key(Keys.ENTER, Keys.ALT_RIGHT);
        assertFalse(Settings.fullscreenEnabled);
        GameWorld before = battle.gameWorld;
        game.key(Keys.F10);
        // F10 reloads the battle, which shows as a new GameWorld object.
        game.runUntil(() -> battle.gameWorld != before);
        game.playToPlayerControl();
        game.key(Keys.ESCAPE);
        assertEquals(GameState.MODE_MENU, battle.getMode());
        click("Resume");
        // After Resume, Enter alone ends the turn and hands it to the AI.
        game.key(Keys.ENTER);
        assertEquals(GameState.MODE_GAME_AI_TURN, battle.getMode());
    }

    @Test
    public void henryHillStartsWithDeploymentThatEndsBeforeTheTurnCan() {
        // as the start menu's level buttons start one: the campaign at Henry Hill
        campaignAt(0, 5);
        assertTrue(HeadlessGame.shows(stage(), "Deploy Your Troops!"));
        game.key(Keys.ENTER);
        assertEquals("no end of turn while deploying", GameState.MODE_GAME_PLAYER_CONTROL, battle.getMode());
        Unit mine = null;
        for (Unit unit : battle.gameWorld.level.getUnits()) if (unit.getCountry() == 0 && mine == null) mine = unit;
        tap((int) mine.getPosition().x, (int) mine.getPosition().y);
        Vector2 zone = mine.getTilesMoveable().get(0).cpy();
        tap((int) zone.x, (int) zone.y);
        assertEquals(zone, mine.getPosition());
        assertEquals("deploying costs no moves", mine.getStartMp(), mine.getMp());
        click("End Deployment");
        // End Deployment asks for confirmation, and Enter is tried again only once no player is
        // deploying.
        game.clickBox("Yes");
        game.runUntil(() -> !battle.gameWorld.deploymentLogic.isAnyPlayerDeploying());
        game.key(Keys.ENTER);
        assertEquals(GameState.MODE_GAME_AI_TURN, battle.getMode());
    }
}
