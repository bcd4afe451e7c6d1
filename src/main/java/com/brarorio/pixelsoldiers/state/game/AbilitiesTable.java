/*
 * Builds the panel of order buttons and the leadership-point (LP) label for the selected unit, and
 * changes which buttons it shows as play moves between selection, movement, attack and rush
 * phases. The LP orders check a LeaderShipPoints rule against the unit that unitSelectionLogic
 * currently selects. Depending on the order, the listener then acts directly, opens a confirmation
 * message box, or calls changeState. changeState is the one place that rebuilds tableAbilities: it
 * records the state, refreshes the label, re-derives which buttons are enabled, then lays out two
 * rows of two buttons for that state. The constructor only creates widgets, so tableAbilities has
 * no cells until changeState is first called.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.LeaderShipPoints;
import com.brarorio.pixelsoldiers.settings.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.uihelpers.TextButtonJP;

public class AbilitiesTable {
    /**
     * State codes passed to changeState, each selecting one layout in its switch. STATE_ATTACK
     * pairs with STATE_ATTACK_JUST_INSPIRED, and STATE_JUST_SELECTED with STATE_JUST_INSPIRED, so
     * Lead and its undo can return to the layout that matches the phase.
     */
    public static final int STATE_JUST_MOVED = 3;
    public static final int STATE_ATTACK = 4;
    public static final int STATE_JUST_INSPIRED = 0;
    public static final int STATE_ATTACK_JUST_INSPIRED = 5;
    public static final int STATE_SETUP = 2;
    public static final int STATE_JUST_SELECTED = 1;

    public static final int STATE_QUICK_MARCH_ACTIVATED = 6;

    public static final float LABEL_X = 970;
    public static final float LABEL_Y = 230;
    public static final float LABEL_W = 300;
    public static final float LABEL_H = 67;

    public static final float BUTTONS_W = 145;
    public static final float BUTTONS_H = 100;
    public static final float BUTTONS_BUFFER = 10;

    /**
     * Grid origins derived from the label box. rightColX is 970 + 145 + 10 = 1125, and topRowY is
     * 230 - 100 - 10 = 120, one button height plus the buffer below the label's y.
     */
    public static final float leftColX = LABEL_X;
    public static final float rightColX = LABEL_X + BUTTONS_W + BUTTONS_BUFFER;
    public static final float topRowY = LABEL_Y - BUTTONS_H - BUTTONS_BUFFER;
    public static final float botRowY = 10;

    GameState gameState;

    TextButtonJP rallyButton;
    TextButtonJP recoverButton;
    TextButtonJP disorderButton;


    TextButtonJP holdButton;
    TextButtonJP inspireButton;
    TextButtonJP undoInspireButton;
    TextButtonJP undoMoveButton;
    TextButtonJP quickButton;
    TextButtonJP undoQuickButton;


    TextButtonJP attackButton;
    TextButtonJP chargeButton;
    TextButtonJP cancelAttackButton;

    Label lpLabel;


    public Table tableAbilitiesContainer;
    public Table tableAbilities;


    /**
     * Current layout code, read by the Lead and Cancel Lead listeners to choose the return layout
     * and by updateLpLabel to choose its text. It is 0, the same value as STATE_JUST_INSPIRED,
     * until changeState first runs.
     */
    int state;


    public AbilitiesTable(GameState gameState){
        this.gameState = gameState;

        rallyButton = new TextButtonJP("Rally\n¥*\n1 LP", Assets.textButtonStyle);
        rallyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Returns before the sound or any action when changeState or the checks below have
                // disabled this button.
                if (rallyButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);

                Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

                LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;

                // Unlike Lead and Rush, this listener spends no LP and does not call changeState;
                // it only opens a two-choice message box whose text comes from lp.
                if (lp.canUnitRally(unit)) {
                    gameState.getStateManager().startMessageBox(
                            lp.messageRallyText(unit),
                            2, 7, "I need these men!\n-1 LP", "I have no time\nfor cowards!");
                }

                // The label is refreshed whether or not the rule allowed the order.
                updateLpLabel();
            }
        });

        recoverButton = new TextButtonJP("Recover\n+\n1 LP", Assets.textButtonStyle);
        recoverButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (recoverButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);

                Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

                LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;

                // Like Rally, Recover only opens a message box here, and only when lp allows it
                // for this unit.
                if (lp.canUnitRecover(unit)) {

                    gameState.getStateManager().startMessageBox(lp.messageRecoveryText(unit),
                            8, 4, "Let them recover\n-1 LP", "Perhaps\nlater...");
                }

                updateLpLabel();
            }
        });

        disorderButton = new TextButtonJP("Steady\n¥\n1 LP", Assets.textButtonStyle);
        disorderButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (disorderButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);

                Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

                LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;

                // The Steady button is gated by canUnitReform and takes its message text from
                // messageSteadyText.
                if (lp.canUnitReform(unit)) {

                    gameState.getStateManager().startMessageBox(
                            lp.messageSteadyText(unit),
                            1, 8, "Steady, lads!\n-1 LP", "No, I am needed\nelsewhere");
                }

                updateLpLabel();
            }
        });

        holdButton = new TextButtonJP("Hold\n>\nNext", Assets.textButtonStyle);
        holdButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (holdButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                // Hold passes control to the just-selected stage's own hold handling and does not
                // change this panel's state.
                gameState.gameStateStageJustSelected.holdButton();
                updateLpLabel();
            }
        });

        inspireButton = new TextButtonJP("Lead\n^\n3 LP", Assets.textButtonStyle);
        inspireButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (inspireButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);

                LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;
                Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                // The LP are spent through inspireUnit before the layout changes. From
                // STATE_ATTACK the panel goes to STATE_ATTACK_JUST_INSPIRED so Fire and Charge
                // stay visible; from any other state it goes to STATE_JUST_INSPIRED.
                if (lp.canUnitInspire(selectedUnit)) {
                    lp.inspireUnit(selectedUnit);
                    if (state == STATE_ATTACK) {
                        changeState(STATE_ATTACK_JUST_INSPIRED);
                    } else {
                        changeState(STATE_JUST_INSPIRED);
                    }
                }
                updateLpLabel();

                // The attack forecast is recomputed after every press, whether or not Lead was
                // applied.
                gameState.gameWorld.attackLogic.updateForecast();

                // The tutorial text is shown on the first press even if the order was refused. The
                // read flag is then set and saved, so later presses skip it.
                if (!SettingsTutorialsRead.inspire_read) {
                        gameState.getStateManager().startMessageBox(
                            "The Lead Order allows you to personally lead this unit. The accuracy, melee and morale stats will be improved. This will stay in effect until the start of your next turn. The unit can still move and attack after giving this order. Only units in good morale can use this order.",
                    4, 2685);

                    SettingsTutorialsRead.inspire_read = true;
                    SettingsTutorialsRead.save();
                }
            }
        });

        undoInspireButton = new TextButtonJP("Cancel\n^\nLead", Assets.textButtonStyle);
        undoInspireButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (undoInspireButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);

                LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;
                Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                // Undo is gated by the unit's own inspire flag rather than an LP rule. From
                // STATE_ATTACK_JUST_INSPIRED it returns to STATE_ATTACK; from any other state it
                // returns to STATE_JUST_SELECTED.
                if (selectedUnit.isInspire()) {
                    lp.inspireUndoUnit(selectedUnit);
                    if (state == STATE_ATTACK_JUST_INSPIRED) {
                        changeState(STATE_ATTACK);
                    } else {
                        changeState(STATE_JUST_SELECTED);
                    }
                }
                updateLpLabel();

                gameState.gameWorld.attackLogic.updateForecast();
            }
        });

        undoMoveButton = new TextButtonJP("Undo\n@\nMove", Assets.textButtonStyle);
        undoMoveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (undoMoveButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                // The move is undone first, then the game mode is switched, and only then is the
                // panel rebuilt in the just-selected layout.
                gameState.gameWorld.movementLogic.undoMove();
                gameState.changeMode(3);
                changeState(STATE_JUST_SELECTED);
            }
        });

        quickButton = new TextButtonJP("Rush\n>>\n1 LP", Assets.textButtonStyle);
        quickButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if (quickButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);

                Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

                LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;
                // Entering STATE_QUICK_MARCH_ACTIVATED makes updateLpLabel show the unit's rush
                // disorder risk instead of the LP total.
                if (lp.canUnitQuickMarch(selectedUnit)) {
                    lp.quickMarchUnit(selectedUnit);
                    changeState(STATE_QUICK_MARCH_ACTIVATED);
                }
                updateLpLabel();

                // Like the Lead tutorial, this shows once on the first press, whatever the
                // outcome, and persists its read flag.
                if (!SettingsTutorialsRead.quickMarch_read) {
                    gameState.getStateManager().startMessageBox(
                            "The Rush Order adds 50% to the unit's move distance. However, there is a chance that the unit will be fatigued, and become disordered. After a unit completes a rush move, that unit can make no further action this turn. Only units in good morale can use this order.",
                            4, 8369);
                    SettingsTutorialsRead.quickMarch_read = true;
                    SettingsTutorialsRead.save();
                }
            }
        });

        undoQuickButton = new TextButtonJP("Cancel\n>>\nRush", Assets.textButtonStyle);
        undoQuickButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (undoQuickButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);

                LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;
                Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                // Only a unit flagged as quick-marching is reverted. The panel then always returns
                // to STATE_JUST_SELECTED, restoring the LP label text.
                if (selectedUnit.isQuickMarch()) {
                    lp.quickMarchUndoUnit(selectedUnit);
                    changeState(STATE_JUST_SELECTED);
                }
                updateLpLabel();
            }
        });


        // ATTACK BUTTONS
        attackButton = new TextButtonJP("Fire!\n \u00B6\nAttack", Assets.textButtonStyleRed);
        attackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (attackButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                // Fire and Charge hand off to attackLogic and leave the panel state for other code
                // to change.
                gameState.gameWorld.attackLogic.fireAttackConfirmed();
            }
        });

        chargeButton = new TextButtonJP("Charge!\n\u00BE\nAttack", Assets.textButtonStyleRed);
        chargeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (chargeButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.attackLogic.chargeAttackConfirmed();
            }
        });

        cancelAttackButton = new TextButtonJP("Cancel\n<\nAttack", Assets.textButtonStyle);
        cancelAttackButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if (cancelAttackButton.isDisabled()) return;
                Assets.playSound(Assets.clickSound);
                // Cancel returns to the just-selected layout without undoing Lead, so an inspired
                // unit stays inspired.
                changeState(STATE_JUST_SELECTED);
            }
        });

        lpLabel = new Label("LP", Assets.labelStyle);
        lpLabel.setAlignment(Align.top, Align.top);
        // Tapping the LP label recentres the camera on the selected unit; with no selection it
        // does nothing.
        lpLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                if (unit != null) {
                    gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit, true);
                }
            }
        });

        // The container fills its parent with 10 px padding and anchors tableAbilities to the
        // bottom-right corner, so the panel grows up and left from there.
        tableAbilitiesContainer = new Table(Assets.skin);
        tableAbilitiesContainer.setFillParent(true);
        tableAbilitiesContainer.pad(10);
        tableAbilities = new Table(Assets.skin);
        tableAbilitiesContainer.add(tableAbilities);
        tableAbilitiesContainer.align(Align.bottomRight);

        tableAbilities.setBackground(Assets.parchmentPatch);
    }

    /**
     * Chooses between two texts. During a rush it shows the selected unit's disorder chance as a
     * whole percent, truncated by the int cast, so 0.257 becomes 25%. Otherwise it shows the
     * current country's remaining and maximum LP, for example "LP: 2 of 5".
     */
    public void updateLpLabel() {
        if (state == STATE_QUICK_MARCH_ACTIVATED) {
            int percentRisk = (int) (100 * gameState.gameWorld.leaderShipPoints.rushDisorderChance(gameState.gameWorld.unitSelectionLogic.getSelectedUnit()));
            lpLabel.setText("Disorder risk " + percentRisk + "%");

        } else {
            int lpRemaining = gameState.gameWorld.leaderShipPoints.getLpRemaining(gameState.gameWorld.getTurnManager().getCurrCountry());
            int lpPerTurn = gameState.gameWorld.leaderShipPoints.getLpPerTurn(gameState.gameWorld.getTurnManager().getCurrCountry());
            int lpMax = gameState.gameWorld.leaderShipPoints.getLpMax(gameState.gameWorld.getTurnManager().getCurrCountry());
            lpLabel.setText("LP: " + lpRemaining + " of " + lpMax);

            // Replaces the text set just above when nothing is left, including any negative
            // remainder.
            if (lpRemaining < 1) {
                lpLabel.setText("No LP Remaining");
            }
        }
    }


    /**
     * The state is stored before updateLpLabel runs so the label matches the new layout.
     */
    public void changeState(int state) {
        this.state = state;
        updateLpLabel();

        // Panel width: each button cell gets half, 144.5, and the label row spans both columns at
        // the full 289.
        float BUTTON_W = 289;

        // Every ability button is re-enabled with the default style on each call, so a disable
        // left over from an earlier state or unit does not carry over. The checks below can then
        // only disable.
        inspireButton.setDisabled(false);
        inspireButton.setStyle(Assets.textButtonStyle);

        quickButton.setDisabled(false);
        quickButton.setStyle(Assets.textButtonStyle);

        holdButton.setDisabled(false);
        holdButton.setStyle(Assets.textButtonStyle);

        disorderButton.setDisabled(false);
        disorderButton.setStyle(Assets.textButtonStyle);

        rallyButton.setDisabled(false);
        rallyButton.setStyle(Assets.textButtonStyle);

        recoverButton.setDisabled(false);
        recoverButton.setStyle(Assets.textButtonStyle);

        // clear removes every cell, including the label, so the label is re-added as the first row
        // each time.
        tableAbilities.clear();
        tableAbilities.defaults().space(0f).width(BUTTON_W / 2f).height(104);

        tableAbilities.add(lpLabel).width(BUTTON_W).height(60).colspan(2);
        tableAbilities.row();

        // With no selected unit, unit and moraleButton stay null and all enable checks are
        // skipped.
        Unit unit = null;

        TextButtonJP moraleButton = null;
        if (gameState.gameWorld.unitSelectionLogic.getSelectedUnit() != null) {
            unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
            moraleButton = getMoraleButtonForUnitMoraleState(unit);

            // A unit that cannot use abilities loses all five LP orders, while Hold stays enabled.
            if (! gameState.gameWorld.unitSelectionLogic.getSelectedUnit().getCanUseAbilities()) {
                quickButton.setDisabled(true);
                inspireButton.setDisabled(true);

                recoverButton.setDisabled(true);
                rallyButton.setDisabled(true);
                disorderButton.setDisabled(true);
            }

            // A nonzero morale state disables Rush, Lead and Recover, but leaves Rally and Steady
            // usable.
            if (gameState.gameWorld.unitSelectionLogic.getSelectedUnit().getMoraleState() != 0) {
                // can only do if we have good morale/no acting morale
                quickButton.setDisabled(true);
                inspireButton.setDisabled(true);

                recoverButton.setDisabled(true);
            }

            // Each order is also disabled when lp says the unit cannot afford it or is not
            // eligible.
            LeaderShipPoints lp = gameState.gameWorld.leaderShipPoints;
            if (!lp.canUnitQuickMarch(unit)) {
                quickButton.setDisabled(true);
            }
            if (!lp.canUnitInspire(unit)) {
                inspireButton.setDisabled(true);
            }

            if (!lp.canUnitRecover(unit)) {
                recoverButton.setDisabled(true);
            }
            if (!lp.canUnitRally(unit)) {
                rallyButton.setDisabled(true);
            }
            if (!lp.canUnitReform(unit)) {
                disorderButton.setDisabled(true);
            }
        }

        // Each case adds two rows of two buttons below the label; a value outside the constants
        // leaves only the label. STATE_SETUP shows Recover whatever the unit's morale, while the
        // other non-attack layouts use the morale-matched button.
        switch (state) {
            case STATE_JUST_INSPIRED:
                tableAbilities.add(quickButton);
                tableAbilities.add(moraleButton);
                tableAbilities.row();
                tableAbilities.add(undoInspireButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_JUST_SELECTED:
                tableAbilities.add(quickButton);
                tableAbilities.add(moraleButton);
                tableAbilities.row();
                tableAbilities.add(inspireButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_SETUP:
                tableAbilities.add(quickButton);
                tableAbilities.add(recoverButton);
                tableAbilities.row();
                tableAbilities.add(inspireButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_JUST_MOVED:
                tableAbilities.add(undoMoveButton);
                tableAbilities.add(moraleButton);

                tableAbilities.row();
                tableAbilities.add(inspireButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_ATTACK:
                tableAbilities.add(attackButton);
                tableAbilities.add(chargeButton);
                tableAbilities.row();
                tableAbilities.add(inspireButton);
                tableAbilities.add(cancelAttackButton);
                break;
            case STATE_ATTACK_JUST_INSPIRED:
                tableAbilities.add(attackButton);
                tableAbilities.add(chargeButton);
                tableAbilities.row();
                tableAbilities.add(undoInspireButton);
                tableAbilities.add(cancelAttackButton);
                break;

            case STATE_QUICK_MARCH_ACTIVATED:
                tableAbilities.add(undoQuickButton);
                tableAbilities.add(moraleButton);
                tableAbilities.row();
                tableAbilities.add(inspireButton);
                tableAbilities.add(holdButton);
                break;
        }
    }

    /**
     * Picks the second-column order that fits the unit's morale. State 0 maps to Recover, 1 to
     * Steady (disorderButton) and 2 to Rally; any other value falls back to Recover.
     */
    private TextButtonJP getMoraleButtonForUnitMoraleState(Unit unit) {
        TextButtonJP moraleButton;
        switch (unit.getMoraleState()) {
            case 0:
                moraleButton = recoverButton;
                break;
            case 1:
                moraleButton = disorderButton;
                break;
            case 2:
                moraleButton = rallyButton;
                break;
            default:
                moraleButton = recoverButton;
        }
        return moraleButton;
    }

    /**
     * Sets whether Charge can be pressed. changeState never resets chargeButton, so its enabled
     * state is whatever the last call here set.
     */
    public void chargePossible(boolean chargePossible){
        chargeButton.setDisabled(!chargePossible);
        chargeButton.setStyle(chargeButton.getStyle());
    }
}
