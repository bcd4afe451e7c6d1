/*
 * Keeps one instance of every screen state, tracks which one is current, and hands that state to
 * GameLoop on each update call. Screen switches go through changeState, which exits the old state
 * before entering the new one. Message boxes and fades are overlays: their own state objects are
 * entered while curState stays the same, and when they finish the current state is told through
 * resumeFromMessageBox or resumeFromFadeIn. Message boxes requested while one is already showing
 * wait in a first-in, first-out queue and are shown one at a time.
 */
package com.brarorio.pixelsoldiers.state;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.endcampaign.EndCampaignState;
import com.brarorio.pixelsoldiers.endgameprogress.ProgressState;
import com.brarorio.pixelsoldiers.logic.endgame.endstats.EndBattleStats;
import com.brarorio.pixelsoldiers.managers.GameLoop;
import com.brarorio.pixelsoldiers.state.fade.FadeState;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.loadinggame.LoadingState;
import com.brarorio.pixelsoldiers.state.menu.MenuState;
import com.brarorio.pixelsoldiers.state.message.MessageState;
import com.brarorio.pixelsoldiers.state.message.MsgBox;
import com.brarorio.pixelsoldiers.state.overworld.OverWorldState;

import java.util.ArrayList;

public class StateManager {
    public static final String GAME_STATE_NAME = "GameState";
    public static final String OVERWORLD_STATE_NAME = "OverWorldState";
    /**
     * True from the moment a box is shown until endMessageBox; while true, new boxes are queued
     * instead of shown.
     */
    private boolean messageBoxActive = false;
    private boolean fadeActive = false;
    private boolean gameJpSetup = false;
    /**
     * Pending boxes in request order; index 0 is always the next one shown.
     */
    private ArrayList<MsgBox> messageBoxMessages = new ArrayList<MsgBox>();
    private LoadingState loadingState = new LoadingState(this);
    public MenuState menuState = new MenuState(this);
    public GameState gameState = new GameState(this);
    public OverWorldState overworldState = new OverWorldState(this);
    public EndCampaignState endCampaignState = new EndCampaignState(this);
    public ProgressState progressState = new ProgressState(this);
    public MessageState messageState = new MessageState(this);
    public FadeState fadeState = new FadeState(this);
    private GameLoop gameLoop = new GameLoop(this);
    public EndBattleStats endBattleStats = new EndBattleStats();
    /**
     * The loading state is current from construction, so curState is never null before the first
     * changeState.
     */
    private StateInterface curState = loadingState;

    public StateManager() {

        // Only the starting state is entered here; every later state is entered through
        // changeState.
        curState.enter();
    }

    public void update() {
        // GameJP setup runs once, on the first update rather than in the constructor, so it
        // happens after all states exist and the loading state has been entered.
        if (!gameJpSetup) {
            GameJP.setupGame();
            gameJpSetup = true;
        }

        if (curState != null) {
            // GameLoop receives whichever state is current at this call, so a changeState during
            // one update takes effect on the next.
            gameLoop.loop(curState);
        }
    }

    //window resize only
    public void resize(int width, int height) {
        // Every state object is resized, not just the current one, so a state entered later
        // already has the new window size.
        loadingState.resize(width, height);
        menuState.resize(width, height);
        gameState.resize(width, height);
        overworldState.resize(width, height);
        endCampaignState.resize(width, height);
        messageState.resize(width, height);
        progressState.resize(width, height);
        fadeState.resize(width, height);
    }

    /**
     * Calling exit before swapping lets the outgoing state release its resources before the
     * incoming state's enter runs.
     */
    public void changeState(StateInterface state) {
        //exit current state
        curState.exit();
        //change state to new state
        curState = state;
        curState.enter();
    }

    public void createNewMessageBox(String message) {
        MsgBox msgBox = new MsgBox(message);
        createNewMessageBox(msgBox);
    }

    public void createNewMessageBox(MsgBox msgBox) {
        // A box requested while another is showing is appended to the queue and shown later by
        // endMessageBox.
        if (messageBoxActive) {
            messageBoxMessages.add(msgBox);
        } else {
            messageBoxActive = true;
            // The box is set before enter so the message state has its contents when it starts
            // showing; curState is not changed.
            messageState.setMsgBox(msgBox);
            messageState.enter();
        }
    }

    @Deprecated
    public void createNewMessageBox(String message, int msgType, int param) {
        //this will be deleted when changed to the above 1 param menu
        MsgBox msgBox = new MsgBox(message, param);
        msgBox.setMsgBoxType(msgType);
        createNewMessageBox(msgBox);
    }

    @Deprecated
    public void createNewMessageBox(String message, int msgType, int param, String okButtonText, String noButtonText) {
        //this will be deleted when changed to the above 1 param menu
        MsgBox msgBox = new MsgBox(message, param);
        msgBox.setMsgBoxType(msgType);
        msgBox.setOkButtonText(okButtonText);
        msgBox.setNoButtonText(noButtonText);
        createNewMessageBox(msgBox);
    }

    private void createNewMessageBoxFromMessageQueue() {
        //create the next message box in the queue
        createNewMessageBox(messageBoxMessages.get(0));
        messageBoxMessages.remove(0);
    }

    public void endMessageBox() {
        // Passes -1 for both values to the current state when the closed box carries no result.
        endMessageBox(-1, -1);
    }

    public void endMessageBox(int param, int param1) {
        // Cleared before anything else so that a box shown from the queue, or one created during
        // resumeFromMessageBox, is displayed instead of queued.
        messageBoxActive = false;
        messageState.exit();
        // The current state learns the outcome before the next queued box appears.
        curState.resumeFromMessageBox(param, param1);
        if (!messageBoxMessages.isEmpty()) {
            createNewMessageBoxFromMessageQueue();
        }
    }

    public void fadeOut(int fadeSpeed, StateInterface nextState) {
        // The fade state is entered before setFade hands it the speed and the state to switch to.
        fadeActive = true;
        fadeState.enter();
        fadeState.setFade(fadeSpeed, nextState);
    }

    public void fadeEnd() {
        fadeActive = false;
        fadeState.exit();
        // Like message boxes, the fade is an overlay; the current state is resumed when it
        // finishes.
        curState.resumeFromFadeIn();
    }

    public boolean isMessageBoxActive() {
        return messageBoxActive;
    }

    public boolean isFadeActive() {
        return fadeActive;
    }

    public void phonePause() {
        //don't update the game if the phone is paused
        if (curState.getStateName().contentEquals(GAME_STATE_NAME)) {
            gameState.phonePause();
        }

        if (curState.getStateName().contentEquals(OVERWORLD_STATE_NAME)) {
            overworldState.phonePause();
        }
    }

    /**
     * Only these three states are disposed here.
     */
    public void dispose() {
        menuState.dispose();
        gameState.dispose();
        overworldState.dispose();
    }
}
