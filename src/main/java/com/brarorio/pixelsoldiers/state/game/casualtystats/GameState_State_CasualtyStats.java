/*
 * Runs the end-of-battle stats screen. On entry it re-centres the camera, resets fling input and
 * computes an EndBattleStats from the game state. It then hands that to a companion table builder,
 * which reads this state's stats field and writes back nextLevelOnButtonPress. When the level's
 * victory condition reports game over, a game-over completion event is raised with the winner and
 * the draw flag. update acts only under the level checker, calling the same handler the finish
 * button uses.
 */
package com.brarorio.pixelsoldiers.state.game.casualtystats;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.logic.endgame.GameOverCompletion;
import com.brarorio.pixelsoldiers.logic.endgame.endstats.EndBattleStats;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_State;

public class GameState_State_CasualtyStats extends GameState_State {

    /**
     * Set in init before the table is built; the table builder reads it directly from this field,
     * so it must already hold the new stats.
     */
    EndBattleStats stats;
    boolean nextLevelOnButtonPress;
    private GameState_State_CasualtyStats_Table table;

    public GameState_State_CasualtyStats(GameState gameState) {
        super(gameState);
    }
    
    /**
     * Clears the inherited stack first so that building again replaces the earlier screen rather
     * than adding a second copy.
     */
    private Table buildTable(){
        stack.clear();
        table = new GameState_State_CasualtyStats_Table(this);
        Table container = table.buildTable();
        return container;
    }

    @Override
    public void init() {
        gameState.gameStateRender.centreCamHelper.centreCamOnReset();
        gameState.gameStateInput.flingReset();
        stats = new EndBattleStats();
        stats.calculatePoints(gameState);

        Table container = new Table(Assets.skin);
        container.setFillParent(true);
        // The built report sits at the top of a fill-parent container so its background covers the
        // screen.
        container.add(buildTable()).expand().fill().top();

        if (gameState.gameWorld.level.getVictoryCondition().isGameOver()) {
            GameOverCompletion gameOverCompletion = new GameOverCompletion();
            gameOverCompletion.enteredGameOverStatsEvent(gameState.gameWorld.level, stats.getWinningCountry(), stats.isDraw());
        }

        stack.add(container);
    }

    @Override
    public void update(double delta) {
        // the level checker skips the stats screen automatically
        if (GameJP.getDebugJP().isLevelCheckerActivated()) {
            // Relies on init having assigned both table and stats; an update before init would
            // find table still null.
            table.finishedButtonPressed(gameState, stats);
        }
    }

    @Override
    public void exit() {
    }
    
    @Override
    public void render() {

    }

}
