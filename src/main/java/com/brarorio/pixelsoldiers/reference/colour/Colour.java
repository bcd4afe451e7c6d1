/*
 * Holds shared colour constants and a set of pulsing alpha values used for highlights, blinking
 * and flags. The constructor sets up each AlphaChanger with its speed and range and registers it
 * in one collection; each update call advances every changer one step and then refreshes two
 * on/off flags from their alpha values. The flags are only valid after update has run.
 */
package com.brarorio.pixelsoldiers.reference.colour;

import com.badlogic.gdx.graphics.Color;

public class Colour {

    /**
     * Fixed alpha for parchment shadows, separate from the animated values.
     */
    public static final float PARCHMENT_SHADOW_ALPHA = 0.5f;

    //## Colour constants
    public static final Color COLOR_BLUE_UNION = new Color(0.5f, 0.55f, 0.8f, 1.0f);
    /**
     * Colours are given as red, green, blue and alpha from 0 to 1.
     */
    public static final Color COLOR_GREY_CONFED = new Color(0.55f, 0.55f, 0.55f, 1.0f);
    public static final Color COLOR_RED_BRITISH = new Color(0.8f, 0.55f, 0.5f, 1.0f);

    public static final Color COLOR_CASUALTIES = new Color(1.0f, 0.2f, 0.2f, 1.0f); // for hp loss
    public static final Color COLOR_RECOVERED = new Color(.0f, 1.0f, 0.0f, 1.0f);

    /**
     * True while alphaBlinking is below 0.5; at 0.04 per update this gives roughly 25 updates on,
     * then 25 off.
     */
    public boolean isAlphaBlinking = false;
    /**
     * True while flagRaised is below 0.5; its faster rate of 0.15 makes this toggle every few
     * updates.
     */
    public boolean isFlagRaisedForLeader = false;

    /**
     * Every changer below is added here, so one update advances them all together.
     */
    private AlphaChangerCollection alphaChangerCollection;

    public AlphaChanger alphaVictoryLocationNotInSight;
    public AlphaChanger alphaMoveTiles;
    public AlphaChanger alphaAttackTiles;
    public AlphaChanger alphaBlinking;
    public AlphaChanger flagRaised;
    public AlphaChanger alphaFlag;
    public AlphaChanger leaderLine;

    public Colour() {

        this.alphaChangerCollection = new AlphaChangerCollection();

        leaderLine = new AlphaChanger();
        leaderLine.setResetAlphaToZeroWhenHitMaxIncrease(); //this makes alpha reset to 0 after hitting max increase, so getting animation where lines come closer over time, then reset to 0 and look far away again then come close etc
        leaderLine.setMinAlpha(0.0f);
        leaderLine.setMaxAlpha(1.0f);
        leaderLine.setSpeed(0.10f);
        this.alphaChangerCollection.add(leaderLine);

        alphaVictoryLocationNotInSight = new AlphaChanger();
        // Pulses between 0.3 and 0.8, so the highlight never fully disappears.
        alphaVictoryLocationNotInSight.setSpeed(0.02f);
        alphaVictoryLocationNotInSight.setMinAlpha(0.3f);
        alphaVictoryLocationNotInSight.setMaxAlpha(0.8f);
        this.alphaChangerCollection.add(alphaVictoryLocationNotInSight);

        alphaMoveTiles = new AlphaChanger();
        // The move and attack tile pulses share a speed and a width of 0.33, with attack tiles
        // offset 0.2 brighter.
        alphaMoveTiles.setSpeed(0.02f);
        alphaMoveTiles.setMinAlpha(0.25f);
        alphaMoveTiles.setMaxAlpha(0.58f);
        this.alphaChangerCollection.add(alphaMoveTiles);

        alphaAttackTiles = new AlphaChanger();
        alphaAttackTiles.setSpeed(0.02f);
        alphaAttackTiles.setMinAlpha(0.45f);
        alphaAttackTiles.setMaxAlpha(0.78f);
        this.alphaChangerCollection.add(alphaAttackTiles);

        alphaBlinking = new AlphaChanger();
        alphaBlinking.setSpeed(0.04f);
        alphaBlinking.setMinAlpha(0.0f);
        alphaBlinking.setMaxAlpha(1.0f);
        this.alphaChangerCollection.add(alphaBlinking);

        flagRaised = new AlphaChanger();
        flagRaised.setSpeed(0.15f);
        flagRaised.setMinAlpha(0.0f);
        flagRaised.setMaxAlpha(1.0f);
        this.alphaChangerCollection.add(flagRaised);

        this.alphaFlag = new AlphaChanger();
        this.alphaFlag.setSpeed(0.20f);
        this.alphaFlag.setMinAlpha(0.0f);
        this.alphaFlag.setMaxAlpha(0.8f);
        // Pauses for 11 updates at each end before reversing.
        this.alphaFlag.setTimeToHoldMaxOrMinAlpha(12);
        this.alphaChangerCollection.add(this.alphaFlag);
    }

    /**
     * Restarts the given changer at its minimum, heading upward.
     */
    public void resetAlpha(AlphaChanger alphaChanger) {
        alphaChanger.reset();
    }

    public void update() {
        this.alphaChangerCollection.update();
        // The flags are derived after the collection update so they match this step's alpha
        // values.
        isAlphaBlinking = alphaBlinking.getAlpha() < 0.5f;
        isFlagRaisedForLeader = flagRaised.getAlpha() < 0.5f;
    }
}
