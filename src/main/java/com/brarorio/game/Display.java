/*
 * Turns touch distances measured in screen pixels into physical inches, so zoom and fling gestures
 * feel the same on screens of different density. The pixels-per-inch value is measured lazily on
 * first use and then cached for the life of the process.
 */
package com.brarorio.game;

import com.badlogic.gdx.Gdx;

public class Display {
	private final static float FINGER_DISTANCE_IN_SCREEN_INCHES_TO_CHANGE_ZOOM_LEVELS_BY_1 = 0.35f;
	/**
	 * Sentinel stored in ppiInScreenPixels to mean the screen has not been measured yet.
	 */
	private final static int SCREEN_SIZE_NOT_YET_MEASURED = -1;
	private static double ppiInScreenPixels = SCREEN_SIZE_NOT_YET_MEASURED;


	private static void setScreenSize () {
		float actualWidthInInches = Gdx.graphics.getWidth() / Gdx.graphics.getPpiX();
		float actualHeightInInches = Gdx.graphics.getHeight() / Gdx.graphics.getPpiY();
		double sizeInInches = getDiagonalSize(actualWidthInInches, actualHeightInInches);

		double diagonalSizeInScreenPixels = getDiagonalSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Diagonal pixels over diagonal inches. At 1920×1080 with 400 ppi on both axes, that is
		// 2202.9 / 5.507 ≈ 400; unequal X and Y densities blend into one value.
		ppiInScreenPixels =  diagonalSizeInScreenPixels / sizeInInches;
	}

	private static double getDiagonalSize (float width, float height) {
		double sizeInPixels = Math.sqrt(width*width+height*height);
		return sizeInPixels;
	}

	private static double convertPixelDistanceToInches (float pixelDistance) {
		double distanceInInches = (double) pixelDistance / Display.ppiInScreenPixels;
		return distanceInInches;
	}

	public static double convertZoomDistance (float pixelDistance) {
		if (ppiInScreenPixels == SCREEN_SIZE_NOT_YET_MEASURED) {
			Display.setScreenSize();
		}
		// Each 0.35 inch of finger travel is one zoom level: 280 px at 400 ppi is 0.7 in, or 2.0
		// levels.
		return Display.convertPixelDistanceToInches(pixelDistance) / FINGER_DISTANCE_IN_SCREEN_INCHES_TO_CHANGE_ZOOM_LEVELS_BY_1;
	}

	public static double convertFlingVelocity (float pixelDistance) {
		if (ppiInScreenPixels == SCREEN_SIZE_NOT_YET_MEASURED) {
			Display.setScreenSize();
		}
		return Display.convertPixelDistanceToInches(pixelDistance) * 1;
	}
}
