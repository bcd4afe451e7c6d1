/*
 * Builds the in-game menu as its own scene2d Stage. The stage holds a turn label, a full-screen
 * click catcher that returns to the previous mode, and two columns of four buttons: ending the
 * turn, audio toggles, quitting, resuming, tutorials and restarting. Each audio toggle flips a
 * static flag in Settings and relabels itself, and its starting text is set from those flags at
 * construction, so the labels match settings changed elsewhere. Buttons are 100 high and each
 * column steps down by a row counter, so the order of the increments decides the layout. Callers
 * reach the actors through getStage.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageMenu {
    // side buttons
    public static final float BUTTON_Y_TOP = 455;
    public static final float BUTTON_Y_BUFFER = 20;
    /**
     * Left and right column x positions. With 300-wide buttons the columns span 330 to 630 and 650
     * to 950, leaving a 20 gap between them.
     */
    public static final float BUTTON_LEFT_X = 330;
    public static final float BUTTON_RIGHT_X = 650;

    /**
     * The turn label is placed 18 above this y and the team label exactly at it.
     */
    public static final float TURN_PARCHMENT_Y = 600;
    public static final float TURN_PARCHMENT_X = 530;
    public static final float TURN_PARCHMENT_W = 220;
    public static final float TURN_PARCHMENT_H = 70;

    public static final float BUTTON_X = 490;

    GameState gameState;
    Stage stage;

    Label labelStats;	// test only
    public Label turnLabel;		// turn 1 of 10
    public Label teamLabel;		// team number/name

    public Label backGroundInputCollector;
    public TextButtonJP nextTurnButton;
    public TextButtonJP ambienceOffButton;
    public TextButtonJP soundsEffectsButton;
    public TextButtonJP musicButton;
    public TextButtonJP exitGameButton;
    public TextButtonJP closeMenuButton;
    public TextButtonJP tutorialButton;
    public TextButtonJP restartLevelButton;


    GameStateStageMenu(GameState gameState) {
        this.gameState = gameState;

        // The fixed virtual size is stretched to the window, so all the hard-coded positions below
        // are in that virtual space.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        labelStats = new Label("menu", Assets.labelStyle);
        labelStats.setPosition(640, 460);

        // TURN PARCHMENT //
        turnLabel = new Label("Turn 1 of 10", Assets.labelStyle);

        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(turnLabel.getStyle().font, turnLabel.getText());

        // Centres the measured text around x 640, half of the 1280-wide area the background
        // collector covers, shifted 4 further left.
        turnLabel.setPosition(640 - glyphLayout.width / 2 - 4, TURN_PARCHMENT_Y + 18);
        stage.addActor(turnLabel);
        // TURN PARCHMENT //

        // PLAYER LABEL
        teamLabel = new Label("Player 1", Assets.labelStyle);
        GlyphLayout gl = new GlyphLayout();
        gl.setText(teamLabel.getStyle().font, teamLabel.getText());
        // Same centring without the 4 offset, on the parchment's base y.
        teamLabel.setPosition(640 - gl.width / 2, TURN_PARCHMENT_Y);
        // PLAYER LABEL //

        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(1280, 720);
        // Added before the buttons so it lies beneath them. Scene2d hit-tests children from last
        // added to first, so a click on a button is taken by that button and only clicks elsewhere
        // reach this listener.
        stage.addActor(backGroundInputCollector);
        backGroundInputCollector.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicking anywhere off the buttons leaves the menu by restoring the mode that was
                // active before it.
                gameState.changeModePrevious();
            }
        });

        //////////////////////////
        // RIGHT SIDE
        //////////////////////////
        int buttonCount = 0;
        nextTurnButton = new TextButtonJP("End Turn", Assets.textButtonStyle);
        nextTurnButton.setSize(300, 100);
        // With buttonCount at 0 this gives y 455, the top row.
        nextTurnButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(nextTurnButton);
        nextTurnButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                nextTurnButtonMethod();
            }
        });


        buttonCount++;

        ambienceOffButton = new TextButtonJP("", Assets.textButtonStyle);
        ambienceOffButton.setSize(300, 100);
        ambienceOffButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(ambienceOffButton);
        ambienceOffButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Turning ambience off also stops the ambience sound, and turning it on starts it
                // through Assets.playSound; either way the label is updated to match the new flag.
                if(Settings.ambienceEnabled){
                    Settings.ambienceEnabled = false;
                    Assets.ambience.stop();
                    ambienceOffButton.setText("Ambient Sounds\nare off");
                } else {
                    Settings.ambienceEnabled = true;
                    Assets.playSound(Assets.ambience);
                    ambienceOffButton.setText("Ambient Sounds\nare on");
                }
            }
        });

        // The initial text mirrors the current flag, because the listener only relabels on clicks.
        if(Settings.ambienceEnabled){
            ambienceOffButton.setText("Ambient Sounds\nare on");
        } else {
            ambienceOffButton.setText("Ambient Sounds\nare off");
        }

        buttonCount++;

        // sound effects sit on the left side, in the same row as music
        soundsEffectsButton = new TextButtonJP("", Assets.textButtonStyle);
        soundsEffectsButton.setSize(300, 100);
        // buttonCount is 2 here, so this lands in the left column's third row at y 215, which the
        // left side skips later.
        soundsEffectsButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(soundsEffectsButton);
        soundsEffectsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Only the flag and the label change here; this listener stops or starts no sound.
                if(Settings.soundEffectsEnabled){
                    Settings.soundEffectsEnabled = false;
                    soundsEffectsButton.setText("Sounds Effects\nare off");
                } else {
                    Settings.soundEffectsEnabled = true;
                    soundsEffectsButton.setText("Sounds Effects\nare on");
                }
            }
        });

        if(Settings.soundEffectsEnabled){
            soundsEffectsButton.setText("Sounds Effects\nare on");
        } else {
            soundsEffectsButton.setText("Sounds Effects\nare off");
        }

        musicButton = new TextButtonJP("", Assets.textButtonStyle);
        musicButton.setSize(300, 100);
        // Same row as the sound effects button but in the right column, y 215.
        musicButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(musicButton);
        musicButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // As with sound effects, only the flag and the label change.
                if(Settings.musicEnabled){
                    Settings.musicEnabled = false;
                    musicButton.setText("Music\nis off");
                } else {
                    Settings.musicEnabled = true;
                    musicButton.setText("Music\nis on");
                }
            }
        });

        if(Settings.musicEnabled){
            musicButton.setText("Music\nis on");
        } else {
            musicButton.setText("Music\nis off");
        }

        // Row 3, so Quit ends up at y 95.
        buttonCount++;

        exitGameButton = new TextButtonJP("Quit", Assets.textButtonStyle);

        exitGameButton.setSize(300, 100);
        exitGameButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(exitGameButton);
        exitGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // The game is saved before the fade to the menu state starts, so leaving through
                // Quit keeps progress.
                gameState.saveGame();
                gameState.stateManager.fadeOut(0, gameState.stateManager.menuState);

            }
        });

        //////////////////////////
        // LEFT SIDE
        //////////////////////////
        buttonCount = 0;

        closeMenuButton = new TextButtonJP("Resume", Assets.textButtonStyle);
        closeMenuButton.setSize(300, 100);
        closeMenuButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(closeMenuButton);
        closeMenuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Resume hands off to gameStateStage.menuButtonPressMethod rather than changing
                // the mode itself.
                gameState.gameStateStage.menuButtonPressMethod();
            }
        });

        buttonCount++;
        tutorialButton = new TextButtonJP("Tutorials", Assets.textButtonStyle);
        tutorialButton.setSize(300, 100);
        tutorialButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(tutorialButton);
        tutorialButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.tutorial.openTutorialFromMenu();
            }
        });

        buttonCount++;
        // This second increment skips row 2, already taken by the sound effects button, so Restart
        // sits at y 95.
        buttonCount++;
        restartLevelButton = new TextButtonJP("Restart Battle", Assets.textButtonStyle);
        restartLevelButton.setSize(300, 100);
        restartLevelButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP - (100 * buttonCount) - (BUTTON_Y_BUFFER * buttonCount));

        stage.addActor(restartLevelButton);
        restartLevelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // The restart itself does not happen here; this only opens a confirmation message
                // box through the state manager, with two numeric arguments that the state manager
                // interprets.
                gameState.stateManager.startMessageBox("Restart the battle? Your progress in this battle will be lost.", 1, 2);
            }
        });
    }

    /**
     * Selected units are released first. If routing moves remain, mode 17 is entered to resolve
     * them, but only when not already in it, so a repeated press does not re-enter the mode; the
     * turn then stays open. Otherwise the turn manager finishes the turn.
     */
    public void nextTurnButtonMethod() {
        gameState.gameWorld.unitSelectionLogic.unselectUnits();

        if (gameState.gameWorld.routingMovesLogic.isAnyRoutingToResolve()) {
            if (gameState.getMode() != 17) {
                gameState.changeMode(17);
            }
        } else {
            gameState.gameWorld.getTurnManager().finishTurn();
        }
    }

    /**
     * Returns the one Stage built in the constructor, which carries every menu actor.
     */
    public Stage getStage() {
        return stage;
    }
}
