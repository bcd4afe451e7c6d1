/*
 * Builds chains of message boxes that set Settings.playerName. The edit box pre-fills the current
 * name and, on OK, saves non-empty input and updates the given label. The greeting flow runs from
 * a greeting to a name box, then a confirmation box, then three follow-up greetings. Empty input
 * or a No answer reopens the name box, so that flow ends only once a non-empty name is confirmed.
 */
package com.brarorio.pixelsoldiers.uihelpers;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.game.MenuThisGame;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

public class PlayerNameGrabber {

    /**
     * Public limit that nothing in this class reads; player names are capped by
     * MAX_PLAYER_NAME_LENGTH.
     */
    public static final int MAX_LEADER_NAME_LENGTH = 30;
    private static final String NAME_TEXTBOX_TITLE = "Your name, General...?";
    private static final String NAME_TEXTBOX_HINT = "Enter your name here";
    /**
     * Limits name input boxes to 12 characters.
     */
    private static final int MAX_PLAYER_NAME_LENGTH = 12;

    public static void createEditPlayerNameInputBox(final StateManager stateManager, final Label changeNameLabel) {
        final MsgBox msgBox = new MsgBox();
        msgBox.setMsgBoxType(3);
        msgBox.setMessage(NAME_TEXTBOX_TITLE);
        msgBox.setInputBoxTextFieldText(Settings.playerName);
        msgBox.setMaxInputBoxStringLength(MAX_PLAYER_NAME_LENGTH);
        msgBox.setOkButtonEvent(new EventJp() {
            @Override
            public void triggered() {
                String input = msgBox.getInputBoxText();
                // Only the exact empty string is rejected, so whitespace-only names are accepted.
                // Empty input leaves both the setting and the label unchanged.
                if(!input.contentEquals("")) {
                    Settings.playerName = input;
                    changeNameLabel.setText(input);
                }
            }
        });
        stateManager.createNewMessageBox(msgBox);
    }

    public static void createGreetPlayerMsgBoxAndGetNameInputBox(final StateManager stateManager) {
        MsgBox msgBoxGreet = new MsgBox("Ah! Welcome, General! I don't believe we have been introduced. How may i refer to you?");
        msgBoxGreet.setOkButtonEvent(new EventJp() {
            @Override
            public void triggered() {
                // OK on the greeting opens the name box, with Next as its button text.
                askForNameTextBoxFromGreet(stateManager);
            }
        });
        msgBoxGreet.setOkButtonText("Next");
        stateManager.createNewMessageBox(msgBoxGreet);
    }

    private static void askForNameTextBoxFromGreet(StateManager stateManager) {
        MsgBox msgBoxAskName = new MsgBox();
        msgBoxAskName.setMsgBoxType(3);
        msgBoxAskName.setMessage(NAME_TEXTBOX_TITLE);
        msgBoxAskName.setOkButtonEvent(okEventGreet(stateManager, msgBoxAskName));
        // The No button reopens a fresh name box, so this flow cannot be left without giving a
        // name.
        msgBoxAskName.setNoButtonEvent(noEventGreet(stateManager));
        // The greeting flow pre-fills "Player", not the current setting.
        msgBoxAskName.setInputBoxTextFieldText("Player");
        msgBoxAskName.setMaxInputBoxStringLength(MAX_PLAYER_NAME_LENGTH);
        stateManager.createNewMessageBox(msgBoxAskName);
    }

    private static EventJp noEventGreet(final StateManager stateManager) {
        return new EventJp() {
            @Override
            public void triggered() {
                askForNameTextBoxFromGreet(stateManager);
            }
        };
    }

    private static EventJp okEventGreet(final StateManager stateManager, final MsgBox msgBox) {
        return new EventJp() {
            @Override
            public void triggered() {
                // The text is read when OK fires, not when the event is built. The captured final
                // value is the exact string that the confirmation saves.
                final String playerName = msgBox.getInputBoxText();
                if(playerName.contentEquals("")){
                    askForNameTextBoxFromGreet(stateManager);
                } else {
                    // Uses a different box type from the name box, with separate OK and No events.
                    MsgBox msgBoxConfirmName = new MsgBox("Your name is General " + playerName + "?");
                    msgBoxConfirmName.setMsgBoxType(1);
                    msgBoxConfirmName.setOkButtonEvent(new EventJp() {
                        @Override
                        public void triggered() {
                            // The name is saved only after confirmation, and the follow-up
                            // messages are built from it.
                            Settings.playerName = playerName;
                            // Three greeting boxes are created one after another for indices 0, 1
                            // and 2.
                            MsgBox boxPostName = new MsgBox(MenuThisGame.GREETING_POST_NAME_STRING(0, Settings.playerName));
                            stateManager.createNewMessageBox(boxPostName);
                            boxPostName = new MsgBox(MenuThisGame.GREETING_POST_NAME_STRING(1, Settings.playerName));
                            stateManager.createNewMessageBox(boxPostName);
                            boxPostName = new MsgBox(MenuThisGame.GREETING_POST_NAME_STRING(2, Settings.playerName));
                            stateManager.createNewMessageBox(boxPostName);
                        }
                    });
                    msgBoxConfirmName.setNoButtonEvent(new EventJp() {
                        @Override
                        public void triggered() {
                            // Rejecting the confirmation starts again at the name box, not at the
                            // greeting.
                            askForNameTextBoxFromGreet(stateManager);
                        }
                    });
                    stateManager.createNewMessageBox(msgBoxConfirmName);
                }
            }
        };
    }

}
