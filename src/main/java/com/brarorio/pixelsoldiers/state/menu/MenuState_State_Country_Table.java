/*
 * Builds the nation selection layout: a title row, then a row of 220 by 220 image buttons, one per
 * country, each on a parchment background. A click plays a sound, maps the button index to a
 * country through the current game's menu rules, loads that country's campaign save and moves the
 * menu to state 2. A back-button table is layered over the layout.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;

public class MenuState_State_Country_Table {
    //country selection button style settings
    public static final float BUTTONS_W = 300;
    public static final float BUTTONS_H = 100;

    //country buttons
    ImageButton[] countryButtons;

    //tables
    Table tableChooseCountry;

    MenuState menuState;
    public Stack tableStack;
    /**
     * Title text shown above the country buttons.
     */
    public static final String COUNTRY_TITLE_STRING = "Select Your Nation";


    public MenuState_State_Country_Table(MenuState menuState){
        this.menuState = menuState;

        Table table = new Table(Assets.skin);
        table.setFillParent(true);

        // buildCountryButtonTable also fills countryButtons and tableChooseCountry as fields, so
        // it must run before either is read.
        table.add(buildCountryButtonTable());

        tableStack = new Stack();
        tableStack.add(table);
        tableStack.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuState.postBox));

    }



    public Table buildCountryButtonTable(){

        Label label = new Label(COUNTRY_TITLE_STRING, Assets.labelStyle);
        label.setAlignment(Align.center);

        Table table = new Table(Assets.skin);
        table.add(label).pad(10);
        table.setBackground(Assets.parchmentPatch);


        //create and assign button pressed events for country buttons
        countryButtons = new ImageButton[GameJP.COUNTRY.getNumCountries()];
        // A button style is taken from imageButtonCountryStyle at index i, so that array needs an
        // entry for every country.
        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++){

            countryButtons[i] = new ImageButton(Assets.imageButtonCountryStyle[i]);

            final int finalI = i;
            countryButtons[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The listener reads countryButtons[finalI] when clicked, not when created, so
                    // it sees whatever the array field holds then.
                    countryButtonClicked(countryButtons[finalI] ,finalI);
                }
            });
        }


        tableChooseCountry = new Table(Assets.skin);

        //---------------  ----------------
        //-------  title table --------
        //---------------  ----------------
        tableChooseCountry.add(table).colspan(GameJP.COUNTRY.getNumCountries());

        tableChooseCountry.row();


        //---------------  ----------------
        //-----------   buttons -----------
        //---------------  ----------------

        for(int i =0; i < countryButtons.length; i++){
            Table buttonTable = new Table(Assets.skin);
            buttonTable.add(countryButtons[i]).width(220).height(220).pad(0).padTop(0);
            buttonTable.setBackground(Assets.parchmentPatch);
            tableChooseCountry.add(buttonTable);
        }

        return tableChooseCountry;
    }

    /**
     * The button index passes through getCountryButtonCountry, so the stored country need not
     * equal its position in the row.
     */
    void countryButtonClicked(Button button, int country){

        if (!button.isDisabled()){
            Assets.playSound(Assets.clickSound);

            Settings.playerCurrentCountry = menuState.menuThisGame.getCountryButtonCountry(country);
            // The chosen nation's campaign save is loaded before the state changes, so the next
            // screen starts from that country's progress.
            SettingsCampaignSave.loadCampaign(Settings.playerCurrentCountry);

            menuState.menu_state_machine.changeState(2);
        }


    }
}
