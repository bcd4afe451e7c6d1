/*
 * Builds per-tile terrain and elevation grids from the tile properties of every tile layer in the
 * game's tiled map, and answers questions about tiles from them: movement cost, defence bonus,
 * display name and bounds. The constructor takes the map size from layer 0 and fills both grids
 * once, so later map changes are not seen. Further queries scan the level's unit list, the breach
 * list or the trench list each time they are called to find occupants, nearest friends or enemies,
 * and trench or breach effects. Coordinates are tile indices, and both grids are indexed [x][y].
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.entities.BreachTile;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class TileHelper {
	
	/**
	 * Map size in tiles, taken from layer 0. It bounds every grid loop and the bounds checks in
	 * getTerrainAtTile and isInBounds.
	 */
	int mapHeight;
    int mapWidth;

	/**
	 * Tile size in pixels, truncated to int from the layer's float values.
	 */
	int tileWidth;
    int tileHeight;
	
	/**
	 * Elevation code per tile: 0 unless some layer sets 1, 2 or 9.
	 */
	int[][] elevationAtTile;
	/**
	 * Terrain code per tile, 0 to 17, matching the case labels in getMPAtTile. Filled by
	 * setTerrainsAtTiles.
	 */
	int[][] terrainAtTile;
	
	GameState gameState;

	/**
	 * The map must already be loaded into gameState.gameWorld.map, and its layer 0 must be a tile
	 * layer, or the cast throws.
	 */
	public TileHelper(GameState gameState) {
		this.gameState = gameState;
		
		TiledMapTileLayer layer = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(0)));
	    // mapWidth and mapHeight must be set before the two grid builders run, because their loops
	    // are bounded by these fields.
	    this.mapHeight = layer.getHeight();
	    this.mapWidth = layer.getWidth();
	       
	    this.tileWidth = (int)(layer.getTileWidth());
	    this.tileHeight = (int)(layer.getTileHeight());
	        
	    setElevtaionAtTiles();
	    setTerrainsAtTiles();
	}
	
	
	/**
	 * Returns the movement cost of one tile for a unit type. 1 is the base cost and 99 marks a
	 * tile the unit cannot enter. Out-of-bounds tiles read as clear (2), so they cost 1 for land
	 * types but 99 for types 3 and 4.
	 */
	public int getMPAtTile(int xTile, int yTile, int unitMainType) {
		int retValue = 1;
		
		// unit type 5 always costs 1
		if(unitMainType != 5) {
			// Type 4 on sea or shore, and type 3 on sea, fall through to the switch, where the sea
			// and shore cases leave them at cost 1.
			if(unitMainType == 4 && getTerrainAtTile(xTile, yTile) != 11 && getTerrainAtTile(xTile, yTile) != 12) {
				retValue = 99;		// type 4 only moves on sea and shore
			}
			else if(unitMainType == 3 && getTerrainAtTile(xTile, yTile) != 11) {
				retValue = 99;		// type 3 only moves on sea
			}
			else {
				switch(getTerrainAtTile(xTile, yTile)) {
				case 0:		// forest
					// Type 2 pays one more than other units here: 3 instead of 2 in forest.
					retValue = unitMainType == 2 ? 3 : 2;
					break;
				case 1:		// stream
					retValue = unitMainType == 2 ? 4 : 3;
					break;
				// These cases keep the base cost of 1.
				case 2: case 4: case 14:	// clear, bridge, fenced field
					break;
				case 3:		// village
					retValue = 2;
					break;
				case 5:		// farmhouse
					retValue = 2;
					break;
				case 6:		// river
					retValue = 99;
					break;
				case 7:		// mountain
					retValue = 99;
					break;
				case 8:		// ford
					retValue = unitMainType == 2 ? 4 : 3;
					break;
				case 9:		// wall
					retValue = 2;
					break;
				case 10:	// orchard
					retValue = unitMainType == 2 ? 3 : 2;
					break;
				case 11:	// sea
					if(unitMainType != 3 && unitMainType != 4) {
						retValue = 99;
					}
					break;
				// Shore works out to 99 for every type except 4, which keeps cost 1. Type 5 never
				// reaches this switch.
				case 12:	// shore
					if(unitMainType == 2) {
						retValue = 99;
						break;
					}
					if(unitMainType != 4) {
						retValue = 99;
					}
					break;
				case 13:	// wheat field
					retValue = 2;
					break;
				case 15:	// rocks
					// Type 2 pays 4 here, other types pay 2.
					retValue = unitMainType == 2 ? 4 : 2;
					break;
				case 16:	// fort
					retValue = 2;
					break;
				case 17:	// barbed wire
					retValue = 4;
					break;
				default:
					retValue = 0;
					break;
				}
			}
		}
		
		return retValue;
	}
	
	
	/**
	 * Reads the grid directly with no bounds check, so an off-map coordinate throws
	 * ArrayIndexOutOfBoundsException, unlike getTerrainAtTile.
	 */
	public int getElevtaionAtTile(int x, int y) {		
		return elevationAtTile[x][y];
	}
	
    /**
     * Fills elevationAtTile by scanning all layers for each tile. Layers are read bottom to top,
     * so the last layer whose tile has elevation "1", "2" or "9" sets the value. Any other value
     * leaves the earlier result unchanged, and tiles with no such property stay 0.
     */
    private void setElevtaionAtTiles() {
        TiledMapTileLayer attributeMap = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(0)));
        int retArray[][] = new int[attributeMap.getWidth()][attributeMap.getHeight()];
       
        int layersSize = gameState.gameWorld.map.getLayers().getCount();
                   
            for (int i = 0; i < mapWidth; i++) {
                for (int j = 0; j < mapHeight; j++) {
                    
                    retArray[i][j] = 0;
                    
                	// loop though all the map layers                    
                    for (int k = 0; k < layersSize; k++) {                 	
                    	// Layers that are not tile layers, such as object layers, are skipped.
                    	if(gameState.gameWorld.map.getLayers().get(k) instanceof TiledMapTileLayer) {                    		
                    		TiledMapTileLayer currentMap = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(k)));                    		
                    		// A null cell means this layer has nothing at this tile.
                    		if (currentMap.getCell(i, j) != null) {
                                TiledMapTileLayer.Cell cell = currentMap.getCell(i, j);
                                TiledMapTile tile = cell.getTile();
                                MapProperties properties = tile.getProperties();
		                        if (properties.containsKey("elevation")) {
		                            // The property is matched as exact text, so a value like "01"
		                            // or " 1" is ignored.
		                            if(properties.get("elevation").toString().contentEquals("1")) {
		                                retArray[i][j] = 1;
		                            }
		                            if(properties.get("elevation").toString().contentEquals("2")) {
		                                retArray[i][j] = 2;
		                            }
		                            if(properties.get("elevation").toString().contentEquals("9")) {
		                            	retArray[i][j] = 9;
		                            }
		                        } 
                    		} 
                    	}                    		   
                    }
                }
            }           
        
        this.elevationAtTile = retArray;
    }
	
	
	/**
	 * Out of bounds tiles count as clear (2).
	 */
	public int getTerrainAtTile(int xTile, int yTile) {
		// Example: (-1, 3) or (mapWidth, 0) both return 2.
		if(xTile < 0 || xTile >= mapWidth || yTile < 0 || yTile >= mapHeight)
			return 2; 
		
		return terrainAtTile[xTile][yTile];
	}
	
	
// set defence for a tile
	public float getTerrainDefenceAtTile(int xTile, int yTile) {
		// -0.3 is the defence for bridge and ford, which leave the switch without setting a
		// value; clear (2) takes the default 0.
		float defence = -0.3f;
		
	    // A breach on the tile lowers the defence of villages, farmhouses and forts only. Each
	    // breach level removes 19 percent of the bonus.
	    BreachTile bTile = BreachTile.getTile(gameState.gameWorld.breachTiles, xTile, yTile);
	    float breachDefencePercentage = 1f;
	    
	    if(bTile != null) {
	    	// The level is truncated to int before scaling. Example: level 2 gives 1 - 0.38 =
	    	// 0.62, so an era-0 village gives 0.45 * 0.62 = 0.279.
	    	breachDefencePercentage = 1f - ((0.19f) * (int)(bTile.getLevel())); 
	    }

		// Mountain (7) has no case and falls to the default of 0.
		switch(gameState.gameWorld.tileHelper.getTerrainAtTile(xTile, yTile)) {
			case 0:		/* forest */		defence = 0.2f;	break;
			case 1:		/* stream */		defence = 0.0f;	break;
			// Village defence depends on era: 0.45 in era 0, 0.6 in era 2, and 0.3 in any other
			// era, all scaled by the breach factor.
			case 3:		/* village */		defence = 
					(Era.getEra() == 0 ? 0.45f * breachDefencePercentage :
					(Era.getEra() == 2 ? 0.6f * breachDefencePercentage :
					0.3f * breachDefencePercentage));
		break;
			case 4: case 8:	/* bridge, ford */	break;	// -0.3
			case 5:		/* farmhouse */		defence = 0.6f * breachDefencePercentage;	break;
			case 6:		/* river */			defence = 0.0f;	break;
			case 9:		/* wall */			defence = 0.3f;	break;
			case 10:	/* orchard */		defence = 0.15f;	break;
			case 11:	/* sea */			defence = 0.0f;	break;
			case 12:	/* shore */			defence = 0.0f;	break;
			case 13:	/* wheat field */	defence = 0.1f ;	break;
			case 14:	/* fenced field */	defence = 0.1f ;	break;
			case 15:	/* rocks */			defence = 0.3f ;	break;
			case 16:	/* fort */			defence = 0.65f * breachDefencePercentage;	break;
			case 17:	/* barbed wire */	defence = 0.0f;	break;
			default:						defence = 0.0f;	break;
		}
				
		return defence;
	}
	

	/**
	 * Returns the display name for a tile's terrain code. Out-of-bounds tiles come back as "Clear"
	 * because getTerrainAtTile reports them as 2.
	 */
	public String getTerrainTextAtTile(int xTile, int yTile) {
		String textString = "";
		
		switch(gameState.gameWorld.tileHelper.getTerrainAtTile(xTile, yTile)) {
			case 0:								textString = "Forest";				break;
			case 1:								textString = "Stream";				break;
			case 2:								textString = "Clear";				break;
			case 3:								textString = "Village";				break;
			case 4:								textString = "Bridge";				break;
			case 5:								textString = "Farmhouse";			break;
			case 6:								textString = "River";				break;
			case 7:								textString = "Mountain";			break;
			case 8:								textString = "Ford";				break;
			case 9:								textString = "Wall";				break;
			case 10:							textString = "Orchard";				break;
			case 11:							textString = "Sea";					break;
			case 12:							textString = "Shore";				break;
			case 13:							textString = "Wheat Field";			break;
			case 14:							textString = "Fenced Field";		break;
			case 15:							textString = "Rocks";				break;
			case 16:							textString = "Fort";				break;
			case 17:							textString = "Barbed Wire";			break;
			default:							textString = "Clear";				break;
		}
		
		return textString;
	}
	
	
	/**
	 * Linear scan of the trench list. The first trench found at the tile gives 0.08 per level, for
	 * example 0.24 at level 3. With no trench the result is 0.
	 */
	public float getTrenchDefenceAtTile(int xTile, int yTile) {
		float defence = 0;
		
		ArrayList<TrenchTile> trenchTiles = gameState.gameWorld.trenchTiles;
		
		int size = trenchTiles.size();
		for(int i = 0; i < size; i++) {
			TrenchTile tile = trenchTiles.get(i);
			
			if(tile.getTile().x == xTile && tile.getTile().y == yTile) {
				defence = 0.08f * tile.getLevel();
				return defence;
			}
		}
		
		return defence;
	}
	
	/**
	 * Fills terrainAtTile in two passes for each tile. Direct terrain values from every layer are
	 * applied in layer order, so the last matching layer wins. Stream, sea, river and mountain are
	 * only recorded as flags and then applied on top in a fixed order.
	 */
	private void setTerrainsAtTiles() {		
	    TiledMapTileLayer attributeMap = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(0)));
	    terrainAtTile = new int[attributeMap.getWidth()][attributeMap.getHeight()];

	    int layers = gameState.gameWorld.map.getLayers().getCount();
	    
   		for(int x = 0; x < this.mapWidth; x++) {
   		for(int y = 0; y < this.mapHeight; y++) {   			
   			// Reset for each tile, so a tile with no "terrain" property anywhere stays clear.
   			terrainAtTile[x][y] = 2; // all tiles default to CLEAR unless they contain a tile with the tile TERRAIN property
   			
   			boolean containsStream = false;
   			boolean containsRiver = false;
   			boolean containsSea = false;
   			boolean containsMountain = false;
   				
   				// loop though all the map layers
   			for(int l = 0; l < layers; l++) {   				
                if(gameState.gameWorld.map.getLayers().get(l) instanceof TiledMapTileLayer) {
                	TiledMapTileLayer currentMap = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(l)));
                	
                	if (currentMap.getCell(x, y) != null) {
                        TiledMapTileLayer.Cell cell = currentMap.getCell(x, y);
                        TiledMapTile tile = cell.getTile();
                        MapProperties properties = tile.getProperties();

                        if (properties.containsKey("terrain")) {
			   					// sea
			   				if(properties.get("terrain").toString().contentEquals("sea")) {
			   					containsSea = true;
			   				}
		   					if(properties.get("terrain").toString().contentEquals("beach")) {
		   						terrainAtTile[x][y] = 12;
		   					}
                        		// bridges
		   					if(properties.get("terrain").toString().contentEquals("bridge")) {
		   						terrainAtTile[x][y] = 4;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("ford")) {
		   						terrainAtTile[x][y] = 8;
		   					} // streams and river should be under all other terrain except bridges
		   					if(properties.get("terrain").toString().contentEquals("water")) {
		   		   				containsStream = true;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("river")) {
		   						containsRiver = true;
		   					} // all other types under streams, rivers, bridges   		   					
		   					if(properties.get("terrain").toString().contentEquals("village")) {
		   						terrainAtTile[x][y] = 3;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("Farmhouse")) {
		   						terrainAtTile[x][y] = 5;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("fort")) {
		   						terrainAtTile[x][y] = 16;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("wall")) {
		   						terrainAtTile[x][y] = 9;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("trees")) {
		   						terrainAtTile[x][y] = 0;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("rocky")) {
		   						terrainAtTile[x][y] = 15;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("wheat")) {
		   						terrainAtTile[x][y] = 13;
		   					}

		   					if(properties.get("terrain").toString().contentEquals("fence-field")) {
		   						terrainAtTile[x][y] = 14;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("wire")) {
		   						terrainAtTile[x][y] = 17;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("orchard")) {
		   						terrainAtTile[x][y] = 10;
		   					}
		   					if(properties.get("terrain").toString().contentEquals("mountain")) {
		   						containsMountain = true;
		   					}
                        }
                	}
                }	
   			}
  			
   			// A stream replaces any terrain except bridge (4) or ford (8). Example: layers with
   			// "water" and "bridge" give 4, while "water" with "trees" gives 1.
   			if(containsStream) {
   			
   				if(terrainAtTile[x][y] != 4 && terrainAtTile[x][y] != 8) {   			
   					terrainAtTile[x][y] = 1;
   				}  	
   			}
   			
   			// Sea replaces anything but beach (12), including a stream set just above.
   			if(containsSea) {
   				if(terrainAtTile[x][y] != 12) {
   	  				terrainAtTile[x][y] = 11;
   				}
   			}
   			
   			// River runs after sea, so a tile flagged both sea and river becomes river unless it
   			// is a bridge or ford.
   			if(containsRiver) {
   				if(terrainAtTile[x][y] != 4 && terrainAtTile[x][y] != 8) {
   	  				terrainAtTile[x][y] = 6;
   				}
   			}
   			
   			// Mountain runs last and overrides every other result, including bridges.
   			if(containsMountain) {
      			terrainAtTile[x][y] = 7;
   			}
		}	
   		}
   	}
	
	// ------------------------------------ GET/reports info  ------------------------------------ //

    
    boolean isTileAdjacent(Vector2 curPos, int tileX, int tileY) {
    	// Only the four orthogonal neighbours count, not diagonals. The float position is compared
    	// exactly with the int coordinates, so a fractional position never matches.
    	return (
    			(curPos.x - 1 == tileX && curPos.y == tileY) ||
    			(curPos.x + 1 == tileX && curPos.y == tileY) ||
    			(curPos.x == tileX && curPos.y + 1 == tileY) ||
    			(curPos.x == tileX && curPos.y - 1 == tileY));
    }
       
    
    /**
     * Matches units on country alone. Because the test is strict less-than, the first unit in list
     * order wins a tie. The distance starts at 99, so null comes back when no unit is closer than
     * 99.
     */
    public Unit closestFriendlyUnitToTile(int tileX, int tileY, int country) {
        Unit closestUnit = null;
        int closestDistance = 99;
        
        for(Unit unit : gameState.gameWorld.level.getUnits()) {
        	if(unit.getCountry() == country) {
	        	int dis = unit.distances((int)(unit.getPosition().x), (int)(unit.getPosition().y), tileX, tileY);
	        	
	        	if(dis < closestDistance) {
	        		closestDistance = dis;
	        		closestUnit = unit;
	        	} 
        	} 
        }     	
        
        return closestUnit;
    }
    
    
    /**
     * Same search as closestFriendlyUnitToTile, but returns the distance. The result is 99 when no
     * matching unit is closer.
     */
    public int closestFriendlyDistanceToTile(int tileX, int tileY, int country) {
        int closestDistance = 99;
        
        for(Unit unit : gameState.gameWorld.level.getUnits()) {
        	if(unit.getCountry() == country) {
	        	int dis = unit.distances((int)(unit.getPosition().x), (int)(unit.getPosition().y), tileX, tileY);
	        	
	        	if(dis < closestDistance) {
	        		closestDistance = dis;
	        	} 
        	} 
        }     	
        
        return closestDistance;
    }
    
    
    /**
     * Returns the nearest unit that GameJP.COUNTRY.isEnemy reports as an enemy of the country.
     * Ties keep the first in list order, and the result is null if none is closer than 99.
     */
    public Unit closestEnemyUnitToTile(int tileX, int tileY, int country) {
        Unit closestUnit = null;
        int closestDistance = 99;
        
        // The sandbox flag is read once and passed to each enemy test, because which countries are
        // enemies depends on it.
        boolean sandbox = SettingsSkirmishSave.isSandboxGame();
        
        for(Unit unit : gameState.gameWorld.level.getUnits()) {
        	if(GameJP.COUNTRY.isEnemy(country, unit.getCountry(), sandbox)) {
	        	int dis = unit.distances((int)(unit.getPosition().x), (int)(unit.getPosition().y), tileX, tileY);
	        	
	        	if(dis < closestDistance) {
	        		closestDistance = dis;
	        		closestUnit = unit;
	        	}
        	}	        	
        }
        
        return closestUnit;
        
    }
      
    
    /**
     * Includes sandbox mode
     */
    public int closestEnemyDistanceToTile(int tileX, int tileY, int country) {
        // 99 is also the result when no enemy is closer, so callers cannot tell "none" from
        // "exactly 99 away".
        int closestDistance = 99;
        
        boolean sandbox = SettingsSkirmishSave.isSandboxGame();
        
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();
        for(int i = 0; i < size; i++) {
        	Unit unit = units.get(i);
        	
        	if(GameJP.COUNTRY.isEnemy(country, unit.getCountry(), sandbox)) {
	        	int dis = unit.distances((int)(unit.getPosition().x), (int)(unit.getPosition().y), tileX, tileY);
	        	
	        	if(dis < closestDistance) {
	        		closestDistance = dis;
	        	} 
        	} 
        }
        
        return closestDistance;
    }
     
    
    /**
     * <p> Returns whether tile has no unit on it </p>
     */
    public boolean isTileEmpty(int tileX, int tileY) {    	
        // Any unit in the level list counts, whatever its country, as long as its position equals
        // the tile exactly.
        for(Unit unit : gameState.gameWorld.level.getUnits()) {
        	if((unit.getPosition().x == tileX) && (unit.getPosition().y == tileY)) {
        		return false;
        	}
        }
        
        return true;
    }
    
    /**
     * <p> Returns whether tile has no enemy unit on it, only for unit/entity input </p>
     */
    public boolean isTileEmptyOfEnemy(int tileX, int tileY, Unit usersUnit) {    	
    	List<Unit> units = gameState.gameWorld.level.getUnits();
    	int size = units.size();
    	for(int i = 0; i < size; i++) {
    		Unit unit = units.get(i);
    		
        	if((unit.getPosition().x == tileX) && (unit.getPosition().y == tileY)) {
        		// A unit on the tile blocks only if it is an enemy of usersUnit and not dead, so
        		// dead enemies and friends leave the tile empty.
        		if(usersUnit.isEnemy(unit) && !unit.isDead()) {
        			return false;
        		}
        	}
    	}
        
        return true;
    }
    
    /**
     * <p> Looks the tile up in a grid built by isTileEmptyOfEnemyGridBuilder </p> 
     */
    public boolean isTileEmptyOfEnemy(int tileX, int tileY, Unit usersUnit, boolean isTileEmptyOfEnemyGrid[][]) {
    	// The answer comes only from the grid, so the grid must be built for the same unit from
    	// current positions. Off-grid coordinates throw instead of returning true.
    	return isTileEmptyOfEnemyGrid[tileX][tileY];
    }
    
    /**
     * <p> returns an array of whether a tile is empty of enemies or not </p>
     */
    public boolean[][] isTileEmptyOfEnemyGridBuilder(Unit usersUnit) {
        // Builds the same answer as the three-argument isTileEmptyOfEnemy for every tile at once.
        // It does one pass over the units instead of one pass per tile queried.
        TiledMapTileLayer attributeMap = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(0)));
        boolean isTileEmptyOfEnemyGrid[][] = new boolean[attributeMap.getWidth()][attributeMap.getHeight()];
                  
        int w = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(0))).getWidth();
        int h = ((TiledMapTileLayer)(gameState.gameWorld.map.getLayers().get(0))).getHeight();
        
        for(int x = 0; x < w; x++) {
        	for(int y = 0; y < h; y++) {
        		isTileEmptyOfEnemyGrid[x][y] = true;
        	}
        }
        
        List<Unit> units = gameState.gameWorld.level.getUnits();
        int size = units.size();
        for(int i = 0; i < size; i++) {
        	Unit unit = units.get(i);
        	
        	if(usersUnit.isEnemy(unit) && !unit.isDead()) {
        		// Positions are truncated to int. A living enemy whose position is off the map
        		// makes this index throw.
        		isTileEmptyOfEnemyGrid[(int)unit.getPosition().x][(int)unit.getPosition().y] = false;
        	}      	
        }
        
        return isTileEmptyOfEnemyGrid;
    }
    
    
    /**
     * <p> Returns whether tile has no friendly unit on it </p>
     */
    public boolean isTileEmptyOfFriendly(int tileX, int tileY, Unit usersUnit) {    	
    	List<Unit> units = gameState.gameWorld.level.getUnits();
    	int unitCount = units.size();
    	for(int i = 0; i < unitCount; i++) {
    		Unit unit = units.get(i);
    		
        	// Counts every living unit that usersUnit.isEnemy does not report as an enemy, with no
        	// country test of its own.
        	if(!usersUnit.isEnemy(unit) && !unit.isDead()) {
        		if((unit.getPosition().x == tileX) && (unit.getPosition().y == tileY)) {
            		return false;
            	}
        	}
    	}
        
        return true;
    }
    
    /**
     * <p> returns whether the tile and all its adjacent tiles has no enemy units on them </p>
     */
    public boolean isAdjacentTilesAndThisTileEmptyOfEnemy(int tileX, int tileY, Unit usersUnit) {    	
    	// Checks the tile and its four orthogonal neighbours in turn and stops at the first
    	// occupied one. Neighbours off the map hold no unit, so they count as empty.
    	boolean retValue = false;
    	
        					// THIS tile
    	if(isTileEmptyOfEnemy(tileX, tileY, usersUnit)) {
    		// top
        if(isTileEmptyOfEnemy(tileX, tileY + 1, usersUnit)) {
        	// right
        if(isTileEmptyOfEnemy(tileX + 1, tileY, usersUnit)) {
        	// bottom
        if(isTileEmptyOfEnemy(tileX, tileY - 1, usersUnit)) {
        	// left 
        if(isTileEmptyOfEnemy(tileX - 1, tileY, usersUnit)) {
        	retValue = true;
        }}}}}
    	
        return retValue;
    }

    
    /**
     * <p> returns whether a coordinate location on a tile is within the bounds of the map </p>
     */
    public boolean isInBounds(int xTile, int yTile) {
  		// Uses the same bounds as getTerrainAtTile, from the layer 0 size.
  		if(xTile < 0 || xTile >= mapWidth || yTile < 0 || yTile >= mapHeight) return false;
    		return true;
    }
    
    
    /**
     * <p> gets tile width without needing to grab layer </p>
     */
    public float getTileWidth() {
    	// Returns the pixel width already truncated to int in the constructor, widened back to
    	// float.
    	return tileWidth;
    }
    
    
    /**
     * <p> gets tile height without needing to grab layer </p>
     */
    public float getTileHeight() {
    	return tileHeight;
    }

    
    public int getMapWidth() {
    	return mapWidth;
    }
    
    public int getMapHeight() {
    	return mapHeight;
    }
    
    public int[][] getElevationAtTileArray() {
    	// Returns the live array rather than a copy, so writes by a caller change what
    	// getElevtaionAtTile reports.
    	return elevationAtTile;
    }
    
    public int[][] getTerrainAtTileArray() {
    	// Also the live array: writing to it changes movement costs, defence values and names for
    	// that tile.
    	return terrainAtTile;
    }
    
}
