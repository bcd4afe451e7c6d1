/*
 * One particle of a firework burst. activate gives it full alpha and a random velocity, and each
 * update moves it and, after its first updates, fades its alpha toward zero.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

//has position, speed and w/h
//has a 'alpha' var that fades out over time
public class FireWorkPixel {

    Random rand;

    public static final float WIDTH = 5f;
    public static final float HEIGHT = 5f;
    static float nextX = -WIDTH;
    static float nextY = -HEIGHT;
    boolean active;
    float alpha;

    public static final float SPEED_MODIFYER = 2f;
    static final float TOP_SPEED = 8f;
    public static final int NUM_PIXELS_PER_FIREWORK = 80;

    static final float FADE_AFTER_TIME = 15f;
    static final float FADE_SPEED = 0.022f;

    public Vector2 pos;
    Vector2 spd;

    int updates;

    public FireWorkPixel(){

        rand = new Random();
        active = false;
        alpha = 0f;
        pos = new Vector2(-500, -500);
        spd = new Vector2(0,0);

    }

    public void setPosition(Vector2 newPos){
        pos.x = newPos.x;
        pos.y = newPos.y;
    }

    public void activate(){

        alpha = 1f;

        // nextFloat is in [0, 1), so each speed component lies in [-4, 4) per update.
        spd.x = rand.nextFloat() * TOP_SPEED - (TOP_SPEED/2);
        spd.y = rand.nextFloat() * TOP_SPEED - (TOP_SPEED/2);

    }

    public void update(){
        pos.x += spd.x;
        pos.y += spd.y;
        // The counter counts every update since construction, and fading starts once it exceeds
        // 15. At 0.022 per update, full alpha reaches 0 after 46 fading updates, and the clamp
        // keeps it from going negative.
        if (updates > FADE_AFTER_TIME){
            alpha -= FADE_SPEED;
            if (alpha < 0){
                alpha = 0f;
            }
        }
        updates++;
    }

    public float getAlpha(){
        return alpha;
    }

}
