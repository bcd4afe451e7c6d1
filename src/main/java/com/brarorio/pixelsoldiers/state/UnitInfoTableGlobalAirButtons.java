/*
 * Adds Select and next buttons that cycle through the level's air units belonging to the country
 * whose turn it is. An index into the level's air-unit list remembers the current pick; the
 * constructor and each next press move it forward, wrapping at the end of the list and skipping
 * units of other countries. Select hands the unit at that index to the unit selection logic and
 * switches the game mode. If no air unit belongs to the current country, the index stays at -1 and
 * Select does nothing.
 */
package com.brarorio.pixelsoldiers.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class UnitInfoTableGlobalAirButtons {
    TextButtonJP nextButton;
    /**
     * Index into the level's air-unit list, or -1 when no unit of the current country has been
     * found.
     */
    int currentlySelectedAirUnit=0;
    /**
     * Number of other-country units skipped since the search last wrapped to index 0, and reset to
     * 0 at each wrap.
     */
    int numEnemyPreceding = 0;
    int airUnitsBelongingWithCountryNum = 0;
    GameState gameState;

    public UnitInfoTableGlobalAirButtons(GameState _gameState){
        gameState = _gameState;
        //start the search for the next unit from index 0
        currentlySelectedAirUnit=-1;
        // The first search therefore starts at index 0.
        setNextAirUnitAsSelected();
    }

    void addButtonsToTable(Table tableButtons){
        TextButtonJP selectButton = new TextButtonJP("Select", Assets.textButtonStyle);
        nextButton = new TextButtonJP(">", Assets.textButtonStyle);


        selectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Also guarded on the index, so pressing Select when no own air unit exists does
                // nothing.
                if (!selectButton.isDisabled() && currentlySelectedAirUnit >= 0) {
                    Assets.playSound(Assets.clickSound);
                    setAirUnitAsSelected(gameState.gameWorld.level.getAirUnits().get(currentlySelectedAirUnit));
                    gameState.changeMode(1);
                }
            }
        });

        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    setNextAirUnitAsSelected();
                }
            }
        });

        // Both buttons share one 100-unit-high row.
        tableButtons.row().height(100.0F);
        tableButtons.add(selectButton).fill();
        tableButtons.add(nextButton).fill();
    }


    private void setAirUnitAsSelected(Unit unit) {
        gameState.gameWorld.unitSelectionLogic.setSelectedUnit(unit);
    }

    /**
     * Example with units [enemy, own, own] from -1: index 0 is skipped with the count at 1, and
     * index 1 is picked. The next press picks 2, and the press after that wraps, resets the count
     * and picks 1 again.
     */
    private void setNextAirUnitAsSelected() {
        if (gameState.gameWorld.level.getAirUnits().isEmpty()) {
            return;
        }
        int checked = 0;
        // Wrapping here lets the search continue from the start of the list after the last unit.
        int nextIndex = currentlySelectedAirUnit + 1;
        if (nextIndex >= gameState.gameWorld.level.getAirUnits().size()) {
            numEnemyPreceding = 0;
            nextIndex = 0;
        }
        // Stops when the search returns to the current unit or after checking size entries, so a
        // lone own unit stays selected and the search cannot loop forever.
        while (nextIndex != currentlySelectedAirUnit && checked++ < gameState.gameWorld.level.getAirUnits().size()) {
            if (gameState.gameWorld.level.getAirUnits().get(nextIndex).getCountry() == gameState.gameWorld.getTurnManager().getCurrCountry()) {
                currentlySelectedAirUnit = nextIndex;
                break;
            }
            //count the number of enemy units that precede the ones on this team
            numEnemyPreceding++;
            nextIndex++;
            if (nextIndex >= gameState.gameWorld.level.getAirUnits().size()) {
                numEnemyPreceding = 0;
                nextIndex = 0;
            }
        }
        // The index is still -1 only when the list holds no unit of the current country.
        if (currentlySelectedAirUnit < 0) {
            return;
        }
        Unit unit = gameState.gameWorld.level.getAirUnits().get(currentlySelectedAirUnit);
    }
}
