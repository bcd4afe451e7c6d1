/*
 * Builds the skirmish menu page. The page has a scenario info box with previous and next arrows, a
 * row of stars and two start buttons, all added to one table. The arrows call selectScenario,
 * which wraps the index and refuses scenarios past the player's highest unlocked level, then calls
 * setupScenarioInfo to rebuild the box. The start buttons record the player count in players. The
 * two-player button then calls loadSkirmishGame, which writes the chosen level into the skirmish
 * save before the fade to the game state starts.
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
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

import java.util.ArrayList;

/**  Handles the menu stage for skirmish scenario */
public class MenuStateStageSkirmish {

    MenuState menuState;
    Table tableSkirmish;
    /**
     * Set only by reset and selectScenario. loadSkirmishGame and the star lookup read it as an
     * index into the current country's level order.
     */
    public int currScenario = 0;
    /**
     * Player count, 1 or 2, written by the start buttons just before loadSkirmishGame reads it.
     */
    int players = 1;

    Label descriptionLabel;
    TextButtonJP onePlayerButton;
    TextButtonJP twoPlayerButton;
    TextButtonJP lastButton;
    TextButtonJP nextButton;
    Label infoLabel;
    Image infoImage;
    Image infoImageShadow;
    /**
     * Star images now on the table, kept so the next setupScenarioInfo call can remove them. It is
     * null until the first call.
     */
    ArrayList<Image> starList;
    public static final float DESCRIPTION_LABEL_X = 440;
    public static final float DESCRIPTION_LABEL_Y = 160;

    public static final float DESCRIPTION_LABEL_W = 400;
    public static final float DESCRIPTION_LABEL_H = 400;

    static final int INFO_TEXT_BUFFER = 0;

    /**
     * Bottom-left corner and size of the scenario info box. The arrow buttons and the star row are
     * placed relative to it.
     */
    static final float INFO_BOX_x = 490;
    static final float INFO_BOX_y = 260;
    static final int INFO_BOX_WIDTH = 300;
    static final int INFO_BOX_HEIGHT = 200;

    public MenuStateStageSkirmish(MenuState menuState){
        this.menuState = menuState;
        setup();
    }

    void setup(){

        tableSkirmish = new Table(Assets.skin);

        descriptionLabel = new Label("kirmish", Assets.labelStyle);
        descriptionLabel.setSize(DESCRIPTION_LABEL_W, DESCRIPTION_LABEL_H);
        descriptionLabel.setPosition(DESCRIPTION_LABEL_X, DESCRIPTION_LABEL_Y);
        descriptionLabel.setAlignment(Align.top, Align.center);
        descriptionLabel.setWrap(true);

        // One player Start
        onePlayerButton = new TextButtonJP("1 Player Start", Assets.textButtonStyle);
        onePlayerButton.setSize(300, 100);
        onePlayerButton.setPosition(970, 120);
        tableSkirmish.addActor(onePlayerButton);

        onePlayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(onePlayerButton.isDisabled()){

                }
                else{
                    Assets.playSound(Assets.clickSound);
                    players = 1;
                    // Unlike the two-player button, this one loads no game itself; it only
                    // switches the menu stage mode.
                    menuState.menuStateStage.changeMode(5);
                }
            }
        });

        // Two Player Start
        twoPlayerButton = new TextButtonJP("2 Player Start", Assets.textButtonStyle);
        twoPlayerButton.setSize(300, 100);
        twoPlayerButton.setPosition(970, 10);
        tableSkirmish.addActor(twoPlayerButton);

        twoPlayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(twoPlayerButton.isDisabled()){

                }
                else{
                    Assets.playSound(Assets.clickSound);
                    players = 2;
                    // Two-player games always use difficulty 1. The save is then reset and filled
                    // by loadSkirmishGame before the fade to the game state begins.
                    SettingsSkirmishSave.difficulty = 1;
                    loadSkirmishGame(true);
                    menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
                }
            }
        });

        //Next and last Buttons
        float NEXT_PREV_BUTTON_W = 100;
        float NEXT_PREV_BUTTON_BUFFER = 20;

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(NEXT_PREV_BUTTON_W, 200);
        // x = 490 + 300 + 20 = 810, just right of the info box; its height of 200 matches the box.
        nextButton.setPosition(INFO_BOX_x + INFO_BOX_WIDTH + NEXT_PREV_BUTTON_BUFFER,
                INFO_BOX_y);
        tableSkirmish.addActor(nextButton);

        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(nextButton.isDisabled()){

                }
                else{
                    Assets.playSound(Assets.clickSound);
                    // selectScenario wraps past the last scenario back to 0, and it ignores the
                    // step if that scenario is locked.
                    selectScenario(currScenario + 1);
                }
            }
        });
        lastButton = new TextButtonJP("<", Assets.textButtonStyle);
        lastButton.setSize(NEXT_PREV_BUTTON_W, 200);
        // x = 490 - 100 - 20 = 370, which mirrors the next button on the left side of the box.
        lastButton.setPosition(INFO_BOX_x - NEXT_PREV_BUTTON_W - NEXT_PREV_BUTTON_BUFFER,
                INFO_BOX_y);
        tableSkirmish.addActor(lastButton);

        lastButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(lastButton.isDisabled()){

                }
                else{
                    Assets.playSound(Assets.clickSound);
                    selectScenario(currScenario - 1);
                }
            }
        });

        // Selects scenario 0 so the info box is built during construction.
        reset();

    }

    /**
     * Always clears the flag for loading an in-game save. Only when newGame is true does it reset
     * the skirmish save for the player's country, store the level name at currScenario in that
     * country's level order, and set the two-player flag from players.
     */
    void loadSkirmishGame(boolean newGame){
        menuState.menuStateStage.menuState.userChoseToloadInGameSave = false;

        if(newGame) {
            SettingsSkirmishSave.newGameReset(Settings.playerCurrentCountry, false);
            Level level = GameJP.getLevelsThisGame(Settings.campaign);
            level.getCampaignLevelOrder(0);
            // Takes the level order whose index equals the player's country. If no index matches,
            // levelName is left as it was after the reset.
            for(int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++){
                if (Settings.playerCurrentCountry == i){
                    SettingsSkirmishSave.levelName = level.getCampaignLevelOrder(i)[this.currScenario];
                }
            }
            SettingsSkirmishSave.twoPlayers = players == 2 ? true : false;
        }

    }

    /**
     * Uses the current country's level order, and falls back to order 0 when no country index
     * matches.
     */
    void selectScenario(int newScenario){
        Level level = GameJP.getLevelsThisGame(Settings.campaign);
        String[] levelStrings = level.getCampaignLevelOrder(0);
        for(int i = 0; i < GameJP.COUNTRY.getNumCountries(); i++){
            if (Settings.playerCurrentCountry == i){
                levelStrings = level.getCampaignLevelOrder(i);
            }
        }

        // Wraps the index at both ends: with 5 scenarios, 5 becomes 0 and -1 becomes 4.
        if(newScenario >= levelStrings.length){
            newScenario = 0;
        }
        else if(newScenario < 0){
            newScenario = levelStrings.length - 1;
        }
        // Locked scenarios are refused. With highestLevelUnlocked at 2, a wrap to 4 leaves
        // currScenario and the box unchanged, so the arrow does nothing.
        if(newScenario <= Settings.highestLevelUnlocked[Settings.playerCurrentCountry]) {
            this.currScenario = newScenario;
            setupScenarioInfo(level.getDisplayNameForScenario(levelStrings[this.currScenario]));
        }
    }

    public void reset(){
        // 0 is accepted only if the country's highest unlocked level is at least 0. Otherwise
        // currScenario stays 0 but the info box is not rebuilt.
        currScenario = 0;
        selectScenario(currScenario);
    }

    void setupScenarioInfo(String info){

        // Removes the previous box's actors before building new ones, so repeated calls do not
        // stack copies.
        tableSkirmish.removeActor(infoImageShadow);
        tableSkirmish.removeActor(infoImage);
        tableSkirmish.removeActor(infoLabel);
        // starList is null on the first call.
        if(starList != null){
            for(int i = 0; i < starList.size(); i ++){
                tableSkirmish.removeActor(starList.get(i));
            }
        }

        infoLabel = new Label("" + info, Assets.labelStyle);
        infoLabel.setPosition(INFO_TEXT_BUFFER + INFO_BOX_x, INFO_TEXT_BUFFER + INFO_BOX_y);
        infoLabel.setSize(INFO_BOX_WIDTH - INFO_TEXT_BUFFER, INFO_BOX_HEIGHT - INFO_TEXT_BUFFER);
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.top, Align.center);

        infoImage = new Image(Assets.parchment);
        infoImage.setPosition(INFO_BOX_x, INFO_BOX_y);
        // The parchment takes the label's size of 300 by 200, because INFO_TEXT_BUFFER is 0.
        infoImage.setSize(infoLabel.getWidth(), infoLabel.getHeight());

        infoImageShadow = new Image(Assets.whitePixelShadow);
        infoImageShadow.setColor(0, 0, 0, 0.5f);
        // A half-transparent black copy shifted 12 right and 12 down forms a drop shadow.
        infoImageShadow.setPosition(INFO_BOX_x + 12, INFO_BOX_y - 12);
        infoImageShadow.setSize(infoImage.getWidth(), infoImage.getHeight());

        //Stars

        starList = new ArrayList<Image>();

        // The stored high score for this country and scenario is the number of stars; zero or less
        // shows none.
        int stars = Settings.getHighScore(Settings.playerCurrentCountry, currScenario);

        if(stars > 0){

            float starSize = 50;
            float starBuffer = 10;

            float starX = 0;
            // Stars sit 10 above the bottom of the box, at y = 270.
            float starY = infoLabel.getY() + starBuffer;

            // starX centres the row on x = 640. One star starts at 615; two start at 585 and end
            // at 695; three start at 555 and end at 725. Any other count leaves starX at 0.
            switch(stars) {
                case 1:
                    starX = 640 - ((starSize)/2);
                    break;
                case 2:
                    starX = 640 - starSize - (starBuffer/2);
                    break;
                case 3:
                    starX = 640 - starSize - (starSize/2) - starBuffer;
                    break;
                default:
                    break;
            }

            for(int i = 0; i < stars; i ++){
                // Each star is the flag of the player's current country.
                Image starImage = new Image(GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()
                        [Settings.playerCurrentCountry]));
                // Each star steps 60 to the right: its size of 50 plus a gap of 10.
                starImage.setPosition((i * starSize) + starX + (i * starBuffer), starY);
                starImage.setSize(starSize, starSize);
                starList.add(starImage);
            }

        }

        // The shadow is added first so it is drawn beneath the parchment and the text.
        tableSkirmish.addActor(infoImageShadow);
        tableSkirmish.addActor(infoImage);
        tableSkirmish.addActor(infoLabel);

        //Stars are added after the info box so they are drawn above it
        for(int i = 0; i < starList.size(); i ++){
            tableSkirmish.addActor(starList.get(i));
        }

    }

}
