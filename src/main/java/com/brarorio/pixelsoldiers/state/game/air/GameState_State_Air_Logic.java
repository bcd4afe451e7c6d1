/*
 * Runs the air screen as a small state machine. setState stores the new state and performs that
 * state's entry action, and update runs every frame: it handles the INFO_UNIT post-box message
 * and, during STATE_AIR_TO_AIR_ATTACK, drives the attack helper. The helper calls back with
 * STATE_AIR_ATTACK_JUST_FINISHED when the attack ends. STATE_ENTER must come first because enter
 * fetches the stage that the attack state later uses. The selected unit is held as an id, where -1
 * means none.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class GameState_State_Air_Logic {

    private GameState_State_Air gameState_state_air;
    GameState gameState;
    /**
     * Null until enter() runs.
     */
    Stage stage;
    int state;
    /**
     * -1 means no unit is selected.
     */
    private int currentlySelectedUnitId = -1;
    static final int STATE_OFF = 0;
    static final int STATE_ENTER = 1;

    static final int STATE_GO_TO_BATTLEFIELD_WITH_SELECTED_PLANE = 2;
    static final int STATE_GO_TO_BIG_UNIT_INFO = 3;
    static final int STATE_SELECTED_PLANE = 4;
    static final int STATE_AIR_TO_AIR_ATTACK = 5;
    public static final int STATE_AIR_ATTACK_JUST_FINISHED = 6;
    GameState_State_Air_Logic_AirToAirAttack gameState_state_air_logic_airToAirAttack;

    GameState_State_Air_Logic(GameState_State_Air gameState_state_air) {
        this.gameState_state_air = gameState_state_air;
        gameState = gameState_state_air.gameState;
        gameState_state_air_logic_airToAirAttack = new GameState_State_Air_Logic_AirToAirAttack(gameState_state_air);
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_OFF:
                gameState.changeMode(1);
                break;
            case STATE_ENTER:
                enter();
                break;
            case STATE_GO_TO_BATTLEFIELD_WITH_SELECTED_PLANE:
                // The air selection is copied into the world's selection before leaving, so the
                // next mode sees the same plane.
                setSelectedAirUnitAsSelectedInGameState();
                gameState.changeMode(1);
                break;
            case STATE_GO_TO_BIG_UNIT_INFO:
                Assets.playSound(Assets.paperSound);
                Unit u = getUnitFromUnitId(getSelectedUnitId());
                // With no matching unit the info overlay is skipped, but the message is still
                // marked handled.
                if(u != null) {
                    gameState.gameWorld.unitSelectionLogic.setInfoUnit(u);
                    gameState_state_air.tableMain.unitInfoSmall.getTable().setVisible(false); //hide small unit info
                    gameState.changeModeAddOverlayMode(5);
                }
                // Marking the message handled stops update from re-entering this state on the next
                // frame.
                gameState.postBox.setMessageHandled();
                break;
            case STATE_AIR_TO_AIR_ATTACK:
                gameState_state_air_logic_airToAirAttack.enterState(stage);
                break;
            case STATE_AIR_ATTACK_JUST_FINISHED:
                gameState_state_air_logic_airToAirAttack.exitState();
                break;
        }
    }

    /**
     * The steps run in order. The table is built before coordinates are taken from it, the hangar
     * and overlays come before the aircraft are built and placed, and the attack helper is built
     * last with the stage fetched here.
     */
    private void enter() {
        gameState_state_air.tableMain.build();
        stage = gameState.gameStateStage.getStage();
        gameState_state_air.airEntityContainer.setTableCoords();
        gameState_state_air.airEntityContainer.buildHanger();
        gameState_state_air.logicEntityOverlays.addOverlaysToEntitys();
        gameState_state_air.airEntityContainer.buildAircraft();
        gameState_state_air.airEntityContainer.placeAircraftOnEnterState();
        gameState_state_air.logicEntityOverlays.addAttackOverlaysOnEnemyEntitys();
        gameState_state_air_logic_airToAirAttack.build(stage);
    }

    int getSelectedUnitId() {
        return currentlySelectedUnitId;
    }

    void setSelectedUnitId(int newSelectedUnitId) {
        // Any previous attack table is removed so that switching targets or selection never leaves
        // a stale one.
        gameState_state_air.tableMain.attackTable.getTable().remove(); //need to remove every time in case user selects another unit

        currentlySelectedUnitId = newSelectedUnitId;
        Unit u = getUnitFromUnitId(newSelectedUnitId);
        // For id -1, u is null and that null is passed to setLabelText before the table is hidden.
        gameState_state_air.tableMain.unitInfoSmall.setLabelText(u);
        if(newSelectedUnitId == -1) {
            gameState_state_air.tableMain.unitInfoSmall.getTable().setVisible(false); //hide small unit info
        } else {
            gameState_state_air.tableMain.unitInfoSmall.getTable().setVisible(true);
        }

        gameState_state_air.logicEntityOverlays.highlightOverlaysForNewSelectedUnit(newSelectedUnitId);
    }

    void deSelectedUnits() {
        setSelectedUnitId(-1);
    }

    /**
     * Linear search over the container's entities. -1 returns null straight away, and an id with
     * no entity also gives null.
     */
    GameState_State_Air_Entity_Unit getAirEntityFromUnitId(int id) {
        GameState_State_Air_Entity_Unit retval = null;
        if(id == -1) {
            retval = null;
        } else {
            for (int i = 0; i < gameState_state_air.airEntityContainer.aircraftEntities.size(); i++) {
                GameState_State_Air_Entity_Unit p = gameState_state_air.airEntityContainer.aircraftEntities.get(i);
                if (p.getId() == id) {
                    retval = p;
                    break;
                }
            }
        }
        return retval;
    }

    /**
     * Searches the level's air units and returns the first id match, or null when none matches,
     * including for -1.
     */
    private Unit getUnitFromUnitId(int id) {
        Unit unit = null;
        List<Unit> units = gameState.gameWorld.level.getAirUnits();

        int size = units.size();
        for(int i = 0; i < size; i++) {
            Unit u = units.get(i);
            if(id == u.getId()) {
                unit = u;
                break;
            }
        }
        return unit;
    }

    private void setSelectedAirUnitAsSelectedInGameState() {
        Unit u = getUnitFromUnitId(getSelectedUnitId());
        gameState.gameWorld.unitSelectionLogic.setSelectedUnit(u);
    }

    void update() {
        switch (gameState.postBox.getMessage()) {
            case INFO_UNIT:
                setState(STATE_GO_TO_BIG_UNIT_INFO);
                break;
        }

        // The attack helper is polled only while an air-to-air attack is running.
        if(state == STATE_AIR_TO_AIR_ATTACK) {
            gameState_state_air_logic_airToAirAttack.update();
        }
    }

    public void enemyOverlayJustClicked(Unit selectedUnit, Unit infoUnit) {
        // The old attack table is removed first so repeated enemy clicks do not stack tables. A
        // new table is added only if attackRequested accepts the pair.
        gameState_state_air.tableMain.removeAttackTable();
        if(gameState_state_air.gameState.gameWorld.attackLogic.attackRequested(selectedUnit, infoUnit)) {
            TextButtonJP attackButton =  gameState_state_air.tableMain.attackButton;
            gameState_state_air.tableMain.stack.add(gameState_state_air.tableMain.attackTable.newAirToAirAttackTable(attackButton));
        }
    }
}
