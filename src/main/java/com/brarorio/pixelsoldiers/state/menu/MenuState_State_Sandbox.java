/*
 * Runs the sandbox (single battle) setup menu through an options screen, a player 1 army screen
 * and a player 2 army screen, and then launches the battle. curMode records the current screen.
 * changeSandboxState hides every view and shows only the one that belongs to the new mode. Input
 * arrives as messages in menuState.postBox: update reads them each frame, and handleMessages
 * clears each one after acting on it. Chosen options are stored in
 * menuState.menuState_OptionsChosenSandbox and the countries are mirrored into static save and
 * settings fields. init has to run before update, because it creates menuTable and both unit
 * screens that update uses.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.SandboxLevel;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;

public class MenuState_State_Sandbox extends MenuState_State {

    /**
     * Each handicap code equals its own index in HANDICAPPING, so HANDICAPPING[x] == x and the
     * comparisons below amount to comparing with these codes.
     */
    public static final int HANDICAP_NONE = 0;
    public static final int HANDICAP_PLAYER1_10PC= 1;
    public static final int HANDICAP_PLAYER1_20PC= 2;
    public static final int HANDICAP_PLAYER2_10PC= 3;
    public static final int HANDICAP_PLAYER2_20PC= 4;

    public static final int[] HANDICAPPING = {HANDICAP_NONE, HANDICAP_PLAYER1_10PC, HANDICAP_PLAYER1_20PC, HANDICAP_PLAYER2_10PC, HANDICAP_PLAYER2_20PC};

    public static final int SANDBOX_STATE_MENU=0;
    public static final int SANDBOX_STATE_UNITS_1=1;
    public static final int SANDBOX_STATE_UNITS_2=2;
    /**
     * This mode shows no view. Entering it loads the new game and saves the chosen unit lists.
     */
    public static final int SANDBOX_STATE_GOTO_NEXT_STATE_AFTER_SANDBOX=3;
    /**
     * Sentinel stored as the turn count when "Recommended" is chosen. Only turnsButtonPressed
     * gives it a meaning, through its label.
     */
    public static final int RECOMMENDED_TURNS = -1;

    /**
     * Budgets above this threshold are labelled "Unlimited Points". Of the POINTS entries, only
     * the last one exceeds it.
     */
    public static final int UNLIMITED_POINTS_IF_GREATER_THAN = 1000000;
    public static final int UNLIMITED_TURNS = 99999;
    /**
     * pointsButtonPressed steps through these in order and wraps back to the first.
     */
    public static final int[] POINTS = {2000,3500,5000,7500,10000,15000,1000000000};
    /**
     * Index 0 is the recommended sentinel, and init stores it as the starting turn choice.
     */
    public static final int[] TURNS = {RECOMMENDED_TURNS,8,15,20,30,UNLIMITED_TURNS};

    // Local Declarations:
    int curMode;
    MenuState_State_Sandbox_Units menuStateStageSandboxUnits_1;
    MenuState_State_Sandbox_Units menuStateStageSandboxUnits_2;
    private MenuState_State_Sandbox_TableMenu menuTable;

    // Mechanics:
    int handicapPlaceInArray = 0;
    /**
     * Initialised from the field above, so it starts as HANDICAP_NONE. handicapButtonPressed keeps
     * the index and the code in step.
     */
    int handicapWho = HANDICAPPING[handicapPlaceInArray]; // which player the handicap is applied to, HANDICAP_NONE if none

    public int currPlaceInPointsArray = 0; // index of the points
    /**
     * Starts at 2000. It only reaches an army when that army is rebuilt by resetSandboxUnits.
     */
    public int currPointsChosen = POINTS[currPlaceInPointsArray]; // points chosen to the player

    public int currPlaceInTurnsArray = 0; // index of the turns


    MenuState_State_Sandbox(MenuState menuState) {
        super(menuState);
    }

    @Override
    public void init() {

        Settings.setGameMode(2);

        // Load the sandbox settings:
        SettingsSkirmishSave.loadSandbox();

        // Runs after loadSandbox so that isMidLevelSave reflects the data just loaded.
        sandboxLoadSaveMessage();

        // Set country index to sensible defaults:
        setPlayerCountry(1,0);
        // Player 1 gets country 0 and player 2 gets country 1, so the two sides start on different
        // countries.
        setPlayerCountry(2,1);

        // Create tables that are for the sandbox menu itself:
        menuTable = new MenuState_State_Sandbox_TableMenu(menuState, this);
        // The index is set before the refresh so that the first scenario is the one displayed.
        menuState.menuState_OptionsChosenSandbox.setScenarioIndex(0);
        menuTable.refreshDisplayedScenarioMapAndInfo();
        menuState.menuState_OptionsChosenSandbox.setNumTurnsChosen(TURNS[currPlaceInTurnsArray]);

        //Sandbox unit box creation:
        setupSandboxUnitStage(menuState,1);
        setupSandboxUnitStage(menuState,2);

        // Stack children are drawn in the order they are added, so the semi-transparent parchment
        // lies beneath the menu table.
        stack.add(buildParchmentBackGroundTable());
        stack.add(menuTable.tableStack);
    }

    private void sandboxLoadSaveMessage(){
        // The prompt appears only when a mid-level sandbox save exists. OK posts
        // LOAD_SAVED_SANDBOX_GAME, which handleMessages picks up on a later update. No switches
        // the menu to state 6.
        if (SettingsSkirmishSave.isMidLevelSave){
            MsgBox msgBox = new MsgBox("Load save file?");
            msgBox.setMsgBoxType(1);
            msgBox.setOkButtonEvent(new EventJp() {
                @Override
                public void triggered() {
                    menuState.postBox.setMessage(MenuState_PostBox.Event_LIST.LOAD_SAVED_SANDBOX_GAME);
                }
            });
            msgBox.setNoButtonEvent(new EventJp() {
                @Override
                public void triggered() {
                    menuState.menu_state_machine.changeState(6);
                }
            });
            menuState.stateManager.createNewMessageBox(msgBox);
        }
    }


    private Table buildParchmentBackGroundTable() {
        Table tableParchmentBackGround = new Table(Assets.skin);
        tableParchmentBackGround.setFillParent(true);
        tableParchmentBackGround.setBackground(Assets.parchmentPatchFullScreen);

        float alpha = 0.85f;
        tableParchmentBackGround.setColor(1,1,1,alpha);

        return tableParchmentBackGround;
    }

    @Override
    public void update(double dt) {

        // TODO: DEBUG CODE LEVEL CHECKER
        if (GameJP.getDebugJP().isLevelCheckerActivated()){
            menuState.postBox.setMessage(MenuState_PostBox.Event_LIST.FORWARD_BUTTON_PRESSED);
        }

        // handleMessages always marks the message as handled, so each posted message is acted on
        // once.
        if (menuState.postBox.getMessage()!= MenuState_PostBox.Event_LIST.NO_MESSAGE){
            handleMessages(menuState.postBox);
        }

        // Both unit screens are updated every frame, including the one that is hidden.
        menuStateStageSandboxUnits_1.update(dt);
        menuStateStageSandboxUnits_2.update(dt);
    }

    @Override
    public void render() {

    }

    private void handleMessages(MenuState_PostBox postBox) {
        MenuState_PostBox.Event_LIST message = postBox.getMessage();

        switch (message){
            case BACK_BUTTON_PRESSED:
                // Back from the menu leaves to menu state 0. From player 1 it asks for
                // confirmation, and the answer comes back as
                // USER_CONFIRMED_GOING_BACK_TO_SANDBOX_MENU. From player 2 it returns to player 1
                // without clearing anything. In mode 3, back does nothing.
                switch(curMode){
                    case SANDBOX_STATE_MENU:
                        menuState.menu_state_machine.changeState(0);
                        break;
                    case SANDBOX_STATE_UNITS_1:
                        menuState.stateManager.createNewMessageBox("Go back to sandbox menu?\n\n(All armies will be cleared)", 1, 11);
                        break;
                    case SANDBOX_STATE_UNITS_2:
                        changeSandboxState(SANDBOX_STATE_UNITS_1);
                        break;
                }
                break;
            case FORWARD_BUTTON_PRESSED:
                // Forward only acts on the menu screen. Both armies are rebuilt with the current
                // countries, points and handicap before player 1's screen is shown.
                switch(curMode){
                    case SANDBOX_STATE_MENU:
                        resetSandboxUnits(1);
                        resetSandboxUnits(2);
                        changeSandboxState(SANDBOX_STATE_UNITS_1);
                        break;
                }
                break;
            case USER_CONFIRMED_GOING_BACK_TO_SANDBOX_MENU:
                changeSandboxState(SANDBOX_STATE_MENU);
                break;
            case LOAD_SAVED_SANDBOX_GAME:
                menuState.gameStateLoader.loadExistingSandboxGame();
                break;
            case SANDBOX_COUNTRY_SWITCH:
                changeSandboxCountry();
                break;
        }
        postBox.setMessageHandled();
    }

    public void changeSandboxState(int newState) {
        // Hide everything, then show only what belongs to the new state.
        menuTable.tableStack.setVisible(false);
        menuStateStageSandboxUnits_1.stack.setVisible(false);
        menuStateStageSandboxUnits_1.tableSandboxUnitBoxes.setVisible(false);
        menuStateStageSandboxUnits_2.stack.setVisible(false);
        menuStateStageSandboxUnits_2.tableSandboxUnitBoxes.setVisible(false);

        switch(newState){
            case SANDBOX_STATE_MENU:
                menuTable.tableStack.setVisible(true);
                break;
            case SANDBOX_STATE_UNITS_1:
                menuStateStageSandboxUnits_1.stack.setVisible(true);
                menuStateStageSandboxUnits_1.tableSandboxUnitBoxes.setVisible(true);
                break;
            case  SANDBOX_STATE_UNITS_2:
                menuStateStageSandboxUnits_2.stack.setVisible(true);
                menuStateStageSandboxUnits_2.tableSandboxUnitBoxes.setVisible(true);
                break;
            case SANDBOX_STATE_GOTO_NEXT_STATE_AFTER_SANDBOX:
                // The game is loaded before the unit lists are saved, and curMode still becomes 3
                // afterwards.
                menuState.gameStateLoader_sandbox.loadNewSandboxGameAndGoToGameState();
                saveChosenUnitXmlIdsList();
                break;
        }
        curMode = newState;
    }

    private void saveChosenUnitXmlIdsList() {
        // The lists are saved only when player 1 chose at least one unit. Player 2's list is saved
        // alongside it whatever its size.
        if (menuState.getSandboxUnitList(1).getChosenUnitXmlIdsList().size()>0){
            SettingsSkirmishSave.saveSandboxUnitLists(
                    menuState.getSandboxUnitList(1).getChosenUnitXmlIdsList(),
                    menuState.getSandboxUnitList(2).getChosenUnitXmlIdsList()
            );
        }
    }

    public void changeSandboxCountry() {
        boolean shouldResetPlayer1 = false;
        boolean shouldResetPlayer2 = false;

        // On player 1's screen, player 1 advances to the next country and wraps to 0. If that
        // lands on player 2's country, player 2 is pushed one step on as well. For example, with 3
        // countries, p1=1 and p2=2: p1 becomes 2, which collides, and p2 becomes 3, which wraps to
        // 0.
        if (curMode == MenuState_State_Sandbox.SANDBOX_STATE_UNITS_1){
            int countryNumber = getPlayerCountry(1) +1;
            if (countryNumber>= GameJP.COUNTRY.getNumCountries()){
                countryNumber = 0;
            }
            setPlayerCountry(1,countryNumber);
            shouldResetPlayer1 = true;

            if (countryNumber==getPlayerCountry(2)) {
                countryNumber = getPlayerCountry(2) + 1;
                if (countryNumber>=GameJP.COUNTRY.getNumCountries()){
                    countryNumber=0;
                }
                setPlayerCountry(2,countryNumber);
                shouldResetPlayer2 = true;
            }

        }else {
            // On any other screen only player 2 advances, skipping player 1's country. For
            // example, with 3 countries, p1=0 and p2=2: 3 wraps to 0, which equals p1, so it
            // becomes 1.
            int countryNumber = getPlayerCountry(2) +1;
            if (countryNumber>= GameJP.COUNTRY.getNumCountries()){
                countryNumber = 0;
            }

            // prevent same country this way:
            if (countryNumber==getPlayerCountry(1)){
                // The skip can run past the end of the list; the check below wraps it to 0.
                countryNumber++;
            }

            // check if this country is bigger than the country list (then set it to 0)
            if (countryNumber >= GameJP.COUNTRY.getNumCountries()){
                countryNumber=0;
            }

            setPlayerCountry(2,countryNumber);
            shouldResetPlayer2 = true;
        }

        // The rebuilds happen only after both countries are final, so each new army screen is set
        // up with its final country.
        if (shouldResetPlayer1){
            resetSandboxUnits(1);
        }
        if (shouldResetPlayer2){
            resetSandboxUnits(2);
        }
    }


    /**
     * Creates a fresh unit screen for the player and labels its done button. Player 1 gets
     * "Next\nPlayer", and player 2 gets "Fight!" in the red style. Any value other than 1 is
     * treated as player 2.
     */
    public void setupSandboxUnitStage(MenuState menuState, int player) {
        if (player==1){
            menuStateStageSandboxUnits_1 = new MenuState_State_Sandbox_Units(menuState, 1, this);
            menuStateStageSandboxUnits_1.setUp(1, this.getPlayerCountry(player));
            menuStateStageSandboxUnits_1.tableUi.doneButton.setText("Next\nPlayer");
            menuStateStageSandboxUnits_1.tableUi.doneButton.setStyle(Assets.textButtonStyle);

        }else {
            menuStateStageSandboxUnits_2 = new MenuState_State_Sandbox_Units(menuState, 2, this);
            menuStateStageSandboxUnits_2.setUp(player, this.getPlayerCountry(player));
            menuStateStageSandboxUnits_2.tableUi.doneButton.setText("Fight!");
            menuStateStageSandboxUnits_2.tableUi.doneButton.setStyle(Assets.textButtonStyleRed);

        }
    }

    public void resetSandboxUnits(int playerToReset) {
        Stage stage = menuState.menuStateStage.getStage();
        // Clears the player's chosen unit ids, then swaps the old screen's actors on the stage for
        // those of a newly built screen.
        menuState.getSandboxUnitList(playerToReset).getChosenUnitXmlIdsList().clear();
        if (playerToReset == 1){
            menuStateStageSandboxUnits_1.tableSandboxUnitBoxes.remove();
            menuStateStageSandboxUnits_1.stack.remove();
            setupSandboxUnitStage(menuState, 1);
            stage.addActor(menuStateStageSandboxUnits_1.tableSandboxUnitBoxes);
            stage.addActor(menuStateStageSandboxUnits_1.stack);
            // The new actors are made to match the current screen's visibility through
            // changeSandboxState(curMode).
            changeSandboxState(this.curMode);
            menuStateStageSandboxUnits_1.setForceLimits();

            // get the points gained from current handicap:
            int points = currPointsChosen;
            if (handicapWho == HANDICAPPING[HANDICAP_PLAYER1_10PC]){
                float percentage = currPointsChosen * 0.10f;
                points = currPointsChosen-(int)percentage;
            }else if (handicapWho == HANDICAPPING[HANDICAP_PLAYER1_20PC]){
                float percentage = currPointsChosen * 0.20f;
                points = currPointsChosen-(int)percentage;
            }
            menuState.getSandboxUnitList(1).setPointsStart(points);
            menuStateStageSandboxUnits_1.updatePointsAndForceLimitsLabel();

        }else {
            menuStateStageSandboxUnits_2.tableSandboxUnitBoxes.remove();
            menuStateStageSandboxUnits_2.stack.remove();
            setupSandboxUnitStage(menuState, 2);
            stage.addActor(menuStateStageSandboxUnits_2.tableSandboxUnitBoxes);
            stage.addActor(menuStateStageSandboxUnits_2.stack);
            changeSandboxState(this.curMode);
            menuStateStageSandboxUnits_2.setForceLimits();

            // get the points gained from current handicap:
            int points = currPointsChosen;
            if (handicapWho == HANDICAPPING[HANDICAP_PLAYER2_10PC]){
                float percentage = currPointsChosen * 0.10f;
                points = currPointsChosen-(int)percentage;
            }else if (handicapWho == HANDICAPPING[HANDICAP_PLAYER2_20PC]){
                float percentage = currPointsChosen * 0.20f;
                points = currPointsChosen-(int)percentage;
            }
            menuState.getSandboxUnitList(2).setPointsStart(points);
            menuStateStageSandboxUnits_2.updatePointsAndForceLimitsLabel();

        }
    }

    private void selectScenario(int scenarioIndex) {
        String[] sandboxLevelNameList = GameJP.getLevelsThisGame(Settings.campaign).getSandboxLevelOrder();
        // bounds check
        if (scenarioIndex>=sandboxLevelNameList.length){
            scenarioIndex=0;
        }else if(scenarioIndex<0){
            scenarioIndex=sandboxLevelNameList.length-1;
        }

        menuState.menuState_OptionsChosenSandbox.setScenarioIndex(scenarioIndex);
        menuTable.refreshDisplayedScenarioMapAndInfo();
    }


    String getLevelName(){
        int scenarioIndex = menuState.menuState_OptionsChosenSandbox.getScenarioIndex();
        String[] sandboxLevelNameList = GameJP.getLevelsThisGame(Settings.campaign).getSandboxLevelOrder();

        // This relies on the stored index being within bounds, which selectScenario maintains.
        return sandboxLevelNameList[scenarioIndex];

    }
    String getLevelInfo(){
        return SandboxLevel.SANDBOX_LEVEL_DESCRIPTION(getLevelName(), menuState.menuState_OptionsChosenSandbox.isCountriesSwitched());
    }

    Sprite getScenarioMapImage(){
        int scenarioIndex = menuState.menuState_OptionsChosenSandbox.getScenarioIndex();
        String thisMapName = GameJP.getLevelsThisGame(Settings.campaign).getSandboxLevelOrder()[scenarioIndex];

        // default to parchment
        Sprite mapImage = Assets.parchment;
        // The whole list is scanned, so if several entries share the name the last match wins. If
        // nothing matches, the parchment sprite remains.
        for (int j=0;j<Assets.sandboxMapImageList.size();j++){
            if (Assets.sandboxMapImageList.get(j).getMapName().contentEquals(thisMapName)){
                mapImage = Assets.sandboxMapImageList.get(j).getSprite();
            }
        }

        return mapImage;
    }

    public int getPlayerCountry(int who){
        if (who==1){
            return menuState.menuState_OptionsChosenSandbox.getCountryPlayer_1();
        }else {
            return menuState.menuState_OptionsChosenSandbox.getCountryPlayer_2();
        }
    }
    private void setPlayerCountry(int who, int countryNumber){
        if (who==1){
            menuState.menuState_OptionsChosenSandbox.setCountryPlayer_1(countryNumber);
        }else {
            menuState.menuState_OptionsChosenSandbox.setCountryPlayer_2(countryNumber);
        }
        // After any change both countries are copied to SettingsSkirmishSave, and player 1's
        // country also becomes the global current country.
        SettingsSkirmishSave.playerCountry = menuState.menuState_OptionsChosenSandbox.getCountryPlayer_1();
        SettingsSkirmishSave.playerCountry_2 = menuState.menuState_OptionsChosenSandbox.getCountryPlayer_2();
        Settings.playerCurrentCountry = SettingsSkirmishSave.playerCountry;
    }

    // BUTTONS:
    String playersButtonPressed(){
        // Toggles between 1 and 2 human players and returns the new label. Any other count is left
        // unchanged and returns "".
        if (menuState.menuState_OptionsChosenSandbox.getHumanPlayers()==1){
            menuState.menuState_OptionsChosenSandbox.setHumanPlayers(2);
            return "2 Player Game";
        }
        else if (menuState.menuState_OptionsChosenSandbox.getHumanPlayers()==2){
            menuState.menuState_OptionsChosenSandbox.setHumanPlayers(1);
            return "1 Player Game";
        }
        return "";
    }
    void scenarioSelectorButtonPressed(int direction){
        int scenarioIndex = menuState.menuState_OptionsChosenSandbox.getScenarioIndex();
        scenarioIndex+=direction;

        selectScenario(scenarioIndex);
    }

    void switchTeamsButtonPressed(){
        menuState.menuState_OptionsChosenSandbox.switchCountries();
        menuTable.refreshDisplayedScenarioMapAndInfo();
    }
    String pointsButtonPressed() {
        // For example, from index 5 (15000) the next press gives 1000000000, labelled "Unlimited
        // Points", and the press after that wraps back to 2000.
        currPlaceInPointsArray++;
        if (currPlaceInPointsArray>=POINTS.length){
            currPlaceInPointsArray=0;
        }
        currPointsChosen = POINTS[currPlaceInPointsArray];

        String sentence = "";
        if (currPointsChosen>UNLIMITED_POINTS_IF_GREATER_THAN){
            sentence = "Unlimited Points";
            
        }else {
            sentence=currPointsChosen+" Army Points";
        }

        return sentence;
    }
    String turnsButtonPressed(){
        currPlaceInTurnsArray++;
        if (currPlaceInTurnsArray>=TURNS.length){
            currPlaceInTurnsArray=0;
        }
        // Stored straight into the options. It is labelled "Recommended" for -1, "Fight To The
        // Death!" for 99999, and "N Turns" for anything else.
        menuState.menuState_OptionsChosenSandbox.setNumTurnsChosen(TURNS[currPlaceInTurnsArray]);

        String sentence = "";
        if (menuState.menuState_OptionsChosenSandbox.getNumTurnsChosen()==RECOMMENDED_TURNS){
            sentence="Recommended\nTurns";

        }else if (menuState.menuState_OptionsChosenSandbox.getNumTurnsChosen()==UNLIMITED_TURNS) {
            sentence="Fight\nTo The Death!";

        }else {
            sentence=menuState.menuState_OptionsChosenSandbox.getNumTurnsChosen()+"\nTurns";
        }

        return sentence;
    }

    public String handicapButtonPressed() {
        String text = "";

        // Cycles through the five settings and picks the label from the resulting code. The new
        // handicap only changes budgets when an army is next rebuilt.
        handicapPlaceInArray++;

        if (handicapPlaceInArray>=HANDICAPPING.length){
            handicapPlaceInArray=0;
        }

        handicapWho = HANDICAPPING[handicapPlaceInArray];

        if (handicapWho==HANDICAPPING[HANDICAP_NONE]){
            text = "No\nHandicap";

        }else if (handicapWho==HANDICAPPING[HANDICAP_PLAYER1_10PC]){
            text = "Handicap Player 1\nBy 10%";

        }else if (handicapWho==HANDICAPPING[HANDICAP_PLAYER1_20PC]) {
            text = "Handicap Player 1\nBy 20%";

        }else if (handicapWho==HANDICAPPING[HANDICAP_PLAYER2_10PC]) {
            text = "Handicap Player 2\nBy 10%";

        }else if (handicapWho==HANDICAPPING[HANDICAP_PLAYER2_20PC]) {
            text = "Handicap Player 2\nBy 20%";

        }

        return text;
    }
}
