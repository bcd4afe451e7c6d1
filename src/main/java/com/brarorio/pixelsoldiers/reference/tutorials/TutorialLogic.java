package com.brarorio.pixelsoldiers.reference.tutorials;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.xml.TutorialXml;

import java.util.ArrayList;

/**
 * Handles the current tutorial screen, the queue of them and all the game interactions with that.
 * In general, but not always, tutorials are triggered by the TutorialTriggers class.
 * To add a tutorial, first add a final static int key to TutorialKeys.
 * Secondly add the text, both hint and tutorial to the tutorials xml.
 * Thirdly add any triggers to the TutorialTriggers class.
 */

public class TutorialLogic {

    /**
     * ArrayList of the tutorials waiting to be displayed.
     */
    private static ArrayList<TutorialXml> queue = new ArrayList<>();

    /**
     * Index into TutorialXml's list used by next and previous; it wraps at both ends.
     */
    private static int curKeyInOrder;

    /** Holds the text to display currently in the tutorial screen. */
    private static String textToDisplay = "";

    /** Holds a sprite to display currently in the tutorial screen. */
    private static Sprite spriteToDisplay = Assets.whitePixel;

    /** Disables the tutorial screen buttons for view tutorial. */
    private static boolean buttonsDisabled = false;

    /**
     * True when a tutorial was just loaded, false otherwise. */
    private static boolean justUpdated = false;

    /**
     * Opens the tutorial menu, starting with the first tutorial in order.
     * @param gameState GameState
     */
    public static void openTutorialFromMenu(GameState gameState) {
        // Menu tutorials enable the screen buttons so the player can browse; triggered ones
        // disable them.
        buttonsDisabled = false;
        curKeyInOrder = 0;
        // If the tutorial screen is already open, this goes to the queue instead of changing the
        // shown text.
        startTutorial(TutorialXml.getFirstTutorialInOrder(), gameState);
        // Mode 9 is the tutorial screen.
        gameState.changeMode(9);
    }

    /**
     * Use this version when the tutorial is triggered, for example on unit selected.
     * @param xml TutorialXml
     * @param gameState GameState
     */
    static void openTutorialFromTrigger(TutorialXml xml, GameState gameState) {
        // Set before startTutorial so the flag matches this tutorial even when it is queued.
        buttonsDisabled = true;
        startTutorial(xml, gameState);
        gameState.changeMode(9);
    }

    /**
     * Start a tutorial. If there is already open tutorial, add this one to the end of the queue.
     * @param xml TutorialXml
     * @param gameState GameState
     */
    private static void startTutorial(TutorialXml xml, GameState gameState) {
        // While the tutorial screen is shown, new tutorials wait so the current text is not
        // replaced; closedMessage shows them in order.
        if (gameState.getMode() == 9) {
            queue.add(xml);
            return;
        }

        // changeMode is called after this, so the text is ready when mode 9 opens.
        setStageLabel(xml);
    }

    /**
     * Looks up the xml for a tutorial with the given key and returns the text of it.
     * @param key int
     */
    private static String getTutorialText(int key){
        TutorialXml xml = TutorialXml.getTutorialFromKey(key);
        // Returns an empty string for an unknown key rather than failing.
        if (xml != null){
            String text = xml.getText();
            String textNoPlaceholders = removeHtmlTags(text);
            return textNoPlaceholders;
        }

        return "";
    }

    /**
     * Turns ^ into new lines and strips carriage returns and the <br>, <div> and </div> tags.
     * @param s String
     */
    private static String removeHtmlTags(String s){
        // ^ becomes a line break first, then \r is removed so Windows line endings do not leave
        // stray characters.
        String replace1 = s.replace("^", "\n");
        String replace2 = replace1.replace("\r", "");
        String replace3 = replace2.replace("<br>", "");
        String replace4 = replace3.replace("<div>", "").replace("</div>", "");
        return replace4;
    }

    /**
     * Set a message to display on the tutorial screen.
     * @param xml TutorialXml
     */
    private static void setStageLabel(TutorialXml xml) {
        Sprite sprite = xml.getSprite();
        String text = getTutorialText(xml.getKey());

        textToDisplay = text;
        spriteToDisplay = sprite;
        // The screen reads this flag to refresh its label and then clears it.
        justUpdated = true;
    }

    /** Returns the current message stored in this class. */
    public static String getTextToDisplay() {
        return textToDisplay;
    }

    /** Returns the current sprite for the tutorial screen. */
    public static Sprite getSpriteToDisplay() {
        return spriteToDisplay;
    }

    /**
     * Boolean to disable/enable buttons in the tutorial screen.
     * Used to disable the buttons when it is a 'trigger' tutorial.
     */
    public static boolean isButtonsDisabled() {
        return buttonsDisabled;
    }

    /** Returns justUpdated boolean, so can be checked in other class. */
    public static boolean isJustUpdated() {
        return justUpdated;
    }

    /** Sets justUpdated boolean back to false. */
    public static void setJustUpdatedBackToFalse() {
        justUpdated = false;
    }

    /** Updates label to next tutor message. */
    public static void nextMessage() {
        // Wraps from the last tutorial back to index 0.
        curKeyInOrder ++;
        if (curKeyInOrder >= TutorialXml.getNumTutorials()){
            curKeyInOrder = 0;
        }
        TutorialXml nextTutorial = TutorialXml.getTutorialFromIndex(curKeyInOrder);
        setStageLabel(nextTutorial);
    }

    /** Updates label to previous tutor message. */
    public static void previousMessage() {
        curKeyInOrder -= 1;
        if (curKeyInOrder < 0){
            // Stepping back from index 0 wraps to the last tutorial; with no tutorials this gives
            // -1.
            curKeyInOrder = TutorialXml.getNumTutorials() - 1;
        }
        TutorialXml tutorial = TutorialXml.getTutorialFromIndex(curKeyInOrder);
        setStageLabel(tutorial);
    }

    /**
     * Message has been closed. If something in the queue, display that.
     * Else return to the game.
     * @param gameState GameState
     */
    public static void closedMessage(GameState gameState) {
        // Shows queued tutorials first in, first out before leaving mode 9.
        if (queue.size() > 0) {
            TutorialXml newXml = queue.get(0);
            setStageLabel(newXml);
            queue.remove(0);
        } else {
            // Mode 1 returns to the game.
            gameState.changeMode(1);
        }
    }
}
