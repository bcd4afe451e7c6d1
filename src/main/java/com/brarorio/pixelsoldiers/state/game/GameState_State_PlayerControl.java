/*
 * Drives the player's turn HUD on the battle screen. Each update handles at most one pending
 * postbox message, and the message can pick a new layout state from the selection and deployment
 * status. The update then refreshes the top-right buttons. switchState is the single place that
 * rebuilds the inherited stack: it adds the info panels a state needs and always adds the
 * top-right table last. init has to run before update or any switch, because it creates every
 * panel those methods use and then chooses the first layout.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialTriggers;
import com.brarorio.pixelsoldiers.state.game.leaderInfo.TableLeaderInfo;
import com.brarorio.pixelsoldiers.state.game.tableabilities.GameState_State_PlayerControl_TableAbilities;
import com.brarorio.pixelsoldiers.state.message.EventJp;
import com.brarorio.pixelsoldiers.state.message.MsgBox;
import com.brarorio.pixelsoldiers.unit.Unit;

public class GameState_State_PlayerControl extends GameState_State {
    /**
     * Layout state codes; switchState treats any code it does not list the same as STATE_NONE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_UNIT_JUST_MOVED = 1;
    public static final int STATE_UNIT_SELECTED = 3;
    public static final int STATE_TERRAIN_SELECTED_ONLY = 5;
    public static final int STATE_ATTACK_FORECAST = 4;
    public static final int STATE_DEPLOYMENT_TERRAIN_SELECTED_ONLY = 6;
    public static final int STATE_DEPLOYMENT_UNIT_SELECTED = 7;
    public static final int STATE_DEPLOYMENT_NOTHING_SELECTED = 8;
    public static final int STATE_MOVE_LEADER = 9;

    /**
     * Both stay -1 until the first switchState call, which init always triggers through
     * setupInitialState.
     */
    private int currentStatePlayerControl = -1;
    private int previousStatePlayerControl = -1;
    private int lastSelectedUnitId = -1;
    private float lastSelectedTerrain_x = -1f;
    private float lastSelectedTerrain_y = -1f;
    /**
     * These three flags are recomputed by updateButtonStyles each frame and then applied to the
     * top-right buttons later in the same update.
     */
    private boolean isNextTurnButtonRed = false;
    private boolean nextUnitDisable = false;
    private boolean nextRoutedUnitButtonStyle = false;

    private GameState_State_PlayerControl_TableDeployment deploymentTable;
    private GameState_State_PlayerControl_TableUnitInfoSmall unitInfoSmall;
    private GameState_State_PlayerControl_TableTerrainInfo terrainInfo;
    private TableLeaderInfo leaderInfo;
    private GameState_State_PlayerControl_TableAbilities abilities;
    private GameState_State_PlayerControl_TableAirMessageTable aircraftMessageTable;
    private GameState_State_PlayerControl_TableAttackForecast forecastTable;
    private GameState_State_TopRightTable topRight;
    Table tableContainer;


    GameState_State_PlayerControl(GameState gameState) {
        super(gameState);
    }

    @Override
    public void init() {
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);

        deploymentTable = new GameState_State_PlayerControl_TableDeployment(gameState);

        // abilities receives this state as well as gameState, and setup runs right after
        // construction, before any layout is built.
        abilities = new GameState_State_PlayerControl_TableAbilities(gameState, this);
        abilities.setup();
        terrainInfo = new GameState_State_PlayerControl_TableTerrainInfo(gameState);
        leaderInfo = new TableLeaderInfo(gameState);
        topRight = new GameState_State_TopRightTable(gameState);
        unitInfoSmall = new GameState_State_PlayerControl_TableUnitInfoSmall(gameState);
        aircraftMessageTable = new GameState_State_PlayerControl_TableAirMessageTable(gameState);
        forecastTable = new GameState_State_PlayerControl_TableAttackForecast(gameState);

        // Runs before the first layout is chosen; the box is only queued with the state manager,
        // so the layout below is still built straight away.
        checkReinforcements();

        setupInitialState();
    }

    private void checkReinforcements() {
        if (gameState.gameWorld.reinforcements.isNewReinforcements()) {
            String str = GameJP.COUNTRY.reinforcementText(gameState.gameWorld.getTurnManager().getCurrCountry());
            MsgBox msgBox = new MsgBox(str);
            msgBox.setOkButtonEvent(new EventJp() {
                @Override
                public void triggered() {
                    // After the OK press the message is marked received. The camera then centres
                    // only if a reinforcement unit exists and the camera has already been created;
                    // otherwise centring is skipped.
                    gameState.gameWorld.reinforcements.newReinforcementsMessageReceived();
                    Unit unit = gameState.gameWorld.reinforcements.getUnit();
                    if (unit != null && gameState.gameStateRender.centreCamHelper.cam != null) {
                        gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit);
                    }
                }
            });
            gameState.getStateManager().createNewMessageBox(msgBox);
        }
    }

    /**
     * Picks the first layout by checking for a selected unit first, then for a selected tile, with
     * deployment choosing the deployment variant; for example, a selected tile with no unit while
     * deploying gives STATE_DEPLOYMENT_TERRAIN_SELECTED_ONLY.
     */
    private void setupInitialState() {
        boolean deploying = gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying();
        if (gameState.gameWorld.unitSelectionLogic.getSelectedUnit() != null) {
            if (deploying) {
                switchState(STATE_DEPLOYMENT_UNIT_SELECTED);
            } else {
                switchState(STATE_UNIT_SELECTED);
            }
        } else {
            if (gameState.gameWorld.unitSelectionLogic.isTileSelected()) {
                if (deploying) {
                    switchState(STATE_DEPLOYMENT_TERRAIN_SELECTED_ONLY);
                } else {
                    switchState(STATE_TERRAIN_SELECTED_ONLY);
                }
            } else {
                if (deploying) {
                    switchState(STATE_DEPLOYMENT_NOTHING_SELECTED);
                } else {
                    switchState(STATE_NONE);
                }
            }
        }
    }

    @Override
    public void exit() {
        // Clears any leader selection so it does not carry over once this state is left.
        gameState.gameWorld.level.getLeaderCollection().selected.unSelectedLeader();
    }


    /**
     * Deployment status is read once before the switch so every branch sees the same value. After
     * the switch every message, whether matched or not, is passed to abilities and then marked
     * handled, so update will not dispatch it again.
     */
    private void handleMessages(GameState_PostBox postBox) {
        Vector2 deployData = null;
        if (postBox.getExtraInfo() instanceof Vector2) {
            deployData = (Vector2) postBox.getExtraInfo();
        }

        boolean isDeployShowing = gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying();
        switch (postBox.getMessage()) {
            case INFO_UNIT:
                if (gameState.gameWorld.unitSelectionLogic.getSelectedInfoUnit() != null) {
                    Assets.playSound(Assets.paperSound);
                    gameState.changeMode(5);
                }
                break;
            case TILE_JUST_SELECTED:
                // Selecting a tile changes the layout only while no unit is selected, so clicking
                // terrain with a unit selected keeps the unit layout.
                if (!gameState.gameWorld.unitSelectionLogic.isAnyUnitSelected()) {
                    if (isDeployShowing) {
                        switchState(STATE_DEPLOYMENT_TERRAIN_SELECTED_ONLY);
                    } else {
                        switchState(STATE_TERRAIN_SELECTED_ONLY);
                    }
                }
                break;
            case UNIT_JUST_SELECTED:
                Unit u1 = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                if (u1 != null) {
                    if (isDeployShowing) {
                        switchState(STATE_DEPLOYMENT_UNIT_SELECTED);
                    } else {
                        switchState(STATE_UNIT_SELECTED);
                    }
                    TutorialTriggers.newUnitSelectedByPlayerTrigger(gameState, u1);
                }
                break;
            case UNIT_UNSELECTED:
            case TILE_UNSELECTED:
                if (isDeployShowing) {
                    switchState(STATE_DEPLOYMENT_NOTHING_SELECTED);
                } else {
                    switchState(STATE_NONE);
                }
                break;
            case JUST_MOVED_UNFINALIZED:
                switchState(STATE_UNIT_JUST_MOVED);
                break;
            case PLAYER_JUST_MADE_ATTACK_FORECAST:
                switchState(STATE_ATTACK_FORECAST);
                break;
            case PLAYER_REQUESTED_PLANE_SELECTION_VIEW:
                gameState.changeMode(18);
                break;
            case PLAYER_DEPLOYMENT_FINISH_CONFIRMED:
                // Marks the current player as deployed and goes straight to STATE_NONE without
                // rechecking the selection.
                gameState.gameWorld.deploymentLogic.setPlayerDeployed(gameState.gameWorld.getTurnManager().getCurrPlayer(), true);
                switchState(STATE_NONE);
                break;
        }
        abilities.handelTelegram(postBox.getMessage());
        postBox.setMessageHandled();
    }

    @Override
    public void update(double delta) {
        // Only one message is handled per frame, and only when one is waiting.
        if (gameState.postBox.getMessage() != GameState_PostBox.Event_LIST.NO_MESSAGE) {
            handleMessages(gameState.postBox);
        }
        gameState.gameStateInput.update();
        updateButtonStyles(gameState.gameWorld.colour.isAlphaBlinking);
        if (isNextTurnButtonRed) {
            // Styles are compared first so setStyle runs only when the wanted style differs from
            // the current one.
            if (topRight.menuButton.getStyle() != Assets.menuRedButtonStyle) {
                topRight.menuButton.setStyle(Assets.menuRedButtonStyle);
            }
        } else {
            if (topRight.menuButton.getStyle() != Assets.menuButtonStyle) {
                topRight.menuButton.setStyle(Assets.menuButtonStyle);
            }
        }
        // While disabled, the button keeps whatever style it was last given.
        if (nextUnitDisable) {
            topRight.nextUnitButton.setDisabled(true);
        } else {
            topRight.nextUnitButton.setDisabled(false);
            if (nextRoutedUnitButtonStyle) {
                topRight.nextUnitButton.setStyle(Assets.nextRoutedUnitButtonStyle);
            } else {
                topRight.nextUnitButton.setStyle(Assets.nextUnitButtonStyle);
            }
        }

        // When this debug flag is set, the next-turn event fires on every update, not just once.
        if (GameJP.getDebugJP().isEndTurnOnLevelLoad()) {
            gameState.gameWorld.getTurnManager().nextTurnButtonPressEvent();
        }
    }

    @Override
    public void render() {

    }

    /**
     * The stack is cleared and rebuilt from scratch on every switch. Panels are added in order, so
     * later ones are layered above earlier ones, and the top-right table always ends up on top.
     */
    private void switchState(int stateToSwitchTo) {
        /*
            Deselect leader if deselecting lead leaders state
         */
        if (previousStatePlayerControl == STATE_MOVE_LEADER) {
            gameState.gameWorld.level.getLeaderCollection().selected.unSelectedLeader();
        }

        stack.clear();
        // Re-enabled on every switch; only the three deployment cases disable it again.
        topRight.airplaneButton.setDisabled(false);

        switch (stateToSwitchTo) {
            // default sits with STATE_NONE, so an unknown code shows only the top-right table.
            default:
            case STATE_NONE:
                break;
            case STATE_UNIT_SELECTED:
                Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                // main type 5: aircraft
                if (selectedUnit.getMainType() == 5 && selectedUnit.getAttacksPerTurnRemaining() > 0) {
                    stack.add(aircraftMessageTable.getTable());
                } else {
                    stack.add(terrainInfo.getTable());
                }
                addLeaderTableToStackIfSelectedUnitHasLeader();
                stack.add(unitInfoSmall.getTable());
                stack.add(abilities.tableAbilitiesContainer);
                break;
            case STATE_UNIT_JUST_MOVED:
                stack.add(unitInfoSmall.getTable());
                addLeaderTableToStackIfSelectedUnitHasLeader();
                stack.add(abilities.tableAbilitiesContainer);
                stack.add(terrainInfo.getTable());
                break;
            case STATE_TERRAIN_SELECTED_ONLY:
                stack.add(terrainInfo.getTable());
                break;
            case STATE_ATTACK_FORECAST:
                addLeaderTableToStackIfSelectedUnitHasLeader();
                stack.add(unitInfoSmall.getTable());
                stack.add(abilities.tableAbilitiesContainer);
                stack.add(terrainInfo.getTable());
                // The forecast table is sized from the abilities panel's preferred height.
                float height = abilities.tableAbilitiesContainer.getPrefHeight();
                forecastTable.newGroundAttackTable(height);
                stack.add(forecastTable.getTable());
                break;
            /*
            DEPLOYMENT
             */
            case STATE_DEPLOYMENT_NOTHING_SELECTED:
                topRight.airplaneButton.setDisabled(true);
                stack.add(deploymentTable.getTable());
                break;
            case STATE_DEPLOYMENT_TERRAIN_SELECTED_ONLY:
                topRight.airplaneButton.setDisabled(true);
                stack.add(terrainInfo.getTable());
                stack.add(deploymentTable.getTable());
                break;
            case STATE_DEPLOYMENT_UNIT_SELECTED:
                topRight.airplaneButton.setDisabled(true);
                addLeaderTableToStackIfSelectedUnitHasLeader();
                stack.add(unitInfoSmall.getTable());
                stack.add(terrainInfo.getTable());
                stack.add(deploymentTable.getTable());
                break;
        }

        stack.add(topRight.getTable());

        // Labels are refreshed from the current selection after the stack is built, whatever the
        // new state is, so a unit or tile still selected during STATE_NONE also gets updated text.
        Unit unitSelected = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (unitSelected != null) {
            unitInfoSmall.setLabelText(unitSelected);
        }
        if (gameState.gameWorld.unitSelectionLogic.getSelectedTile() != null) {
            terrainInfo.setTerrainInfoString((int) gameState.gameWorld.unitSelectionLogic.getSelectedTile().x,
                    (int) gameState.gameWorld.unitSelectionLogic.getSelectedTile().y);
        }
        // Both fields end up equal to the new state, so at the next call
        // previousStatePlayerControl names the state being left.
        currentStatePlayerControl = stateToSwitchTo;
        previousStatePlayerControl = currentStatePlayerControl;
    }

    /**
     * Scans every air unit and returns true if any of main type 5 belongs to the current country;
     * the loop keeps going after a match, so the result is the same whichever unit matches.
     */
    private boolean canShowPlanesTable() {
        boolean value = false;
        for (int i = 0; i < gameState.gameWorld.level.getAirUnits().size(); i++) {
            Unit u = gameState.gameWorld.level.getAirUnits().get(i);
            if (u.getMainType() == 5) {
                if (u.getCountry() == gameState.gameWorld.getTurnManager().getCurrCountry()) {
                    value = true;
                }
            }
        }
        return value;
    }

    /**
     * Example: 0 unmoved and 0 routed units disables the next-unit button and turns the menu
     * button red while blinking is on. With 2 unmoved units the button is enabled, and it takes
     * the routed style if another routed unit exists. When the list is empty the routed flag keeps
     * its last value.
     */
    private void updateButtonStyles(boolean isAlphaBlinking) {
        boolean routedUnits = gameState.gameWorld.unitSelectionLogic.isThereAnotherRoutedUnit();
        int numUnmovedUnits = gameState.gameWorld.unitSelectionLogic.getNumUnmovedPlayerUnits();
        int numUnmovedRoutedUnits = gameState.gameWorld.unitSelectionLogic.getNumUnmovedRoutedPlayerUnits();
        boolean nextUnitsEmpty = false;

        if (numUnmovedUnits < 1 && numUnmovedRoutedUnits < 1) {
            nextUnitsEmpty = true;
        }

        if (nextUnitsEmpty) {
            nextUnitDisable = true;
        } else {
            nextUnitDisable = false;
            nextRoutedUnitButtonStyle = routedUnits;
        }

        isNextTurnButtonRed = isAlphaBlinking && nextUnitsEmpty;
    }

    public int getPlayerControlState() {
        return currentStatePlayerControl;
    }


    /**
     * Does nothing when no unit is selected or the unit has no leader attached; otherwise the
     * leader table is rebuilt for that leader before it is added.
     */
    private void addLeaderTableToStackIfSelectedUnitHasLeader() {
        Unit selectedUnit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
        if (selectedUnit == null) return;
        Leader leaderAttached = selectedUnit.getLeaderAttached();
        if (leaderAttached != null) {
            leaderInfo.buildTableAndAdd(leaderAttached);
            stack.add(leaderInfo.getTable());
        }
    }

    /**
     * Adds the leader table for the leader chosen in leader mode, and does nothing if no leader is
     * selected.
     */
    public void addLeaderTableToStackForLeadMode() {
        Leader selectedLeader = gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeader();
        if (selectedLeader == null) return;
            leaderInfo.buildTableAndAdd(selectedLeader);
            stack.add(leaderInfo.getTable());
    }
    /**
     * The old leader table is removed before it is rebuilt and added again, so the stack never
     * holds two copies.
     */
    public void removeAndRebuildLeaderTableToStackForLeadMode() {
        Leader selectedLeader = gameState.gameWorld.level.getLeaderCollection().selected.getSelectedLeader();
        if (selectedLeader == null) return;
        leaderInfo.removeFromStack();
        leaderInfo.buildTableAndAdd(selectedLeader);
        stack.add(leaderInfo.getTable());

    }


    private void setShowingAttackTable(boolean showingAttackTable) {


    }
}
