/*
 * Groups 80 FireWorkPixel particles into one burst that shares a start point and colour.
 * newPosition places the pixels, setActive restarts them from that point with new random
 * velocities, update moves them, and renderFireWorks draws the visible ones. The active flag
 * becomes true on setActive and false once a render finds any pixel fully faded.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;

import java.util.ArrayList;

public class Firework {

    public static final Color RED = new Color(1,0,0,1f);
    public static final Color PURPLE = new Color(1f,0,1f,1f);
    public static final Color BLUE = new Color(0,0,1f,1f);
    public static final Color YELLOW = new Color(1f,1f,0,1f);
    public static final Color GREEN = new Color(0,1f,0,1f);

    boolean active;
    Vector2 startPos;
    Color color;

    ArrayList<FireWorkPixel> fireWorkPixels;

    public Firework(){
        active = false;
        startPos = new Vector2();
        color = new Color(RED);
        fireWorkPixels = new ArrayList<FireWorkPixel>();
        for (int i = 0; i < FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
            FireWorkPixel fireWorkPixel = new FireWorkPixel();
            fireWorkPixels.add(fireWorkPixel);
        }
    }

    public void newPosition(float x, float y){
        startPos.x = x;
        startPos.y = y;

        for (int i = 0; i < FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
            // setPosition copies the coordinates, so each pixel moves its own vector rather than
            // startPos.
            fireWorkPixels.get(i).setPosition(startPos);
        }

    }

    public void setColor(Color colorParam){
        color = colorParam;
    }

    public void setActive(){
        for (int i = 0; i < FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
            fireWorkPixels.get(i).setPosition(startPos);
            fireWorkPixels.get(i).activate();
        }
        active = true;
    }

    public boolean isActive(){
        return active;
    }

    public void update(){
        for (int i = 0; i < FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
            fireWorkPixels.get(i).update();
        }
    }

    public void renderFireWorks(SpriteBatch spriteBatch){
        // One shared sprite is recoloured and resized for every pixel before each draw.
        Sprite tempPixel = Assets.whitePixel;
        int totalFireWorkPixels = fireWorkPixels.size();
        for (int i = 0; i < totalFireWorkPixels; i++){
            FireWorkPixel fireWorkPixel = fireWorkPixels.get(i);
            float alpha = fireWorkPixel.getAlpha();
            // Example: a freshly built pixel at (100, 200) with speed (3, -1) sits at (160, 180)
            // after 20 updates, with alpha 0.912, since only the last four of those updates fade
            // it.
            if (alpha > 0){
                tempPixel.setColor(color.r, color.g, color.b, fireWorkPixel.getAlpha());
                tempPixel.setBounds(fireWorkPixel.pos.x, fireWorkPixel.pos.y, FireWorkPixel.WIDTH, FireWorkPixel.HEIGHT);
                tempPixel.draw(spriteBatch);
            }
            else{
                active = false;
            }
        }
    }

}
