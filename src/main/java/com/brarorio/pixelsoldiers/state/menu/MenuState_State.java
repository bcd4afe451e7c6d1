/*
 * Base for each menu screen: holds the owning MenuState and a full-screen scene2d Stack that
 * subclasses fill in init, then steps through update and render.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

public abstract class MenuState_State {

    protected MenuState menuState;
    protected Stack stack;

    protected MenuState_State(MenuState menuState){
        this.menuState = menuState;

        stack = new Stack();
        stack.setFillParent(true);
    }

    Stack getStack(){
        return stack;
    }

    public abstract void init();

    public abstract void update(double dt);

    public abstract void render();


}
