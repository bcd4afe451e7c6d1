/*
 * Defines the seven Saratoga scenarios as a Level subclass. The constructor registers the campaign
 * and sandbox orders. build turns a scenario name into the numeric levelInt, then uses it to fill
 * in the briefings, the per-level stats and the country order. Every later step switches on
 * levelInt, so initLevelBuilder has to run before getBriefing, setLevelStats and
 * setLevelTurnOrder. Briefing text comes from the level entries in Assets.levelStatsXmlRoot, with
 * line-break and player-name markers substituted. Player country and name are read from the static
 * Settings, so they must be set before build is called.
 */
package com.brarorio.game.revolution;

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

public class LevelsSaratoga extends Level {

	/**
	 * Exact scenario names, used both in the campaign order arrays and for the case-sensitive
	 * match in initLevelBuilder.
	 */
	public static final String LEVEL_CROWN_POINT_NAME = "Crown Point";
	public static final String LEVEL_TICONDEROGA_NAME = "Ticonderoga";
	public static final String LEVEL_HUBBARDTON_NAME = "Hubbardton";
	public static final String LEVEL_STANWIX_NAME = "Stanwix";
	public static final String LEVEL_BENNINGTON_NAME = "Bennington";
	public static final String LEVEL_FREEMANS_FARM_NAME = "Freeman's Farm";
	public static final String LEVEL_BEMIS_HEIGHTS_NAME = "Bemis Heights";

	public static final int LEVEL_CROWN_POINT = 1;
	public static final int LEVEL_TICONDEROGA = 2;
	public static final int LEVEL_HUBBARDTON = 3;
	public static final int LEVEL_STANWIX = 4;
	public static final int LEVEL_BENNINGTON = 5;
	public static final int LEVEL_FREEMANS_FARM = 6;
	public static final int LEVEL_BEMIS_HEIGHTS = 7;

	/**
	 * The British and American campaigns list the same seven scenarios in the same order.
	 */
	static final String[] BRITISH_CAMPAIGN_ORDER =
			{
					LEVEL_CROWN_POINT_NAME, LEVEL_TICONDEROGA_NAME, LEVEL_HUBBARDTON_NAME, LEVEL_STANWIX_NAME, LEVEL_BENNINGTON_NAME, LEVEL_FREEMANS_FARM_NAME, LEVEL_BEMIS_HEIGHTS_NAME
			};

	static final String[] AMERICAN_CAMPAIGN_ORDER =
			{
					LEVEL_CROWN_POINT_NAME, LEVEL_TICONDEROGA_NAME, LEVEL_HUBBARDTON_NAME, LEVEL_STANWIX_NAME, LEVEL_BENNINGTON_NAME, LEVEL_FREEMANS_FARM_NAME, LEVEL_BEMIS_HEIGHTS_NAME
			};

	/**
	 * Sandbox mode uses the order shared by all maps rather than a Saratoga-specific one.
	 */
	public static String[] getSandboxOrder(){
		return SandboxLevel.getSandboxOrderForAllMaps();
	}

    public LevelsSaratoga(int sceneNoParam) {

        List<String[]> listOfArrays = new ArrayList<String[]>();

        // British first and American second, matching getBriefing, where offset 0 reads BRITAIN
        // and offset 1 reads AMERICA.
        listOfArrays.add(BRITISH_CAMPAIGN_ORDER);
        listOfArrays.add(AMERICAN_CAMPAIGN_ORDER);

        this.setCampaignOrder( listOfArrays );

        this.setCampaignSandboxOrder( getSandboxOrder() );
        
    }

    @Override
    public void build(GameState gameState, String levelName) {
        super.build(gameState, levelName);

        // Must come first: the briefing, stats and turn-order steps all switch on the levelInt set
        // here.
        initLevelBuilder(levelName);

        this.briefing[0] = getBriefing(0);
        this.briefing[1] = getBriefing(1);

	    setLevelStats();

	    setLevelTurnOrder();

	    finalizeLevelBuilder();

    }

    void setLevelStats(){

    	// Per-scenario setup. Ticonderoga and Stanwix also set day and night turn counts, and
    	// Hubbardton and Bennington set scale to 1; the other scenarios leave those fields
    	// untouched by this method.
    	switch(levelInt){
    		case (LEVEL_CROWN_POINT):{
			    countryEdges[0] = 0;
			    countryEdges[1] = 1;
			    victoryOriginalOwner = 1;
			    numTurns = 10;
			    break;
		    }
		    case (LEVEL_TICONDEROGA):{
			    countryEdges[0] = 0;
			    countryEdges[1] = 1;
			    numTurns = 25;
			    numNightTurns = 2;
			    numDayTurns = 7;
			    victoryOriginalOwner = 1;
			    break;
		    }
		    case (LEVEL_HUBBARDTON):{
			    countryEdges[0] = 0;
			    countryEdges[1] = 1;
			    numTurns = 13;
			    victoryOriginalOwner = 1;
			    scale = 1;
			    break;
		    }
		    case (LEVEL_STANWIX):{
			    // Stanwix and Bennington use edges 3 and 2 instead of 0 and 1.
			    countryEdges[0] = 3;
			    countryEdges[1] = 2;
			    numTurns = 16;
			    numNightTurns = 2;
			    numDayTurns = 7;
			    victoryOriginalOwner = 1;
			    break;
		    }
		    case (LEVEL_BENNINGTON):{
			    countryEdges[0] = 3;
			    countryEdges[1] = 2;
			    numTurns = 9;
			    victoryOriginalOwner = 0;
			    scale = 1;
			    break;
		    }
		    case (LEVEL_FREEMANS_FARM):{
			    countryEdges[0] = 0;
			    countryEdges[1] = 1;
			    numTurns = 13;
			    victoryOriginalOwner = 1;
			    break;
		    }
		    case (LEVEL_BEMIS_HEIGHTS):{
			    countryEdges[0] = 0;
			    countryEdges[1] = 1;
			    numTurns = 14;
			    victoryOriginalOwner = 0;
			    break;
		    }
    		// An unrecognised levelInt only logs, leaving every stat as it was.
    		default:{
			    Loggy.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
			    break;
	    	}
	    }

    }

    void setLevelTurnOrder(){

		// All seven scenarios share one turn-order setup: country 0 on team 0 and country 1 on
		// team 1.
		switch(levelInt){
			case (LEVEL_CROWN_POINT):
			case (LEVEL_TICONDEROGA):
			case (LEVEL_HUBBARDTON):
			case (LEVEL_STANWIX):
			case (LEVEL_BENNINGTON):
			case (LEVEL_FREEMANS_FARM):
			case (LEVEL_BEMIS_HEIGHTS):
			{
				getLevelCountries().getTeamList0().add(0);
				getLevelCountries().getTeamList1().add(1);

				playerCountry = Settings.playerCurrentCountry;

				// The player's country goes first in the countries list, so playerCurrentCountry 1
				// gives [1, 0]; any value other than 0 or 1 adds nothing.
				if (playerCountry == 1) {
					getLevelCountries().getCountriesList().add(1);
					getLevelCountries().getCountriesList().add(0);
				}
				else if (playerCountry == 0) {
					getLevelCountries().getCountriesList().add(0);
					getLevelCountries().getCountriesList().add(1);
				}
				break;
			}
			default:{
				Loggy.Log("countryEdges not set in levelBuilder!!!!!!!!!!!!");
				break;
			}
		}

    }

    String getBriefing(int offset) {

        String temp = "";
        String countryDescriptor = "";

	    String playerNameTemp = Settings.playerName;
        // In a two-player game outside mode 1, the briefing for the side that is not
        // Settings.playerCurrentCountry shows "Player 2" instead of the player's name. For
        // example, offset 1 with current country 0 yields Player 2.
        if (Settings.getGameMode() != 1) {
	        if (SettingsSkirmishSave.twoPlayers) {
		        //for 2-player, need either player's name. Set it for 'other' player, leave as normal for current country
		        if (offset != Settings.playerCurrentCountry) {
			        playerNameTemp = "Player 2";
		        }
	        }
        }

        Array<XmlReader.Element> children = Assets.levelStatsXmlRoot.getChildrenByName("level");

        // Fallback key, used if levelInt matches none of the cases below.
        String levelDetail = "TICONDEROGA";

        switch(levelInt){
	        case (LEVEL_CROWN_POINT): {
		        levelDetail = "CROWN_POINT";
		        break;
	        }
            case (LEVEL_TICONDEROGA): {
                levelDetail = "TICONDEROGA";
                break;
            }
            case (LEVEL_HUBBARDTON):{
	            levelDetail = "HUBBARDTON";
                break;
            }
	        case (LEVEL_STANWIX):{
		        levelDetail = "STANWIX";
		        break;
	        }
	        case (LEVEL_BENNINGTON):{
		        levelDetail = "BENNINGTON";
		        break;
	        }
	        case (LEVEL_FREEMANS_FARM):{
		        levelDetail = "FREEMANS_FARM";
		        break;
	        }
	        case (LEVEL_BEMIS_HEIGHTS):{
		        levelDetail = "BEMIS_HEIGHTS";
		        break;
	        }
        }

        for (int x = 0; x < children.size; x++) {

            XmlReader.Element child = children.get(x);

            // Only the first level element whose name matches is read. If none matches, or offset
            // is neither 0 nor 1, the method returns an empty string.
            if (child.get("name").contentEquals(levelDetail)) {

                if (offset == 0) {
                    countryDescriptor = "BRITAIN";
                    temp = child.get(countryDescriptor);
                }
                if (offset == 1) {
	                countryDescriptor = "AMERICA";
                    temp = child.get(countryDescriptor);
                }
                break;
            }
        }

        // A caret in the XML text marks a line break, and the literal token playerName is replaced
        // with the chosen name.
        temp = temp.replace("^", "\n");

	    temp = temp.replace("playerName", playerNameTemp);

        return temp;

    }

    void initLevelBuilder(String levelName){
        this.levelName = levelName;

        // Independent ifs with exact, case-sensitive matches; a name matching none leaves levelInt
        // unchanged.
        if (levelName.contentEquals(LEVEL_TICONDEROGA_NAME)) {
            levelInt = LEVEL_TICONDEROGA;
        }

	    if (levelName.contentEquals(LEVEL_CROWN_POINT_NAME)) {
		    levelInt = LEVEL_CROWN_POINT;
	    }

	    if (levelName.contentEquals(LEVEL_HUBBARDTON_NAME)) {
		    levelInt = LEVEL_HUBBARDTON;
	    }

	    if (levelName.contentEquals(LEVEL_STANWIX_NAME)) {
		    levelInt = LEVEL_STANWIX;
	    }

	    if (levelName.contentEquals(LEVEL_BENNINGTON_NAME)) {
		    levelInt = LEVEL_BENNINGTON;
	    }

	    if (levelName.contentEquals(LEVEL_FREEMANS_FARM_NAME)) {
		    levelInt = LEVEL_FREEMANS_FARM;
	    }

	    if (levelName.contentEquals(LEVEL_BEMIS_HEIGHTS_NAME)) {
		    levelInt = LEVEL_BEMIS_HEIGHTS;
	    }

    }

	/**
	 * Convert hardcoded name to a name we can display in the game
	 * @param scenarioName -- hardcoded scenario name
	 * @return -- string, friendly name we can show in the game
	 */
    @Override
    public String getDisplayNameForScenario(String scenarioName) {

	    return scenarioName;
    }

}
