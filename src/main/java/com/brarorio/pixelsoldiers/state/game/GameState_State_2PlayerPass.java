/*
 * Shows a full-screen hand-over screen that tells the players which country's player should take
 * the device next. init moves the camera onto a living unit of the country whose turn it is, then
 * calls buildTable. buildTable fills the inherited stack with a parchment message and a Ready
 * button. Pressing Ready switches the game to mode 7 on turn 1 when the game mode setting is not
 * 2, and to mode 6 otherwise.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameState_State_2PlayerPass extends GameState_State {
    Label label;
    TextButtonJP readyButton;

    GameState_State_2PlayerPass(GameState gameState) {
        super(gameState);

        label = new Label("", Assets.labelStyle);
    }

    @Override
    public void init() {
        // cam: centre on a living unit of the current country
        float x = 0f;
        float y = 0f;
        // Each matching unit overwrites x and y, so the camera ends on the last living unit of the
        // current country in list order. If no unit matches, it stays at (0, 0).
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getCountry() == gameState.gameWorld.getTurnManager().getCurrCountry() && !unit.isDead()) {
                // Unit positions are multiplied by 32 to get camera coordinates. For example, a
                // unit at x = 5 centres the camera at 160.
                x = unit.getPosition().x * 32f;
                y = unit.getPosition().y * 32f;
            }
        }

        GameStateRender gsr = gameState.gameStateRender;
        gsr.cam.position.x = x;
        gsr.cam.position.y = y;

        buildTable();
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void render() {
    }

    @Override
    public void exit() {
    }

    public void buildTable() {
        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
        // The current country number indexes straight into the array of country people names, so
        // it must be a valid index into that array.
        label.setText(
                "Pass to " + GameJP.COUNTRY.getCountryPeoplesString()[currCountry] + " player");

        label.setAlignment(Align.center, Align.center);

        // A new button and listener are made on every call, so calling buildTable again adds a
        // second set of tables to the stack.
        readyButton = new TextButtonJP("Ready", Assets.textButtonStyle);

        readyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Only the first turn can lead to mode 7, and only when the game mode setting is
                // not 2. For example, turn 1 under game mode 2, or any later turn, goes to mode 6.
                if (gameState.gameWorld.getTurnManager().getCurrTurn() == 1 && Settings.getGameMode() != 2) {
                    gameState.changeMode(7);
                } else {
                    gameState.changeMode(6);
                }
            }
        });

        Table messageTable = new Table(Assets.skin);
        messageTable.add(label);
        messageTable.row();
        messageTable.add(readyButton).bottom().height(100f).width(300f).pad(30f);

        Table backgroundTable = new Table(Assets.skin);
        backgroundTable.add(messageTable);
        backgroundTable.setBackground(Assets.parchmentPatchFullScreen);

        Table fillTable = new Table(Assets.skin);
        fillTable.setFillParent(true);
        // This empty label fills the screen beneath the parchment and has a do-nothing listener,
        // so taps that miss the message land on it and have no effect.
        Label clickCollector = new Label("", Assets.labelStyle);
        fillTable.add(clickCollector).fill().expand();
        clickCollector.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // do nothing
            }
        });
        stack.add(fillTable);
        stack.add(backgroundTable);

    }
}
