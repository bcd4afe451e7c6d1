/*
 * Holds only the menu state passed to its constructor.
 */
package com.brarorio.pixelsoldiers.state.menu;

public class MenuStateLevelLoader {
    MenuState menuState;

    MenuStateLevelLoader(MenuState menuState) {
        this.menuState = menuState;
    }
}
