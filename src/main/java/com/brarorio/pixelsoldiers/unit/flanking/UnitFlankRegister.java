/*
 * Stores the directions from which a unit has been attacked as a list of integers. A side
 * direction is added whenever both diagonals around it are present, so the list can hold more
 * entries than were registered directly.
 */
package com.brarorio.pixelsoldiers.unit.flanking;

import java.util.ArrayList;

public class UnitFlankRegister {

    private ArrayList<Integer> directionsFlankedList = new ArrayList<Integer>();

    public void clear() {
        this.directionsFlankedList.clear();
    }

    public boolean contains(int i) {
        return (directionsFlankedList.contains(i));
    }

    /**
     * Does not check for duplicates itself; UnitFlank calls it only for directions not yet
     * present. After each add the fill-in runs once. For example, adding NORTH_EAST and then
     * SOUTH_EAST gives [NORTH_EAST, SOUTH_EAST, EAST], and getNum returns 3.
     */
    public void add(int newDirection) {
        directionsFlankedList.add(newDirection);

        fillInSidesBetweenDiagonals();
    }

    /**
     * Only diagonals trigger a fill and the filled entries are sides, so a single pass is enough.
     * Adding SOUTH_WEST to {SOUTH_EAST, NORTH_WEST} fills both SOUTH and WEST in one call.
     */
    private void fillInSidesBetweenDiagonals() {
        // FILL IN Sides
        if (contains(UnitFlank.FlankDirection.NORTH_EAST) && contains(UnitFlank.FlankDirection.SOUTH_EAST)) {
            if(!contains(UnitFlank.FlankDirection.EAST)) {
                directionsFlankedList.add(UnitFlank.FlankDirection.EAST);
            }
        }
        if (contains(UnitFlank.FlankDirection.SOUTH_EAST) && contains(UnitFlank.FlankDirection.SOUTH_WEST)) {
            if(!contains(UnitFlank.FlankDirection.SOUTH)) {
                directionsFlankedList.add(UnitFlank.FlankDirection.SOUTH);
            }
        }
        if (contains(UnitFlank.FlankDirection.SOUTH_WEST) && contains(UnitFlank.FlankDirection.NORTH_WEST)) {
            if(!contains(UnitFlank.FlankDirection.WEST)) {
                directionsFlankedList.add(UnitFlank.FlankDirection.WEST);
            }
        }
        if (contains(UnitFlank.FlankDirection.NORTH_WEST) && contains(UnitFlank.FlankDirection.NORTH_EAST)) {
            if (!contains(UnitFlank.FlankDirection.NORTH)) {
                directionsFlankedList.add(UnitFlank.FlankDirection.NORTH);
            }
        }
    }

    /**
     * Prints the stored directions to standard output in insertion order; a value outside 0 to 7,
     * such as -1, prints no line.
     */
    void outputFlankStatus() {
        System.out.println("Output Flank Status.........");
        for (int i = 0; i < directionsFlankedList.size(); i++) {
            int flankDirection = directionsFlankedList.get(i);

            if (flankDirection == UnitFlank.FlankDirection.NORTH) {
                System.out.println("NORTH");
            }
            if (flankDirection == UnitFlank.FlankDirection.NORTH_EAST) {
                System.out.println("NORTH_EAST");
            }
            if (flankDirection == UnitFlank.FlankDirection.EAST) {
                System.out.println("EAST");
            }
            if (flankDirection == UnitFlank.FlankDirection.SOUTH_EAST) {
                System.out.println("SOUTH_EAST");
            }
            if (flankDirection == UnitFlank.FlankDirection.SOUTH) {
                System.out.println("SOUTH");
            }
            if (flankDirection == UnitFlank.FlankDirection.SOUTH_WEST) {
                System.out.println("SOUTH_WEST");
            }
            if (flankDirection == UnitFlank.FlankDirection.WEST) {
                System.out.println("WEST");
            }
            if (flankDirection == UnitFlank.FlankDirection.NORTH_WEST) {
                System.out.println("NORTH_WEST");
            }
        }
        System.out.println("Output Flank Status.........END");
    }

    /**
     * Counts filled-in sides as well as directly registered ones.
     */
    public int getNum() {
        return directionsFlankedList.size();
    }


}
