/*
 * Works out which map tiles each country and unit can see, and which tiles need a dark overlay
 * when the map is drawn. A per-country boolean grid is created in setup and handed to a Bresenham
 * helper, which fills and resets it and also caches tile-to-tile sight on demand. The visibility
 * queries read either that country grid or the cached tile-to-tile lines, and at night they ignore
 * both in favour of a one-tile range. setRenderOutOfSightTileList combines these queries with the
 * current selection to set each overlay sprite's alpha and collect the sprites that still show.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.game.GameJP;
import com.brarorio.game.TileLosSprite;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class LineOfSightManager {
	
	GameState gameState;
	TiledMap map;
	Bresenham bresenham;
	/**
	 * Indexed as [country][x][y]; true means that country currently sees the tile.
	 */
	boolean lineOfSightCountryGrid[][][];
	ArrayList<TileLosSprite> outOfSightTileListForRender;
	
	public LineOfSightManager(GameState gameState) {
		this.gameState = gameState;
		map = gameState.gameWorld.map;
		
		bresenham = new Bresenham(gameState);
		outOfSightTileListForRender = new ArrayList<TileLosSprite>();
	}
	
	public void setup() {
		int[] dimensions = new int[3];

		TiledMapTileLayer tileLayer = (TiledMapTileLayer) map.getLayers().get(0);
		dimensions[0] = GameJP.COUNTRY.getNumCountries();
		dimensions[1] = tileLayer.getWidth();
		dimensions[2] = tileLayer.getHeight();
		// Sized from the first map layer, so every map layer is taken to share its width and
		// height.
		lineOfSightCountryGrid = new boolean[dimensions[0]][dimensions[1]][dimensions[2]];
		
		int c, x, y;
		int countries = GameJP.COUNTRY.getNumCountries();
		int w = tileLayer.getWidth();
		int h = tileLayer.getHeight();

		for(c=0; c<countries; c++) {
			for(x=0; x<w; x++) {
				for(y=0; y<h; y++) {
					lineOfSightCountryGrid[c][x][y] = false;
				}
			}
		}
		
		// The same array object is passed, so the helper's writes are what isTileVisibleToCountry
		// reads.
		bresenham.setup(lineOfSightCountryGrid, GameJP.COUNTRY.getNumCountries());
	}
	
	/**
	 * Alpha rules: with a tile selected, tiles visible from it are clear and the rest 0.7;
	 * otherwise tiles the country sees are clear if the selected unit (or no selection) also sees
	 * them and 0.7 if not, and tiles the country cannot see are 0.85. Only sprites left with alpha
	 * above 0 go into the render list.
	 */
	public void setRenderOutOfSightTileList() {
		outOfSightTileListForRender.clear();
		
		GameWorld gw = gameState.gameWorld;
		
		boolean isUnitSelected = gw.unitSelectionLogic.isUnitSelected();
		boolean isTileSelected = gw.unitSelectionLogic.isTileSelected();
		Unit selectedUnit = gw.unitSelectionLogic.getSelectedUnit();
		
		boolean countryCanSeeTile, selectedCanSeeTile;
		boolean tileSeletionMode = false;

		int y, x;
		int numTilesUp = gw.tileHelper.getMapHeight();
		int numTilesAcross = gw.tileHelper.getMapWidth();
		
		for(x=0; x<numTilesAcross; x++) {
			for(y=0; y<numTilesUp; y++) {
				TileLosSprite tile = gw.tileLosSprites[x][y];
				Sprite sp = tile.getSprite();
				
				countryCanSeeTile = true;
				
				if(!gw.lineOfSightManager.isTileVisibleToCurrentPlayerForRender(x, y)) { 
					countryCanSeeTile = false;
				}
				
				if(isUnitSelected) {
					selectedCanSeeTile = false;
					if(gw.lineOfSightManager.isTileVisibleToCurrentPlayerUnitForRender(selectedUnit, x, y)) {
						selectedCanSeeTile = true;
					}
				} else if (isTileSelected){
					// The selection flags do not change during the loop, so this mode is either
					// set on the first tile or never.
					tileSeletionMode = true;
					selectedCanSeeTile = false;
											
					if(gw.lineOfSightManager.isTileVisibleToTile((int)gw.unitSelectionLogic.getSelectedTile().x, (int)gw.unitSelectionLogic.getSelectedTile().y, x, y)) {
						selectedCanSeeTile = true;
					}
				} else {
					selectedCanSeeTile = true;
				}
				
				if(tileSeletionMode) {
					if(selectedCanSeeTile) {
						sp.setAlpha(0f);
					} else {
						sp.setAlpha(0.7f);
					}
					
				} else if(countryCanSeeTile && selectedCanSeeTile) {
					sp.setAlpha(0.0f);
				} else if(countryCanSeeTile && !selectedCanSeeTile) {
					sp.setAlpha(0.7f);
				} else if(!countryCanSeeTile) {
					sp.setAlpha(0.85f);
				}
				
				if(sp.getColor().a > 0) {
					outOfSightTileListForRender.add(tile);
				}
			}
		}
	}
	
	public ArrayList<TileLosSprite> getOutOfSightTileList() {
		return outOfSightTileListForRender;
	}
	
	public void resetUnitAndCountryLOS(Unit unit) {
		bresenham.resetVisibleTileListForUnit(unit);
		bresenham.resetCountriesLOS(lineOfSightCountryGrid, unit.getCountry());
	}
	
	public void resetCountryLOS(int country) {
		bresenham.resetCountriesLOS(lineOfSightCountryGrid, country);
	}
	
	/**
	 * Computes the tile's sight lines on first request and then serves the cached grid.
	 */
	public boolean[][] getTilesVisibleToTileList(int x, int y) {
		if(!bresenham.tileChecked[x][y])
			bresenham.setLineOfSightForTile(x, y);
		return bresenham.tilesVisibleToTile[x][y].tilesVisibleToTile;
		
	}
	
	public boolean isTileVisibleToCountry(int country, int x, int y) {
		return lineOfSightCountryGrid[country][x][y];
	}
	
	public boolean isTileVisibleToUnit(Unit unit, int x, int y) {
		boolean visible = false;

		if(!unit.isDead()) {
			// At night a unit sees only its own tile and the four orthogonal neighbours, not
			// diagonals.
			if(gameState.gameWorld.getTurnManager().isNightTurn()) {
				int ux = (int)unit.getPosition().x;
				int uy = (int)unit.getPosition().y;
				
				if(ux == x && uy == y) {
					visible = true;
				} else if(ux == x && uy+1 == y) {
					visible = true;
				} else if(ux+1 == x && uy == y) {
					visible = true;
				} else if(ux == x && uy-1 == y) {
					visible = true;
				} else if(ux-1 == x && uy == y) {
					visible = true;
				}

			} else {
				if(unit.getMainType() == 5 && unit.distances(unit.getPosition().x, unit.getPosition().y, x, y) < 5) {
					// this unit type sees every tile within close range
					visible = true;
				} else {
					visible = isTileVisibleToTile((int)unit.getPosition().x, (int) unit.getPosition().y, x, y);
				}
			}
		}
		
		return visible;
	}
	
	/**
	 * At night this uses the one-tile distance test instead of the cached lines; by day the cache
	 * for the start tile is filled on first use.
	 */
	public boolean isTileVisibleToTile(int x0, int y0, int x1, int y1) {
		boolean visible;
		if(gameState.gameWorld.getTurnManager().isNightTurn()) {
			visible = Unit.distancesStatic(x0, y0, x1, y1) <= 1;
		} else {
			if(!bresenham.tileChecked[x0][y0])
				bresenham.setLineOfSightForTile(x0, y0);
			visible = bresenham.tilesVisibleToTile[x0][y0].tilesVisibleToTile[x1][y1];
		}
		return visible;
	}

	public boolean isUnitVisibleToCurrentPlayerForRender(Unit unit) {

		boolean result = true;
		boolean unitVisible = false;
		
		int currTeam = gameState.gameWorld.getTurnManager().getCurrCountry();
			
		// In two-player skirmish the viewer is whichever country has the turn, and nothing is
		// shown unless that country is human; otherwise the viewer is always the player's country.
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
			if(Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level) && (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(currTeam, (int)unit.getRenderPosition().x , (int)unit.getRenderPosition().y) || unit.getCountry() == currTeam)) {
				unitVisible = true;
			}
		} else {
			if(gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(Settings.playerCurrentCountry, (int)unit.getRenderPosition().x , (int)unit.getRenderPosition().y) || unit.getCountry() == Settings.playerCurrentCountry) {
				unitVisible = true;
			}
		}
		
		// A visible reinforcement unit is shown even if marked dead; any other dead unit, or one
		// the viewer cannot see, is hidden.
		if(unit.isReinforcements() && unitVisible) {
			result = true;
		} else if(unit.isDead() || !unitVisible)	 {
			// dead or unseen units are hidden
			result = false;
		}
		
		return result;
	}
	
	/**
	 * True only when the unit belongs to the viewing side and can see the tile itself; another
	 * side's selected unit makes every tile count as unseen.
	 */
	public boolean isTileVisibleToCurrentPlayerUnitForRender(Unit unit, int x, int y) {
		boolean unitVisible = true;
		boolean result = false;
		
		GameWorld gw = gameState.gameWorld;
		
		int currTeam = gameState.gameWorld.getTurnManager().getCurrCountry();
			
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
			if(Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level) && unit.getCountry() == currTeam && gw.lineOfSightManager.isTileVisibleToUnit(unit, x, y)) {
				
			} else {
				unitVisible = false;
			}
		} else {
			if(unit.getCountry() == Settings.playerCurrentCountry && gw.lineOfSightManager.isTileVisibleToUnit(unit, x, y)) {
				
			} else {
				unitVisible = false;
			}
		}
		
		if(unitVisible)
			result = true;
		
		return result;
	}
	
	public boolean isTileVisibleToCurrentPlayerForRender(int x, int y) {
		boolean result = false;
		boolean tileVisible = false;
		
		GameWorld gw = gameState.gameWorld;
		
		int currTeam = gameState.gameWorld.getTurnManager().getCurrCountry();
			
		// An AI country's turn in two-player skirmish reports every tile as not visible.
		if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
			if(Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrCountry(), gameState.gameWorld.level) && gw.lineOfSightManager.isTileVisibleToCountry(currTeam, x, y)) {
				tileVisible = true;
			} else {
				tileVisible = false;
			}
		} else {
			if(isTileVisibleToCountry(Settings.playerCurrentCountry, x, y)) {
				tileVisible = true;
			}
		}
		
		if(tileVisible)
			result = true;
		
		return result;
	}

}
