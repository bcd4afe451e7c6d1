/*
 * Owns the menu's scene2d Stage and defines the mode ids that MenuState_Machine switches on. The
 * stage is null until setup() runs, so setup() must be called before getStage() is used.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.GameJP;

public class MenuStateStage {

    int mode = MODE_START;

    /**
     * These ids are passed to MenuState_Machine.changeState. The numbering skips 7 and 8.
     */
    public final static int MODE_START = 0;
    public final static int MODE_COUNTRY = 1;
    public final static int MODE_LOAD_SAVE = 2;
    public final static int MODE_CREDITS = 3;
    public final static int MODE_SINGLE_BATTLE = 4;
    public final static int MODE_DIFFICULTY = 5;
    public final static int MODE_SANDBOX = 6;
    public final static int MODE_WHATS_NEW = 9;
    public final static int MODE_CAMPAIGN = 10;
    public final static int MODE_WAIT_FOR_IN_APP_PURCHASE_TO_RESOLVE = 11;

    public Stage stage;

    //In app purchase process
    Table tableInAppPurchaseWaiting;

    public MenuState menuState;

    MenuStateStage(MenuState menuState){
        this.menuState = menuState;

    }

    public void setup(){
        // StretchViewport scales the GameJP.V_WIDTH by V_HEIGHT virtual area to fill the window,
        // stretching it if the aspect ratios differ.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));
    }

    public Stage getStage() { return stage; }

}
