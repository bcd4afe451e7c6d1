/*
 * Configures the Waterloo scenarios on the shared Level base for three sides: Britain, France and
 * Prussia, at indices 0, 1 and 2. The constructor registers one campaign sequence per side and a
 * sandbox order that leaves out sea maps. build resolves a level name to levelInt and then fills
 * the briefings, per-level stats and team and turn order from it, so initLevelBuilder has to run
 * first. Four scenarios are keyed by digits, and getDisplayNameForScenario maps those keys to
 * readable titles.
 */
package com.brarorio.game.napoleonic;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.level.SandboxLevel;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class LevelsWaterloo extends Level {

	public static String[] getSandboxOrder(){
		return SandboxLevel.getSandboxOrderForAllExceptSeaMaps();
	}

	public static final int LEVEL0_TEST = 0;
	public static final String LEVEL0_TEST_NAME = "Test";

	public static final int LEVEL1_GULARD = 1;
	/**
	 * Scenario names "1" to "4" are internal keys; getDisplayNameForScenario supplies their
	 * readable titles.
	 */
	public static final String LEVEL1_GULARD_NAME = "1";

	public static final int LEVEL2_QUATRE = 2;
	public static final String LEVEL2_QUATRE_NAME = "2";

	public static final int LEVEL3_HOUGOUMONT = 3;
	public static final String LEVEL3_HOUGOUMONT_NAME = "3";

	public static final int LEVEL4_HAYE_SAINTE = 4;
	public static final String LEVEL4_HAYE_SAINTE_NAME = "4";

	public static final int LEVEL5_WAVRE = 5;
	public static final String LEVEL5_WAVRE_NAME = "Wavre";

	public static final int LEVEL6_GILLY = 6;
	public static final String LEVEL6_GILLY_NAME = "Gilly";

	public static final int LEVEL7_LIGNY = 7;
	public static final String LEVEL7_LIGNY_NAME = "Ligny";

	public static final int LEVEL8_PLANCENOIT = 8;
	public static final String LEVEL8_PLANCENOIT_NAME = "Plancenoit";

	/**
	 * Quatre Bras and Hougoumont appear in both the British and French sequences, and Gilly,
	 * Ligny, Wavre and Plancenoit appear in both the French and Prussian ones.
	 */
	static final String[] BRITISH_CAMPAIGN_ORDER =
			{ LEVEL1_GULARD_NAME, LEVEL2_QUATRE_NAME, LEVEL3_HOUGOUMONT_NAME, LEVEL4_HAYE_SAINTE_NAME };

	static final String[] FRENCH_CAMPAIGN_ORDER =
			{ LEVEL6_GILLY_NAME, LEVEL2_QUATRE_NAME, LEVEL7_LIGNY_NAME, LEVEL3_HOUGOUMONT_NAME,
					LEVEL5_WAVRE_NAME, LEVEL8_PLANCENOIT_NAME};

	static final String[] PRUSSIAN_CAMPAIGN_ORDER =
			{ LEVEL6_GILLY_NAME, LEVEL7_LIGNY_NAME, LEVEL5_WAVRE_NAME, LEVEL8_PLANCENOIT_NAME};

	/**
	 * The sequences are added in side order, so list indices 0, 1 and 2 line up with the BRITAIN,
	 * FRANCE and PRUSSIA briefings; CAMPAIGN_TYPE does not change the list.
	 */
	public LevelsWaterloo(int CAMPAIGN_TYPE) {

		List campaignOrder = new ArrayList();
		campaignOrder.add(BRITISH_CAMPAIGN_ORDER);
		campaignOrder.add(FRENCH_CAMPAIGN_ORDER);
		campaignOrder.add(PRUSSIAN_CAMPAIGN_ORDER);

		setCampaignOrder(campaignOrder);

		String[] sandboxOrder = getSandboxOrder();
		setCampaignSandboxOrder(sandboxOrder);
	}

	public void build(GameState gameState, String levelName) {

		super.build(gameState, levelName);

		// Sets levelInt, which the briefing, stat and turn-order calls below all switch on, so it
		// must stay ahead of them.
		initLevelBuilder(levelName);

		// All three briefings are filled, even in scenarios that only use two countries.
		briefing[0] = getBriefing(0);
		briefing[1] = getBriefing(1);
		briefing[2] = getBriefing(2);

		setLevelStats();
		setLevelTurnOrder();

		finalizeLevelBuilder();
	}

	/**
	 * Each case writes only the countryEdges entries it names. Wavre, Gilly and Ligny set [2] and
	 * [1] and leave [0] as it was, Plancenoit sets all three, and Test and scenarios 1 to 4 set
	 * [0] and [1]. Gulard is the one level with victoryOriginalOwner -1.
	 */
	void setLevelStats(){
		
        switch (levelInt) {

        case LEVEL0_TEST:
            countryEdges[0] = 0;
            countryEdges[1] = 1;
            numTurns = 16;
            victoryOriginalOwner = 2;
            break;

        case LEVEL1_GULARD:
            countryEdges[0] = 0;
            countryEdges[1] = 1;
            numTurns = 6;
            victoryOriginalOwner = -1;
            break;

        case LEVEL2_QUATRE:
            countryEdges[0] = 0;
            countryEdges[1] = 1;
            victoryOriginalOwner = 0;
            numTurns = 16;
            break;

        case LEVEL3_HOUGOUMONT:
            countryEdges[0] = 0;
            countryEdges[1] = 1;
            victoryOriginalOwner = 0;
            numTurns = 16;
            break;

        case LEVEL4_HAYE_SAINTE:
            countryEdges[0] = 0;
            countryEdges[1] = 1;
            victoryOriginalOwner = 0;
            numTurns = 20;
            break;

        case LEVEL5_WAVRE:
            countryEdges[2] = 3;
            countryEdges[1] = 2;
            victoryOriginalOwner = 2;
            numTurns = 14;
            break;

        case LEVEL6_GILLY:
            countryEdges[2] = 2;
            countryEdges[1] = 3;
            victoryOriginalOwner = 2;
            numTurns = 10;
            break;

        case LEVEL7_LIGNY:
            countryEdges[2] = 0;
            countryEdges[1] = 1;
            victoryOriginalOwner = 2;
            numTurns = 14;
            break;

        case LEVEL8_PLANCENOIT:
            countryEdges[0] = 0;
            countryEdges[2] = 2;
            countryEdges[1] = 1;

            numTurns = 13;
            victoryOriginalOwner = 0;
            break;

		default:
			Loggy.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
		}

	}

	/**
	 * Test and scenarios 1 to 4 pit country 0 against country 1, with the player's country listed
	 * first.
	 */
	void setLevelTurnOrder(){

        switch (levelInt) {
            case LEVEL0_TEST:

                getLevelCountries().getTeamList0().add(0);
                getLevelCountries().getTeamList1().add(1);

                playerCountry = Settings.playerCurrentCountry;

                if (playerCountry == 1) {
                    getLevelCountries().getCountriesList().add(1);
                    getLevelCountries().getCountriesList().add(0);
                }
                else if (playerCountry == 0) {
                    getLevelCountries().getCountriesList().add(0);
                    getLevelCountries().getCountriesList().add(1);
                }

                break;

            case LEVEL1_GULARD:
            case LEVEL2_QUATRE:
            case LEVEL3_HOUGOUMONT:
            case LEVEL4_HAYE_SAINTE:

                getLevelCountries().getTeamList0().add(0);
                getLevelCountries().getTeamList1().add(1);

                playerCountry = Settings.playerCurrentCountry;

                if (playerCountry == 1) {
                    getLevelCountries().getCountriesList().add(1);
                    getLevelCountries().getCountriesList().add(0);
                }
                else if (playerCountry == 0) {
                    getLevelCountries().getCountriesList().add(0);
                    getLevelCountries().getCountriesList().add(1);
                }

                break;

            // These three pit country 2 against country 1. A player on country 0 matches neither
            // branch, so nothing is added to the countries list.
            case LEVEL5_WAVRE:
            case LEVEL6_GILLY:
            case LEVEL7_LIGNY:

                getLevelCountries().getTeamList0().add(2);
                getLevelCountries().getTeamList1().add(1);

                playerCountry = Settings.playerCurrentCountry;

                if (playerCountry == 1) {
                    getLevelCountries().getCountriesList().add(1);
                    getLevelCountries().getCountriesList().add(2);
                }
                else if (playerCountry == 2) {
                    getLevelCountries().getCountriesList().add(2);
                    getLevelCountries().getCountriesList().add(1);
                }

                break;

            // Plancenoit is the only three-country setup: countries 2 and 0 share team 0, and
            // country 0 is AI only. Each branch is a rotation of the cycle 0, 2, 1 starting from
            // the player, so player 1 gives [1, 0, 2].
            case LEVEL8_PLANCENOIT:

                getLevelCountries().getTeamList0().add(2);
                getLevelCountries().getTeamList0().add(0);
                getLevelCountries().getTeamList1().add(1);

                getLevelCountries().getCountriesAiOnlyList().add(0);

                playerCountry = Settings.playerCurrentCountry;

                if (playerCountry == 1) {
                    getLevelCountries().getCountriesList().add(1);
                    getLevelCountries().getCountriesList().add(0);
                    getLevelCountries().getCountriesList().add(2);
                }
                else if (playerCountry == 2) {
                    getLevelCountries().getCountriesList().add(2);
                    getLevelCountries().getCountriesList().add(1);
                    getLevelCountries().getCountriesList().add(0);
                }
                else if (playerCountry == 0) {
                    getLevelCountries().getCountriesList().add(0);
                    getLevelCountries().getCountriesList().add(2);
                    getLevelCountries().getCountriesList().add(1);
                }

                break;

            default:
                Loggy.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
        }
	}

	/**
	 * Returns the briefing for side result (0 Britain, 1 France, 2 Prussia). Any other result, or
	 * no level entry with a matching name, yields an empty string.
	 */
	String getBriefing(int result){

		// In a two-player game the other side's briefing addresses "Player 2"
		String enemyName = Settings.playerName;

		if (Settings.getGameMode() != 1 && SettingsSkirmishSave.twoPlayers
				&& result != Settings.playerCurrentCountry) {
			enemyName = "Player 2";
		}

		String text = "";

		Array<XmlReader.Element> levelStats = Assets.levelStatsXmlRoot.getChildrenByName("level");

		// GULARD is the default, so Gulard, Test and any unlisted id read the GULARD entry.
		String levelLabel = "GULARD";
		switch (levelInt) {
		case LEVEL2_QUATRE:
			levelLabel = "QUATRE";
			break;
		case LEVEL3_HOUGOUMONT:
			levelLabel = "HOUGOUMONT";
			break;
		case LEVEL4_HAYE_SAINTE:
			levelLabel = "HAYE_SAINTE";
			break;
		case LEVEL5_WAVRE:
			levelLabel = "WAVRE";
			break;
		case LEVEL6_GILLY:
			levelLabel = "GILLY";
			break;
		case LEVEL7_LIGNY:
			levelLabel = "LIGNY";
			break;
		case LEVEL8_PLANCENOIT:
			levelLabel = "PLANCENOIT";
			break;
		default:
			break;
		}

		// Stops at the first entry with a matching name; later duplicates are ignored.
		for (int i = 0; i < levelStats.size; i++) {
			XmlReader.Element levelElement = levelStats.get(i);
			if (levelElement.get("name").contentEquals(levelLabel)) {

				if (result == 0)
					text = levelElement.get("BRITAIN");
				if (result == 1)
					text = levelElement.get("FRANCE");
				if (result == 2)
					text = levelElement.get("PRUSSIA");
				break;
			}
		}
		// '^' becomes a line break, and then any '\r' characters are removed so only '\n' breaks
		// remain before the name is substituted.
		text = text.replace("^", "\n");
		text = text.replace("\r", "");
		text = text.replace("playerName", enemyName);
		
		return text;
	}

	/**
	 * Exact, case-sensitive match from the scenario name to levelInt. "Test" and any other
	 * unlisted name leave levelInt unchanged.
	 */
	void initLevelBuilder(String levelName){
		this.levelName = levelName;
		if (levelName.contentEquals(LEVEL1_GULARD_NAME))
		{
			levelInt =  LEVEL1_GULARD;
		}

		if (levelName.contentEquals(LEVEL2_QUATRE_NAME)){
			levelInt = LEVEL2_QUATRE;
		}

		if (levelName.contentEquals(LEVEL3_HOUGOUMONT_NAME)){
			levelInt = LEVEL3_HOUGOUMONT;
		}

		if (levelName.contentEquals(LEVEL4_HAYE_SAINTE_NAME)){
			levelInt = LEVEL4_HAYE_SAINTE;
		}

		if (levelName.contentEquals(LEVEL5_WAVRE_NAME)){
			levelInt = LEVEL5_WAVRE;
		}

		if (levelName.contentEquals(LEVEL6_GILLY_NAME)){
			levelInt = LEVEL6_GILLY;
		}

		if (levelName.contentEquals(LEVEL7_LIGNY_NAME)){
			levelInt = LEVEL7_LIGNY;
		}

		if (levelName.contentEquals(LEVEL8_PLANCENOIT_NAME)){
			levelInt = LEVEL8_PLANCENOIT;
		}
	}

    /**
     * Returns a readable title for the digit-keyed scenarios, so "2" gives "Quatre Bras"; every
     * other name, such as "Wavre", is returned as given.
     */
    public String getDisplayNameForScenario(String name) {
        if (name.contentEquals(LEVEL1_GULARD_NAME)) {
            return "Gulard Hill";
        }

        if (name.contentEquals(LEVEL2_QUATRE_NAME)) {
            return "Quatre Bras";
        }

        if (name.contentEquals(LEVEL3_HOUGOUMONT_NAME)) {
            return "Hougoumont";
        }

        if (name.contentEquals(LEVEL4_HAYE_SAINTE_NAME)) {
            return "La Haye Sainte";
        }

        return name;
    }
}
