/*
 * Declares three speed choices: Slow, Normal and Fast.
 */
package com.brarorio.pixelsoldiers.settings;

public class AiMovesSpeed {

    public enum SPEEDS{
        Slow, Normal, Fast;
    }
}
