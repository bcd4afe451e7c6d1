/*
 * Opens message boxes through the state manager so they can be checked on screen. update opens a
 * box listing all leader names on its first call only. The other helpers build a text-input box, a
 * plain box and a box with OK and No text and an OK callback.
 */
package com.brarorio.pixelsoldiers.gamestatetests;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.LeaderNameXml;

public class TestOpenMsgBox implements GameStateTestInterface {

    /**
     * Set after the first box opens, so later updates do not open more copies.
     */
    boolean done = false;

    @Override
    public void init(GameState gameState) {

    }

    @Override
    public void update(GameState gameState) {
        if (done) {
            return;
        }

        testAllLeaderNamesMsgBox(gameState);

        done = true;
    }

    @Override
    public boolean isFinished(GameState gameState) {
        return false;
    }

    private void testInputBoxSimple(Unit gills, GameState gameState) {
        final MsgBox msgBox = new MsgBox("simple");
        msgBox.setMsgBoxType(3);
        // The OK handler reads the typed text back from this same box, which is why msgBox is
        // final and captured.
        msgBox.setOkButtonEvent(new EventJp() {
            @Override
            public void triggered() {
                // Overwrites the global player name with whatever was typed, then logs it.
                Settings.playerName = msgBox.getInputBoxText();
                Loggy.Log(1, Settings.playerName);

            }
        });

        gameState.getStateManager().createNewMessageBox(msgBox);
    }

    private void testmsgSimple(Unit gills, GameState gameState) {
        MsgBox msgBox = new MsgBox("simple");
        gameState.getStateManager().createNewMessageBox(msgBox);
    }

    private void testmsg(final Unit gills, final GameState gameState) {
        MsgBox msgBox = new MsgBox();
        // gameState is final because the anonymous OK handler captures it.
        msgBox.setOkButtonEvent(new EventJp() {
            @Override
            public void triggered() {
                // Pressing OK centres the camera on whichever unit is selected at that moment, not
                // necessarily on gills.
                gameState.gameStateRender.centreCamHelper.centreCamOnSelectedUnit();
            }
        });

        msgBox.setMessage("hello " + gills.getName());
        msgBox.setOkButtonText("Jolly good!");
        msgBox.setNoButtonText("wood!");
        msgBox.setMsgBoxType(1);

        gameState.getStateManager().createNewMessageBox(msgBox);
    }

    private void testAllLeaderNamesMsgBox(GameState gameState) {
        MsgBox msgBox = new MsgBox();
        // The whole leader-name list from LeaderNameXml becomes a single message string.
        msgBox.setMessage(LeaderNameXml.getAllLeaderNames());
        gameState.getStateManager().createNewMessageBox(msgBox);
    }
}
