/*
 * Integer codes for the terrain types, with their display names and movement costs for land units.
 * Separate costs cover ships and artillery, and two predicates classify terrain for trench digging
 * and breaching. All members are static, so the class is only a lookup table.
 */
package com.brarorio.pixelsoldiers.reference;

public class Terrain {

    // Terrain type
	public static final int TREES = 		0;
	public static final int STREAM = 		1;
	public static final int GRASS = 		2;
	public static final int VILLAGE = 		3;
	public static final int BRIDGE = 		4;
	public static final int FARMHOUSE = 	5;
	public static final int RIVER = 		6;
	public static final int MOUNTAIN = 		7;
	public static final int FORD = 			8;
	public static final int WALL = 			9;
	public static final int ORCHARD = 		10;
	public static final int SEA = 			11;
	public static final int SHORE = 		12;
	public static final int WHEAT = 		13;
	public static final int FIELD = 		14;
	public static final int ROCKY = 		15;
	public static final int FORT = 			16;
	public static final int BARBED_WIRE = 	17;
	/**
	 * Not a terrain code, even though it sits among them; its value 9 equals WALL's, so it must
	 * not be passed where a terrain type is expected.
	 */
	public static final int MOUNTAIN_ELEVATION = 9; 
	// ^^^ not a terrain type
	
	public static final int IMPASSABLE = 99;
	
	//// strings for terrain //////////////////////
	public static final String SEA_STRING = "Sea";
	/**
	 * Display names do not always match the constant names: TREES shows as "Forest", GRASS as
	 * "Clear", ROCKY as "Rocks" and FIELD as "Fenced Field".
	 */
	public static final String SHORE_STRING = "Shore";		
	public static final String TREES_STRING = "Forest";
	public static final String STREAM_STRING = "Stream";
	public static final String GRASS_STRING = "Clear";
	public static final String VILLAGE_STRING = "Village";
	public static final String BRIDGE_STRING  = "Bridge";
	public static final String FARMHOUSE_STRING  = "Farmhouse";
	public static final String RIVER_STRING = "River";
	public static final String MOUNTAIN_STRING = "Mountain";
	public static final String FORD_STRING = "Ford";
	public static final String WALL_STRING = "Wall";
	public static final String ORCHARD_STRING  = "Orchard";
	public static final String WHEAT_STRING  = "Wheat Field";
	public static final String ROCKY_STRING  = "Rocks";
	public static final String FORT_STRING  = "Fort";
	public static final String BARBED_WIRE_STRING  = "Barbed Wire";
	public static final String FIELD_STRING  = "Fenced Field";
	//// 
	
	//////// Movement Penalties //////
	public static final int SEA_MP = 		99;
	/**
	 * A cost of 99 equals IMPASSABLE and is given to sea, shore, river and mountain. Every other
	 * land cost here is between 1 and 4.
	 */
	public static final int SHORE_MP = 		99;
	public static final int TREES_MP = 		2;
	public static final int STREAM_MP = 	3; // slow
	public static final int GRASS_MP = 		1;
	public static final int VILLAGE_MP = 	2;
	public static final int BRIDGE_MP = 	1;
	public static final int FARMHOUSE_MP = 	2;
	public static final int RIVER_MP = 		99; // uncrossable by land
	public static final int MOUNTAIN_MP = 	99; // uncrossable by land
	public static final int FORD_MP = 		3;
	public static final int WALL_MP = 		2; // slow
	public static final int ORCHARD_MP = 	2; // slow
	public static final int WHEAT_MP = 		2; // slow
	public static final int ROCKY_MP = 		2; // slow
	public static final int FIELD_MP = 		1;
	public static final int FORT_MP = 		2;
	public static final int BARBED_WIRE_MP = 4;
	
	// movement penalties for ships and artillery
	public static final int SEA_MP_SHIP = 1;
	/**
	 * These replace the general costs only for the listed terrains and unit kinds. For example, a
	 * ford costs 3 for other land units but 4 for artillery, a wheat field costs 2 for both, and
	 * shore stays at 99.
	 */
	public static final int FIELD_MP_ARTILLERY = 1;
	public static final int FORD_MP_ARTILLERY = 4;
	public static final int ORCHARD_MP_ARTILLERY = 3;
	public static final int TREES_MP_ARTILLERY = 3;
	public static final int WHEAT_MP_ARTILLERY = 2;
	public static final int STREAM_MP_ARTILLERY = 4;
	public static final int ROCKY_MP_ARTILLERY = 4;
	public static final int SHORE_MP_ARTILLERY = 99;
	
	// returns true if trenches can be dug in the terrain
	public static boolean isTrenchAble(int terrain){
		// Only GRASS returns true; every other code, including unknown values, returns false.
		boolean isTrenchAvailable = false;
		if(terrain==Terrain.GRASS)isTrenchAvailable = true;
		return isTrenchAvailable;
	}
	
	// returns true if the terrain can be breached
	public static boolean isBreachAble(int terrain){
		// FARMHOUSE, FORT and VILLAGE fall through to the same assignment, so those three return
		// true and any other value, known or not, leaves the default false.
		boolean breachAble = false;
		switch (terrain){
		case Terrain.FARMHOUSE:
		case Terrain.FORT:
		case Terrain.VILLAGE:
			breachAble = true;
		break;
		}
		return breachAble;
	}
	
	
}
