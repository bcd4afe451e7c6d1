/*
 * Accumulates elapsed time, starting from zero, by adding each delta passed to update.
 */
package com.brarorio.pixelsoldiers.renderers;

public class AnimationTimeKeeper {

    private double animationTime;

    public AnimationTimeKeeper() {
        animationTime = 0;
    }

    public void update(double delta) {
        animationTime += delta;
    }

    public double getAnimationTime() {
        return animationTime;
    }
}
