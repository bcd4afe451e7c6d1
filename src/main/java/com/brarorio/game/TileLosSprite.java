/*
 * Draws one dark grey 32-pixel overlay per map tile for line of sight, using the sprite's alpha as
 * the darkness level. paint chooses the alpha from the selection state, with unit selection taking
 * priority over tile selection, and isVisibleToAll reads it back.
 */
package com.brarorio.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class TileLosSprite {

	private Sprite sprite;
	
	/**
	 * Despite the names, these values are alpha levels of the dark overlay: 0 leaves the tile
	 * clear and higher values darken it.
	 */
	public static final float GREY_NONE = 0f;
	public static final float GREY_LIGHT = 0.7f;
	public static final float GREY_DARK = 0.85f;
	
	public TileLosSprite(Sprite sprite, Vector2 pos) {
		this.sprite = sprite;
		this.sprite.setColor(Color.DARK_GRAY);
		this.sprite.setSize(32f, 32f);
		// Tile coordinates are scaled by the tile size, e.g. tile (3, 2) is drawn at (96, 64).
		this.sprite.setPosition(pos.x * 32f, pos.y * 32f);
	}

	public void reset(){
		sprite.setAlpha(GREY_NONE);
	}

	public void paint(boolean inSight, boolean hasVisibility, boolean unitSelected, boolean tileSelected) {
		if (unitSelected){
			paintUnitSelected(inSight, hasVisibility);
		} else if (tileSelected){
			paintTileSelected(hasVisibility);
		} else {
			paintNothingSelected(inSight);
		}
	}
	
	private void paintTileSelected(boolean hasVisibility){
		if (hasVisibility){
			paintTile(GREY_NONE);
		} else {
			paintTile(GREY_LIGHT);
		}
	}
	
	private void paintUnitSelected(boolean inSight, boolean hasVisibility){
		if (hasVisibility){
			paintTile(GREY_NONE);
		} else {
			if (inSight){
				paintTile(GREY_LIGHT);
			} else {
				paintTile(GREY_DARK);
			}
		}
	}
	
	private void paintNothingSelected(boolean inSight){
		if (inSight){
			paintTile(GREY_NONE);
		} else {
			paintTile(GREY_DARK);
		}
	}

	private void paintTile(float greyScale){
		sprite.setAlpha(greyScale);
	}
	
	public Sprite getSprite() {
		return this.sprite;
	}

	/**
	 * True only when the alpha is exactly 0, which reset and any clear paint produce.
	 */
	public boolean isVisibleToAll() {
		return sprite.getColor().a == GREY_NONE;
	}

}
