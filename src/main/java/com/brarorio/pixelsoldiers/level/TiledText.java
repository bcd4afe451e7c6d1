/*
 * Holds string constants shared within the package: property and layer names, directions, attack
 * and defend roles, AI hold priorities and command words. It has no behaviour, and any comparison
 * against these values depends on their exact text, so editing one changes what matches.
 */
package com.brarorio.pixelsoldiers.level;

class TiledText {

	public static final String ID = "Id";
	static final String TrenchLevel = "Trench";
	static final String HP = "HP";
	static final String Morale = "Morale";
	static final String StaticAi = "StaticAi";
	/**
	 * edge, placeLeader, victoryDIAMOND, victoryGOLD and LeaderTraitBloody are not final, so
	 * unlike the rest they can be reassigned at runtime.
	 */
	public static String edge = "edge";
	public static String placeLeader = "Lead";
	public static final String Landfall = "Landfall";

	public static String victoryDIAMOND = "victory DIAMOND";
	public static String victoryGOLD = "victory GOLD";
	public static final String NO_DEFEND = "NO_DEFEND";

	public static String LeaderTraitBloody = "LeadBloody";

	public static final String VictoryLocationsLayer = "Victory Locations";
	public static final String DeploymentZonesLayer = "Deployment Zones";
	static final String disorder = "Disorder";

	static final String routed = "Rout";

	public static final String TYPE = "type";
	public static final String EAST = "EAST";
	public static final String HEIGHT = "height";
	public static final String NORTH = "NORTH";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String SOUTH = "SOUTH";
	public static final String WIDTH = "width";
	public static final String WEST = "WEST";
	public static final String ATTACK = "ATTACK";
	public static final String DEFEND = "DEFEND";
	/**
	 * The booleans as text, for comparing against string property values.
	 */
	public static final String True = "true";
	public static final String False = "false";

	/**
	 * Key name, followed by the three priority values it can take.
	 */
	public static final String AHL_HOLD = "Ai Hold";
	public static final String AHL_HIGH = "HIGH";
	public static final String AHL_RESERVE = "RESERVE";
	public static final String AHL_NORMAL = "NORMAL";

	public static final String IfPlayer = "IfPlayer";
	public static final String IfPlayerHard = "IfPlayerHard";
	public static final String Wait = "Wait";
	public static final String Goto = "Goto";
	public static final String Waypoint = "Waypoint";
	public static final String Blitz = "Blitz";

	/**
	 * Typed CharSequence so it can be passed straight to String.contains or contentEquals.
	 */
	public static final CharSequence SandboxInfantryObject = "Infantry";

}
