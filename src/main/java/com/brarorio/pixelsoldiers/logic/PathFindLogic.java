package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class PathFindLogic {
	
	GameState gameState;
	TiledMapTileLayer tileLayer;
	
	PathFindSquare[][] grid;
	
	int x, y;
	int x2, y2;
	int w, h;
	
	int testX = 0;
	int testY = 0;
	boolean tileBlocked;
	
	ArrayList<PathFindSquare> openList, closeList;
	
	public PathFindLogic (GameState gameState, TiledMapTileLayer tileLayer) {
		this.gameState = gameState;
		this.tileLayer = tileLayer;
	}
	
	public void setPathToDestination (Unit unit, int tileX, int tileY, ArrayList<Vector2> unitPathToDestination, boolean ignoreEnemiesOnPath) {
		
		x = (int)unit.getPosition().x;
		y = (int)unit.getPosition().y;
		
		x2 = tileX;
		y2 = tileY;
		
		w = tileLayer.getWidth();
		h = tileLayer.getHeight();
		
		grid = new PathFindSquare[tileLayer.getWidth()][tileLayer.getHeight()];
		
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				grid[i][j] = new PathFindSquare();
			}
		}
		
		// Create the open close lists
		openList = new ArrayList<PathFindSquare>();
		closeList = new ArrayList<PathFindSquare>();
		
		// Set our starting square
		grid[x][y].setStartSquare(x, y, unit, x2, y2);
		openList.add(grid[x][y]);		

		// Currently selected square
		PathFindSquare currentSquare = openList.get(0);
		
		boolean movingHorizontally = false;
		if (Math.abs(x - x2) > Math.abs(y - y2)) {
			// horizontal distance is bigger
			movingHorizontally = true;
		}
		
		// Loops until the destination square is closed; if it can never be reached (open list
		// empties or every open square is enemy-occupied), no next square is chosen and the
		// route holds only the unit's tile.
		while (!grid[x2][y2].isClosed) {				
			if (ignoreEnemiesOnPath) {
				tileBlocked = false;
			} else {
				// The enemy check is on the current square (x, y), so an enemy-held current square
				// blocks all four neighbours, not the neighbour itself.
				if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit)) {
					tileBlocked = false;
				} else {
					tileBlocked = true;
				}
			}
			
			// Neighbour order matters for ties: the loop below keeps the first open square with
			// strictly lowest f, so squares added earlier win equal scores.
			if (movingHorizontally) {
				checkUpDown(unit);
				checkLeftRight(unit);
			} else {
				checkLeftRight(unit);
				checkUpDown(unit);
			}

			
			openList.remove(currentSquare);
			closeList.add(currentSquare);
			grid[x][y].isOpen = false;
			grid[x][y].isClosed = true;
			
			// 9999 is the ceiling for f; an open square with f of 9999 or more is never picked.
			int lowestF = 9999;
			
			for (int i = 0; i < openList.size(); i++) {
				PathFindSquare tempSquare = openList.get(i);
				// Strict less-than keeps the earliest square on an f tie.
				if (tempSquare.f < lowestF) {
					if (ignoreEnemiesOnPath) {
						tileBlocked = false;
					} else {
						if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(tempSquare.x, tempSquare.y, unit)) {
							tileBlocked = false;
						} else {
							tileBlocked = true;
						}
					}
					// An enemy-held open square is skipped as a next step but stays on the open
					// list.
					if (!tileBlocked) {
						x = tempSquare.x;
						y = tempSquare.y;
						lowestF = tempSquare.f;
						currentSquare = tempSquare;
					}
				}
			}
			
			if (currentSquare.isClosed && !grid[x2][y2].isClosed) {
				unitPathToDestination.clear();
				unitPathToDestination.add(new Vector2((int)unit.getPosition().x, (int)unit.getPosition().y));
				return;
			}
		}
		
		// Goal found at this point; map out the route taken and set unitPathToDestination
		
		ArrayList<Vector2> path = new ArrayList<Vector2>();
		
		x = x2;
		y = y2;
		
		int lastx = x;
		int lasty = y;
		
		// Add the destination square first
		path.add(new Vector2(x, y));

		// Walks parent links back from the destination to the unit's tile, so every square on the
		// route must have a parent leading to the start.
		while (x != (int)unit.getPosition().x || y != (int)unit.getPosition().y) {
			x = grid[lastx][lasty].parentSquareX;
			y = grid[lastx][lasty].parentSquareY;
			
			path.add(new Vector2(x, y));
						
			lastx = x;
			lasty = y;
		}
		
		unitPathToDestination.clear();
		
		// Go backwards through the path ArrayList and add it to unitPathToDestination
		for (int i = path.size()-1; i > -1; i--) {
			unitPathToDestination.add(path.get(i));
		}	
	}
	
	private boolean isOnOpenList (int testX, int testY) {
		boolean result = false;
		
		for (PathFindSquare p : openList) {
			if (p.x == testX && p.y == testY) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public void setSimplePathToDestination (Unit unit, int tileX, int tileY) {

		int x = (int)unit.getPosition().x;
		int y = (int)unit.getPosition().y;
		
		int x2 = tileX;
		int y2 = tileY;
		
		unit.getRenderPathToDestination().clear();
		unit.getRenderPathToDestination().add(new Vector2(x, y));
		
		unit.currPointOnPathToDest = 0;
		unit.moveRendering = true;
		
		// Moves along x until aligned, then along y, ignoring terrain and units: from (1,1) to
		// (3,0) gives (1,1),(2,1),(3,1),(3,0).
		while (x != x2 || y != y2) {
			if (x < x2) {
				x++;
			} else if (x > x2) {
				x--;
			} else if (y > y2) {
				y--;
			} else if (y < y2) {
				y++;
			}
			unit.getRenderPathToDestination().add(new Vector2(x, y));			
		}
	}
	
	void checkLeftRight (Unit unit) {
		testX = x - 1;
		testY = y;
		// A blocked or closed neighbour is marked closed so it is never tested again; the bounds
		// check guards the array index.
		if (testX < 0 || tileBlocked || grid[testX][testY].isClosed) {
			// Blocking here closes an in-bounds neighbour for the whole search, even if it is
			// empty, whenever the current square is enemy-held.
			if (testX >= 0) grid[testX][testY].isClosed = true;
		} else if (grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit, x2, y2)) {
			// Square added to open list (doesn't mean this will be chosen but it can be)
			if (!isOnOpenList(testX, testY)) {
				openList.add(grid[testX][testY]);
			}
		}
		
		testX = x + 1;
		testY = y;
		if (testX > tileLayer.getWidth()- 1 || tileBlocked || grid[testX][testY].isClosed) {
			if (testX <= tileLayer.getWidth()- 1) grid[testX][testY].isClosed = true;
		} else if (grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit, x2, y2)) {
			// Square added to open list (doesn't mean this will be chosen but it can be)
			if (!isOnOpenList(testX, testY)) {
				openList.add(grid[testX][testY]);
			}
		}
	}
	
	void checkUpDown (Unit unit) {			
		testX = x;
		testY = y + 1;
		if (testY > tileLayer.getHeight()- 1 || tileBlocked || grid[testX][testY].isClosed) {
			if (testY <= tileLayer.getHeight()- 1) grid[testX][testY].isClosed = true;
		} else if (grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit, x2, y2)) {
			// Square added to open list (doesn't mean this will be chosen but it can be)
			if (!isOnOpenList(testX, testY)) {
				openList.add(grid[testX][testY]);
			}
		}
		
		testX = x;
		testY = y - 1;
		if (testY < 0 || tileBlocked || grid[testX][testY].isClosed) {
			if (testY >= 0) grid[testX][testY].isClosed = true;
		} else if (grid[testX][testY].test(testX, testY, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(testX, testY, unit.getMainType()), unit, x2, y2)) {
			// Square added to open list (doesn't mean this will be chosen but it can be)
			if (!isOnOpenList(testX, testY)) {
				openList.add(grid[testX][testY]);
			}
		}
	}	
	
}
