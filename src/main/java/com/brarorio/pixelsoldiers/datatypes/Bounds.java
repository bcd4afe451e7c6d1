package com.brarorio.pixelsoldiers.datatypes;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A rectangle worked out once and then given to each sprite that is drawn over the same area.
 */
public class Bounds {

	public float x;
	public float y;
	public float width;
	public float height;

	public void setBounds(float x, float y, float width, float height){
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Copies the current values, so a later setBounds does not move a sprite already given them.
	 */
	public void setSpriteBounds(Sprite sprite){
		sprite.setBounds(x, y, width, height);
	}
}
