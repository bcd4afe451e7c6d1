/*
 * Runs the screen shown between campaign levels, where a marching soldier moves along a progress
 * line from the point for the finished level to the point for the next one. enter() builds the
 * input handler, the stage and the renderer, and places the soldier from the level's index within
 * the player's country. execute() advances a timer, starts the march after a short pause and moves
 * the soldier one unit per call. Once the soldier arrives, execute() fades to the end-campaign
 * state or back to the game state. The renderer reads soldiersX, moving and stateTime from this
 * object.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class ProgressState implements StateInterface {
    StateManager stateManager;
    public ProgressStateStage stage;
    ProgressStateInput input;
    ProgressStateRender render;
    InputMultiplexer inputMultiplexer;

    public boolean moving;
    public boolean reachDest;

    /**
     * Only stores the manager; every other field is set up in enter(), so enter() must run before
     * execute(), render() or the resume methods.
     */
    public ProgressState(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public String getStateName() {
        return "ProgressState";
    }

    @Override
    public void enter() {

        input = new ProgressStateInput(this);
        stage = new ProgressStateStage(this);
        render = new ProgressStateRender(this);

        inputMultiplexer = new InputMultiplexer();
        // The stage is added before the gesture detector, so stage actors such as the Done button
        // see input first.
        inputMultiplexer.addProcessor(stage.getStage());
        GestureDetector gd = new GestureDetector(input);
        inputMultiplexer.addProcessor(gd);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        // levelName and level come from the same level object; levelNum is the finished level's
        // index among numberLevels levels.
        String levelName = stateManager.gameState.gameWorld.level.getLevelName();
        Level level = stateManager.gameState.gameWorld.level;
        int numberLevels = level.getNumLevels(Settings.playerCurrentCountry);
        int levelNum = level.getLevelNum(Settings.playerCurrentCountry, levelName);

        // divide up the level according to number of levels and start/end positions
        int levelLength = (int)POINTS_MAX / numberLevels;

        // The line runs from 640 (no progress) to 1040 (640 + 0.004 * 100000). With 5 levels,
        // levelLength is 20000. Level 2 then starts at 640 + 0.004 * 40000 = 800 and heads for
        // 880. A numberLevels of zero throws, because the division is on ints.
        soldiersX = 640 + POINT_X_MULTIPLIER * (levelLength * levelNum);
        soldierDestination = 640 + POINT_X_MULTIPLIER * (levelLength * (levelNum + 1));

        Loggy.Log("level=" + levelNum);

        // Keeps the destination at the end of the line, which is also where the Victory label is
        // centred.
        if (soldierDestination > 1040) {
            soldierDestination = 1040;
        }

        // timeReachedDest starts at 0, but the fade check also needs reachDest, so it cannot fire
        // before the soldier arrives.
        timeReachedDest = 0;
        moving = false;
        reachDest = false;

        stateTime = 0;
    }

    public static final float PIXEL_SIZE_MULTIPLYER = 5;
    public static final float START_MOVING_TIME = 0.5f;
    public static final float START_FADING_AFTER_DESTINATION_TIME = 0.5f;

    float stateTime;
    float animationTime;

    @Override
    public void execute(double delta) {
        stateTime += delta;
        animationTime += delta;

        // Starts the march only once, after half a second. After arrival reachDest stays true, so
        // the march never restarts.
        if (stateTime > START_MOVING_TIME && !reachDest && !moving) {
            moving = true;
            animationTime = 0;
        }

        if (moving) {
            if (soldiersX < soldierDestination) {
                // The step is one unit per execute call and is not scaled by delta, so march speed
                // follows the update rate. From 800 to 880 takes 80 calls.
                soldiersX += 1;
                if (soldiersX >= soldierDestination) {
                    soldiersX = soldierDestination;
                }
            }
            else if (soldiersX > soldierDestination) {
                soldiersX -= 1;
                if (soldiersX <= soldierDestination) {
                    soldiersX = soldierDestination;
                }
            }

            // When the start already equals the destination, the first moving call sets reachDest
            // without any step.
            if (soldiersX == soldierDestination) {
                reachDest = true;
                moving = false;
                timeReachedDest = stateTime;
            }

        }

        // Half a second after arrival, every later call asks for the transition.
        if (stateTime > timeReachedDest + START_FADING_AFTER_DESTINATION_TIME && reachDest) {
            goToNextLevel();
        }

        // for debug
        if (GameJP.getDebugJP().isLevelCheckerActivated()) {
            goToNextLevel();
        }
    }

    /**
     * The last level of the player's country leads to endCampaignState. Any other level returns to
     * gameState, which starts the next level.
     */
    private void goToNextLevel() {
        Level level = stateManager.gameState.gameWorld.level;
        int playerCountry = level.getLevelCountries().getPlayerCountry();

        boolean lastLevel = level.isLastLevel(playerCountry, level.getLevelName());
        if (lastLevel) {
            stateManager.fadeOut(0, stateManager.endCampaignState);
        }
        else {
            stateManager.fadeOut(0, stateManager.gameState);
        }
    }

    float timeReachedDest;

    public static final float POINTS_MAX = 100000;

    public static final float LINE_W = 800.00006f;
    public static final float LINE_H = 3;
    public static final float LINE_X = 239.99997f;
    public static final float LINE_Y = 300;
    public static final float GROUND_Y = LINE_Y;

    public static final float FLAG_W = 45;
    public static final float FLAG_H = 45;

    public static final float POINTS_VICTORY_0 = 30000.002f;
    public static final float POINTS_VICTORY_1 = POINTS_MAX * (4f/5f);
    public static final float POINTS_VICTORY_2 = POINTS_MAX;

    public static final float POINT_X_MULTIPLIER = 0.004f;

    private float soldiersX;
    float soldierDestination;

    /**
     * Package-private accessor used by ProgressStateRender to place the soldier and flag.
     */
    float getSoldiersX() {
        return soldiersX;
    }

    @Override
    public void render(double delta, double alpha) {
        // The renderer clears the screen and draws the line, soldier and flag. The stage is drawn
        // after it, so its labels and button appear on top.
        input.update();
        stage.getStage().act();

        render.render();

        stage.getStage().draw();
    }

    @Override
    public void resumeFromMessageBox(int requestCode, int resultCode) {
        // Another state replaced the global input processor, so the saved multiplexer is installed
        // again along with back-key capture.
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
        // resize can arrive before enter() has created the stage, hence the null check.
        if (stage != null)
            stage.getStage().getViewport().update(width, height, true);
    }

    @Override
    public void exit() {

    }

    @Override
    public void dispose() {

    }
}
