/*
 * Builds the credits screen as a scroll table that holds the credits text and its buttons, on a
 * parchment background inside a dark wrapper table. The buttons switch the menu state machine: Ok
 * to state 0, Change Log to state 9. A restore-defaults button resets the settings, saves them and
 * returns to state 0. The constructor builds the table once and wraps it in tableStack for the
 * owning menu state.
 */
package com.brarorio.pixelsoldiers.state.menu.credits;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.ScrollTableJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.menu.MenuState;

public class MenuState_State_Credits_Table {
    private MenuState menuState;
    public Stack tableStack;

    MenuState_State_Credits_Table(MenuState menu) {
        this.menuState = menu;
        tableStack = new Stack();
        Table table = buildTable();
        tableStack.add(table);
    }

    /**
     * Each listener checks its own button's disabled flag, so a disabled button plays no sound and
     * changes no state.
     */
    public Table buildTable() {
        final TextButtonJP okButtonJP = new TextButtonJP("Ok", Assets.textButtonStyle);
        okButtonJP.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!okButtonJP.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    // State index 0 is also where the restore-defaults button leads.
                    menuState.menu_state_machine.changeState(0);
                }
            }
        });
        final TextButtonJP whatsNewButtonJP = new TextButtonJP("Change Log", Assets.textButtonStyle);
        whatsNewButtonJP.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!whatsNewButtonJP.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    // State index 9 is reached only through this button in this file.
                    menuState.menu_state_machine.changeState(9);
                }
            }
        });
        final TextButtonJP defaultSettingsButton = new TextButtonJP("Restore Default\nSettings",Assets.textButtonStyle);
        defaultSettingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!defaultSettingsButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    // Defaults are restored and saved before leaving, so the next state reads the
                    // restored settings.
                    Settings.restoreDefaultsAndSave();
                    menuState.menu_state_machine.changeState(0);
                }
            }
        });

        CreditText creditText = new CreditText();

        // The credits text is scrolled inside this table, and the buttons below are added to it
        // after the text.
        ScrollTableJp scrollTableJp = new ScrollTableJp(creditText.getText(),600,500,2);

        // The button order is fixed here, with Change Log placed before Ok.
        scrollTableJp.add(whatsNewButtonJP).height(100).fill();
        scrollTableJp.add(okButtonJP).height(100).fill();

        scrollTableJp.setBackground(Assets.parchmentPatch);

        // The skin-backed wrapper table supplies the dark surround behind the parchment scroll
        // table.
        Table internalTable = new Table(Assets.skin);
        internalTable.add(scrollTableJp);
        internalTable.setBackground(Assets.darkBackGround);

        return internalTable;
    }

}
