/*
 * Builds a small parchment panel in the top-left corner and fills its single label with details of
 * the map tile under the cursor. setTerrainInfoString assembles these lines: the terrain name,
 * prefixed by any victory location names on that tile, a movement cost, a defence percentage, and
 * optional breach and trench levels. Terrain, movement and defence values come from the world's
 * tile helper. Victory locations, breach tiles and trench tiles come from lists that are scanned
 * on every call. buildTable creates the label that setTerrainInfoString writes to, and the
 * constructor calls it first.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.reference.Era;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class GameState_State_PlayerControl_TableTerrainInfo {
    GameState gameState;
    Table tableContainer;
    private Label labelTerrainInfo;

    public GameState_State_PlayerControl_TableTerrainInfo(GameState gameState) {
        this.gameState = gameState;
        tableContainer = new Table(Assets.skin);
        tableContainer.setFillParent(true);
        tableContainer.add(buildTable()).expand().top().left().pad(10);
    }

    /**
     * Each call creates a new label and stores it in the field, so only the label from the latest
     * build receives text.
     */
    public Table buildTable() {
        final float width = 280;
        final float height = 100;
        final float pad = 10;

        Table b = new Table(Assets.skin);

        labelTerrainInfo = new Label("", Assets.labelStyle);
        b.defaults().prefWidth(width).prefHeight(height).pad(pad);
        b.add(labelTerrainInfo).top().left();

        b.setBackground(Assets.parchmentPatch);
        return b;
    }


    public Table getTable() {
        return tableContainer;
    }

    //Set terrain info string based on tile under cursor
    public void setTerrainInfoString(int cursorX, int cursorY) {
        String terrainName = gameState.gameWorld.tileHelper.getTerrainTextAtTile(cursorX, cursorY);
        float defBonus = gameState.gameWorld.tileHelper.getFireDefenceAtTile(cursorX, cursorY);

        //VictoryLocationStarry
        for (int i = 0; i < gameState.gameWorld.level.getVictoryLocationsStar().size(); i++) {
            VictoryLocation vl = gameState.gameWorld.level.getVictoryLocationsStar().get(i);
            Vector2 pos = vl.getPos();
            if (cursorX == pos.x && cursorY == pos.y) {
                terrainName = vl.getName() + "\n" + terrainName;
            }
        }
        //VictoryLocation
        for (int i = 0; i < gameState.gameWorld.level.getVictoryLocationsSecondary().size(); i++) {
            VictoryLocation vl = gameState.gameWorld.level.getVictoryLocationsSecondary().get(i);
            Vector2 pos = vl.getPos();
            if (cursorX == pos.x && cursorY == pos.y) {
                terrainName = vl.getName() + "\n" + terrainName;
            }
        }

        String moveCost;
        // Terrain types 11 and 12 show fixed text instead of per-unit costs.
        if (gameState.gameWorld.tileHelper.getTerrainAtTile(cursorX, cursorY) == 11) {
            moveCost = "1 (Ships only)";
        } else if (gameState.gameWorld.tileHelper.getTerrainAtTile(cursorX, cursorY) == 12) {
            moveCost = "1 (Troop Ships only)";
        } else {
            // Costs are fetched for unit types 0, 2 and 6, with type 0 as the base. The others are
            // appended only when they differ from it; for example, a base of 2 and an artillery
            // cost of 3 gives "2 (Artillery: 3)".
            int mpRifle = gameState.gameWorld.tileHelper.getMPAtTile(cursorX, cursorY, 0);
            moveCost = mpRifle + "";
            int mpArt = gameState.gameWorld.tileHelper.getMPAtTile(cursorX, cursorY, 2);
            if (mpArt != mpRifle) {
                moveCost = moveCost + " (Artillery: " + mpArt + ")";
            }

            // The tank cost is only considered from era 3 onward.
            if (Era.getEra() >= 3) {
                int mpTank = gameState.gameWorld.tileHelper.getMPAtTile(cursorX, cursorY, 6);
                if (mpTank != mpRifle) {
                    moveCost = moveCost + " (Tank: " + mpTank + ")";
                }
            }

            // A base cost of 99 replaces the whole string, dropping any artillery or tank extras
            // added above.
            if (mpRifle == 99) {
                moveCost = "IMPASSABLE";
            }
        }

        String defString;
        if (defBonus < 0) {
            defString = "Defence: " + "minus ";
        } else {
            defString = "Defence: ";
        }

        // The bonus is a fraction. It is multiplied by 100, cast to int (which truncates toward
        // zero) and shown without its sign, since "minus" already carries the sign. For example,
        // -0.25 gives "Defence: minus 25%".
        defString = defString + Math.abs((int) (defBonus * 100)) + "%";

        // This loop does not stop at the first match, so every breach tile at the cursor with a
        // positive level adds its own line.
        for (int i = 0; i < gameState.gameWorld.breachTiles.size(); i++) {
            BreachTile bTile = gameState.gameWorld.breachTiles.get(i);
            if (bTile.getTile().x == cursorX && bTile.getTile().y == cursorY) {
                if (bTile.getLevel() > 0) {
                    // The level is cut down, not rounded, to one decimal place, so 2.97 shows as
                    // 2.9. "(MAX)" is added once the integer part reaches 3.
                    DecimalFormat df = new DecimalFormat("0.0");
                    df.setRoundingMode(RoundingMode.DOWN); //Truncates to one decimal place

                    defString = defString + "\n" + BreachTile.getStringForTerrainPanel() + ": " + df.format(bTile.getLevel());

                    if ((int) bTile.getLevel() >= 3) {
                        defString = defString + " (MAX)";
                    }
                }
            }
        }

        String trenchString = getTrenchString(cursorX, cursorY);

        defString = defString + trenchString;


        String terrainInfoString = terrainName + "\nMove: " + moveCost + "\n" + defString;
        labelTerrainInfo.setText(terrainInfoString);
    }

    /**
     * Returns the line for the first trench tile at the cursor whose level is positive, or an
     * empty string if there is none. Levels of 6 or more are tagged "(MAX)".
     */
    private String getTrenchString(int cursorX, int cursorY) {
        for (int i = 0; i < gameState.gameWorld.trenchTiles.size(); i++) {
            TrenchTile trenchTile = gameState.gameWorld.trenchTiles.get(i);
            if (trenchTile.getTile().x == cursorX && trenchTile.getTile().y == cursorY) {
                if (trenchTile.getLevel() > 0) {
                    String defString = "\n" + TrenchTile.getString() + ": " + trenchTile.getLevel();

                    if (trenchTile.getLevel() >= 6) {
                        defString = defString + " (MAX)";
                    }
                    return defString;
                }
            }
        }
        return "";
    }
}
