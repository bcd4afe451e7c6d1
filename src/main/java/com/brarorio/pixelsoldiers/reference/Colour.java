/*
 * Holds three fixed faction colours, two alpha constants and a set of alpha values that `update()`
 * moves one step per call. Each value climbs to an upper bound, is clamped there, turns around,
 * falls to a lower bound and turns around again. The flag alpha also pauses at each end. After
 * each step, three on/off flags are derived from thresholds on these values for flashing effects.
 * There is no time delta, so the speed follows how often `update()` is called.
 */
package com.brarorio.pixelsoldiers.reference;

import com.badlogic.gdx.graphics.Color;

public class Colour {

    /**
     * RGBA colours with full opacity.
     */
    public static final Color COLOR_BLUE_UNION = new Color(0.5f, 0.55f, 0.8f, 1f);
    public static final Color COLOR_GREY_CONFED = new Color(0.55f, 0.55f, 0.55f, 1f);
    public static final Color COLOR_RED_BRITISH = new Color(0.8f, 0.55f, 0.5f, 1f);

    public static final float TargetsTilesExtraAlpha = 0.3f;
    public static final float PARCHMENT_SHADOW_ALPHA = 0.5f;

    public boolean disorderAlpha = false;
    public boolean selectedAlpha = false;
    public boolean vicLocNotVisibleAlpha = true;

    /**
     * Starts at 0, then oscillates between 0.4 and 1 in steps of 0.08. For example, 0.96 + 0.08 =
     * 1.04 is clamped to 1 and the direction flips.
     */
    public float alphas = 0f;
    float alphaRate = 0.08f;
    float lowestAlpha = 0.4f;
    boolean alphaRising = true;

    float alphaMoveTilesRate = 0.02f;
    float lowestAlphaMoveTiles = 0.25f;
    float highestAlphaMoveTiles = 0.58f;
    /**
     * Field initialisers run in declaration order, so this must stay below `lowestAlphaMoveTiles`.
     * It then moves between 0.25 and 0.58 in steps of 0.02.
     */
    public float alphaMoveTiles = lowestAlphaMoveTiles;
    boolean alphaMoveTilesRising = true;

    /**
     * Uses the same bounds as `alphas` (`lowestAlpha` and 1) at half its rate.
     */
    float alphaSlow = 0f;
    boolean alphaSlowRising = true;
    float alphaSlowRate = 0.04f;
    /**
     * Moves between 0.3 and 0.8 in steps of 0.02.
     */
    public float alphaReallySlow = 0.5f;
    boolean alphaReallySlowRising = true;
    float alphaReallySlowRate = 0.02f;
    float lowestReallySlowAlpha = 0.3f;
    float highestReallySlowAlpha = 0.8f;

    public float alphaFlag = 0.5f;
    boolean alphaFlagRising = true;
    float alphaFlagRate = 0.2f;
    float highestAlphaFlag = 0.8f;
    /**
     * The counter must reach 12 before each flag step, and it is reset only at either end. So the
     * flag holds for 11 calls at 0.8 or 0 and moves on the 12th.
     */
    final int alphaFlagFullTimeMax = 12; // bigger number means keep at full for longer
    int alphaFlagFullTimeCurr = 0;
    
    
    public Colour() {
        
    }
    
    public void update() {
        
        
        if (alphaRising) {
            alphas += alphaRate;
            if (alphas >= 1) {
                alphas = 1f;
                alphaRising = false;
            }
        }
        else {
            alphas -= alphaRate;
            if (alphas <= lowestAlpha) {
                alphas = lowestAlpha;
                alphaRising = true;
            }
        }

        if (alphaMoveTilesRising) {
            alphaMoveTiles += alphaMoveTilesRate;
            if (alphaMoveTiles >= highestAlphaMoveTiles) {
                alphaMoveTiles = highestAlphaMoveTiles;
                alphaMoveTilesRising = false;
            }
        }
        else {
            alphaMoveTiles -= alphaMoveTilesRate;
            if (alphaMoveTiles <= lowestAlphaMoveTiles) {
                alphaMoveTiles = lowestAlphaMoveTiles;
                alphaMoveTilesRising = true;
            }
        }

        if (alphaSlowRising) {
            alphaSlow += alphaSlowRate;
            if (alphaSlow >= 1) {
                alphaSlow = 1f;
                alphaSlowRising = false;
            }
        }
        else {
            alphaSlow -= alphaSlowRate;
            if (alphaSlow <= lowestAlpha) {
                alphaSlow = lowestAlpha;
                alphaSlowRising = true;
            }
        }

        if (alphaReallySlowRising) {
            alphaReallySlow += alphaReallySlowRate;
            if (alphaReallySlow >= highestReallySlowAlpha) {
                alphaReallySlow = highestReallySlowAlpha;
                alphaReallySlowRising = false;
            }
        }
        else {
            alphaReallySlow -= alphaReallySlowRate;
            if (alphaReallySlow <= lowestReallySlowAlpha) {
                alphaReallySlow = lowestReallySlowAlpha;
                alphaReallySlowRising = true;
            }
        }

        alphaFlagFullTimeCurr++;
        if (alphaFlagFullTimeCurr >= alphaFlagFullTimeMax) {
            if (alphaFlagRising) {
                alphaFlag += alphaFlagRate;
                if (alphaFlag >= highestAlphaFlag) {
                    alphaFlag = highestAlphaFlag;
                    alphaFlagRising = false;
                    alphaFlagFullTimeCurr = 0;
                }
            }
            else {
                alphaFlag -= alphaFlagRate;
                // The flag alpha's lower bound is 0, not `lowestAlpha`. At a rate of 0.2, it takes
                // four steps to fall from 0.8 to 0.
                if (alphaFlag <= 0) {
                    alphaFlag = 0f;
                    alphaFlagRising = true;
                    alphaFlagFullTimeCurr = 0;
                }
            }
        }
        
        
        // On/off flashing flags derived from the alpha cycles
        
        if (alphas > 0.7f) {
            disorderAlpha = true;
        }
        else {
            disorderAlpha = false;
        }
        
        // Uses an inclusive threshold of 0.5 within the 0.3–0.8 range.
        if (alphaReallySlow >= 0.5f) {
            vicLocNotVisibleAlpha = true;
        } else {
            vicLocNotVisibleAlpha = false;
        }
        
        if (alphaSlow > 0.7f) {
            selectedAlpha = true;
        } else {
            selectedAlpha = false;
        }
    }

    /**
     * Sets 0.7 and rising. The check is strictly greater than 0.7, so `selectedAlpha` becomes true
     * on the next `update()`, at 0.74.
     */
    public void alphaSlowReset() {
        alphaSlow = 0.7f;
        alphaSlowRising = true;
    }
}
