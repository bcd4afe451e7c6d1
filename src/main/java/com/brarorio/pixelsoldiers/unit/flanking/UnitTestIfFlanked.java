/*
 * Decides whether an attack from a given direction is a flank attack, using the directions already
 * registered on its UnitFlank. An attack counts only when its own direction is not yet registered,
 * a direction away from it has already been attacked, and no adjoining diagonal blocks it. With an
 * empty register every direction returns false.
 */
package com.brarorio.pixelsoldiers.unit.flanking;

public class UnitTestIfFlanked {

    UnitFlank unitFlank;

    UnitTestIfFlanked(UnitFlank unitFlank){
        this.unitFlank = unitFlank;
    }

    /**
     * Directions with no branch, such as -1 from identical positions, return false.
     */
    boolean isFlankAttack(int flankDirection) {
        boolean isFlank = false;

        // A side already attacked is never a flank, however many other sides are.
        if(unitFlank.isFlankBeenAttacked(flankDirection)){
            isFlank = false;

        }else{
            if (flankDirection == UnitFlank.FlankDirection.NORTH) {
                // For NORTH, the earlier attack must come from one of the five directions outside
                // its own arc, EAST round to WEST. For example, register {SOUTH} gives true,
                // {SOUTH, NORTH_EAST} gives false because EAST is absent, and {SOUTH, NORTH_EAST,
                // EAST} gives true.
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.EAST, UnitFlank.FlankDirection.SOUTH_EAST, UnitFlank.FlankDirection.SOUTH, UnitFlank.FlankDirection.SOUTH_WEST, UnitFlank.FlankDirection.WEST)) {
                    // a neighbouring diagonal only blocks when its adjoining side is not attacked
                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH_EAST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.EAST)) {
                        isFlank = false;
                    }else if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH_WEST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.WEST)) {
                        isFlank = false;
                    }else{
                        isFlank = true;
                    }
                }
            }else if (flankDirection == UnitFlank.FlankDirection.EAST) {
                // EAST mirrors NORTH turned clockwise: NORTH_EAST blocks unless NORTH is attacked,
                // and SOUTH_EAST blocks unless SOUTH is.
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH, UnitFlank.FlankDirection.SOUTH_WEST, UnitFlank.FlankDirection.WEST, UnitFlank.FlankDirection.NORTH_WEST, UnitFlank.FlankDirection.NORTH)) {

                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH_EAST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH)) {
                        isFlank = false;
                    } else if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH_EAST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH)) {
                        isFlank = false;
                    } else {
                        isFlank = true;
                    }
                }
            }else if (flankDirection == UnitFlank.FlankDirection.SOUTH) {
                // SOUTH and WEST follow the same pattern, each checking its two neighbouring
                // diagonals against the sides next to them.
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH, UnitFlank.FlankDirection.NORTH_EAST, UnitFlank.FlankDirection.EAST, UnitFlank.FlankDirection.WEST, UnitFlank.FlankDirection.NORTH_WEST))  {

                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH_WEST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.WEST)) {
                        isFlank = false;
                    } else if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH_EAST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.EAST)) {
                        isFlank = false;
                    } else {
                        isFlank = true;
                    }
                }
            }else if (flankDirection == UnitFlank.FlankDirection.WEST) {
                // Because the register fills WEST in once NORTH_WEST and SOUTH_WEST are both
                // present, a later WEST attack is rejected by the first check and never reaches
                // this test.
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH, UnitFlank.FlankDirection.NORTH_EAST, UnitFlank.FlankDirection.EAST, UnitFlank.FlankDirection.SOUTH_EAST, UnitFlank.FlankDirection.SOUTH))  {

                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH_WEST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH)) {
                        isFlank = false;
                    }else if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH_WEST) && !unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH)) {
                        isFlank = false;
                    }else{
                        isFlank = true;
                    }
                }
            }else if (flankDirection == UnitFlank.FlankDirection.NORTH_EAST) {
                // Diagonals use a narrower test: only the three directions opposite count, and an
                // attack on either adjoining side blocks the flank. For NORTH_EAST, register
                // {WEST} gives true and register {WEST, NORTH} gives false.
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH, UnitFlank.FlankDirection.SOUTH_WEST, UnitFlank.FlankDirection.WEST))  {
                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH) || unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.EAST)) {
                        isFlank = false;
                    }else {
                        isFlank = true;
                    }
                }
            }else if (flankDirection == UnitFlank.FlankDirection.SOUTH_EAST) {
                // Each diagonal's set is the NORTH_EAST set turned a quarter clockwise per step,
                // so SOUTH_EAST checks WEST, NORTH_WEST and NORTH.
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH_WEST, UnitFlank.FlankDirection.NORTH, UnitFlank.FlankDirection.WEST))  {

                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH) || unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.EAST)) {
                        isFlank = false;
                    }else{
                        isFlank = true;
                    }
                }
            } else if (flankDirection == UnitFlank.FlankDirection.SOUTH_WEST) {
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH_EAST, UnitFlank.FlankDirection.NORTH, UnitFlank.FlankDirection.EAST))  {

                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.SOUTH) || unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.WEST)) {
                        isFlank = false;
                    }else {
                        isFlank = true;
                    }
                }
            } else if (flankDirection == UnitFlank.FlankDirection.NORTH_WEST) {
                // For NORTH_WEST, register {SOUTH_EAST} gives true unless NORTH or WEST is also
                // present.
                if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.EAST, UnitFlank.FlankDirection.SOUTH, UnitFlank.FlankDirection.SOUTH_EAST))  {

                    if (unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.NORTH) || unitFlank.isFlankBeenAttacked(UnitFlank.FlankDirection.WEST)) {
                        isFlank = false;
                    }else {
                        isFlank = true;
                    }
                }
            }
        }
        return isFlank;
    }
}
