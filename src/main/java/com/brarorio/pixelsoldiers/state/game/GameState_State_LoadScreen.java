/*
 * Shows a black full-screen overlay with a game-mode loading caption and an enlarged infantry
 * sprite, then fades it away over the newly built game. init sets up a fixed 1280x720 camera, a
 * stage and a right-aligned label. Once the state manager's fade has ended, update builds the game
 * a single time, starts its first turn and then lowers a shared alpha on each call. render draws
 * the overlay, sprite and label with that alpha. After the alpha reaches zero both update and
 * render return at once, so the state goes idle while the state machine keeps it.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;

public class GameState_State_LoadScreen extends GameState_State{

    Stage stage;
    OrthographicCamera cam;
    SpriteBatch batch;
    Label label;
    float alphaFade = 1;
    boolean isComplete;
    boolean constructedGame;

    GameState_State_LoadScreen(GameState gameState) {
        super(gameState);
    }

    @Override
    public void init() {
        constructedGame = false;
        isComplete = false;
        batch = new SpriteBatch();
        cam = new OrthographicCamera(1280, 720);
        cam.position.set(640, 360,0);
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        // Campaign text is the default; only game mode 2 or 0 replaces it, so any other mode value
        // shows the campaign caption.
        label = new Label("Loading Campaign Battle...", Assets.labelWhiteStyle);
        if (Settings.getGameMode() == 2) {
            label.setText("Loading Sandbox Battle...");
        } else if (Settings.getGameMode() == 0) {
            label.setText("Loading Stand Alone Battle...");
        }
        // Measuring the text with the label's own font lets the label sit 20 px from the right
        // edge of the 1280-wide view and 20 px above the bottom.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(label.getStyle().font, label.getText());
        label.setPosition(1280 - layout.width - 20, 20);
        stage.addActor(label);
    }

    @Override
    public void update(double delta) {
        if (isComplete) return;
        // Nothing happens while the state manager's fade is running, so the game is not built and
        // the alpha does not drop until that fade is over.
        if (gameState.stateManager.isFadeActive()) return;
        // The flag makes construction and the first newTurn call run only once; later calls go
        // straight to the fade.
        if (constructedGame == false) {
            gameState.constructGameStateAfterLoadRendered();
            constructedGame = true;
            //GAME IS NOW SETUP
            gameState.gameWorld.getTurnManager().newTurn();
        }
        // The fade begins on the same call that builds the game. Alpha falls by 0.09 per call:
        // from 1 it reaches 0.01 after 11 calls, and the 12th call goes below zero and ends the
        // fade.
        fadeLoadScreenToGame();
    }

    @Override
    public void render() {
        if (isComplete) return;
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        // The label takes the same alpha, so when stage.draw runs last the caption fades together
        // with the overlay.
        label.setColor(1,1,1,alphaFade);

        batch.begin();
        Sprite whitePixel = Assets.whitePixel;
        // The shared white pixel sprite is stretched over the whole camera view and tinted black.
        // Its bounds and colour stay changed after this draw.
        whitePixel.setBounds(0,0,1280, 720);
        whitePixel.setColor(0,0,0, alphaFade);
        whitePixel.draw(batch);
        batch.end();

        // Frame 0 at time 0 keeps the sprite still. It is drawn at five times its region size, 10
        // px left of the label and 5 px below it.
        Sprite loadingInfantrySprite = Assets.loadingInfantrySprite.getKeyFrame(0,0);
        loadingInfantrySprite.setColor(1,1,1, alphaFade);
        float loadingInfantrySpriteWidth = loadingInfantrySprite.getRegionWidth()*5;
        float loadingInfantrySpriteHeight = loadingInfantrySprite.getRegionHeight()*5;
        loadingInfantrySprite.setBounds(label.getX() - loadingInfantrySpriteWidth - 10, label.getY() - 5, loadingInfantrySpriteWidth, loadingInfantrySpriteHeight);
        batch.begin();
        loadingInfantrySprite.draw(batch);
        batch.end();

        stage.draw();
    }

    @Override
    public void exit() {

    }

    private void fadeLoadScreenToGame() {
        // Clamping to zero and setting isComplete stops all later update and render work.
        alphaFade -= 0.09f;
        if (alphaFade < 0) {
            alphaFade = 0;
            isComplete = true;
        }
    }
}
