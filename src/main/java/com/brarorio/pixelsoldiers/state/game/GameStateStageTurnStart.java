/*
 * Shows the turn-start banner: a parchment-backed table centred on screen, holding a text label
 * and a Fight! button. enter stamps the start time and begins a new zoom. update moves the camera
 * back toward the position saved in turnStartZoomCamHelper, except in a two-player skirmish.
 * setTurnStartLabel rebuilds the table for a given country, and endState, reached from the button
 * or the background collector, restores the saved zoom and switches to mode 1.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageTurnStart {
    GameState gameState;
    Stage stage;

    public Table tableContainer;
    public Table table;

    Label label;
    TextButtonJP readyButton;

    float startTime = 0;
    public static final float TIME_TO_SHOW_NEW_TURN = 0.4f;

    public Label backGroundInputCollector; // full screen overlay to click on

    GameStateStageTurnStart(GameState gameState) {
        this.gameState = gameState;
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        tableContainer = new Table(Assets.skin);
        // The container fills the stage and centres the inner table, so the parchment stays
        // centred whatever size setTurnStartLabel gives it.
        tableContainer.setFillParent(true);
        table = new Table(Assets.skin);
        tableContainer.add(table);
        tableContainer.align(Align.center);
        // background
        table.setBackground(Assets.parchmentPatch);

        stage.addActor(tableContainer);

        label = new Label("Start Turn", Assets.labelStyle);

        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(1280, 720);

        backGroundInputCollector.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Fires on any release over the collector, not only a full click, and plays none
                // of the click sound the button plays.
                endState();
            }
        });

        readyButton = new TextButtonJP("Fight!", Assets.textButtonStyleRed);
        readyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                endState();
            }
        });
    }

    public void enter() {
        startTime = gameState.stateTime;
        gameState.gameStateRender.turnStartZoomCamHelper.newZoom();
    }

    public void update() {

        // zoom the turn start screen towards the original camera position
        if (!Settings.isSkirmish || !SettingsSkirmishSave.twoPlayers) {
            GameStateRender render = gameState.gameStateRender;
            render.turnStartZoomCamHelper.aiTurnZoomUpdate(false);

            // The centring target is changed only when both x and y differ from the saved
            // position; if either axis already matches, the current target is kept.
            if (render.centreCamHelper.centerCoords.x != render.turnStartZoomCamHelper.aiTurnOriginalCamPos.x && render.centreCamHelper.centerCoords.y != render.turnStartZoomCamHelper.aiTurnOriginalCamPos.y) {
                render.centreCamHelper.centreCamOnNewVector(render.turnStartZoomCamHelper.aiTurnOriginalCamPos.x, render.turnStartZoomCamHelper.aiTurnOriginalCamPos.y);
            }

            // Advances the centring on every update, whether or not the target was just changed.
            gameState.gameStateRender.centreCamHelper.updateCenteringCam();
        }

        if (startTime + TIME_TO_SHOW_NEW_TURN < gameState.stateTime) {
        }
    }

    void endState(){
        GameStateRender render = gameState.gameStateRender;
        // Sets the zoom back to aiTurnOriginalZoom before leaving, so the next mode does not keep
        // whatever zoom update left.
        render.cam.zoom = render.turnStartZoomCamHelper.aiTurnOriginalZoom;
        gameState.changeMode(1);
    }

    public void setTurnStartLabel(int country) {
        String countryString = GameJP.COUNTRY.getCountryPeoplesString()[country];
        String totalTurnsString = "--";

        // 99999 total turns means unlimited
        if (gameState.gameWorld.getTurnManager().getTotalTurns() != 99999) {
            // A limit of 20 gives "20", while unlimited keeps "--", as in "Turn 3 of --".
            totalTurnsString = "" + gameState.gameWorld.getTurnManager().getTotalTurns();
        }

        label.setText(countryString + " Turn " + gameState.gameWorld.getTurnManager().getCurrTurn() + " of " + totalTurnsString);

        // The day or night suffix appears only for levels that contain night turns.
        if (gameState.gameWorld.level.isContainsNightTurns()) {
            if(gameState.gameWorld.getTurnManager().isNightTurn()){
                label.setText(label.getText() + " (Night)");
            } else {
                label.setText(label.getText() + " (Daylight)");
            }
        }

        // The first flag is true when the current country is not the victory's original owner, the
        // second when turns are unlimited. The condition text goes below a blank line.
        label.setText(label.getText() + "\n\n" + gameState.gameWorld.level.getVictoryCondition().getConditionText(gameState.gameWorld.level.getVictoryOriginalOwner() != gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.getTurnManager().getTotalTurns() == 99999));

        GlyphLayout layout = new GlyphLayout();
        layout.setText(label.getStyle().font, label.getText());

        label.setAlignment(Align.top);

        // Cleared first because this runs again every turn; without it the rows would pile up.
        table.clear();
        // Every cell shares the measured text width plus 20, so the button matches the label's
        // width. The label row's height is the text height plus 50, and the button gets the
        // default 100.
        table.defaults().space(0f).width(layout.width + 20).height(100f);
        table.add(label).height(layout.height + 50).colspan(1).align(Align.top);
        table.row();
        table.add(readyButton);
    }

    public Stage getStage() {
        return stage;
    }
}
