/*
 * Animates an alpha value back and forth between minAlpha and maxAlpha by alphaRate per update,
 * optionally pausing at each end for a number of updates. With reset-to-zero set, reaching the
 * maximum drops alpha to 0 and it rises again instead of falling. The setters are meant for setup
 * before the first update; setMinAlpha also sets the current alpha.
 */
package com.brarorio.pixelsoldiers.reference.colour;

public class AlphaChanger {

    private float alpha = 0;
    private boolean isIncreasingAlpha = true;
    private boolean isResetAlphaToZeroWhenHitMaxIncrease = false;

    private float alphaRate = 0.04f;
    private float minAlpha = 0;
    private float maxAlpha = 1;

    /**
     * how long to hold the min/max alpha value before reversing direction
     * think of it in terms of update loops, if this = 5 then hold min/max alpha for 5 loops
     */
    private float timeToHoldMaxOrMinAlpha = 0;
    /**
     * Counts updates since alpha last hit an end; it also climbs during movement, so only the
     * pause after a reset to 0 matters.
     */
    private float timeCurrHoldMaxOrMinAlpha = 0;

    void setTimeToHoldMaxOrMinAlpha(float timeToHoldMaxOrMinAlpha) {
        this.timeToHoldMaxOrMinAlpha = timeToHoldMaxOrMinAlpha;
    }

    void setSpeed(float rate) {
        this.alphaRate = rate;
    }

    void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
        // Makes the minimum the starting value, so the changer begins at the bottom and rises.
        this.alpha = minAlpha;
    }

    void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    /**
     * Does not clear the hold counter, so any remaining pause still applies.
     */
    void reset() {
        this.alpha = this.minAlpha;
        this.isIncreasingAlpha = true;
    }

    void update() {
        this.timeCurrHoldMaxOrMinAlpha ++;
        // With a hold of 12, after hitting an end alpha stays put for 11 updates and moves on the
        // 12th; the default hold of 0 moves every update.
        if (this.timeCurrHoldMaxOrMinAlpha >= this.timeToHoldMaxOrMinAlpha) {

            if (isIncreasingAlpha) {
                increasingAlphaUpdate();
            }
            else {
                decreasingAlphaUpdate();
            }
        }

    }

    private void decreasingAlphaUpdate() {
        alpha -= alphaRate;
        // Clamped to minAlpha so overshoot does not build up over cycles.
        if (alpha <= minAlpha) {
            alpha = minAlpha;
            isIncreasingAlpha = true;
            this.timeCurrHoldMaxOrMinAlpha = 0;
        }
    }

    private void increasingAlphaUpdate() {
        alpha += alphaRate;

        if (alpha >= maxAlpha) {
            if (isResetAlphaToZeroWhenHitMaxIncrease) {
                // Jumps to 0, not minAlpha, and keeps rising: a sawtooth rather than a ramp up and
                // down.
                alpha = 0;
                this.isIncreasingAlpha = true;
                this.timeCurrHoldMaxOrMinAlpha = 0;
            }
            else {
                // Clamped so a step past the maximum, such as 0.96 + 0.04 landing above 1, reads
                // as exactly maxAlpha.
                alpha = maxAlpha;
                isIncreasingAlpha = false;
                this.timeCurrHoldMaxOrMinAlpha = 0;
            }
        }
    }

    public float getAlpha () {
        return this.alpha;
    }

    void setResetAlphaToZeroWhenHitMaxIncrease() {
        this.isResetAlphaToZeroWhenHitMaxIncrease = true;
    }
}
