/*
 * Groups neighbouring units of one country into a brigade and moves them across a 5 by 5 AI grid
 * toward the cell holding the level's first victory-location star. buildBrigade, or
 * buildBrigadeFromSave after loading, fills the unit list. It then fixes the brigade's axis column
 * or row through setBrigadeGridAxis and places the brigade with updateGridPosition. Each update
 * runs the current BehaviorBrigade state, which starts as BrigadeAttack. The route methods, the
 * two grid positions and setUnitsAttackAtWill are what such a state has for steering the brigade:
 * lay waypoints, send units to the current one, and advance.
 */
package com.brarorio.pixelsoldiers.ai.entities;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.PointJP;
import com.brarorio.pixelsoldiers.ai.AiAttackBrigadeLogic;
import com.brarorio.pixelsoldiers.ai.GridAi;
import com.brarorio.pixelsoldiers.ai.behavior.BrigadeAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryPassive;
import com.brarorio.pixelsoldiers.ai.behavior.interfaces.BehaviorBrigade;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class Brigadier extends BaseAiEntity {

    /**
     * Cleared by resetRoute; nothing in this class sets it to true.
     */
    public boolean routeSet = false;
    /**
     * Index into route of the waypoint units are being sent to; resetRoute sets it to 0 and
     * goToNextWayPoint never moves it past the last entry.
     */
    int placeOnRoute;

    /**
     * Grid column (edges 0 and 1) or row (other edges) the brigade advances along; -1 until
     * setBrigadeGridAxis assigns it, and it stays -1 when restored from a save with no units.
     */
    int brigadeGridAxis = -1;
    /**
     * Last value applied by setUnitsAttackAtWill, kept so repeated calls with the same value do
     * nothing.
     */
    boolean unitsAttackAtWill = false;
    AiAttackBrigadeLogic aiAttackBrigadeLogic;
    ArrayList<Unit> units;
    /**
     * Holds grid cells, not tiles; after resetRoute entry 0 is the brigade's own cell.
     */
    ArrayList<PointJP> route;
    /**
     * These two objects are never replaced, only their fields rewritten, so references taken from
     * the getters or stored in the route see later updates.
     */
    PointJP gridPosition;
    /**
     * Set by updateGridPosition one cell back toward the brigade's own edge, or to gridPosition
     * itself when that cell would fall off the 5 by 5 grid.
     */
    PointJP gridPositionPreviously; // the position behind gridPosition
    General general;



    /**
     * Runs once per update; starts as BrigadeAttack and nothing in this class replaces it.
     */
    BehaviorBrigade curStateAi;

    public Brigadier(GameState ms1, General general) {
        super(ms1);
        this.aiAttackBrigadeLogic = new AiAttackBrigadeLogic(ms1, this);
        this.units = new ArrayList();
        this.route = new ArrayList<PointJP> ();
        this.gridPosition = new PointJP();
        this.gridPositionPreviously = new PointJP();
        this.general = general;
        curStateAi = new BrigadeAttack();
    }

    public void update() {
        curStateAi.execute(this);
    }


    public AiAttackBrigadeLogic getAiAttackBrigadeLogic() {
        return aiAttackBrigadeLogic;
    }

    /**
     * Only acts when the flag changes, so calling it every update does not keep re-creating
     * behaviours; each member's Colonel goes through changeAi, which runs exit on the old state
     * before enter on the new one.
     */
    public void setUnitsAttackAtWill(boolean on) {
        if (this.unitsAttackAtWill != on) {
            this.unitsAttackAtWill = on;

            for (int i = 0; i < this.units.size(); i++) {
                Unit unit = this.units.get(i);
                if (on) {
                    unit.getColonel().changeAi(new ColonelInfantryCavalryAttack());
                } else {
                    unit.getColonel().changeAi(new ColonelInfantryCavalryPassive());
                }
            }
        }
    }

    // ROUTE
    public void addToRoute(PointJP pos) {
        // Copies the point so later changes to the caller's PointJP do not move the stored
        // waypoint.
        PointJP newPoint = new PointJP(pos.x, pos.y);
        this.route.add(newPoint);
    }

    public ArrayList<PointJP> getRoute() {
        return this.route;
    }

    public void resetRoute() {
        this.route.clear();
        this.placeOnRoute = 0;
        // Stores the live gridPosition object, not a copy, so this first waypoint follows later
        // updateGridPosition calls.
        this.route.add(this.getGridPosition());
        this.routeSet = false;
    }

    public void goToNextWayPoint() {
        // Stays on the final waypoint instead of running off the end of the list.
        if (this.placeOnRoute + 1 < this.route.size()) {
            this.placeOnRoute++;
        }
    }

    public void setUnitsEnRouteToGrid() {
        // Get all the units and move them to the new grid destination
        for (int u = 0; u < this.units.size(); u++) {
            Unit unit = this.units.get(u);
            GridAi grid[][] = this.general.gridHelper.getGrid();
            // The destination cell is the current waypoint; its upperLeftCoord, w and h are in
            // tiles, which is what the movement logic receives.
            GridAi gridDest = grid[this.route.get(this.placeOnRoute).x][this.route.get(this.placeOnRoute).y];

            final int NORTH = 0;
            final int SOUTH = 1;
            final int EAST = 2;
            final int WEST = 3;
            // Facing comes from the step to the next waypoint, checking vertical moves first; on
            // the last waypoint, or when the next equals the current, it stays NORTH.
            int direction = NORTH;
            if (this.placeOnRoute + 1 < this.route.size()) {
                if (this.route.get(this.placeOnRoute + 1).y < this.route.get(this.placeOnRoute).y) {
                    direction = NORTH;
                } else if (this.route.get(this.placeOnRoute + 1).y > this.route.get(this.placeOnRoute).y) {
                    direction = SOUTH;
                } else if (this.route.get(this.placeOnRoute + 1).x > this.route.get(this.placeOnRoute).x) {
                    direction = EAST;
                } else if (this.route.get(this.placeOnRoute + 1).x < this.route.get(this.placeOnRoute).x) {
                    direction = WEST;
                }
            }

            int numRows = gridDest.h;
            int numCols = gridDest.w;
            int row = 0;
            int col = 0;
            int destY = 0;
            int destX = 0;
            if (direction == NORTH || direction == SOUTH) {
                // Unit index u gets its slot by walking u steps row by row, wrapping to the next
                // row after the last column and back to the first slot once all rows are used.
                // Example with w 3 and h 2: unit 4 steps through (0,1), (0,2), (1,0), (1,1) and
                // lands on row 1 column 1, while unit 6 wraps to row 0 column 0, the same slot as
                // unit 0.
                for (int i = 0; i < u; i++) {
                    if (col >= numCols - 1) {
                        row++;
                        col = 0;
                    } else {
                        col++;
                    }

                    if (row >= numRows) {
                        row = 0;
                        col = 0;
                    }
                }

                // NORTH fills from the top row of the cell and SOUTH from the bottom row, so the
                // first units take the row nearest the next waypoint.
                if (direction == NORTH) {
                    destY = gridDest.upperLeftCoord.y + row;
                    destX = gridDest.upperLeftCoord.x + col;
                } else if (direction == SOUTH) {
                    destY = gridDest.upperLeftCoord.y + (gridDest.h - 1) - row;
                    destX = gridDest.upperLeftCoord.x + col;
                }

                gameState.gameWorld.movementLogic.setAiPathToDestination(unit, destX, destY, true);
            } else if (direction == EAST || direction == WEST) {
                // Same walk turned sideways for east-west moves: a column fills row by row before
                // moving to the next column.
                for (int i = 0; i < u; i++) {
                    if (row >= numRows - 1) {
                        col++;
                        row = 0;
                    } else {
                        row++;
                    }

                    if (col >= numCols) {
                        col = 0;
                        row = 0;
                    }
                }

                // EAST fills from the rightmost column and WEST from the leftmost, again putting
                // the first units on the side facing the next waypoint.
                if (direction == EAST) {
                    destY = gridDest.upperLeftCoord.y + row;
                    destX = gridDest.upperLeftCoord.x + (gridDest.w - 1) - col;
                } else if (direction == WEST) {
                    destY = gridDest.upperLeftCoord.y + row;
                    destX = gridDest.upperLeftCoord.x + col;
                }
                gameState.gameWorld.movementLogic.setAiPathToDestination(unit, destX, destY, true);
            }
            // Reads back the destination the movement logic stored on the unit.
            GameJP.Log("UNIT DEST = " + unit.getAiDestination().x + "," + unit.getAiDestination().y);
        }
    }

    /**
     * Largest straight distance from any member to its AI destination, truncated to int; dead
     * members are counted too, and an empty brigade gives 0.
     */
    public int unitsFurthestDistanceToTileDestination() {
        float furthestDistance = 0;
        for (int i = 0; i < this.units.size(); i++) {
            Unit unit = this.units.get(i);
            float dst = unit.distanceFromUnit(unit.getAiDestination());
            if (dst > furthestDistance) {
                furthestDistance = dst;
            }
        }
        GameJP.Log("FURTHEST DISTANCE = " + furthestDistance);
        return (int) furthestDistance;
    }

    /**
     * Scans every unit on the level, of any country, and returns the first whose position equals
     * the tile exactly, or null when none does.
     */
    public Unit getUnitAtTile(int x, int y) {
        Unit unit;
        for (int i = 0; i < this.gameState.gameWorld.level.getUnits().size(); i++) {
            unit = (Unit) this.gameState.gameWorld.level.getUnits().get(i);
            if (unit.getPosition().x == x && unit.getPosition().y == y) {
                return unit;
            }
        }
        unit = null;

        return unit;
    }

    /**
     * With isSave true the axis is read back from the first unit, where an earlier call with false
     * stored it. With false it is recomputed from where the living units stand and then written to
     * every member, dead ones included.
     */
    public void setBrigadeGridAxis(boolean isSave) {
        if (isSave) {
            if (this.units.size() > 0) {
                this.brigadeGridAxis = this.units.get(0).getBrigadeAxis();
            }
        } else {
            // Counts living members per grid cell; getGridPositionForTile must return 0 to 4 on
            // both axes or this indexing throws.
            int[][] unitsGridPositions = new int[5][5];

            for (int i = 0; i < this.units.size(); i++) {
                Unit unit = this.units.get(i);
                if (!unit.isDead()) {
                    PointJP point = this.general.gridHelper.getGridPositionForTile((int) unit.getPosition().x, (int) unit.getPosition().y);
                    unitsGridPositions[point.x][point.y]++;
                }
            }

            int y, x;
            int mostUnitsInAnyGridPosition = 0;
            PointJP gridPositionWithMostUnits = new PointJP(0, 0);
            // The scan goes row by row and only a strictly larger count wins, so ties go to the
            // lowest row and then the lowest column; with no living units the result stays (0,0).
            for (y = 0; y < 5; y++) {
                for (x = 0; x < 5; x++) {
                    if (unitsGridPositions[x][y] > mostUnitsInAnyGridPosition) {
                        mostUnitsInAnyGridPosition = unitsGridPositions[x][y];
                        gridPositionWithMostUnits.setLocation(x, y);
                    }
                }
            }

            int edge = this.gameState.gameWorld.level.getEdge(general.getCountry());
            // Edges 0 and 1 advance along y, so the axis is a column; the other edges advance
            // along x, so it is a row.
            if (edge == 1 || edge == 0) {
                this.brigadeGridAxis = gridPositionWithMostUnits.x;
            } else {
                this.brigadeGridAxis = gridPositionWithMostUnits.y;
            }

            // Save the gridAxis against all the units
            for (int i = 0; i < this.units.size(); i++) {
                Unit unit = this.units.get(i);
                unit.setBrigadeAxis(brigadeGridAxis);
            }
        }
    }

    /**
     * Rebuilds a brigade after loading from each unit that has a Colonel, carries this brigade
     * number and belongs to this general's country. Axis and grid position are recomputed after
     * every unit added, so the last call sees the full list.
     */
    public void buildBrigadeFromSave(GameState ms, int thisBrigadeNumber) {
        for (int i = 0; i < ms.gameWorld.level.getUnits().size(); i++) {
            Unit unit = (Unit) ms.gameWorld.level.getUnits().get(i);
            GameJP.Log("checking unit at:" + unit.getPosition().x + "," + unit.getPosition().y);
            GameJP.Log("thisBrigadeNumber:" + thisBrigadeNumber + "unit.getBrigadeNum():" + unit.getBrigadeNum());
            if (unit.getColonel() != null && unit.getBrigadeNum() == thisBrigadeNumber && unit.getCountry() == this.getGeneral().getCountry()) {
                this.units.add(unit);
                unit.getColonel().setAttachedToBrigade(true);

                this.setBrigadeGridAxis(true);
                this.updateGridPosition();
            }
        }
    }

    /**
     * Breadth-first fill over adjacent tiles: starts from the first brigadable unit in the level's
     * list and keeps queuing brigadable units found on the four neighbouring tiles of each unit
     * taken from the queue.
     */
    public void buildBrigade(GameState ms, int brigadeNumber) {
        ArrayList<Unit> unitsTodo = new ArrayList<Unit>();

        // Only one seed is taken; if no unit qualifies, the queue stays empty and the brigade is
        // set up with no units.
        boolean unitFound = false;
        for (int i = 0; i < ms.gameWorld.level.getUnits().size(); i++) {
            Unit unit = (Unit) ms.gameWorld.level.getUnits().get(i);
            if (!unitFound && this.general.isUnitBrigadable(unit)) {
                unitsTodo.add(unit);
                unitFound = true;
            }
        }

        // Neighbours are checked below, above, left, then right; the contains test keeps a unit
        // from being queued twice while it is still pending.
        while (unitsTodo.size() > 0) {
            Unit unit = unitsTodo.get(0);
            Unit unitAdjacent = this.getUnitAtTile((int) unit.getPosition().x, (int) unit.getPosition().y + 1);
            if (unitAdjacent != null && this.general.isUnitBrigadable(unitAdjacent) && !unitsTodo.contains(unitAdjacent)) {
                unitsTodo.add(unitAdjacent);
            }

            unitAdjacent = this.getUnitAtTile((int) unit.getPosition().x, (int) unit.getPosition().y - 1);
            if (unitAdjacent != null && this.general.isUnitBrigadable(unitAdjacent) && !unitsTodo.contains(unitAdjacent)) {
                unitsTodo.add(unitAdjacent);
            }

            unitAdjacent = this.getUnitAtTile((int) unit.getPosition().x - 1, (int) unit.getPosition().y);
            if (unitAdjacent != null && this.general.isUnitBrigadable(unitAdjacent) && !unitsTodo.contains(unitAdjacent)) {
                unitsTodo.add(unitAdjacent);
            }

            unitAdjacent = this.getUnitAtTile((int) unit.getPosition().x + 1, (int) unit.getPosition().y);
            if (unitAdjacent != null && this.general.isUnitBrigadable(unitAdjacent) && !unitsTodo.contains(unitAdjacent)) {
                unitsTodo.add(unitAdjacent);
            }

            // Each unit leaving the queue is attached and stamped with this brigade's number,
            // which buildBrigadeFromSave matches on after loading.
            this.units.add(unit);
            unit.getColonel().setAttachedToBrigade(true);
            unit.setBrigadeNum(brigadeNumber);
            unitsTodo.remove(0);
        }

        // The axis must be computed and stored on the units before updateGridPosition, which reads
        // it.
        this.setBrigadeGridAxis(false);
        this.updateGridPosition();
    }

    /**
     * Places the brigade relative to the cell of the level's first victory-location star. Along
     * its axis it sits on the line of its most advanced living unit, or on the victory line itself
     * once any living unit has reached or passed it.
     */
    public void updateGridPosition() {

        Vector2 victoryLocationPos = ((VictoryLocation) this.gameState.gameWorld.level.getVictoryLocationsStar().get(0)).getPos();
        PointJP victoryLocationGrid = this.general.gridHelper.getGridPositionForTile((int) victoryLocationPos.x, (int) victoryLocationPos.y);

        int edge = this.gameState.gameWorld.level.getEdge(general.getCountry());
        // Drops to 0 as soon as any living unit reaches or passes the victory line, and the check
        // below keeps it at 0 from then on.
        int closestToVicGridAxis = 99; // this value represents how many rows/cols away from the VL that we are
        int distanceFromVicLocAxis = 0;
        for (int i = 0; i < this.units.size(); i++) {
            Unit unit = this.units.get(i);
            if (!unit.isDead()) {
                PointJP unitGrid = this.general.gridHelper.getGridPositionForTile((int) unit.getPosition().x, (int) unit.getPosition().y);

                // The edge sets the direction of advance: 1 toward larger y, 0 toward smaller y, 3
                // toward larger x, 2 toward smaller x.
                if (edge == 1) {
                    if (unitGrid.y >= victoryLocationGrid.y) {
                        closestToVicGridAxis = 0;
                    } else {
                        distanceFromVicLocAxis = victoryLocationGrid.y - unitGrid.y;
                    }
                }

                if (edge == 0) {
                    if (unitGrid.y <= victoryLocationGrid.y) {
                        closestToVicGridAxis = 0;
                    } else {
                        distanceFromVicLocAxis = unitGrid.y - victoryLocationGrid.y;
                    }
                }

                if (edge == 3) {
                    if (unitGrid.x >= victoryLocationGrid.x) {
                        closestToVicGridAxis = 0;
                    } else {
                        distanceFromVicLocAxis = victoryLocationGrid.x - unitGrid.x;
                    }
                }

                if (edge == 2) {
                    if (unitGrid.x <= victoryLocationGrid.x) {
                        closestToVicGridAxis = 0;
                    } else {
                        distanceFromVicLocAxis = unitGrid.x - victoryLocationGrid.x;
                    }
                }

                // Example for edge 1 with the victory cell in row 3 and living units in rows 0 and
                // 1: distances 3 and 2 leave 2, so gridPosition becomes (axis, 1), the leading
                // unit's row. With no living units the value stays 99 and is used as the offset.
                if (closestToVicGridAxis > 0 && distanceFromVicLocAxis < closestToVicGridAxis) {
                    closestToVicGridAxis = distanceFromVicLocAxis;
                }
            }
        }

        // On the victory line the axis gives the cross coordinate and the victory cell gives the
        // advancing one; an edge outside 0 to 3 leaves gridPosition unchanged.
        if (closestToVicGridAxis == 0) {
            if (edge != 0 && edge != 1) {
                this.gridPosition.x = victoryLocationGrid.x;
                this.gridPosition.y = this.brigadeGridAxis;
            } else {
                this.gridPosition.x = this.brigadeGridAxis;
                this.gridPosition.y = victoryLocationGrid.y;
            }
        } else if (edge == 1) {
            this.gridPosition.x = this.brigadeGridAxis;
            this.gridPosition.y = victoryLocationGrid.y - closestToVicGridAxis;
        } else if (edge == 0) {
            this.gridPosition.x = this.brigadeGridAxis;
            this.gridPosition.y = victoryLocationGrid.y + closestToVicGridAxis;
        } else if (edge == 3) {
            this.gridPosition.x = victoryLocationGrid.x - closestToVicGridAxis;
            this.gridPosition.y = this.brigadeGridAxis;
        } else if (edge == 2) {
            this.gridPosition.x = victoryLocationGrid.x + closestToVicGridAxis;
            this.gridPosition.y = this.brigadeGridAxis;
        }


        // Check that grid point isn't packed with enemy
        if (closestToVicGridAxis == 0) {
            // While the current cell has no enemy, step one cell along the victory line toward the
            // victory cell; stop on the first cell with enemies or on the victory cell. The check
            // uses the first member, so the brigade must not be empty here. Example for edge 1,
            // axis 0, victory column 2: column 0 clear moves to 1, column 1 clear moves to 2 and
            // stops; enemies in column 1 would leave it there.
            boolean finished = false;
            while (!finished) {
                if (this.general.gridHelper.isGridEmptyOfEnemy(this.gridPosition.x, this.gridPosition.y, this.units.get(0))) {
                    if (edge == 1 || edge == 0) {
                        if (this.gridPosition.x > victoryLocationGrid.x) {
                            this.gridPosition.x--;
                        }
                        if (this.gridPosition.x < victoryLocationGrid.x) {
                            this.gridPosition.x++;
                        }
                    } else {
                        if (this.gridPosition.y > victoryLocationGrid.y) {
                            this.gridPosition.y--;
                        }
                        if (this.gridPosition.y < victoryLocationGrid.y) {
                            this.gridPosition.y++;
                        }
                    }

                    if ((edge == 1 || edge == 0) ? this.gridPosition.x == victoryLocationGrid.x : this.gridPosition.y == victoryLocationGrid.y) {
                        finished = true;
                    }
                } else {
                    finished = true;
                }
            }
        }



        // POSITION PREVIOUS
        if (edge == 1) {
            if (this.gridPosition.y >= victoryLocationGrid.y && this.gridPosition.x != this.brigadeGridAxis && this.brigadeGridAxis != victoryLocationGrid.x) {
                if (this.brigadeGridAxis < victoryLocationGrid.x) {
                    this.gridPositionPreviously.x = this.gridPosition.x - 1;
                    this.gridPositionPreviously.y = this.gridPosition.y;
                } else if (this.brigadeGridAxis > victoryLocationGrid.x) {
                    this.gridPositionPreviously.x = this.gridPosition.x + 1;
                    this.gridPositionPreviously.y = this.gridPosition.y;
                }
            } else {
                this.gridPositionPreviously.x = this.gridPosition.x;
                this.gridPositionPreviously.y = this.gridPosition.y - 1;
            }
        } else if (edge == 0) {
            if (this.gridPosition.y <= victoryLocationGrid.y && this.gridPosition.x != this.brigadeGridAxis && this.brigadeGridAxis != victoryLocationGrid.x) {
                if (this.brigadeGridAxis < victoryLocationGrid.x) {
                    this.gridPositionPreviously.x = this.gridPosition.x - 1;
                    this.gridPositionPreviously.y = this.gridPosition.y;
                } else if (this.brigadeGridAxis > victoryLocationGrid.x) {
                    this.gridPositionPreviously.x = this.gridPosition.x + 1;
                    this.gridPositionPreviously.y = this.gridPosition.y;
                }
            } else {
                this.gridPositionPreviously.x = this.gridPosition.x;
                this.gridPositionPreviously.y = this.gridPosition.y + 1;
            }
        } else if (edge == 3) {
            if (this.gridPosition.x >= victoryLocationGrid.x && this.gridPosition.y != this.brigadeGridAxis && this.brigadeGridAxis != victoryLocationGrid.y) {
                if (this.brigadeGridAxis < victoryLocationGrid.y) {
                    this.gridPositionPreviously.y = this.gridPosition.y - 1;
                    this.gridPositionPreviously.x = this.gridPosition.x;
                } else if (this.brigadeGridAxis > victoryLocationGrid.y) {
                    this.gridPositionPreviously.y = this.gridPosition.y + 1;
                    this.gridPositionPreviously.x = this.gridPosition.x;
                }
            } else {
                this.gridPositionPreviously.x = this.gridPosition.x - 1;
                this.gridPositionPreviously.y = this.gridPosition.y;
            }
        } else if (edge == 2) {
            if (this.gridPosition.x <= victoryLocationGrid.x && this.gridPosition.y != this.brigadeGridAxis && this.brigadeGridAxis != victoryLocationGrid.y) {
                if (this.brigadeGridAxis < victoryLocationGrid.y) {
                    this.gridPositionPreviously.y = this.gridPosition.y - 1;
                    this.gridPositionPreviously.x = this.gridPosition.x;
                } else if (this.brigadeGridAxis > victoryLocationGrid.y) {
                    this.gridPositionPreviously.y = this.gridPosition.y + 1;
                    this.gridPositionPreviously.x = this.gridPosition.x;
                }
            } else {
                this.gridPositionPreviously.x = this.gridPosition.x + 1;
                this.gridPositionPreviously.y = this.gridPosition.y;
            }
        }
        // Might not be on the map if we are on the edge, so set to ourself so that we don't do anything weird with path finding
        if (this.gridPositionPreviously.x < 0 || this.gridPositionPreviously.x >= 5 || this.gridPositionPreviously.y < 0 || this.gridPositionPreviously.y >= 5) {
            this.gridPositionPreviously.x = this.gridPosition.x;
            this.gridPositionPreviously.y = this.gridPosition.y;
        }



    }

    /**
     * Places the brigade on the cell holding the most living members, ties going to the lowest row
     * and then column; it uses no axis or victory location and leaves the previous cell alone.
     */
    public void updateGridPositionOLDDDDDDDD() {


        int[][] unitsGridPositions = new int[5][5];

        for (int i = 0; i < this.units.size(); i++) {
            Unit unit = this.units.get(i);
            if (!unit.isDead()) {
                PointJP point = this.general.gridHelper.getGridPositionForTile((int) unit.getPosition().x, (int) unit.getPosition().y);
                unitsGridPositions[point.x][point.y]++;
            }
        }

        int y, x;
        int mostUnitsInAnyGridPosition = 0;
        PointJP gridPositionWithMostUnits = new PointJP(0, 0);
        for (y = 0; y < 5; y++) {
            for (x = 0; x < 5; x++) {
                if (unitsGridPositions[x][y] > mostUnitsInAnyGridPosition) {
                    mostUnitsInAnyGridPosition = unitsGridPositions[x][y];
                    gridPositionWithMostUnits.setLocation(x, y);
                }
            }
        }

        this.gridPosition.x = gridPositionWithMostUnits.x;
        this.gridPosition.y = gridPositionWithMostUnits.y;
    }


    /**
     * True when every member is dead, and also for a brigade with no units.
     */
    public boolean isDestroyed() {
        boolean destroyed = true;

        for (int i = 0; i < this.units.size(); i++) {
            Unit unit = this.units.get(i);
            if (!unit.isDead()) {
                destroyed = false;
            }
        }

        return destroyed;
    }

    public PointJP getGridPosition() {
        return gridPosition;
    }
    public PointJP getGridPositionPreviously() {
        return gridPositionPreviously;
    }

    public ArrayList<Unit> getUnits() {
        return units;
    }

    public General getGeneral() {
        return general;
    }


}
