/*
 * Contract that StateManager relies on for every screen: enter and exit on switches, execute and
 * render calls, resize, dispose, and callbacks when a fade or message box ends.
 */
package com.brarorio.pixelsoldiers.state;

public interface StateInterface {
    public void enter();

    public void exit();

    public void execute(double deltaTime);

    public void render(double dt, double alpha);

    public void dispose();

    public String getStateName();

    public void resize(int width, int height);

    public void resumeFromFadeIn();

    public void resumeFromMessageBox(int msgBoxType, int msgBoxParam);
}
