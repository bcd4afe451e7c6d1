/*
 * Builds the army-building screen for one sandbox player. It has a top bar with info, points,
 * land/sea/air limit labels and a country flag button, a row of page arrows, a central help label,
 * and a bottom row with back, +/- count buttons and a done button. Clicks are handed to the
 * MenuState_State_Sandbox_Units object passed to the constructor, which owns the player, country,
 * team, page and unit data. That object sets the label texts through the setter methods and can
 * show, hide, enable or disable the public buttons.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.xml.UnitXml;

public class MenuState_State_Sandbox_TableUnitsUi {

    /**
     * Page arrows start hidden; other code makes them visible when there is more than one unit
     * page.
     */
    public TextButtonJP pageForwardTopperButton;
    public TextButtonJP pageBackTopperButton;
    final static float COUNTRY_IMAGE_H = 100;
    MenuState_State_Sandbox_Units menuStateStateSandboxUnits;
    Table tableContainer;
    Label pointsLabel, unitSelectedLabel;
    Label forceLimitsLabelLand, forceLimitsLabelAir, forceLimitsLabelSea;

    //top bar icons
    public TextButtonJP infoButton;
    public ImageButton countryButton;

    TextButtonJP minusFiveButton;
    TextButtonJP plusFiveButton;
    TextButtonJP minusButton;
    TextButtonJP plusButton;
    public TextButtonJP doneButton;

    private static final String POINTS_LABEL_TEXT = "Points";
    /**
     * Shown in a message box when the done button is pressed while the army holds only air units.
     */
    private static final String ONLY_AIR_UNITS_IN_ARMY_WARNING_TEXT = "You must have at least one land or sea unit in this army.";
    private static final String HELP_LABEL_TEXT =
            "If you don't add any soldiers,\n" +
            "the army will be auto generated\n";

    /**
     * Every child of the container defaults to spanning three columns, so the top, page and middle
     * tables each fill a whole row. The bottom row then switches back to one column per cell, so
     * back, increment and done sit side by side.
     */
    MenuState_State_Sandbox_TableUnitsUi(MenuState_State_Sandbox_Units menuStateStateSandboxUnits){

        this.menuStateStateSandboxUnits = menuStateStateSandboxUnits;

        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);

        //columspan all children
        tableContainer.defaults().colspan(3);

        //add children
        tableContainer.add(buildTableTop()).top().expandX().padTop(10).fill().padRight(10).padLeft(10);
        tableContainer.row();
        tableContainer.add(buildTableTopBoxPageSwitchers()).expandX().padTop(35).fill().padRight(10).padLeft(10);
        tableContainer.row();
        tableContainer.add(buildTableMiddle()).bottom().expand().pad(10).fill();

        //normal column span for the bottom row so now cols = 3.
        tableContainer.row().colspan(1);

        //add bottom row
        tableContainer.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuStateStateSandboxUnits.menuState.postBox)).bottom().left().expandX().fill();
        tableContainer.add(buildTableIncrement()).bottom().center().expandX().fill();
        tableContainer.add(buildTableNext()).bottom().expandX().fill();

        //if there are fewer than three countries
        if(GameJP.COUNTRY.getNumCountries() < 3 && menuStateStateSandboxUnits.player == 2){

            //disable country button for the second player
            countryButton.setDisabled(true);

        }
    }

    /**
     * Builds the top bar. Each cell defaults to 100 by 100 except the points label, which is 200
     * wide, and the air label is added only when the current country has an air unit.
     */
    private Table buildTableTop(){

        Table table = new Table(Assets.skin);

        pointsLabel = new Label("_ Points", Assets.labelStyle);
        pointsLabel.setAlignment(Align.center);
        pointsLabel.setWrap(true);

        forceLimitsLabelLand = new Label("_ Points", Assets.labelStyle);
        forceLimitsLabelLand.setAlignment(Align.center);
        forceLimitsLabelLand.setWrap(true);

        forceLimitsLabelSea = new Label("_ Points", Assets.labelStyle);
        forceLimitsLabelSea.setAlignment(Align.center);
        forceLimitsLabelSea.setWrap(true);

        forceLimitsLabelAir = new Label("_ Points", Assets.labelStyle);
        forceLimitsLabelAir.setAlignment(Align.center);
        forceLimitsLabelAir.setWrap(true);

        // The flag style is picked by indexing the style array with the player's current country
        // number.
        countryButton = new ImageButton(Assets.imageButtonCountryStyle[menuStateStateSandboxUnits.country_]);

        infoButton = new TextButtonJP("i", Assets.textButtonStyle);

        //flag button
        countryButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // If the current team already has units, the player is asked to confirm in a
                // message box before anything changes; if the army is empty, the country changes
                // at once.
                if(!countryButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    //ask for confirmation first if the current army already has units
                    if(menuStateStateSandboxUnits.menuState.getSandboxUnitList(menuStateStateSandboxUnits.team1Or2).size() > 0){
                        menuStateStateSandboxUnits.menuState.stateManager.createNewMessageBox("Change country for this player? Any units chosen will be cleared from their armies.", 2, 12);
                    }else{
                        menuStateStateSandboxUnits.menuState_state_sandbox.changeSandboxCountry();
                    }
                }
            }
        });

        //buttonInfo
        infoButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!infoButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Assets.playSound(Assets.paperSound);
                    menuStateStateSandboxUnits.changeToUnitInfoPopUpMode();
                }
            }
        });

        boolean airUnitsInCountry = false;

        // Scans the country's sandbox unit order for any unit whose mainType is 5; the loop keeps
        // going after a match, so the result is simply whether any such entry exists.
        for(int i = 0; i < UnitXml.getSandboxOrder(menuStateStateSandboxUnits.country_).size(); i++){

            // main type 5 is an air unit
            if(UnitXml.getSandboxOrder(menuStateStateSandboxUnits.country_).get(i).mainType == 5){

                airUnitsInCountry = true;

            }

        }

        //full tabletable
        table.defaults().height(100).width(100).expandX();

        //add all
        table.add(infoButton).left();

        table.add(pointsLabel).width(200);

        //the air limits label is only shown if air units exist in this country
        table.add(forceLimitsLabelLand);
        table.add(forceLimitsLabelSea);
        // If the air label is not added, setForceLimitsAirText still updates it, but it is never
        // shown.
        if (airUnitsInCountry) {
            table.add(forceLimitsLabelAir);
        }

        table.add(countryButton).right();

        return table;
    }

    private Table buildTableTopBoxPageSwitchers(){

        Table table = new Table(Assets.skin);

        pageForwardTopperButton = new TextButtonJP(">", Assets.textButtonStyle);
        pageForwardTopperButton.setVisible(false);

        // Each arrow passes the page next to unitPage to changeUnitBoxPage; this handler does not
        // clamp it.
        pageForwardTopperButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!pageForwardTopperButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    menuStateStateSandboxUnits.changeUnitBoxPage(menuStateStateSandboxUnits.unitPage+1);
                }
            }
        });

        pageBackTopperButton = new TextButtonJP("<", Assets.textButtonStyle);
        pageBackTopperButton.setVisible(false);

        pageBackTopperButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!pageBackTopperButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    menuStateStateSandboxUnits.changeUnitBoxPage(menuStateStateSandboxUnits.unitPage-1);
                }
            }
        });

        table.defaults().width(100);

        table.add(pageBackTopperButton).left().expandX();
        table.add(pageForwardTopperButton).right().expandX();


        return table;
    }

    private Table buildTableMiddle(){

        Table table = new Table(Assets.skin);

        // Starts with the hint that an army left empty is auto generated; it is presumably
        // replaced once a unit is selected.
        unitSelectedLabel = new Label(HELP_LABEL_TEXT, Assets.labelStyle);
        unitSelectedLabel.setAlignment(Align.center, Align.center);
        unitSelectedLabel.setWrap(true);
        // The label is made untouchable so it does not catch touches over the middle area.
        unitSelectedLabel.setTouchable(Touchable.disabled);

        table.defaults().expand().fill().center();
        table.add(unitSelectedLabel);

        return table;
    }

    private Table buildTableIncrement(){

        Table table = new Table(Assets.skin);

        plusButton = new TextButtonJP("+", Assets.textButtonStyle);
        plusFiveButton = new TextButtonJP("+5", Assets.textButtonStyle);
        minusButton = new TextButtonJP("-", Assets.textButtonStyle);
        minusFiveButton = new TextButtonJP("-5", Assets.textButtonStyle);

        //Turn off all buttons until selected
        minusButton.setDisabled(true);
        plusButton.setDisabled(true);
        plusFiveButton.setDisabled(true);
        minusFiveButton.setDisabled(true);

        // Each count button sends a signed delta of 1 or 5 to changeNumberOfSelectedUnitInArmy for
        // the selected unit.
        plusButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!plusButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    menuStateStateSandboxUnits.changeNumberOfSelectedUnitInArmy(1);
                }
            }
        });

        plusFiveButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!plusFiveButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    menuStateStateSandboxUnits.changeNumberOfSelectedUnitInArmy(5);
                }
            }
        });

        minusButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!minusButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    menuStateStateSandboxUnits.changeNumberOfSelectedUnitInArmy(-1);
                }
            }
        });
        minusFiveButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!minusFiveButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    menuStateStateSandboxUnits.changeNumberOfSelectedUnitInArmy(-5);
                }
            }
        });

        table.defaults().bottom().height(100).width(150).pad(10).padLeft(3).padRight(3);
        table.add(minusFiveButton);
        table.add(minusButton);
        table.add(plusButton);
        table.add(plusFiveButton);

        return table;
    }

    private Table buildTableNext(){

        Table table = new Table(Assets.skin);

        // Starts with empty text; its label is set elsewhere.
        doneButton = new TextButtonJP("", Assets.textButtonStyle);

        doneButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!doneButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);

                    // An army with only air units is rejected with a warning and the screen stays
                    // put.
                    if(menuStateStateSandboxUnits.isOnlyAirUnitsInArmy()){

                        menuStateStateSandboxUnits.menuState.stateManager.createNewMessageBox(ONLY_AIR_UNITS_IN_ARMY_WARNING_TEXT, 0, 46264);

                    }else {

                        //check what state we are in
                        if (menuStateStateSandboxUnits.menuState_state_sandbox.curMode == 1) {
                            menuStateStateSandboxUnits.menuState_state_sandbox.changeSandboxState(2);
                        } else {
                            menuStateStateSandboxUnits.menuState_state_sandbox.changeSandboxState(3);
                        }

                    } //end of needing at least one non air force
                }

            }
        });

        table.defaults().bottom().height(100).width(150).pad(10);
        table.add(doneButton).right().expandX();

        return table;
    }

    public Table getTable(){
        return tableContainer;
    }

    /**
     * Values above 1000000 show as "Unlimited": 2000000 gives "Points\nUnlimited", while 1500
     * gives "Points\n1500". Exactly 1000000 still shows the number.
     */
    public void setPointsLeftText(int pointsLeft) {

        //this part is to remove points text that you set at the start.
        if (pointsLeft > 1000000) {//used to indicate unlimited points

            pointsLabel.setText(POINTS_LABEL_TEXT + "\nUnlimited");

        }else{
            pointsLabel.setText(POINTS_LABEL_TEXT + "\n" + pointsLeft);
        }
    }

    /**
     * Shows remaining over total, for example used 3 of 10 gives "Land\n7/10". If usedForce is
     * larger than totalForce, the remaining figure shows as negative. The air and sea setters work
     * the same way.
     */
    public void setForceLimitsLandText(int usedForce, int totalForce){
        forceLimitsLabelLand.setText("Land\n" + (totalForce-usedForce)+"/"+totalForce);//label on display - country limits
    }

    public void setForceLimitsAirText(int usedForce, int totalForce){
        forceLimitsLabelAir.setText("Air\n" + (totalForce-usedForce)+"/"+totalForce);
    }

    public void setForceLimitsSeaText(int usedForce, int totalForce){
        forceLimitsLabelSea.setText("Sea\n"+ (totalForce-usedForce)+"/"+totalForce);
    }

}
