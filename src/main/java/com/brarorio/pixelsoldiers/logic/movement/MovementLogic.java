/*
 * Works out which map tiles a unit can reach with its movement points, applies normal, charge,
 * retreat and undone moves, and closes out each unit's move at the end of a round. The
 * reachable-tile search spreads movement points outward over the shared mpGrid and checkedGrid
 * arrays, which are sized once from the map's first tile layer. It writes the result into the
 * unit's moveable, potential or rush list. completeUnitMove then rebuilds those lists, targets and
 * post-box events from the new position. requestUnitMove only checks the lists that have already
 * been built, so they must be current for the unit's position.
 */
package com.brarorio.pixelsoldiers.logic.movement;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.entities.DeploymentZoneTile;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.leadership.LeaderControlRadius;
import com.brarorio.pixelsoldiers.logic.PathingLogic;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.reference.terrain.Terrain;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MovementLogic {
    /**
     * Percent chance for each finalised unit on a night turn: nextInt(100) returns 0 to 99, so the
     * values 0 to 19 trigger it, 20 out of 100.
     */
    private static final int DISORDERED_NIGHT_CHANCE = 20;
    private GameState gameState;
    private PathingLogic pathingLogic;
    private Random random;
    private TiledMapTileLayer tileLayer;

    /**
     * Best movement points still left on arrival at each tile, indexed [x][y], with -1 for tiles
     * not reached. It is reused by every search and reset at the start of each one.
     */
    private int[][] mpGrid;
    /**
     * Marks tiles whose four neighbours have already been relaxed. A tile is cleared again
     * whenever its mp value improves, so it gets expanded again.
     */
    private boolean[][] checkedGrid;

    public MovementLogic(GameState gameState) {
        this.gameState = gameState;
        undoMovement = new UndoMovement(gameState);
        random = new Random();

        // The width and height of layer 0 bound every grid, scan and clamp in this class.
        tileLayer = (TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);

        mpGrid = new int[tileLayer.getWidth()][tileLayer.getHeight()];
        checkedGrid = new boolean[tileLayer.getWidth()][tileLayer.getHeight()];
        pathingLogic = new PathingLogic(gameState);
        rushMoveLogic = new RushMoveLogic(this);
    }

    /**
     * With isPotentialList set, the search ignores enemies when expanding and ignores occupants
     * when listing, so every tile within reach is included.
     */
    public void setPotentialTilesAvailableToMoveToList(Unit unit) {
        setTilesAvailableToMoveToList(unit, true, false);
    }

    public void setTilesAvailableToMoveToList(Unit unit) {
        // While deploying, tiles come from the deployment zones rather than from movement points.
        // The command-radius list is rebuilt in both cases.
        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            setTilesAvailableForDeploymentList(unit);
        } else {
            setTilesAvailableToMoveToList(unit, false, false);
        }
        setTilesCommandRadiusListForHqUnit(unit);
    }

    /**
     * Lists the empty tiles in the deployment zones of the unit's own country whose terrain allows
     * this unit to deploy, with no distance or mp limit. Dead units and main type 5 return before
     * the clear, so their old list is left as it was.
     */
    private void setTilesAvailableForDeploymentList(Unit unit) {
        if (unit.isDead()) return;
        if (unit.getMainType() == 5) return; // units of main type 5 get no tiles
        ArrayList<Vector2> potentialTiles = unit.getTilesMoveable();
        potentialTiles.clear();

        List<DeploymentZoneTile> deploymentZoneTiles = gameState.gameWorld.level.getDeploymentZoneTiles();
        for (int i = 0; i < deploymentZoneTiles.size(); i++) {
            if (deploymentZoneTiles.get(i).getCountry() == unit.getCountry()) {
                int x = (int) deploymentZoneTiles.get(i).getX();
                int y = (int) deploymentZoneTiles.get(i).getY();
                if (gameState.gameWorld.tileHelper.isTileEmpty(x, y) &&
                        Terrain.isCanDeployOnThisTerrain(unit, gameState.gameWorld.tileHelper.getTerrainAtTile(x, y))) {
                    potentialTiles.add(new Vector2(x, y));
                }
            }
        }
    }

    /**
     * Scans every map tile and adds each one whose DistanceTiles distance from the unit's
     * truncated position is within its command radius. The float counters give Vector2
     * whole-number coordinates. The cost is width times height distance checks.
     */
    public void setTilesCommandRadiusListForHqUnit(Unit unit) {
        unit.getTilesInHqRadius().clear();
        float srcX = (int) unit.getPosition().x;
        float srcY = (int) unit.getPosition().y;

        float tileboundsX = tileLayer.getWidth();
        float tileboundsY = tileLayer.getHeight();

        for (float x = 0; x < tileboundsX; x++) {
            for (float y = 0; y < tileboundsY; y++) {
                double distanceFromSrcTile = DistanceTiles.getDistance(srcX, srcY, x, y);
                if (distanceFromSrcTile <= LeaderControlRadius.getCommandRadius(unit)) {
                    unit.getTilesInHqRadius().add(new Vector2(x, y));
                }
            }
        }
    }

    /**
     * Flood fill of movement points. Each step takes the tile being expanded, (xBelow, yBelow),
     * and gives each in-bounds neighbour its own mp minus that neighbour's entry cost for the
     * unit's main type, keeping the value only when it is larger. isRush picks rush mp and the
     * rush list, and overrides isPotentialList.
     */
    protected void setTilesAvailableToMoveToList(Unit unit, boolean isPotentialList, boolean isRush) {
        if (unit.isDead()) return;
        if (unit.getMainType() == 5) return; // units of main type 5 get no tiles

        int mp = unit.getMp();
        // A rush with no mp left stays at 0, so only the unit's own tile can be reached.
        if (isRush && mp > 0) {
            mp = unit.getRushMp();
        }

        int srcX = (int) unit.getPosition().x;
        int srcY = (int) unit.getPosition().y;

        ArrayList<Vector2> potentialTiles;
        if (isPotentialList) {
            potentialTiles = unit.getTilesPotentiallyMoveable();
        } else {
            potentialTiles = unit.getTilesMoveable();
        }
        if (isRush) {
            potentialTiles = unit.getTilesMoveableRush();
        }


        // Clears the chosen list, so tiles from the previous position are gone before the search
        // refills it.
        potentialTiles.clear();

        boolean done = false;
        int x, y, mapX, mapY;
        int xBelow = srcX, yBelow = srcY; // tile currently being expanded
        int mapboundsX = tileLayer.getWidth();
        int mapboundsY = tileLayer.getHeight();
        for (x = 0; x < mapboundsX; x++) {
            for (y = 0; y < mapboundsY; y++) {
                mpGrid[x][y] = -1;
            }
        }

        for (x = 0; x < mapboundsX; x++) {
            for (y = 0; y < mapboundsY; y++) {
                checkedGrid[x][y] = false;
            }
        }

        // Seeds the search at the unit's tile. For example, with mp 3 and entry costs of 1 in a
        // row, the tiles get 2, 1 and then 0.
        mpGrid[srcX][srcY] = mp;

        while (!done) {
            done = true;
            // tile to the left: only set a new mp value if it is greater
            x = xBelow - 1;
            if (x >= 0) { // check it's within the map
                // The enemy test is on the tile being expanded, not on the neighbour. A tile
                // holding an enemy can still be given a value, but it is never spread from unless
                // this is a potential list.
                if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(xBelow, yBelow, unit) || isPotentialList) {
                    // A result below 0 never beats the starting -1, so every written value is 0 or
                    // more. A later, cheaper route overwrites it and sets the tile unchecked, so
                    // the better value spreads again.
                    if (mpGrid[x][yBelow] < mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(x, yBelow, unit.getMainType())) {
                        mpGrid[x][yBelow] = mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(x, yBelow, unit.getMainType()); // set the new value:
                        checkedGrid[x][yBelow] = false; // ensure that this tile is checked again.
                    }
                }
            }
            // tile to the right
            x = xBelow + 1;
            if (x <= tileLayer.getWidth() - 1) {
                if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(xBelow, yBelow, unit) || isPotentialList) {
                    if (mpGrid[x][yBelow] < mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(x, yBelow, unit.getMainType())) {
                        mpGrid[x][yBelow] = mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(x, yBelow, unit.getMainType());
                        checkedGrid[x][yBelow] = false;
                    }
                }
            }
            y = yBelow + 1;
            if (y <= tileLayer.getHeight() - 1) {
                if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(xBelow, yBelow, unit) || isPotentialList) {
                    if (mpGrid[xBelow][y] < mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(xBelow, y, unit.getMainType())) {
                        mpGrid[xBelow][y] = mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(xBelow, y, unit.getMainType());
                        checkedGrid[xBelow][y] = false;
                    }
                }
            }
            y = yBelow - 1;
            if (y >= 0) {
                if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(xBelow, yBelow, unit) || isPotentialList) {
                    if (mpGrid[xBelow][y] < mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(xBelow, y, unit.getMainType())) {
                        mpGrid[xBelow][y] = mpGrid[xBelow][yBelow] - gameState.gameWorld.tileHelper.getMPAtTile(xBelow, y, unit.getMainType());
                        checkedGrid[xBelow][y] = false;
                    }
                }
            }
            // Marked after its neighbours are relaxed. A neighbour that improves this tile later
            // clears the mark, and the tile is expanded again.
            checkedGrid[xBelow][yBelow] = true; // this point has been searched so we need not do this point again

            // the next tile to expand is the first unchecked one with positive mp that holds no enemy
            for (mapX = 0; mapX < mapboundsX; mapX++) {
                for (mapY = 0; mapY < mapboundsY; mapY++) {
                    // The `done` test stops the choice changing after the first match, so the next
                    // tile is the first one found scanning x then y. Tiles with 0 mp are listed
                    // but never expanded, and the loop ends when no tile qualifies. Each expansion
                    // rescans the whole map.
                    if (mpGrid[mapX][mapY] > 0 && !checkedGrid[mapX][mapY] && done
                            && (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(mapX, mapY, unit) || isPotentialList)) {
                        xBelow = mapX;
                        yBelow = mapY;
                        done = false;
                    }
                }
            }
        }

        boolean isEmpty;
        for (x = 0; x < mapboundsX; x++) {
            for (y = 0; y < mapboundsY; y++) {
                // Any reached tile (mp 0 or more) qualifies. The normal and rush lists keep only
                // empty tiles, while the potential list keeps every reached tile.
                if (mpGrid[x][y] > -1) {
                    isEmpty = false;
                    if (gameState.gameWorld.tileHelper.isTileEmpty(x, y)) {
                        isEmpty = true;
                    }
                    if (isPotentialList) {
                        isEmpty = true;
                    }
                    if (isEmpty) {
                        potentialTiles.add(new Vector2(x, y));
                    }
                }
            }
        }
    }

    /**
     * Returns null out of bounds, otherwise the first unit in level order whose float position
     * equals the tile. Dead units are not skipped.
     */
    public Unit getUnitAtTile(int x, int y) {
        if (!gameState.gameWorld.tileHelper.isInBounds(x, y)) return null;

        List<Unit> units = gameState.gameWorld.level.getUnits();
        int unitsSize = units.size();
        for (int i = 0; i < unitsSize; i++) {
            Unit unit = units.get(i);
            Vector2 unitPos = unit.getPosition();
            if (unitPos.x == x && unitPos.y == y) {
                // yes there is a unit at this point
                return unit;
            }
        }
        return null;
    }

    /**
     * isFinalized true, as undo passes it, skips the render path, the sound and the post-box
     * event. actualMpUsed is stored as the unit's mp unchanged; undo passes the start mp.
     */
    public void completeUnitMove(Unit unit, boolean isFinalized, int actualMpUsed, int x, int y) {
        // a render path is only added if the move has not been finalised.
        if (!isFinalized) {
            setRenderPathToDestination(unit, x, y);
        }

        if (!isFinalized) {
            Assets.playSound(unit.getMoveSound());
        }

        unit.setPosition(x, y);

        gameState.gameWorld.unitSelectionLogic.setSelectedTile(x, y);

        Settings.isHumanCountry(unit.getCountry(), gameState.gameWorld.level);

        // The moveable list here was still built from before the move, so quick march ends once
        // the unit lands inside normal walking range.
        if (unit.isQuickMarch()) {
            boolean moveFinished = false;
            for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
                if ((unit.getPosition().x == unit.getTilesMoveable().get(i).x) && (unit.getPosition().y == unit.getTilesMoveable().get(i).y)) {
                    moveFinished = true;
                }
            }
            if (moveFinished) { // move completed so turn off quick march.
                unit.setQuickMarch(false);
            }
        }

        if (!gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            // Deployment placement leaves mp untouched.
            unit.setMp(actualMpUsed);
        }
        // Units that cannot move and fire, or that are still quick marching, lose any attacks left
        // this turn.
        if (unit.isUnitCannotMoveAndFire() || unit.isQuickMarch()) {
            if (!gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
                unit.setAttacksPerTurnRemaining(0);
            }
        }

        // terrain 17: wire
        if (!gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()
                && gameState.gameWorld.tileHelper.getTerrainAtTile(x, y) == 17
                && unit.isCanAttackIfLandOnWire() == false) {
            // Only outside deployment, and only for units without the land-on-wire attack flag.
            // Those units also lose their abilities.
            unit.setAttacksPerTurnRemaining(0);
            unit.setCanUseAbilities(false);
        }

        // Rebuilds the lists from the new position. The rush call below rebuilds the normal list
        // again before it builds the rush list.
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit); // create a list of possible moves this unit can now use
        gameState.gameWorld.movementLogic.rushMoveLogic.setRushTilesAvailableToMoveToList(unit);
        if (!isFinalized) {
            unit.setMoveFinalized(false);
        } else {
            unit.setMoveFinalized(true);
        }

        if (!gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            TargetingLogic.collectTargets(unit, gameState);
        }

        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            gameState.gameWorld.unitSelectionLogic.unselectEverything();
        }

        // The unfinalised-move event is only posted outside deployment.
        if (!gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) {
            if (!isFinalized) {
                gameState.postBox.setMessage(GameState_PostBox.Event_LIST.JUST_MOVED_UNFINALIZED);
            }
        }
    }

    /**
     * The size is read once, so the loop assumes the units list does not change size while
     * spotting runs.
     */
    public void checkNewEnemySpottedForAllUnits() {
        int unitsSize = gameState.gameWorld.level.getUnits().size();
        for (int i = 0; i < unitsSize; i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            gameState.gameWorld.movementLogic.checkNewEnemySpotted(unit); // check if unit spots new enemies.
        }
    }

    /**
     * Only units of a human country spot. The first time a living enemy's tile is visible, the
     * spotter gets a speech bubble and the enemy's spottedByPlayer flag is set, so later sightings
     * are silent. Nothing is spotted during deployment.
     */
    private void checkNewEnemySpotted(Unit unit) {
        // This returns while someone is deploying, so no spotting happens during deployment.
        if (gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying()) return;
        tileLayer = (TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);
        if (unit.isDead()) {
            return;
        }
        if (Settings.isHumanCountry(unit.getCountry(), gameState.gameWorld.level)) {
            for (Unit spotted : gameState.gameWorld.level.getUnits()) {
                Vector2 tile = spotted.getPosition();

                if (unit.isEnemy(spotted) && !spotted.isDead()) { // check if new enemies spotted by this unit
                    if (gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(unit, (int) tile.x, (int) tile.y)) {
                        if (!spotted.spottedByPlayer) { // first time spotted
                            unit.setSpeechBubble(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_ENEMY_SPOTTED);
                            spotted.spottedByPlayer = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * On a night turn there is a 20 percent chance that a unit in morale state 0 with no leader
     * attached is set to state 1 and shows a speech bubble.
     */
    private void nightTimeDisorderedMovesCheck(Unit unit) {
        if (gameState.gameWorld.getTurnManager().isNightTurn()) {
            if (random.nextInt(100) < DISORDERED_NIGHT_CHANCE) {
                if (unit.unitMorale.getState() == 0) {
                    if (!unit.isLeaderAttached()) {
                        unit.unitMorale.setState(1);
                        unit.setSpeechBubble(SpeechBubble.SpeechBubbleType.NIGHT_DISORDER);
                    }
                }
            }
        }
    }

    /**
     * True for an empty unit list. Dead units count too, so each one also needs its flag set.
     */
    public boolean isAllUnitsMovesFinalised() {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        for (int i = 0; i < units.size(); i++) {
            if (!units.get(i).isMoveFinalized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each unfinalised unit, dead or alive, is closed out in order: victory owners and the night
     * check (only for living units outside deployment), quick-march finalisation, a line-of-sight
     * reset, targets, and leader control for all units. It is then marked finalised and checked
     * for spotting. Reinforcement tiles are updated once, after the loop.
     */
    public void finaliseMoves() {
        boolean isDeploying = gameState.gameWorld.deploymentLogic.isAnyPlayerDeploying();
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isMoveFinalized()) { // end round for unit
                if (!unit.isDead() && !isDeploying) {
                    VictoryLocation.updateVictoryLocationOwners(gameState.gameWorld.level);
                    nightTimeDisorderedMovesCheck(unit);
                }

                if (unit.isQuickMarch() && !isDeploying) {
                    gameState.gameWorld.leaderShipActions.rush.quickMarchFinalizeMove(unit);
                }

                // reset los
                gameState.gameWorld.lineOfSightManager.resetLOSRequest();

                TargetingLogic.collectTargets(unit, gameState);
                LeaderControlRadius.setUnitsWithinLeaderControl(gameState.gameWorld.level.getUnits());

                unit.setMoveFinalized(true);
                checkNewEnemySpotted(unit);
            }
        }
        gameState.gameWorld.updateReinforcementTiles();
    }

    private void setRenderPathToDestination(Unit unit, int destX, int destY) {
        if (unit.isDead()) {
            return;
        }
        // Reset before the path is rebuilt, so rendering starts again from the first point.
        unit.currPointOnPathToDest = 0; // set it back to the start, we will want whole path rendered
        pathingLogic.setPathToDestination(unit, destX, destY, unit.getRenderPathToDestination(), false);
    }

    /**
     * Clamps the target into the map (for example x = -3 becomes 0, and x = width + 2 becomes
     * width - 1) and moves there along a simple path with no reachability check. mp drops to 0 and
     * the move is left unfinalised, without a post-box event.
     */
    public void chargeUnit(Unit unit, int x, int y) {
        // set x and y to max map bounds if it goes too far
        if (x < 0) {
            x = 0;
        }
        if (x >= tileLayer.getWidth()) {
            x = tileLayer.getWidth() - 1;
        }

        if (y < 0) {
            y = 0;
        }
        if (y >= tileLayer.getHeight()) {
            y = tileLayer.getHeight() - 1;
        }
        // complete move
        pathingLogic.setSimplePathToDestination(unit, x, y);
        Assets.playSound(unit.getMoveSound());
        unit.setPosition(x, y);
        // With mp 0 the rebuilt list holds only tiles with no entry cost next to the unit, and its
        // own tile.
        unit.setMp(0);

        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);

        unit.setMoveFinalized(false);

        TargetingLogic.collectTargets(unit, gameState);
    }

    /**
     * Clamps like chargeUnit, then walks the simple path and ends the retreat at the first tile,
     * other than the unit's own, that is not empty of enemies, rebuilding the path up to it.
     */
    public void retreatUnit(Unit unit, int x, int y) {

        if (x < 0) {
            x = 0;
        }
        if (x >= tileLayer.getWidth()) {
            x = tileLayer.getWidth() - 1;
        }

        if (y < 0) {
            y = 0;
        }
        if (y >= tileLayer.getHeight()) {
            y = tileLayer.getHeight() - 1;
        }

        // complete move
        pathingLogic.setSimplePathToDestination(unit, x, y);

        List<Vector2> path = unit.getRenderPathToDestination();
        for (int i = 0, size = path.size(); i < size; i++) {
            Vector2 tile = path.get(i);
            if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy((int) tile.x, (int) tile.y, unit)) {
                if ((int) tile.x == (int) unit.getPosition().x && (int) tile.y == (int) unit.getPosition().y) {
                    // do nothing - this is the unit's current tile.
                } else {
                    // stop at the first such tile on the path
                    x = (int) tile.x;
                    y = (int) tile.y;
                    pathingLogic.setSimplePathToDestination(unit, x, y);
                    break;
                }
            }

        }

        Assets.playSound(unit.getMoveSound());
        // Recorded before setPosition, so it holds the tile the retreat began from.
        unit.setRetreatStartPosition(unit.getPosition().x, unit.getPosition().y);
        unit.setPosition(x, y);
        unit.setMp(0);

        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);

        unit.setMoveFinalized(false);

        TargetingLogic.collectTargets(unit, gameState);
    }

    /**
     * Only approves tiles already in the moveable list, or in the rush list while quick marching.
     * The bounds test just rejects far-off requests early. The unit is not moved here.
     */
    public boolean requestUnitMove(Unit selectedUnit, int newMoveX, int newMoveY) {
        if (selectedUnit == null) {
            return false;
        }
        if (newMoveX < 0 || newMoveX > tileLayer.getWidth() || newMoveY < 0 || newMoveY > tileLayer.getHeight()) {
            return false;
        }

        Vector2 toMoveTo;
        for (int i = 0; i < selectedUnit.getTilesMoveable().size(); i++) {
            toMoveTo = selectedUnit.getTilesMoveable().get(i);
            if (toMoveTo.x == newMoveX && toMoveTo.y == newMoveY) {
                // move request approved!
                return true;
            }
        }
        if (selectedUnit.isQuickMarch()) { // use rush move array:
            for (int i = 0; i < selectedUnit.getTilesMoveableRush().size(); i++) {
                toMoveTo = selectedUnit.getTilesMoveableRush().get(i);
                if (toMoveTo.x == newMoveX && toMoveTo.y == newMoveY) {
                    // move request approved!
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Assigned in the constructor. completeUnitMove reaches it through gameWorld.movementLogic.
     */
    public RushMoveLogic rushMoveLogic;

    public UndoMovement undoMovement;
}
