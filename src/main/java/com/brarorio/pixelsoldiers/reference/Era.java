/*
 * Maps the era names found in game data to era numbers and picks promotion button text for the
 * current era, which is read from GameXml. Unknown names end the application.
 */
package com.brarorio.pixelsoldiers.reference;

import com.badlogic.gdx.Gdx;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.xml.GameXml;

public class Era {

    public static final String ERA_PIKE_AND_SHOT_STRING = "pikeAndShot";
    public static final int ERA_PIKE_AND_SHOT = 0;
    public static final String ERA_NAPOLEONIC_STRING = "napoleon";
    public static final int ERA_NAPOLEONIC = 1;
    public static final String ERA_CIVIL_WAR_STRING = "civilWar";
    public static final int ERA_CIVIL_WAR = 2;
    public static final String ERA_GREAT_WAR_STRING = "ww1";
    public static final int ERA_GREAT_WAR = 3;
    public static final String ERA_WW2_STRING = "ww2";
    public static final int ERA_WORLD_WAR_2 = 4;

    /**
     * The current era comes from loaded game data, not from setEra.
     */
    public static int getEra() {
        return GameXml.getEra();
    }

    /**
     * Despite its name, only converts a name to its era number and stores nothing; matching is
     * exact and case-sensitive.
     */
    public static int setEra(String eraString) {
        if (eraString.contentEquals(ERA_CIVIL_WAR_STRING)) {
            return ERA_CIVIL_WAR;
        }
        if (eraString.contentEquals(ERA_GREAT_WAR_STRING)) {
            return ERA_GREAT_WAR;
        }
        if (eraString.contentEquals(ERA_WW2_STRING)) {
            return ERA_WORLD_WAR_2;
        }
        // Pike and shot is matched here, so "pikeAndShot" returns era 0.
        if (eraString.contentEquals(ERA_PIKE_AND_SHOT_STRING)) {
            return ERA_PIKE_AND_SHOT;
        }
        if (eraString.contentEquals(ERA_NAPOLEONIC_STRING)) {
            return ERA_NAPOLEONIC;
        }
        else {
            Loggy.Log("WARNING NO " + eraString + " ERA FOUND");
            // Asks the application to exit but still returns -1, so callers must cope with that
            // value until it stops.
            Gdx.app.exit();
        }
        return -1;
    }

    public static String getPromotionButtonString() {
        int tempEra = Era.getEra();
        String promotionText;
        // Only the Great War and Napoleonic eras have their own text; every other era, including
        // -1, gets the default.
        switch (tempEra) {
            case Era.ERA_GREAT_WAR: {
                promotionText = "Good show!";
                break;
            }
            case Era.ERA_NAPOLEONIC: {
                promotionText = "I shall invite him to drinks!";
                break;
            }
            default: {
                promotionText = "He is an example to us all!";
            }
        }
        return promotionText;
    }
}
