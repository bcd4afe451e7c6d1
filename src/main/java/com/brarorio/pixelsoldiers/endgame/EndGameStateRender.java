/*
 * Clears the screen to white, then draws the parchment background and a centered row of one to
 * three flags of the winning country as stars, placed just below the stage's points label, all in
 * a fixed 1280x720 camera space.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;

public class EndGameStateRender {
	EndGameState endGameState;
	SpriteBatch batch;
	OrthographicCamera cam;	

    EndGameStateRender(EndGameState endGameState) {
    	this.endGameState = endGameState;
    	batch = new SpriteBatch();
    	// The camera is centered at (640, 360), so world coordinates run from 0 to 1280 and 0 to
    	// 720, the same as the stage's StretchViewport.
    	cam = new OrthographicCamera(1280.0f, 720.0f);
    	cam.position.set(640.0f, 360.0f, 0);
    }
    
    public void render() {
		// clear screen
		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		// Draw background first
		Sprite bgSprite = Assets.parchment;
		bgSprite.setBounds(0, 0, 1280.0f, 720.0f);
		bgSprite.draw(batch);

		int starNum = endGameState.stateManager.endBattleStats.getNumStars();
		if (starNum > 0){
			Sprite starFlag;
			starFlag = GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[endGameState.stateManager.endBattleStats.getWinningCountry()]);
			float size = 50;
			float buffer = 10;
			float x = 0;
			// The flags' bottom sits one flag height (50) below the bottom of the points label.
			float y = endGameState.stateManager.endGameState.endGameStateStage.labelPoints.getY() - size;

			// Each start x centers the row on 640 with 10-unit gaps: 1 star gives x=615; 2 stars
			// give 585 and 645; 3 stars give 555, 615 and 675, spanning 555 to 725. More than 3
			// stars keeps x=0.
			if (starNum == 1){
				x = 640.0f - (size / 2);
			}else if (starNum == 2){
				x = 640.0f - size - (buffer / 2);
			}else if (starNum == 3){
				x = 640.0f - size - (size / 2) - buffer;
			}

			for (int i = 0; i < starNum; i++){
				starFlag.setBounds(x + (i * size) + (buffer * i), y, size, size);
				starFlag.draw(batch);
			}
		}
		batch.end();
    }

}
