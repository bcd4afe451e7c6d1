/*
 * Builds the credits text shown on the credits screen. The text is made of the credits entry from
 * the loaded credits XML followed by a fixed acknowledgments block. The block includes a star-map
 * line for every game except the Waterloo game.
 */
package com.brarorio.pixelsoldiers.state.menu.credits;

import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;

class CreditText {

    /**
     * Display names of sandbox maps, kept as constants.
     */
    public static final String BLACKBURNS_FORD_NAME = "Blackburn's Ford";
    public static final String HENRY_HILL_NAME = "Henry Hill";
    public static final String MIDDLE_BRIDGE_NAME = "Middle Bridge";
    public static final String GRASSLANDS_SMALL_NAME = "Grasslands Small";
    public static final String MATHIAS_NAME = "Mathias Point";
    public static final String GALLIPOLI_NAME = "Gallipoli";
    public static final String RICH_MOUNTAIN_NAME = "Rich Mountain";
    public static final String WINCHESTER_NAME = "Winchester";
    public static final String WILSONS_CREEK_NAME = "Wilson's Creek";

    public static final String FRANKLIN_NAME = "";
    public static final String ORCHARD_VILLA_NAME = "";
    public static final String CARTERVILLE_NAME = "";
    public static final String KINGS_MOUNTAIN_NAME = "";



    /**
     * The XML part comes first, so when the XML has no credits entry the text starts directly with
     * the common block's leading blank lines.
     */
    String getText() {
        return getCreditStringFromXml() + getCommonCredits();
    }

    /**
     * Fixed acknowledgments; getStarMapString's result is spliced in before the thank-you list and
     * already ends in its own blank line.
     */
    private String getCommonCredits() {
        String s = ""
                + "\n\n"
                + "Sandbox maps Franklin, Orchard Villa, Carterville and Kings Mountain were built on the designs by Peter Holm"
                + "\n\n"
                + getStarMapString()
                + "Thanks to"
                + "\n"
                + "Mark Elwin"
                + "\n"
                + "RookieScout"
                + "\n"
                + "Tomas Varga"
                + "\n"
                + "R.O.N."
                + "\n"
                + "Felix Morrow"
                + "\n"
                + "Ivo Kranjc"
                + "\n"
                + "Peter Holm"
                + "\n"
                + "Nora Bright"
                + "\n"
                + "Owen Tarrant"
                + "\n"
                + "Bellorino"
                + "\n"
                + "GrenadierGuy"
                + "\n"
                + "tide_walker42"
                + "\n"
                + "Everyone on Discord, Twitter, studio.example and anyone who has personally emailed me about the game"
                + "\n\n"
                + "And lastly, thank you for supporting the Pixel Soldiers games :-)"
                + "\n";

        return s;
    }

    private String getStarMapString(){
        // For the Waterloo game the star-map line is left out entirely, blank lines included.
        if (GameJP.getPixelSoldiersGame() == GameJP.PixelSoldiersGame.waterlooGame){
            return "";
        }

        return "Star Beach sandbox map by tide_walker42" + "\n\n";
    }

    /**
     * Returns an empty string when creditsXmlRoot has no "credits" child; otherwise it adds a
     * "Credits" heading above that child's text attribute.
     */
    private String getCreditStringFromXml() {
        String s = "";
        if (Assets.creditsXmlRoot.getChildByName("credits") != null) {
            s = "Credits" + "\n" + Assets.creditsXmlRoot.getChildByName("credits").get("text");
        }
        // '^' serves as a line-break marker in the XML text. Replacing \r as well turns a "\r\n"
        // pair into two line breaks.
        s = s.replace("^", "\n");
        s = s.replace("\r", "\n");
        return s;
    }
}
