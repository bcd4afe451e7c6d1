/*
 * Shows a hand-over screen between players: a centred caption naming the next side's people and a
 * Ready button. enter fills the caption from the turn manager's current country and moves the game
 * camera onto one of that country's living units. Ready plays a click and switches the game mode,
 * choosing one mode on turn 1 of a non-sandbox game and another in every other case.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStage2PlayerPass {
    boolean firstTime = true;

    GameState gameState;
    Stage stage;
    Label label;
    TextButtonJP readyButton;

        GameStateStage2PlayerPass(GameState gameState) {
            this.gameState = gameState;

            // The label covers the whole 1280 by 720 stage, so centre alignment puts the caption
            // in the middle of the screen.
            stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

            label = new Label("Pass to other player", Assets.labelStyle);
            label.setPosition(0, 0);
            label.setSize(1280, 720);
            label.setAlignment(Align.center, Align.center);
            stage.addActor(label);

            readyButton = new TextButtonJP("Ready", Assets.textButtonStyle);
            readyButton.setSize(300, 100);
            // The 300 px button is centred horizontally at x = 640 - 150 = 490, 10 px above the
            // bottom.
            readyButton.setPosition(1280/2f - readyButton.getWidth()/2f, 10);
            stage.addActor(readyButton);

            readyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Assets.playSound(Assets.clickSound);

                    if (gameState.gameWorld.getTurnManager().getCurrTurn() == 1 && !SettingsSkirmishSave.isSandboxGame()) {
                        gameState.changeMode(7);
                    } else {
                        gameState.changeMode(6);
                    }
                }
            });
        }

    public void enter(){
            int nextPlayer = gameState.gameWorld.getTurnManager().getCurrCountry();

            label.setText("Pass to "+ GameJP.COUNTRY.getCountryPeoplesString()[nextPlayer] + " player");

            firstTime = false;

            float xNew = 0;
            float yNew = 0;

            // Keeps the last living unit of the next country in list order and converts its tile
            // position to pixels at 32 per tile, so tile (4, 7) gives (128, 224). If that country
            // has no living unit, the camera goes to (0, 0).
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);

                if (unit.getCountry() == nextPlayer) {
                    if (!unit.isDead()) {
                        xNew = unit.getPosition().x * 32;
                        yNew = unit.getPosition().y * 32;
                    }
                }
            }

            GameStateRender r = gameState.gameStateRender;

            r.cam.position.x = xNew;
            r.cam.position.y = yNew;
    }

    public void update(){
    }

    void endState() {

    }

    public Stage getStage(){
        return stage;
    }
}
