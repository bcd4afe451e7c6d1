/*
 * Abstract base for game sub-states. Each holds the shared GameState and a fill-parent scene2d
 * Stack for subclasses to fill, and implements init, update with a time delta, render and exit.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

public abstract class GameState_State {
    public GameState gameState;
    protected Stack stack;

    protected GameState_State(GameState gs){
        gameState = gs;
        stack = new Stack();
        stack.setFillParent(true);
    }

    public abstract void init();
    public abstract void update(double deltaTime);
    public abstract void render();
    public abstract void exit();
    public Stack getStack() {
        return stack;
    }
}
