/*
 * Runs a fixed-step loop: each call to loop runs enough logic ticks to catch up with wall-clock
 * time, at most five, then renders once with an interpolation factor. Time is System.nanoTime()
 * divided by 10000, so one unit is 10 microseconds and 100000 units are a second. While a fade or
 * message box is active, execute ticks only those overlays and leaves the given state frozen.
 */
package com.brarorio.pixelsoldiers.managers;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class GameLoop {


    private static final int TICKS_PER_SECOND = 25;
    /**
     * 100000 / 25 = 4000 units, so ticks are 40 ms apart.
     */
    private static final int SKIP_TICKS = 100000 / TICKS_PER_SECOND;
    private static final int MAX_FRAME_SKIP = 5;
    private double interpolation;
    /**
     * Every tick gets this fixed step, whatever real time has passed.
     */
    private final float dt = 0.01f;

    private double tickTimeNext;
    private StateManager stateManager;

    public GameLoop(StateManager stateManager) {
        tickTimeNext = System.nanoTime() / 10000.0;
        this.stateManager = stateManager;
    }

    public void loop (StateInterface stateInterface) {

        double tickTimeCurrent = System.nanoTime() / 10000.0;

        // If more than 25000 units (250 ms) behind, the backlog is dropped and the next tick is
        // rescheduled to the current time instead of catching up.
        if (tickTimeCurrent - tickTimeNext > 25000) {
            tickTimeNext = tickTimeCurrent;
        }

        int loops = 0;
        // Each tick moves tickTimeNext one step forward; the cap of five keeps rendering going
        // when ticks fall behind.
        while (tickTimeCurrent > tickTimeNext && loops < MAX_FRAME_SKIP) {
            execute(stateInterface);
            tickTimeNext += SKIP_TICKS;
            loops++;
        }

        // The fraction of a tick elapsed since the last one: with tickTimeNext 1000 units ahead of
        // now, (4000 - 1000) / 4000 = 0.75. It can exceed 1 when the loop stopped at the cap.
        interpolation = (System.nanoTime() / 10000.0 + SKIP_TICKS - tickTimeNext) / (float) SKIP_TICKS;
        render(stateInterface);
    }

    private void execute(StateInterface stateInterface) {
        if (!stateManager.isFadeActive() && !stateManager.isMessageBoxActive()) {
            // Fast-forward adds the configured number of extra ticks before the normal one.
            if (GameJP.getDebugJP().isFastForwardDebug()) {
                gameLoopSuperSpeedDebug(stateInterface);
            }

            stateInterface.execute(dt);
        }
        else {

            if (stateManager.isMessageBoxActive()) {
                stateManager.messageState.execute(dt);
            }

            if (stateManager.isFadeActive()) {
                stateManager.fadeState.execute(dt);
            }
        }
    }

    private void gameLoopSuperSpeedDebug(StateInterface stateInterface) {
        for (int i = 0; i < GameJP.getDebugJP().getGameLoopSuperSpeedDebug(); i++){
            stateInterface.execute(dt);
        }
    }

    private void render(StateInterface stateInterface) {
        // The state is drawn first, then the fade, then the message box.
        stateInterface.render(dt, interpolation);

        if (stateManager.isFadeActive()) {
            stateManager.fadeState.render(dt, interpolation);
        }

        if (stateManager.isMessageBoxActive()) {
            stateManager.messageState.render(dt, interpolation);
        }
    }
}
