/*
 * Creates one new Army per player, numbering players from 0. For example, buildArmies(3) returns
 * armies for players 0, 1 and 2, while zero or a negative count returns an empty list.
 */
package com.brarorio.pixelsoldiers.testarea.army;

import java.util.ArrayList;

public class ArmyBuilder {
	public static ArrayList<Army> buildArmies(int numberOfArmies) {
		ArrayList<Army> returnArmies = new ArrayList<Army>();
		for(int count = 0; count < numberOfArmies; count ++ ) {
			returnArmies.add(buildArmy(count));
		}
		return returnArmies;
	}
	
	
	private static Army buildArmy(int playerNumber) {
		Army returnArmy = new Army();
		returnArmy.setPlayer(playerNumber);
		return returnArmy;
	}
}
