/*
 * Draws the progress screen's world layer: a black clear, a white line, then the player country's
 * soldier standing on the line at ProgressState's current soldier x, with the country flag held
 * above it. A fixed 1280x720 orthographic camera maps world units straight to that virtual screen.
 * The marching animation plays only while the state reports the soldier as moving.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

public class ProgressStateRender {
    private OrthographicCamera cam;
    private SpriteBatch batch;
    private ProgressState progressState;

    ProgressStateRender(ProgressState progressState) {
        this.progressState = progressState;

        batch = new SpriteBatch();
        cam = new OrthographicCamera(1280, 720);
        // Centring the camera at half its size makes world (0,0) the bottom-left corner, so the
        // line and soldier positions are in 0..1280 by 0..720 space.
        cam.position.set(1280 / 2, 720 / 2, 0);
    }

    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        renderLine();
        renderSoldierAndFlag();

        batch.end();
    }

    private void renderLine() {
        // Assets.whitePixel is a shared sprite. Its bounds and colour are set on every call, and
        // nothing is assumed about what other users left on it.
        Sprite lineSprite = Assets.whitePixel;
        lineSprite.setColor(Color.WHITE); // reset colour to white
        lineSprite.setBounds(ProgressState.LINE_X, ProgressState.LINE_Y, ProgressState.LINE_W, ProgressState.LINE_H);
        lineSprite.draw(batch);
    }

    private void renderSoldierAndFlag() {
        int unitCountry = progressState.stateManager.gameState.gameWorld.level.getLevelCountries().getPlayerCountry();
        Sprite sprite = getSoldierSprite(unitCountry);
        // The flag is looked up by name, taking the country name string at the player's country
        // index.
        Sprite flag = GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[unitCountry]);

        float spriteY = ProgressState.GROUND_Y;

        // Sprite regions are scaled by 5, so a 16-pixel-wide frame draws 80 units wide.
        float spriteW = pixels(sprite.getRegionWidth());
        float spriteH = pixels(sprite.getRegionHeight());

        float spriteToDrawWidth = spriteW;
        float spriteToDrawHeight = spriteH;

        float soldierXToDrawAt = progressState.getSoldiersX();

        sprite.setBounds(soldierXToDrawAt, spriteY, spriteToDrawWidth, spriteToDrawHeight);
        sprite.setColor(1,1,1,1);

        // The flag's bottom edge sits at the top of the soldier, lowered by 15 units and shifted
        // 20 units left of the soldier's x.
        float flagYToDrawAt = spriteY + spriteToDrawHeight;
        flagYToDrawAt -= pixels(3); // need to offset otherwise flag float above flag pole
        flag.setBounds(soldierXToDrawAt - pixels(4), flagYToDrawAt, ProgressState.FLAG_W, ProgressState.FLAG_H);


        sprite.draw(batch);
        flag.draw(batch);
    }

    private Sprite getSoldierSprite(int country) {
        AnimateSprite array = Assets.countryProgressMarchingSprite[country];
        Sprite spr;
        // While marching, the frame follows stateTime. Otherwise the first frame is shown as a
        // standing pose.
        if (progressState.moving) {
            spr = array.getKeyFrame(progressState.stateTime, 0);

        }
        else {
            spr = array.getKeyFrame(0, 0);
        }
        return spr;
    }

    /**
     * Converts sprite pixels to world units using PIXEL_SIZE_MULTIPLYER (5).
     */
    private float pixels(int value) {
        return value * ProgressState.PIXEL_SIZE_MULTIPLYER;
    }
}
