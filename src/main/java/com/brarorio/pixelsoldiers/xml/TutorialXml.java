/*
 * Loads tutorial pages from Assets.tutorialXmlRoot, keeps those that the game settings allow, and
 * reorders them by TutorialKeys.TUTORIAL_ORDER into the static list that all lookups read.
 * buildXmls must run before any static getter. Each entry holds display text built from its title
 * and description, plus an optional sprite loaded from tutorial/<image>.png.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.tutorials.TutorialKeys;

import java.util.ArrayList;

public class TutorialXml {

    private int key;
    private String description;
    private String title;
    private Sprite sprite;
    /**
     * Holds only tutorials whose key appears in TUTORIAL_ORDER, arranged in that order.
     */
    private static ArrayList<TutorialXml> tutorialXmls;
    private String text;

    public static void buildXmls() {

        ArrayList<TutorialXml> templateXmlList = new ArrayList<TutorialXml>();
        Array<XmlReader.Element> tutorialXmlBase = Assets.tutorialXmlRoot.getChildrenByName("tutorials");

        for (int i = 0; i < tutorialXmlBase.size; i++) {

            TutorialXml temp = new TutorialXml();
            XmlReader.Element xmlTutorial = tutorialXmlBase.get(i);

            // A missing title or description shows as "%".
            temp.description = xmlTutorial.get("description", "%");
            temp.title = xmlTutorial.get("title","%");
            // The text is built once at load time and returned as-is by getText.
            temp.text = temp.title + "\n\n" + temp.description;
            // Read without a default, so libgdx throws if a tutorial has no key.
            temp.key = xmlTutorial.getInt("key");

            String imageS = xmlTutorial.get("image","");
            // Without an image the sprite stays null, and getSprite then returns null.
            if(!imageS.contentEquals("")) {
                // The texture is loaded during the build, once per tutorial that names an image.
                Texture t = new Texture("tutorial/" + imageS + ".png");
                temp.sprite = new Sprite(t);
            }

            if(XmlCommon.isGameAbleToUseElement(xmlTutorial.get("gameSettingsKeys", ""))) {
                templateXmlList.add(temp);
            }

        }

        putTutorialsInOrderNew(templateXmlList);
    }

    /**
     * For each key in order, every loaded entry with that key is appended, and entries with
     * unlisted keys are dropped. For example, order {4, 2} with loaded keys 2, 4 and 7 gives [4,
     * 2].
     */
    private static void putTutorialsInOrderNew(ArrayList<TutorialXml> tutorialXmlArray) {
        tutorialXmls = new ArrayList<TutorialXml>();

        for(int i = 0; i < TutorialKeys.TUTORIAL_ORDER.length; i++ ) {
            int tutorialKey = TutorialKeys.TUTORIAL_ORDER[i];

            for (int j = 0; j < tutorialXmlArray.size(); j++) {
                TutorialXml tutorialXmlInList = tutorialXmlArray.get(j);

                if (tutorialXmlInList.key == tutorialKey) {
                    tutorialXmls.add(tutorialXmlInList);
                }

            }
        }
    }

    /**
     * Returns the first entry with this key, or null if the key was filtered out or is not in the
     * order.
     */
    public static TutorialXml getTutorialFromKey(int key) {
        for(int i = 0; i < tutorialXmls.size(); i++ ) {
            TutorialXml tutorialXml = tutorialXmls.get(i);
            if(tutorialXml.key == key) return tutorialXml;
        }
        return null;
    }

    public static int getNumTutorials() {
        return tutorialXmls.size();
    }

    /**
     * The index follows TUTORIAL_ORDER, and an index out of range throws
     * IndexOutOfBoundsException.
     */
    public static TutorialXml getTutorialFromIndex(int index) {
        return tutorialXmls.get(index);
    }

    /**
     * Throws if no tutorial survived filtering and ordering.
     */
    public static TutorialXml getFirstTutorialInOrder() {
        return tutorialXmls.get(0);
    }

    public String getText() {
        return text;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public int getKey() {
        return key;
    }
}
