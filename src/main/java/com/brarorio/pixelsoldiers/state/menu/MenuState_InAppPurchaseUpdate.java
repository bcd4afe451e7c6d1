/*
 * Polled through update(). While the menu is in the wait-for-purchase mode, it checks whether the
 * DLC purchase flow has finished. When the flow has finished with an outcome of 0, it queues a
 * message box showing the result text, and the box's OK button moves the menu to campaign select.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

class MenuState_InAppPurchaseUpdate {

    MenuState menuState;

    MenuState_InAppPurchaseUpdate(MenuState menuState) {
        this.menuState = menuState;
    }

    void update() {
        if (isWaitingForInAppPurchaseToResolve()) {
            inAppPurchaseUpdate();
        }
    }

    private boolean isWaitingForInAppPurchaseToResolve() {
        return menuState.menu_state_machine.getMode() == MenuStateStage.MODE_WAIT_FOR_IN_APP_PURCHASE_TO_RESOLVE;
    }

    private void inAppPurchaseUpdate() {
        if (GameJP.getDlcCodes().isInAppPurchaseFlowCompleted()) {
            // Only an outcome of 0 opens the box. Any other outcome leaves the menu in the waiting
            // mode.
            if (GameJP.getDlcCodes().last_IAP_Outcome == 0) {
                inAppPurchaseCompleteMsgBox();
            }
        }
    }

    private void inAppPurchaseCompleteMsgBox() {
        MsgBox msgBox = new MsgBox(GameJP.getDlcCodes().getResultText());
        msgBox.setOkButtonEvent(new EventJp() {
            @Override
            public void triggered() {
                // Leaving the waiting mode also stops this polling, since
                // isWaitingForInAppPurchaseToResolve then returns false.
                menuState.menu_state_machine.changeState(MenuStateStage.MODE_CAMPAIGN);
            }
        });
        menuState.stateManager.createNewMessageBox(msgBox);
    }

}
