/*
 * Blends an entity's previous and current positions by a factor kept in static state, which
 * setInterpolation updates and every getInterpolatedPosition call reads.
 */
package com.brarorio.pixelsoldiers.renderers;

public class Interpolator {


	public static float getInterpolatedPosition(float lastPosition, float currentPosition) {
		if (USE_INTERPOLATION_IN_GAME && (isMessageBoxActive == false)) {
          // With factor 0.25, last 10 and current 20 give 0.75*10 + 0.25*20 = 12.5.
          return (float) (((1.0 - interpolation) * lastPosition) + (interpolation * currentPosition));
		} else {		// don't interpolate, give current position back
			return currentPosition;
		}
    }

	private static final boolean USE_INTERPOLATION_IN_GAME = true;
	private static double interpolation;
	private static boolean isMessageBoxActive;

	public static void setInterpolation(double interpolationValue, boolean isMessageBoxActive) {
		Interpolator.isMessageBoxActive = isMessageBoxActive;
		// Clamping to 0..1 keeps the result between the two positions.
		if (interpolationValue < 0.0) {
			interpolationValue = 0.0;
		}
		if (interpolationValue > 1.0) {
			interpolationValue = 1.0;
		}
		interpolation = interpolationValue;
	}

}
