/*
 * Works out which map tiles a unit can reach with its movement points, and carries out normal
 * moves, undos, charges and retreats. A flood fill over map layer 0 writes the points left on each
 * tile into a shared grid, and the result goes into one of the unit's three tile lists: normal,
 * potential or rush. requestUnitMove checks a target against those lists. completeUnitMove then
 * moves the unit, rebuilds its lists and leaves it unfinalised until finaliseMoves applies victory
 * location, night morale, line of sight and target updates. Paths for move animation and AI
 * destinations come from PathFindLogic.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MovementLogic {
    /**
     * Percent chance out of 100, compared with random.nextInt(100). Values 0 to 19 pass, so a
     * steady unit that moves at night becomes disordered one time in five.
     */
    private static final int DISORDERED_NIGHT_CHANCE = 20;
    Random random;
    GameState gameState;
    TiledMapTileLayer tileLayer;
    /**
     * Scratch grid indexed [x][y] holding the movement points left on arrival at each tile, with
     * -1 meaning unreached. It is shared by every call and reset at the start of each flood fill,
     * so its contents are only valid until the next call.
     */
    int[][] mpGrid;
    /**
     * Marks tiles the flood fill has already expanded. A tile reached again with more points is
     * set back to false so that it gets expanded again.
     */
    boolean[][] checkedGrid;
    PathFindLogic pathFindLogic;

    public MovementLogic(GameState gameState) {
        this.gameState = gameState;
        random = new Random();

        // Only map layer 0 is used, and it must be a tile layer. Its width and height fix the size
        // of both grids.
        tileLayer = (TiledMapTileLayer)gameState.gameWorld.map.getLayers().get(0);

        mpGrid = new int[tileLayer.getWidth()][tileLayer.getHeight()];
        checkedGrid = new boolean[tileLayer.getWidth()][tileLayer.getHeight()];

        pathFindLogic = new PathFindLogic(gameState, tileLayer);
    }

    /**
     * Fills the potential list while ignoring enemy blocking and tile occupancy, which gives the
     * area the unit could reach if nothing stood in the way.
     */
    public void setPotentialTilesAvailableToMoveToList(Unit unit){
        setTilesAvailableToMoveToList(unit, true, false);
    }

    public void setTilesAvailableToMoveToList(Unit unit){
        setTilesAvailableToMoveToList(unit, false, false);
    }

    /**
     * Rebuilds the normal list first and then the rush list. It then strips every tile that is
     * also a normal move, so the rush list holds only the extra tiles reachable with rush points.
     */
    public void setRushTilesAvailableToMoveToList(Unit unit){
        setTilesAvailableToMoveToList(unit);

        setTilesAvailableToMoveToList(unit, false, true);

        // remove normal moves from rush moves so that they aren't displayed
        ArrayList<Vector2> localRushMoveable = unit.getTilesMoveableRush();
        ArrayList<Vector2> localTilesMoveable = unit.getTilesMoveable();
        int localTilesMoveableSize = unit.getTilesMoveable().size();

        // Both lists are computed from the same position, so overlap is expected. The normal list
        // is not changed here, which is why its size can be cached.
        for (int i = 0; i < localRushMoveable.size(); i++) {
            Vector2 tileRush = localRushMoveable.get(i);
            for (int j = 0; j < localTilesMoveableSize; j++) {
                Vector2 tileNormal = localTilesMoveable.get(j);
                if (tileRush.x == tileNormal.x && tileRush.y == tileNormal.y){
                    localRushMoveable.remove(i);
                    // After a removal the later elements shift down, so the outer scan resets its
                    // index instead of carrying on from i.
                    i = 0;
                    break;
                }
            }
        }
    }

    /**
     * Flood fill: each expanded tile offers its neighbours its own points minus the neighbour's
     * cost, and a neighbour takes the offer only when it beats its current value. The filled grid
     * is then copied into the chosen list. Example: with 3 points, a neighbour costing 1 gets 2,
     * and a cost-2 tile next to it gets 0, so it is reachable but never expanded. A cost-3 tile
     * next to the 2 would get -1 and is never entered.
     */
    private void setTilesAvailableToMoveToList(Unit unit, boolean includeOccupiedTiles, boolean rush){

        if (unit.isDead())
            return;

        // Rush points replace normal points only while the unit still has some left. A unit at 0
        // keeps 0 and reaches no other tile.
        int mp = unit.getMp();
        if (rush){
            if (mp > 0)
                mp = unit.getRushMp();
        }

        int x = (int) unit.getPosition().x;
        int y = (int) unit.getPosition().y;

        ArrayList<Vector2> tiles = null;
        if (includeOccupiedTiles)
            tiles = unit.getTilesPotentiallyMoveable();
        else
            tiles = unit.getTilesMoveable();

        // The rush flag overrides the choice above, so rush results always land in the rush list.
        if (rush)
            tiles = unit.getTilesMoveableRush();

        // The dead-unit return comes before this clear, so a dead unit keeps whatever its list
        // held before.
        tiles.clear();

        int w = tileLayer.getWidth();
        int h = tileLayer.getHeight();

        // Both grids must be reset because they still hold the previous call's values.
        for (x = 0; x < w; x++){
            for (y = 0; y < h; y++){
                mpGrid[x][y] = -1;
            }
        }

        for (x = 0; x < w; x++){
            for (y = 0; y < h; y++){
                checkedGrid[x][y] = false;
            }
        }

        // get start position and mp
        x = (int) unit.getPosition().x;
        y = (int) unit.getPosition().y;

        boolean checkedAllTiles = false;

        // set starting position mp to total mp point from unit
        // nbh = neighbour
        mpGrid[x][y] = mp;
        // Each pass expands one tile (x, y) holding mp points and then picks the next tile. The
        // loop ends when no unchecked tile with more than zero points remains.
        while (!checkedAllTiles){

            int nbhXDecrease = x - 1;
            if (nbhXDecrease >= 0) {
                // Blocking is tested on the tile being left, not on the neighbour. A tile holding
                // an enemy can receive points but is never expanded, so enemies stop movement
                // through their tiles.
                if ((gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit) || includeOccupiedTiles) && mpGrid[nbhXDecrease][y] < mp - gameState.gameWorld.tileHelper.getMPAtTile(nbhXDecrease, y, unit.getMainType())) {
                    mpGrid[nbhXDecrease][y] = mp - gameState.gameWorld.tileHelper.getMPAtTile(nbhXDecrease, y, unit.getMainType());
                    // Reopening a tile whose value improved lets a cheaper route found later
                    // spread further.
                    checkedGrid[nbhXDecrease][y] = false;
                }
            }

            int nbhXIncrease = x + 1;
            if (nbhXIncrease <= tileLayer.getWidth() - 1) {
                if ((gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit) || includeOccupiedTiles) && mpGrid[nbhXIncrease][y] < mp - gameState.gameWorld.tileHelper.getMPAtTile(nbhXIncrease, y, unit.getMainType())) {
                    mpGrid[nbhXIncrease][y] = mp - gameState.gameWorld.tileHelper.getMPAtTile(nbhXIncrease, y, unit.getMainType());
                    checkedGrid[nbhXIncrease][y] = false;
                }
            }

            int nbhYIncrease = y + 1;
            if (nbhYIncrease <= tileLayer.getHeight() - 1) {
                if ((gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit) || includeOccupiedTiles) && mpGrid[x][nbhYIncrease] < mp - gameState.gameWorld.tileHelper.getMPAtTile(x, nbhYIncrease, unit.getMainType())) {
                    mpGrid[x][nbhYIncrease] = mp - gameState.gameWorld.tileHelper.getMPAtTile(x, nbhYIncrease, unit.getMainType());
                    checkedGrid[x][nbhYIncrease] = false;
                }
            }

            int nbhYDecrease = y - 1;
            if (nbhYDecrease >= 0) {
                if ((gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit) || includeOccupiedTiles) && mpGrid[x][nbhYDecrease] < mp - gameState.gameWorld.tileHelper.getMPAtTile(x, nbhYDecrease, unit.getMainType())) {
                    mpGrid[x][nbhYDecrease] = mp - gameState.gameWorld.tileHelper.getMPAtTile(x, nbhYDecrease, unit.getMainType());
                    checkedGrid[x][nbhYDecrease] = false;
                }
            }

            checkedGrid[x][y] = true;

            checkedAllTiles = true;

            // pick the next unchecked tile that still has mp left
            for (int gridX = 0; gridX < w; gridX++){
                for (int gridY = 0; gridY < h; gridY++){
                    if (mpGrid[gridX][gridY] > 0 && !checkedGrid[gridX][gridY] && checkedAllTiles && (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(gridX, gridY, unit) || includeOccupiedTiles)){
                        x = gridX;
                        y = gridY;
                        mp = mpGrid[gridX][gridY];
                        checkedAllTiles = false;
                    }
                }
            }
        }

        // Any tile with 0 or more points left is reachable. Normal and rush lists also require the
        // tile to be empty, while the potential list keeps occupied tiles as well.
        for (x = 0; x < w; x++){
            for (y = 0; y < h; y++){
                if (mpGrid[x][y] > -1 && (gameState.gameWorld.tileHelper.isTileEmpty(x, y) || includeOccupiedTiles)){
                    tiles.add(new Vector2(x,y));
                }
            }
        }
    }

    /**
     * Linear search that returns the first unit on the tile, including dead units, or null when no
     * unit stands there.
     */
    public Unit getUnitAtTile(int tileX, int tileY){
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();
        for (int i = 0; i < size; i++) {
            Unit unit = units.get(i);
            Vector2 pos = unit.getPosition();
            if (pos.x == tileX && pos.y == tileY)
                return unit;
        }
        return null;
    }

    /**
     * Needs a selected unit, since that unit is used without a null check. The method acts only
     * when the unit accepts the undo, and it returns true either way.
     */
    public boolean undoMove() {
        Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

        // undo last movement
        if (unit.undoMove()) {
            // reverse the direction of the path so that it re-animates back to the last position
            ArrayList<Vector2> oldList = new ArrayList<>();
            int i;

            // Copying the path and re-adding it backwards reverses the very list the renderer
            // reads, so the animation runs from the new tile back to the old one.
            for (i = 0; i < unit.getRenderPathToDestination().size(); i++) {
                oldList.add(unit.getRenderPathToDestination().get(i));
            }

            unit.getRenderPathToDestination().clear();

            for (i = oldList.size() - 1; i > -1; i--) {
                unit.getRenderPathToDestination().add(oldList.get(i));
            }

            // Passing isUndoMove stops the reversed path from being overwritten, and the start
            // points give back what the unit had before moving.
            completeUnitMove(unit, true, unit.getStartMp(), (int) unit.getLastPosition().x, (int) unit.getLastPosition().y);

            unit.currPointOnPathToDest = 0;
            unit.moveRendering = true;
            // This runs after completeUnitMove, which may zero attacks for type 2, quick march or
            // barbed wire, so an undone unit always gets its single attack back.
            unit.setAttacksPerTurnRemaining(1);

            gameState.gameWorld.attackLogic.collectTargets(unit);

            gameState.gameWorld.leaderShipPoints.resetUnitAbilityStatusOnUndoMove(unit);
        }
        return true;
    }

    /**
     * Places the unit on (xTile, yTile) and rebuilds everything derived from its position. The
     * caller supplies the remaining points, so no cost is deducted here.
     */
    public void completeUnitMove(Unit unit, boolean isUndoMove, int mpAfterMove, int xTile, int yTile) {

        // Runs before setPosition, while the unit still reports the tile it is leaving.
        if (!isUndoMove)
            setRenderPathToDestination(unit, xTile, yTile);

        if (!isUndoMove) {
            Assets.playSound(unit.getMoveSound());
        }

        unit.setPosition(xTile, yTile);

        if (Settings.isHumanCountry(unit.getCountry(), gameState.gameWorld.level))
            gameState.gameStateStageJustSelected.getAbilitiesTable().changeState(3);

        // if unit used quick march, check whether the unit has moved to a normal movement tile
        // if so, end the quick march
        if (unit.isQuickMarch()) {
            // This test reads the lists built from the old position, which is why it comes before
            // they are rebuilt further down.
            boolean movedToNormalSquare = false;

            for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
                if (unit.getPosition().x == unit.getTilesMoveable().get(i).x && unit.getPosition().y == unit.getTilesMoveable().get(i).y)
                    movedToNormalSquare = true;
            }

            if (movedToNormalSquare) {
                unit.setQuickMarch(false);
                gameState.gameStateStageJustSelected.getAbilitiesTable().changeState(3);
            }
        }

        unit.setMp(mpAfterMove);

        // Units of main type 2 and quick-marching units lose their attack after any move, undos
        // included; undoMove restores it afterwards.
        if (unit.getMainType() == 2 || unit.isQuickMarch())
            unit.setAttacksPerTurnRemaining(0);

        // units landing on barbed wire can't attack or use abilities unless allowed to
        if (gameState.gameWorld.tileHelper.getTerrainAtTile(xTile, yTile) == 17 && !unit.isCanAttackIfLandOnWire()) {
            unit.setAttacksPerTurnRemaining(0);
            unit.setCanUseAbilities(false);
        }

        gameState.gameStateStage.setUnitInfoLabel(unit);

        // The lists are rebuilt from the new tile with the new points, so a further request this
        // turn is checked against them. Only the rush call updates the rush list.
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        gameState.gameWorld.movementLogic.setRushTilesAvailableToMoveToList(unit);

        // if not an undo move
        if (!isUndoMove) {
            unit.setMoveFinalized(false);
        } else {
            unit.setMoveFinalized(true);
        }

        gameState.gameWorld.attackLogic.collectTargets(unit);
    }

    // if an enemy unit is detected then have a speech bubble say a new enemy has been detected
    public void checkNewEnemySpotted(Unit unit) {
        // Reassigns the shared layer field as a side effect.
        tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        // only for units of a human-controlled country
        if (Settings.isHumanCountry(unit.getCountry(), gameState.gameWorld.level)) {
            for (Unit otherUnit : gameState.gameWorld.level.getUnits()) {
                Vector2 otherUnitPos = otherUnit.getPosition();
                // The spottedByPlayer flag makes each enemy trigger the bubble only once. Later
                // sightings by any unit stay silent.
                if (unit.isEnemy(otherUnit) && !otherUnit.isDead() && gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(unit, (int) otherUnitPos.x, (int) otherUnitPos.y) && !otherUnit.spottedByPlayer) {
                    unit.setSpeechBubble(1);
                    otherUnit.spottedByPlayer = true;
                }
            }
        }
    }

    /**
     * Applies end-of-move effects once to each unit moved since the last call, then marks it
     * finalised so a repeated call does not apply them twice.
     */
    public void finaliseMoves() {
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isMoveFinalized()) {

                if (!unit.isDead()) {
                    // These ownership checks scan every unit, and they run again for each
                    // unfinalised living unit.
                    VictoryLocation.checkForNewVicLocOwner(gameState.gameWorld.level.getVictoryLocationsStar(), gameState.gameWorld.level.getUnits());
                    VictoryLocation.checkForNewVicLocOwner(gameState.gameWorld.level.getVictoryLocationsSecondary(), gameState.gameWorld.level.getUnits());

                    // moving at night may disorder a steady unit
                    if (gameState.gameWorld.getTurnManager().isNightTurn()){
                        // Only steady units (morale state 0) without inspire can be disordered,
                        // which moves them to state 1.
                        if (random.nextInt(100) < DISORDERED_NIGHT_CHANCE && unit.getMoraleState() == 0 && !unit.isInspire()) {
                            unit.setMoraleState(1);
                            unit.setSpeechBubble(8);
                        }
                    }
                }

                if (unit.isQuickMarch())
                    gameState.gameWorld.leaderShipPoints.quickMarchFinalizeMove(unit);

                // Dead units that were unfinalised also get their line of sight reset and targets
                // collected here, and are marked finalised.
                gameState.gameWorld.lineOfSightManager.resetUnitAndCountryLOS(unit);

                checkNewEnemySpotted(unit);

                gameState.gameWorld.attackLogic.collectTargets(unit);

                unit.setMoveFinalized(true);
            }
        }

        // Runs once after the loop, even when no unit needed finalising.
        gameState.gameWorld.updateReinforcementTiles();
    }

    /**
     * Restarts the move animation at the first path point. The render path list is filled in
     * place.
     */
    public void setRenderPathToDestination(Unit unit, int tileX, int tileY) {
        if (!unit.isDead()) {
            unit.currPointOnPathToDest = 0;
            unit.moveRendering = true;

            pathFindLogic.setPathToDestination(unit, tileX, tileY, unit.getRenderPathToDestination(), false);
        }
    }

    /**
     * True while any unit, dead or alive, still has its move animation running.
     */
    public boolean isUnitMovesRendering() {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();

        for (int i = 0; i < size; i++) {
            Unit unit = units.get(i);
            if (unit.moveRendering)
                return true;
        }

        return false;
    }

    // run this before the ai actually starts moving so we have the entire path to destination
    public void setAiPathToDestination(Unit unit, int tileX, int tileY, boolean ignoreEnemiesOnPath) {
        if (!unit.isDead()) {
            setPotentialTilesAvailableToMoveToList(unit);

            // have to add current posiiton to the moveable lisst as it is not part of the method above
            unit.getTilesPotentiallyMoveable().add(unit.getPosition());

            pathFindLogic.setPathToDestination(unit, tileX, tileY, unit.getAiPathToDestination(), ignoreEnemiesOnPath);

            // from the path, work out which is the final tile in that path that is available to move to
            for (int i = 0; i < unit.getAiPathToDestination().size(); i++) {
                Vector2 pathTile = unit.getAiPathToDestination().get(i);
                for (int j = 0; j < unit.getTilesPotentiallyMoveable().size(); j++) {
                    if (unit.getTilesPotentiallyMoveable().get(j).x == pathTile.x && unit.getTilesPotentiallyMoveable().get(j).y == pathTile.y) {
                        unit.setAiDestination((int) pathTile.x, (int) pathTile.y);
                    }
                }
            }
            // Recomputing drops the extra entry added above, leaving the list exactly as the flood
            // fill produced it.
            setPotentialTilesAvailableToMoveToList(unit);
        }
    }

    /**
     * Moves the unit straight to the clamped tile without checking reachability, spends all its
     * points and leaves it unfinalised. Example: (-2, 5) becomes (0, 5), and (w, 5) becomes (w -
     * 1, 5).
     */
    public void chargeUnit(Unit unit, int xTile, int yTile) {
        if (xTile < 0)
            xTile = 0;
        if (xTile >= tileLayer.getWidth())
            xTile = tileLayer.getWidth() - 1;
        if (yTile < 0)
            yTile = 0;
        if (yTile >= tileLayer.getHeight())
            yTile = tileLayer.getHeight() - 1;

        pathFindLogic.setSimplePathToDestination(unit, xTile, yTile);

        Assets.playSound(unit.getMoveSound());

        unit.setPosition(xTile, yTile);

        unit.setMp(0);

        gameState.gameStateStage.setUnitInfoLabel(unit);

        // With points at 0, the rebuilt normal list holds at most the unit's own tile. The rush
        // list is not rebuilt here.
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);

        unit.setMoveFinalized(false);

        gameState.gameWorld.attackLogic.collectTargets(unit);
    }

    /**
     * Uses the same clamping and bookkeeping as chargeUnit, but first stores the tile the retreat
     * starts from, which killBrokenUnitsIfEligible compares against.
     */
    public void retreatUnit(Unit unit, int xTile, int yTile) {
        if (xTile < 0)
            xTile = 0;
        if (xTile >= tileLayer.getWidth())
            xTile = tileLayer.getWidth() - 1;
        if (yTile < 0)
            yTile = 0;
        if (yTile >= tileLayer.getHeight())
            yTile = tileLayer.getHeight() - 1;

        pathFindLogic.setSimplePathToDestination(unit, xTile, yTile);

        Assets.playSound(unit.getMoveSound());

        // Must come before setPosition, otherwise the stored start would already be the
        // destination.
        unit.setRetreatStartPosition(unit.getPosition().x, unit.getPosition().y);

        unit.setPosition(xTile, yTile);

        unit.setMp(0);

        gameState.gameStateStage.setUnitInfoLabel(unit);

        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);

        unit.setMoveFinalized(false);

        gameState.gameWorld.attackLogic.collectTargets(unit);
    }

    // if a retreating unit reaches the map border, an enemy occupied tile or water, it is removed
    public void killBrokenUnitsIfEligible() {
        GameWorld gameWorld = gameState.gameWorld;
        // This local copy hides the field, and only its size is used.
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameWorld.map.getLayers().get(0);

        int w = tileLayer.getWidth();
        int h = tileLayer.getHeight();

        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (unit.isRetreatingToDestination()) {
                int renderPositionX = (int) unit.getRenderPosition().x;
                int renderPositionY = (int) unit.getRenderPosition().y;
                boolean killUnitIfEligable = false;

                // A unit still drawn on its start tile qualifies only when its destination is that
                // same tile, meaning it could not move at all. Any other unit qualifies once it
                // has left its start tile.
                if (renderPositionX == (int) unit.getRetreatStartPosition().x && renderPositionY == (int) unit.getRetreatStartPosition().y){
                    if (renderPositionX == (int)unit.getPosition().x && renderPositionY == (int)unit.getPosition().y){
                        killUnitIfEligable = true;
                    }
                }
                else
                    killUnitIfEligable = true;

                if (killUnitIfEligable) {
                    //if on map border and at its destination

                    if ((renderPositionX == 0 || renderPositionX == w-1 || renderPositionY == 0 || renderPositionY == h-1) && (unit.getPosition().x == renderPositionX && unit.getPosition().y == renderPositionY)) {
                        unit.setDead(true);

                        // counted as missing rather than killed
                        unit.addMissing(unit.getHp());
                    }

                    // Skipped when the border rule has already killed the unit, so its HP is
                    // recorded only once.
                    if (!unit.isDead()) {
                        if (!gameWorld.tileHelper.isTileEmptyOfEnemy(renderPositionX, renderPositionY, unit)) {
                            unit.setDead(true);
                            unit.addSurrendered(unit.getHp());
                        } else {
                            // can't retreat to water either
                            if (gameWorld.tileHelper.getMPAtTile(renderPositionX, renderPositionY, unit.getMainType()) == 99 && gameWorld.tileHelper.getTerrainAtTile(renderPositionX, renderPositionY) != 12) {
                                unit.setDead(true);
                                unit.addMissing(unit.getHp());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only checks the target against the unit's lists and resets the tile animation timer; it does
     * not move the unit. Rush tiles count only while quick march is active.
     */
    public boolean requestUnitMove(Unit unit, int tileX, int tileY) {

        // check we're not off map
        if (tileX >= 0 && tileX <= tileLayer.getWidth() && tileY >= 0 && tileY <= tileLayer.getHeight()) {
            ArrayList<Vector2> tilesMoveable = unit.getTilesMoveable();

            for (Vector2 pos : tilesMoveable) {
                if (pos.x == tileX && pos.y == tileY) {
                    gameState.resetAnimationTimeTile();
                    return true;
                }
            }

            if (unit.isQuickMarch()) {
                for (Vector2 pos : unit.getTilesMoveableRush()) {
                    if (pos.x == tileX && pos.y == tileY) {
                        gameState.resetAnimationTimeTile();
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
