/*
 * Loads localized strings from the strings XML root and looks them up by tag for the current
 * language. buildXmls must run before getString, since the lookup walks the list it fills. Entries
 * whose game settings keys exclude the current game are dropped at load time.
 */
package com.brarorio.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.xml.GameXml;

import java.util.ArrayList;

public class StringXml {
	
	String tag;
	String textEn, textDe;
	
	private static ArrayList<StringXml> stringXmls;
	
	public static final int LANGUAGE_ID_ENGLISH = 0;
	public static final int LANGUAGE_ID_GERMAN = 1;
	
	static void buildXmls() {
		stringXmls = new ArrayList<StringXml>();
		Array<XmlReader.Element> strings = Assets.stringsXmlRoot.getChildrenByName("strings");
		int StringsNum = strings.size;
		for (int i=0; i<StringsNum; i++) {
			StringXml stringXml = new StringXml();
			
			XmlReader.Element stringElement = strings.get(i);
			stringXml.tag = stringElement.get("tag");
			// Missing English text falls back to a placeholder, and missing German text falls back
			// to the English text.
			stringXml.textEn = stringElement.get("textEn", "<TEXT>"); 
			stringXml.textDe = stringElement.get("textDe", stringXml.textEn); 
			if (isThisGameAbleToUseThisTrait(stringElement.get("gameSettingsKeys",""))){
				stringXmls.add(stringXml);
			}
		}
	}

	/**
	 * Tags are matched in load order, so with duplicates the first wins; an unknown tag or
	 * unsupported language id gives the fallback text.
	 */
	public static String getString(String tag){
		StringXml stringXml = getXmlFromString(tag);
		if (stringXml != null){
			if (Settings.languageId == LANGUAGE_ID_ENGLISH){
				return stringXml.textEn;
			} else if (Settings.languageId == LANGUAGE_ID_GERMAN){
				return stringXml.textDe;
			}
		}
		return "<NULL STRING>";
	}
	
	/**
	 * Empty keys mean every game; otherwise a substring match, e.g. "x,y" contains "y".
	 */
	private static boolean isThisGameAbleToUseThisTrait(String stringGameSettingsKeys) {
		if (stringGameSettingsKeys.contentEquals("")){
			return true;
		} else {
			if (stringGameSettingsKeys.contains(GameXml.getSettingsKey())){
				return true;
			} else {
				return false;
			}
		}
	}
	
	private static StringXml getXmlFromString(String tag) {
		for (StringXml stringXml : stringXmls){
			if (stringXml.tag.contentEquals(tag)){
				return stringXml;
			}
		}
		return null;
	}
	
}
