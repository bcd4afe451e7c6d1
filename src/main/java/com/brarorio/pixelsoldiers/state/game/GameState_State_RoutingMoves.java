/*
 * Game state shown while the current country's unmoved routing units are moved automatically. init
 * starts a new turn-start zoom and adds a top-centred banner naming the country's people. Each
 * update advances the world's routing-move logic, and render and exit do nothing.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;

public class GameState_State_RoutingMoves extends GameState_State {
    Table tableContainer;

    public static final String LABEL_MOVING_ROUTERS_TEXT = "Moving unmoved COUNTRY Routers. Please wait...";

    GameState_State_RoutingMoves(GameState gameState) {
        super(gameState);
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
    }

    @Override
    public void init() {
        gameState.gameStateRender.turnStartZoomCamHelper.newZoom();

        Label labelMovingRouters = new Label("", Assets.labelStyle);
        // The COUNTRY placeholder is replaced by the entry in the people-name array at the current
        // country's index, taken from the turn manager.
        labelMovingRouters.setText(LABEL_MOVING_ROUTERS_TEXT.replace("COUNTRY", GameJP.COUNTRY.getCountryPeoplesString()[gameState.gameWorld.getTurnManager().getCurrCountry()]));

        Table table = new Table(Assets.skin);
        table.add(labelMovingRouters).pad(10);
        table.setBackground(Assets.parchmentPatch);

        tableContainer.add(table).expand().top().padTop(10);

        stack.add(tableContainer);
    }

    @Override
    public void update(double delta) {
        gameState.gameWorld.routingMovesLogic.update();
    }

    @Override
    public void render() {

    }

    @Override
    public void exit() {

    }
}
