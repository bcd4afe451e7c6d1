/*
 * Builds and rebuilds the player's ability panel, a parchment table of leadership-point buttons
 * pinned to the bottom right of the screen. The constructor creates every button and click
 * listener once. Each listener acts on the currently selected unit through gameState.gameWorld,
 * then refreshes the LP label or moves the panel to another state. Post-box events arrive through
 * handelTelegram, which maps them to a state constant and calls changeState. changeState is the
 * one place that recomputes labels, enabled flags and layout. Until setup or an event reaches it,
 * tableAbilities holds no cells.
 */
package com.brarorio.pixelsoldiers.state.game.tableabilities;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.leadership.LeaderCollection;
import com.brarorio.pixelsoldiers.leadership.LeaderShipActions;
import com.brarorio.pixelsoldiers.leadership.LeaderShipPoints;
import com.brarorio.pixelsoldiers.leadership.Rush;
import com.brarorio.pixelsoldiers.leadership.rally.Rally;
import com.brarorio.pixelsoldiers.leadership.rally.RallyMessage;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialTriggers;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.state.game.GameState_State_PlayerControl;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameState_State_PlayerControl_TableAbilities {

    /**
     * Panel states that changeState switches on; each picks which buttons fill the two button
     * rows. The values are only compared, never used as indexes.
     */
    public static final int STATE_JUST_INSPIRED = 0;
    public static final int STATE_JUST_SELECTED = 1;
    public static final int STATE_SETUP = 2;
    public static final int STATE_JUST_MOVED = 3;
    public static final int STATE_ATTACK = 4;
    public static final int STATE_ATTACK_JUST_INSPIRED = 5;
    public static final int STATE_QUICK_MARCH_ACTIVATED = 6;
    public static final int STATE_LEADER_ATTACH_MODE = 7;

    /**
     * -1 matches no switch case, so before the first changeState the panel has no layout.
     */
    private int state = -1;

    /**
     * Written at the end of every changeState and read at its start, so it always holds the state
     * being left. Despite its name, it holds this panel's own state constants.
     */
    private int previousStatePlayerControl = -1;


    GameState gameState;

    GameState_State_PlayerControl gameState_state_playerControl;
    /**
     * The leader buttons are laid out only in STATE_LEADER_ATTACH_MODE. The next and previous
     * buttons are given this panel.
     */
    ButtonMoveLeaderToSelectedUnit buttonMoveLeaderToSelectedUnit;
    ButtonSelectNextLeader buttonSelectNextLeader;
    ButtonSelectPreviousLeader buttonSelectPreviousLeader;

    /**
     * Most of these start with blank text. updateButtonLabels fills them on each changeState
     * because their LP costs depend on the selected unit.
     */
    private TextButtonJP rallyButton;
    private TextButtonJP recoverButton;
    private TextButtonJP disorderButton;
    private TextButtonJP holdButton;
    private TextButtonJP attachButton;
    private TextButtonJP undoMoveButton;
    private TextButtonJP quickButton;
    private TextButtonJP undoQuickButton;
    private TextButtonJP attackButton;
    private TextButtonJP chargeButton;
    private TextButtonJP cancelAttackButton;

    /**
     * Shows the current country's remaining LP, or the disorder risk while a rush is active.
     * Clicking it centres the camera on the selected unit.
     */
    private Label lpLabel;
    /**
     * Both tables are cleared and refilled by changeState. The container fills its parent and
     * anchors tableAbilities at 300 wide with 10 padding.
     */
    public Table tableAbilitiesContainer;
    public Table tableAbilities;

    /**
     * Listeners read the selected unit when clicked, not here, so they follow later selection
     * changes. Each one tests isDisabled first, because a scene2d ClickListener added to a button
     * still fires while the button is disabled.
     */
    public GameState_State_PlayerControl_TableAbilities(final GameState gameState, GameState_State_PlayerControl gameState_state_playerControl) {
        this.gameState = gameState;
        this.gameState_state_playerControl = gameState_state_playerControl;
        buttonMoveLeaderToSelectedUnit = new ButtonMoveLeaderToSelectedUnit(gameState);
        buttonSelectNextLeader = new ButtonSelectNextLeader(this);
        buttonSelectPreviousLeader = new ButtonSelectPreviousLeader(this);

        rallyButton = new TextButtonJP("", Assets.textButtonStyle);
        rallyButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!rallyButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    final Rally rally = gameState.gameWorld.leaderShipActions.rally;
                    // The rally rule is checked again at click time. If it fails, no dialog opens,
                    // but the LP label still refreshes.
                    if (rally.canUnitRally(u)) {
                        // The cost is computed before the dialog is built so the yes button can
                        // show it.
                        final int lpCost = (gameState.gameWorld.leaderShipPoints.lpCostFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.RALLY));
                        final StateManager stateManager = gameState.getStateManager();
                        MsgBox msgBox = new MsgBox(rally.rallyMessage.messageRallyText(u));
                        msgBox.setOkButtonEvent(new EventJp() {
                            @Override
                            public void triggered() {
                                // Re-reads the selection when the player confirms rather than
                                // capturing u, then clears the selection.
                                rally.rallyUnit(gameState.gameWorld.unitSelectionLogic.getSelectedUnit());
                                gameState.gameWorld.unitSelectionLogic.unselectUnits();
                            }
                        });
                        msgBox.setMsgBoxType(2);
                        msgBox.setOkButtonText(RallyMessage.yesButtonText(lpCost));
                        msgBox.setNoButtonText(RallyMessage.noButtonText());
                        stateManager.createNewMessageBox(msgBox);
                    }
                    updateLpLabel();
                }
            }
        });

        recoverButton = new TextButtonJP("", Assets.textButtonStyle);
        recoverButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!recoverButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    if (gameState.gameWorld.leaderShipPoints.recovery.canUnitRecover(u)) {
                        final LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;
                        final StateManager stateManager = gameState.getStateManager();
                        MsgBox msgBox = new MsgBox(gameState.gameWorld.leaderShipPoints.recovery.messageRecoveryText(u));
                        msgBox.setOkButtonEvent(new EventJp() {
                            @Override
                            public void triggered() {
                                gameState.gameWorld.leaderShipPoints.recovery.recoverUnit(gameState.gameWorld.unitSelectionLogic.getSelectedUnit());
                                gameState.gameWorld.unitSelectionLogic.unselectUnits();
                            }
                        });
                        msgBox.setMsgBoxType(2);

                        // The OK text is built inline. For example, a recover cost of 2 gives "Let
                        // them recover\n-2 LP".
                        msgBox.setOkButtonText("Let them recover\n-" + leaderShipPoints.lpCostFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.RECOVER) + " LP");
                        msgBox.setNoButtonText("Perhaps\nlater...");
                        stateManager.createNewMessageBox(msgBox);
                    }
                    updateLpLabel();
                }

            }
        });

        disorderButton = new TextButtonJP("", Assets.textButtonStyle);
        disorderButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!disorderButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    // Steady applies at once with no confirmation dialog, then clears the
                    // selection.
                    gameState.gameWorld.leaderShipActions.steady.reformUnit(u);
                    gameState.gameWorld.unitSelectionLogic.unselectUnits();
                    updateLpLabel();
                }
            }
        });

        holdButton = new TextButtonJP("", Assets.textButtonStyle);
        holdButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!holdButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    // Selection logic both holds the unit and moves on to the next one.
                    gameState.gameWorld.unitSelectionLogic.holdSelectedUnitAndFindNextUnitButtonMethod();
                    updateLpLabel();
                }
            }
        });

        attachButton = new TextButtonJP("", Assets.textButtonStyle);
        attachButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!attachButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    TutorialTriggers.trigger(gameState, 25);
                    // The click is not handled here. The posted event comes back through
                    // handelTelegram, which enters leader attach mode.
                    gameState.postBox.setMessage(GameState_PostBox.Event_LIST.PLAYER_CLICKED_LEAD_BUTTON);
                }
            }
        });

        undoMoveButton = new TextButtonJP("Undo\n@\nMove", Assets.textButtonStyle);
        undoMoveButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!undoMoveButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.movementLogic.undoMovement.undoSelectedUnitMove();
                    // Switches the panel directly instead of waiting for a post-box event.
                    changeState(STATE_JUST_SELECTED);
                }
            }
        });

        quickButton = new TextButtonJP("", Assets.textButtonStyle);
        quickButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!quickButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    Rush rush = gameState.gameWorld.leaderShipActions.rush;
                    // The state changes only if the rush was allowed. In that state updateLpLabel
                    // shows disorder risk instead of LP.
                    if (rush.canUnitQuickMarch(u)) {
                        rush.quickMarchUnit(u);
                        changeState(STATE_QUICK_MARCH_ACTIVATED);
                    }
                    updateLpLabel();
                    TutorialTriggers.trigger(gameState, 26);
                }
            }
        });

        undoQuickButton = new TextButtonJP("", Assets.textButtonStyle);
        undoQuickButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!undoQuickButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    Rush rush = gameState.gameWorld.leaderShipActions.rush;
                    Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    // Undo runs only for a unit flagged as quick-marching; otherwise the layout
                    // stays unchanged.
                    if (u.isQuickMarch()) {
                        rush.quickMarchUndoUnit(u);
                        changeState(STATE_JUST_SELECTED);
                    }
                    updateLpLabel();
                }
            }
        });

        attackButton = new TextButtonJP("Fire!\n \u00B6\nAttack", Assets.textButtonStyleRed);
        attackButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!attackButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    // Fire and charge confirm through the same attack logic, passing 2 here and 1
                    // for charge.
                    gameState.gameWorld.attackLogic.attackConfirmedByPlayer(2);
                }
            }
        });

        chargeButton = new TextButtonJP("Charge!\n\u00BE\nAttack", Assets.textButtonStyleRed);
        // From era 3 on, the charge button is only relabelled "Assault"; its icon and action stay
        // the same.
        if (Era.getEra() >= 3) {
            chargeButton.setText("Assault\n\u00BE\nAttack");
        }
        chargeButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!chargeButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.attackLogic.attackConfirmedByPlayer(1);
                }
            }
        });

        cancelAttackButton = new TextButtonJP("Cancel\n<\nAttack", Assets.textButtonStyle);
        cancelAttackButton.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (!cancelAttackButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    // Posts UNIT_JUST_SELECTED and also switches this panel straight to the
                    // just-selected layout.
                    gameState.postBox.setMessage(GameState_PostBox.Event_LIST.UNIT_JUST_SELECTED);
                    changeState(STATE_JUST_SELECTED);
                }
            }
        });

        lpLabel = new Label("LP", Assets.labelStyle);
        lpLabel.setAlignment(Align.center, Align.center);
        lpLabel.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                // The label is clickable with nothing selected, so null is skipped.
                if (u != null) {
                    gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(u);
                }
            }
        });

        tableAbilitiesContainer = new Table(Assets.skin);
        tableAbilities = new Table(Assets.skin);

    }

    /**
     * The setup layout shows recover in place of the morale-dependent button.
     */
    public void setup() {
        changeState(STATE_SETUP);
    }

    /**
     * Events not listed here are ignored. An attack forecast leaves STATE_ATTACK_JUST_INSPIRED in
     * place, so a repeated forecast does not downgrade it to plain STATE_ATTACK.
     */
    public void handelTelegram(GameState_PostBox.Event_LIST msgEvent) {
        switch (msgEvent) {
            case PLAYER_JUST_MADE_ATTACK_FORECAST:
                if (state != STATE_ATTACK_JUST_INSPIRED) {
                    changeState(STATE_ATTACK);
                }
                break;
            case JUST_MOVED_UNFINALIZED:
                changeState(STATE_JUST_MOVED);
                break;
            case UNIT_JUST_SELECTED:
                changeState(STATE_JUST_SELECTED);
                break;
            case PLAYER_CLICKED_LEAD_BUTTON:
                // Order matters here. A leader is selected and the leader table pushed first.
                // changeState then re-enables every button, and only after that is the move-leader
                // flag set. Setting the flag earlier would be overwritten by that reset.
                LeaderCollection leaderCollection = gameState.gameWorld.level.getLeaderCollection();
                leaderCollection.selected.selectNextLeader(gameState.gameWorld.getTurnManager().getCurrCountry());
                gameState.gameStateRender.centreCamHelper.centreCamOnSelectedLeader();

                gameState_state_playerControl.addLeaderTableToStackForLeadMode();

                changeState(STATE_LEADER_ATTACH_MODE);
                disableMoveLeaderButtonIfLeaderMoved(leaderCollection.selected.getSelectedLeader());
                break;
        }
    }



    /**
     * Returns early with no selection, which leaves the previous texts. Each text is name, icon
     * glyph and cost; for example, a RUSH cost of 3 gives "Rush\n>>\n3 LP".
     */
    private void updateButtonLabels(){
        LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;
        Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (u == null){return;}
        disorderButton.setText("Steady\n¥\n" + leaderShipPoints.lpCostFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.REFORM) + " LP");
        attachButton.setText("Lead\n^\n" + leaderShipPoints.lpCostFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.LEAD) + " LP");
        holdButton.setText("Hold\n>\nNext");
        quickButton.setText("Rush\n>>\n" + leaderShipPoints.lpCostFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.RUSH) + " LP");
        rallyButton.setText("Rally\n¥*\n" + leaderShipPoints.lpCostFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.RALLY) + " LP");
        recoverButton.setText("Recover\n+\n" + leaderShipPoints.lpCostFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.RECOVER) + " LP");
        undoQuickButton.setText("Cancel\n>>\nRush");
    }


    /**
     * With 4 of 10 LP left, the label reads "LP: 4 of 10". Any value below 1 replaces that with
     * "No LP Remaining".
     */
    private void updateLpLabel(){
        Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (state == STATE_QUICK_MARCH_ACTIVATED && u != null){
            // The risk fraction is scaled and then truncated by the int cast, so 0.157 becomes 15.
            int disorderRisk = (int)(gameState.gameWorld.leaderShipActions.disorderRiskFromUnitAction(u, LeaderShipPoints.LEADERSHIP_ACTION.RUSH) * 100);
            lpLabel.setText("Disorder risk " + disorderRisk + "%");
        } else {
            int lpRemaining = gameState.gameWorld.leaderShipPoints.getLpRemaining(gameState.gameWorld.getTurnManager().getCurrCountry());
            int lpMax = gameState.gameWorld.leaderShipPoints.getLpPerTurn(gameState.gameWorld.getTurnManager().getCurrCountry());
            lpLabel.setText("LP: " + lpRemaining + " of " + lpMax);
            if (lpRemaining < 1) {
                lpLabel.setText("No LP Remaining");
            }
        }
    }

    /**
     * Runs in a fixed order: leave leader mode, set state, refresh texts, reset flags, apply
     * disable rules, lay out, then record the state. Flags are re-derived from scratch on every
     * call, so nothing carries over from the previous state.
     */
    private void changeState(int newState) {
        // leaving leader attach mode drops the leader selection
        if (previousStatePlayerControl == STATE_LEADER_ATTACH_MODE){
            // Fires whenever the previous call left the panel in attach mode, whatever the new
            // state is.
            gameState.gameWorld.level.getLeaderCollection().selected.unSelectedLeader();
        }
        state = newState;
        updateLpLabel();
        updateButtonLabels();

        // Every button is enabled first, so each rule below can only switch buttons off.
        attachButton.setDisabled(false);
        quickButton.setDisabled(false);
        holdButton.setDisabled(false);
        disorderButton.setDisabled(false);
        rallyButton.setDisabled(false);
        recoverButton.setDisabled(false);
        buttonSelectNextLeader.setDisabled(false);
        buttonSelectPreviousLeader.setDisabled(false);
        buttonMoveLeaderToSelectedUnit.setDisabled(false);

        tableAbilities.clear();
        // Each cell defaults to 145 by 100. The LP label spans both columns at height 50.
        tableAbilities.defaults().height(100).width(145);
        tableAbilities.add(lpLabel).colspan(2).height(50);
        tableAbilities.row();

        final Unit u = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

        // Stays null without a selection. The layouts then add it as an empty cell, which libgdx
        // Table allows.
        TextButtonJP textButtonJPMorale = null;
        if (u != null) {
            textButtonJPMorale = getMoraleButtonForUnitMoraleState(u);

            // Once abilities are spent this turn, all five LP action buttons are disabled.
            if (!gameState.gameWorld.unitSelectionLogic.getSelectedUnit().isAbilitiesAvailableThisTurn()) {
                quickButton.setDisabled(true);
                attachButton.setDisabled(true);
                recoverButton.setDisabled(true);
                rallyButton.setDisabled(true);
                disorderButton.setDisabled(true);
            }

            // Any morale state other than 0 disables rush and recover. For example, state 1 leaves
            // steady as the morale button.
            if (gameState.gameWorld.unitSelectionLogic.getSelectedUnit().unitMorale.getState() != 0) {
                quickButton.setDisabled(true);
                recoverButton.setDisabled(true);
            }

            LeaderShipPoints leaderShipPoints = gameState.gameWorld.leaderShipPoints;
            LeaderShipActions leaderShipActions = gameState.gameWorld.leaderShipActions;

            // These per-action checks stack with the rules above. A button stays enabled only if
            // every rule passes.
            if (!leaderShipActions.rush.canUnitQuickMarch(u)) {
                quickButton.setDisabled(true);
            }
            if (!leaderShipPoints.leaderAttach.canUnitAttachAnyLeader(u)) {
                attachButton.setDisabled(true);
            }
            if (!leaderShipPoints.recovery.canUnitRecover(u)) {
                recoverButton.setDisabled(true);
            }
            if (!leaderShipActions.rally.canUnitRally(u)) {
                rallyButton.setDisabled(true);
            }
            if (!leaderShipActions.steady.canUnitReform(u)) {
                disorderButton.setDisabled(true);
            }
        }

        int currCountry = gameState.gameWorld.getTurnManager().getCurrCountry();
        // With fewer than two living leaders there is nothing to cycle to.
        if (gameState.gameWorld.level.getLeaderCollection().getNumLivingLeadersForCountry(currCountry) < 2) {
            buttonSelectNextLeader.setDisabled(true);
            buttonSelectPreviousLeader.setDisabled(true);
        }

        // The charge flag is recomputed only in attack states, the only layouts that show it.
        if (state == STATE_ATTACK || state == STATE_ATTACK_JUST_INSPIRED) {
            setChargePossible(gameState.gameWorld.attackLogic.isChargePossible(gameState.gameWorld.attackLogic.attacker, gameState.gameWorld.attackLogic.defender));
        }

        // JUST_INSPIRED and JUST_SELECTED build the same layout, as do ATTACK and
        // ATTACK_JUST_INSPIRED. The initial -1 state gets only the LP label.
        switch (state) {
            case STATE_JUST_INSPIRED:
                tableAbilities.add(quickButton);
                tableAbilities.add(textButtonJPMorale);
                tableAbilities.row();
                tableAbilities.add(attachButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_JUST_SELECTED:
                tableAbilities.add(quickButton);
                tableAbilities.add(textButtonJPMorale);
                tableAbilities.row();
                tableAbilities.add(attachButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_SETUP:
                tableAbilities.add(quickButton);
                tableAbilities.add(recoverButton);
                tableAbilities.row();
                tableAbilities.add(attachButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_JUST_MOVED:
                tableAbilities.add(undoMoveButton);
                tableAbilities.add(textButtonJPMorale);
                tableAbilities.row();
                tableAbilities.add(attachButton);
                tableAbilities.add(holdButton);
                break;
            case STATE_ATTACK:
                tableAbilities.add(attackButton);
                tableAbilities.add(chargeButton);
                tableAbilities.row();
                tableAbilities.add(attachButton);
                tableAbilities.add(cancelAttackButton);
                break;
            case STATE_ATTACK_JUST_INSPIRED:
                tableAbilities.add(attackButton);
                tableAbilities.add(chargeButton);
                tableAbilities.row();
                tableAbilities.add(attachButton);
                tableAbilities.add(cancelAttackButton);
                break;
            case STATE_LEADER_ATTACH_MODE:
                tableAbilities.defaults().width(145);
                tableAbilities.add(buttonSelectPreviousLeader);
                tableAbilities.add(buttonSelectNextLeader);
                // The last row is 290 wide, two 145 columns, and its one button spans both.
                tableAbilities.row().width(290);
                tableAbilities.add(buttonMoveLeaderToSelectedUnit).colspan(2);
                break;

            case STATE_QUICK_MARCH_ACTIVATED:
                tableAbilities.add(undoQuickButton);
                tableAbilities.add(textButtonJPMorale);
                tableAbilities.row();
                tableAbilities.add(attachButton);
                tableAbilities.add(holdButton);
                break;

        }
        // Applied after the layout, so units whose main type is 5 have hold disabled in every
        // state.
        if ((u != null && u.getMainType() == 5)) {
            holdButton.setDisabled(true);
        }

        // The container is rebuilt each time because it was cleared along with its child.
        tableAbilitiesContainer.clear();
        tableAbilitiesContainer.setFillParent(true);
        tableAbilities.setBackground(Assets.parchmentPatch);
        tableAbilitiesContainer.add(tableAbilities).expand().right().bottom().pad(10).width(300);

        // Recorded last, so the next call's leader-mode check sees the state being left.
        previousStatePlayerControl = state;
    }


    /**
     * Maps morale state 0 to recover, 1 to steady and 2 to rally. Any other value also falls back
     * to recover.
     */
    private TextButtonJP getMoraleButtonForUnitMoraleState(Unit u) {
        int buttonToShow = u.unitMorale.getState();
        switch (buttonToShow) {
            case 0:
                return recoverButton;
            case 1:
                return disorderButton;
            case 2:
                return rallyButton;
        }
        return recoverButton;
    }

    private void setChargePossible(boolean bool) {
        chargeButton.setDisabled(!bool);
    }


    /**
     * A null leader returns early, keeping the enabled flag that changeState set. Otherwise the
     * flag follows whether the leader already moved this turn.
     */
    public void disableMoveLeaderButtonIfLeaderMoved(Leader leader) {
        if (leader == null) {
            return;
        }
        if (leader.isHasMovedToNewUnitThisTurn()) {
            buttonMoveLeaderToSelectedUnit.setDisabled(true);
        } else {
            buttonMoveLeaderToSelectedUnit.setDisabled(false);
        }
    }


}
