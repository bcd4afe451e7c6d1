/*
 * Tracks which unit, information unit and map tile the current player has selected, using -1 in
 * ids and tile coordinates to mean nothing is selected. Selection goes through setSelectedUnit,
 * which accepts only living units of the country whose turn it is. It clears the previous
 * selection, rebuilds the unit's movement tiles and attack targets, and posts an event. The
 * next-unit helpers walk the level's unit list in a ring starting from the current or last
 * selected unit, offering routed units before units with movement points left. Events posted to
 * the game state's post box tell listeners when unit or tile selection changes.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialTriggers;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class UnitSelectionLogic {
    /**
     * Id of the selected unit, kept in step with selectedUnit; -1 when no unit is selected.
     */
    int selectedUnitID = -1;
    /**
     * Previous selection, kept on unselect so the next-unit search can resume from where the
     * player was.
     */
    int selectedUnitIDLastTime = -1;
    /**
     * Unit shown for information, independent of the selected unit and resolved by id on each
     * getSelectedInfoUnit call.
     */
    int selectedInfoUnitID = -1;

    Unit selectedUnit = null;

    GameState gameState;

    /**
     * Selected map tile; (-1, -1) means no tile is selected.
     */
    Vector2 selectedTile;

    public UnitSelectionLogic(GameState gameState) {
        this.gameState = gameState;
        unselectInfoUnit();
        selectedTile = new Vector2(-1, -1);
    }

    /**
     * A null unit is rejected here, so a failed lookup can be passed straight in.
     */
    public boolean isUnitSelectable(Unit unit) {
        if (unit == null) {
            return false;
        }
        if (unit.isDead()) {
            return false;
        }

        if (unit.getCountry() != gameState.gameWorld.getTurnManager().getCurrCountry()) {
            return false;
        }

        return true;
    }

    /**
     * Returns false and leaves the current selection untouched when the unit is not selectable.
     * Otherwise the old selection is cleared first, which resets quick march on every unit and
     * finalises a human country's pending moves before the new unit is stored.
     */
    public boolean setSelectedUnit(Unit unit) {
        if (!isUnitSelectable(unit)) {
            return false;
        }

        unselectUnits();
        if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level)) {
            gameState.gameWorld.movementLogic.finaliseMoves();
        }
        if (selectedUnitID != -1) {
            selectedUnitIDLastTime = selectedUnitID;
        }
        selectedUnitID = unit.getId();
        selectedUnit = unit;

        // Movement tiles and targets are recomputed for the newly selected unit so that move and
        // attack input reflects its current position.
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        TargetingLogic.collectTargets(unit, gameState);

        if (unit.getMp() > 0) {
            if (gameState.isInAiMode()) {
                gameState.changeMode(1);
            }
        } else {
            if (isTileSelected()) {
                if (gameState.isInAiMode()) {
                    gameState.changeMode(1);
                }
            } else {
                if (gameState.isInAiMode()) {
                    gameState.changeMode(1);
                }
            }

        }

        // Listeners receive the unit's position along with the selection event.
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.UNIT_JUST_SELECTED, unit.getPosition());
        return true;
    }

    public Unit getSelectedUnit() {
        if (selectedUnit != null) {
            return selectedUnit;
        }

        return null;
    }

    public boolean isThereAnotherUnmovedUnit() {
        Unit unit = getNextUnmovedUnit();
        if (unit == null) {
            return false;
        }
        return true;
    }

    /**
     * The first loop finds the start index: the position of the selected unit, or, if none is
     * selected, of the previously selected one. If neither is found it starts at 0.
     */
    private Unit getNextUnmovedUnit() {
        Unit foundUnit = null;
        int lastUnitSelected = 0;
        int numUnits = gameState.gameWorld.level.getUnits().size();

        for (int i = 0; i < numUnits; i++) {
            foundUnit = gameState.gameWorld.level.getUnits().get(i);
            if (isAnyUnitSelected()) {
                if (getSelectedUnitID() == foundUnit.getId()) {
                    lastUnitSelected = i;
                    break;
                }
            } else if (selectedUnitIDLastTime == foundUnit.getId()) {
                lastUnitSelected = i;
                break;
            }
        }

        // Visits each unit once, wrapping to index 0 past the end. With 4 units and the selected
        // one at index 2, it visits 2, 3, 0, 1, and index 2 is passed over because its id matches
        // the selection.
        for (int n = 0; n < gameState.gameWorld.level.getUnits().size(); n++) {
            if (lastUnitSelected >= gameState.gameWorld.level.getUnits().size()) {
                lastUnitSelected = 0;
            }
            foundUnit = gameState.gameWorld.level.getUnits().get(lastUnitSelected);
            if (foundUnit.getId() != getSelectedUnitID()) {
                // A candidate needs movement points left, must not be on sentry, and must be alive
                // and belong to the current country.
                if (foundUnit.getMp() > 0) {
                    if ( !foundUnit.getSentry() ) {
                        if (isUnitSelectable(foundUnit)) {
                            return foundUnit;
                        }
                    }
                }
            }
            lastUnitSelected++;
        }
        return null;
    }

    /**
     * Applies the same tests as getNextUnmovedUnit, except that the selected unit is also counted.
     */
    public int getNumUnmovedPlayerUnits() {
        int count = 0;
        Unit foundUnit = null;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            foundUnit = gameState.gameWorld.level.getUnits().get(i);
            if (foundUnit.getMp() > 0) {
                if ( !foundUnit.getSentry() ) {
                    if (isUnitSelectable(foundUnit)) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Routed units are counted by whether their abilities are available this turn, not by movement
     * points.
     */
    public int getNumUnmovedRoutedPlayerUnits() {
        int count = 0;
        Unit foundUnit = null;
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            foundUnit = gameState.gameWorld.level.getUnits().get(i);
            if (foundUnit.getSentry()) {
                continue;
            }
            if (! foundUnit.isAbilitiesAvailableThisTurn() ) {
                continue;
            }
            // morale state 2: routed
            if (foundUnit.unitMorale.getState() != 2) {
                continue;
            }
            if (isUnitSelectable(foundUnit)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Also selects the unit's tile and switches the game mode. Returns false when no candidate
     * exists or it cannot be selected.
     */
    public boolean selectNextUnmovedUnit() {
        Unit unit = getNextUnmovedUnit();
        if (unit == null) {
            return false;
        }
        if (setSelectedUnit(unit)) {
            gameState.gameWorld.unitSelectionLogic.setSelectedTile((int)unit.getPosition().x, (int)unit.getPosition().y);
            gameState.changeMode(1);
            return true;
        }
        return false;
    }

    public boolean isThereAnotherRoutedUnit() {
        Unit unit = getNextRoutedUnit();
        if (unit == null) {
            return false;
        }
        return true;
    }

    /**
     * Same as selectNextUnmovedUnit but for routed units, and the game mode is left unchanged.
     */
    public boolean selectNextRoutedUnit() {
        Unit unit = getNextRoutedUnit();
        if (unit == null) {
            return false;
        }
        if (setSelectedUnit(unit)) {
            gameState.gameWorld.unitSelectionLogic.setSelectedTile((int)unit.getPosition().x, (int)unit.getPosition().y);
            return true;
        }
        return false;
    }

    /**
     * Uses the same ring search as getNextUnmovedUnit, but accepts only routed units that have
     * abilities available this turn and are not on sentry.
     */
    private Unit getNextRoutedUnit() {
        Unit foundUnit = null;
        int lastUnitSelected = 0;
        int numUnits = gameState.gameWorld.level.getUnits().size();

        for (int i = 0; i < numUnits; i++) {
            foundUnit = gameState.gameWorld.level.getUnits().get(i);
            if (isAnyUnitSelected()) {
                if (getSelectedUnitID() == foundUnit.getId()) {
                    lastUnitSelected = i;
                    break;
                }
            } else if (selectedUnitIDLastTime == foundUnit.getId()) {
                lastUnitSelected = i;
                break;
            }
        }

        for (int n = 0; n < gameState.gameWorld.level.getUnits().size(); n++) {
            if (lastUnitSelected >= gameState.gameWorld.level.getUnits().size()) {
                lastUnitSelected = 0;
            }
            foundUnit = gameState.gameWorld.level.getUnits().get(lastUnitSelected);
            if (foundUnit.getId() != getSelectedUnitID()) {
                if (foundUnit.isAbilitiesAvailableThisTurn()) {
                    if (foundUnit.unitMorale.getState() == 2) {
                        if ( !foundUnit.getSentry() ) {
                            if (isUnitSelectable(foundUnit)) {
                                return foundUnit;
                            }
                        }
                    }
                }
            }
            lastUnitSelected++;
        }
        return null;
    }

    /**
     * Quick march is cleared on every unit in the level list, not only on the selected one.
     */
    public void unselectUnits() {
        if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level)) {
            gameState.gameWorld.movementLogic.finaliseMoves();
        }
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            unit.setQuickMarch(false);
        }
        if (selectedUnitID != -1) {
            selectedUnitIDLastTime = selectedUnitID;
        }
        selectedUnitID = -1;
        selectedUnit = null;
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.UNIT_UNSELECTED);
    }

    /**
     * The unit must not be null, since its id is read directly.
     */
    public void setInfoUnit(Unit unit) {
        selectedInfoUnitID = unit.getId();
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.INFO_UNIT);
    }

    public void unselectInfoUnit() {
        selectedInfoUnitID = -1;
    }

    /**
     * Searches ground units first and then air units, so an info unit can be either. Returns null
     * if the id is in neither list.
     */
    public Unit getSelectedInfoUnit() {
        if (selectedInfoUnitID == -1) {
            return null;
        }
        Unit foundUnit = null;

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            foundUnit = gameState.gameWorld.level.getUnits().get(i);
            if ( foundUnit.getId()== selectedInfoUnitID) {
                return foundUnit;
            }
        }

        for (int i = 0; i < gameState.gameWorld.level.getAirUnits().size(); i++) {
            foundUnit = gameState.gameWorld.level.getAirUnits().get(i);
            if ( foundUnit.getId()== selectedInfoUnitID) {
                return foundUnit;
            }
        }

        return null;
    }

    public int getSelectedUnitID() {
        return selectedUnitID;
    }

    /**
     * Also resets any line-of-sight request made for the old tile.
     */
    public void unselectTile() {
        selectedTile.x = -1;
        selectedTile.y = -1;
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.TILE_UNSELECTED);
        gameState.gameWorld.lineOfSightManager.resetLOSRequest();
    }

    public boolean isTileSelected() {
        if (selectedTile.x == -1 || selectedTile.y == -1) {
            return false;
        }
        return true;
    }

    public boolean isAnyUnitSelected() {
        if (selectedUnitID == -1) {
            return false;
        }
        return true;
    }

    /**
     * Returns the stored vector itself, so changing its fields changes the selection without
     * posting an event.
     */
    public Vector2 getSelectedTile() {
        return selectedTile;
    }

    /**
     * Coordinates whose cell in the first map layer is null, including any off the map, are
     * ignored, and the old tile stays selected.
     */
    public void setSelectedTile(int x, int y) {
        if ( ((TiledMapTileLayer)gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0)).getCell(x, y) == null ) {
            return;
        }
        selectedTile.x = x;
        selectedTile.y = y;
        gameState.gameWorld.lineOfSightManager.resetLOSRequest();
        gameState.postBox.setMessage(GameState_PostBox.Event_LIST.TILE_JUST_SELECTED);
    }

    /**
     * Does nothing if no unit is selected. Putting the selected unit on sentry drops it from the
     * next-unit search, so the following call moves on. When no other unit qualifies, the leader,
     * unit and tile selections are all cleared.
     */
    public void holdSelectedUnitAndFindNextUnitButtonMethod() {
        if (gameState.gameWorld.unitSelectionLogic.getSelectedUnit() != null) {
            gameState.gameWorld.unitSelectionLogic.getSelectedUnit().setSentry(true);
            if (!selectNextUnitButtonMethod()) {
                gameState.gameWorld.unitSelectionLogic.unselectEverything();
            }
            TutorialTriggers.trigger(gameState, 24);
        }
    }

    /**
     * Routed units are offered before units with movement points left. The camera centres whenever
     * a unit is selected afterwards, including the old selection when no new unit was found.
     */
    public boolean selectNextUnitButtonMethod() {
        boolean isUnitFound = gameState.gameWorld.unitSelectionLogic.selectNextRoutedUnit();

        if ( !isUnitFound ) {
            isUnitFound = gameState.gameWorld.unitSelectionLogic.selectNextUnmovedUnit();
        }

        if (gameState.gameWorld.unitSelectionLogic.isAnyUnitSelected()) {
            gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(gameState.gameWorld.unitSelectionLogic.getSelectedUnit());
        }
        return isUnitFound;
    }

    /**
     * Clears the selected leader as well as the unit and tile selections.
     */
    public void unselectEverything() {
        gameState.gameWorld.level.getLeaderCollection().selected.unSelectedLeader();
        gameState.gameWorld.unitSelectionLogic.unselectUnits();
        gameState.gameWorld.unitSelectionLogic.unselectTile();
    }
}
