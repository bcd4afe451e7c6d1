/*
 * Builds the scene2d layer of the progress screen: a centred title, a "Victory" and a "Defeat"
 * label, and a "Done" button. The button is put on the stage only when a debug option is on.
 * Clicking it makes the same choice as ProgressState's goToNextLevel, fading to the end-campaign
 * state after the country's last level and to the game state otherwise. ProgressState adds the
 * stage to its input multiplexer and draws it over the world layer each frame.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;

public class ProgressStateStage {
    ProgressState endGameState;
    Stage stage;
    Label label, labelVictory, labelDefeat;

    TextButtonJP doneButton;
    TextureAtlas buttonAtlas;
    Label labelStats;

    public static final float LABEL_Y = 400;
    public static final float LABEL_TITLE_Y = 450;
    public static final float LABEL_W = 300;
    public static final float LABEL_H = 100;

    ProgressStateStage(ProgressState mainMenuState) {

        this.endGameState = mainMenuState;
        // The stretch viewport scales the virtual size to the window without letterboxing.
        // ProgressState.resize updates it.
        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        label = new Label("Campaign Progress", Assets.labelStyleGameProgress);
        // The text is measured so the title can be centred on x 640: x = 640 - width / 2.
        GlyphLayout layout = new GlyphLayout(label.getStyle().font, label.getText());
        label.setPosition(640 - (layout.width / 2), 620);
        stage.addActor(label);

        labelVictory = new Label("Victory", Assets.labelStyleGameProgress);
        // The label spans 890 to 1190, so its text is centred on 1040, the right end of the
        // progress line.
        labelVictory.setBounds(890, LABEL_Y, LABEL_W, LABEL_H);
        labelVictory.setAlignment(Align.center);
        stage.addActor(labelVictory);

        labelDefeat = new Label("Defeat", Assets.labelStyleGameProgress);
        // The label spans 90 to 390, centred on 240, which is the line's left end, LINE_X.
        labelDefeat.setBounds(89.99997f, LABEL_Y, LABEL_W, LABEL_H);
        labelDefeat.setAlignment(Align.center);
        stage.addActor(labelDefeat);

        doneButton = new TextButtonJP("Done", Assets.textButtonStyle);
        doneButton.setSize(300, 100);
        // Centres the 300-wide button: 640 - 150 = 490.
        doneButton.setPosition(640 - doneButton.getWidth() / 2, 20);
        if (GameJP.getDebugJP().isOneTurnLevels()) {
            stage.addActor(doneButton);
        }

        // The listener is attached either way, but the button can only be clicked when it was
        // added to the stage.
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);

                Level level = endGameState.stateManager.gameState.gameWorld.level;
                boolean lastLevel = endGameState.stateManager.gameState.gameWorld.level.isLastLevel(level.getLevelCountries().getPlayerCountry(),
                        level.getLevelName());
                if (lastLevel) {
                    endGameState.stateManager.fadeOut(0, endGameState.stateManager.endCampaignState);
                }
                else {
                    endGameState.stateManager.fadeOut(0, endGameState.stateManager.gameState);
                }
            }
        });

    }

    /**
     * Used by ProgressState for input, act, draw and viewport updates.
     */
    public Stage getStage() {
        return this.stage;
    }
}
