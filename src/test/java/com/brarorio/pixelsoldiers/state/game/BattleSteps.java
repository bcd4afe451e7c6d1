package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brarorio.game.HeadlessGame;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Steps shared by the battle tests: map taps resolved as the game resolves a tap on a tile,
 * clicks on the battle screen, and a campaign started at a level as the start menu's level
 * buttons start one.
 */
abstract class BattleSteps {
    final HeadlessGame game;
    GameState battle;

    BattleSteps(HeadlessGame mainMenu) {
        game = mainMenu;
    }

    void campaignAt(int country, int scenario) {
        game.stateManager.menuState.gameStateLoader.loadNewCampaignGame(-1, country, 0, scenario);
        battle = game.stateManager.gameState;
        game.runUntil(() -> battle.gameWorld != null && battle.getMode() == GameState.MODE_GAME_BRIEFING);
        game.playToPlayerControl();
    }

    Stage stage() {
        return battle.gameStateStage.getStage();
    }

    void tap(int x, int y) {
        new GameStateInputResolveMapTap(battle).resolveMapTap(new PointJP(x, y));
        game.playToPlayerControl();
    }

    /** Clicks a button of the battle screen and lets the battle take in what it posted. */
    void click(String text) {
        game.click(stage(), text);
        game.runUntil(() -> battle.postBox.getMessage() == GameState_PostBox.Event_LIST.NO_MESSAGE);
    }

    /**
     * The first own unit of main type up to maxMainType that can step next to a visible enemy
     * does so and attacks it with the given button; false when none can.
     */
    boolean closeAttack(int maxMainType, String button) {
        for (Unit mine : battle.gameWorld.level.getUnits()) {
            if (mine.getCountry() != 0 || mine.isDead() || mine.getMainType() > maxMainType) continue;
            tap((int) mine.getPosition().x, (int) mine.getPosition().y);
            for (Unit enemy : battle.gameWorld.level.getUnits()) {
                Vector2 at = enemy.getPosition();
                if (enemy.getCountry() == 0 || enemy.isDead()
                        || !battle.gameWorld.lineOfSightManager.isTileVisibleToCountry(0, (int) at.x, (int) at.y)) continue;
                for (Vector2 tile : new ArrayList<>(mine.getTilesMoveable())) {
                    if (tile.dst(at) != 1) continue;
                    tap((int) tile.x, (int) tile.y);
                    tap((int) at.x, (int) at.y);
                    click(button);
                    assertEquals(GameState.MODE_GAME_ATTACK_IN_PROGRESS, battle.getMode());
                    game.playToPlayerControl();
                    assertNotEquals(-1, battle.gameWorld.attackLogic.lastChargeWinner);
                    return true;
                }
            }
        }
        return false;
    }

    Unit unitAt(int x, int y) {
        return battle.gameWorld.movementLogic.getUnitAtTile(x, y);
    }
}
