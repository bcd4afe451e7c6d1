/*
 * Turns leader events into message boxes and hands each one to the state manager. Promotion,
 * death, new-leader and wound messages appear only when Settings.isHumanCountry holds for the
 * leader's country. The move message appears whenever the leader has a unit. Pressing OK on the
 * new-leader or move message centres the camera on the leader's unit.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.reference.traits.LeaderTraitsText;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

public class LeaderAnnouncer {

    private GameState gameState;

    LeaderAnnouncer(GameState gameState) {
        this.gameState = gameState;
    }

    private boolean isShouldMakeAnnounceMsgForThisLeader(Leader leader) {
        return Settings.isHumanCountry(leader.getCountry(), gameState.gameWorld.level);
    }

    public void announcePromotion(Leader leader, int newTraitEnum) {
        if (isShouldMakeAnnounceMsgForThisLeader(leader)) {
            // The leader's country number indexes the array of country names. The rank text is
            // read at call time, so it shows the rank already reached.
            String promotionMsg = "Sir! " + GameJP.COUNTRY.getCountryNameString()[leader.getCountry()] + " officer " + leader.getName() + " has been promoted to " + leader.getRankString() + "!";
            //add on trait
            String traitMsg = "\n\nNew trait:\n";
            traitMsg += LeaderTraitsText.getTraitTitleAndDescription(newTraitEnum);

            MsgBox msgBox = new MsgBox(promotionMsg+traitMsg);
            // Button text comes from Era, unlike the fixed texts used for deaths and new leaders.
            msgBox.setOkButtonText(Era.getPromotionButtonString());

            gameState.getStateManager().createNewMessageBox(msgBox);
        }
    }

    void announceDeath(final Leader leader) {
        if (isShouldMakeAnnounceMsgForThisLeader(leader)) {
            MsgBox msgBox = new MsgBox("Sir! " + GameJP.COUNTRY.getCountryNameString()[leader.getCountry()] + " officer " + leader.getName() + " has been killed!");
            msgBox.setOkButtonText("What bad luck!");
            gameState.getStateManager().createNewMessageBox(msgBox);
        }
    }

    void announceNewLeaderAtUnit(final Leader leader) {
        if (isShouldMakeAnnounceMsgForThisLeader(leader)) {
            MsgBox msgBox = new MsgBox(leader.getName() + " has been created");
            msgBox.setOkButtonEvent(new EventJp() {
                @Override
                public void triggered() {
                    // The unit is looked up when the button is pressed, not when the box is built,
                    // so the camera goes to wherever the leader is by then.
                    gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(leader.getUnitAttached());
                }
            });
            if (Settings.isHumanCountry(leader.getCountry(), gameState.gameWorld.level)) {
                msgBox.setOkButtonText("I have great confidence in this new man!");
            }
            else {
                msgBox.setOkButtonText("I'm sure he will be a worthy opponent!");
            }
            gameState.getStateManager().createNewMessageBox(msgBox);
        }

    }

    public void announceWound(Leader leader) {
        if (isShouldMakeAnnounceMsgForThisLeader(leader)) {
            // Passes only a string, so this method sets no button text or event of its own.
            gameState.getStateManager().createNewMessageBox("oh dear " + leader.getName() + " is wounded, but its just a scratch");
        }
    }

    public void announceLeaderMoveToNewUnit(final Leader leader) {
        // Unlike the other announcements, there is no human-country check; a leader with no unit
        // gives no message.
        if (leader.getUnitAttached() != null) {
            MsgBox msgBox = new MsgBox(leader.getName() + " has placed himself with a new unit.");
            msgBox.setOkButtonEvent(new EventJp() {
                @Override
                public void triggered() {
                    gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(leader.getUnitAttached());
                }
            });
            gameState.getStateManager().createNewMessageBox(msgBox);
        }
    }
}
