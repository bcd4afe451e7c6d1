/*
 * Declares the main-type, starting-HP main-type and reset calls that unit classes implement.
 */
package com.brarorio.pixelsoldiers.unit;

public interface UnitInterface {

    int getMainType();
    int getStartHpMainType();
    void reset();
}
