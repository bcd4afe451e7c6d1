/*
 * Tracks which aircraft unit ids hold the numbered slots of each air location, with -1 marking a
 * free slot, and works out screen positions for the sky slots. Location codes are 0 for the
 * airfield, 1 for the hanger and 2 for the sky, and the non-player side has its own sky array.
 * Placing a unit takes the lowest free index of the target array after clearing that id from every
 * array, so a unit placed this way ends up in exactly one slot. Sky positions are fixed offsets
 * from the sky table position held by the air entity container.
 */
package com.brarorio.pixelsoldiers.state.game.air;

import com.brarorio.pixelsoldiers.state.game.GameState;

public class GameState_State_Air_Logic_Slots {

    GameState_State_Air gameState_state_air;
    GameState gameState;
    /**
     * In each array, an entry holds the id of the unit in that slot, or -1 when the slot is free.
     */
    int aircraftSlotsInUseHanger[];
    int aircraftSlotsInUseAirfield[];
    int aircraftSlotsInUseSky[];
    int aircraftSlotsInUseSkyEnemy[];

    GameState_State_Air_Logic_Slots(GameState_State_Air _s) {
        gameState_state_air = _s;
        gameState = _s.gameState;

        // Capacities are 1 hanger slot and 5 slots each for the airfield, the player sky and the
        // enemy sky.
        aircraftSlotsInUseHanger = new int[1];
        aircraftSlotsInUseAirfield = new int[5];
        aircraftSlotsInUseSky = new int[5];
        aircraftSlotsInUseSkyEnemy = new int[5];

        // All slots start free. Because -1 marks a free slot, -1 cannot serve as a real unit id.
        for (int i = 0; i < aircraftSlotsInUseHanger.length; i++) {
            aircraftSlotsInUseHanger[i] = -1;
        }
        for (int i = 0; i < aircraftSlotsInUseAirfield.length; i++) {
            aircraftSlotsInUseAirfield[i] = -1;
        }
        for (int i = 0; i < aircraftSlotsInUseSky.length; i++) {
            aircraftSlotsInUseSky[i] = -1;
        }
        for (int i = 0; i < aircraftSlotsInUseSkyEnemy.length; i++) {
            aircraftSlotsInUseSkyEnemy[i] = -1;
        }
    }

    /**
     * Returns the slot index taken. It returns -1 when the location is full or the code is not 0,
     * 1 or 2, and in that case the unit keeps its old slot. isPlayerSide matters only for the sky.
     */
    int placeAirEntityUnitInNextAvailableSpot(int newLocation, int unitId, boolean isPlayerSide) {
        int result = -1;
        switch (newLocation) {

            case (0): {
                return placeAirEntityUnitInNextAvailableSpot(aircraftSlotsInUseAirfield, unitId);
            }
            case (1): {
                return placeAirEntityUnitInNextAvailableSpot(aircraftSlotsInUseHanger, unitId);
            }
            case (2): {
                if (!isPlayerSide) {
                    return placeAirEntityUnitInNextAvailableSpot(aircraftSlotsInUseSkyEnemy, unitId);
                }
                return placeAirEntityUnitInNextAvailableSpot(aircraftSlotsInUseSky, unitId);
            }
        }
        return result;
    }

    int getSkySlotPositionX(int slotNumber, boolean isPlayerSide) {
        return getSkySlotPosition(slotNumber, isPlayerSide, true);
    }

    public int getSkySlotPositionY(int slotNumber, boolean isPlayerSide) {
        return getSkySlotPosition(slotNumber, isPlayerSide, false);
    }

    /**
     * x and y are computed together, and isXPos picks which one is returned. Worked example: the
     * player base x is skyX + 550 - 85 - 10 = skyX + 455, the enemy base x is skyX + 10, and the
     * base y is skyY + 40. So player slot 0 lands at (skyX + 285, skyY + 210) and enemy slot 0 at
     * (skyX + 180, skyY + 210).
     */
    private int getSkySlotPosition(int slotNumber, boolean isPlayerSide, boolean isXPos) {

        int x = 0;
        int y = 0;

        x += gameState_state_air.airEntityContainer.skyTable_pos_x;
        y += gameState_state_air.airEntityContainer.skyTable_pos_y + 10 + 30;

        if (isPlayerSide) {
            x += 550;
            x -= 85;
            x -= 10;
        } else {
            x += 10;
        }

        // Player offsets move left from the player's base x and enemy offsets move right from the
        // enemy's. Slot numbers outside 0 to 4 get only the base position.
        switch (slotNumber) {
            case (0): {
                y += 170;
                if (!isPlayerSide) {
                    x += 170;
                } else {
                    x -= 170;
                }
                break;
            }
            case (1): {
                y += 170;
                y += 20;
                if (isPlayerSide) {
                    x -= 85;
                } else {
                    x += 85;
                }
                break;
            }
            case (2): {
                y += 85;
                if (!isPlayerSide) {
                    x += 170;
                } else {
                    x -= 170;
                }
                break;
            }
            // Slot 3 has no x offset on either side, so it sits at its side's base x and at skyY +
            // 240.
            case (3): {
                y += 170;
                y += 30;
                if (isPlayerSide) {
                    x += 0;
                } else {
                    x += 0;
                }
                break;
            }
            case (4): {
                y += 0;
                if (!isPlayerSide) {
                    x += 170;
                } else {
                    x -= 170;
                }
                break;
            }
        }

        if (isXPos) {
            return x;
        }
        return y;
    }

    /**
     * A destroyed unit is freed the same way as a moving one, by a scan of all four arrays.
     */
    public void removeJustDestroyedAirEntityUnitFromItsSlot(int justDestroyedAirEntityUnitId) {
        removeAirEntityUnitFromItsCurrentlyHeldSpot(justDestroyedAirEntityUnitId);
    }

    /**
     * Clears every slot holding this id. The enemy sky table is scanned as well.
     */
    private void removeAirEntityUnitFromItsCurrentlyHeldSpot(int id) {
        // Hanger
        for (int i = 0; i < aircraftSlotsInUseHanger.length; i++) {
            if (aircraftSlotsInUseHanger[i] == id) {
                aircraftSlotsInUseHanger[i] = -1;
            }
        }
        // Airfield
        for (int i = 0; i < aircraftSlotsInUseAirfield.length; i++) {
            if (aircraftSlotsInUseAirfield[i] == id) {
                aircraftSlotsInUseAirfield[i] = -1;
            }
        }
        // Sky
        for (int i = 0; i < aircraftSlotsInUseSky.length; i++) {
            if (aircraftSlotsInUseSky[i] == id) {
                aircraftSlotsInUseSky[i] = -1;
            }
        }
        // Enemy sky
        for (int i = 0; i < aircraftSlotsInUseSkyEnemy.length; i++) {
            if (aircraftSlotsInUseSkyEnemy[i] == id) {
                aircraftSlotsInUseSkyEnemy[i] = -1;
            }
        }
    }

    /**
     * The free slot is found before the id is cleared, so a unit is never given back its own slot.
     * For example, with airfield [7, -1, ...], moving unit 7 to the airfield puts it at index 1
     * and frees index 0.
     */
    private int placeAirEntityUnitInNextAvailableSpot(int whichLocationArray[], int id) {
        int slotLocation = nextAvailableSlotForLocation(whichLocationArray);
        if (slotLocation != -1) {
            removeAirEntityUnitFromItsCurrentlyHeldSpot(id);
            whichLocationArray[slotLocation] = id;
        }
        return slotLocation;
    }

    /**
     * True when the location has a free slot. Code 2 counts only the player sky array, and unknown
     * codes give false.
     */
    boolean isAnySlotsAvailableForLocation(int newLocation) {
        return (nextAvailableSlotForLocation(newLocation) != -1);
    }

    private int nextAvailableSlotForLocation(int newLocation) {
        switch (newLocation) {

            case (0): {
                return nextAvailableSlotForLocation(aircraftSlotsInUseAirfield);
            }
            case (1): {
                return nextAvailableSlotForLocation(aircraftSlotsInUseHanger);
            }
            case (2): {
                return nextAvailableSlotForLocation(aircraftSlotsInUseSky);
            }
        }
        return -1;
    }

    /**
     * The lowest free index wins; a full array gives -1.
     */
    private int nextAvailableSlotForLocation(int whichLocationArray[]) {
        for (int i = 0; i < whichLocationArray.length; i++) {
            if (whichLocationArray[i] == -1) {
                return i;
            }
        }
        return -1;
    }
}
