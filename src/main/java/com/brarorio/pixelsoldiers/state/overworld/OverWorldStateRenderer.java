/*
 * Clears the whole color buffer to cyan on each render call; the overworld state draws its stage
 * afterwards, so this serves as the background.
 */
package com.brarorio.pixelsoldiers.state.overworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class OverWorldStateRenderer {
	OverWorldState overWorldState;
	
	OverWorldStateRenderer(OverWorldState overWorldState) {
		this.overWorldState = overWorldState;		
	}
	
	public void render() {
		Gdx.gl.glClearColor(0, 1, 1, 1); // cyan
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
}
