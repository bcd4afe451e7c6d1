/*
 * Draws a striped line with a ShapeRenderer in camera space. drawLine picks a starting colour from
 * the alpha of the leader-line colour. It then draws overlapping filled lines from the second
 * point toward the first, each 2 pixels shorter than the one before. Each shorter line covers the
 * start of the previous one, which leaves 2-pixel stripes in a light grey, black, black cycle.
 */
package com.brarorio.pixelsoldiers.renderers.LeaderLine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.state.game.GameState;

class LeaderLineRenderer {

	private Vector2 point;
	private GameState gameState;
	private ShapeRenderer shapeRenderer;

	LeaderLineRenderer(GameState gameState) {
		this.gameState = gameState;
		this.shapeRenderer = new ShapeRenderer();
		this.point = new Vector2();
	}

	private static final float SEGMENT_LINE_WIDTH = 1;
	private static final float SEGMENT_LINE_LENGTH = 2;
	private int colorSegmentOption = 0;

	void drawLine(float x1, float y1, float x2, float y2) {
		float distance = Vector2.dst(x1, y1, x2, y2);
		shapeRenderer.setProjectionMatrix(gameState.gameStateRender.getCam().combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// Alpha below 0.33 starts the cycle at light grey, below 0.66 at the first black, and
		// otherwise at the second black, so the stripe pattern shifts as the alpha changes.
		float A = gameState.gameWorld.colour.leaderLine.getAlpha();
		if (A<0.33f) {
			colorSegmentOption = 0;
		} else if (A<0.66f) {
			colorSegmentOption = 1;
		} else {
			colorSegmentOption = 2;
		}

		// A distance of 5 draws lengths 5, 3 and 1; a distance of 0 draws nothing.
		for (float lineDrawn = distance; lineDrawn>0; lineDrawn-=SEGMENT_LINE_LENGTH) {
			drawLineSegment(x2, y2, x1, y1, lineDrawn);
		}
		shapeRenderer.end();
	}

	private Color getColorSegment() {
		switch(colorSegmentOption) {
			case 0: colorSegmentOption++; return Color.LIGHT_GRAY;
			case 1: colorSegmentOption++; return Color.BLACK;
			case 2: colorSegmentOption=0; return Color.BLACK;
			default: return Color.WHITE;
		}
	}

	private void drawLineSegment(float x1, float y1, float x2, float y2, float lineDrawnSoFar) {
		Color colorSegment = getColorSegment();
		shapeRenderer.setColor(colorSegment);
		// The shared point vector is overwritten on every segment rather than allocated anew.
		point = getPointAlongLine(x1, y1, x2, y2, lineDrawnSoFar);
		shapeRenderer.rectLine(x1, y1, point.x, point.y, SEGMENT_LINE_WIDTH);
	}

	private Vector2 getPointAlongLine(float x1, float y1, float x2, float y2, double length){
		//calculate direction vector between end points
		float vx = x2 - x1;
		float vy = y2 - y1;

		//scale direction vector by required length
        double norm = Math.sqrt((vx*vx) + (vy*vy));
        // factor is the fraction of the full length, so a length of 3 on a 6-pixel line gives the
        // midpoint.
        double factor = length / norm;

        //determine x and y lengths of point along the line
        point.x = (float)(x1 * (1 - factor) + x2 * factor);
        point.y = (float)(y1 * (1 - factor) + y2 * factor);

        return point;
	}
}
