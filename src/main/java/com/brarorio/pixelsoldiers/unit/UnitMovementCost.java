/*
 * Declares an empty class with no fields or methods.
 */
package com.brarorio.pixelsoldiers.unit;

public class UnitMovementCost {
}
