/*
 * Runs the purchase dialog as a chain of message boxes, where each box's OK event builds and shows
 * the next one. Two info boxes come first, then a yes/no box. Yes moves the menu to state 11 and
 * sends the purchase request; No shows a short thank-you box. Nothing past the first box is
 * created until the user confirms the one before it.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.brarorio.game.DlcCodes;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

/**
 * Main job is to create these message boxes, follow through,
 * and to prompt the purchase request.
 */
class MenuState_State_DLC_MsgBoxes {

    static void showDlcInfoAndPurchaseMsgBoxs(MenuState menuState) {
        //two info MsgBoxes, then a yes/no box asking the user to buy.
        showFirstDlcInfoMsgBox(menuState);
    }


    private static void showFirstDlcInfoMsgBox(MenuState menuState) {
        MsgBox msgBox = new MsgBox(DlcCodes.getInfoMessage(0));
        msgBox.setOkButtonEvent(getEventForSecondMsgBox(menuState));
        menuState.stateManager.createNewMessageBox(msgBox);
    }

    /**
     * The parameter is final because the anonymous event captures it and uses it later when OK is
     * pressed.
     */
    private static EventJp getEventForSecondMsgBox(final MenuState menuState) {
        return new EventJp() {
            @Override
            public void triggered() {
                MsgBox msgBox = new MsgBox(DlcCodes.getInfoMessage(1));
                msgBox.setOkButtonEvent(getEventForAskingUserIfHeWantsToBuyDlc(menuState));
                menuState.stateManager.createNewMessageBox(msgBox);
            }
        };
    }

    private static EventJp getEventForAskingUserIfHeWantsToBuyDlc(final MenuState menuState) {
        return new EventJp() {
            @Override
            public void triggered() {
                MsgBox msgBox = new MsgBox(DlcCodes.getInfoMessage(2));
                // Type 1 is set together with a No event, so this box offers both a confirm choice
                // and a decline choice.
                msgBox.setMsgBoxType(1);
                msgBox.setOkButtonEvent(getEventPurchasedRequested(menuState));
                msgBox.setNoButtonEvent(getEventLeaveRequested(menuState));
                menuState.stateManager.createNewMessageBox(msgBox);
            }
        };
    }

    private static EventJp getEventPurchasedRequested(final MenuState menuState) {
        return new EventJp() {
            @Override
            public void triggered() {

                //switch to the waiting state while the purchase request is in progress.
                menuState.menu_state_machine.changeState(11);
                // The state change comes before the request, so the waiting screen is already up
                // while the purchase is handled.
                GameJP.getDlcCodes().buyInAppPurchaseRequest();
            }
        };
    }



    private static EventJp getEventLeaveRequested(final MenuState menuState) {
        return new EventJp() {
            @Override
            public void triggered() {
                //wants to leave.
                MsgBox msgBox = new MsgBox("No problem! Thanks for your interest.");
                // A plain box with no follow-up event, which ends the chain.
                menuState.stateManager.createNewMessageBox(msgBox);
            }
        };
    }

}
