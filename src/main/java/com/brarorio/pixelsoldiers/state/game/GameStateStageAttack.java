/*
 * Builds the attack confirmation overlay: a forecast panel in the right column (x 970 to 1270)
 * with title, attacker and charge text labels, plus flag images that setSimpleLabelTextFire
 * supplies. It also builds wider attacker and defender panels, a full-screen tap collector that
 * returns to the previous mode, and three buttons. The Fire and Charge buttons confirm through
 * attackLogic, and Cancel cancels and picks the next mode from the selected unit's remaining
 * movement points. This class adds only the three forecast labels and the flags to its own stage;
 * the buttons, the two side panels and the tap collector get their size, position and listeners
 * here.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class GameStateStageAttack {

    GameState gameState;
    Stage stage;

    /**
     * Flags are square, 45 px per side, and sit 20 px in from the panel edges at y 478.
     */
    float FLAG_SIZE = 45;
    float FLAG_SIZE_BUFFER = 20;
    float FLAG_Y = 478;

    /**
     * Attacker and defender panels are both 300x440 at y 140; the attacker's ends at 315 + 300 =
     * 615, leaving the 50 px LABEL_SEPERATION before the defender's at x 665.
     */
    public static final float LABEL_W = 300;
    public static final float LABEL_H = 440;
    public static final float LABEL_DEFENDER_X = 665;
    public static final float LABEL_ATTACKER_X = 315;
    public static final float LABEL_DEFENDER_Y = 140;
    public static final float LABEL_ATTACKER_Y = 140;
    public static final float LABEL_SEPERATION = 50;
    public static final float LABEL_PARCHMENT_X_BUFFER = 15;

    /**
     * The forecast panel spans x 970 to 1270 and y 340 to 600.
     */
    public static final float LABEL_SIMPLE_X = 970;
    public static final float LABEL_SIMPLE_Y = 340;
    public static final float LABEL_SIMPLE_W = 300;
    public static final float LABEL_SIMPLE_H = 260;
    public static final float LABEL_SIMPLE_PARCHMENT_BUFFER = 15;

    int LABEL_SIMPLE_MODE_MELEE = 0;
    int LABEL_SIMPLE_MODE_FIRE = 1;
    int labelSimpleMode = LABEL_SIMPLE_MODE_FIRE;

    String fireAnalysis = "";
    String meleeAnalysis = "";
    String fireButtonText = "Fire Mode";
    String meleeButtonText = "Melee Mode";

    Label labelSimpleTitle;
    Label labelSimpleAttcker;
    Label labelSimpleCharge;
    Image labelFlagAttacker;
    Image labelFlagDefender;
    Label labelDefenders;
    Label labelAttackers;
    Label backGroundInputCollector;
    TextButtonJP attackButton;
    TextButtonJP cancelButton;
    TextButtonJP chargeButton;
    TextButtonJP meleeToFireSwitchButton;

    GameStateStageAttack(GameState gameState){
        this.gameState = gameState;

        stage = new Stage(new StretchViewport(GameJP.V_WIDTH, GameJP.V_HEIGHT));

        labelSimpleTitle = new Label("labelForcast", Assets.labelStyle);
        // Insets the panel by half the buffer on each side: the position becomes (977.5, 347.5)
        // and the size 300 - 15 by 260 - 15 = 285x245.
        labelSimpleTitle.setPosition(LABEL_SIMPLE_X + LABEL_SIMPLE_PARCHMENT_BUFFER / 2, LABEL_SIMPLE_Y + LABEL_SIMPLE_PARCHMENT_BUFFER / 2);
        labelSimpleTitle.setSize(LABEL_SIMPLE_W - LABEL_SIMPLE_PARCHMENT_BUFFER, LABEL_SIMPLE_H - LABEL_SIMPLE_PARCHMENT_BUFFER);
        labelSimpleTitle.setAlignment(Align.top, Align.left);
        labelSimpleTitle.setWrap(true);
        stage.addActor(labelSimpleTitle);

        float gap = 20;
        float x_indent = 0;
        // The font's line height spaces the attacker and charge labels below the title.
        float lineHeight = Assets.labelStyle.font.getLineHeight();

        labelSimpleAttcker = new Label("labelForcast", Assets.labelStyle);
        // Moves the box down one line plus a 20 px gap; with a 30 px line height that is y = 347.5
        // - 30 - 20 = 297.5.
        labelSimpleAttcker.setPosition(LABEL_SIMPLE_X + LABEL_SIMPLE_PARCHMENT_BUFFER / 2 + x_indent, labelSimpleTitle.getY() - 1*lineHeight - 1*gap);
        labelSimpleAttcker.setSize(LABEL_SIMPLE_W - LABEL_SIMPLE_PARCHMENT_BUFFER, LABEL_SIMPLE_H - LABEL_SIMPLE_PARCHMENT_BUFFER);
        labelSimpleAttcker.setAlignment(Align.top, Align.top);
        labelSimpleAttcker.setWrap(true);
        stage.addActor(labelSimpleAttcker);

        labelSimpleCharge = new Label("labelForcast", Assets.labelStyle);
        // Three lines below the title with a net gap of 20 (2*gap - 20); with a 30 px line height,
        // y = 347.5 - 90 - 40 + 20 = 237.5.
        labelSimpleCharge.setPosition(LABEL_SIMPLE_X + LABEL_SIMPLE_PARCHMENT_BUFFER / 2 + x_indent, labelSimpleTitle.getY() - 3*lineHeight - 2*gap + 20);
        labelSimpleCharge.setSize(LABEL_SIMPLE_W - LABEL_SIMPLE_PARCHMENT_BUFFER, LABEL_SIMPLE_H - LABEL_SIMPLE_PARCHMENT_BUFFER);
        labelSimpleCharge.setAlignment(Align.top, Align.top);
        labelSimpleCharge.setWrap(true);
        stage.addActor(labelSimpleCharge);

        // Empty placeholders until setSimpleLabelTextFire creates images from real sprites.
        labelFlagAttacker = new Image();
        labelFlagDefender = new Image();

        labelDefenders = new Label("Defenders", Assets.labelStyle);
        labelDefenders.setPosition(LABEL_DEFENDER_X, LABEL_DEFENDER_Y);
        labelDefenders.setSize(LABEL_W, LABEL_H);
        labelDefenders.setAlignment(Align.top, Align.left);
        labelDefenders.setWrap(true);

        labelAttackers = new Label("Attackers", Assets.labelStyle);
        labelAttackers.setPosition(LABEL_ATTACKER_X, LABEL_ATTACKER_Y);
        labelAttackers.setSize(LABEL_W, LABEL_H);
        labelAttackers.setAlignment(Align.top, Align.left);
        labelAttackers.setWrap(true);

        // An empty label covering the whole 1280x720 area; a tap on it calls changeModePrevious.
        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(1280, 720);
        backGroundInputCollector.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameState.changeModePrevious();
            }
        });

        attackButton = new TextButtonJP("Fire!", Assets.textButtonStyleRed);
        attackButton.setSize(300, 100);
        attackButton.setPosition(970, 120);
        attackButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Checks the disabled state inside the listener so a disabled button neither plays
                // the click nor confirms the fire attack.
                if (!attackButton.isDisabled()){
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.attackLogic.fireAttackConfirmed();
                }
            }
        });

        // Cancel and Charge share the slot at (970, 10), so they overlap if both are on a stage
        // together.
        cancelButton = new TextButtonJP("Cancel", Assets.textButtonStyle);
        cancelButton.setSize(300, 100);
        cancelButton.setPosition(970, 10);
        cancelButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.attackLogic.attackCancelled();
                // Needs a selected unit, since getMp is called on it directly. A unit with
                // movement points left (for example mp 2) goes to mode 3, and one with mp 0 goes
                // to mode 1.
                Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                if (u.getMp() > 0) {
                    gameState.changeMode(3);
                } else {
                    gameState.changeMode(1);
                }
            }
        });

        chargeButton = new TextButtonJP("CHARGE!!!", Assets.textButtonStyleBurgundy);
        chargeButton.setSize(300, 100);
        chargeButton.setPosition(970, 10);
        chargeButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same disabled guard as Fire, here for the charge confirmation.
                if (!chargeButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.attackLogic.chargeAttackConfirmed();
                }
            }
        });
    }

    /**
     * Creates new Image actors from the given sprites on every call and adds them to the stage.
     * The attacker flag goes at x = 970 + 20 = 990 and the defender flag at 1270 - 45 - 20 = 1205,
     * both at y 478, with the title, attacker and charge texts set below them.
     */
    public void setSimpleLabelTextFire(String title, String attacker, String defender, String charge, Sprite flagSpriteAttacker, Sprite flagSpriteDefender){

        labelFlagAttacker = new Image(flagSpriteAttacker);
        labelFlagDefender = new Image(flagSpriteDefender);

        labelFlagDefender.setSize(FLAG_SIZE, FLAG_SIZE);
        labelFlagAttacker.setSize(FLAG_SIZE, FLAG_SIZE);
        labelFlagDefender.setPosition(1270-FLAG_SIZE-FLAG_SIZE_BUFFER, FLAG_Y);
        labelFlagAttacker.setPosition(970+FLAG_SIZE_BUFFER, FLAG_Y);

        stage.addActor(labelFlagDefender);
        stage.addActor(labelFlagAttacker);

        labelSimpleTitle.setText(title);
        labelSimpleAttcker.setText(attacker);
        labelSimpleCharge.setText(charge);
    }

    public void setDefendersLabelText(String text){
        labelDefenders.setText(text);
    }

    public void setAttackersLabelText(String text){
        labelAttackers.setText(text);
    }

    public Stage getStage(){
        return stage;
    }


}
