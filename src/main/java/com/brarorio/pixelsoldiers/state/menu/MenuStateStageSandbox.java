/*
 * Builds the sandbox setup screen as a scene2d Table. Buttons cycle through handicap, army points
 * and turn limits, toggle one or two players, swap the team order and step through the campaign's
 * sandbox scenarios, whose name and description fill a parchment info box. The constructor must
 * call setup before setupSideParchmentsAndLabels, because the second adds buttons the first
 * creates; setup ends with reset, which builds the info box for scenario 0. The forward button
 * rebuilds both players' unit stages with handicapped budgets. loadSandboxGame then copies the
 * choices and unit lists into the static SettingsSkirmishSave fields and fades to the game state.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.SandboxRandomize;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.SandboxLevel;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class MenuStateStageSandbox {

    /**
     * Sentinel kept as the last TURNS entry; the turns button shows it as "Fight To The Death!"
     * instead of a number.
     */
    public static final int UNLIMITED_TURNS = 99999;
    /**
     * Sentinel shown as "Recommended Turns"; getNumTurnsChosen returns it unchanged, so callers
     * receive -1 for this choice.
     */
    public static final int RECOMMENDED_TURNS = -1;

    public static final float DESCRIPTION_LABEL_W = 400;
    public static final float DESCRIPTION_LABEL_H = 400;
    public static final float DESCRIPTION_LABEL_X = 440;
    public static final float DESCRIPTION_LABEL_Y = 160;

    float OPTIONS_PARCH_BUFFER = 10;
    /**
     * Wide enough for a 300-wide button plus a 10-pixel buffer on each side: 300 + 10 * 2 = 320.
     */
    float OPTIONS_PARCH_W = 300 + OPTIONS_PARCH_BUFFER * 2;
    float OPTIONS_PARCH_H = 390;
    float OPTIONS_PARCH_X = 20;
    float OPTIONS_PARCH_Y = 150;

    float PLAYERS_PARCH_BUFFER = 10;
    float PLAYERS_PARCH_W = 300 + OPTIONS_PARCH_BUFFER * 2;
    float PLAYERS_PARCH_H = 180;
    /**
     * Puts the players parchment 20 pixels from the right of a 1280-wide layout: 1280 - 320 - 20 =
     * 940.
     */
    float PLAYERS_PARCH_X = 1280 - PLAYERS_PARCH_W - 20;
    float PLAYERS_PARCH_Y = 240;
    TextButtonJP twoPlayerButton;

    TextButtonJP switchTeamsButton;
    /**
     * Country indices for player 1 and player 2; setPlayerCountry mirrors every change into
     * SettingsSkirmishSave.
     */
    int country_1 = 0;
    int country_2 = 1;
    String countryInfoString = "";

    /**
     * Geometry of the scenario info box; the label is inset INFO_TEXT_BUFFER on every side of the
     * parchment.
     */
    static final int INFO_TEXT_BUFFER = 5;
    static final int INFO_BOX_HEIGHT = 330;
    static final int INFO_BOX_WIDTH = 550;
    static final float INFO_BOX_x = 365;
    static final float INFO_BOX_y = 165;

    /**
     * These hold the info box actors currently in the table, so setupScenarioInfo can remove them
     * before it builds new ones.
     */
    Image infoParchment;
    Label infoLabel;
    Image infoImageShadow;
    TextButtonJP lastButton;
    TextButtonJP nextButton;

    public Table tableSandbox;
    MenuState menuState;
    /**
     * Index into the level's sandbox scenario order, kept in range by selectScenario.
     */
    public int currScenario = 0;

    /**
     * Either 1 or 2, flipped by twoPlayerButton and read by loadSandboxGame to set the two-player
     * flag.
     */
    int players = 1;

    TextButtonJP turnsButton;
    TextButtonJP goToUnitSelectButton;

    TextButtonJP handicapButton;
    /**
     * Each handicap code equals its index in HANDICAPING, so handicapPlaceInArray and handicapWho
     * hold the same number; resetSandboxUnits reads codes 1 and 2 for player 1 and codes 3 and 4
     * for player 2.
     */
    public static final int HANDICAP_NONE = 0;
    public static final int HANDICAP_PLAYER1_10PC = 1;
    public static final int HANDICAP_PLAYER1_20PC = 2;
    public static final int HANDICAP_PLAYER2_10PC = 3;
    public static final int HANDICAP_PLAYER2_20PC = 4;
    public static final int[] HANDICAPING = new int[]{HANDICAP_NONE, HANDICAP_PLAYER1_10PC, HANDICAP_PLAYER1_20PC, HANDICAP_PLAYER2_10PC, HANDICAP_PLAYER2_20PC};
    int handicapPlaceInArray = 0;
    /**
     * Field initializers run in order, so this reads the array and index declared just above and
     * starts at HANDICAP_NONE.
     */
    int handicapWho = HANDICAPING[handicapPlaceInArray];

    /**
     * Army point budgets cycled by pointsButton; the first entry, 2000, is the starting choice.
     */
    public static final int[] POINTS = new int[]{2000, 3500, 5000, 7500, 10000, 15000};
    public int currPlaceInPointsArray = 0;
    public int currPointsChosen = POINTS[currPlaceInPointsArray];

    /**
     * Turn limits cycled by turnsButton, starting at RECOMMENDED_TURNS.
     */
    public static final int[] TURNS = new int[]{RECOMMENDED_TURNS, 8, 15, 20, 30, UNLIMITED_TURNS};
    public int currPlaceInTurnsArray = 0;
    public int currTurnsChosen = TURNS[currPlaceInTurnsArray];

    TextButtonJP pointsButton;

    /**
     * Team order: 0 and 1 is the normal order, 1 and 0 is switched; isCountriesSwitched treats any
     * pair other than 0 and 1 as switched.
     */
    int player1Team = 0;
    int player2Team = 1;

    public MenuStateStageSandbox(MenuState menuState) {
        this.menuState = menuState;
        setup();
        setupSideParchmentsAndLabels();
    }

    /**
     * Creates every button with its click handler and finishes with reset; reset needs
     * switchTeamsButton, nextButton and lastButton to exist, because setupScenarioInfo re-adds
     * them to the table.
     */
    void setup() {
        tableSandbox = new Table(Assets.skin);
        // setPlayerCountry also writes both countries into SettingsSkirmishSave and
        // Settings.playerCurrentCountry, so the save matches the defaults before any game starts.
        setPlayerCountry(1, country_1);
        setPlayerCountry(2, country_2);

        handicapButton = new TextButtonJP("No\nHandicap", Assets.textButtonStyle);
        handicapButton.setSize((float) 300, (float) 100);
        // y = 150 + 100 + 10 + 10 = 270; the points button goes 110 above this (380) and the turns
        // button 110 below (160), stacking all three inside the options parchment.
        handicapButton.setPosition(OPTIONS_PARCH_X + OPTIONS_PARCH_BUFFER, OPTIONS_PARCH_Y + 100 + OPTIONS_PARCH_BUFFER + OPTIONS_PARCH_BUFFER);
        handicapButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each handler checks the disabled flag itself and does nothing while the button
                // is disabled.
                if (handicapButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    // Steps to the next handicap code and wraps from the last entry back to index
                    // 0, "No Handicap".
                    handicapPlaceInArray++;
                    if (handicapPlaceInArray >= HANDICAPING.length) {
                        handicapPlaceInArray = 0;
                    }

                    handicapWho = HANDICAPING[handicapPlaceInArray];

                    // The label is picked by comparing the code against the array entries, so the
                    // text always matches the code resetSandboxUnits will apply.
                    if (handicapWho == HANDICAPING[0]) {
                        handicapButton.setText("No\nHandicap");
                    } else if (handicapWho == HANDICAPING[1]) {
                        handicapButton.setText("Handicap Player 1\nBy 10%");
                    } else if (handicapWho == HANDICAPING[2]) {
                        handicapButton.setText("Handicap Player 1\nBy 20%");
                    } else if (handicapWho == HANDICAPING[3]) {
                        handicapButton.setText("Handicap Player 2\nBy 10%");
                    } else if (handicapWho == HANDICAPING[4]) {
                        handicapButton.setText("Handicap Player 2\nBy 20%");
                    }
                }
            }
        });

        pointsButton = new TextButtonJP(currPointsChosen + " Army Points", Assets.textButtonStyle);
        pointsButton.setSize((float) 300, (float) 100);
        pointsButton.setPosition(handicapButton.getX(), handicapButton.getY() + handicapButton.getHeight() + 10);
        pointsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (pointsButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    // Example: from 15000 at index 5 the index becomes 6, which equals
                    // POINTS.length, so it wraps to 0 and the button shows 2000.
                    currPlaceInPointsArray++;
                    if (currPlaceInPointsArray >= POINTS.length) {
                        currPlaceInPointsArray = 0;
                    }

                    currPointsChosen = POINTS[currPlaceInPointsArray];
                    pointsButton.setText(currPointsChosen + " Army Points");
                }
            }
        });

        turnsButton = new TextButtonJP("Recommended\nTurns", Assets.textButtonStyle);
        turnsButton.setSize((float) 300, (float) 100);
        turnsButton.setPosition(handicapButton.getX(), handicapButton.getY() - handicapButton.getHeight() - 10);
        turnsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (turnsButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);

                    currPlaceInTurnsArray++;
                    if (currPlaceInTurnsArray >= TURNS.length) {
                        currPlaceInTurnsArray = 0;
                    }

                    currTurnsChosen = TURNS[currPlaceInTurnsArray];

                    // The two sentinels get their own wording; every other entry shows its number
                    // followed by "Turns".
                    if (currTurnsChosen == RECOMMENDED_TURNS) {
                        turnsButton.setText("Recommended\nTurns");
                    } else if (currTurnsChosen == UNLIMITED_TURNS) {
                        turnsButton.setText("Fight\nTo The Death!");
                    } else {
                        turnsButton.setText(currTurnsChosen + "\nTurns");
                    }
                }

            }
        });

        switchTeamsButton = new TextButtonJP("Switch Players", Assets.textButtonStyle);
        switchTeamsButton.setSize((float) 280, (float) 100);
        // Sits at x 500, y 175, along the bottom edge of the info box (INFO_BOX_y 165 plus 10).
        switchTeamsButton.setPosition(500, INFO_BOX_y + 10);
        switchTeamsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (switchTeamsButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);

                    // Flips between the normal and the switched order; any unexpected pair falls
                    // back to the normal order.
                    if (player1Team == 0 && player2Team == 1) {
                        player1Team = 1;
                        player2Team = 0;
                    } else {
                        player1Team = 0;
                        player2Team = 1;
                    }

                    // The scenario description depends on isCountriesSwitched, so the info box is
                    // rebuilt for the current scenario after each swap.
                    Level level = GameJP.getLevelsThisGame(Settings.campaign);
                    setupScenarioInfo(level.getSandboxLevelOrder()[currScenario], SandboxLevel.SANDBOX_LEVEL_DESCRIPTION(level.getSandboxLevelOrder()[currScenario], isCountriesSwitched()));
                }
            }
        });

        //=========================
        //GO TO NEXT SCREEN
        //=========================

        goToUnitSelectButton = new TextButtonJP(">", Assets.textButtonStyle);
        goToUnitSelectButton.setSize((float) 150, (float) 100);
        // Placed in the bottom right corner of the 1280-wide layout.
        goToUnitSelectButton.setPosition(1120, 10);
        tableSandbox.addActor(goToUnitSelectButton);

        goToUnitSelectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (goToUnitSelectButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    // startButtonPressed rebuilds both unit stages with the current country,
                    // points and handicap before changing mode.
                    startButtonPressed();
                }
            }
        });

        //=========================
        //2 PLAYER CHOICE
        //=========================

        twoPlayerButton = new TextButtonJP("1 Player Game", Assets.textButtonStyle);
        twoPlayerButton.setSize((float) 300, (float) 100);
        // x = 980 - 20 - 10 = 950 and y = 250, just inside the players parchment at 940, 240.
        twoPlayerButton.setPosition(980 - PLAYERS_PARCH_BUFFER * 2 - 10, PLAYERS_PARCH_Y + 10);

        twoPlayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (twoPlayerButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);

                    // Only the values 1 and 2 are toggled; any other value leaves players and the
                    // label as they are.
                    if (players == 1) {
                        players = 2;
                        twoPlayerButton.setText("2 Player Game");
                    } else if (players == 2) {
                        players = 1;
                        twoPlayerButton.setText("1 Player Game");
                    }
                }
            }
        });

        //=========================
        //NEXT/PREV SCENARIOS
        //=========================
        float NEXT_PREV_BUTTON_W = 100;
        float NEXT_PREV_BUTTON_BUFFER = 20;

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(NEXT_PREV_BUTTON_W, switchTeamsButton.getHeight());
        // Right of the switch button with a 20-pixel gap: 500 + 280 + 20 = 800, at the same
        // height.
        nextButton.setPosition(switchTeamsButton.getX() + switchTeamsButton.getWidth() + NEXT_PREV_BUTTON_BUFFER, switchTeamsButton.getY());

        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (nextButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    // selectScenario wraps past either end, so stepping past the last scenario
                    // returns to the first.
                    selectScenario(currScenario + 1);
                }
            }
        });

        lastButton = new TextButtonJP("<", Assets.textButtonStyle);
        lastButton.setSize(NEXT_PREV_BUTTON_W, switchTeamsButton.getHeight());
        // Left of the switch button: 500 - 100 - 20 = 380.
        lastButton.setPosition(switchTeamsButton.getX() - NEXT_PREV_BUTTON_W - NEXT_PREV_BUTTON_BUFFER, switchTeamsButton.getY());

        lastButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (lastButton.isDisabled() == false) {
                    Assets.playSound(Assets.clickSound);
                    selectScenario(currScenario - 1);
                }
            }
        });

        // Selects scenario 0 and builds the info box, adding the switch and arrow buttons to the
        // table.
        reset();
    }

    /**
     * Rebuilds one player's unit selection stage: it detaches that player's three tables, has
     * menuStateStage create the stage again for the player's current country, attaches the new
     * tables, then sets force limits and a start budget reduced by any handicap aimed at that
     * player. Any player number other than 1 rebuilds player 2.
     */
    public void resetSandboxUnits(int player) {
        MenuStateStage menuStateStage = menuState.menuStateStage;

        int pointsStart;
        if (player == 1) {
            // The removals go through the instance held before the rebuild; the additions read the
            // field again after setupSandboxUnitStage.
            menuStateStage.menuStateStageSandboxUnits_1.tableSandboxUnitsUi.remove();
            menuStateStage.menuStateStageSandboxUnits_1.tableSandboxUnitsLowerRow.remove();
            menuStateStage.menuStateStageSandboxUnits_1.tableSandboxUnitsUpperRow.remove();

            menuStateStage.setupSandboxUnitStage(menuState, player, menuStateStage.menuStateStageSandbox.getPlayerCountry(player));
            menuStateStage.stage.addActor(menuStateStage.menuStateStageSandboxUnits_1.tableSandboxUnitsLowerRow);
            menuStateStage.stage.addActor(menuStateStage.menuStateStageSandboxUnits_1.tableSandboxUnitsUpperRow);
            menuStateStage.stage.addActor(menuStateStage.menuStateStageSandboxUnits_1.tableSandboxUnitsUi);
            // Called with the mode already active, after the new tables have been added to the
            // stage.
            menuStateStage.changeMode(menuStateStage.getMode());
            // toFront moves tableBack to the end of the stage's children, so it draws above the
            // tables just added.
            menuStateStage.tableBack.toFront();
            menuState.menuStateStage.menuStateStageSandboxUnits_1.setForceLimits();

            int playerPoints;
            if (handicapWho == HANDICAPING[1]) {
                // Subtracts 10 percent of the budget, truncated to an int: 5000 gives 5000 - 500 =
                // 4500, and 20 percent of 3500 gives 3500 - 700 = 2800.
                playerPoints = currPointsChosen - (int) ((float) currPointsChosen * 0.1f);
            } else if (handicapWho == HANDICAPING[2]) {
                playerPoints = currPointsChosen - (int) ((float) currPointsChosen * 0.2f);
            } else {
                playerPoints = currPointsChosen;
            }

            // Set after setForceLimits; updatePointsAndForceLimitsLabel then shows both values.
            pointsStart = playerPoints;
            menuState.menuStateStage.menuStateStageSandboxUnits_1.setStartPoints(pointsStart);
            menuState.menuStateStage.menuStateStageSandboxUnits_1.updatePointsAndForceLimitsLabel();
        } else {
            menuStateStage.menuStateStageSandboxUnits_2.tableSandboxUnitsUi.remove();
            menuStateStage.menuStateStageSandboxUnits_2.tableSandboxUnitsLowerRow.remove();
            menuStateStage.menuStateStageSandboxUnits_2.tableSandboxUnitsUpperRow.remove();

            menuStateStage.setupSandboxUnitStage(menuState, player, menuStateStage.menuStateStageSandbox.getPlayerCountry(player));
            menuStateStage.stage.addActor(menuStateStage.menuStateStageSandboxUnits_2.tableSandboxUnitsLowerRow);
            menuStateStage.stage.addActor(menuStateStage.menuStateStageSandboxUnits_2.tableSandboxUnitsUpperRow);
            menuStateStage.stage.addActor(menuStateStage.menuStateStageSandboxUnits_2.tableSandboxUnitsUi);
            menuStateStage.changeMode(menuStateStage.getMode());
            menuStateStage.tableBack.toFront();
            menuState.menuStateStage.menuStateStageSandboxUnits_2.setForceLimits();

            int playerPoints;
            // Player 2 only reacts to codes 3 and 4, so a handicap on player 1 leaves player 2
            // with the full budget.
            if (handicapWho == HANDICAPING[3]) {
                playerPoints = currPointsChosen - (int) ((float) currPointsChosen * 0.1f);
            } else if (handicapWho == HANDICAPING[4]) {
                playerPoints = currPointsChosen - (int) ((float) currPointsChosen * 0.2f);
            } else {
                playerPoints = currPointsChosen;
            }

            pointsStart = playerPoints;
            menuState.menuStateStage.menuStateStageSandboxUnits_2.setStartPoints(pointsStart);
            menuState.menuStateStage.menuStateStageSandboxUnits_2.updatePointsAndForceLimitsLabel();
        }
    }

    /**
     * Both players' stages are rebuilt before the menu stage switches to mode 7.
     */
    void startButtonPressed() {
        resetSandboxUnits(1);
        resetSandboxUnits(2);

        menuState.menuStateStage.changeMode(7);
    }

    /**
     * With newGame true it writes the screen's choices into SettingsSkirmishSave, strips -1
     * entries from both chosen-unit lists and gives a random army to any player left with none;
     * with false it only restores the switched team order. In both cases the unit lists are saved
     * when player 1 has units, and the game state is started last.
     */
    public void loadSandboxGame(boolean newGame) {
        Level level = GameJP.getLevelsThisGame(Settings.campaign);

        // Cleared on every path, whether the game is new or continued.
        menuState.menuStateStage.menuState.userChoseToloadInGameSave = false;

        if (newGame) {
            // The save's new-game reset runs first; the fields assigned after it carry this
            // screen's choices.
            SettingsSkirmishSave.newGameReset(Settings.playerCurrentCountry, true);

            SettingsSkirmishSave.playersSwitched = isCountriesSwitched();

            SettingsSkirmishSave.playerCountry = country_1;
            SettingsSkirmishSave.playerCountry_2 = country_2;
            // Settings.playerCurrentCountry follows player 1's country, as in setPlayerCountry.
            Settings.playerCurrentCountry = SettingsSkirmishSave.playerCountry;

            // Stores the scenario name, not its index.
            SettingsSkirmishSave.levelName = level.getSandboxLevelOrder()[currScenario];

            if (players == 2) {
                SettingsSkirmishSave.twoPlayers = true;
            } else {
                SettingsSkirmishSave.twoPlayers = false;
            }
        }

        if (newGame) {
            //GET RID OF ANY "-1" UNITS
            for (int i = 0; i < menuState.menuStateStage.menuStateStageSandboxUnits_1.getChosenUnitXmlIdsList().size(); i++) {
                if (menuState.menuStateStage.menuStateStageSandboxUnits_1.getChosenUnitXmlIdsList().get(i) == -1) {
                    menuState.menuStateStage.menuStateStageSandboxUnits_1.getChosenUnitXmlIdsList().remove(i);
                    i = -1;
                }
            }
            for (int i = 0; i < menuState.menuStateStage.menuStateStageSandboxUnits_2.getChosenUnitXmlIdsList().size(); i++) {
                if (menuState.menuStateStage.menuStateStageSandboxUnits_2.getChosenUnitXmlIdsList().get(i) == -1) {
                    menuState.menuStateStage.menuStateStageSandboxUnits_2.getChosenUnitXmlIdsList().remove(i);
                    i = -1;
                }
            }

            SandboxRandomize sandboxRandomize = new SandboxRandomize();

            //PLAYER 1: random army if nothing was chosen
            MenuStateStageSandboxUnits menuSandboxUnits = menuState.menuStateStage.menuStateStageSandboxUnits_1;
            // Checked after stripping, so a list that held only -1 entries also gets a random
            // army, built from the player's country, start points, scenario name and unit limits.
            if (menuSandboxUnits.getChosenUnitXmlIdsList().size() < 1) {
                // randomizeArmy receives the player's own list, so anything it adds to that list
                // is what gets saved below.
                sandboxRandomize.randomizeArmy(menuSandboxUnits.getChosenUnitXmlIdsList(), country_1, menuSandboxUnits.getPointsStart(), level.getSandboxLevelOrder()[currScenario],
                        menuSandboxUnits.basicUnitsLimit, menuSandboxUnits.shipUnitsLimit);
            }
            //PLAYER 2: random army if nothing was chosen
            menuSandboxUnits = menuState.menuStateStage.menuStateStageSandboxUnits_2;
            if (menuSandboxUnits.getChosenUnitXmlIdsList().size() < 1) {
                sandboxRandomize.randomizeArmy(menuSandboxUnits.getChosenUnitXmlIdsList(), country_2, menuSandboxUnits.getPointsStart(), level.getSandboxLevelOrder()[currScenario],
                        menuSandboxUnits.basicUnitsLimit, menuSandboxUnits.shipUnitsLimit);
            }
        }else{
            // When continuing a saved game, the team order is taken from the saved switched flag
            // instead of the toggle state. Only the switched case assigns them; otherwise the
            // current player1Team/player2Team values stay as they are.
            if(SettingsSkirmishSave.playersSwitched){
                this.player1Team = 1;
                this.player2Team = 0;
            }
        }

        // Saving depends only on player 1's list size; player 2's list is saved alongside it with
        // the current team order.
        if(menuState.menuStateStage.menuStateStageSandboxUnits_1.getChosenUnitXmlIdsList().size() > 0) {
            SettingsSkirmishSave.saveSandboxUnitLists(menuState.menuStateStage.menuStateStageSandboxUnits_1.getChosenUnitXmlIdsList(),
                    menuState.menuStateStage.menuStateStageSandboxUnits_2.getChosenUnitXmlIdsList(), player1Team, player2Team);
        }

        // Runs after every save field is written, so the game state reads the final values.
        menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
    }

    /**
     * Wraps one step past either end: with 5 scenarios, 5 becomes 0 and -1 becomes 4. The info box
     * is then rebuilt with the description for the current team order.
     */
    void selectScenario(int newScenario) {
        Level level = GameJP.getLevelsThisGame(Settings.campaign);
        String[] levelStrings = level.getSandboxLevelOrder();
        if (newScenario >= levelStrings.length) {
            newScenario = 0;
        } else if (newScenario < 0) {
            newScenario = levelStrings.length - 1;
        }
        currScenario = newScenario;

        setupScenarioInfo(levelStrings[currScenario], SandboxLevel.SANDBOX_LEVEL_DESCRIPTION(levelStrings[currScenario], isCountriesSwitched()));
    }

    /**
     * Always returns to the first scenario in the current campaign's sandbox order.
     */
    public void reset() {
        currScenario = 0;
        selectScenario(currScenario);
    }

    /**
     * Any player number other than 1 returns player 2's country.
     */
    public int getPlayerCountry(int player) {
        if (player == 1) {
            return country_1;
        } else {
            return country_2;
        }
    }

    /**
     * Returns false only for the exact pair 0 and 1.
     */
    public boolean isCountriesSwitched() {
        if (player1Team == 0 && player2Team == 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * May return the RECOMMENDED_TURNS or UNLIMITED_TURNS sentinel instead of a real turn count.
     */
    public int getNumTurnsChosen() {
        return currTurnsChosen;
    }

    /**
     * Whichever player changes, both countries are copied into SettingsSkirmishSave and
     * Settings.playerCurrentCountry takes player 1's country.
     */
    public void setPlayerCountry(int player, int country) {
        if (player == 1) {
            country_1 = country;
        } else {
            country_2 = country;
        }

        SettingsSkirmishSave.playerCountry = country_1;
        SettingsSkirmishSave.playerCountry_2 = country_2;
        Settings.playerCurrentCountry = SettingsSkirmishSave.playerCountry;
    }

    /**
     * Builds the options and players parchments with their titles and adds the option buttons on
     * top. The local infoLabel hides the field of the same name, so the info box label is
     * untouched here.
     */
    void setupSideParchmentsAndLabels() {
        Label infoLabel = new Label("Options", Assets.labelStyle);
        infoLabel.setSize(OPTIONS_PARCH_W, OPTIONS_PARCH_H);
        infoLabel.setPosition(OPTIONS_PARCH_X, OPTIONS_PARCH_Y);
        infoLabel.setAlignment(Align.top, Align.center);
        infoLabel.setWrap(true);

        float x = OPTIONS_PARCH_X;
        float y = OPTIONS_PARCH_Y;

        Image parchment = new Image(Assets.parchment);
        parchment.setPosition(x, y);
        parchment.setSize(OPTIONS_PARCH_W, OPTIONS_PARCH_H);

        Image parchmentShadow = new Image(Assets.whitePixelShadow);
        // A half-transparent black copy of the parchment, shifted 12 pixels right and 12 down,
        // forms the drop shadow.
        parchmentShadow.setColor(0, 0, 0, 0.5f);
        parchmentShadow.setPosition(x + 12, y - 12);
        parchmentShadow.setSize(parchment.getWidth(), parchment.getHeight());


        Label playersLabel = new Label("Players", Assets.labelStyle);
        playersLabel.setSize(PLAYERS_PARCH_W, PLAYERS_PARCH_H);
        playersLabel.setPosition(PLAYERS_PARCH_X, PLAYERS_PARCH_Y);
        playersLabel.setAlignment(Align.top, Align.center);
        playersLabel.setWrap(true);

        x = PLAYERS_PARCH_X;
        y = PLAYERS_PARCH_Y;

        Image parchmentPlayer2 = new Image(Assets.parchment);
        parchmentPlayer2.setPosition(x, y);
        parchmentPlayer2.setSize(PLAYERS_PARCH_W, PLAYERS_PARCH_H);

        Image parchmentPlayer2Shadow = new Image(Assets.whitePixelShadow);
        parchmentPlayer2Shadow.setColor(0, 0, 0, 0.5f);
        parchmentPlayer2Shadow.setPosition(x + 12, y - 12);
        parchmentPlayer2Shadow.setSize(parchmentPlayer2.getWidth(), parchmentPlayer2.getHeight());

        // Shadow, parchment, then label: later actors draw above earlier ones, so this order
        // stacks them correctly.
        tableSandbox.addActor(parchmentShadow);
        tableSandbox.addActor(parchment);
        tableSandbox.addActor(infoLabel);

        tableSandbox.addActor(parchmentPlayer2Shadow);
        tableSandbox.addActor(parchmentPlayer2);
        tableSandbox.addActor(playersLabel);


        // Added after the parchments so the buttons draw above them; the buttons must already
        // exist from setup.
        tableSandbox.addActor(handicapButton);
        tableSandbox.addActor(pointsButton);
        tableSandbox.addActor(turnsButton);


        tableSandbox.addActor(twoPlayerButton);
    }

    /**
     * Replaces the info box: it removes the current box and the three buttons around it, builds a
     * new shadow, parchment and label, then adds them back in drawing order.
     */
    void setupScenarioInfo(String levelStr, String levelDescription) {
        tableSandbox.removeActor(infoImageShadow);
        tableSandbox.removeActor(infoParchment);
        tableSandbox.removeActor(infoLabel);
        // The switch and arrow buttons are removed and re-added last so they stay above the new
        // parchment.
        tableSandbox.removeActor(switchTeamsButton);
        tableSandbox.removeActor(nextButton);
        tableSandbox.removeActor(lastButton);

        // Shows the scenario name, a blank line, then its description.
        infoLabel = new Label(levelStr + "\n\n" + levelDescription, Assets.labelStyle);

        float x = INFO_BOX_x;
        float y = INFO_BOX_y;
        float w = INFO_BOX_WIDTH;
        float h = INFO_BOX_HEIGHT;

        // The 5-pixel inset places the label at 370, 170 with size 540 by 320 inside the 550 by
        // 330 parchment.
        infoLabel.setPosition(x + INFO_TEXT_BUFFER, y + INFO_TEXT_BUFFER);
        infoLabel.setSize(w - INFO_TEXT_BUFFER * 2, h - INFO_TEXT_BUFFER * 2);
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.top, Align.center);

        infoParchment = new Image(Assets.parchment);
        infoParchment.setPosition(x, y);
        infoParchment.setSize(w, h);

        infoImageShadow = new Image(Assets.whitePixelShadow);
        infoImageShadow.setColor(0, 0, 0, 0.5f);
        infoImageShadow.setPosition(x + 12, y - 12);
        infoImageShadow.setSize(infoParchment.getWidth(), infoParchment.getHeight());

        tableSandbox.addActor(infoImageShadow);
        tableSandbox.addActor(infoParchment);
        tableSandbox.addActor(infoLabel);
        tableSandbox.addActor(switchTeamsButton);

        tableSandbox.addActor(nextButton);
        tableSandbox.addActor(lastButton);
    }
}
