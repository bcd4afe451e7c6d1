/*
 * Builds the difficulty selection layout, a title over one row of four rank buttons with a back
 * button on top. Each button passes a fixed difficulty value from -1 to 2 to
 * difficultyButtonPressed, which starts a new single battle or a new campaign, depending on the
 * game mode in Settings.
 */
package com.brarorio.pixelsoldiers.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;

public class MenuState_State_Difficulty_Table {

    MenuState menuState;
    public Stack tableStack;
    public static final String DIFFICULTY_TITLE_STRING = "Select Difficulty";

    /**
     * Button captions from easiest to hardest; their listeners pass -1, 0, 1 and 2 in that order.
     */
    public static final String DIFFICULTY_EASIEST_STRING = "Private";
    public static final String DIFFICULTY_EASY_STRING = "Corporal";
    public static final String DIFFICULTY_NORMAL_STRING = "Lieutenant";
    public static final String DIFFICULTY_HARD_STRING = "General";


    public MenuState_State_Difficulty_Table(MenuState menuState){
        this.menuState = menuState;

        Table table = new Table(Assets.skin);
        table.setFillParent(true);

        // The 40 bottom padding lifts the centred block a little above the screen's centre.
        table.add(buildTable()).padBottom(40);

        tableStack = new Stack();
        tableStack.add(table);
        tableStack.add(MenuState_GenericTables.createAndReturnBackButtonTable(menuState.postBox));

    }

    public Table buildTable(){
        Label label = new Label(DIFFICULTY_TITLE_STRING, Assets.labelStyle);
        label.setAlignment(Align.center);

        TextButtonJP buttonEasiest = new TextButtonJP(DIFFICULTY_EASIEST_STRING, Assets.textButtonStyle);
        TextButtonJP buttonEasy = new TextButtonJP(DIFFICULTY_EASY_STRING, Assets.textButtonStyle);
        TextButtonJP buttonNormal = new TextButtonJP(DIFFICULTY_NORMAL_STRING, Assets.textButtonStyle);
        TextButtonJP buttonHard = new TextButtonJP(DIFFICULTY_HARD_STRING, Assets.textButtonStyle);



        buttonEasiest.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                difficultyButtonPressed(-1);
            }
        });

        buttonEasy.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                difficultyButtonPressed(0);
            }
        });

        buttonNormal.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                difficultyButtonPressed(1);
            }
        });

        buttonHard.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                difficultyButtonPressed(2);
            }
        });

        Table buttonsTable = new Table(Assets.skin);
        // Every rank button is 300 by 100, so the row is 1200 wide before padding.
        buttonsTable.defaults().height(100).width(300);
        buttonsTable.add(buttonEasiest);
        buttonsTable.add(buttonEasy);
        buttonsTable.add(buttonNormal);
        buttonsTable.add(buttonHard);
        buttonsTable.setBackground(Assets.parchmentButtonPatch);

        Table titleTable = new Table(Assets.skin);

        titleTable.add(label).expand().fill().pad(10);
        titleTable.setBackground(Assets.parchmentPatch);

        Table tableDifficultySelect = new Table(Assets.skin);

        //------------------  ----------------
        //------  title table -----------
        //------------------  ----------------
        tableDifficultySelect.add(titleTable).colspan(4).height(50);

        tableDifficultySelect.row();

        //------------------  ----------------
        //----------   buttons  -------------
        //------------------ ----------------
        tableDifficultySelect.add(buttonsTable);

        return tableDifficultySelect;
    }


    /**
     * Mode 0 starts a single battle with the human players and scenario chosen earlier; mode 1
     * starts a campaign for the current country and campaign with a final argument of 0. For
     * example, Corporal in mode 1 calls loadNewCampaignGame(0, country, campaign, 0). In any other
     * mode the click only plays the sound.
     */
    public void difficultyButtonPressed(int difficulty){
        Assets.playSound(Assets.clickSound);
        MenuState_GameStateLoader gameStateLoader = menuState.gameStateLoader;
        if (Settings.getGameMode() == 0){
            gameStateLoader.loadNewSingleBattleGame(menuState.menuState_OptionsChosen_SingleBattle.getHumanPlayers(), menuState.menuState_OptionsChosen_SingleBattle.getScenario(), difficulty);
        }
        else if (Settings.getGameMode() == 1){
            gameStateLoader.loadNewCampaignGame(difficulty, Settings.playerCurrentCountry, Settings.campaign, 0);
        }
    }


}
