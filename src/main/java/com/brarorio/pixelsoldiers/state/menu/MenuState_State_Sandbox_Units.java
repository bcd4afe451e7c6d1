/*
 * Builds and runs one team's sandbox army-picking screen. It shows a grid of clickable unit boxes,
 * paged in two rows of ten, and keeps count of land, sea and air units chosen against force limits
 * and a points budget. setUp must run first, because it creates the image lists, the box table and
 * tableUi, which update and the tap handlers use. Tapping a box selects it, and tapping the
 * selected box again adds one unit. Adding and removing go through addUnitToArmy and
 * removeSelectedUnitFromArmy, which keep the type counters, the team's SandboxUnitList points and
 * its chosen id list in step. update runs each frame: it enables or disables the buttons, scrolls
 * the boxes toward the current page, and leaves unit-info mode once that table asks to close.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.state.UnitInfoTableGlobal;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.ArrayList;

public class MenuState_State_Sandbox_Units {

    /**
     * Image scale for units of main types 2 to 6; every other main type uses INF_CAV_SCALE
     * instead.
     */
    final static float ART_TANK_AIR_SCALE = 2.8f;
    /**
     * Box geometry: each black square is 100 wide with a 5 gap, so columns sit 105 apart, and the
     * coloured square is inset by BORDER_SIZE on every side, leaving it 90 square.
     */
    static final float BACK_SQ_BUFFER = 5f;
    final static float BACK_SQ_SIZE = 100f;
    final static float BACK_SQ_X = 117.5f;
    final static float BORDER_SIZE = BACK_SQ_BUFFER;

    private final static int MODE_SANDBOX = 0;
    private final static int MODE_UNIT_INFO = 1;

    /**
     * Horizontal offset between pages of boxes: a slot on page 1 sits 1280 right of the same slot
     * on page 0, and the box table scrolls to -page * 1280 to show it.
     */
    final static float PAGE_WIDTH = 1280f;

    final static float SHIP_SCALE = 2.8f; //changes size of ships shown
    final static int NUM_BOXES_ON_ROW = 10; //bound to change things if this number is altered
    /**
     * Pixels moved per update call, not scaled by delta, so a full 1280 page change takes 7 calls,
     * the last one clamped.
     */
    final static float TABLE_SANDBOX_UNITS_SPEED = 200f; //how fast the boxes scroll across the screen
    final static float UPPER_SQ_Y = 500f;

    public MenuState menuState;

    static final int SHADOW_POSITION_Y = 1; //pushes shadow up/down
    static final float INF_CAV_SCALE = 4.6f;
    /**
     * Second row sits one box plus one gap below the first: 500 - 5 - 100 = 395.
     */
    final static float UPPER_SQ_ROW2_Y = UPPER_SQ_Y - BACK_SQ_BUFFER - BACK_SQ_SIZE;
    Color neutralBoxColour;
    /**
     * -1 in either selection field means no box is selected; selectedBoxID indexes the upperBox
     * lists and selectedUnitXmlID is the unit data id mapped from it.
     */
    Color selectedBoxColour = Color.RED;
    int selectedBoxID = -1;
    int selectedUnitXmlID = -1;

    //This keeps track of all the units that are placed in the army
    //Size zero during set up
    //add and removes units while unit editor open
    public int airUnitsInArmy = 0;
    /**
     * Counters follow the same mapping everywhere: main type 3 counts as ship, 5 as air, any other
     * as basic, each compared with the matching SandboxUnitList limit.
     */
    public int basicUnitsInArmy = 0;
    public int shipUnitsInArmy = 0;
    int country_; //e.g. USA
    MenuState_State_Sandbox menuState_state_sandbox;
    Stack stack;
    Table tableSandboxUnitBoxes;
    /**
     * Target x for the box table, set by changeUnitBoxPage and approached step by step in update.
     */
    float tableSandboxUnitsTopRow_DestX = 0;
    /**
     * Count of boxes created so far, which is also the slot index and name given to the next box.
     */
    int numUnitBoxes = 0;
    int numUnitsInArmy = 0;
    int player; //e.g. defender
    int unitPage = 0;
    MenuState_State_Sandbox_TableUnitsUi tableUi;
    int team1Or2;
    UnitInfoTableGlobal unitInfoTableGlobal; //used when in mode_unit_info
    /**
     * The six upperBox lists run in parallel: index i of each holds a piece of box i, and
     * newUnitBox adds to all of them together.
     */
    ArrayList<Image> upperBoxBackImageList;
    ArrayList<Image> upperBoxForeImageList;
    ArrayList<Image> upperBoxShadowImageList;
    ArrayList<Image> upperBoxUnitImageList; //unit animation image
    ArrayList<Label> upperBoxUnitNumberList; //text showing quantity of unit in army
    ArrayList<Image> upperBoxWeaponImageList;

    private int mode;

    public MenuState_State_Sandbox_Units(MenuState menuState, int team1Or2, MenuState_State_Sandbox menuState_state_sandbox) {
        this.menuState = menuState;
        this.team1Or2 = team1Or2;

        this.menuState_state_sandbox = menuState_state_sandbox;
    }

    /**
     * Delegates to the team's SandboxUnitList, passing the player role stored by setUp.
     */
    public void setForceLimits() {
        menuState.getSandboxUnitList(team1Or2).setForceLimits(player);
    }

    /**
     * Each force label gets remaining and total; for example a basic limit of 20 with 3 basic
     * units chosen shows 17 of 20.
     */
    public void updatePointsAndForceLimitsLabel() {
        SandboxUnitList sandboxOption = menuState.getSandboxUnitList(team1Or2);
        tableUi.setPointsLeftText(sandboxOption.getPointsLeft());
       tableUi.setForceLimitsLandText(sandboxOption.basicUnitsLimit - basicUnitsInArmy, sandboxOption.basicUnitsLimit);
       tableUi.setForceLimitsSeaText(sandboxOption.shipUnitsLimit - shipUnitsInArmy, sandboxOption.shipUnitsLimit);
       tableUi.setForceLimitsAirText(sandboxOption.airUnitsLimit - airUnitsInArmy, sandboxOption.airUnitsLimit);
    }

    public void setUp(int player, int country) {
        this.country_ = country;
        this.mode = MODE_SANDBOX;
        this.player = player;
        neutralBoxColour = GameJP.COUNTRY.getCountryColour()[country];

        upperBoxForeImageList = new ArrayList<>();
        upperBoxBackImageList = new ArrayList<>();
        upperBoxWeaponImageList = new ArrayList<>();
        upperBoxShadowImageList = new ArrayList<>();
        upperBoxUnitImageList = new ArrayList<>();
        upperBoxUnitNumberList = new ArrayList<>();

        // tableUi must exist before setupUnitBoxes, because each newUnitBox calls
        // changeUnitBoxPage, which does nothing while tableUi is null and otherwise sets its page
        // button visibility.
        tableUi = new MenuState_State_Sandbox_TableUnitsUi(this);

        tableSandboxUnitBoxes = new Table(Assets.skin);
        tableSandboxUnitBoxes.setFillParent(true);
        setupUnitBoxes(country);

        stack = new Stack();
        stack.setFillParent(true);
        stack.addActor(tableUi.getTable());
    }

    /**
     * The argument is stored as the page number itself, not added to the current page, and then
     * clamped. With 25 boxes the last page is 24 / 20 = 1, so a request for 3 becomes page 1, the
     * target x becomes -1280 and the forward button is hidden. With no boxes, -1 / 20 truncates to
     * 0.
     */
    void changeUnitBoxPage(int increment) {
        if (tableUi == null) return;

        unitPage = increment;
        int lastPage = (numUnitBoxes - 1) / (NUM_BOXES_ON_ROW * 2);
        if(unitPage > lastPage) {
            unitPage = lastPage;
        }
        if(unitPage < 0) {
            unitPage = 0;
        }

        tableSandboxUnitsTopRow_DestX = -unitPage * PAGE_WIDTH;
        if (unitPage == 0) {
            tableUi.pageBackTopperButton.setVisible(false);
        } else {
            tableUi.pageBackTopperButton.setVisible(true);
        }
        if (unitPage == lastPage) {
            tableUi.pageForwardTopperButton.setVisible(false);
        } else {
            tableUi.pageForwardTopperButton.setVisible(true);
        }
    }

    private void setupUnitBoxes(int country) {
        // One box per entry in the country's sandbox order, so box i corresponds to position i in
        // that order.
        for (int i = 0; i < UnitXml.getSandboxOrder(country).size(); i++) {
            newUnitBox(i, country);
        }
    }

    private void newUnitBox(int ID, int country) {
        //ID pass through is the id of the box, e.g. the fifth row 2nd box
        int id = UnitXml.getUnitXmlIdFromBoxId(ID, country);
        UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(id);

        final int unitMainType = UnitXml.getUnitXmlFromXmlId(id).mainType;

        // Worked example: the 23rd box (numUnitBoxes 22) gets page 1 and pos 2, so it goes in row
        // one at x = 200 + 117.5 + 10 + 1280 = 1607.5. Box 14 gets pos 14, so it goes in row two,
        // column 4, at x = 400 + 117.5 + 20 = 537.5, y = 395.
        int page = numUnitBoxes / (NUM_BOXES_ON_ROW * 2); //e.g. 1 or 2 or 3 or 4
        int pos = numUnitBoxes % (NUM_BOXES_ON_ROW * 2); //e.g. 0 to 19

        float imageY;
        float drawX;
        if (pos >= NUM_BOXES_ON_ROW) {
            //row 2
            imageY = UPPER_SQ_ROW2_Y;
            drawX = (float) (pos - NUM_BOXES_ON_ROW) * BACK_SQ_SIZE + BACK_SQ_X + (BACK_SQ_BUFFER * (float) (pos - NUM_BOXES_ON_ROW)) + (page * PAGE_WIDTH);

        } else {
            //normal row
            imageY = UPPER_SQ_Y;
            drawX = (float) pos * BACK_SQ_SIZE + BACK_SQ_X + (BACK_SQ_BUFFER * (float) pos) + (page * PAGE_WIDTH);
        }

        // Incrementing before naming makes numUnitBoxes - 1 this box's index. The page reset then
        // recomputes forward-button visibility as more boxes push the last page further out.
        numUnitBoxes++;
        changeUnitBoxPage(0);

        Image sqImageBack = new Image(Assets.whitePixel);
        sqImageBack.setColor(Color.BLACK);
        sqImageBack.setPosition(drawX, imageY);
        sqImageBack.setSize(BACK_SQ_SIZE, BACK_SQ_SIZE);

        final Image sqImageFore = new Image(Assets.whitePixel);
        sqImageFore.setColor(neutralBoxColour);
        sqImageFore.setPosition(sqImageBack.getX() + BORDER_SIZE, imageY + BORDER_SIZE);
        sqImageFore.setSize(BACK_SQ_SIZE - (BORDER_SIZE * 2), BACK_SQ_SIZE - (BORDER_SIZE * 2));
        // boxTapped parses this name back into the box index, so it must stay an integer string.
        sqImageFore.setName("" + (numUnitBoxes - 1)); //Set ID to the number of unit boxes

        // One listener is shared by the foreground square, shadow, unit image and number label, so
        // a tap on any of them acts on this box.
        ClickListener boxListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                boxTapped(sqImageFore);
            }
        };
        sqImageFore.addListener(boxListener);


        // The starting value is always replaced by one of the two branches below.
        float unitAssetScale = ART_TANK_AIR_SCALE;
        if(unitMainType == 2
                ||unitMainType == 3
                ||unitMainType == 4
                ||unitMainType == 5
                ||unitMainType == 6) {
            unitAssetScale = ART_TANK_AIR_SCALE;
        }else{
            unitAssetScale = INF_CAV_SCALE;
        }

        // Only main type 0 gets a weapon sprite. Other types still get a deadPixel image that is
        // sized and added, which keeps the six lists index-aligned.
        Image weaponImage;
        if(unitMainType != 0){
            weaponImage = new Image(Assets.deadPixel);
        }else {
            weaponImage = new Image(UnitAssetContainer.getInfantryWeaponSpriteFromNameCountryAndType(unitXml.unitCountry, unitXml.unitName, unitXml.unitTypeString));
        }
            // After scaling, the weapon is centred on the coloured square.
            weaponImage.setSize(weaponImage.getWidth() * unitAssetScale, weaponImage.getHeight() * unitAssetScale);
            weaponImage.setPosition((sqImageFore.getX() + sqImageFore.getWidth() / 2) - weaponImage.getWidth() / 2,
                    (sqImageFore.getY() + sqImageFore.getHeight() / 2) - weaponImage.getHeight() / 2);


        // Main types 0 and 1 get their own shadow art; every other type gets a deadPixel image.
        Image unitShadowImage;
        if(unitMainType == 0){
            unitShadowImage = new Image(Assets.shadowSandbox);
        }else if (unitMainType == 1){
            unitShadowImage = new Image(Assets.shadowSandboxHorse);
        }else {
            unitShadowImage = new Image(Assets.deadPixel);
        }
        unitShadowImage.setSize(unitShadowImage.getWidth()*unitAssetScale, unitShadowImage.getHeight()*unitAssetScale);
        // The shadow sits on the bottom edge of the square, raised by SHADOW_POSITION_Y times the
        // scale, for example 4.6 pixels at INF_CAV_SCALE.
        unitShadowImage.setPosition((sqImageFore.getX() + sqImageFore.getWidth() / 2) - unitShadowImage.getWidth() / 2,
                (sqImageFore.getY()) + (SHADOW_POSITION_Y*unitAssetScale));
        unitShadowImage.addListener(boxListener);

        //unit asset
        Sprite sprite;
        //types 3 and 5 use a big animated sprite, types 2 and 6 a big still sprite, the rest the small animated sprite
        if(unitXml.mainType == 5 || unitXml.mainType == 3){
            // Frame zero of the animation is taken so the box shows a still image.
            sprite = UnitAssetContainer.getAnimateSpriteBigFromNameCountryAndType(GameJP.COUNTRY.getCountryNameString()[country],
                    unitXml.unitName, unitXml.unitTypeString).getKeyFrame(0, 0);
        }else if(unitXml.mainType == 2 || unitXml.mainType == 6){
            sprite = UnitAssetContainer.getSpriteBigFromNameCountryAndType(GameJP.COUNTRY.getCountryNameString()[country],
                    unitXml.unitName, unitXml.unitTypeString);
        }else {
            sprite = UnitAssetContainer.getAnimateSpriteFromNameCountryAndType(GameJP.COUNTRY.getCountryNameString()[country],
                    unitXml.unitName, unitXml.unitTypeString).getKeyFrame(0, 0);
        }

        Image unitImage = new Image(sprite);
        // Gives the unit image the same box index name as its square.
        unitImage.setName(sqImageFore.getName());
        unitImage.setSize(unitImage.getWidth() * unitAssetScale, unitImage.getHeight() * unitAssetScale);
        unitImage.setPosition((sqImageFore.getX() + sqImageFore.getWidth() / 2) - unitImage.getWidth() / 2,
                (sqImageFore.getY() + sqImageFore.getHeight() / 2) - unitImage.getHeight() / 2);
        unitImage.addListener(boxListener);

        // The label starts at "0" and hidden. changeNumberOfSelectedUnitInArmy parses its text as
        // the unit count, so the text must always stay an integer.
        Label numberLabel = new Label("0", Assets.labelStyleSandboxNumbers);
        // With zero size, the position is the point 2 pixels in from the square's top-right
        // corner, and right alignment anchors the text against it.
        numberLabel.setSize(0, 0);
        numberLabel.setPosition(sqImageFore.getX() + sqImageFore.getWidth() - numberLabel.getWidth() - 2, sqImageFore.getY() + sqImageFore.getHeight() - numberLabel.getHeight() - 2);
        numberLabel.setAlignment(Align.right);
        numberLabel.setVisible(false);
        numberLabel.addListener(boxListener);

        // Order of adding sets drawing order: black square, coloured square, shadow, weapon, unit,
        // then the count on top.
        tableSandboxUnitBoxes.addActor(sqImageBack);
        tableSandboxUnitBoxes.addActor(sqImageFore);
        tableSandboxUnitBoxes.addActor(unitShadowImage);
        tableSandboxUnitBoxes.addActor(weaponImage);
        tableSandboxUnitBoxes.addActor(unitImage);
        tableSandboxUnitBoxes.addActor(numberLabel);

        upperBoxBackImageList.add(sqImageBack);
        upperBoxForeImageList.add(sqImageFore);
        upperBoxShadowImageList.add(unitShadowImage);
        upperBoxWeaponImageList.add(weaponImage);
        upperBoxUnitImageList.add(unitImage);
        upperBoxUnitNumberList.add(numberLabel);
    }

    /**
     * Does nothing unless a box is selected. It builds the info table onto the shared stack, using
     * start HP from the unit's main type, and update then waits for that table to report a close.
     */
    public void changeToUnitInfoPopUpMode() {
        if (selectedBoxID != -1) {
            UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(selectedUnitXmlID);
            unitInfoTableGlobal = new UnitInfoTableGlobal();
            unitInfoTableGlobal.buildNewTable(unitXml, stack, UnitTypeXml.getStartHpFromMainType(unitXml.mainType));

            mode = MODE_UNIT_INFO;
        }
    }

    /**
     * Requires selectedBoxID to be a valid box index; update disables the plus and minus buttons
     * when nothing is selected. Units move one at a time, and the first refusal ends the loop. For
     * example, +5 with points for only two adds two, updates the label twice and shows a single
     * message.
     */
    void changeNumberOfSelectedUnitInArmy(int change) {
        Label numberLabel = upperBoxUnitNumberList.get(selectedBoxID);

        //if adding or removing unit from army
        if (change > 0) {
            while (change > 0) {
                if (addUnitToArmy(selectedBoxID, country_)) {
                    numberLabel.setText("" + ((Integer.parseInt(String.valueOf(numberLabel.getText())) + 1)));
                    change--;
                } else {
                    change = 0;
                }
            }
        } else if (change < 0) {
            while (change < 0) {
                // Removal stops once no unit of the selected type remains in the chosen list.
                if (removeSelectedUnitFromArmy()) {
                    numberLabel.setText("" + ((Integer.parseInt(String.valueOf(numberLabel.getText())) - 1)));
                    change++;
                } else {
                    change = 0;
                }
            }
        }

        //hide the number if it is zero, else set visible
        if (Integer.parseInt(String.valueOf(numberLabel.getText())) == 0) {
            numberLabel.setVisible(false);
        } else {
            numberLabel.setVisible(true);
        }
    }

    /**
     * Tapping the already selected box adds one unit; tapping any other box only moves the
     * selection. The info label is then rebuilt from the selected unit's name, points and
     * description.
     */
    private void boxTapped(Image sqImageFore) {
        if (selectedBoxID == Integer.parseInt(sqImageFore.getName())) {
            changeNumberOfSelectedUnitInArmy(1);
        } else {
            setSelectedBox(sqImageFore.getName(), sqImageFore);
        }

        if (selectedBoxID != -1) {
            String unitName = GameJP.getUnitDisplayName(UnitXml.getUnitXmlFromXmlId(selectedUnitXmlID));
            String pointNum = " (" + UnitXml.getUnitXmlFromXmlId(selectedUnitXmlID).sandboxPoints + " POINTS)";
            String description = UnitXml.getUnitXmlFromXmlId(selectedUnitXmlID).description;
            tableUi.unitSelectedLabel.setText(unitName + pointNum + "\n\n" + description);
        } else {
            tableUi.unitSelectedLabel.setText("");
        }
    }

    /**
     * Points are checked before the type limit, and a type counter only rises when within its
     * limit. For example, 10 points left and a cost of 12 shows the points message, and a ship
     * limit of 2 with 2 ships shows the limit message. On success the cost is deducted, the labels
     * are refreshed and the unit's xml id is appended to the team's chosen list.
     */
    private boolean addUnitToArmy(int i, int country) {
        int unitXmlId = UnitXml.getUnitXmlIdFromBoxId(i, country);
        UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(unitXmlId);
        int points = UnitXml.getUnitXmlFromXmlId(unitXmlId).sandboxPoints;

        SandboxUnitList sandboxUnitList = menuState.getSandboxUnitList(team1Or2);
        if (sandboxUnitList.getPointsLeft() - points >= 0) {
            //if there are enough points left
            boolean canAddUnit = false;
            SandboxUnitList sub = menuState.getSandboxUnitList(team1Or2);


            //can add unit if not exceeding the force limit for its type
            if (unitXml.mainType == 3) {
                if (shipUnitsInArmy + 1 <= sub.shipUnitsLimit) {
                    //can add another unit
                    canAddUnit = true;
                    shipUnitsInArmy++;
                }
            } else if (unitXml.mainType == 5) {
                if (airUnitsInArmy + 1 <= sub.airUnitsLimit) {
                    //can add another unit
                    canAddUnit = true;
                    airUnitsInArmy++;
                }
            } else {
                if (basicUnitsInArmy + 1 <= sub.basicUnitsLimit) {
                    //can add another unit
                    canAddUnit = true;
                    basicUnitsInArmy++;
                }
            }

            if (canAddUnit) {
                //points leftover from other units plus amount needed for newly added unit is under max points
                sandboxUnitList.reducePointsLeft(points);
                updatePointsAndForceLimitsLabel();

                numUnitsInArmy++;

                int num = UnitXml.getUnitXmlIdFromBoxId(i, country);
                ArrayList<Integer> unitXmlIdList = getChosenUnitList();
                unitXmlIdList.add(num);
                return true;
            } else {
                menuState.stateManager.createNewMessageBox("You have reached the limit for this unit type for this map.", 0, 69769);
            }
        } else {
            //insufficient points left
            menuState.stateManager.createNewMessageBox("Not enough points remaining to add this unit.", 0, 69769);
        }
        return false;
    }

    /**
     * Returns the team's own list field, so adding to or removing from it here changes the
     * SandboxUnitList directly.
     */
    private ArrayList<Integer> getChosenUnitList() {
        SandboxUnitList sub = menuState.getSandboxUnitList(team1Or2);
        return sub.chosenUnitXmlIdsList;
    }

    /**
     * False for an empty army; true only when every chosen unit is an air unit.
     */
    boolean isOnlyAirUnitsInArmy() {
        return numUnitsInArmy > 0 && numUnitsInArmy == airUnitsInArmy;
    }

    /**
     * Remove the last added unit of that Unit XML ID
     * Not necessarily the one you've tapped
     *
     * @return whether a unit was removed
     */
    private boolean removeSelectedUnitFromArmy() {
        // Scans the whole list and keeps the last matching index. For example, [4, 7, 4, 9] with
        // unit 4 removes index 2, leaving [4, 7, 9].
        final int unitID = selectedUnitXmlID;

        int totalSelectedUnits = 0;
        int lastSavedUnitToRemove = 0; //index of the last matching unit in the list

        ArrayList<Integer> checkList = getChosenUnitList();
        boolean unitRemoved = false;

        for (int i = 0; i < checkList.size(); i++) {
            final int listUnitID = checkList.get(i);
            if(unitID == listUnitID){
                totalSelectedUnits++;
                lastSavedUnitToRemove = i;
            }
        }

        if(totalSelectedUnits > 0) {
            int points = UnitXml.getUnitXmlFromXmlId(unitID).sandboxPoints;
            SandboxUnitList theSandboxList = menuState.getSandboxUnitList(team1Or2);
            // The refund and the counter decrement mirror addUnitToArmy, using the same main-type
            // mapping so the limits stay balanced.
            theSandboxList.addToPointsLeft(points);

            // lastSavedUnitToRemove is a primitive int, so this calls remove by index rather than
            // remove by Integer value.
            checkList.remove(lastSavedUnitToRemove);

            numUnitsInArmy--;

            if (UnitXml.getUnitXmlFromXmlId(unitID).mainType == 3) {
                shipUnitsInArmy--;
            } else if (UnitXml.getUnitXmlFromXmlId(unitID).mainType == 5) {
                airUnitsInArmy--;
            }else {
                basicUnitsInArmy--;
            }

            unitRemoved = true;

            updatePointsAndForceLimitsLabel();
        }
        return unitRemoved;
    }

    /**
     * Every square is first repainted neutral, so only the newly chosen one ends up red.
     */
    private void setSelectedBox(String name, Image sqImageFore) {
        resetBoxSelection();
        sqImageFore.setColor(selectedBoxColour);
        selectedBoxID = Integer.parseInt(name);
        selectedUnitXmlID = UnitXml.getUnitXmlIdFromBoxId(selectedBoxID, country_);
    }

    private void resetBoxSelection() {
        selectedBoxID = -1;
        selectedUnitXmlID = -1;
        for (int i = 0; i < upperBoxForeImageList.size(); i++) {
            upperBoxForeImageList.get(i).setColor(neutralBoxColour);
        }
    }

    /**
     * While the unit info table is open, button states and scrolling are frozen until it asks to
     * close.
     */
    public void update(double delta) {
        if (mode == MODE_UNIT_INFO) {
            if (unitInfoTableGlobal.isUserWantsToClose()) {
                unitInfoTableGlobal.removeUnitInfoStackFromMainStack();
                mode = MODE_SANDBOX;
            }
            return;
        }

        if (this.selectedBoxID == -1) {
            tableUi.plusButton.setDisabled(true);
            tableUi.plusFiveButton.setDisabled(true);
            tableUi.minusButton.setDisabled(true);
            tableUi.minusFiveButton.setDisabled(true);
            tableUi.infoButton.setDisabled(true);
        } else {
            tableUi.plusButton.setDisabled(false);
            tableUi.plusFiveButton.setDisabled(false);
            tableUi.minusButton.setDisabled(false);
            tableUi.minusFiveButton.setDisabled(false);
            tableUi.infoButton.setDisabled(false);
        }

        //scroll the unit boxes towards the position of the current page
        if (tableSandboxUnitBoxes.getX() > tableSandboxUnitsTopRow_DestX) {
            tableSandboxUnitBoxes.setX(tableSandboxUnitBoxes.getX() - TABLE_SANDBOX_UNITS_SPEED);
            if (tableSandboxUnitBoxes.getX() < tableSandboxUnitsTopRow_DestX) {
                tableSandboxUnitBoxes.setX(tableSandboxUnitsTopRow_DestX);
            }
        }
        // After a clamp the x equals the target, so this second check does not also fire in the
        // same call.
        if (tableSandboxUnitBoxes.getX() < tableSandboxUnitsTopRow_DestX) {
            tableSandboxUnitBoxes.setX(tableSandboxUnitBoxes.getX() + TABLE_SANDBOX_UNITS_SPEED);
            if (tableSandboxUnitBoxes.getX() > tableSandboxUnitsTopRow_DestX) {
                tableSandboxUnitBoxes.setX(tableSandboxUnitsTopRow_DestX);
            }
        }
    }
}
