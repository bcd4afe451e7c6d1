/*
 * Keeps one line-of-sight overlay sprite for every map tile and recolours them all on request. The
 * sprite grid is built once in the constructor from the map's width and height. Each call to
 * resetOutOfSightTilesToRender asks the line-of-sight manager whether a tile is visible to the
 * current player and, when a unit or tile is selected on a human turn, whether it is visible from
 * the selection. The sprites that end up not visible to all are collected into a list that
 * renderers read through the getter.
 */
package com.brarorio.pixelsoldiers.logic.lineofsight;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.TileLosSprite;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.lang.reflect.Array;
import java.util.ArrayList;

class LineOfSightRenderManager {
    private GameState gameState;
    /**
     * Indexed [x][y] and sized only in setupLosSprites, which only the constructor calls, so it
     * keeps the map size the manager was built with.
     */
    private TileLosSprite[][] tileLosSprites;
    /**
     * One list instance reused for the object's lifetime: it is cleared at the start of every
     * reset, so a list obtained from the getter changes contents on the next reset.
     */
    private ArrayList<TileLosSprite> outOfSightTileListForRender;

    LineOfSightRenderManager(GameState gameState) {
        this.gameState = gameState;
        this.outOfSightTileListForRender = new ArrayList<>();
        setupLosSprites();
    }

    private void setupLosSprites() {
        int sizeX = gameState.gameWorld.tiledMapProcessor.getMapWidth();
        int sizeY = gameState.gameWorld.tiledMapProcessor.getMapHeight();
        int[] sizes = new int[]{sizeX, sizeY};
        // Array.newInstance with the two sizes builds a rectangular sizeX by sizeY array whose
        // first index is x, matching the loops below.
        tileLosSprites = (TileLosSprite[][]) Array.newInstance(TileLosSprite.class, sizes);
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                tileLosSprites[x][y] = new TileLosSprite(new Sprite(Assets.whitePixel), new Vector2(x, y));
            }
        }
    }

    void resetOutOfSightTilesToRender() {
        outOfSightTileListForRender.clear();

        GameWorld gw = gameState.gameWorld;
        boolean unitSelected = gw.unitSelectionLogic.isAnyUnitSelected();
        boolean tileSelected = gw.unitSelectionLogic.isTileSelected();
        // Forcing both flags false on a non-human turn means visibleToSelected stays false for
        // every tile and paint is told nothing is selected.
        if (!gameState.gameWorld.getTurnManager().isHumanTurn()) { //no tiles when on enemy turn
            unitSelected = false;
            tileSelected = false;
        }
        // The selected tile is read even when nothing is selected; a selected unit's position then
        // overrides it, so a selected unit wins over a selected tile.
        int selectedX = (int) gw.unitSelectionLogic.getSelectedTile().x;
        int selectedY = (int) gw.unitSelectionLogic.getSelectedTile().y;
        if (unitSelected) {
            selectedX = (int) gw.unitSelectionLogic.getSelectedUnit().getPosition().x;
            selectedY = (int) gw.unitSelectionLogic.getSelectedUnit().getPosition().y;
        }

        int sizeY = gw.tiledMapProcessor.getMapHeight();
        int sizeX = gw.tiledMapProcessor.getMapWidth();
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) { //for each tile in map
                boolean visibleToPlayer = gw.lineOfSightManager.isTileVisibleToCurrentPlayerForRender(x, y);
                boolean visibleToSelected = false;
                // Visibility from the selection is only queried when something is selected;
                // otherwise every tile gets false.
                if (tileSelected || unitSelected) {
                    visibleToSelected = gw.lineOfSightManager.isTileVisibleToTile(
                            selectedX, selectedY, x, y); //check tile vis to selected
                }
                TileLosSprite t = tileLosSprites[x][y];
                t.paint(
                        visibleToPlayer,
                        visibleToSelected,
                        unitSelected,
                        tileSelected);
                // paint sets the sprite's visible-to-all state from the flags above, so only
                // sprites left not visible to all are added for rendering.
                if (!t.isVisibleToAll()) {
                    outOfSightTileListForRender.add(t);
                }
            }
        }
    }

    ArrayList<TileLosSprite> getOutOfSightTilesForRendering() {
        return outOfSightTileListForRender;
    }
}
