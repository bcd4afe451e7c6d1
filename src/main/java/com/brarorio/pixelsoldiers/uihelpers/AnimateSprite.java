package com.brarorio.pixelsoldiers.uihelpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Works the same as Animation in libGDX but allows use of sprites with different tint colours instead of textureregions
 */

public class AnimateSprite {

    /**
     * Any mode value other than ANIMATION_NONLOOPING is treated as looping.
     */
    public static final int ANIMATION_LOOPING    = 0;
    public static final int ANIMATION_NONLOOPING = 1;

    private final float frameDuration;
    private final Sprite[] keyFrames;

    /**
     * The array is stored as passed, so later changes to it by the caller show up here; an empty
     * array makes every frame lookup throw.
     */
    public AnimateSprite (float frameDuration, Sprite... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /**
     * Given the stateTime of an animation, returns the KeyFrame corresponding to the frame number that should be displayed at
     * that time, using the specified mode (looping or non-looping) to decide which frame in the KeyFrame array is returned,
     * assuming a fixed duration of each KeyFrame.
     */
    public Sprite getKeyFrame (float stateTime, int mode) {
        return keyFrames[getKeyFrameNumber(stateTime, mode)];
    }

    public Sprite getKeyFrame (double stateTime, int mode) {
        return keyFrames[getKeyFrameNumber((float) stateTime, mode)];
    }

    /**
     * Tints every frame, so a frame shared with another animation is recoloured there too.
     */
    public void setColour(Color c){
        for(Sprite sprite : keyFrames){
            sprite.setColor(c);
        }
    }

    public int getNumberFramesAnimated(float stateTime){
        return ((int) (stateTime / frameDuration));
    }

    /**
     * Example: frameDuration 0.1 with 4 frames gives true from stateTime 0.4 on.
     */
    public boolean isBeyondLastFrame(float stateTime){
        return ((int) (stateTime / frameDuration)) >= keyFrames.length;
    }

    /**
     * Example: with frameDuration 0.1 and 4 frames, stateTime 0.55 gives frame 5, which is 3 when
     * non-looping and 1 when looping.
     */
    public int getKeyFrameNumber(float stateTime, int mode){
        int frameNumber = (int)(stateTime / frameDuration);
        if(mode == ANIMATION_NONLOOPING)
            frameNumber = Math.min(keyFrames.length - 1, frameNumber);
        else
            frameNumber = frameNumber % keyFrames.length;

        return frameNumber;
    }

    public Sprite getLastKeyFrame(){
        return keyFrames[(keyFrames.length-1)];
    }

    /**
     * Disposes each frame's texture, so textures shared between frames or with other sprites
     * become unusable.
     */
    public void dispose() {
        for(int i=0; i< keyFrames.length; i++){
            keyFrames[i].getTexture().dispose();
        }

    }

    public Sprite getFirstKeyFrame() {
        return keyFrames[0];
    }
}
