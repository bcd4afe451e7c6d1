/*
 * Holds the x position of the marching soldiers drawn behind the menu. update moves them by SPEED
 * each tick and keeps the previous position, then resets both once the renderer reports its last
 * marching sprite beyond x 1280. getSoldiersXInterpolated blends the previous and current
 * positions using the menu state's interpolation factor, except while a message box is open.
 */
package com.brarorio.pixelsoldiers.state.menu;

public class MenuWorld {

	public static final float GROUND_Y = 100f;
	
	public static final int CAVALRY_TO_DRAW = 5;
	public static final float SPEED = 1f;
	
	public static final int SOLDIERS_TO_DRAW = 10;
	public static final float SOLDIERS_X_START = -60f;
	
	public static final float SOLDIER_SIZE_MULTIPLIER = 5;
	
	private float soldiersX = SOLDIERS_X_START;
	private float soldiersXlast = SOLDIERS_X_START;
	
	MenuState menuState;
	
	MenuWorld(MenuState menuState) {
		this.menuState = menuState;
	}
	
	
	public void update(double dt){
		//region soldiers
		soldiersXlast = soldiersX;
		// Moves a fixed 1 unit per call; dt is not used.
		soldiersX += SPEED;
		
		// Both values are reset so that interpolation does not blend between the far-right
		// position and the restart at -60.
		if(menuState.menuStateRender.getLastRenderedMarchingSpriteX() > 1280){
			soldiersX = SOLDIERS_X_START;
			soldiersXlast = SOLDIERS_X_START;
		}
	}

	float getSoldiersXInterpolated() {
		return interpolate(soldiersXlast, soldiersX);
	}

	
	private float interpolate(float start, float end){
		if(menuState.stateManager.isMessageBoxActive() == false){
			// Linear blend: last 10, current 11 and curInterpolation 0.25 give 10.25.
			return (float) ((start * (1.0 - menuState.curInterpolation)) + end * menuState.curInterpolation);
		} else {
			// While a message box is active, the current position is returned without blending.
			return end;
		}
	}
}
