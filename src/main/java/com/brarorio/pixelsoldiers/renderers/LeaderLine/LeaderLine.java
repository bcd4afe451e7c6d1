/*
 * Finds the two end points of the line joining the selected unit to its selected leader, in map
 * pixels, and passes them to LeaderLineRenderer. The line is drawn only when a unit is selected
 * and the leader collection reports a unit with a selected leader. The unit end is the centre of
 * the unit's tile. The leader end is the leader sprite position, shifted by half the current
 * animation frame's size when that unit has a first soldier sprite.
 */
package com.brarorio.pixelsoldiers.renderers.LeaderLine;

import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class LeaderLine {

	private GameState gameState;
	private LeaderLineRenderer leaderLineRenderer;

	public LeaderLine(GameState gameState) {
		this.gameState = gameState;
		this.leaderLineRenderer = new LeaderLineRenderer(this.gameState);
	}

	private boolean isShouldDraw() {
		boolean isLeaderSelected = (gameState.gameWorld.level.getLeaderCollection().getUnitWithSelectedLeader() != null);
		return (gameState.gameWorld.unitSelectionLogic.isAnyUnitSelected() && isLeaderSelected);
	}

	public void drawLineFromSelectedLeaderToSelectedUnit() {
		if (isShouldDraw()) {
			float unit1X = getSelectedUnitX();
			float unit1Y = getSelectedUnitY();
			float unit2X = getSelectedLeaderSpriteX();
			float unit2Y = getSelectedLeaderSpriteY();

			// The selected unit is passed as the first point and the leader as the second, and the
			// renderer starts its dashes from the second point.
			leaderLineRenderer.drawLine(unit1X, unit1Y, unit2X, unit2Y);
		}
	}

	private float getSelectedUnitX() {
		Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
		float half = gameState.gameStateRender.getTilePixelWidth()/2;
		// Tile position 3 with 16-pixel tiles gives 3*16 + 8 = 56, the horizontal centre of that
		// tile.
		float unitX = selectedUnit.getPosition().x*gameState.gameStateRender.getTilePixelWidth() + half;
		return unitX;
	}

	private float getSelectedUnitY() {
		Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
		float half = gameState.gameStateRender.getTilePixelHeight()/2;
		float unitY = selectedUnit.getPosition().y*gameState.gameStateRender.getTilePixelHeight() + half;
		return unitY;
	}

	private float getSelectedLeaderSpriteX() {
		float leaderX = gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeaderSpritePositionX();
		Unit unit = gameState.gameWorld.level.getLeaderCollection().getUnitWithSelectedLeader();
		// When the unit has no first soldier sprite, the raw sprite position is used with no
		// shift.
		float leaderSpriteWidth = isShouldDrawLeaderSpriteForThisUnit(unit)? getLeaderSpriteWidth()/2 : 0;
		return leaderX + leaderSpriteWidth;
	}

	public boolean isShouldDrawLeaderSpriteForThisUnit(Unit unit) {
		boolean isDrawLeaderSprite = (unit.sprites.getUnitSoldierSprite(0)==null)? false:true;
		return isDrawLeaderSprite;
	}

	private float getSelectedLeaderSpriteY() {
		float leaderY = gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeaderSpritePositionY();
		Unit unit = gameState.gameWorld.level.getLeaderCollection().getUnitWithSelectedLeader();
		float leaderSpriteHeight = isShouldDrawLeaderSpriteForThisUnit(unit)? getLeaderSpriteHeight()/2 : 0;
		return leaderY + leaderSpriteHeight;
	}

	private float getLeaderSpriteWidth() {
		Leader selectedLeader = gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeader();
		// The frame comes from the leader's country index and the game state time, so the width
		// follows the animation frame that is currently showing.
		return Assets.leaderSprite[selectedLeader.getCountry()].getKeyFrame(gameState.getStateTime(), 0).getRegionWidth();
	}

	private float getLeaderSpriteHeight() {
		Leader selectedLeader = gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeader();
		return Assets.leaderSprite[selectedLeader.getCountry()].getKeyFrame(gameState.getStateTime(), 0).getRegionHeight();
	}
}
