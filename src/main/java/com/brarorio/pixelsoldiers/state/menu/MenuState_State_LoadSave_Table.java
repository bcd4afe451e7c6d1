/*
 * Builds the campaign landing screen for the player's currently selected country: a title, the
 * country's flag, a wrapped info text and a column of three buttons for a new game, a single
 * battle and continuing a save. The constructor centres that layout and stacks a back-button table
 * over the same area; the caller places the result through tableStack. The button listeners act on
 * static Settings values and on menuState's state manager and menu state machine. Whether Continue
 * is enabled, and what it says, is read from SettingsCampaignSave once, when the table is built,
 * and is not refreshed afterwards.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;

public class MenuState_State_LoadSave_Table {
    /**
     * Text of the confirmation box that opens whenever New Game is clicked.
     */
    private static final String NEW_GAME_MSG = "Start this campaign from the beginning?" +
            "\n\nFriendly notice: Each campaign holds a separate " +
            "save game file so you will not lose your progress if you " +
            "start a new campaign with a different nation.\n";
    /**
     * Holds the centred layout and the back-button table as children of one Stack, so both are
     * sized to the same area.
     */
    public Stack tableStack;
    MenuState menuState;

    MenuState_State_LoadSave_Table(MenuState menuState) {
        this.menuState = menuState;

        Table table = new Table(Assets.skin);
        table.setFillParent(true);
        table.add(buildTable()).padBottom(40);

        tableStack = new Stack();
        tableStack.add(table);
        tableStack.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuState.postBox));
    }

    public Table buildTable() {
        // Settings.playerCurrentCountry indexes the country name array and must be within its
        // bounds. The same name string is then used to look up the flag.
        Label countryLabel = new Label(GameJP.COUNTRY.getCountryNameString()[Settings.playerCurrentCountry] + " Campaign", Assets.labelStyle);
        countryLabel.setAlignment(Align.center);

        ImageActorJp countryFlag = new ImageActorJp(GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[Settings.playerCurrentCountry]));
        Label countryInfoLabel = new Label(menuState.menuThisGame.getCountryInfo(Settings.playerCurrentCountry), Assets.labelStyle);
        countryInfoLabel.setWrap(true);

        final TextButtonJP buttonNew = new TextButtonJP("New Game", Assets.textButtonStyle);
        final TextButtonJP buttonSandbox = new TextButtonJP("Single Battle", Assets.textButtonStyle);
        // The "(No Save)" caption is only a starting value; it is replaced a few lines below by
        // getLoadButtonText.
        final TextButtonJP loadBattleSaveButton = new TextButtonJP("Continue\n(No Save)", Assets.textButtonStyle);

        // disabled is empty save or finished campaign.
        loadBattleSaveButton.setDisabled(isShouldDisableLoadButton());

        loadBattleSaveButton.setText(getLoadButtonText());

        buttonNew.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                Settings.setGameMode(1);

                // always warn when a new game is being started.
                menuState.stateManager.createNewMessageBox(NEW_GAME_MSG, 2, 0);
            }
        });

        loadBattleSaveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener still receives clicks while the button is disabled, so this check
                // keeps a missing or finished save from starting the game.
                if (!loadBattleSaveButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Settings.setGameMode(1);
                    menuState.stateManager.fadeOut(0,menuState.stateManager.gameState);
                }
            }
        });

        buttonSandbox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);

                // A value of 0 or more for the current country opens menu state 4. Anything lower
                // shows the unlock hint instead.
                if (Settings.highestLevelUnlocked[Settings.playerCurrentCountry]>=0){
                    menuState.menu_state_machine.changeState(4);
                }else {
                    menuState.stateManager.createNewMessageBox("Unlock battles in campaign mode to use this option", 0, 3);
                }
            }
        });

        Table tableButtons = new Table(Assets.skin);
        tableButtons.defaults().height(100).width(300);
        tableButtons.add(buttonNew);
        tableButtons.row();
        tableButtons.add(buttonSandbox);
        tableButtons.row();
        tableButtons.add(loadBattleSaveButton);
        tableButtons.setBackground(Assets.parchmentButtonPatch);

        Table tableCountryFlag = new Table(Assets.skin);
        tableCountryFlag.add(countryFlag).expand().fill();
        tableCountryFlag.setBackground(Assets.parchmentButtonPatch);

        Table tableCountryInfo = new Table(Assets.skin);
        tableCountryInfo.add(countryInfoLabel).expand().fill().pad(10);
        tableCountryInfo.setBackground(Assets.parchmentPatch);

        Table countryNameSubMenu = new Table(Assets.skin);
        countryNameSubMenu.add(countryLabel).expand().fill().pad(10);
        countryNameSubMenu.setBackground(Assets.parchmentPatch);

        Table tableSubMenus = new Table(Assets.skin);
        // The title spans all three columns of the row below it: flag, buttons and info.
        tableSubMenus.add(countryNameSubMenu).colspan(3).height(50).row();
        // The flag and info panels take the button column's preferred height as their width. That
        // height is three rows of 100 plus the background's padding, so the side panels come out
        // about as wide as the button column is tall.
        tableSubMenus.add(tableCountryFlag).width(tableButtons.getPrefHeight()).expand().fill();
        tableSubMenus.add(tableButtons);
        tableSubMenus.add(tableCountryInfo).width(tableButtons.getPrefHeight()).expand().fill();

        return tableSubMenus;
    }


    private String getLoadButtonText() {
        // The difficulty appears only for an existing save whose campaign is not yet finished. For
        // example, difficulty 1 gives "Continue\n(Lieutenant)". A difficulty outside -1..2 leaves
        // DIFFICULTY empty and gives plain "Continue".
        if (SettingsCampaignSave.isSave && !SettingsCampaignSave.campaignCompleted) {

            String DIFFICULTY = "";
            if (SettingsCampaignSave.difficulty == 2) {
                DIFFICULTY = "\n(General)";
            }else if (SettingsCampaignSave.difficulty==0){
                DIFFICULTY = "\n(Corporal)";
            }else if (SettingsCampaignSave.difficulty==1){
                DIFFICULTY = "\n(Lieutenant)";
            }else if (SettingsCampaignSave.difficulty==-1){
                DIFFICULTY = "\n(Private)";
            }

            return "Continue"+DIFFICULTY;
        } else {
            return "Continue" + "\n(No Save)";
        }
    }

    private boolean isShouldDisableLoadButton() {
        // This is the negation of the condition in getLoadButtonText, so the button reads "(No
        // Save)" exactly when it is disabled.
        return !SettingsCampaignSave.isSave || SettingsCampaignSave.campaignCompleted;
    }

}
