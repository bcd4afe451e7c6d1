/*
 * Hanger actor on the air screen, placed at a fixed offset from the airfield table. It draws the
 * hanger sprite and then an animated crew. Touching it tells the air logic to deselect units. The
 * crew animation depends on whether location 1 still has a free slot.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;

public class GameState_State_Air_Entity_Hanger extends Actor {

	/**
	 * START_X and START_Y are added to the airfield table's position, so an airfield at (40,60)
	 * puts a 225 by 150 hanger at (365,210).
	 */
	public static final float HEIGHT = 150;
	public static final int WIDTH = 225;
	public static final int START_X = 325;
	public static final int START_Y = 150;
	public static final int AIRCRAFT_X = 35;
	public static final int AIRCRAFT_Y = -25;

	private GameState_State_Air gameState_state_air;
	
	GameState_State_Air_Entity_Hanger(GameState_State_Air gameState_state_air, int x, int y) {
		this.gameState_state_air = gameState_state_air;
		setName("hanger");
		setStartPos(x, y);
		setupActions();
	}
	
	private void setStartPos(float x, float y) {
		setBounds(x + START_X, y + START_Y, WIDTH, HEIGHT);
	}
	
	private void setupActions() {
		setTouchable(Touchable.enabled);
		
		this.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Loggy.Log(getName() +" touchDown");
				gameState_state_air.logic.deSelectedUnits();
				// Returning true claims the touch, so later events for this pointer also go to the
				// hanger.
				return true;
			}
		});
	}

	@Override
	protected void positionChanged() {
		super.positionChanged();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// The crew is animated on the game's ship animation clock, cast to float.
		float animTime = (float) gameState_state_air.gameState.animationTimeShip.getAnimationTime();

		Sprite hangerSprite = Assets.hanger;

		hangerSprite.setBounds(getX(), getY(), getWidth(), getHeight());

		hangerSprite.draw(batch);

		//Rest if not all slots full
		if(!gameState_state_air.slots.isAnySlotsAvailableForLocation(1)) {
			drawCrew(Assets.hangerCrew.getKeyFrame(animTime, 0), batch, false);
		} else {
			drawCrew(Assets.hangerCrewRest.getKeyFrame(animTime, 0), batch, true);
		}
	}

	private void drawCrew(Sprite crew, Batch batch, boolean isRest) {
		float x = getX() + AIRCRAFT_X;
		float y = getY() + AIRCRAFT_Y;

		// The crew keeps the size ratio it has to the hanger in the source art; a crew region 45
		// wide against a 225-wide hanger region gives 0.2, so it is drawn 45 wide here.
		float scaleX = crew.getRegionWidth() / (float)Assets.hanger.getRegionWidth();
		float scaleY = crew.getRegionHeight() / (float)Assets.hanger.getRegionHeight();

		float hangerCrewW = WIDTH * scaleX;
		float hangerCrewH = HEIGHT * scaleY;

		float x2 = 0;
		float y2 = 0;

		// Resting crew figures are both drawn 10 above the hanger's bottom, 85 apart. For the
		// working crew, the first figure is shifted left by its own width, and the second is drawn
		// 85 right and about 28.3 higher, flipped.
		if(isRest) {
			y = getY() + 10;
			x2 = x + 85;
			y2 = getY() + 10;
		} else {
			x2 = x + 85;
			y2 = y + (85 / 3f);

			x = x - hangerCrewW;
		}

		crew.setBounds(x, y, hangerCrewW, hangerCrewH);
		crew.draw(batch);

		if(!isRest) {
			crew.setFlip(true, false);
		}

		crew.setBounds(x2, y2, hangerCrewW, hangerCrewH);
		//draw foreground over the plane to give perspective effect
		crew.draw(batch);
		// The crew sprite is a shared asset, so the flip is reset so the next frame's first figure
		// is not drawn mirrored.
		crew.setFlip(false, false);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

}
