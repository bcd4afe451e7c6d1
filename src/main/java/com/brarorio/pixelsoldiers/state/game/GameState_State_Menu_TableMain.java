/*
 * Builds the pause menu's main panel: a turn label above a two-column grid of six buttons on
 * parchment, wrapped in tableContainer, which the menu puts in its stack. Each button plays a
 * click sound. The buttons resume play, end the turn, open tutorials or options, ask to restart,
 * or save and fade to the main menu. Each frame updateNextTurnButton disables End Turn while any
 * player is deploying. Otherwise it turns the button red in step with the world colour blink once
 * no player units are left to move.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialLogic;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class GameState_State_Menu_TableMain {

    private TextButtonJP nextTurnButton;
    /**
     * The wanted colour is kept apart from the applied one, so the style is only swapped when the
     * two differ.
     */
    private boolean isShouldNextTurnButtonGoRed = false;
    boolean isNextTurnButtonRed = false;

    /**
     * The constructor wraps the built table in this container, and the menu adds the container to
     * its stack.
     */
    Table tableContainer; // Actor that is actually returned as the Menu Main Table
    private Label turnLabel;

    private GameState_State_Menu gameStateState_menu;

    GameState_State_Menu_TableMain(GameState_State_Menu gameStateState_menu) {
        this.gameStateState_menu = gameStateState_menu;
        tableContainer = new Table(Assets.skin);
        tableContainer.add(buildTable());
    }

    void updateNextTurnButton() {
        // During deployment the button is disabled and its colour is not updated, so it keeps
        // whatever style it had.
        boolean isAnyPlayerDeploying = gameStateState_menu.gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying();
        if (isAnyPlayerDeploying) {
            if (nextTurnButton.isDisabled() == false) {
                nextTurnButton.setDisabled(true);
            }
        } else {
            nextTurnButton.setDisabled(false);
        }

        if (!isAnyPlayerDeploying) {
            updateButtonStyles(gameStateState_menu.gameState.gameWorld.colour.isAlphaBlinking);
            setNextTurnButtonRed(isShouldNextTurnButtonGoRed);
        }
    }

    private void updateButtonStyles(boolean isAlphaBlinking) {
        int numUnmovedPlayerUnits = gameStateState_menu.gameState.gameWorld.unitSelectionLogic.getNumUnmovedPlayerUnits();
        int numUnmovedRoutedPlayerUnits = gameStateState_menu.gameState.gameWorld.unitSelectionLogic.getNumUnmovedRoutedPlayerUnits();
        // Example: 0 unmoved and 0 unmoved routed units make the red flag follow isAlphaBlinking,
        // so the button flashes. If either count is 1 or more, the flag keeps its last value.
        if (numUnmovedPlayerUnits < 1 && numUnmovedRoutedPlayerUnits < 1) {
            isShouldNextTurnButtonGoRed = isAlphaBlinking;
        }
    }

    private void setNextTurnButtonRed(boolean isNextTurnButtonRedNew) {
        // Styles change only on a transition, so setStyle is not called every frame.
        if (isNextTurnButtonRedNew && isNextTurnButtonRed == false) {
            // new state is red, previous is not red
            nextTurnButton.setStyle(Assets.textButtonStyleRed);
            isNextTurnButtonRed = true;
        } else if (!isNextTurnButtonRedNew && isNextTurnButtonRed == true) {
            nextTurnButton.setStyle(Assets.textButtonStyle);
            isNextTurnButtonRed = false;
        }
    }

    public Table buildTable() {
        // create buttons
        Table table = new Table(Assets.skin);

        turnLabel = new Label("", Assets.labelStyle);
        // Alignment 1 is libGDX's centre alignment.
        turnLabel.setAlignment(1);

        nextTurnButton = new TextButtonJP("End Turn", Assets.textButtonStyle);
        TextButtonJP quitButton = new TextButtonJP("Quit", Assets.textButtonStyle);
        TextButtonJP resumeButton = new TextButtonJP("Resume", Assets.textButtonStyle);
        TextButtonJP tutorialsButton = new TextButtonJP("Tutorials", Assets.textButtonStyle);
        TextButtonJP restartButton = new TextButtonJP("Restart Battle", Assets.textButtonStyle);
        TextButtonJP optionsButton = new TextButtonJP("Options", Assets.textButtonStyle);

        tutorialsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                TutorialLogic.openTutorialFromMenu(gameStateState_menu.gameState);
            }
        });

        quitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Saving comes before the fade back to the main menu.
                gameStateState_menu.gameState.saveGame();
                gameStateState_menu.gameState.stateManager.fadeOut(0, gameStateState_menu.gameState.stateManager.menuState);
            }

        });

        restartButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameStateState_menu.gameState.stateManager.createNewMessageBox("Restart the battle? Your progress in this battle will be lost.", 2, 2);
            }
        });

        resumeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameStateState_menu.setMode(GameState_State_Menu.MODE_BACK_TO_GAME);
            }

        });

        nextTurnButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while the button is disabled. The menu closes before the turn
                // manager gets the next-turn event.
                if (!nextTurnButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameStateState_menu.setMode(GameState_State_Menu.MODE_BACK_TO_GAME);
                    gameStateState_menu.gameState.gameWorld.getTurnManager().nextTurnButtonPressEvent();
                }
            }
        });

        optionsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameStateState_menu.setMode(GameState_State_Menu.MODE_OPTIONS);
            }

        });

        // Every cell defaults to 300x100. The turn label spans both columns at 50 high, and the
        // buttons fill three rows of two.
        table.defaults().width(300).height(100);
        table.add(turnLabel).colspan(2).height(50);
        table.row();
        table.add(resumeButton);
        table.add(nextTurnButton);
        table.row();

        table.add(tutorialsButton);
        table.add(optionsButton);
        table.row();
        table.add(restartButton);
        table.add(quitButton);

        table.setBackground(Assets.parchmentPatch);

        return table;
    }

    /**
     * Needs buildTable to have run first, which the constructor ensures.
     */
    public void setTurnLabelText(String turnLabelString) {
        turnLabel.setText(turnLabelString);
    }

    /**
     * Returns the wrapping container, not the inner button table.
     */
    public Table getTable() {
        return tableContainer;
    }
}
