/*
 * Builds the unit information overlay: a parchment-sized area with a top-aligned title, a centred
 * stats block and wrapped strength/weakness notes, all filled from a Unit by setUnitInfoLabel. A
 * transparent full-screen label placed over the other actors catches any click on the overlay and
 * hands control back through gameState.gameStateStage.unitInfoPressedMethod. setForcastLabelText
 * reuses the stats label for arbitrary text, and getStage exposes the stage so the owner can draw
 * it and feed it input.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.UnitInfoText;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageUnitInfo {
    
    Stage stage;
    GameState gameState;

    Label labelStats;
    Label labelStatsNotes;
    Label labelStatsTitle;
    Label backGroundInputCollector;

    TextButtonJP doneButton;

    public static final float PARCHMENT_W = 520;
    public static final float PARCHMENT_H = 590;
    public static final float PARCHMENT_X = 380;
    public static final float PARCHMENT_Y = 65;

    /**
     * Height of the notes box at the bottom of the parchment, leaving the upper part for the title
     * and stats.
     */
    public static final float UNIT_NOTES_H = 265;

    GameStateStageUnitInfo(final GameState gameState){
        this.gameState = gameState;

        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        labelStats = new Label("Unit Info", Assets.labelStyle);
        // Temporary position; setUnitInfoLabel recentres this label from its measured text width.
        labelStats.setPosition(640, 360);
        stage.addActor(labelStats);

        labelStatsNotes = new Label("Notes", Assets.labelStyle);
        float labelStatsNotesParchmentBuffer = 10;
        // Inset by half the 10-unit buffer on each side: origin (385, 70), size 510 x 265.
        labelStatsNotes.setPosition(PARCHMENT_X + labelStatsNotesParchmentBuffer/2, PARCHMENT_Y + labelStatsNotesParchmentBuffer/2);
        labelStatsNotes.setSize(PARCHMENT_W - labelStatsNotesParchmentBuffer, UNIT_NOTES_H);
        labelStatsNotes.setWrap(true);
        labelStatsNotes.setAlignment(Align.center, Align.center);
        stage.addActor(labelStatsNotes);

        labelStatsTitle = new Label("Title", Assets.labelStyle);
        labelStatsTitle.setPosition(PARCHMENT_X, PARCHMENT_Y);
        labelStatsTitle.setSize(PARCHMENT_W, PARCHMENT_H);
        labelStatsTitle.setWrap(true);
        // Spans the whole parchment but is aligned to the top, so the title sits at the upper edge
        // above the stats and notes.
        labelStatsTitle.setAlignment(Align.top, Align.center);
        stage.addActor(labelStatsTitle);

        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0,0);
        backGroundInputCollector.setSize(1280, 720);
        // Added after the labels, so scene2d hit testing reaches it first and it receives clicks
        // anywhere in the 1280 x 720 area.
        stage.addActor(backGroundInputCollector);
        backGroundInputCollector.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.paperSound);
                gameState.gameStateStage.unitInfoPressedMethod();
            }
        });

        doneButton = new TextButtonJP("Done", Assets.textButtonStyle);
        doneButton.setSize(300, 100);
        doneButton.setPosition(640 - doneButton.getWidth()/2, 115);

        doneButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                Assets.playSound(Assets.clickSound);
                gameState.changeMode(1);
            }
        });
    }
    public void setUnitInfoLabel(Unit unit){
        // setStrengthAndWeakStrings runs first so that getStrength and getWeak return text for
        // this unit.
        UnitInfoText unitInfoText = new UnitInfoText();
        unitInfoText.setStrengthAndWeakStrings(unit);

        labelStatsTitle.setText("" + unit.getDisplayName());

        labelStats.setText(unitInfoText.setStatsString(unit));

        // Measures the stats text in the label's font to centre it on x = 640: a block 200 units
        // wide starts at x 540, at height 65 + 280 = 345.
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(labelStats.getStyle().font, labelStats.getText());
        labelStats.setPosition(640 - glyphLayout.width / 2 , PARCHMENT_Y + 280);

        // Strength and weakness text are joined as they are into the wrapped, centred notes box.
        labelStatsNotes.setText(unitInfoText.getStrength() + unitInfoText.getWeak());
    }
    /**
     * Only the text changes; the position from the last setUnitInfoLabel call is kept, so new text
     * is not recentred.
     */
    public void setForcastLabelText(String forcastLabelText){
        labelStats.setText(forcastLabelText);
    }
    public Stage getStage(){
        return stage;
    }
}
