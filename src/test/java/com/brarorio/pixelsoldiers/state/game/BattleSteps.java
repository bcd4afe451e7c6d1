package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brarorio.game.HeadlessGame;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.unit.Unit;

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

    Unit unitAt(int x, int y) {
        return battle.gameWorld.movementLogic.getUnitAtTile(x, y);
    }
}
