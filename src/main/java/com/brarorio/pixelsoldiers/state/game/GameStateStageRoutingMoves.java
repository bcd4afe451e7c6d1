/*
 * Shows a centred status line while a country's routing units are moved automatically. enter must
 * run each time this phase starts: it records the start time, starts a new camera zoom and fills
 * in the label text for the current country.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;

public class GameStateStageRoutingMoves {
    GameState gameState;
    GlyphLayout layout;

    Stage stage;

    static final float LABEL_MOVING_ROUTERS_Y = 620;
    public Label labelMovingRouters;
    public static final String LABEL_MOVING_ROUTERS_TEXT = "Moving unmoved COUNTRY Routers. Please wait...";

    float startTime = 0;

    GameStateStageRoutingMoves(GameState gameState) {
        this.gameState = gameState;
        layout = new GlyphLayout();

        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        labelMovingRouters = new Label("", Assets.labelStyle);
        stage.addActor(labelMovingRouters);
        labelMovingRouters.setHeight(58);
        // A fixed height with top-left alignment makes the text hang downward from its y.
        labelMovingRouters.setAlignment(Align.top, Align.left);
    }

    public void enter() {
        startTime = gameState.stateTime;
        gameState.gameStateRender.turnStartZoomCamHelper.newZoom();

        // The COUNTRY token in the template is replaced by the current country's entry in
        // getCountryPeoplesString, indexed by getCurrCountry.
        labelMovingRouters.setText(LABEL_MOVING_ROUTERS_TEXT.replace("COUNTRY", GameJP.COUNTRY.getCountryPeoplesString()[gameState.gameWorld.getTurnManager().getCurrCountry()]));
        layout.setText(labelMovingRouters.getStyle().font, labelMovingRouters.getText());
        float textWidth = layout.width;
        // The text is measured and centred again on every enter because the country name changes
        // its width. With x = 640 - width/2, a 400-wide text starts at 440.
        labelMovingRouters.setPosition(640 - textWidth / 2, LABEL_MOVING_ROUTERS_Y);
    }

    public Stage getStage() {
        return stage;
    }
}
