/*
 * Reads strings/game.xml into one static record holding the game's era, settings key, name,
 * release order and whether the simple flags option exists, and the static getters read that
 * record. buildGameXml must run before any getter, because gameXml is null until then.
 */
package com.brarorio.pixelsoldiers.xml;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.pixelsoldiers.reference.Era;

public class GameXml {

    private int orderNumber;
    private int era;
    private int  isSimpleFlagsOptionAvailableForGame;

    private String settingsKey;
    private String gameName;

    private static GameXml gameXml;



    public static void buildGameXml() {
        XmlReader reader = new XmlReader();
        XmlReader.Element root = reader.parse(Gdx.files.internal("strings/game.xml"));
        Array<XmlReader.Element> elements = root.getChildrenByName("gameStats");

        // each entry replaces the previous one, so the last entry is kept
        for (int j = 0; j < elements.size; j++) {
            gameXml = new GameXml();

            XmlReader.Element element = elements.get(j);

            // A missing numeric attribute defaults to 0, so the simple flags option is off unless
            // the file sets it to 1.
            gameXml.isSimpleFlagsOptionAvailableForGame = element.getInt("isSimpleFlagsOptionAvailableForGame", 0);
            gameXml.orderNumber = element.getInt("orderOfRelease", 0);


            String era = element.get("era");
            // The era string goes through Era.setEra, and its int result is stored.
            gameXml.era = Era.setEra(era);

            String settingsKey = element.get("settingsKey");

            gameXml.settingsKey = settingsKey;

            String gameName = element.get("game");

            gameXml.gameName = gameName;
        }
    }



    public static boolean isSimpleFlagsOptionAvailableForGame(){
        if(gameXml.isSimpleFlagsOptionAvailableForGame == 1){
            return true;
        }
        else{
            return false;
        }
    }

    public static int getEra(){
        return gameXml.era;
    }
    public static String getSettingsKey(){
        return gameXml.settingsKey;
    }
    public static String getGameName(){
        return gameXml.gameName;
    }
}
