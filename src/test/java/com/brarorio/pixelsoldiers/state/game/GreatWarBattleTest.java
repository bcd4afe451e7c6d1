package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brarorio.game.GameJP;
import com.brarorio.game.HeadlessGame;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.unit.Unit;
import org.junit.Test;

import static org.junit.Assert.*;

public class GreatWarBattleTest {
    private final HeadlessGame game = new HeadlessGame(GameJP.PixelSoldiersGame.greatWarGame, "greatWar");
    private GameState battle;

    private void campaignAt(int scenario) {
        MenuState menu = game.stateManager.menuState;
        game.runUntil(() -> menu.menu_state_machine != null && !game.stateManager.isFadeActive());
        game.clickMenu("Ok");
        game.runUntil(() -> menu.menu_state_machine.getMode() == 0);
        menu.gameStateLoader.loadNewCampaignGame(-1, 0, 0, scenario);
        battle = game.stateManager.gameState;
        game.runUntil(() -> battle.gameWorld != null && battle.getMode() == GameState.MODE_GAME_BRIEFING);
        game.playToPlayerControl();
    }

    private Stage stage() { return battle.gameStateStage.getStage(); }

    private void tap(int x, int y) {
        new GameStateInputResolveMapTap(battle).resolveMapTap(new PointJP(x, y));
        game.playToPlayerControl();
    }

    private void clickActor(String name) {
        Actor a = stage().getRoot().findActor(name);
        assertNotNull(name, a);
        HeadlessGame.click(stage(), a);
        game.frame();
    }

    @Test
    public void explore() {
        long t0 = System.currentTimeMillis();
        campaignAt(1);
        System.out.println("boot " + (System.currentTimeMillis() - t0));
        Unit plane = battle.gameWorld.level.getAirUnits().get(0);
        game.click(stage(), "Air");
        game.frame();
        System.out.println("mode " + battle.getMode());
        clickActor("" + plane.getId());
        clickActor("skyImageOverlay");
        System.out.println("loc " + plane.getAirLocation() + " mp " + plane.getMp());
        HeadlessGame.tap(stage(), 2, 2);
        game.frame();
        System.out.println("mode " + battle.getMode());
        t0 = System.currentTimeMillis();
        game.key(Keys.ENTER);
        System.out.println("mode " + battle.getMode());
        HeadlessGame.tap(stage(), 640, 360);
        game.playToPlayerControl();
        System.out.println("ai turn " + (System.currentTimeMillis() - t0) + " turn " + battle.gameWorld.getTurnManager().getCurrTurn());
        for (Unit u : battle.gameWorld.level.getUnits()) System.out.println("U " + u.getName() + " c" + u.getCountry() + " t" + u.getMainType() + " " + u.getPosition() + " mp" + u.getMp() + " hp" + u.getHp());
        for (Unit u : battle.gameWorld.level.getAirUnits()) System.out.println("A " + u.getName() + " c" + u.getCountry() + " dead" + u.isDead() + " " + u.getPosition() + " loc" + u.getAirLocation() + " fuel" + u.getFuel() + " hp" + u.getHp());
        game.click(stage(), "Air");
        game.frame();
        clickActor("" + plane.getId());
        clickActor("battlefieldOverlay");
        System.out.println("mode " + battle.getMode() + " sel " + battle.gameWorld.unitSelectionLogic.getSelectedUnit() + " targets " + plane.targets);
        Unit enemy = battle.gameWorld.movementLogic.getUnitAtTile(10, 8);
        int hp = enemy.getHp();
        tap(10, 8);
        System.out.println("attacker " + battle.gameWorld.attackLogic.attacker);
        game.click(stage(), "Fire!\n \u00B6\nAttack");
        game.frame();
        System.out.println("mode " + battle.getMode());
        game.runUntil(() -> battle.getMode() == GameState.MODE_GAME_AIR_SELECTION);
        System.out.println("hp " + hp + " -> " + enemy.getHp() + " plane hp " + plane.getHp() + " att " + plane.getAttacksPerTurnRemaining());
    }
}
