/*
 * Builds the in-game options panel: a parchment box with a title, a row of two tabs, the content
 * table for the active tab and a Back button, all placed inside tableContainer at a fixed 500 by
 * 550 size. Each tab click calls setMode, which clears both tables and rebuilds the whole tree, so
 * the tab buttons and labels are new objects after every switch. Game settings are read and
 * written directly on the static Settings fields. Sound toggles and their captions go through the
 * OptionsLogic helper. The Back button hands control back to the owning menu state.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.AiMovesSpeed;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.xml.GameXml;

public class GameState_State_Menu_TableOptions {
    //table sizes
    public static final float TABLE_W = 500;
    public static final float TABLE_H = 550;
    public static final float OPTION_BUTTONS_W = 120;
    public static final float OPTION_BUTTONS_H = 75;
    public static final float TAB_BUTTONS_W = 150;
    public static final float TAB_BUTTONS_H = 50;

    /**
     * Owning menu state, called by the Back button to change its mode and by the Change button to
     * open the name prompt.
     */
    GameState_State_Menu gameStateState_menu;
    GameState_State_Menu_OptionsLogic logic;

    TextButtonJP soundOptionsTab;
    TextButtonJP gameOptionsTab;

    private Table tableOptionsHolder;
    /**
     * Callers hold this container; setMode clears and refills it instead of replacing it, so a
     * reference taken once stays valid across tab switches.
     */
    public Table tableContainer;
    /**
     * Assigned only when the game tab is built, so it stays null until that tab has been opened
     * once, and it is replaced on every rebuild of that tab.
     */
    public Label changeNameLabel;

    /**
     * Active tab code; setMode has a case only for MODE_GAME_OPTIONS and MODE_SOUND_OPTIONS, so
     * any other value leaves the content row empty.
     */
    int optionsMode;
    private static final int MODE_GAME_OPTIONS = 0;
    private static final int MODE_SOUND_OPTIONS = 1;
    private static final int MODE_DESKTOP_OPTIONS = 2;

    public GameState_State_Menu_TableOptions(GameState_State_Menu gameStateState_menu) {
        this.gameStateState_menu = gameStateState_menu;
        logic = new GameState_State_Menu_OptionsLogic();
        tableContainer = new Table(Assets.skin);
        tableOptionsHolder = new Table(Assets.skin);
        tableOptionsHolder.background(Assets.parchmentPatch);

        // Opening on the sound tab also runs buildTabsTable, so both tab button fields are
        // non-null once construction ends.
        setMode(MODE_SOUND_OPTIONS);
    }

    /**
     * buildTabsTable must run before the switch, because the switch restyles the freshly created
     * tab button in red to mark it active; new buttons start in the default style, so the other
     * tab needs no reset.
     */
    private void setMode(int setMode) {
        optionsMode = setMode;
        // Clearing both tables first stops repeated calls from stacking duplicate rows under the
        // old ones.
        tableContainer.clear();
        tableOptionsHolder.clear();

        Label optionsLabel = new Label("Options", Assets.labelStyle);

        tableOptionsHolder.add(optionsLabel).pad(10);
        tableOptionsHolder.row();
        tableOptionsHolder.add(buildTabsTable()).left().top();
        tableOptionsHolder.row();
        switch (optionsMode) {
            case MODE_GAME_OPTIONS:
                tableOptionsHolder.add(buildGameOptionsTable()).center().expand();
                gameOptionsTab.setStyle(Assets.textButtonStyleRed);
                break;
            case MODE_SOUND_OPTIONS:
                tableOptionsHolder.add(buildSoundTable()).center().expand();
                soundOptionsTab.setStyle(Assets.textButtonStyleRed);
                break;
        }
        tableOptionsHolder.row();
        tableOptionsHolder.add(buildDoneTable()).expandX().bottom().fill();

        // The holder is forced to TABLE_W by TABLE_H whatever its contents, so adding rows to a
        // tab has to fit within that size.
        tableContainer.add(tableOptionsHolder).height(TABLE_H).width(TABLE_W);
    }

    private Table buildTabsTable() {
        Table table = new Table(Assets.skin);
        gameOptionsTab = new TextButtonJP("Game", Assets.textButtonStyle);
        soundOptionsTab = new TextButtonJP("Sound", Assets.textButtonStyle);

        gameOptionsTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Calling setMode from inside this listener discards this very button and its
                // table; the rebuilt tabs get fresh listeners.
                setMode(MODE_GAME_OPTIONS);
            }
        });
        soundOptionsTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                setMode(MODE_SOUND_OPTIONS);
            }
        });

        // Defaults apply to both cells; Sound is added first, so it sits to the left of Game.
        table.defaults().width(TAB_BUTTONS_W).height(TAB_BUTTONS_H);
        table.add(soundOptionsTab);
        table.add(gameOptionsTab);
        return table;
    }

    private Table buildDoneTable() {
        Table table = new Table(Assets.skin);
        TextButtonJP doneButton = new TextButtonJP("Back", Assets.textButtonStyle);
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Nothing is saved or reverted here, because each option was already applied the
                // moment its button was clicked.
                gameStateState_menu.setMode(0);
            }
        });
        table.add(doneButton).height(100).fill().expandX();
        return table;
    }

    private Table buildGameOptionsTable() {
        Table table = new Table(Assets.skin);
        Label aiMoveSpeedLabel = new Label("Ai moves speed", Assets.labelStyle);
        // The caption is the name of the SPEEDS constant at index Settings.aiMovesSpeed, so that
        // index has to stay within the enum's range or values() indexing throws
        // ArrayIndexOutOfBoundsException.
        TextButtonJP aiMoveSpeedButton = new TextButtonJP(AiMovesSpeed.SPEEDS.values()[Settings.aiMovesSpeed].name(), Assets.textButtonStyle);

        // Concatenating with an empty string turns a null playerName into the text "null" instead
        // of throwing.
        changeNameLabel = new Label("" + Settings.playerName, Assets.labelStyle);
        TextButtonJP changeNameButton = new TextButtonJP("Change", Assets.textButtonStyle);

        Label touchControlsLabel = new Label("Simple Flags", Assets.labelStyle);
        TextButtonJP touchControlsButton = new TextButtonJP("Off", Assets.textButtonStyle);
        if (Settings.simpleFlags) {
            touchControlsButton.setText("On");
        }
        aiMoveSpeedButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                Settings.increaseAiMovesSpeed();
                // The index is read again after the increase, so the caption follows whatever
                // value Settings now holds.
                aiMoveSpeedButton.setText(AiMovesSpeed.SPEEDS.values()[Settings.aiMovesSpeed].name());
            }
        });
        changeNameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameStateState_menu.askForNameTextBox();
            }
        });
        touchControlsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // The static flag flips immediately, and the caption is then derived from the
                // flag, so text and setting cannot drift apart.
                Settings.simpleFlags = !Settings.simpleFlags;
                if (Settings.simpleFlags) {
                    touchControlsButton.setText("On");
                } else {
                    touchControlsButton.setText("Off");
                }
            }
        });

        table.row().pad(10);
        table.add(changeNameLabel);
        table.add(changeNameButton).width(OPTION_BUTTONS_W).height(OPTION_BUTTONS_H);

        // The row only appears when GameXml reports the option as available for this game;
        // otherwise the flag keeps its current value and cannot be changed here.
        if (GameXml.isSimpleFlagsOptionAvailableForGame()) {
            table.row().pad(10);
            table.add(touchControlsLabel);
            table.add(touchControlsButton).width(OPTION_BUTTONS_W).height(OPTION_BUTTONS_H);
        }
        return table;
    }

    private Table buildSoundTable() {
        Table table = new Table(Assets.skin);
        Label optionsTitle = new Label("-Sound Options-", Assets.labelStyle);
        optionsTitle.setAlignment(Align.center);
        Label soundEffectsLabel = new Label("SFX", Assets.labelStyle);
        // Captions come from logic both at build time and after each press, so a button always
        // shows the logic's state after the toggle.
        TextButtonJP soundsEffectsButton = new TextButtonJP(logic.soundsEffectsButtonText(), Assets.textButtonStyle);

        Label musicLabel = new Label("Music", Assets.labelStyle);
        TextButtonJP musicButton = new TextButtonJP(logic.musicButtonText(), Assets.textButtonStyle);

        // The newline splits the label over two lines, and centre alignment centres both lines
        // within the label.
        Label ambientLabel = new Label("Ambient\nSounds", Assets.labelStyle);
        ambientLabel.setAlignment(Align.center);
        TextButtonJP ambienceButton = new TextButtonJP(logic.ambientButtonText(), Assets.textButtonStyle);

        soundsEffectsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                logic.sfxButtonPressed();
                soundsEffectsButton.setText(logic.soundsEffectsButtonText());
            }
        });
        musicButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                logic.musicButtonPressed();
                musicButton.setText(logic.musicButtonText());
            }
        });
        ambienceButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                logic.ambientButtonPressed();
                ambienceButton.setText(logic.ambientButtonText());
            }
        });

        table.row().pad(10);
        table.add(soundEffectsLabel);
        table.add(soundsEffectsButton).width(OPTION_BUTTONS_W).height(OPTION_BUTTONS_H);
        table.row().pad(10);
        table.add(musicLabel);
        table.add(musicButton).width(OPTION_BUTTONS_W).height(OPTION_BUTTONS_H);
        table.row().pad(10);
        table.add(ambientLabel);
        table.add(ambienceButton).width(OPTION_BUTTONS_W).height(OPTION_BUTTONS_H);

        return table;
    }


}
