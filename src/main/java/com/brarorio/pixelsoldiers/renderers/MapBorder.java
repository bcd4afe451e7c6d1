/*
 * Draws two dark grey, mostly opaque bars, each 2 pixels thick, along the bottom and top edges of
 * the map using the caller's batch. The map's pixel size is the tile size times the map's tile
 * count, recomputed on each render. Both bars extend one border width past the left and right
 * edges.
 */
package com.brarorio.pixelsoldiers.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;

public class MapBorder {

	private GameState gameState;
	private Batch batch;
	private float mapPixelWidth;
	private float mapPixelHeight;

	public MapBorder(GameState gameState) {
		this.gameState = gameState;
	}


	public void render (Batch batch) {
		this.batch = batch;
		batch.begin();
		GameStateRender gameStateRender = gameState.gameStateRender;
		mapPixelWidth = gameStateRender.getTilePixelWidth() * gameState.gameWorld.tileHelper.getMapWidth();
		mapPixelHeight = gameStateRender.getTilePixelHeight() * gameState.gameWorld.tileHelper.getMapHeight();
		Sprite whitePixelSprite = Assets.whitePixel;
		// This colour and alpha are set on the shared Assets.whitePixel sprite and stay on it
		// after render returns.
		whitePixelSprite.setColor(Color.DARK_GRAY);
		whitePixelSprite.setAlpha(0.85f);
		drawBorderBottom(whitePixelSprite);
		drawBorderTop(whitePixelSprite);
		batch.end();
	}

	private void drawBorderBottom(Sprite whitePixelSprite) {
		// With 16-pixel tiles and a 10-tile map, the bar is 160 + 4 = 164 pixels wide and starts
		// at x = -2.
		float width = mapPixelWidth + (getBorderSize() * 2);
		float height = getBorderSize();
		float x = -getBorderSize();
		float y = -getBorderSize();
		whitePixelSprite.setBounds(x, y, width, height);
		whitePixelSprite.draw(batch);
	}

	private void drawBorderTop(Sprite whitePixelSprite) {
		float width = mapPixelWidth + (getBorderSize() * 2);
		float height = getBorderSize();
		float x = -getBorderSize();
		// The top bar starts exactly at the map's upper edge, while the bottom bar sits entirely
		// below y = 0.
		float y = mapPixelHeight;
		whitePixelSprite.setBounds(x, y, width, height);
		whitePixelSprite.draw(batch);
	}

	private float getBorderSize() {
		final float MAP_BORDER_SIZE = 2;
		return MAP_BORDER_SIZE;
	}

}
