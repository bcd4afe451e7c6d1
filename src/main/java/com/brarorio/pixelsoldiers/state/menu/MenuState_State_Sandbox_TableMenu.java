/*
 * Builds the sandbox setup screen: a title panel, an options panel, a scenario info panel and a
 * scenario map panel, arranged inside a full-screen table and layered with shared back and forward
 * button tables in one Stack. Each option button forwards its click to the sandbox state object
 * and shows whatever text that call returns, so the chosen values live in the sandbox state, not
 * here. The scenario arrows only report a -1 or +1 step to the sandbox state. The shown title,
 * description and map change only when refreshDisplayedScenarioMapAndInfo is called.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class MenuState_State_Sandbox_TableMenu {

    /**
     * Fixed size of every option button cell in the options panel, in the same units as the other
     * Table sizes.
     */
    public static final float BUTTONS_W = 300, BUTTONS_H = 100;
    /**
     * The title and options column, the info and map column, and the full-screen table that holds
     * both side by side.
     */
    private Table tableContainerTitleAndOptions, tableContainerJustInfoAndMap, tableContainerInfoMapAndOptions;
    /**
     * Root actor of this screen; its children are drawn in the order they were added, so later
     * layers sit on top of earlier ones.
     */
    Stack tableStack = new Stack();
    MenuState menuState;
    MenuState_State_Sandbox menuState_state_sandbox;
    /**
     * The map, labelTitle and labelScenarioText fields are assigned inside the build methods and
     * stay null until the constructor has called them, so refreshDisplayedScenarioMapAndInfo needs
     * the constructor to have finished.
     */
    ImageActorJp map;
    Label labelTitle, labelScenarioText;

    public MenuState_State_Sandbox_TableMenu(MenuState menuState, MenuState_State_Sandbox menuState_state_sandbox) {
        this.menuState = menuState;
        this.menuState_state_sandbox = menuState_state_sandbox;

        // All four panels are built before any container, because the containers size themselves
        // from the preferred sizes of the options, map and info panels.
        Table tableTitle = buildTitleTable();
        Table tableInfo = buildScenarioInfoTable();
        Table tableOptions = buildOptionsTable();
        Table tableMap = buildMapTable();

        //table for title & options
        tableContainerTitleAndOptions = new Table(Assets.skin);
        // The title cell takes the options panel's preferred width, so both stacked panels line up
        // at the same width.
        tableContainerTitleAndOptions.add(tableTitle).right().top().width(tableOptions.getPrefWidth()).expandY().fill();
        tableContainerTitleAndOptions.row();
        tableContainerTitleAndOptions.add(tableOptions).padRight(0).right().bottom();

        //just info and map
        tableContainerJustInfoAndMap = new Table(Assets.skin);
        // The info panel is given the map panel's preferred width, so the two stack as one column
        // of equal width.
        tableContainerJustInfoAndMap.add(tableInfo).left().bottom().width(tableMap.getPrefWidth());
        tableContainerJustInfoAndMap.row();
        tableContainerJustInfoAndMap.add(tableMap).padLeft(0).left().top();

        //all merged into one
        tableContainerInfoMapAndOptions = new Table(Assets.skin);
        tableContainerInfoMapAndOptions.setFillParent(true);
        // The left column is forced to the right column's preferred height, so both columns match
        // even though their contents differ.
        tableContainerInfoMapAndOptions.add(tableContainerTitleAndOptions).top().height(tableContainerJustInfoAndMap.getPrefHeight());
        tableContainerInfoMapAndOptions.add(tableContainerJustInfoAndMap);

        //final stack
        tableStack.add(tableContainerInfoMapAndOptions);
        tableStack.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuState.postBox));
        tableStack.add(MenuState_GenericTables.placeForwardButtonIntoTable(menuState.postBox));
    }

    /**
     * Returns a single-cell parchment panel holding the fixed screen heading.
     */
    private Table buildTitleTable(){
        Table table = new Table(Assets.skin);
        table.add(new Label("Create Your Game!", Assets.labelStyle));
        table.setBackground(Assets.parchmentPatch);
        return table;
    }

    public Table buildOptionsTable() {
        Table table = new Table(Assets.skin);

        Label optionsLabel = new Label("Options", Assets.labelStyle);

        // Starts at the first entry of the sandbox points list; after a click the text is whatever
        // pointsButtonPressed returns.
        final TextButtonJP buttonPoints = new TextButtonJP(MenuState_State_Sandbox.POINTS[0] + " Army Points", Assets.textButtonStyle);

        final TextButtonJP buttonTurns = new TextButtonJP("Recommended\nTurns", Assets.textButtonStyle);

        final TextButtonJP buttonHandicap = new TextButtonJP("No\nHandicap", Assets.textButtonStyle);

        final TextButtonJP buttonOnePlayer = new TextButtonJP("1 Player Game", Assets.textButtonStyle);

        // Each option listener plays the click sound, asks the sandbox state to advance that
        // option, and puts the returned string on the button that was clicked.
        buttonPoints.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                buttonPoints.setText(menuState_state_sandbox.pointsButtonPressed());
            }
        });
        buttonTurns.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                buttonTurns.setText(menuState_state_sandbox.turnsButtonPressed());
            }
        });
        buttonHandicap.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                buttonHandicap.setText(menuState_state_sandbox.handicapButtonPressed());
            }
        });
        buttonOnePlayer.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                buttonOnePlayer.setText(menuState_state_sandbox.playersButtonPressed());
            }
        });

        table.defaults();
        // The header spans two columns while each button row holds one cell, and each row() call
        // sets the 300 by 100 size for the cells in that row.
        table.add(optionsLabel).padTop(10).colspan(2);
        table.row().padTop(10).width(BUTTONS_W).height(BUTTONS_H);
        table.add(buttonPoints);
        table.row().width(BUTTONS_W).height(BUTTONS_H);
        table.add(buttonHandicap);
        table.row().width(BUTTONS_W).height(BUTTONS_H);
        table.add(buttonTurns);
        table.row().width(BUTTONS_W).height(BUTTONS_H);
        table.add(buttonOnePlayer);

        table.setBackground(Assets.parchmentPatch);
        return table;
    }

    /**
     * Builds a row of a previous arrow, the scenario map image and a next arrow, all 220 high,
     * with the map 220 wide between two 100-wide arrows.
     */
    public Table buildMapTable() {
        Table table = new Table(Assets.skin);

        map = new ImageActorJp();
        // Shows the map of the scenario the sandbox state currently has selected; later changes
        // come only through refreshDisplayedScenarioMapAndInfo.
        map.setSprite(menuState_state_sandbox.getScenarioMapImage());

        TextButtonJP buttonLastScenario = new TextButtonJP("<", Assets.textButtonStyle);
        TextButtonJP buttonNextScenario = new TextButtonJP(">", Assets.textButtonStyle);

        // The arrows send a step of -1 or +1 to the sandbox state and do not touch the map or
        // labels themselves.
        buttonLastScenario.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                menuState_state_sandbox.scenarioSelectorButtonPressed(-1);
            }
        });
        buttonNextScenario.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                menuState_state_sandbox.scenarioSelectorButtonPressed(1);
            }
        });

        table.defaults().height(220);
        table.add(buttonLastScenario).width(100);
        table.add(map).expand().fill().colspan(1).width(220);
        table.add(buttonNextScenario).width(100);

        table.setBackground(Assets.parchmentButtonPatch);
        return table;
    }

    public Table buildScenarioInfoTable() {
        Table table = new Table(Assets.skin);

        // "C" and "C2" are placeholder texts that refreshDisplayedScenarioMapAndInfo replaces with
        // the level name and level info.
        labelTitle = new Label("C", Assets.labelStyle);
        labelTitle.setWrap(true);
        // In libGDX, 1 is Align.center, so both the label's placement and the alignment of its
        // wrapped lines are centred.
        labelTitle.setAlignment(1,1);

        labelScenarioText = new Label("C2", Assets.labelStyle);
        labelScenarioText.setWrap(true);
        labelScenarioText.setAlignment(1,1);

        TextButtonJP buttonLastScenario = new TextButtonJP("<", Assets.textButtonStyle);
        TextButtonJP buttonNextScenario = new TextButtonJP(">", Assets.textButtonStyle);
        final TextButtonJP buttonSwapPlayers = new TextButtonJP("Switch Players", Assets.textButtonStyle);

        buttonLastScenario.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                menuState_state_sandbox.scenarioSelectorButtonPressed(-1);
            }
        });
        buttonNextScenario.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                menuState_state_sandbox.scenarioSelectorButtonPressed(1);
            }
        });
        buttonSwapPlayers.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The disabled check is needed because a ClickListener added to a button still
                // fires while the button is disabled.
                if(!buttonSwapPlayers.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    menuState_state_sandbox.switchTeamsButtonPressed();
                }
            }
        });

        table.add(labelTitle).colspan(3).fillX().padTop(10);
        table.row();
        // The preferred width depends on how many columns the table reports at this point in the
        // build, minus 20 for the 10-unit padding on each side.
        table.add(labelScenarioText).colspan(3).height(150).prefWidth(table.getColumns()*150f-20).padLeft(10).padRight(10);
        table.row();
        table.add(buttonSwapPlayers).colspan(3).height(100).fill().expand().padTop(10);

        table.setBackground(Assets.parchmentPatch);
        return table;
    }

    /**
     * Pulls the current level name, level info and map sprite from the sandbox state into the
     * widgets created by the build methods.
     */
    void refreshDisplayedScenarioMapAndInfo(){
        labelTitle.setText(menuState_state_sandbox.getLevelName());
        labelScenarioText.setText(menuState_state_sandbox.getLevelInfo());
        map.setSprite(menuState_state_sandbox.getScenarioMapImage());
    }
}
