/*
 * Manages clickable overlay actors placed over the air screen's battlefield, sky, airfield and
 * hanger images and over each enemy aircraft. addOverlaysToEntitys and
 * addAttackOverlaysOnEnemyEntitys must run first. They build each overlay from the stage position
 * and size of an actor and add it straight to the stage, and the visibility methods rely on the
 * fields they set. When a unit is selected, highlightOverlaysForNewSelectedUnit shows only the
 * places it may move to or attack, asking the slots object for free room. A click on an overlay
 * moves the selected unit to location code 0, 1 or 2, switches the logic state, or hands an
 * attacker and its target to the logic.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class GameState_State_Air_Logic_EntityOverlays {

    GameState_State_Air gameState_state_air;
    GameState_State_Air_Entity_Overlay battlefieldOverlay;
    GameState_State_Air_Entity_Overlay skyOverlay;
    GameState_State_Air_Entity_Overlay hangerOverlay;
    GameState_State_Air_Entity_Overlay airFieldOverlay;
    /**
     * One overlay for each aircraft not owned by the active human country, named with its unit id
     * as text. The list stays null until addAttackOverlaysOnEnemyEntitys runs, so every method
     * that loops over it needs that call first.
     */
    ArrayList<GameState_State_Air_Entity_Overlay> enemyAirCraftOverlays;

    GameState_State_Air_Logic_EntityOverlays(GameState_State_Air _s) {
        gameState_state_air = _s;
    }

    /**
     * Hides everything first. When isChangeState is true, only the battlefield and airfield
     * overlays come back; when it is false, all overlays stay hidden.
     */
    void darkenOverlaysForNewAirToAirAttack(boolean isChangeState) {
        setAllOverlaysToNotVisible();
        if (isChangeState) {
            battlefieldOverlay.setVisible(true);
            airFieldOverlay.setVisible(true);
        }
    }

    private void setAllOverlaysToNotVisible() {
        battlefieldOverlay.setVisible(false);
        skyOverlay.setVisible(false);
        hangerOverlay.setVisible(false);
        airFieldOverlay.setVisible(false);
        // Overlays flagged by removeOverlaysForJustDestroyedUnit stay in this list, so they are
        // hidden here too.
        for (int i = 0; i < enemyAirCraftOverlays.size(); i++) {
            GameState_State_Air_Entity_Overlay enemyOverlay = enemyAirCraftOverlays.get(i);
            enemyOverlay.setVisible(false);
        }
    }

    /**
     * Nothing is hidden first, so any overlays already visible stay visible next to these two.
     */
    void highlightOverlaysForAiTurn() {
        battlefieldOverlay.setVisible(true);
        airFieldOverlay.setVisible(true);
    }

    /**
     * An id of -1 means no selection, so everything is hidden and nothing is shown. A unit that
     * has already moved also gets no highlights.
     */
    void highlightOverlaysForNewSelectedUnit(int airEntityUnitId) {
        setAllOverlaysToNotVisible();

        if (airEntityUnitId != -1) {
            GameState_State_Air_Entity_Unit airEntityUnit = gameState_state_air.logic.getAirEntityFromUnitId(airEntityUnitId);
            if (airEntityUnit.hasMoved() == false) {

                // Example: a damaged plane on the airfield (0), with a free sky slot and a free
                // hanger slot, gets both the sky and hanger overlays. At full HP it gets only the
                // sky overlay.
                int myAirLocation = airEntityUnit.getAirLocation();
                switch (myAirLocation) {
                    case (0): { // airfield

                        // Only the player's sky array is counted here. The enemy sky slots are
                        // separate and play no part in this check.
                        if (gameState_state_air.slots.isAnySlotsAvailableForLocation(2)) {
                            skyOverlay.setVisible(true);
                        }
                        // only damaged planes can go to the hanger
                        if (gameState_state_air.slots.isAnySlotsAvailableForLocation(1) && !airEntityUnit.isHpFull()) {
                            hangerOverlay.setVisible(true);
                        }
                        break;
                    }
                    case (1): { // hanger

                        if (gameState_state_air.slots.isAnySlotsAvailableForLocation(0)) {
                            airFieldOverlay.setVisible(true);
                        }
                        break;
                    }
                    case (2): { // Sky

                        // From the sky, the battlefield and every enemy overlay show without any
                        // slot check. Only the return to the airfield depends on a free slot.
                        battlefieldOverlay.setVisible(true);
                        if (gameState_state_air.slots.isAnySlotsAvailableForLocation(0)) {
                            airFieldOverlay.setVisible(true);
                        }
                        for (int i = 0; i < enemyAirCraftOverlays.size(); i++) {
                            GameState_State_Air_Entity_Overlay enemyOverlay = enemyAirCraftOverlays.get(i);
                            enemyOverlay.setVisible(true);
                        }
                        break;
                    }
                }
            }
        }

    }

    void addOverlaysToEntitys() {

        // Held in a final local so the anonymous click listeners below can use it.
        final GameState_State_Air_Logic logic1 = gameState_state_air.logic;
        Stage stage = gameState_state_air.gameState.gameStateStage.getStage();

        Group actorsGroup = gameState_state_air.getAirActorsGroup();

        ImageActorJp iImage = (ImageActorJp) actorsGroup.findActor("battlefieldImage");
        // The overlay is added to the stage rather than to the group, so the image's local origin
        // is converted to stage coordinates and its size is cut to int. This position is read only
        // once, so the layout must already be valid when this runs.
        Vector2 localCoords = iImage.localToStageCoordinates(new Vector2(0, 0));
        battlefieldOverlay = new GameState_State_Air_Entity_Overlay(gameState_state_air, "battlefieldOverlay", (int) localCoords.x, (int) localCoords.y, (int) iImage.getWidth(), (int) iImage.getHeight());
        battlefieldOverlay.setOverlayColor(GameState_State_Air_Entity_Overlay.ATTACK_COLOR);
        stage.addActor(battlefieldOverlay);
        // Starts hidden; the highlight methods decide when it shows.
        battlefieldOverlay.setVisible(false);

        battlefieldOverlay.setAnimateSprite(Assets.possibleAttack);

        battlefieldOverlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each of these location clicks is ignored while an attack is in progress, so no
                // state change or move can start mid-attack.
                if (!gameState_state_air.gameState.gameWorld.attackLogic.isAttackInProgress()) {
                    Assets.playSound(Assets.clickSound);
                    // This click does not look at the selected unit; it only switches the logic to
                    // state 2.
                    gameState_state_air.logic.setState(2);
                }
            }
        });

        ImageActorJp imageActorJp = (ImageActorJp) actorsGroup.findActor("skyImage");
        Vector2 skyLocation = imageActorJp.localToStageCoordinates(new Vector2(0, 0));
        skyOverlay = new GameState_State_Air_Entity_Overlay(gameState_state_air, "skyImageOverlay", (int) skyLocation.x, (int) skyLocation.y, (int) imageActorJp.getWidth(), (int) imageActorJp.getHeight());

        stage.addActor(skyOverlay);
        skyOverlay.setVisible(false);
        skyOverlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!gameState_state_air.gameState.gameWorld.attackLogic.isAttackInProgress()) {
                    Assets.playSound(Assets.clickSound);
                    // The selected unit is looked up at click time, not when the overlay is built.
                    // If it resolves to null, the click only plays the sound.
                    GameState_State_Air_Entity_Unit airEntityUnit = logic1.getAirEntityFromUnitId(logic1.getSelectedUnitId());
                    if (airEntityUnit != null) {
                        // 2 is the sky code tested in the switch above. After the move request,
                        // the selection is cleared.
                        airEntityUnit.playerMoveToNewAirLocation(2);
                        logic1.deSelectedUnits();
                    }
                }
            }
        });

        // imageActorJp is reused here for the airfield image.
        imageActorJp = (ImageActorJp) actorsGroup.findActor("airfieldImage");
        Vector2 airfieldLocation = imageActorJp.localToStageCoordinates(new Vector2(0, 0));
        airFieldOverlay = new GameState_State_Air_Entity_Overlay(gameState_state_air, "airfieldOverlay", (int) airfieldLocation.x, (int) airfieldLocation.y, (int) imageActorJp.getWidth(), (int) imageActorJp.getHeight());
        stage.addActor(airFieldOverlay);
        airFieldOverlay.setVisible(false);
        airFieldOverlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!gameState_state_air.gameState.gameWorld.attackLogic.isAttackInProgress()) {
                    Assets.playSound(Assets.clickSound);
                    GameState_State_Air_Entity_Unit airEntityUnit = logic1.getAirEntityFromUnitId(logic1.getSelectedUnitId());
                    if (airEntityUnit != null) {
                        airEntityUnit.playerMoveToNewAirLocation(0);
                        logic1.deSelectedUnits();
                    }
                }
            }
        });

        // The hanger overlay takes its position and size from the container's hanger entity
        // itself, not from a named image in the actors group.
        GameState_State_Air_Entity_Hanger hanger = gameState_state_air.airEntityContainer.hanger;
        localCoords = hanger.localToStageCoordinates(new Vector2(0, 0));
        hangerOverlay = new GameState_State_Air_Entity_Overlay(gameState_state_air, "hangerOverlay", (int) localCoords.x, (int) localCoords.y, (int) hanger.getWidth(), (int) hanger.getHeight());
        stage.addActor(hangerOverlay);
        hangerOverlay.setVisible(false);
        hangerOverlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!gameState_state_air.gameState.gameWorld.attackLogic.isAttackInProgress()) {
                    Assets.playSound(Assets.clickSound);
                    GameState_State_Air_Entity_Unit airEntityUnit = logic1.getAirEntityFromUnitId(logic1.getSelectedUnitId());
                    if (airEntityUnit != null) {
                        airEntityUnit.playerMoveToNewAirLocation(1);
                        logic1.deSelectedUnits();
                    }
                }
            }
        });
    }

    /**
     * Overlays are matched by name, which is the unit id as text; for example, id 17 matches the
     * overlay named "17". Every match is only flagged, so it stays in the list and on the stage.
     */
    public void removeOverlaysForJustDestroyedUnit(int justDestroyedUnitId) {

        for (int i = 0; i < enemyAirCraftOverlays.size(); i++) {
            GameState_State_Air_Entity_Overlay enemyOverlay = enemyAirCraftOverlays.get(i);
            if (enemyOverlay.getName().contentEquals("" + justDestroyedUnitId)) {
                enemyOverlay.setAttachedUnitDestroyed(true);
            }
        }
    }

    public void addAttackOverlaysOnEnemyEntitys() {

        final GameState_State_Air_Logic logic1 = gameState_state_air.logic;
        Stage stage = gameState_state_air.gameState.gameStateStage.getStage();

        // A new list replaces the old one on each call. Overlays from an earlier call are not
        // taken off the stage here.
        enemyAirCraftOverlays = new ArrayList<>();

        for (int i = 0; i < gameState_state_air.airEntityContainer.aircraftEntities.size(); i++) {
            GameState_State_Air_Entity_Unit airEntityUnit = gameState_state_air.airEntityContainer.aircraftEntities.get(i);
            if (!airEntityUnit.isPlaneBelongToActiveHumanCountry()) {

                Vector2 localCoords = airEntityUnit.localToStageCoordinates(new Vector2(0, 0));
                // The name carries the unit id as text. Both the click handler below and
                // removeOverlaysForJustDestroyedUnit use it to find the matching aircraft.
                final GameState_State_Air_Entity_Overlay enemyOverlay = new GameState_State_Air_Entity_Overlay(gameState_state_air, "" + airEntityUnit.getId(), (int) localCoords.x, (int) localCoords.y, (int) airEntityUnit.getWidth(), (int) airEntityUnit.getHeight());
                enemyOverlay.setOverlayColor(GameState_State_Air_Entity_Overlay.ATTACK_COLOR);
                stage.addActor(enemyOverlay);
                enemyOverlay.setVisible(false);
                enemyOverlay.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        // Unlike the location overlays, this handler does not check
                        // isAttackInProgress. The sound plays even when no attack follows.
                        Assets.playSound(Assets.clickSound);
                        GameState_State_Air_Entity_Unit enemyAirCraft = null;
                        // Finds the aircraft by scanning the container for an id whose text equals
                        // the overlay name. If ids repeat, the last match wins.
                        for (int i = 0; i < gameState_state_air.airEntityContainer.aircraftEntities.size(); i++) {
                            GameState_State_Air_Entity_Unit entityUnit = gameState_state_air.airEntityContainer.aircraftEntities.get(i);
                            if (enemyOverlay.getName().contentEquals("" + entityUnit.getId())) {
                                enemyAirCraft = entityUnit;
                            }
                        }

                        GameState_State_Air_Entity_Unit airEntityUnit = logic1.getAirEntityFromUnitId(logic1.getSelectedUnitId());

                        // Both a matching enemy and a selected unit are needed. The logic then
                        // gets the attacker's Unit first and the target's Unit second.
                        if (enemyAirCraft != null && airEntityUnit != null) {
                            Loggy.Log("clickedd " + enemyAirCraft.getName());

                            Unit myUnit = airEntityUnit.getUnit();
                            Unit enemyUnit = enemyAirCraft.getUnit();

                            gameState_state_air.logic.enemyOverlayJustClicked(myUnit, enemyUnit);
                        }
                    }
                });

                enemyAirCraftOverlays.add(enemyOverlay);
            }
        }
    }
}
