package com.brarorio.pixelsoldiers.xml;

public class XmlCommon {

    /**
     * "NONE;" excludes the element in every setting, and an empty string includes it everywhere.
     * Keys must end with ";" so one key can't match inside another.
     */
    public static boolean isGameAbleToUseElement(String in) {
        if (in.contains("NONE;")) {
            return false;
        } else if (in.contentEquals("")) {
            // assume everything if nothing has been given
            return true;
        }

        // Once any "NOT" appears, the string is treated as an exclusion list. A positive key
        // listed beside it is then ignored.
        if (in.contains("NOT")) {
            // if the key doesn't contain the setting then we are good to include it
            if (in.contains("NOT" + GameXml.getSettingsKey() + ";")) {
                return false;
            } else {
                return true;
            }
        }
        // else just look if this exists
        return (in.contains(GameXml.getSettingsKey() + ";"));
    }
}
