/*
 * Clears the screen to white and draws the logo sprite stretched over a fixed 1280 by 720 view,
 * using its own sprite batch and camera.
 */
package com.brarorio.pixelsoldiers.state.loadinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.game.Assets;

public class LoadingStateRenderer {
    LoadingState loadingState;
	SpriteBatch batch;
	OrthographicCamera cam;

	LoadingStateRenderer(LoadingState loadingState) {
		this.loadingState = loadingState;
		batch = new SpriteBatch();
		cam = new OrthographicCamera(1280f, 720f);
		// Centring the camera at half its size puts the world origin at the bottom-left, so the
		// logo bounds below fill the view exactly.
		cam.position.set(640f, 360f, 0);
	}

	public void render() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);

        batch.begin();
        Sprite logo = Assets.braroRioLogo;
        logo.setBounds(0,0,1280f, 720f);
        logo.draw(batch);
        batch.end();
	}
}
