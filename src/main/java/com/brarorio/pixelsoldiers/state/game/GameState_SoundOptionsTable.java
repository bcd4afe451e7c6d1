/*
 * Builds a centred options panel on a parchment background: a title, then three rows, each pairing
 * a label with a toggle button for SFX, music and ambient sound. A click plays the click sound,
 * calls the matching press method on the shared options logic, then re-reads that button's text
 * from the logic so the text reflects the new state.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class GameState_SoundOptionsTable {
    public static final float BUTTONS_W = 100f;
    public static final float BUTTONS_H = 75f;
    GameState gameState;
    public Table tableContainer;
    GameState_State_Menu_OptionsLogic gameState_Sound_optionsLogic;

    public GameState_SoundOptionsTable(GameState gameState_) {
        gameState = gameState_;
        // Each table creates its own options logic instance, and all its buttons share it.
        gameState_Sound_optionsLogic = new GameState_State_Menu_OptionsLogic();

        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
        tableContainer.center();

        // The panel is wrapped in a fill-parent, centred container so it stays in the middle of
        // any parent.
        tableContainer.add(buildOptionsTable()).expand();
    }

    /**
     * Each call builds new widgets and listeners that are tied to the same options logic.
     */
    public Table buildOptionsTable(){
        Table table = new Table(Assets.skin);
        Label titleLabel = new Label("-OPTIONS-", Assets.labelStyle);

        final Label mute_sounds_label = new Label("SFX", Assets.labelStyle);
        final TextButtonJP soundsEffectsButton = new TextButtonJP(gameState_Sound_optionsLogic.soundsEffectsButtonText(), Assets.textButtonStyle);

        final Label mute_music_label = new Label("Music", Assets.labelStyle);
        final TextButtonJP musicButton = new TextButtonJP(gameState_Sound_optionsLogic.musicButtonText(), Assets.textButtonStyle);

        // The newline splits the label over two lines, and centre alignment keeps both lines
        // centred.
        final Label ambient_label = new Label("Ambient\nSounds", Assets.labelStyle);
        ambient_label.setAlignment(Align.center);
        final TextButtonJP ambienceButton = new TextButtonJP(gameState_Sound_optionsLogic.ambientButtonText(), Assets.textButtonStyle);

        soundsEffectsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState_Sound_optionsLogic.sfxButtonPressed();
                // Text is read after the press so the button shows the state the press just set.
                soundsEffectsButton.setText(gameState_Sound_optionsLogic.soundsEffectsButtonText());
            }
        });

        musicButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState_Sound_optionsLogic.musicButtonPressed();
                musicButton.setText(gameState_Sound_optionsLogic.musicButtonText());
            }
        });

        ambienceButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState_Sound_optionsLogic.ambientButtonPressed();
                ambienceButton.setText(gameState_Sound_optionsLogic.ambientButtonText());
            }
        });

        // The title spans both columns; each row adds 10 units of padding around its cells.
        table.add(titleLabel).colspan(2).pad(10f);
        table.row().pad(10f);
        table.add(mute_sounds_label);
        table.add(soundsEffectsButton).width(BUTTONS_W).height(BUTTONS_H);
        table.row().pad(10f);
        table.add(mute_music_label);
        table.add(musicButton).width(BUTTONS_W).height(BUTTONS_H);
        table.row().pad(10f);
        table.add(ambient_label);
        table.add(ambienceButton).width(BUTTONS_W).height(BUTTONS_H);
        table.setBackground(Assets.parchmentPatch);

        return table;
    }
}
