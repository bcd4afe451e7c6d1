/*
 * Records which compass sides have been attacked and decides whether a new attack counts as a
 * flank attack. Positions are turned into one of eight directions, and the register stores the
 * attacked directions. The flank test reads that register back through this class, and
 * newTurnReset empties it.
 */
package com.brarorio.pixelsoldiers.unit.flanking;

import com.badlogic.gdx.math.Vector2;

public class UnitFlank {

    private UnitFlankRegister unitFlankRegister;
    private UnitTestIfFlanked unitTestIfFlanked;
    private UnitTestFlankDirection unitTestFlankDirection;

    public UnitFlank(){
        unitFlankRegister = new UnitFlankRegister();
        unitTestIfFlanked = new UnitTestIfFlanked(this);
        unitTestFlankDirection = new UnitTestFlankDirection();
    }

    public void newTurnReset(){
        unitFlankRegister.clear();
    }

    /**
     * True if any of the given directions is in the register; an empty argument list gives false.
     */
    boolean isFlankBeenAttacked(int... directions) {
        boolean isFlankBeenAttacked = false;

        for (int direction : directions) {
            if (unitFlankRegister.contains(direction)) {
                isFlankBeenAttacked = true;
            }
        }
        return isFlankBeenAttacked;
    }

    boolean isFlankBeenAttacked(int direction) {
        boolean isFlankedBeenAttacked = unitFlankRegister.contains(direction);
        return isFlankedBeenAttacked;
    }

    public boolean isFlankAttack(Vector2 unitPosition, Vector2 enemyPosition) {
        int flankDirection = unitTestFlankDirection.getFlankDirection(unitPosition, enemyPosition);
        isFlankBeenAttacked(flankDirection);
        return unitTestIfFlanked.isFlankAttack(flankDirection);
    }

    /**
     * A direction already present is not added again, so repeated attacks from the same side count
     * once in numFlanksAttacked.
     */
    public void registerFlankAttacked(Vector2 unitPosition, Vector2 enemyPosition) {
        int flankDirection = unitTestFlankDirection.getFlankDirection(unitPosition, enemyPosition);

        if (!isFlankBeenAttacked(flankDirection)) {
            unitFlankRegister.add(flankDirection);
        }
    }

    public void outputFlankStatus(){
        unitFlankRegister.outputFlankStatus();
    }

    public int numFlanksAttacked() {
        return unitFlankRegister.getNum();
    }


    /**
     * Directions are numbered clockwise from 0 at north to 7 at north-west.
     */
    class FlankDirection {
        static final int NORTH = 0;
        static final int NORTH_EAST = 1;
        static final int EAST = 2;
        static final int SOUTH_EAST = 3;
        static final int SOUTH = 4;
        static final int SOUTH_WEST = 5;
        static final int WEST = 6;
        static final int NORTH_WEST = 7;
    }
}
