/*
 * Tracks the current round (`turn`) and which country is taking its part of that round
 * (`currTurnPart`), and runs the setup for each part. `setupNewTurnPart` is the entry point. Its
 * first call only runs `setupTurn`. Each later call does the following, in order: updates
 * trenches, resets units, advances the part (wrapping into a new round), sets up leadership
 * points, runs `setupTurn`, clears inspire, tests for game over and hands non-human countries to
 * the AI. `finishTurn` runs after a part ends: it reads the next country and either sets up that
 * part at once or only switches game mode. `currTurnPart` is a 1-based position in the level's
 * countries list, and `getCurrCountry` and `getTeamNextTurnPart` map it to a country id.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.managers.DebugJP;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsLevelSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class TurnManager {
    GameState gameState;
    /**
     * 1-based position in the level's countries list, kept in 1..size; `getCurrCountry` subtracts
     * 1 to index the list.
     */
    int currTurnPart;
    /**
     * Round counter starting at 1; it only increases when `currTurnPart` wraps past the last
     * country.
     */
    int turn;
    /**
     * Makes the first `setupNewTurnPart` call run only `setupTurn`, without advancing the part or
     * resetting units, so play starts on the part already held in the fields.
     */
    boolean firstTime = true;
    
    public TurnManager(GameState gameState) {
        this.gameState = gameState;
        currTurnPart = 1;
        turn = 1;
    }
    
    public boolean isNightTurn() {
        return gameState.gameWorld.level.isNightTurn(turn);
    }
    
    public void setupNewTurnPart() {
        GameJP.Log("setupNewTurnPart");
        if (firstTime) {
            setupTurn();
            firstTime = false;
        }
        else {
        
            Level tileMap = gameState.gameWorld.level;
            
            
            // Trenches on tiles with no unit degrade before any trench is added below, so a tile
            // that keeps its unit is not degraded in the same step.
            TrenchTile.degradeAllTrenchesWithNoUnit(gameState.gameWorld.trenchTiles, tileMap.getUnits());
            // Runs before the unit reset loop, so it reads each unit's attacks and MP as the
            // ending country left them.
            for (int i = 0; i < tileMap.getUnits().size(); i++) {
                Unit unit = tileMap.getUnits().get(i);
                if (!unit.isDead()) {
                    if (getCurrCountry() == unit.getCountry()) {
                        if (unit.getAttacksPerTurnRemaining() > 0) {
                            if (unit.getMp() > 0) {
                                // A trench grows by 1 only for a living unit of the country whose
                                // part is ending, with attacks left, MP above zero, a trench-able
                                // unit and trench-able terrain under it.
                                if (unit.isTrenchAble()) {
                                    // Check if terrain can be trenched
                                    if (Terrain.isTrenchAble(gameState.gameWorld.tileHelper.getTerrainAtTile((int) unit.getPosition().x, (int) unit.getPosition().y))) {
                                        TrenchTile.addOrIncreaseTrench(gameState.gameWorld.trenchTiles, unit.getPosition(), 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            
            
            
            tileMap = gameState.gameWorld.level;
            for (int i = 0; i < tileMap.getUnits().size(); ++i) {
                Unit unit = tileMap.getUnits().get(i);
                unit.reset();
            }
            
            gameState.gameWorld.unitSelectionLogic.unselectUnits();
            gameState.gameWorld.unitSelectionLogic.unselectTile();
            
            // Wrap example with two countries: part 2 moves to part 1 and `turn` goes up by one;
            // part 1 simply moves to part 2.
            if (currTurnPart == gameState.gameWorld.level.getCountriesList().size()) {
                turn++;
                currTurnPart = 1;
            }
            else {
                currTurnPart++;
            }
            // Uses the country that has just become current, because `currTurnPart` was advanced
            // above.
            gameState.gameWorld.leaderShipPoints.setupNewTurn(getCurrCountry());
            setupTurn();
            
            tileMap = gameState.gameWorld.level;
            for (int i = 0; i < tileMap.getUnits().size(); ++i) {
                Unit unit = tileMap.getUnits().get(i);
                // Inspire is cleared only on the units of the country now starting its part.
                if (unit.getCountry() == getCurrCountry()) {
                    if (unit.isInspire()) {
                        unit.setInspire(false);
                    }
                    
                }
            }
            
            // Do victory check (might have won a location to win with, so must do victory check before AI logic activates)
            boolean isPlayerTurn = false;
            if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level)) {
                isPlayerTurn = true;
            }
            
            tileMap.getVictoryCondition().testGameOver();
            
            if (isPlayerTurn == false) {
                // The AI receives the general stored in `generalList` under the current country
                // id.
                gameState.gameWorld.aiLogic.setupAiTurn(tileMap.generalList.get(getCurrCountry()));
            }
            
            // If have loaded in from a save then don't use SettingsLevelSave data for spawning units anymore.
            SettingsLevelSave.BUILD_BRIGADES_FROM_SAVE = false;
        }
    }
    
    
    /**
     * Shared setup for every part: it runs on the first call and after each advance.
     * Victory-location ownership is recomputed before line of sight is reset and before the save,
     * so both see the updated owners.
     */
    private void setupTurn() {
        boolean isPlayerTurn = false;
        if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level)) {
            isPlayerTurn = true;
        }
        // A country on the level's AI-only list is treated as AI even when `Settings` marks it as
        // human.
        if (gameState.gameWorld.level.isOnCountriesAiOnlyList(getCurrCountry())) {
            isPlayerTurn = false;
        }
        
        gameState.gameWorld.reinforcements.newTurnPartUpdate();
        
        
        gameState.gameWorld.unitSelectionLogic.unselectUnits();
        
        // Hide the unit info label.
        gameState.gameStateStage.setVisibleUnitInfoLabel(false);
        
        gameState.gameStateStage.setDayNightTurnImageAndLabel();
        
        GameJP.Log(gameState.gameWorld.level.nextNightTurn(turn) + " till night");
        GameJP.Log(gameState.gameWorld.level.nextDayTurn(turn) + " till day");
        
        VictoryLocation.checkForNewVicLocOwner(gameState.gameWorld.level.getVictoryLocationsStar(), gameState.gameWorld.level.getUnits());
        // secondary vic locs
        VictoryLocation.checkForNewVicLocOwner(gameState.gameWorld.level.getVictoryLocationsSecondary(), gameState.gameWorld.level.getUnits());
        
        // DEV - Give player all victory locations
        if (DebugJP.isPlayerAlwaysWin()) {
            // Needs at least one star victory location, because of `get(0)`.
            gameState.gameWorld.level.getVictoryLocationsStar().get(0).setOwner(Settings.playerCurrentCountry);
            for (int i = 0; i < gameState.gameWorld.level.getVictoryLocationsSecondary().size(); ++i) {
                gameState.gameWorld.level.getVictoryLocationsSecondary().get(i).setOwner(Settings.playerCurrentCountry);
            }
        }
        
        // Resets line of sight for every country index from 0 up to `getNumCountries()` minus 1,
        // not only the countries in this level.
        for (int i = 0; i < GameJP.COUNTRY.getNumCountries(); ++i) {
            gameState.gameWorld.lineOfSightManager.resetCountryLOS(i);
        }
        
        
        gameState.gameStateStage.setTeamLabelText(GameJP.COUNTRY.getCountryNameString()[getCurrCountry()]); // TODO - move all these label updates to GameStateStage
        setTurnLabelText();
        
        gameState.gameStateStageTurnStart.setTurnStartLabel(getCurrCountry());
        
        
        // A two-player skirmish saves at the start of each human part. Otherwise the game saves
        // only when the current country is the level's player country, as a campaign or skirmish
        // save depending on `Settings.isSkirmish`. Both paths save the level for
        // `Settings.playerCurrentCountry`.
        if ((Settings.isSkirmish) && (SettingsSkirmishSave.twoPlayers) && (
                Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level))) {
            SettingsSkirmishSave.saveSkirmish(true);
            SettingsLevelSave.saveLevel(gameState, Settings.playerCurrentCountry);
        }
        else if (getCurrCountry() == gameState.gameWorld.level.getPlayerCountry()) {
                if (!(Settings.isSkirmish)) {
                    SettingsCampaignSave.saveCampaign(true);
                }
                else {
                    SettingsSkirmishSave.saveSkirmish(true);
                }
                SettingsLevelSave.saveLevel(gameState, Settings.playerCurrentCountry);
            
        }
        
        
        
        
        // Enemy spotting and `finaliseMoves` run only on parts that count as human after the
        // AI-only override above.
        if (isPlayerTurn) {
            
            // Check if new enemy unit has been spotted
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); ++i) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);
                if (unit.getCountry() == getCurrCountry()) {
                    if (!unit.isDead()) {
                        gameState.gameWorld.movementLogic.checkNewEnemySpotted(unit);
                    }
                }
            }
        }
        
        
        if (isPlayerTurn) {
            gameState.gameWorld.movementLogic.finaliseMoves();
        }
        
        // Runs last, after line of sight has been reset and spotting has run.
        gameState.gameWorld.lineOfSightManager.setRenderOutOfSightTileList();
        
    }
    
    
    /**
     * The next country is read before `setupNewTurnPart` advances `currTurnPart`. When the next
     * part is human, setup happens here. When it is AI, this method only changes mode and does not
     * call `setupNewTurnPart`.
     */
    public void finishTurn() {
        boolean humanTurnNext = Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getTeamNextTurnPart(), gameState.gameWorld.level);
        Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level);
        
        if ((Settings.isSkirmish) && (SettingsSkirmishSave.twoPlayers) && (humanTurnNext)) {
            gameState.gameWorld.getTurnManager().setupNewTurnPart();
            gameState.changeMode(14);
        }
        else if (humanTurnNext) { // is the next turn human?
            gameState.gameWorld.getTurnManager().setupNewTurnPart();
            if (gameState.gameWorld.tutorial.openTutorialChecker()) {
                gameState.changeMode(9);
            }
            else {
                gameState.changeMode(6);
            }
        }
        else {
            gameState.changeMode(11);
        }
    }
    
    void setTurnLabelText() {
        int numOfTurns = gameState.gameWorld.level.getVictoryCondition().getNumTurns();
        // A turn count of exactly 99999 shows "--" instead of a total. For example, turn 3 of 20
        // shows "Turn 3 of 20".
        if (numOfTurns == 99999) {
            gameState.gameStateStage.setTurnLabelText("Turn " + turn + " of --");
        } else {
            gameState.gameStateStage.setTurnLabelText("Turn " + turn + " of " + numOfTurns);
            // TODO - better would be having both of turn and total turn actually as hidden components and an update position

        }
        
        // Size the turn label to its text and centre it.
        Label turnLabel = gameState.gameStateStageMenu.turnLabel;
        // Measures the label's text in its own font so the label width matches the text.
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(turnLabel.getStyle().font, turnLabel.getText());
        turnLabel.setWidth(glyphLayout.width);
        // Centres the label on x = 640, shifted 2 to the left. For a text width of 100, x = 640 -
        // 50 - 2 = 588.
        turnLabel.setX(640f - (glyphLayout.width / 2) - 2);
    }
    
    public int getCurrCountry() {
        // Part 1 reads list element 0. A part outside 1..size makes `get` throw.
        return gameState.gameWorld.level.getCountriesList().get(currTurnPart - 1);
    }
    
    public int getTeamNextTurnPart() {
        int teamForNextTurnPart;
        // Wraps to the first country. With three countries at part 3, this returns list element 0.
        if (currTurnPart + 1 > gameState.gameWorld.level.getCountriesList().size()) {
            teamForNextTurnPart = 1;
        }
        else {
            teamForNextTurnPart = currTurnPart + 1;
        }
        
        
        return gameState.gameWorld.level.getCountriesList().get(teamForNextTurnPart - 1);
    }
    
    public boolean isHumanTurn() {
        return Settings.isHumanCountry(getCurrCountry(), gameState.gameWorld.level);
    }
    
    public int getTotalTurns() {
        return gameState.gameWorld.level.getVictoryCondition().getNumTurns();
    }
    
    public int getCurrTurn() {
        return turn;
    }
    
    public int getCurrTurnPart() {
        return currTurnPart;
    }
    
    /**
     * Restores the round from a save and refreshes the label; `firstTime` is left unchanged.
     */
    public void setTurnFromSave(int turn) {
        this.turn = turn;
        setTurnLabelText();
    }
    
    public void setTurnPartFromSave(int turnPart) {
        // No range check here; the value must lie in 1..countries list size for `getCurrCountry`
        // to work.
        currTurnPart = turnPart;
        setTurnLabelText();
    }
}
