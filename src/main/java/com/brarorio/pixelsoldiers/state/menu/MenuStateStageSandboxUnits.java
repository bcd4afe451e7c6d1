/*
 * Runs the sandbox army picker: an upper row of unit boxes, one per entry of
 * UnitXml.SandboxUnitOrder for the chosen country, and a lower row holding the units added to the
 * army. Each box is five stacked images (black back, coloured fore, shadow, weapon, unit sprite),
 * kept at the same index in five parallel lists per row. The first tap on a box selects it and
 * turns it red; a second tap on the same box adds the unit if it is an upper box, or removes it if
 * it is a lower box. Spending is checked against the points from setStartPoints and the land and
 * warship limits that setForceLimits counts from a Tiled map layer. setUp must run before anything
 * else because it creates the lists, tables and labels. Each row is paged in pages of 20 boxes
 * (two rows of 10, 1280 wide); changeAndUpdatePage sets a target X and update slides the row table
 * toward it each frame.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.entities.UnitXml;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.spriteholder.UnitAssetContainer;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

import java.util.ArrayList;

public class MenuStateStageSandboxUnits {

    /**
     * Public so the owning menu stage can reach these buttons; the listeners for all five are
     * attached in setUp.
     */
    public TextButtonJP doneButton, pageForwardLowerButton, pageBackLowerButton, pageForwardTopperButton, pageBackTopperButton;

    Label helpLabel, titleLabel, unitSelectedLabel, pointsLabel, pageLabel;
    public Table tableSandboxUnitsLowerRow;
    public Table tableSandboxUnitsUpperRow;
    public Table tableSandboxUnitsUi;
    ArrayList<Image> upperBoxBackImageList;
    ArrayList<Image> upperBoxForeImageList;
    ArrayList<Image> upperBoxShadowImageList;
    ArrayList<Image> upperBoxWeaponImageList;
    ArrayList<Image> upperBoxUnitImageList;
    ArrayList<Image> lowerBoxBackImageList;
    ArrayList<Image> lowerBoxForeImageList;
    ArrayList<Image> lowerBoxWeaponImageList;
    ArrayList<Image> lowerBoxShadowImageList;
    ArrayList<Image> lowerBoxUnitImageList;
    /**
     * Holds one entry per lower box ever created, in creation order, and a lower box's name is its
     * index here. Removing a unit sets its entry to -1 instead of deleting it, so the other
     * indexes stay valid and callers of getChosenUnitXmlIdsList can see -1 entries.
     */
    ArrayList<Integer> chosenUnitXmlIdsList;
    /**
     * Zero-based page index each row is showing or sliding toward. changeAndUpdatePage clamps it
     * to the existing pages.
     */
    int unitBottomPage = 0, unitTopPage = 0;
    /**
     * neutralBoxColour is set in setUp from the country's colour; a selected box's fore image is
     * painted selectedBoxColour until the selection is reset.
     */
    Color neutralBoxColour, selectedBoxColour = Color.RED;



    public static final float UNIT_SELECTED_LABEL_X = 0, UNIT_SELECTED_LABEL_Y = 346,
            UNIT_SELECTED_LABEL_W = 1280, UNIT_SELECTED_LABEL_H = 50;
    public static final float HELP_LABEL_X = 0, HELP_LABEL_Y = 150, HELP_LABEL_W = 1280,
            HELP_LABEL_H = 720;
    public static final String HELP_LABEL_TEXT = "If you don't add any soldiers,\n" +
            "the army will be randomised\n";

    public static final float PAGE_NUM_X = 0, PAGE_NUM_Y = 10,
            PAGE_NUM_W = 1280, PAGE_NUM_H = 720;
    /**
     * Shown by the page label while the army fits on a single lower page.
     */
    public static final String PAGE_NUM_TEXT = "";

    /**
     * Increase this to increase speed of army box scrolling.
     */
    static final float TABLE_SANDBOX_UNITS_SPEED = 200;
    /**
     * Target X for each row table, always zero or a negative multiple of PAGE_WIDTH. update moves
     * the tables toward these values.
     */
    float tableSandboxUnitsLowerRow_DestX = 0, tableSandboxUnitsTopRow_DestX = 0;

    /**
     * Ten boxes per row; the hard-coded 20 used for paging elsewhere is two such rows.
     */
    static final int NUM_BOXES_ON_ROW = 10;
    /**
     * A slot's X inside its row table is BACK_SQ_X + col * (BACK_SQ_SIZE + BACK_SQ_BUFFER) + page
     * * PAGE_WIDTH. For column 9 this is 117.5 + 945 = 1062.5, so the box ends at 1162.5, between
     * the page buttons at 7.5 and 1172.5.
     */
    static final float BACK_SQ_BUFFER = 5, BACK_SQ_SIZE = 100;
    static final float BACK_SQ_X = 117.5f;
    static final float BORDER_SIZE = 5;
    /**
     * Name given to the next lower box. It advances once per lower box, just as
     * chosenUnitXmlIdsList grows by one, so the name can index that list.
     */
    int nextLowerBoxId = 0;

    /**
     * Upper rows sit at Y 500 and 395 and lower rows at 225 and 120. isLowerBox separates the two
     * groups by comparing against UPPER_SQ_ROW2_Y.
     */
    static final int BOX_TYPE_UPPER_BOX = 0;
    static final int BOX_TYPE_LOWER_BOX = 1;
    static final float LOWER_SQ_Y = 225;
    static final float LOWER_SQ_ROW2_Y = 120;
    static final float UPPER_SQ_Y = 500;
    static final float UPPER_SQ_ROW2_Y = 395;
    static final float ADD_REMOVE_BUTTON_Y = 355;

    public static final float POINTS_LABEL_X = 10, POINTS_LABEL_Y = 15;
    public static final String POINTS_LABEL_TEXT = "Points Left";

    static final float COUNTRY_BUTTON_X = 1170;
    static final float COUNTRY_BUTTON_Y = 610;
    static final float COUNTRY_IMAGE_W = 100;
    static final float COUNTRY_IMAGE_H = 100;
    ImageButton.ImageButtonStyle[] countryButtonStyles;
    public int currButtonStylePlayer1 = 0, currButtonStylePlayer2 = 1;

    /**
     * Set by setUp. country_ is read by the box listeners at tap time, not when each box is built.
     */
    int player, country_;
    /**
     * pointsLeft starts equal to pointsStart. Adding a unit subtracts its sandboxPoints and
     * removing one refunds them.
     */
    int pointsStart = 0, pointsLeft = 0, currPoints;
    public static final float pageButtonWidth = 100, pageButtonHeight = 205;

    static final float PAGE_WIDTH = 1280;
    /**
     * Sprite magnification chosen per unit mainType in newUnitBox.
     */
    static final float ART_SCALE = 3, INF_SCALE = 5, SHIP_SCALE = 2.8f;
    public static final float TITLE_LABEL_X = 0, TITLE_LABEL_Y = -20,
            TITLE_LABEL_W = 1280, TITLE_LABEL_H = 720;

    int buttonID = -1;
    /**
     * Current selection; -1 means nothing is selected. selectedBoxType records which row the
     * selected box is in, because upper and lower box names can be the same number.
     */
    int selectedBoxID = -1, selectedUnitXmlID = -1, selectedBoxType = -1;
    float selectedBoxPos = -1;
    /**
     * numUnitsInArmy counts the lower boxes currently shown and numUpperBoxes counts upper boxes.
     * Both pick the next free slot and the last page of their row.
     */
    int numUnitsInArmy = 0, numUpperBoxes = 0;

    /**
     * Limits are recounted from the map by setForceLimits. The in-army counters change only in
     * addUnitToArmy and removeUnitFromArmy.
     */
    public int basicUnitsLimit = 0, shipUnitsLimit = 0;
    public int basicUnitsInArmy = 0, shipUnitsInArmy = 0;

    MenuState menuState;
    ImageButton player1Button, countryButton;

    /**
     * Only stores the owning menu state. No UI exists until setUp is called.
     */
    public MenuStateStageSandboxUnits(final MenuState menuState){
        this.menuState = menuState;
    }



    /**
     * Recounts the force limits for the current player from the deployment map of the selected
     * sandbox scenario. Each named object in the player's deploy layer adds one to basicUnitsLimit
     * if its "type" property is Infantry, or to shipUnitsLimit if it is Warship. For example, a
     * layer with six named Infantry objects and two named Warship objects gives limits of 6 and 2.
     * Objects without a name are skipped.
     */
    public void setForceLimits(){
        basicUnitsLimit = 0;
        shipUnitsLimit = 0;
        Level lvl = GameJP.getLevelsThisGame(Settings.campaign);
        // The scenario's map name is the entry at the sandbox stage's current scenario index in
        // the level's sandbox order.
        String mapName = lvl.getSandboxLevelOrder()[menuState.menuStateStage.menuStateStageSandbox.currScenario];
        boolean countrySwitch = menuState.menuStateStage.menuStateStageSandbox.isCountriesSwitched();
        TiledMap tiledMapDeploy = new TmxMapLoader().load("maps/sandbox/" + mapName + ".tmx");
        String deployLayerName = "";
        // Player 1 deploys from "Sandbox A" and player 2 from "Sandbox B"; when the countries are
        // switched the two layers swap.
        if(countrySwitch == false){
            if (player == 1) {
                deployLayerName = "Sandbox A";
            } else {
                deployLayerName = "Sandbox B";
            }
        }
        else {
            if (player == 1) {
                deployLayerName = "Sandbox B";
            } else {
                deployLayerName = "Sandbox A";
            }
        }
        for (int i = 0; i < tiledMapDeploy.getLayers().get(deployLayerName).getObjects().getCount(); i++) {
            MapObject mapObject = tiledMapDeploy.getLayers().get(deployLayerName).getObjects().get(i);
            if (mapObject.getName() != null) {
                if(mapObject.getProperties().get("type").toString().contentEquals("Infantry")){
                    basicUnitsLimit++;
                }
                if(mapObject.getProperties().get("type").toString().contentEquals("Warship")){
                    shipUnitsLimit++;
                }
            }
        }
        // The map is loaded only for counting, so it is disposed here rather than kept.
        tiledMapDeploy.dispose();
    }

    /**
     * Sets both the budget and the remaining points. It does not refresh the label;
     * updatePointsAndForceLimitsLabel does that.
     */
    public void setStartPoints(int points){
        pointsStart = points;
        pointsLeft = points;
    }

    /**
     * Updates the label which displays points left for the user to recruit.
     */
    public void updatePointsAndForceLimitsLabel(){
        // Shows remaining points and remaining slots, each slot count being limit minus units
        // already added. For example, a limit of 6 with 4 land units added shows "2 More Land
        // Units Available".
        pointsLabel.setText(pointsLeft + " Points Left\n"
                + (basicUnitsLimit - basicUnitsInArmy) + " More Land Units Available\n"
                + (shipUnitsLimit - shipUnitsInArmy) + " More Warship Units Available");
    }

    /**
     * Sets up screen elements like title, textButtons and all the unit boxes.
     * @param player = The player taking part.
     * @param country = The country CHOSEN by the player.
     */
    public void setUp(int player, int country){
        // Stored before anything is built, because the box listeners and setSelectedBox read
        // country_ and the fill colour comes from this country.
        this.country_ = country;
        this.player = player;
        neutralBoxColour = GameJP.COUNTRY.getCountryColour()[country];


        // Each call builds fresh image lists, id list and tables, so any earlier boxes are dropped
        // from these references.
        upperBoxForeImageList = new ArrayList<Image>();
        upperBoxBackImageList = new ArrayList<Image>();
        upperBoxWeaponImageList = new ArrayList<Image>();
        upperBoxShadowImageList = new ArrayList<Image>();
        upperBoxUnitImageList = new ArrayList<Image>();

        lowerBoxForeImageList = new ArrayList<Image>();
        lowerBoxBackImageList = new ArrayList<Image>();
        lowerBoxWeaponImageList = new ArrayList<Image>();
        lowerBoxShadowImageList = new ArrayList<Image>();
        lowerBoxUnitImageList = new ArrayList<Image>();

        chosenUnitXmlIdsList = new ArrayList<Integer>();

        tableSandboxUnitsLowerRow = new Table(Assets.skin);
        tableSandboxUnitsUpperRow = new Table(Assets.skin);
        tableSandboxUnitsUi = new Table(Assets.skin);

        /** Set up labels. */
        titleLabel  = new Label("Choose your army", Assets.labelStyle);
        titleLabel.setSize(TITLE_LABEL_W, TITLE_LABEL_H);
        titleLabel.setPosition(TITLE_LABEL_X, TITLE_LABEL_Y);
        titleLabel.setAlignment(Align.top, Align.center);
        titleLabel.setWrap(true);

        unitSelectedLabel = new Label("Tap to select a unit. Tap again to add to your army.", Assets.labelStyle);
        unitSelectedLabel.setSize(UNIT_SELECTED_LABEL_W, UNIT_SELECTED_LABEL_H);
        unitSelectedLabel.setPosition(UNIT_SELECTED_LABEL_X, UNIT_SELECTED_LABEL_Y);
        unitSelectedLabel.setAlignment(Align.top, Align.center);
        unitSelectedLabel.setWrap(true);
        // The label's touch is disabled so it does not take taps meant for the boxes. The same is
        // done for the other full-width labels below.
        unitSelectedLabel.setTouchable(Touchable.disabled);
        tableSandboxUnitsUi.addActor(unitSelectedLabel);

        pointsLabel = new Label("_ Points Left", Assets.labelStyle);
        pointsLabel.setSize(PAGE_WIDTH, 720);
        pointsLabel.setPosition(POINTS_LABEL_X, POINTS_LABEL_Y);
        pointsLabel.setAlignment(Align.topLeft, Align.left);
        pointsLabel.setWrap(true);
        pointsLabel.setTouchable(Touchable.disabled);
        tableSandboxUnitsUi.addActor(pointsLabel);

        helpLabel = new Label(HELP_LABEL_TEXT, Assets.labelStyle);
        helpLabel.setSize(HELP_LABEL_W, HELP_LABEL_H);
        helpLabel.setPosition(HELP_LABEL_X, HELP_LABEL_Y);
        helpLabel.setAlignment(Align.bottom, Align.center);
        helpLabel.setWrap(true);
        helpLabel.setTouchable(Touchable.disabled);
        tableSandboxUnitsUi.addActor(helpLabel);

        pageLabel = new Label(PAGE_NUM_TEXT, Assets.labelStyle);
        pageLabel.setSize(PAGE_NUM_W, PAGE_NUM_H);
        pageLabel.setPosition(PAGE_NUM_X, PAGE_NUM_Y);
        pageLabel.setAlignment(Align.bottom, Align.center);
        pageLabel.setWrap(true);
        pageLabel.setTouchable(Touchable.disabled);
        tableSandboxUnitsUi.addActor(pageLabel);

        /** Setup Buttons. */
        doneButton = new TextButtonJP("", Assets.textButtonStyle);
        doneButton.setSize(300, 100);
        doneButton.setPosition(970, 10);
        tableSandboxUnitsUi.addActor(doneButton);
        // Ignores taps while the button is disabled. In stage mode 7 it moves the stage to mode 8;
        // in any other mode it starts the sandbox game.
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(doneButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    if (menuState.menuStateStage.getMode() == 7) {
                        menuState.menuStateStage.changeMode(8);
                    } else {
                        menuState.menuStateStage.menuStateStageSandbox.loadSandboxGame(true);
                    }
                }
            }
        });


        /** SETUP UI FOR CHANGING PAGES. */
        /** Lower Box - Right Page Button */
        pageForwardLowerButton = new TextButtonJP(">", Assets.textButtonStyle);
        pageForwardLowerButton.setSize(pageButtonWidth, pageButtonHeight);
        pageForwardLowerButton.setPosition(1172.5f, LOWER_SQ_ROW2_Y);
        tableSandboxUnitsUi.addActor(pageForwardLowerButton);
        // The page buttons start hidden; changeAndUpdatePage shows them once a row has more than
        // one page.
        pageForwardLowerButton.setVisible(false);
        pageForwardLowerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(pageForwardLowerButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    // No bounds check is needed here, because changeAndUpdatePage clamps the page
                    // to the row's range.
                    changeAndUpdatePage(unitBottomPage + 1, true);
                }
            }
        });
        /** Lower Box - Left Page Button */
        pageBackLowerButton = new TextButtonJP("<", Assets.textButtonStyle);
        pageBackLowerButton.setSize(pageButtonWidth, pageButtonHeight);
        pageBackLowerButton.setPosition(7.5f, LOWER_SQ_ROW2_Y);
        tableSandboxUnitsUi.addActor(pageBackLowerButton);
        pageBackLowerButton.setVisible(false);
        pageBackLowerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(pageBackLowerButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    changeAndUpdatePage(unitBottomPage - 1, true);
                }
            }
        });
        /** Upper Box - Right Page Button */
        pageForwardTopperButton = new TextButtonJP(">", Assets.textButtonStyle);
        pageForwardTopperButton.setSize(pageButtonWidth, pageButtonHeight);
        pageForwardTopperButton.setPosition(1172.5f, UPPER_SQ_ROW2_Y);
        tableSandboxUnitsUi.addActor(pageForwardTopperButton);
        pageForwardTopperButton.setVisible(false);
        pageForwardTopperButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(pageForwardTopperButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    changeAndUpdatePage(unitTopPage + 1, false);
                }
            }
        });
        /** Upper Box - Left Page Button */
        pageBackTopperButton = new TextButtonJP("<", Assets.textButtonStyle);
        pageBackTopperButton.setSize(pageButtonWidth, pageButtonHeight);
        pageBackTopperButton.setPosition(7.5f, UPPER_SQ_ROW2_Y);
        tableSandboxUnitsUi.addActor(pageBackTopperButton);
        pageBackTopperButton.setVisible(false);
        pageBackTopperButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(pageBackTopperButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    changeAndUpdatePage(unitTopPage - 1, false);
                }
            }
        });

        countryButton = new ImageButton(Assets.imageButtonCountryStyle[country]);
        countryButton.setSize(COUNTRY_IMAGE_W, COUNTRY_IMAGE_H);
        countryButton.setPosition(COUNTRY_BUTTON_X, COUNTRY_BUTTON_Y);
        tableSandboxUnitsUi.addActor(countryButton);
        // If units are already chosen, the country change goes through a confirmation message box,
        // since changing country clears the army. With an empty army it changes at once.
        countryButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(countryButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    if(chosenUnitXmlIdsList.size() > 0){
                        menuState.stateManager.startMessageBox("Change country for this player? Any units chosen will be cleared from their armies.", 1, 12);
                    }
                    else {
                        menuState.changeSandboxCountry();
                    }
                }
            }
        });
        // Player 2 cannot change country when fewer than three countries exist.
        if(GameJP.COUNTRY.getNumCountries() < 3  && player == 2){
            countryButton.setDisabled(true);
        }


        /** setup unit images. */
        setupUnitBoxes(country);
    }

    /**
     * Clamps the requested page to 0 through the row's last page, sets that row's target X, and
     * shows each arrow only where another page exists. The last page is (count - 1) / 20 with Java
     * truncation, so an empty row gives (-1) / 20 = 0. For example, with 25 army units the last
     * lower page is 24 / 20 = 1, so a request for page 2 becomes page 1, the target X is -1280,
     * only the back arrow shows, and the label reads "Page 2 of 2". Only the lower row updates the
     * page label.
     */
    void changeAndUpdatePage(int changeToPage, boolean lowerPage){

        /** Set Lower Page. */
        if(lowerPage == true){
            unitBottomPage = changeToPage;
            int endLowerPage = (numUnitsInArmy-1)/20;
            if(unitBottomPage > endLowerPage){
                unitBottomPage = endLowerPage;
            }
            if(unitBottomPage < 0){
                unitBottomPage = 0;
            }
            tableSandboxUnitsLowerRow_DestX = -(PAGE_WIDTH * (unitBottomPage));

            if(unitBottomPage == 0) {
                pageBackLowerButton.setVisible(false);
            }
            else {
                pageBackLowerButton.setVisible(true);
            }

            if(unitBottomPage == endLowerPage){
                pageForwardLowerButton.setVisible(false);
            }
            else {
                pageForwardLowerButton.setVisible(true);
            }

            if(endLowerPage > 0){
                pageLabel.setText("Page " + (unitBottomPage + 1) + " of " + (endLowerPage + 1));
            }
            else {
                pageLabel.setText(PAGE_NUM_TEXT);
            }
        }
        /** Set Upper Page. */
        else{
            unitTopPage = changeToPage;
            int endUpperPage = (numUpperBoxes-1)/20;
            if(unitTopPage > endUpperPage){
                unitTopPage = endUpperPage;
            }
            if(unitTopPage < 0){
                unitTopPage = 0;
            }
            tableSandboxUnitsTopRow_DestX = -(PAGE_WIDTH * (unitTopPage));


            if(unitTopPage == 0) {
                pageBackTopperButton.setVisible(false);
            }
            else {
                pageBackTopperButton.setVisible(true);
            }

            if(unitTopPage == endUpperPage){
                pageForwardTopperButton.setVisible(false);
            }
            else {
                pageForwardTopperButton.setVisible(true);
            }
        }
    }

    /**
     * Builds one upper box per sandbox unit of the country, passing the list index as the box id
     * so that names and ids line up.
     */
    public void setupUnitBoxes(int country){
        for(int i = 0; i < UnitXml.SandboxUnitOrder[country].size(); i++) {
            newUnitBox(BOX_TYPE_UPPER_BOX, i, country);
        }
    }

    /**
     * Places a box in the next free slot of its row, derived from the row's current count before
     * that count is incremented. For example, when numUnitsInArmy is 13 the slot is page 0, row 2,
     * column 3, giving X = 117.5 + 3 * 105 = 432.5 and Y = 120. When it is 20 the slot is page 1,
     * column 0 of row 1, giving X = 1397.5 and Y = 225. The method then builds the five images,
     * wires the tap listeners, and adds the images to the row table and to the row's lists.
     */
    void newUnitBox(int BOX_TYPE, int boxId, int country){
        float BACK_SQ_Y = 0, addToX = 0;
        boolean lowerBoxes = false;

        // For lower boxes addUnitToArmy passes the upper box id, so both rows resolve the unit
        // through the country's sandbox order.
        int unitXmlId = UnitXml.getUnitXmlIdFromBoxId(boxId, country);
        UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(unitXmlId);
        int type = UnitXml.getUnitXmlFromXmlId(unitXmlId).mainType;

        int addToPage, xTest;
        switch(BOX_TYPE){
            case BOX_TYPE_UPPER_BOX:
                lowerBoxes = false;
                addToPage = numUpperBoxes/20;
                xTest = numUpperBoxes%20;
                if(xTest >= 10){
                    BACK_SQ_Y = UPPER_SQ_ROW2_Y;
                    xTest -= 10;
                    addToX = BACK_SQ_X + (xTest * BACK_SQ_SIZE) + (BACK_SQ_BUFFER * xTest) + (addToPage * PAGE_WIDTH);
                }
                else {
                    addToX = BACK_SQ_X + (xTest * BACK_SQ_SIZE) + (BACK_SQ_BUFFER * xTest) + (addToPage * PAGE_WIDTH);
                    BACK_SQ_Y = UPPER_SQ_Y;
                }
                numUpperBoxes ++;
                // Every upper box added resets the upper row to its first page.
                changeAndUpdatePage(0, false);
                break;
            case BOX_TYPE_LOWER_BOX:
                lowerBoxes = true;
                // New army units always go after the last occupied slot; removeUnitFromArmy
                // compacts the row so that this slot stays free.
                addToPage = numUnitsInArmy/20;
                xTest = (numUnitsInArmy)%20;
                if(xTest >= 10){
                    BACK_SQ_Y = LOWER_SQ_ROW2_Y;
                    xTest -= 10;
                    addToX = BACK_SQ_X + (xTest * BACK_SQ_SIZE) + (BACK_SQ_BUFFER * xTest) + (addToPage * PAGE_WIDTH);
                }
                else {
                    addToX = BACK_SQ_X + (xTest * BACK_SQ_SIZE) + (BACK_SQ_BUFFER * xTest) + (addToPage * PAGE_WIDTH);
                    BACK_SQ_Y = LOWER_SQ_Y;
                }
                numUnitsInArmy++;
                chosenUnitXmlIdsList.add(unitXmlId);
                break;
            default:
                lowerBoxes = true;
                break;
        }

        // The black back square is the full 100 size and the fore square is inset by BORDER_SIZE
        // on each side, giving 90 by 90 with a 5-unit black frame.
        Image sqImageBack = new Image(Assets.whitePixel);
        sqImageBack.setColor(Color.BLACK);
        sqImageBack.setPosition(addToX, BACK_SQ_Y);
        sqImageBack.setSize(BACK_SQ_SIZE, BACK_SQ_SIZE);

        final Image sqImageFore = new Image(Assets.whitePixel);
        sqImageFore.setColor(neutralBoxColour);
        sqImageFore.setPosition(sqImageBack.getX() + BORDER_SIZE, BACK_SQ_Y + BORDER_SIZE);
        sqImageFore.setSize(BACK_SQ_SIZE - (BORDER_SIZE*2), BACK_SQ_SIZE - (BORDER_SIZE*2));

        if(BOX_TYPE == BOX_TYPE_LOWER_BOX){
            // A lower box's name is its index into chosenUnitXmlIdsList. An upper box's name is
            // its position in the upper row, which equals boxId when setupUnitBoxes builds the row
            // in order from empty.
            sqImageFore.setName(nextLowerBoxId + "");
            nextLowerBoxId ++;
        }
        else{
            sqImageFore.setName((numUpperBoxes-1) + "");
        }

        // A tap on the fore square goes to boxTapped with the fore square itself, whose name and Y
        // identify the box.
        sqImageFore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                boxTapped(sqImageFore, country_);
            }
        });






        // mainType 2, 5 and 6 use ART_SCALE, 3 and 4 use SHIP_SCALE, and any other type uses
        // INF_SCALE.
        float unitArtScale = INF_SCALE;
        switch(type){

            case 2:
            case 5:
            case 6:
                unitArtScale = ART_SCALE;
                break;
            case 3:
            case 4:
                unitArtScale = SHIP_SCALE;
                break;
            default:
                unitArtScale = INF_SCALE;
                break;
        }



        // Only mainType 0 gets a weapon sprite. Every other type gets Assets.deadPixel, so each
        // box still has exactly five images and the parallel lists keep matching indexes.
        Image weaponImage = null;
        switch (type){
            case 0:
                weaponImage = new Image(UnitAssetContainer.getInfantryWeaponSpriteFromNameCountryAndType(unitXml.unitCountry, unitXml.unitName, unitXml.unitTypeString));
                break;
            default:
                weaponImage = new Image(Assets.deadPixel);
                break;
        }
        // The image is scaled by the unit's art scale and then centred on the fore square.
        weaponImage.setSize(weaponImage.getWidth()*(unitArtScale), weaponImage.getHeight()*unitArtScale);
        weaponImage.setPosition(sqImageFore.getX() + (sqImageFore.getWidth()/2) - (weaponImage.getWidth()/2),
                sqImageFore.getY() + (sqImageFore.getHeight()/2) - (weaponImage.getHeight() / 2));



        // Only mainType 0 and 1 get a shadow sprite; other types get deadPixel. The shadow is
        // centred horizontally and sits on the fore square's bottom edge.
        Image shadowImg = null;
        switch (type){
            case 0:
                shadowImg = new Image(Assets.shadowSandbox);
                break;
            case 1:
                shadowImg = new Image(Assets.shadowSandboxHorse);
                break;
            default:
                shadowImg = new Image(Assets.deadPixel);
                break;
        }
        shadowImg.setSize(shadowImg.getWidth()*unitArtScale, shadowImg.getHeight()*unitArtScale);
        shadowImg.setPosition(sqImageFore.getX() + (sqImageFore.getWidth()/2) - (shadowImg.getWidth()/2),
                sqImageFore.getY());







        // mainType 5 and 3 take frame 0 of a big animation, 2 and 6 take a big static sprite, and
        // all others take frame 0 of the normal animation. The sprite is looked up by the chosen
        // country's name, while the weapon above uses unitXml.unitCountry.
        Sprite unitSprite;
        if(unitXml.mainType == 5 || unitXml.mainType == 3) {
            unitSprite = UnitAssetContainer.getAnimateSpriteBigFromNameCountryAndType(GameJP.COUNTRY.getCountryNameString()[country],
                    unitXml.unitName, unitXml.unitTypeString).getKeyFrame(0.0f, 0);
        } else if (unitXml.mainType == 2 || unitXml.mainType == 6) {
            unitSprite = UnitAssetContainer.getSpriteBigFromNameCountryAndType(GameJP.COUNTRY.getCountryNameString()[country],
                    unitXml.unitName, unitXml.unitTypeString);
        } else {
            unitSprite = UnitAssetContainer.getAnimateSpriteFromNameCountryAndType(GameJP.COUNTRY.getCountryNameString()[country],
                    unitXml.unitName, unitXml.unitTypeString).getKeyFrame(0.0f, 0);
        }
        Image unitImage = new Image(unitSprite);
        // The unit image takes the fore square's name, and its listener forwards to boxTapped with
        // the fore square, so a tap on the sprite acts exactly like a tap on the box.
        unitImage.setName(sqImageFore.getName());
        unitImage.setSize(unitImage.getWidth()*unitArtScale, unitImage.getHeight()*unitArtScale);
        unitImage.setPosition(sqImageFore.getX() + (sqImageFore.getWidth()/2) - (unitImage.getWidth()/2),
                sqImageFore.getY() + (sqImageFore.getHeight()/2) - (unitImage.getHeight() / 2));

        unitImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                boxTapped(sqImageFore, country_);
            }
        });


        // Actors are added back to front (square, fill, shadow, weapon, unit), which sets the
        // order in which they are drawn.
        if(lowerBoxes == true){
            tableSandboxUnitsLowerRow.addActor(sqImageBack);
            tableSandboxUnitsLowerRow.addActor(sqImageFore);
            tableSandboxUnitsLowerRow.addActor(shadowImg);
            tableSandboxUnitsLowerRow.addActor(weaponImage);
            tableSandboxUnitsLowerRow.addActor(unitImage);
        }
        else{
            tableSandboxUnitsUpperRow.addActor(sqImageBack);
            tableSandboxUnitsUpperRow.addActor(sqImageFore);
            tableSandboxUnitsUpperRow.addActor(shadowImg);
            tableSandboxUnitsUpperRow.addActor(weaponImage);
            tableSandboxUnitsUpperRow.addActor(unitImage);
        }

        // The five lists are appended together, so index i in each list always refers to the same
        // box.
        if(BOX_TYPE == BOX_TYPE_LOWER_BOX) {
            lowerBoxBackImageList.add(sqImageBack);
            lowerBoxForeImageList.add(sqImageFore);
            lowerBoxShadowImageList.add(shadowImg);
            lowerBoxWeaponImageList.add(weaponImage);
            lowerBoxUnitImageList.add(unitImage);
        }
        else{
            upperBoxBackImageList.add(sqImageBack);
            upperBoxForeImageList.add(sqImageFore);
            upperBoxShadowImageList.add(shadowImg);
            upperBoxWeaponImageList.add(weaponImage);
            upperBoxUnitImageList.add(unitImage);
        }
    }

    /**
     * Returns the live list, including -1 entries left by removed units.
     */
    public ArrayList<Integer> getChosenUnitXmlIdsList(){
        return chosenUnitXmlIdsList;
    }

    /**
     * Classifies the tapped box by its Y, which stays valid while the row tables slide because
     * they move only on X. A tap on the box that is already selected in the same row adds or
     * removes its unit; any other tap moves the selection. The label is then refreshed from
     * whatever ends up selected, which after a removal may be a neighbouring box.
     */
    void boxTapped(Image sqImagePressed, int country){
        int boxType;
        if(isLowerBox(sqImagePressed.getY()) == true){
            boxType = BOX_TYPE_LOWER_BOX;
        }
        else {
            boxType = BOX_TYPE_UPPER_BOX;
        }

        // Both the name and the row must match, because an upper box and a lower box can share the
        // same number.
        if(selectedBoxID == Integer.parseInt(sqImagePressed.getName()) && boxType == selectedBoxType) {
            if(selectedBoxType == BOX_TYPE_LOWER_BOX) {
                removeUnitFromArmy(selectedBoxID);
            }
            else {
                // The selection stays on the upper box after adding, so each further tap on it
                // adds another copy.
                addUnitToArmy(selectedBoxID, country);
            }
        }
        else{
            setSelectedBox(sqImagePressed.getName(), sqImagePressed);
        }

        if(selectedBoxID != -1){
            UnitXml.getNameFromId(selectedUnitXmlID);
            // Shows the selected unit's display name with its sandboxPoints cost.
            String completeString = GameJP.getUnitDisplayName(UnitXml.getUnitXmlFromXmlId(selectedUnitXmlID));
            unitSelectedLabel.setText(completeString + " ("
                    + UnitXml.getUnitXmlFromXmlId(selectedUnitXmlID).sandboxPoints
                    + " POINTS)");
        }
        else {
            unitSelectedLabel.setText("");
        }
    }

    /**
     * Adds the unit only if its cost fits in the remaining points and its category is under its
     * limit. mainType 3 counts against the warship limit and every other type against the land
     * limit. For example, with 10 points left and a cost of 12, a message box is shown and nothing
     * changes. On success the points are deducted, the box is built, and the lower row jumps to
     * its last page so the new box is visible.
     */
    void addUnitToArmy(int boxID, int country){
        int unitXmlIdOfArmyUnit = UnitXml.getUnitXmlIdFromBoxId(boxID, country);
        UnitXml unitXmlOfArmyUnit = UnitXml.getUnitXmlFromXmlId(unitXmlIdOfArmyUnit);
        int unitCost = UnitXml.getUnitXmlFromXmlId(unitXmlIdOfArmyUnit).sandboxPoints;
        if(pointsLeft - unitCost >= 0) {
            boolean withinLimits = true;
            if(unitXmlOfArmyUnit.mainType == 3){
                // The category counter is incremented only when under the limit, so a refusal
                // leaves it unchanged.
                if(shipUnitsInArmy + 1 > shipUnitsLimit){
                    withinLimits = false;
                }
                else{
                    shipUnitsInArmy ++;
                }
            }
            else {
                if(basicUnitsInArmy + 1 > basicUnitsLimit){
                    withinLimits = false;
                }
                else{
                    basicUnitsInArmy ++;
                }
            }
            if(withinLimits){
                pointsLeft -= unitCost;
                newUnitBox(BOX_TYPE_LOWER_BOX, boxID, country);
                updatePointsAndForceLimitsLabel();
                int endLowerPage = (numUnitsInArmy-1)/20;
                changeAndUpdatePage(endLowerPage, true);
                helpLabel.setVisible(false);
            }
            else{
                menuState.stateManager.startMessageBox("You have reached the limit for this unit type", 0, 69769);
            }

        }
        else {
            menuState.stateManager.startMessageBox("Not enough points remaining to add this unit", 0, 69769);
        }
    }

    /**
     * Refunds the unit, deletes its box, then compacts the lower row so boxes keep filling slots
     * in order with no gaps. After compaction every later box has moved back one slot, and the
     * first box of each later page has moved to the last slot of the previous page.
     */
    void removeUnitFromArmy(int boxID){
        float selectedBoxX = 0, selectedBoxY = 0, boxPage = 0;
        float shiftLeft = BACK_SQ_SIZE + BACK_SQ_BUFFER;
        float shiftUpAndRight = shiftLeft * NUM_BOXES_ON_ROW;
        int boxId;

        // The unit id is read before the loop because selectBoxToTheRight overwrites
        // selectedUnitXmlID. This relies on the box being removed being the selected one, as
        // boxTapped guarantees.
        int unitXmlIdOfArmyUnit = selectedUnitXmlID;
        int unitCost = UnitXml.getUnitXmlFromXmlId(unitXmlIdOfArmyUnit).sandboxPoints;
        pointsLeft += unitCost;

        /** delete this one. */
        for(int i = 0; i < lowerBoxForeImageList.size(); i++){
            boxId = Integer.parseInt(lowerBoxForeImageList.get(i).getName());
            // Names are unique, so at most one box matches.
            if(boxID == boxId) {
                /** Set up selection, so once its deleted we can change selection to next box. */
                selectBoxToTheRight(boxId);

                /** Store X and Y values for box that is getting deleted. */
                selectedBoxX = lowerBoxBackImageList.get(i).getX();
                selectedBoxY = lowerBoxBackImageList.get(i).getY();
                boxPage = getPageFromObjectPosition(lowerBoxBackImageList.get(i).getX());

                /** Remove the boxes. */
                lowerBoxBackImageList.get(i).remove();
                lowerBoxForeImageList.get(i).remove();
                lowerBoxWeaponImageList.get(i).remove();
                lowerBoxShadowImageList.get(i).remove();
                lowerBoxUnitImageList.get(i).remove();
                lowerBoxBackImageList.remove(i);
                lowerBoxForeImageList.remove(i);
                lowerBoxWeaponImageList.remove(i);
                lowerBoxShadowImageList.remove(i);
                lowerBoxUnitImageList.remove(i);
                // The entry is set to -1 rather than removed so that the remaining names still
                // index the list correctly.
                chosenUnitXmlIdsList.set(boxId, -1);
                numUnitsInArmy--;
                if(UnitXml.getUnitXmlFromXmlId(unitXmlIdOfArmyUnit).mainType == 3){
                    shipUnitsInArmy --;
                }
                else{
                    basicUnitsInArmy --;
                }
                updatePointsAndForceLimitsLabel();
            }
        }

        /** Shift boxes on later pages back by one slot, wrapping a page's first box to the end of the previous page. */
        for(int i = 0; i < lowerBoxBackImageList.size(); i++){
            int thisPageOfBox = getPageFromObjectPosition(lowerBoxBackImageList.get(i).getX());
            if(thisPageOfBox > boxPage) {
                if (lowerBoxBackImageList.get(i).getX() == BACK_SQ_X + (PAGE_WIDTH * thisPageOfBox) && lowerBoxBackImageList.get(i).getY() == LOWER_SQ_Y) {
                    float newPositionX = BACK_SQ_X + ((thisPageOfBox - 1) * PAGE_WIDTH) + shiftUpAndRight;
                    float shiftX =  newPositionX - lowerBoxBackImageList.get(i).getX();
                    float shiftY = -((BACK_SQ_SIZE + BACK_SQ_BUFFER));
                    moveImage(lowerBoxBackImageList.get(i), shiftX, shiftY);
                    moveImage(lowerBoxForeImageList.get(i), shiftX, shiftY);
                    moveImage(lowerBoxWeaponImageList.get(i), shiftX, shiftY);
                    moveImage(lowerBoxShadowImageList.get(i), shiftX, shiftY);
                    moveImage(lowerBoxUnitImageList.get(i), shiftX, shiftY);
                }
                if (getPageFromObjectPosition(lowerBoxBackImageList.get(i).getX()) > boxPage) {
                    moveImage(lowerBoxBackImageList.get(i), -shiftLeft, 0);
                    moveImage(lowerBoxForeImageList.get(i), -shiftLeft, 0);
                    moveImage(lowerBoxWeaponImageList.get(i), -shiftLeft, 0);
                    moveImage(lowerBoxShadowImageList.get(i), -shiftLeft, 0);
                    moveImage(lowerBoxUnitImageList.get(i), -shiftLeft, 0);
                }
            }
        }

        // Shifts left the boxes after the deleted one on its own page, meaning those to its right
        // in the same row or anywhere in the lower row. This also brings the box that the loop
        // above parked at 1167.5 into column 9 (1062.5).
        for(int i = 0; i < lowerBoxBackImageList.size(); i++){
            if(((lowerBoxBackImageList.get(i).getX() > selectedBoxX && lowerBoxBackImageList.get(i).getY() == selectedBoxY) ||
                    lowerBoxBackImageList.get(i).getY() < selectedBoxY) &&
                    getPageFromObjectPosition(lowerBoxBackImageList.get(i).getX()) == boxPage) {
                moveImage(lowerBoxBackImageList.get(i), -shiftLeft, 0);
                moveImage(lowerBoxForeImageList.get(i), -shiftLeft, 0);
                moveImage(lowerBoxWeaponImageList.get(i), -shiftLeft, 0);
                moveImage(lowerBoxShadowImageList.get(i), -shiftLeft, 0);
                moveImage(lowerBoxUnitImageList.get(i), -shiftLeft, 0);
            }
        }

        /** Move boxes pushed off the start of the 2nd row up to the end of the first. */
        for(int i = 0; i < lowerBoxBackImageList.size(); i++){
            /** If this boxes X position is less than its page's first column X position,
             * it was shifted out of the 2nd row and is moved to the last slot of the first row. */
            int thisPageOfBox = getPageFromObjectPosition(lowerBoxBackImageList.get(i).getX());
            if(lowerBoxBackImageList.get(i).getX() < BACK_SQ_X + (PAGE_WIDTH * thisPageOfBox)){
                moveImage(lowerBoxBackImageList.get(i), shiftUpAndRight, shiftLeft);
                moveImage(lowerBoxForeImageList.get(i), shiftUpAndRight, shiftLeft);
                moveImage(lowerBoxWeaponImageList.get(i), shiftUpAndRight, shiftLeft);
                moveImage(lowerBoxShadowImageList.get(i), shiftUpAndRight, shiftLeft);
                moveImage(lowerBoxUnitImageList.get(i), shiftUpAndRight, shiftLeft);
            }
        }

        /** Unhide help label. */
        if(numUnitsInArmy == 0){
            helpLabel.setVisible(true);
        }

        /** UPDATE PAGE NUMBER WHEN PAGE IS DELETED. */
        int endLowerPage = (numUnitsInArmy-1)/20;
        if(unitBottomPage > endLowerPage){
            changeAndUpdatePage(unitBottomPage - 1, true);
        }
        else {
            changeAndUpdatePage(unitBottomPage, true);
        }
    }

    private void moveImage(Image image, float shiftX, float shiftY) {
        image.setPosition(image.getX() + shiftX, image.getY() + shiftY);
    }

    /**
     * Chooses the box to select after the given box is deleted. Lists stay in creation order with
     * rising names, so the first box with a larger name is the next box in the row. If there is
     * none, the loop below selects each other box in turn, leaving the last remaining box
     * selected. If no other box exists, the selection is cleared.
     */
    private void selectBoxToTheRight(int boxIDdeleting) {
        int boxId;
        boolean newBoxSelctd = false;
        for(int i = 0; i < lowerBoxBackImageList.size(); i++){
            if(boxIDdeleting < Integer.parseInt(lowerBoxForeImageList.get(i).getName())) {
                boxId = Integer.parseInt(lowerBoxForeImageList.get(i).getName());
                setSelectedBox(boxId + "", lowerBoxForeImageList.get(i));
                return;
            }
        }

        for(int i = 0; i < lowerBoxBackImageList.size(); i++){
            if(boxIDdeleting != Integer.parseInt(lowerBoxForeImageList.get(i).getName())) {
                boxId = Integer.parseInt(lowerBoxForeImageList.get(i).getName());
                setSelectedBox(boxId + "", lowerBoxForeImageList.get(i));
                newBoxSelctd = true;
            }
        }
        if(newBoxSelctd == false){
            resetBoxSelection();
        }

    }

    /**
     * Clears every highlight, colours the given fore square, and records its row, id and unit.
     * Upper boxes resolve the unit through the country's sandbox order; lower boxes read it from
     * chosenUnitXmlIdsList using the name as the index.
     */
    private void setSelectedBox(String name, Image sqImagePressed){
        resetBoxSelection();
        sqImagePressed.setColor(selectedBoxColour);
        if(isLowerBox(sqImagePressed.getY()) == true){
            selectedBoxType = BOX_TYPE_LOWER_BOX;
        }
        else{
            selectedBoxType = BOX_TYPE_UPPER_BOX;
        }
        selectedBoxID = Integer.parseInt(name);


        if(selectedBoxType == BOX_TYPE_UPPER_BOX) {
            selectedUnitXmlID = UnitXml.getUnitXmlIdFromBoxId(selectedBoxID, country_);
        }
        else {
            selectedUnitXmlID = chosenUnitXmlIdsList.get(selectedBoxID);
        }
    }

    /** Determines whether selected box is upper or lower box. Based only on y axis. */
    private boolean isLowerBox(float selectedBoxPos) {
        // Fore squares sit 5 units above their row Y, so upper fore squares are at 505 and 400 and
        // lower ones at 230 and 125, which all fall on the correct side of 395.
        if (selectedBoxPos < UPPER_SQ_ROW2_Y) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the selected id and unit id and repaints every fore square in both rows with the
     * country colour. selectedBoxType is left unchanged, but the id check in boxTapped still fails
     * because selectedBoxID is now -1.
     */
    private void resetBoxSelection(){
        selectedBoxID = -1;
        selectedUnitXmlID = -1;
        for(int i = 0; i < upperBoxForeImageList.size(); i++){
            upperBoxForeImageList.get(i).setColor(neutralBoxColour);
        }
        for(int i = 0; i < lowerBoxForeImageList.size(); i++){
            lowerBoxForeImageList.get(i).setColor(neutralBoxColour);
        }
    }

    /**
     * Works on X inside a row table, not on the screen, and truncates. For example, 1397.5 gives
     * page 1 and 1167.5 gives page 0.
     */
    public int getPageFromObjectPosition(float xPosition){
        int page = (int)(xPosition/PAGE_WIDTH);
        return page;
    }

    public int getPointsStart(){
        return pointsStart;
    }

    /**
     * Moves each row table a fixed 200 units per call toward its target and snaps to the target if
     * it overshoots. For example, sliding from -1280 back to 0 takes seven calls, the last of
     * which lands on 120 and is clamped to 0.
     */
    public void update(double delta){
        if(tableSandboxUnitsLowerRow.getX() > tableSandboxUnitsLowerRow_DestX){
            tableSandboxUnitsLowerRow.setX(tableSandboxUnitsLowerRow.getX() - TABLE_SANDBOX_UNITS_SPEED);
            if(tableSandboxUnitsLowerRow.getX() < tableSandboxUnitsLowerRow_DestX){
                tableSandboxUnitsLowerRow.setX(tableSandboxUnitsLowerRow_DestX);
            }
        }
        if(tableSandboxUnitsLowerRow.getX() < tableSandboxUnitsLowerRow_DestX){
            tableSandboxUnitsLowerRow.setX(tableSandboxUnitsLowerRow.getX() + TABLE_SANDBOX_UNITS_SPEED);
            if(tableSandboxUnitsLowerRow.getX() > tableSandboxUnitsLowerRow_DestX){
                tableSandboxUnitsLowerRow.setX(tableSandboxUnitsLowerRow_DestX);
            }
        }

        if(tableSandboxUnitsUpperRow.getX() > tableSandboxUnitsTopRow_DestX){
            tableSandboxUnitsUpperRow.setX(tableSandboxUnitsUpperRow.getX() - TABLE_SANDBOX_UNITS_SPEED);
            if(tableSandboxUnitsUpperRow.getX() < tableSandboxUnitsTopRow_DestX){
                tableSandboxUnitsUpperRow.setX(tableSandboxUnitsTopRow_DestX);
            }
        }
        if(tableSandboxUnitsUpperRow.getX() < tableSandboxUnitsTopRow_DestX){
            tableSandboxUnitsUpperRow.setX(tableSandboxUnitsUpperRow.getX() + TABLE_SANDBOX_UNITS_SPEED);
            if(tableSandboxUnitsUpperRow.getX() > tableSandboxUnitsTopRow_DestX){
                tableSandboxUnitsUpperRow.setX(tableSandboxUnitsTopRow_DestX);
            }
        }
    }
}
