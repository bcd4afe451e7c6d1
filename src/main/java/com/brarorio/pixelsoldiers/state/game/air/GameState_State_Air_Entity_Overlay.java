/*
 * Tinted rectangle actor for an area of the air screen, drawn by stretching a white pixel over its
 * bounds. It is blue by default and recoloured through setOverlayColor. While an attack is in
 * progress it is dark gray at 0.9 alpha; otherwise it uses its colour with the game's move-tile
 * alpha. Once marked as belonging to a destroyed unit, it stays hidden whatever setVisible is
 * asked.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

public class GameState_State_Air_Entity_Overlay extends Actor {

	public static final Color ATTACK_COLOR = Color.RED;
	public static final Color ATTACK_IN_PROGRESS_COLOR = Color.DARK_GRAY;

	private GameState_State_Air gameState_state_air;

	Color color;
	AnimateSprite animateSprite;
	boolean isAttachedUnitDestroyed = false;
	
	GameState_State_Air_Entity_Overlay(GameState_State_Air gameState_state_air, String name, int x, int y, int width, int height) {
		this.gameState_state_air = gameState_state_air;
		setName(name);
		setBounds(x, y, width, height);
		animateSprite = Assets.possibleMove;
		color = Color.BLUE;
	}
	
	void setAttachedUnitDestroyed(boolean destroyed) {
		this.isAttachedUnitDestroyed = destroyed;
	}
	
	void setAnimateSprite(AnimateSprite animateSprite) {
		this.animateSprite = animateSprite;
	}
	
	void setOverlayColor(Color color) {
		this.color = color;
	}
	
	@Override
	protected void positionChanged() {
		super.positionChanged();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		//draw as simple sprite over the tile
		Sprite s = Assets.whitePixel;

		// The attack-in-progress colour overrides every overlay's own colour for as long as the
		// attack lasts.
		if(gameState_state_air.gameState.gameWorld.attackLogic.isAttackInProgress()) {
			s.setColor(ATTACK_IN_PROGRESS_COLOR);
			s.setAlpha(0.9f);
		} else {
			s.setColor(color);
			s.setAlpha(gameState_state_air.gameState.gameWorld.colour.alphaMoveTiles.getAlpha());
		}

		s.setBounds(getX(), getY(), getWidth(), getHeight());
		s.draw(batch);
		// The white pixel is a shared asset, so the tint is reset to keep it from leaking into
		// other draws that use it.
		s.setColor(Color.WHITE);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	
	@Override
	public void setVisible(boolean visible) {
		// Marking the unit destroyed does not hide the overlay by itself; it is hidden on the next
		// setVisible call, even setVisible(true).
		if (this.isAttachedUnitDestroyed) {
			super.setVisible(false);
		} else {
			super.setVisible(visible);
		}
	}

}
