/*
 * Reads objects from the Tiled layer "Ai Hold" and turns each into one or more AiHoldLocation
 * entries on the level, sorting them into the no-defend, defend, attack or general hold lists by
 * the object's name. placeAiHoldLocations parses the Id, Wait and Goto properties and the landfall
 * flag, then hands them to setupAHL, which also reads Blitz, the edge owner and the tile position.
 * A polyline becomes a linked chain of general hold points instead of a single point.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;

public class LevelPlaceAiHoldLocations {

	Level level;

	LevelPlaceAiHoldLocations(Level level) {
		this.level = level;
	}

	protected void placeAiHoldLocations() {
		// Maps without an "Ai Hold" layer add nothing to any of the level's hold lists.
		if (!level.gameState.gameWorld.tiledMapProcessor.isLayerNameExist("Ai Hold")) return;

		for (MapObject mapObject : level.gameState.gameWorld.tiledMapProcessor.getMapObjectsFromLayer("Ai Hold")) {
			Object idProperty = mapObject.getProperties().get("Id");
			int id = -1;
			// Id is only honoured on non-polyline objects, and only when its text is a whole
			// number from 0 to 99: "7" gives 7, while "150" or "07" leave -1, which setupAHL later
			// replaces with a generated id.
			if (idProperty != null && !isPolyLine(mapObject)) {
				for (int i = 0; i < 100; i++) {
					if (mapObject.getProperties().get("Id").toString().contentEquals("" + i)) {
						id = i;
					}
				}
			}

			// Wait follows the same 0 to 99 text rule, so any other value, or no property at all,
			// leaves -1.
			int wait = -1;
			if (mapObject.getProperties().get("Wait") != null) {
				for (int i = 0; i < 100; i++) {
					if (mapObject.getProperties().get("Wait").toString().contentEquals("" + i)) {
						wait = i;
					}
				}
			}


			int goto_ = getGotoId(mapObject);
			boolean landfall = isLandfall(mapObject);

			setupAHL(mapObject, id, goto_, wait, landfall);
		}
	}

	private boolean isBlitz(MapObject mapObject) {
		boolean blitz = false;
		if (mapObject.getProperties().get("Blitz") != null) {
			blitz = (boolean) mapObject.getProperties().get("Blitz");
		}
		return blitz;
	}

	/**
	 * Beach terrain under the object turns landfall on whatever the Landfall property says;
	 * otherwise only the exact text "true" turns it on.
	 */
	private boolean isLandfall(MapObject mapObject) {
		if (isBeachAtObject(mapObject)) return true;

		boolean landfall = false;
		if (mapObject.getProperties().get("Landfall") != null) {
			landfall = mapObject.getProperties().get("Landfall").toString().contentEquals("true");
		}
		return landfall;
	}

	private boolean isPolyLine(MapObject mapObject) {
		return mapObject instanceof PolylineMapObject;
	}

	/**
	 * Same 0 to 99 text match as Id; -1 means no Goto.
	 */
	private int getGotoId(MapObject mapObject) {
		Object gotoProperty = mapObject.getProperties().get("Goto");
		int goto_ = -1;
		if (gotoProperty != null) {
			for (int i = 0; i < 100; i++) {
				if (mapObject.getProperties().get("Goto").toString().contentEquals("" + i)) {
					goto_ = i;
				}
			}
		}
		return goto_;
	}

	private void setupAHL(MapObject mapObject, int id, int goto_, int wait, boolean landfall) {
		boolean blitz = isBlitz(mapObject);
		// if ai hold location is a polyline:
		boolean isPolyLine = isPolyLine(mapObject);
		int idP2 = 0;
		float tileXP2 = 0;
		float tileYP2 = 0;
		// For a polyline the Tiled name is overwritten so it always lands in the general list as
		// type 1, any Id from the map is dropped for a generated one, and the first point's Goto
		// is pointed at the second point.
		if (isPolyLine) {
			// Just do a normal hold.  Use the actual polyline for the location.  Add the 2nd point separately.
			mapObject.setName("NORMAL");
			id = AiHoldLocation.getUniqueId();
			idP2 = AiHoldLocation.getUniqueId();
			PolylineMapObject polyLineObject = ((PolylineMapObject)mapObject);

			// Indices 2 and 3 hold the second vertex; like the other coordinates they are divided
			// by 32 and later truncated, so 100 gives 3.125 and then 3.
			tileXP2 = polyLineObject.getPolyline().getTransformedVertices()[2] / 32f;
			tileYP2 = polyLineObject.getPolyline().getTransformedVertices()[3] / 32f;
			goto_ = idP2;
		}

		int tileX = getObjectTileX(mapObject);
		int tileY = getObjectTileY(mapObject);
		int tileXP2i = (int)tileXP2;
		int tileYP2i = (int)tileYP2;

		// Covers objects whose Id was missing or out of range.
		if (id == -1) id = AiHoldLocation.getUniqueId();

		int edge = level.getOwnerBasedOnEdgeStringInTiled(mapObject);
		// Unnamed objects are given an empty name so the contentEquals checks below don't fail on
		// null, and they fall through to the default type 2.
		if (mapObject.getName() == null) mapObject.setName("");

		if (mapObject.getName().contentEquals("NO_DEFEND")) {
			level.aiNoDefendLocations.add(new AiHoldLocation(new Vector2(tileX, tileY), 0, edge, id, goto_, wait, landfall, blitz, level.ahlIdsUsed));

		} else if (mapObject.getName().contentEquals("DEFEND")) {
			level.aiDefendLocations.add(new AiHoldLocation(new Vector2(tileX, tileY), 0, edge, id, goto_, wait, landfall, blitz, level.ahlIdsUsed));

		} else if (mapObject.getName().contentEquals("ATTACK")) {
			level.aiAttackLocations.add(new AiHoldLocation(new Vector2(tileX, tileY), 0, edge, id, goto_, wait, landfall, blitz, level.ahlIdsUsed));

		} else {
			int holdLocationType;

			if (mapObject.getName().contentEquals("HIGH")) {
				holdLocationType = 0;
			} else if (mapObject.getName().contentEquals("NORMAL")) {
				holdLocationType = 1;
			} else if (mapObject.getName().contentEquals("RESERVE")) {
				holdLocationType = 3;
			} else {
				// default...
				holdLocationType = 2;
			}
			level.aiHoldLocations.add(new AiHoldLocation(new Vector2(tileX, tileY), holdLocationType, edge, id, goto_, wait, landfall, blitz, level.ahlIdsUsed, isPolyLine?1:0));

			// After the first two points, each consecutive vertex pair from the second vertex on
			// gets its own start and end location with fresh ids, the start's Goto set to the end
			// and the end's Goto and Wait left at -1; the last argument is 1 on start points and 2
			// on end points.
			if (isPolyLine) {
				level.aiHoldLocations.add(new AiHoldLocation(new Vector2(tileXP2i, tileYP2i), holdLocationType, edge, idP2, -1, wait, landfall, blitz, level.ahlIdsUsed, 2));

				// Each vertex is two floats, so a polyline with n vertices has 2n entries and this
				// yields n-2 segments; three vertices give six floats and one segment from vertex
				// 1 to vertex 2, while two vertices give none.
				int numPoints = (((PolylineMapObject)mapObject).getPolyline().getTransformedVertices().length - 4) / 2;
				for (int i = 0; i < numPoints; i++) {
					int px = (int)(((PolylineMapObject)mapObject).getPolyline().getTransformedVertices()[2+(i*2)] / 32f);
					int py = (int)(((PolylineMapObject)mapObject).getPolyline().getTransformedVertices()[3+(i*2)] / 32f);
					int px2 = (int)(((PolylineMapObject)mapObject).getPolyline().getTransformedVertices()[4+(i*2)] / 32f);
					int py2 = (int)(((PolylineMapObject)mapObject).getPolyline().getTransformedVertices()[5+(i*2)] / 32f);

					int segmentStartId = AiHoldLocation.getUniqueId();
					int segmentEndId = AiHoldLocation.getUniqueId();
					level.aiHoldLocations.add(new AiHoldLocation(new Vector2(px, py), holdLocationType, edge, segmentStartId, segmentEndId, -1, landfall, blitz, level.ahlIdsUsed, 1));
					level.aiHoldLocations.add(new AiHoldLocation(new Vector2(px2, py2), holdLocationType, edge, segmentEndId, -1, -1, landfall, blitz, level.ahlIdsUsed, 2));
				}
			}
		}
	}

	/**
	 * Polylines take their position from the polyline, other objects from the x property; either
	 * value is divided by 32 and truncated to a tile column.
	 */
	private int getObjectTileX(MapObject mapObject) {
		return (int) ((isPolyLine(mapObject)?((PolylineMapObject)mapObject).getPolyline().getX():(Float) mapObject.getProperties().get("x")) / 32f) ;
	}

	private int getObjectTileY(MapObject mapObject) {
		return (int) ((isPolyLine(mapObject)?((PolylineMapObject)mapObject).getPolyline().getY():(Float) mapObject.getProperties().get("y")) / 32f) ;
	}

	/**
	 * Uses the same truncated tile position as the hold location itself.
	 */
	private boolean isBeachAtObject(MapObject mapObject) {
		int tileX = getObjectTileX(mapObject);
		int tileY = getObjectTileY(mapObject);
		int terrainType = level.gameState.gameWorld.tileHelper.getTerrainAtTile(tileX, tileY);
		// 12 is the beach terrain type
		return (terrainType == 12);
	}
}
