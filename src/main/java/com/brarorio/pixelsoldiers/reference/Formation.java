/*
 * Converts a formation name to its number; any unknown name falls back to close formation.
 */
package com.brarorio.pixelsoldiers.reference;

public class Formation {

    public static final String FORMATION_CLOSE_TEXT = "close";
    public static final int FORMATION_CLOSE = 0;
    public static final String FORMATION_SKIRMISH_TEXT = "skirmish";
    public static final int FORMATION_SKIRMISH = 1;
    public static final String FORMATION_LOOSE_TEXT = "loose";
    public static final int FORMATION_LOOSE = 2;

    public static int getFormationIntFromString(String formation) {
        if (formation.contentEquals(FORMATION_CLOSE_TEXT))
            return FORMATION_CLOSE;
        else if (formation.contentEquals(FORMATION_SKIRMISH_TEXT))
            return FORMATION_SKIRMISH;
        else if (formation.contentEquals(FORMATION_LOOSE_TEXT))
            return FORMATION_LOOSE;
        else
            return FORMATION_CLOSE;
    }
}
