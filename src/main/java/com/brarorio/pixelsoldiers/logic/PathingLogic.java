/*
 * Finds a tile path for a unit over the first layer of the tiled map using an open/closed-list
 * search, and uses that path to choose where an AI unit moves this turn. getPathToDestination
 * rebuilds a grid of PathFindSquare nodes on each call. It expands outward from the unit's tile
 * through checkUpDown and checkLeftRight, then walks parent links back from the destination.
 * setPathToDestination reverses that result into start-to-destination order. The current square,
 * the destination and both lists live in fields that these methods share rather than pass to each
 * other. The AI entry points first have movement logic fill the unit's reachable-tile list, then
 * keep the farthest path tile that appears in it.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class PathingLogic {

	/**
	 * Squares found but not yet expanded; isOnOpenList keeps each square in here only once.
	 */
	private ArrayList <PathFindSquare> openList;
	private ArrayList <PathFindSquare> closeList;
	/**
	 * One node per map tile, indexed [x][y], recreated on every search so nothing carries over
	 * from an earlier one.
	 */
	private PathFindSquare[][] grid;
	private int width;
	private int height;
	
	/**
	 * Set once for each square being expanded; when true, no neighbour is tested and the in-range
	 * neighbours are marked closed instead.
	 */
	private boolean tileBlocked;

	private int x2; // end x
	private int y2; // end y
	
	/**
	 * Square being expanded; checkUpDown and checkLeftRight read it to locate neighbours.
	 */
	int x; //curr x
	int y; //curr y
	
	private int testX = 0; //x to test 
	private int testY = 0; //y to test

	private TiledMapTileLayer tileLayer;
    GameState gameState;
	
	public PathingLogic(GameState gameState) {
        this.gameState = gameState;

		tileLayer = (TiledMapTileLayer) gameState.gameWorld.tiledMapProcessor.tiledMap.getLayers().get(0);
	}

    public Vector2 getClosestTileAiUnitCanMoveToUsingPathingLogic(Unit unit, Vector2 destination) {
        // Casting truncates toward zero, so 4.9 becomes tile 4.
        int destinationX = (int) destination.x;
        int destinationY = (int) destination.y;
        return getClosestTileAiUnitCanMoveToUsingPathingLogic(unit, destinationX, destinationY);
    }

    public Vector2 getClosestTileAiUnitCanMoveToUsingPathingLogic(Unit unit, int destinationX, int destinationY) {
        // Must run before the search, because isCanAiUnitReachThisTileThisTurn reads the
        // reachable-tile list this fills.
        gameState.gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(unit);
        // Enemy-held tiles do not stop the route here; only the reachable-tile check limits how
        // far the unit steps along it.
        boolean ignoreEnemy = true;
        setPathToDestination(unit, destinationX, destinationY, unit.getAiPathToDestination(), ignoreEnemy);
        Vector2 closestTileAiUnitCanMoveTo = getClosestMoveableTileToDestinationAlongAiPath(unit);

        return closestTileAiUnitCanMoveTo;
    }
    /**
     * Scans the path from start to destination and keeps the last tile the unit can reach this
     * turn, which is the reachable tile farthest along. Example: for path (2,2),(3,2),(4,2),(5,2)
     * with (3,2) and (4,2) reachable, the result is (4,2). If no tile is reachable, the unit's own
     * position is returned.
     */
    private Vector2 getClosestMoveableTileToDestinationAlongAiPath(Unit unit) {
        Vector2 closestTileAiUnitCanMoveTo = unit.getPosition();
        Vector2 currTile;
        for (int i = 0; i < unit.getAiPathToDestination().size(); i++) {
            currTile = unit.getAiPathToDestination().get(i);
            if (isCanAiUnitReachThisTileThisTurn(unit, currTile)) {
                closestTileAiUnitCanMoveTo = currTile;
            }
        }

        return closestTileAiUnitCanMoveTo;
    }

    private boolean isCanAiUnitReachThisTileThisTurn(Unit unit, Vector2 tile) {
        boolean canUnitReachThisTileThisTurn = false;
        Vector2 currMoveableTile;
        for (int i = 0; i < unit.getTilesPotentiallyMoveable().size(); i++) {
            currMoveableTile = unit.getTilesPotentiallyMoveable().get(i);
            // Compares coordinates rather than object identity, so separate Vector2 instances with
            // equal values match.
            if (currMoveableTile.x == tile.x && currMoveableTile.y == tile.y) {
                canUnitReachThisTileThisTurn = true;
                break;
            }
        }
        return canUnitReachThisTileThisTurn;
    }


	/**
	 * Builds the path backwards, from the destination to the unit's tile. The loop ends once the
	 * destination square is closed or no open square is left to pick. In the latter case only the
	 * unit's own tile is returned.
	 */
	public ArrayList <Vector2> getPathToDestination(Unit unit, int destinationX, int destinationY, boolean ignoreEnemy) {
		
		// The unit's position and the destination index grid directly, so both must lie inside the
		// layer's width and height.
		x = (int) unit.getPosition().x;
		y = (int) unit.getPosition().y;
		x2 = destinationX; 
		y2 = destinationY; 
		
		width = tileLayer.getWidth();
		height = tileLayer.getHeight();

		grid = new PathFindSquare[tileLayer.getWidth()][tileLayer.getHeight()];

		int distX;
		
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {		
				grid[i] [j] = new PathFindSquare();
			}
		}
	
		openList = new ArrayList<>();
		closeList = new ArrayList<>();

		
		grid[x][y].setStartSquare(x, y, unit, x2, y2);
		openList.add(grid[x][y]);
	
		// On the first pass best is the start square, and x,y still hold the unit's tile.
		PathFindSquare best = openList.get(0);
		int besti = 9999;
		
		// Chooses neighbour order: when the horizontal gap is larger, vertical neighbours are
		// tested first. Example: from (2,3) to (7,4), |2-7|=5 > |3-4|=1, so distX is 1. Order
		// matters because the selection below keeps the earliest open square on a tie in f.
		if (Math.abs(x - x2) > Math.abs(y - y2)) {
			distX = 1;	
		} else {
			distX = 0;
		}
		
		// Stops once the destination is closed, or when no unblocked open square is left and best
		// stays null.
		while (!grid[x2][y2].isClosed && best != null) {
			// The enemy check applies to the square being expanded; a blocked square is still
			// closed but adds no neighbours.
			if (ignoreEnemy) {
				tileBlocked = false;
			} else if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit)) {
                tileBlocked = false;
            } else {
                tileBlocked = true;
            }
			if (distX == 1) {
				checkUpDown(unit);
				checkLeftRight(unit);
			} else {
				checkLeftRight(unit);
				checkUpDown(unit);
			}
			
			// This removes the right square only because x,y were set to best's coordinates by the
			// previous selection.
			openList.remove(best);
			closeList.add(best);
		
			grid[x][y].isOpen = false;
			grid[x][y].isClosed = true;
			
			besti = 9999;
			best = null;
			
			// The strict < keeps the earliest open square among equal f values, and each better
			// hit overwrites x,y so they finish on the chosen square. When enemies count, open
			// squares holding one are passed over but stay on the open list.
			for (int i = 0; i < openList.size(); i++) {
				PathFindSquare p = openList.get(i);	
				if (p.f < besti) {
					if (ignoreEnemy) {
						tileBlocked = false;
					} else if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(p.x, p.y,unit)) {
                        tileBlocked = false;
                    } else {
                        tileBlocked = true;
                    }
					if (tileBlocked == false) {
						besti = p.f;
						best = p;
						x = best.x;
						y = best.y;
					}
				}	
			}	
		}	

		ArrayList <Vector2> path = new ArrayList<>();
		// A destination that was never closed means no route was found.
		if (!grid[x2][y2].isClosed) {
			path.add(new Vector2((int) unit.getPosition().x, (int) unit.getPosition().y));
			return path;
		}

		// Follows parent links from the destination back to the unit's tile, so the list runs
		// destination first and start last. Example: start (1,1), destination (3,1) gives
		// (3,1),(2,1),(1,1).
		x = x2;
		y = y2;

		int childx = x;
		int childy = y;
		path.add(new Vector2(x,y));	
		while (x != (int) unit.getPosition().x || y != (int) unit.getPosition().y) {		
			x = grid[childx][childy].parentSquareX;
			y = grid[childx][childy].parentSquareY;
			
			path.add(new Vector2(x,y));	
			childx = x;
			childy = y;
		}
		
		return path;
		
	}

    /**
     * Clears the caller's list, then copies the search result into it in reverse, so it starts at
     * the unit's tile and ends at the destination.
     */
    public void setPathToDestination(Unit unit, int destinationX, int destinationY, ArrayList<Vector2> path ,boolean ignoreEnemy) {
        ArrayList <Vector2> generatedPath = getPathToDestination(unit, destinationX, destinationY, ignoreEnemy);
        path.clear();
        for (int j = generatedPath.size() - 1; j > -1; j--) {
            Vector2 v = generatedPath.get(j);
            path.add(v);
        }
    }
    private boolean isOnOpenList(int x, int y) {
        boolean onList = false;
        for (PathFindSquare p: openList) {
            if (p.x == x && p.y == y) {
                onList = true;
                break;
            }
        }
        return onList;
    }

    /**
     * Builds a straight L-shaped render path with no obstacle checks: all x steps first, then all
     * y steps, one tile at a time. Example: (1,1) to (3,0) gives (1,1),(2,1),(3,1),(3,0). The
     * point index is reset to 0 so following begins at the first entry.
     */
    public void setSimplePathToDestination(Unit unit, int destinationX, int destinationY) {

        int x = (int) unit.getPosition().x;
        int y = (int) unit.getPosition().y;

        unit.getRenderPathToDestination().clear();
        unit.getRenderPathToDestination().add(new Vector2(x,y));
        int pointToGoTo = 0;
        unit.currPointOnPathToDest = pointToGoTo;
        while (x != destinationX || y != destinationY) {
            if (x < destinationX) {
                x++;
            } else if (x > destinationX) {
               x--;
            } else if (y > destinationY) {
                y--;
            } else if (y < destinationY) {
                y++;
            }
            unit.getRenderPathToDestination().add(new Vector2(x,y));
        }

    }
	
	/**
	 * Handles the left and right neighbours of x,y. A neighbour that passes test is added to the
	 * open list if it is not already there. A neighbour inside the map that is skipped, because
	 * x,y is blocked or it is already closed, is marked closed. test receives the current square
	 * as candidate parent and the tile's MP for the unit's main type.
	 */
	private void checkLeftRight(Unit unit) {
		//LEFT
		testX = x - 1;
		testY= y;

		if (testX >= 0 &&  tileBlocked != true && grid[testX][testY].isClosed != true) {
			if (grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit,x2,y2)) {
                if (!isOnOpenList(testX, testY)) {
                    openList.add(grid[testX][testY]);
                }
            }		
		} else {
			if (testX >= 0) {
				grid[testX][testY].isClosed = true;
			}
        }
		
	// RIGHT
		testX = x + 1;
		testY = y;
				
		if (testX <= tileLayer.getWidth() - 1 && tileBlocked != true && grid[testX][testY].isClosed != true) {
			if (grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit,x2,y2)) {
                if (!isOnOpenList(testX, testY)) {
                    openList.add(grid[testX][testY]);
                }
            }		
		} else {
			if (testX <= tileLayer.getWidth() - 1) {
				grid[testX][testY].isClosed = true;
			}
		}		
	}
	

	/**
	 * Same handling as checkLeftRight, applied to the squares at y+1 and y-1, with bounds checked
	 * against the layer height.
	 */
	private void checkUpDown(Unit unit) {
		
		// UP
		testX = x;
		testY = y + 1;
				
		if(testY <= tileLayer.getHeight() - 1 && tileBlocked != true && grid[testX][testY].isClosed != true) {
			if(grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit,x2,y2)) {
                if (!isOnOpenList(testX, testY)) {
                    openList.add(grid[testX][testY]);
                }
            }		
		} else {
			if (testY <= tileLayer.getHeight() - 1) {
				grid[testX][testY].isClosed = true;
			}
		}
		
		// DOWN
		testX = x;
		testY = y - 1;	
		
		if (testY >= 0 &&  tileBlocked != true && grid[testX][testY].isClosed != true) {
			if (grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit,x2,y2)) {
                if (!isOnOpenList(testX, testY)) {
                    openList.add(grid[testX][testY]);
                }
            }		
		} else {
			if (testY >= 0) {
				grid[testX][testY].isClosed = true;
			}
		}		
			
	}

}
