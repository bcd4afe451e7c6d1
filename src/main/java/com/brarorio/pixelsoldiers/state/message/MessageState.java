/*
 * Game state that shows a MsgBox as a dimmed overlay with a scene2d dialog on top. A caller passes
 * the box to setMsgBox, which clears the stage and has the box add its actors to it. enter then
 * routes input to the stage first and to the desktop key handler second, and sets up the 1280x720
 * HUD camera used for the overlay. Each frame execute takes the input processor back for this
 * state, and render draws the dark layer before the stage so the dialog sits above it. Button
 * clicks are reported from MsgBox to the StateManager, not handled here.
 */
package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class MessageState implements StateInterface {

    /**
     * The box currently on show, set only through setMsgBox; MsgBox reads stateManager directly
     * when a button is pressed.
     */
    MsgBox msgBox;
    StateManager stateManager;
    private SpriteBatch spriteBatch;
    private InputMultiplexer inputMultiplexer;
    private Camera hudcam;
    private Stage stage; // scene2D.ui

    public MessageState(StateManager stateManager){
        this.stateManager = stateManager;

        spriteBatch = new SpriteBatch();
        inputMultiplexer = new InputMultiplexer();
        hudcam = new OrthographicCamera();
        // init stage:
        stage = new Stage(new StretchViewport(1280.0F, 720.0F));
    }

    /**
     * setMsgBox()
     * @param msgBox the msgBox to display.
     */
    public void setMsgBox(MsgBox msgBox){
        this.msgBox = msgBox;
        // setup the correct buttons etc
        stage.clear();
        // Must come after stage.clear(), or the old dialog's actors would stay on the stage under
        // the new one.
        msgBox.buildMsgBox(this);
    }

    @Override
    public void enter() {
        // The stage is added before the desktop handler, so scene2d widgets such as the buttons
        // and text field see each event first.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(new MessageBoxDesktopInput(this));
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        // Centring at (640,360) puts the camera's bottom-left corner at (0,0), which matches the
        // bounds of the overlay drawn in renderDarkBackGround.
        hudcam = new OrthographicCamera(1280,720);
        hudcam.position.set(640,360,0);
        hudcam.update();


    }

    @Override
    public void exit() {

        // android auto keyboard solution:
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    @Override
    public void execute(double delta) {
        // make sure this state has the inputProcessors
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(double delta, double alpha) {
        spriteBatch.setProjectionMatrix(hudcam.combined);
        spriteBatch.begin();
        // instead of drawing a background we will just turn everything mostly black in renderDarkBackground():
        renderDarkBackGround();
        spriteBatch.end();
        stage.act();
        stage.draw();
    }

    private void renderDarkBackGround() {
        // render white pixel mostly transparent black:
        Sprite whitePixel = Assets.whitePixel;
        whitePixel.setColor(Color.BLACK);
        // setColor(Color.BLACK) also sets alpha to 1, so the alpha has to be set after it.
        whitePixel.setAlpha(0.75f); // 75% black
        // The sprite is the static one shared through Assets, so its colour, alpha and bounds are
        // all set again on each draw.
        whitePixel.setBounds(0,0, 1280.0F, 720.0F);
        whitePixel.draw(spriteBatch);

    }

    @Override
    public void resumeFromMessageBox(int result, int messageInfoInt) {
        // resume input listeners.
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
        if (stage != null) {
            // The true argument re-centres the stage camera so the 1280x720 layout stays in view
            // after a resize.
            stage.getViewport().update(width, height, true);
        }
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public void dispose() {
    }

    @Override
    public String getStateName() {
        return "MessageState";
    }
}
