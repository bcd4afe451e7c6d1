/*
 * Draws a fading loading screen: a black full-screen backdrop, one frame of the infantry loading
 * animation and a caption naming the battle type, all dimmed together by alphaFade. The camera is
 * fixed so world units match the 1280 by 720 screen. Each fadeOut call lowers alpha by 0.09, so
 * about twelve calls take it from 1 to 0. Once it reaches 0, render draws nothing.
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
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;

public class GameStateLoader {
    float alphaFade = 1f;
    
    Stage stage;
    SpriteBatch batch = new SpriteBatch();
    OrthographicCamera cam = new OrthographicCamera(1280, 720);
    Label label;

    public GameStateLoader() {
        // Centring the camera at (640, 360) makes world coordinates run from 0 to 1280 and 0 to
        // 720.
        cam.position.set(1280/2f, 720/2f, 0f);

        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Loading Campaign Battle...", Assets.labelWhiteStyle);
        if (Settings.isSkirmish) {
            if (SettingsSkirmishSave.isSandboxGame()) {
                label.setText("Loading Sandbox Battle...");
            } else {
                label.setText("Loading Stand Alone Battle...");
            }
        }

        // The caption is measured so it can be right-aligned: x = 1280 - text width - 20, 20 px up
        // from the bottom.
        GlyphLayout l = new GlyphLayout();
        l.setText(label.getStyle().font, label.getText());

        int buff = 20;
        label.setPosition(1280-l.width-buff, buff);
        stage.addActor(label);
    }

    public void render(float stateTime) {
        if (alphaFade == 0f) return;

        cam.update();

        batch.setProjectionMatrix(cam.combined);

        label.setColor(1, 1, 1, alphaFade);

        batch.begin();

        Sprite spriteBackground = Assets.whitePixel;
        spriteBackground.setBounds(0, 0, 1280, 720);
        spriteBackground.setColor(0, 0, 0, alphaFade);
        spriteBackground.draw(batch);

        batch.end();

        // draw single soldier animation
        // little overkill for a simple sprite, but whatever
        Sprite sprite = Assets.loadingInfantrySprite.getKeyFrame(0f, 0);
        sprite.setColor(1, 1, 1, alphaFade);

        float w = 50/2f;
        float h = 140/2f;
        // The 25 by 70 soldier sits 10 px left of the caption and 5 px below its baseline.
        float x = label.getX()-w-10;
        float y = label.getY()-5;

        sprite.setBounds(x, y, w, h);

        batch.begin();
        sprite.draw(batch);
        batch.end();

        stage.draw();
    }

    public void fadeOut() {
        // The clamp stops alpha below zero so the exact-zero check in render can end drawing.
        alphaFade -= 0.09f;
        if (alphaFade < 0) alphaFade = 0;
    }
}
