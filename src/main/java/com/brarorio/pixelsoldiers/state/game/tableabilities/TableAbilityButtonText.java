/*
 * Declares an empty public class with no fields or methods.
 */
package com.brarorio.pixelsoldiers.state.game.tableabilities;

public class TableAbilityButtonText {
}
