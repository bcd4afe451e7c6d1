/*
 * Defines one campaign's levels: seven named battles plus a test level, each with an integer id
 * and a display name, and feeds their settings, turn order and briefing texts into the Level base
 * class. The constructor registers two campaign orders and the shared sandbox order, and build
 * does the rest in a fixed sequence. build first turns the level name into levelInt, and every
 * later step switches on that integer, so the name must be resolved before anything else runs.
 * Per-level values are written into inherited fields and lists before finalizeLevelBuilder is
 * called, and briefings read global Settings and SettingsSkirmishSave state at build time.
 */
package com.brarorio.game.civilwar;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.level.SandboxLevel;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * One subclass holds every level of this campaign, with the active one chosen by name in build
 * rather than by a separate class per battle.
 */
public class LevelsBullrun extends Level {
	
	/**
	 * Each id pairs with the _NAME constant below it; initLevelBuilder maps the name string to the
	 * id, and the switches in setLevelStats, setLevelTurnOrder and getBriefing key on the id.
	 */
	public static final int LEVEL0_TEST = 0;
	public static final String LEVEL0_TEST_NAME = "Test";
	public static final int LEVEL1_PHILIPPI = 1;
	public static final String LEVEL1_PHILIPPI_NAME = "Philippi";
	public static final int LEVEL2_RICH_MOUNTAIN = 2;
	public static final String LEVEL2_RICH_MOUNTAIN_NAME = "Rich Mountain";
	public static final int LEVEL3_MATHIAS_POINT = 3;
	public static final String LEVEL3_MATHIAS_POINT_NAME = "Mathias Point";
	public static final int LEVEL4_BLACKBURNS_FORD = 4;
	public static final String LEVEL4_BLACKBURNS_FORD_NAME = "Blackburn's Ford";
	public static final int LEVEL5_MATTHEWS_HILL = 5;
	public static final String LEVEL5_MATTHEWS_HILL_NAME = "Matthews Hill";
	public static final int LEVEL6_HENRY_HILL = 6;
	public static final String LEVEL6_HENRY_HILL_NAME = "Henry Hill";
	public static final int LEVEL7_WILSONS_CREEK = 7;
	public static final String LEVEL7_WILSONS_CREEK_NAME = "Wilson's Creek";
	
	/**
	 * Entries must match the names tested in initLevelBuilder character for character, or the
	 * level id is not set. The test level is not part of either campaign.
	 */
	public final static String[] CONFEDERATE_CAMPAIGN_ORDER = {"Philippi", "Rich Mountain", "Mathias Point", "Blackburn's Ford", "Matthews Hill", "Henry Hill", "Wilson's Creek"};
	/**
	 * Holds the same battles in the same order as the Confederate list, so both sides play the
	 * same sequence.
	 */
	public final static String[] UNION_CAMPAIGN_ORDER = {"Philippi", "Rich Mountain", "Mathias Point", "Blackburn's Ford", "Matthews Hill", "Henry Hill", "Wilson's Creek"};
	//sandbox
	public static String[] getSandboxOrder() {
		// Delegates to SandboxLevel, so this campaign gets the sandbox list shared by all maps
		// rather than one built from its own levels.
		return SandboxLevel.getSandboxOrderForAllMaps();
	}

	/**
	 * The levelInt argument is not stored here; the active level is decided later in build from
	 * the level name.
	 */
	public LevelsBullrun(int levelInt) {
		// Index 0 gets the Confederate order and index 1 the Union order, matching team 0 and team
		// 1, whose briefings are written from the Confederate and Union sides.
		List<String[]> CAMPAIGN_ORDER = new ArrayList<>();
		CAMPAIGN_ORDER.add(CONFEDERATE_CAMPAIGN_ORDER);
		CAMPAIGN_ORDER.add(UNION_CAMPAIGN_ORDER);
		setCampaignOrder(CAMPAIGN_ORDER);
		
		setCampaignSandboxOrder(getSandboxOrder());
		
	}

	/**
	 * Order matters: super.build runs first, then the name is resolved, then briefings, stats and
	 * turn order are filled in, and finalizeLevelBuilder runs only after all per-level data has
	 * been written.
	 */
	@Override
	public void build(GameState game, String levelName){

		super.build(game, levelName);
		
		// Must come before getBriefing, setLevelStats and setLevelTurnOrder, since all three
		// switch on the levelInt it sets.
		initLevelBuilder(levelName);

		// Both sides' briefings are built, whichever side the player commands; each is indexed by
		// team number.
		briefing[1] = getBriefing(1);
		briefing[0] = getBriefing(0);
		
		setLevelStats();
		// Adds entries to the country and team lists rather than replacing them, so it relies on
		// being called only once per build.
		setLevelTurnOrder();

		finalizeLevelBuilder();

	}

	/**
	 * Every known level sets victoryOriginalOwner to 0 and differs only in the edge counts and the
	 * turn limit. An unknown levelInt leaves all four values untouched and only logs.
	 */
	void setLevelStats(){

		switch (levelInt) {
			
			case LEVEL0_TEST:
				countryEdges[0] = 1;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 0;		//no edges of team0 building
				numTurns = 16;
				victoryOriginalOwner = 0;
				break;
			case LEVEL1_PHILIPPI:
				countryEdges[0] = 1;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 0;		//no edges of team0 building
				numTurns = 11;
				victoryOriginalOwner = 0;
				break;
			case LEVEL2_RICH_MOUNTAIN:
				// Rich Mountain is the one level with two map-border edges and three team0
				// building edges, and it runs for 17 turns. Most levels use 1 and 0.
				countryEdges[0] = 2;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 3;		//no edges of team0 building
				numTurns = 17;
				victoryOriginalOwner = 0;
				break;
			case LEVEL3_MATHIAS_POINT:
				countryEdges[0] = 1;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 2;		//no edges of team0 building
				victoryOriginalOwner = 0;
				numTurns = 16;
				break;
			
			case LEVEL4_BLACKBURNS_FORD:
				countryEdges[0] = 1;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 0;		//no edges of team0 building
				victoryOriginalOwner = 0;
				numTurns = 18;
				break;
			
			case LEVEL5_MATTHEWS_HILL:
				countryEdges[0] = 1;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 0;		//no edges of team0 building
				victoryOriginalOwner = 0;
				numTurns = 13;
				break;

			case LEVEL6_HENRY_HILL:
				countryEdges[0] = 1;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 0;		//no edges of team0 building
				victoryOriginalOwner = 0;
				numTurns = 15;
				break;

			case LEVEL7_WILSONS_CREEK:
				countryEdges[0] = 1;		//no edges of map border, xmin, ymin, xmax, ymax. So 0 to 4
				countryEdges[1] = 0;		//no edges of team0 building
				victoryOriginalOwner = 0;
				numTurns = 20;
				break;
			
			// Reached only when initLevelBuilder matched no name and levelInt kept some other
			// value.
			default:
				Loggy.Log("COUNTRYEdges not set in levelBuilder!!!!!!!!!!!!");
				break;
		}
	}

	/**
	 * All eight levels share one branch. Team 0 and team 1 each hold their own single country, and
	 * the country list is ordered with the player's country first.
	 */
	void setLevelTurnOrder(){
		switch (levelInt) {

			case LEVEL0_TEST:
			case LEVEL1_PHILIPPI:
			case LEVEL2_RICH_MOUNTAIN:
			case LEVEL3_MATHIAS_POINT:
			case LEVEL4_BLACKBURNS_FORD:
			case LEVEL5_MATTHEWS_HILL:
			case LEVEL6_HENRY_HILL:
			case LEVEL7_WILSONS_CREEK:
				
				// These two lists grow on each call; the integers 0 and 1 are the country ids used
				// elsewhere as team numbers.
				getLevelCountries().getTeamList0().add(Integer.valueOf(0));
				getLevelCountries().getTeamList1().add(Integer.valueOf(1));
				
				// Read from global Settings at build time, so the player's side must be chosen
				// before build runs.
				playerCountry = Settings.playerCurrentCountry;
				// With playerCountry 1 the list becomes [1, 0], and the break here skips the check
				// for 0 below. With playerCountry 0 it becomes [0, 1].
				if (playerCountry == 1) {
					getLevelCountries().getCountriesList().add(Integer.valueOf(1));
					getLevelCountries().getCountriesList().add(Integer.valueOf(0));
					break;
				}
				// If playerCountry is neither 0 nor 1, neither branch runs and the country list is
				// left empty, though the team lists were still filled.
				if (playerCountry == 0) {
					getLevelCountries().getCountriesList().add(Integer.valueOf(0));
					getLevelCountries().getCountriesList().add(Integer.valueOf(1));
				}
			
				break;
		
			// Uses the same log text as setLevelStats for an unrecognised levelInt.
			default:
				Loggy.Log("COUNTRYEdges not set in levelBuilder!!!!!!!!!!!!");
				break;
		}
	}

	/**
	 * Returns the briefing text for one team on the current level, with the commander's name
	 * spliced into the greeting. For a team value other than 0 or 1, every if fails, control falls
	 * through each later case to default, and the method returns the empty string.
	 */
	String getBriefing(int team) {

		String playerName;
		// "Player 2" is used only when all three hold: game mode is not 1, the skirmish is set to
		// two players, and the team asked for is not the current player's country. Example: mode
		// 0, two players, current country 0 and team 1 gives "Player 2"; any single-player game
		// gives Settings.playerName for both teams.
		if (Settings.getGameMode() != 1 
				&& SettingsSkirmishSave.twoPlayers
				&& team != Settings.playerCurrentCountry) {
			playerName = "Player 2";
		} else {
			playerName = Settings.playerName;
		}
		
		// Each case has no break and ends with two guarded returns, so a matching team 0 or 1
		// always returns inside its own case.
		switch (levelInt) {
		case LEVEL0_TEST:
			// The test level reuses the Philippi texts with only the heading changed.
			if (team == 0) return
					"TEST, West Virginia, June 3, 1861\n" +
							"\n" +
							"Welcome, General " + playerName + "! " +
							"These damn Yankees feel like they can just push us around and make us submit? " +
							"Well we ain't been licked yet, and we ain't going no where. " +
							"Our small force has concentrated at the strategic town of Philippi, " +
							"surrounded by an unwelcoming population. The boys here are mostly raw recruits " +
							"so we need to use them carefully. The Yankees don't seem to be in the area, so " +
							"take your time to get adjusted." +
							"XXX" +
							"Looks like it'll be another beautiful quiet day up here in the mountains.\n" +
							"\n" +
							"Colonel George A. Porterfield";

			// The literal "XXX" appears inside every briefing string; it is returned as part of
			// the text and is not handled here.
			if (team == 1) return
					"TEST, West Virginia, June 3, 1861\n" +
							"\n" +
							"Welcome, General " + playerName + "! " +
							"Damn these rebels! They must be destroyed! " +
							"Under the orders of Major General McClellan, we have advanced well into north western Virginia to maintain " +
							"control of the Baltimore & Ohio Railroad line. " +
							"There's talk that this area of Virginia will secede from the Southern secession " +
							"and form their own state! It seems unlikely to me, but we must do all we can to " +
							"protect the pro Union citizens in the area. " +
							"Most of your command is made up of good" +
							"XXX" +
							"loyal Virginians, but they are poorly trained for combat. " +
							"The Rebels in the area are under the command of Porterfield, and are skulking in the " +
							"town of Philippi. General Kelly is under the impression that a main thrust on the " +
							"western side of the river, with a secondary attack on the eastern side, should yield " +
							"excellent results. You are in command, General. This will be the first land battle " +
							"of this civil war, so give the folks back home something to cheer about!\n" +
							"\n" +
							"Brigadier General Thomas A. Morris";

		case LEVEL1_PHILIPPI:
			if (team == 0) return
					"Philippi, West Virginia, June 3, 1861\n" +
							"\n" +
							"Welcome, General " + playerName + "! " +
							"These damn Yankees feel like they can just push us around and make us submit? " +
							"Well we ain't been licked yet, and we ain't going no where. " +
							"Our small force has concentrated at the strategic town of Philippi, " +
							"surrounded by an unwelcoming population. The boys here are mostly raw recruits " +
							"so we need to use them carefully. The Yankees don't seem to be in the area, so " +
							"take your time to get adjusted." +
							"XXX" +
							"Looks like it'll be another beautiful quiet day up here in the mountains.\n" +
							"\n" +
							"Colonel George A. Porterfield";

			if (team == 1) return
					"Philippi, West Virginia, June 3, 1861\n" +
							"\n" +
							"Welcome, General " + playerName + "! " +
							"Damn these rebels! They must be destroyed! " +
							"Under the orders of Major General McClellan, we have advanced well into north western Virginia to maintain " +
							"control of the Baltimore & Ohio Railroad line. " +
							"There's talk that this area of Virginia will secede from the Southern secession " +
							"and form their own state! It seems unlikely to me, but we must do all we can to " +
							"protect the pro Union citizens in the area. " +
							"Most of your command is made up of good" +
							"XXX" +
							"loyal Virginians, but they are poorly trained for combat. " +
							"The Rebels in the area are under the command of Porterfield, and are skulking in the " +
							"town of Philippi. General Kelly is under the impression that a main thrust on the " +
							"western side of the river, with a secondary attack on the eastern side, should yield " +
							"excellent results. You are in command, General. This will be the first land battle " +
							"of this civil war, so give the folks back home something to cheer about!\n" +
							"\n" +
							"Brigadier General Thomas A. Morris";

		case LEVEL2_RICH_MOUNTAIN:
			if (team == 0) return
					"Rich Mountain, Virginia, July 12, 1861\n" +
							"\n" +
							"The Battle of Philippi was expertly handled! Well done, General " + playerName + "! " +
							"The Federals are coming in force, so we were obliged to abandon Philippi for " +
							"the more defensive position here at Rich Mountain. You see those mountains? " +
							"Those areas are totally impassable. This is the best place we have left to defend against " +
							"the Yankees, so hold them off as best you can. " +
							"XXX" +
							"If they force through the mountain pass and take Beverly then western Virginia is lost. " +
							"We have another small force protecting a pass to the north. " +
							"If it seems the Yankees are coming for you, I'll send you some reinforcements. " +
							"I have great faith in you, General " + playerName + ". Hold that pass!\n" +
							"\n" +
							"Lieutenant Colonel Pengram ";

			if (team == 1) return
					"Rich Mountain, Virginia, July 12, 1861\n" +
							"\n" +
							"The Rebels fled Philippi like a heard of Buffalo! " +
							"Now they're trying to hold us off at the mountain pass here at Rich Mountain." +
							" You see those mountains? Those areas are totally impassable, so we need " +
							"to move our forces through the gaps in the mountain. " +
							"Personally, I can't wait for you to take command and whip them again with our " +
							"superior forces! " +
							"Yet, General McClellan is feeling cautious. After my meeting with him, he " +
							"seems to think the Rebels have a whole army here! " +
							"XXX" +
							"He has compromised to allow you to attack the Confederates at Camp Garnett " +
							"to the east, on condition " +
							"that you attack through more than one gap through the mountain. Force a way through " +
							"and take Beverly. We will then be able to secure the loyal western counties of " +
							"Virginia. " +
							"A few reinforcements are on the way from General McClellan. " +
							"I have great faith in you, General " + playerName + ". Whip 'em good!\n" +
							"\n" +
							"Brigadier General William S. Rosecrans";

        // The date here is written day-first, unlike most other headings, and the string is
        // returned exactly as written.
        case LEVEL3_MATHIAS_POINT:
            if (team == 0) return
                    "Mathias Point, Virginia, 27 June, 1861\n" +
                            "\n" +
                            "Well I don't know why they sent the esteemed General " + playerName + " to us. " +
                            "All we doing is setting up a battery at Mathias Point on the Potomac River. " +
                            "I don't think the Yankees even know what we up to. " +
                            "Important job, though. When we get the battery set up we could make raids into " +
                            "Maryland and cut off their sea communications to Washington, so I'm mighty glad " +
                            "to have you with us." +
                            "XXX" +
                            "We don't have anything like an army here, but should those Yankees try anything, " +
                            "we can bring in some help from Major Mayo, who's just a little ways off to the south. " +
                            "Ain't nothing gonna happen here, if you ask me. I intend to go for a walk by the " +
                            "river after I finish my coffee. You're welcome to join me.\n" +
                            "\n" +
                            "Colonel Daniel Ruggles";

            if (team == 1) return
                    "Mathias Point, Virginia, 27 June, 1861\n" +
                            "\n" +
                            "Lincoln has noticed your abilities as a commander on land, " +
                            "now let's see if those abilities translate to attacks made from the sea! " +
                            "The Confederates are installing batteries at Mathias Point in an effort " +
                            "to gain control of the Potomac River. From this point they could make " +
                            "raids into Maryland and cut off communications by sea to Washington DC. " +
                            "We cannot allow that to happen!" +
                            "XXX" +
                            "We have two gunboats, the Thomas Freeborn and the Reliance, plus a landing party " +
                            "to take the point. You are to land the troops at a suitable location, " +
                            "while the gunboats keep the Rebels at bay. Good luck, General " + playerName + ".\n" +
                            "\n" +
                            "Commander James H. Ward";

			case LEVEL4_BLACKBURNS_FORD:
				if (team == 0) return
						"Blackburn's Ford, Virginia, 18 July, 1861\n" +
								"\n" +
								"Welcome to Bull Run, General " + playerName + ". " +
								"The Yankee advance guard is on the way! " +
								"They've pushed our boys out of Centerville and are moving south towards your position. " +
								"It will be foolish if they attack today, but prepare your positions in any case." +
								"XXX" +
								"We must hold the Bull Run crossings while we await reinforcements from Johnston. " +
								"His forces will be arriving by rail at Manassas Junction to the south." +
								" The Bull Run is the last natural obstacle between Manassas and the Union army so " +
								"hold at all costs!\n" +
								"\n" +
								"General Beauregard ";

				if (team == 1) return
						"Blackburn's Ford, Virginia, 18 July, 1861\n" +
								"\n" +
								"Damn that McDowell! Lincoln is a fool to put that man at the head of this army! " +
								"Our orders are to keep up the impression that we are advancing on Manassas, " +
								"but not to bring about a general engagement." +
								"XXX" +
								"Nonsense! The rebels are on the run and we will continue to drive these " +
								"secessionists south and capture the fords across the Bull Run. Then " +
								"Washington will learn who this army should rightly belong to! Me! And you're " +
								"the one who's going to help me do it, " + playerName + "!\n" +
								"\n" +
								"Brigadier General Tyler";

			case LEVEL5_MATTHEWS_HILL:
				if (team == 0) return
						"Matthews Hill, Manassas, Virginia, July 21, 1861\n" +
								"\n" +
								"I just got word of our plan from Generals Johnston and Beauregard. " +
								"Apparently we are to swing around and destroy the Yankees on our right flank. " +
								"And where are we? On the damn left flank! And I was just itching for a fight! " +
								"This is the battle that could decide the fate of our Confederacy, " +
								"and it looks like we're going to sit here at the bridge on guard duty. " +
								"Damnation!" +
								"XXX" +
								"Wait a moment... I have just received a message from our spotters. Our flank has been " +
								"turned! Looks like the Yankees have their own plan and they've put it into operation " +
								"before us! Don't worry about the bridge, General " + playerName + ". " +
								"Those damn Yankees are coming from the North! Get to Matthews Hill and defend it " +
								"for as long as you can with the few good fellows we have here.\n" +
								"\n" +
								"Colonel 'Shanks' Evans";

				if (team == 1) return
						"Matthews Hill, Manassas, Virginia, July 21, 1861\n" +
								"\n" +
								"Delays, delays, and more damn delays! And if the boys would just march in an orderly fashion, we could get there much faster! We are marching around the flank of the entire Confederate army. So far, it has happened without incident from the enemy. Hopefully they still don't know we're this far north and thus catch them by surprise." +
								"XXX" +
								"Our orders are to destroy the weak Confederate northern flank, while Tyler keeps the Rebels occupied at the bridge. We can then push south and fall upon the exposed Confederate centre. But we need to be quick, and we'll need to be quiet, or they'll simply redeploy their defences to face us. Hit them with everything you've got, General " + playerName + ".\n" +
								"\n" +
								"Brigadier General David Hunter";
			case LEVEL6_HENRY_HILL:
				if (team == 0) return
						"Henry Hill, Manassas, Virginia, July 21, 1861\n" +
								"\n" +
								"Expertly done, General " + playerName + ". You held off the Federals long enough for " +
								"us to build a defensive line here on Henry Hill. Friendly reinforcements seem to be moving in " +
								"this direction. It seems that Beauregard has finally understood the situation, " +
								"and has cancelled his own attack on the right." +
								"XXX" +
								"Henry Hill is where this battle will be fought. If we win here, we will have prevailed today. " +
								"'Jeb' Stuart will be arriving on the field behind our left flank. Order him to charge the enemy if you think it necessary. " +
								"If those gentlemen in blue continue on their way toward us, we'll give them the bayonet.\n" +
								"\n" +
								"Brigadier General T. J. Jackson";

				if (team == 1) return
						"Henry Hill, Manassas, Virginia, July 21, 1861\n" +
								"\n" +
								"We're pressing them hard, General! We have been consolidating our forces after the fight " +
								"for Matthews Hill. Now, General " + playerName + ", you will command this final attack on Henry Hill! " +
								"We will then have rolled up the whole Confederate army!" +
								"XXX" +
								"More reinforcements are one the way here, but we must press on at once. We will soon be in Richmond and the war will be over! Victory! Victory! The day is ours!\n" +
								"\n" +
								"Brigadier General Irvin McDowell";
			case LEVEL7_WILSONS_CREEK:
				if (team == 0) return
						"Wilson's Creek, Missouri, August 10, 1861\n" +
								"\n" +
								"Welcome to Missouri, General " + playerName + "! Well, looks like we better stay put for a while. " +
								"The planned attack on the union forces has been delayed as we don't yet have the ability " +
								"of keeping our powder dry. So camp your boys around Wilson's Creek. Now, don't you go " +
								"worrying, General, we'll avenge those folks of the St Louis Massacre before too long." +
								"XXX" +
								"General Rains is reporting union cannon fire in the north. He's always been the panicky type " +
								"and i don't hear a thing. I'll head over there and put this matter to rest after I've finished " +
								"my breakfast. You get the boys rested for now.\n" +
								"\n" +
								"Brigadier General Benjamin McCulloch";

				if (team == 1) return
						"Wilson's Creek, Missouri, August 10, 1861\n" +
								"\n" +
								"I heard about the victory you pulled off at Bull Run, General " + playerName + ". " +
								"Let's see if you can do the same thing here in Missouri! Those damned secessionists " +
								"have camped along Wilsons Creek and we are absolutely resolved to destroying them. " +
								"To hell with Fremont and his caution, sitting on his backside in St Louis. " +
								"If he won't send me the reinforcements I need for this fight, I will take " +
								"matters into my own hands." +
								"XXX" +
								"I simply cannot abide laying back to wait for those rebel scoundrels to attack us. " +
								"Fortunately, General Franz Sigel, has had an excellent idea by which his force will " +
								"attack from the south east, while our main body will attack the Confederate position " +
								"in the north. Our army is outnumbered, but this surprise attack and the resulting " +
								"chaos, should be enough to win us the day.\n" +
								"\n" +
								"Brigadier General Nathaniel Lyon";
		
		
		// Reached for an unknown levelInt, or by fall-through when team is neither 0 nor 1.
		default:
			break;
		}
		
		// The only return for cases that produce no text, so callers get an empty string and never
		// null.
		return "";
	}

	/**
	 * Compares the name with each level's display name using contentEquals and sets levelInt to
	 * the one that matches. The names are distinct, so at most one if matches even though the
	 * checks are not chained with else. If none match, levelInt keeps the value it already had. A
	 * null levelName throws a NullPointerException at the first contentEquals call, after
	 * this.levelName has already been set.
	 */
	void initLevelBuilder(String levelName) {
		// Stored before matching, so the name is kept even when it matches no known level.
		this.levelName = levelName;
		if (levelName.contentEquals("Philippi")){
			levelInt = LEVEL1_PHILIPPI;
		}
		if (levelName.contentEquals("Rich Mountain")){
			levelInt = LEVEL2_RICH_MOUNTAIN;
		}
		if (levelName.contentEquals("Mathias Point")){
			levelInt = LEVEL3_MATHIAS_POINT;
		}
		if (levelName.contentEquals("Blackburn's Ford")){
			levelInt = LEVEL4_BLACKBURNS_FORD;
		}
		if (levelName.contentEquals("Matthews Hill")){
			levelInt = LEVEL5_MATTHEWS_HILL;
		}
		if (levelName.contentEquals("Henry Hill")){
			levelInt = LEVEL6_HENRY_HILL;
		}
		if (levelName.contentEquals("Wilson's Creek")){
			levelInt = LEVEL7_WILSONS_CREEK;
		}
		// The test level can only be reached by this name, since neither campaign order lists it.
		if (levelName.contentEquals("Test")){
			levelInt = LEVEL0_TEST;
		}
	}

}
