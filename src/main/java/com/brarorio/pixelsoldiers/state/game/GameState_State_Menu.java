/*
 * Runs the in-game pause menu: a dark full-screen layer with either the main table or the options
 * table stacked on it. init recentres the camera, resets fling motion, builds both tables, fills
 * in the turn label and opens the main view. A click on the dark layer goes from options back to
 * main, or from main back to the game. update refreshes the End Turn button every frame.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.uihelpers.PlayerNameGrabber;

public class GameState_State_Menu extends GameState_State{
    /**
     * A full-screen image that catches clicks outside the menu panels.
     */
    private Table tableDarkBackground;

    public GameState_State_Menu_TableMain gameStateState_Menu_menuMainTable;
    public GameState_State_Menu_TableOptions gameState_Menu_optionsTable;

    /**
     * Holds whichever MODE_ value was set last; the background click handler reads it.
     */
    int mode;

    public static final int MODE_MAIN = 0;
    public static final int MODE_OPTIONS = 1;
    public static final int MODE_BACK_TO_GAME = 2;

    public GameState_State_Menu(GameState gameState) {
        super(gameState);
    }

    @Override
    public void init() {
        gameState.gameStateRender.centreCamHelper.centreCamOnReset();
        gameState.gameStateInput.flingReset();
        gameStateState_Menu_menuMainTable = new GameState_State_Menu_TableMain(this);
        gameState_Menu_optionsTable = new GameState_State_Menu_TableOptions(this);

        tableDarkBackground = new Table(Assets.skin);
        tableDarkBackground.setFillParent(true);
        Image darkBackGroundImage = new Image(Assets.darkBackGround);
        darkBackGroundImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mode == MODE_OPTIONS) {
                    setMode(MODE_MAIN);
                } else {
                    setMode(MODE_BACK_TO_GAME);
                }
            }
        });
        tableDarkBackground.add(darkBackGroundImage).fill().expand();

        int numTurns = gameState.gameWorld.level.getVictoryCondition().getNumTurns();
        int currTurn = gameState.gameWorld.getTurnManager().getCurrTurn();
        // 99999 turns means no turn limit
        if (numTurns == 99999){
            // Example: turn 4 with no limit reads "Turn 4 of --"; with a 20-turn limit it reads
            // "Turn 4 of 20".
            gameStateState_Menu_menuMainTable.setTurnLabelText("Turn " + currTurn + " of --");
        } else {
            gameStateState_Menu_menuMainTable.setTurnLabelText("Turn " + currTurn + " of " + numTurns);
        }
        // Must follow table creation, since setMode adds those tables to the stack.
        setMode(MODE_MAIN);
    }

    @Override
    public void update(double delta) {
        gameStateState_Menu_menuMainTable.updateNextTurnButton();
    }

    /**
     * Relies on the options table built in init, so it only works after init.
     */
    public void askForNameTextBox() {
        PlayerNameGrabber.createEditPlayerNameInputBox(gameState.stateManager, gameState_Menu_optionsTable.changeNameLabel);
    }

    /**
     * The stack is rebuilt on every call, background first, so the chosen table draws above it.
     * MODE_BACK_TO_GAME empties the stack and asks the game state to return to the previous mode.
     * Any other value leaves only the background.
     */
    public void setMode(int mode) {
        this.mode = mode;
        stack.clear(); // clear and re-add
        stack.add(tableDarkBackground);

        switch (mode) {
            case MODE_MAIN:
                stack.add(gameStateState_Menu_menuMainTable.tableContainer);
                break;
            case MODE_OPTIONS:
                stack.add(gameState_Menu_optionsTable.tableContainer);
                break;
            case MODE_BACK_TO_GAME:
                stack.clear();
                gameState.changeModePrevious();
                break;
        }
    }

    @Override
    public void render() {

    }

    @Override
    public void exit() {

    }
}
