/*
 * Runs a black screen transition. execute raises the alpha of a full-screen black rectangle and
 * render draws it. Once a frame at full opacity has been drawn, the state manager is switched to
 * the state given to setFade. Alpha then falls back to zero and stateManager.fadeEnd is called.
 * execute and render cooperate through alphaLastRendered and the phase in state, which render
 * moves from faded-black to fade-in. Every entry point reinstalls this state's own empty
 * InputMultiplexer, so no input handlers are active during the fade.
 */
package com.brarorio.pixelsoldiers.state.fade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

//Class for a black fade transition state,
//it needs 2 states, the new state to change to once the state is faded to black, and the type which is always TYPE_FADE for now

public class FadeState implements StateInterface {
    public static final int TYPE_FADE = 0;
    final static int STATE_FADE_IN = 0;
    final static int STATE_FADE_OUT = 1;
    static final int STATE_FADE_DONE = 2;
    final static int STATE_FADED_BLACK = 3;
    OrthographicCamera cam;
    SpriteBatch spriteBatch;
    InputMultiplexer inputMultiplexer;
    StateInterface newState;
    int type;
    int state;
    float alpha = 0;
    float alphaLast = 0;
    /**
     * Alpha drawn by the latest render. execute tests it for exactly 1 or 0, which works because
     * alpha is clamped to those values.
     */
    float alphaLastRendered = 0;
    double interpolation = 0;
    StateManager stateManager;

    public FadeState(StateManager sm) {
        stateManager = sm;
        spriteBatch = new SpriteBatch();
        // Fixed 1280x720 view centred on its own middle, so world 0,0 is the bottom-left corner
        // and the rectangle drawn in render fills the view at any window size.
        cam = new OrthographicCamera(1280, 720);
        cam.position.set(0.5f * 1280, 0.5f * 720, 0);
        inputMultiplexer = new InputMultiplexer();
    }

    @Override
    public void enter() {
        state = STATE_FADE_OUT;
        alpha = 0;
        alphaLastRendered = alpha;
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Added or subtracted once per execute call and not scaled by deltaTime: 0.09 needs 12 calls
     * to clamp at 1, while the debug fast fade (speed 1) gets there in one.
     */
    public final static float ALPHA_SPEED = 0.09f;

    @Override
    public void execute(double deltaTime) {
        float alphaSpeed;
        if (GameJP.getDebugJP().isFastFade()) {
            alphaSpeed = 1;
        } else {
            alphaSpeed = ALPHA_SPEED;
        }
        alphaLast = alpha;
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        if (state == STATE_FADE_OUT) {
            alpha = alpha + alphaSpeed;
            if (alpha >= 1) {
                alpha = 1;
            }
            // Switching only after render has shown alpha 1 keeps the new state hidden until the
            // screen is fully black.
            if (alphaLastRendered == 1) {
                stateManager.changeState(newState);
                // execute changes nothing in this phase; render turns it into fade-in after
                // drawing full black once more.
                state = STATE_FADED_BLACK;
            }
        } else if (state == STATE_FADE_IN) {
            alpha = alpha - alphaSpeed;
            if (alpha <= 0) {
                alpha = 0;
            }
            // The fade ends only after a fully transparent frame has been drawn.
            if (alphaLastRendered == 0) {
                state = STATE_FADE_DONE;
                stateManager.fadeEnd();
            }
        }
    }

    /**
     * Linear blend by the stored interpolation factor: v1 0.2, v2 0.6 and factor 0.5 give 0.2 +
     * 0.5 * 0.4 = 0.4.
     */
    private float interpolate(float v1, float v2) {
        double value1 = v1;
        double factor = interpolation;
        double value2 = v2;
        value2 -= v1;
        return (float) (value1 + (factor * value2));
    }

    @Override
    public void render(double deltaTime, double interpolationJPtemp) {
        interpolation = interpolationJPtemp;    //store for interpolate
        //Render
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        cam.update();
        spriteBatch.setProjectionMatrix(cam.combined);
        spriteBatch.begin();

        Sprite whitePixel = Assets.whitePixel;
        // Colour, alpha and bounds are set on the shared Assets sprite every frame before it is
        // drawn.
        whitePixel.setColor(Color.BLACK);

        whitePixel.setAlpha(alpha);
        alphaLastRendered = alpha;
        whitePixel.setBounds(0, 0, 1280, 720);
        whitePixel.draw(spriteBatch);

        spriteBatch.end();

        if (state == STATE_FADED_BLACK) {
            state = STATE_FADE_IN;
        }
    }

    /**
     * Records the state that execute passes to stateManager.changeState once the screen is black;
     * type is only stored.
     */
    public void setFade(int feedType, StateInterface nextState) {
        type = feedType;
        newState = nextState;
    }

    @Override
    public void resumeFromMessageBox(int action, int messageID) {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public String getStateName() {
        return "FadeState";
    }
}
