package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

/**
 * Menu gestures, and the back key (Android back or Escape), polled every render: on the start
 * screen it asks whether to quit, on any other screen it acts as the screen's back button.
 */
public class MenuStateInput extends GestureDetector.GestureAdapter {
	MenuState menuState;
	private boolean busy;

	public MenuStateInput(MenuState menuState) {
		this.menuState = menuState;
	}

	public void update() {
		// the key that answered a message box (or came during a fade) is not also a back press
		boolean wasBusy = busy;
		// Sampled every frame before the key check, so busy follows the box and the fade even on
		// frames without a key.
		busy = menuState.stateManager.isMessageBoxActive() || menuState.stateManager.isFadeActive();
		if (!Gdx.input.isKeyJustPressed(Keys.BACK) && !Gdx.input.isKeyJustPressed(Keys.ESCAPE)) return;
		// wasBusy also blocks the first frame after a box closes, when the key that closed it
		// still reads as just pressed.
		if (busy || wasBusy) return;
		if (menuState.menu_state_machine.getMode() == 0) {
			menuState.stateManager.createNewMessageBox("Quit the game?", MsgBox.TYPE_YES_NO, MenuState.MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP);
		} else {
			menuState.postBox.setMessage(MenuState_PostBox.Event_LIST.BACK_BUTTON_PRESSED);
		}
	}
}
