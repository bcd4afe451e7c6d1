/*
 * Builds the casualty report layout for the stats state and handles its single finish button.
 * buildTable reads the owner's stats and game state and writes one label per player with unit
 * losses. It adds a row of flag images as stars, saves the current campaign or skirmish, and sets
 * both the button text and the owner's nextLevelOnButtonPress flag. finishedButtonPressed then
 * uses that flag and the game-over check to choose which state comes next.
 */
package com.brarorio.pixelsoldiers.state.game.casualtystats;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.logic.endgame.endstats.EndBattleStats;
import com.brarorio.pixelsoldiers.scene2djp.ImageActorJp;
import com.brarorio.pixelsoldiers.scene2djp.TextButtonJP;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

class GameState_State_CasualtyStats_Table {

    private GameState_State_CasualtyStats casualtyStats;

    GameState_State_CasualtyStats_Table(GameState_State_CasualtyStats casualtyStats) {
        this.casualtyStats = casualtyStats;
    }

    Table buildTable() {

        EndBattleStats stats = casualtyStats.stats;
        GameState gameState = casualtyStats.gameState;
        
        Table container = new Table();

        Label text = new Label(stats.getResultText() + "\n\nCasualty Report", Assets.labelStyle);
        text.setAlignment(Align.center);

        Table table2 = new Table();

        // One label per entry in getPlayers(); each entry serves both as an index into the country
        // name array and as the player key for casualty lookups.
        for (int i = 0; i < stats.getPlayers().length; i++) {
            Label casualtiesInfo = new Label(""+ GameJP.COUNTRY.getCountryNameString()[stats.getPlayers()[i]], Assets.labelStyle);
            casualtiesInfo.setAlignment(Align.bottomLeft);
            // Infantry, cavalry and artillery use the missing-and-surrendered count and are always
            // listed, even at zero.
            casualtiesInfo.setText(casualtiesInfo.getText() + "\nInfantry: " + stats.casualtyNumbers.getCasultiesMissingSurrendered(stats.getPlayers()[i], 0) +
                    "\nCavalry: " + stats.casualtyNumbers.getCasultiesMissingSurrendered(stats.getPlayers()[i], 1) +
                    "\nArtillery: " + stats.casualtyNumbers.getCasultiesMissingSurrendered(stats.getPlayers()[i], 2));
            // Tanks and aircraft lines appear only for a player with at least one such loss, while
            // ships depend on a battle-wide flag, so when it is set every player gets a Ships
            // line, zero included.
            if (stats.casualtyNumbers.getCasualties(stats.getPlayers()[i], 6) > 0){
                casualtiesInfo.setText(casualtiesInfo.getText() + "\nTanks: " + stats.casualtyNumbers.getCasualties(stats.getPlayers()[i], 6));
            }
            if (stats.casualtyNumbers.getCasualties(stats.getPlayers()[i], 5) > 0){
                casualtiesInfo.setText(casualtiesInfo.getText() + "\nAircraft: " + stats.casualtyNumbers.getCasualties(stats.getPlayers()[i], 5));
            }
            if (stats.isShipLosses()){
                casualtiesInfo.setText(casualtiesInfo.getText() + "\nShips: " + stats.casualtyNumbers.getCasualties(stats.getPlayers()[i], 3));
            }
            // The total comes from its own missing-and-surrendered total call, not from adding up
            // the lines above.
            casualtiesInfo.setText(casualtiesInfo.getText() + "\nTotal: " + stats.casualtyNumbers.getCasultiesMissingSurrenderedTotal(stats.getPlayers()[i]));
            table2.add(casualtiesInfo).padLeft(100).padRight(90);
        }

        Label starsText = new Label("" + stats.getStarText(), Assets.labelStyle);

        Table starTable2 = new Table();
        // The winner's flag is used as the star image; with getNumStars() returning 3 the loop
        // adds three 50 by 50 flag images, each padded by 10.
        Sprite sprite = GameJP.COUNTRY.getFlag(GameJP.COUNTRY.getCountryNameString()[stats.getWinningCountry()]);
        int numStars = stats.getNumStars();
        for (int i = 0; i < numStars; i++) {
            ImageActorJp image = new ImageActorJp( sprite);
            starTable2.add(image).width(50).height(50).pad(10);
        }

        TextButtonJP finishedBtn = new TextButtonJP("", Assets.textButtonStyle);

        // Saving happens while the screen is built, before any button press: mode 1 uses the
        // campaign save and every other mode the skirmish save.
        if (Settings.getGameMode() == 1) {
            SettingsCampaignSave.saveCampaign(false);
        } else {
            SettingsSkirmishSave.saveSkirmish(false);
        }

        // In mode 1 a loss (winner differs from the player's country) gives Retry with no advance;
        // any other case gives Continue with advance.
        if (stats.getWinningCountry() != Settings.playerCurrentCountry && Settings.getGameMode() == 1) {
            casualtyStats.nextLevelOnButtonPress = false;
            finishedBtn.setText("Retry");
        } else {
            casualtyStats.nextLevelOnButtonPress = true;
            finishedBtn.setText("Continue");
        }
        // Checked last so that a battle which is not game over always shows Close and never
        // advances, whatever the winner.
        if (!gameState.gameWorld.level.getVictoryCondition().isGameOver()) {
            casualtyStats.nextLevelOnButtonPress = false;
            finishedBtn.setText("Close");
        }

        finishedBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                finishedButtonPressed(gameState, stats);
            }
        });
        // The result label only plays a click sound; tapping it does not leave the screen.
        text.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
            }
        });
        container.add(text).padTop(20);
        container.row();
        container.add(table2).padTop(15);
        container.row();
        container.add(starsText).padTop(50);
        container.row();
        container.add(starTable2);
        container.row();
        // expand().bottom() pushes the button to the foot of the container's remaining space.
        container.add(finishedBtn).width(300).height(100).expand().bottom().padBottom(10);

        container.setBackground(Assets.parchmentPatchFullScreen);

        return container;
    }

    public void finishedButtonPressed(GameState gameState, EndBattleStats stats) {
        Assets.playSound(Assets.clickSound);
        // Stops the winner's victory music before any state change.
        GameJP.COUNTRY.getVictoryMusic(stats.getWinningCountry()).stop();
        // Game over with advance fades to the menu state outside mode 1 and to the progress state
        // in mode 1; game over without advance (the Retry path) fades to the game state; otherwise
        // changeMode(1) is called and no fade takes place.
        if (gameState.gameWorld.level.getVictoryCondition().isGameOver()) {
            if (casualtyStats.nextLevelOnButtonPress) {
                if (Settings.getGameMode() != 1) {
                    gameState.getStateManager().fadeOut(0, gameState.getStateManager().menuState);
                } else {
                    gameState.getStateManager().fadeOut(0, gameState.getStateManager().progressState);
                }

            } else {
                gameState.getStateManager().fadeOut(0, gameState.getStateManager().gameState);
            }
        } else {
            gameState.changeMode(1);
        }
    }
}
