/*
 * Defines the Gettysburg theatre's scenarios: an ID and display name for each level, two campaign
 * sequences, per-level turn and side settings, and the commander briefing texts for each side. The
 * constructor picks one pair of campaign sequences (Confederate list first, Union list second) and
 * hands them, with the shared sandbox order, to the Level base class. Building a level runs in a
 * fixed order: the base build, then name-to-ID lookup, then briefings, stats and side order, all
 * keyed on the inherited levelInt, then the base finalize step. Every per-level switch relies on
 * levelInt having been set from the name first.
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
 * Level subclass whose behaviour is driven by the inherited levelInt, which initLevelBuilder sets
 * from a display name; each switch below uses the ID constants as case labels.
 */
public class LevelsGettysburg extends Level {

    /**
     * Level IDs run from 0 to 13 with no gaps; each int is paired with a display name, and the
     * names are what campaign lists and initLevelBuilder use, so an ID is only reached through its
     * name.
     */
    public static final int LEVEL0_TEST = 0;
    public static final String LEVEL0_TEST_NAME = "Test";

    /**
     * The eight Gettysburg engagement levels 1 to 8 form the first campaign, in numeric order.
     */
    public static final int LEVEL1_MCPHERSON_RIDGE = 1;
    public static final String LEVEL1_MCPHERSON_RIDGE_NAME = "McPherson Ridge";
    public static final int LEVEL2_OAK_HILL = 2;
    public static final String LEVEL2_OAK_HILL_NAME = "Oak Hill";
    public static final int LEVEL3_BARLOW = 3;
    public static final String LEVEL3_BARLOW_NAME = "Barlow's Knoll";
    public static final int LEVEL4_SEMINARY_RIDGE = 4;
    public static final String LEVEL4_SEMINARY_RIDGE_NAME = "Seminary Ridge";
    public static final int LEVEL5_PEACH_ORCHARD = 5;
    public static final String LEVEL5_PEACH_ORCHARD_NAME = "Peach Orchard";
    public static final int LEVEL6_ROUND_TOP = 6;
    public static final String LEVEL6_ROUND_TOP_NAME = "Round Tops";
    public static final int LEVEL7_CULPS_HILL = 7;
    public static final String LEVEL7_CULPS_HILL_NAME = "Culp's Hill";
    public static final int LEVEL8_PICKETTS_CHARGE = 8;
    public static final String LEVEL8_PICKETTS_CHARGE_NAME = "Pickett's Charge";

    /**
     * Levels 9 to 13 form the second campaign; note its order starts with Brandy Station (10)
     * before Winchester (9), so the list order, not the ID order, sets play order.
     */
    public static final int LEVEL_WINCHESTER = 9;
    public static final String LEVEL_WINCHESTER_NAME = "Winchester";
    public static final int LEVEL_BRANDY_STATION = 10;
    public static final String LEVEL_BRANDY_STATION_NAME = "Brandy Station";
    public static final int LEVEL_GETTYSBURG_DAY_1 = 11;
    public static final String LEVEL_GETTYSBURG_DAY_1_NAME = "Gettysburg Day 1";
    public static final int LEVEL_GETTYSBURG_DAY_2 = 12;
    public static final String LEVEL_GETTYSBURG_DAY_2_NAME = "Gettysburg Day 2";
    public static final int LEVEL_GETTYSBURG_DAY_3 = 13;
    public static final String LEVEL_GETTYSBURG_DAY_3_NAME = "Gettysburg Day 3";

    /**
     * Confederate play order for campaign 0, held as display names; a name here must match a
     * literal in initLevelBuilder or the level gets no ID.
     */
    static final String[] CONFEDERATE_CAMPAIGN_ORDER = {
        LevelsGettysburg.LEVEL1_MCPHERSON_RIDGE_NAME,
        LevelsGettysburg.LEVEL2_OAK_HILL_NAME,
        LevelsGettysburg.LEVEL3_BARLOW_NAME,
        LevelsGettysburg.LEVEL4_SEMINARY_RIDGE_NAME,
        LevelsGettysburg.LEVEL5_PEACH_ORCHARD_NAME,
        LevelsGettysburg.LEVEL6_ROUND_TOP_NAME,
        LevelsGettysburg.LEVEL7_CULPS_HILL_NAME,
        LevelsGettysburg.LEVEL8_PICKETTS_CHARGE_NAME
    };

    /**
     * Union play order for campaign 0; it holds the same eight names in the same order as the
     * Confederate list.
     */
    static final String[] UNION_CAMPAIGN_ORDER = {
        LevelsGettysburg.LEVEL1_MCPHERSON_RIDGE_NAME,
        LevelsGettysburg.LEVEL2_OAK_HILL_NAME,
        LevelsGettysburg.LEVEL3_BARLOW_NAME,
        LevelsGettysburg.LEVEL4_SEMINARY_RIDGE_NAME,
        LevelsGettysburg.LEVEL5_PEACH_ORCHARD_NAME,
        LevelsGettysburg.LEVEL6_ROUND_TOP_NAME,
        LevelsGettysburg.LEVEL7_CULPS_HILL_NAME,
        LevelsGettysburg.LEVEL8_PICKETTS_CHARGE_NAME
    };

    /**
     * Confederate play order for any campaign other than 0, spanning the lead-up battles and the
     * three Gettysburg days.
     */
    static final String[] CONFEDERATE_CAMPAIGN_ORDER_B = {
        LevelsGettysburg.LEVEL_BRANDY_STATION_NAME,
        LevelsGettysburg.LEVEL_WINCHESTER_NAME,
        LevelsGettysburg.LEVEL_GETTYSBURG_DAY_1_NAME,
        LevelsGettysburg.LEVEL_GETTYSBURG_DAY_2_NAME,
        LevelsGettysburg.LEVEL_GETTYSBURG_DAY_3_NAME
    };

    /**
     * Union play order for the second campaign, identical in content and order to
     * CONFEDERATE_CAMPAIGN_ORDER_B.
     */
    static final String[] UNION_CAMPAIGN_ORDER_B = {
            LevelsGettysburg.LEVEL_BRANDY_STATION_NAME,
            LevelsGettysburg.LEVEL_WINCHESTER_NAME,
            LevelsGettysburg.LEVEL_GETTYSBURG_DAY_1_NAME,
            LevelsGettysburg.LEVEL_GETTYSBURG_DAY_2_NAME,
            LevelsGettysburg.LEVEL_GETTYSBURG_DAY_3_NAME
    };

    /**
     * Delegates to SandboxLevel so this theatre shares the sandbox map list built for all maps
     * rather than keeping its own.
     */
    public static String[] getSandboxOrder() {
        return SandboxLevel.getSandboxOrderForAllMaps();
    }

    /**
     * Only campaign 0 selects the eight-level lists; every other value, including negatives,
     * selects the B lists, so for example campaign 1 or campaign 7 both yield the Brandy Station
     * to Gettysburg Day 3 run.
     */
    public LevelsGettysburg(int campaign){
        // Raw List of String arrays; position matters, with index 0 holding the Confederate
        // sequence and index 1 the Union sequence, matching country numbers 0 and 1 used elsewhere
        // in this class.
        List campaignOrder = new ArrayList();
        if (campaign == 0) {
            campaignOrder.add(LevelsGettysburg.CONFEDERATE_CAMPAIGN_ORDER);
            campaignOrder.add(LevelsGettysburg.UNION_CAMPAIGN_ORDER);
        } else {
            campaignOrder.add(LevelsGettysburg.CONFEDERATE_CAMPAIGN_ORDER_B);
            campaignOrder.add(LevelsGettysburg.UNION_CAMPAIGN_ORDER_B);
        }

        // Both orders are passed to the base class in the constructor, so they are in place before
        // any build call reads them.
        setCampaignOrder(campaignOrder);
        // The sandbox order is the same for either campaign choice, since getSandboxOrder ignores
        // the campaign argument.
        setCampaignSandboxOrder(getSandboxOrder());
    }

    /**
     * Order of these steps matters: levelInt must be set by initLevelBuilder before getBriefing,
     * setLevelStats and setLevelTurnOrder, since all three switch on it.
     */
    @Override
    public void build(GameState gameScreen, String levelName) {
        // Base build runs first, before the name lookup, so anything it resets is set up again by
        // the steps that follow rather than being overwritten after them.
        super.build(gameScreen, levelName);
        //Prepare level for action
        initLevelBuilder(levelName);
        //Level briefings
        briefing[1] = getBriefing(1);
        briefing[0] = getBriefing(0);

        // Stats are applied per level; any field a case does not assign keeps the value it had
        // before this call.
        setLevelStats();
        // Side setup appends to the inherited country lists, so it runs once per build after the
        // stats.
        setLevelTurnOrder();

        // Finalizing comes last so it sees the briefings, stats and country lists filled in above.
        finalizeLevelBuilder();
    }

    /**
     * Writes the per-level settings into inherited fields: the two countryEdges entries, numTurns,
     * victoryOriginalOwner, and for a few levels the day/night turn counts and victory condition.
     * Three countryEdges pairs occur: (1,0) for Test and Winchester, (0,1) for Oak Hill, Barlow's
     * Knoll, Culp's Hill and Gettysburg Day 1, and (3,2) for every other level.
     */
    void setLevelStats() {
        switch (levelInt) {
            case LEVEL0_TEST:
                // Index 0 of countryEdges belongs to country 0 and index 1 to country 1; in every
                // case the two values differ.
                countryEdges[0] = 1;
                countryEdges[1] = 0;
                numTurns = 16;
                // victoryOriginalOwner is 0 only for Test and Brandy Station; every other level
                // uses 1.
                victoryOriginalOwner = 0;
                break;
            case LEVEL1_MCPHERSON_RIDGE:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                // Turn counts range from 11 (McPherson Ridge, Oak Hill, Barlow's Knoll) up to 40
                // (Gettysburg Day 1).
                numTurns = 11;
                victoryOriginalOwner = 1;
                break;
            case LEVEL2_OAK_HILL:
                countryEdges[0] = 0;
                countryEdges[1] = 1;
                victoryOriginalOwner = 1;
                numTurns = 11;
                break;
            case LEVEL3_BARLOW:
                countryEdges[0] = 0;
                countryEdges[1] = 1;
                victoryOriginalOwner = 1;
                numTurns = 11;
                break;
            case LEVEL4_SEMINARY_RIDGE:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                victoryOriginalOwner = 1;
                numTurns = 13;
                break;
            case LEVEL5_PEACH_ORCHARD:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                victoryOriginalOwner = 1;
                numTurns = 18;
                break;
            case LEVEL6_ROUND_TOP:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                victoryOriginalOwner = 1;
                numTurns = 15;
                break;
            case LEVEL7_CULPS_HILL:
                countryEdges[0] = 0;
                countryEdges[1] = 1;
                victoryOriginalOwner = 1;
                numTurns = 13;
                break;
            case LEVEL8_PICKETTS_CHARGE:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                numTurns = 15;
                victoryOriginalOwner = 1;
                break;
            case LEVEL_WINCHESTER:
                countryEdges[0] = 1;
                countryEdges[1] = 0;
                // Winchester is one of only two levels that set numNightTurns and numDayTurns;
                // here 2 plus 8 makes 10, which is less than its 30 total turns.
                numTurns = 30;
                // Levels that skip numNightTurns and numDayTurns leave those fields at whatever
                // value they already held.
                numNightTurns = 2;
                numDayTurns = 8;
                victoryOriginalOwner = 1;
                break;
            case LEVEL_BRANDY_STATION:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                numTurns = 16;
                victoryOriginalOwner = 0;
                break;
            case LEVEL_GETTYSBURG_DAY_1:
                countryEdges[0] = 0;
                countryEdges[1] = 1;
                // For Gettysburg Day 1 the day and night counts add up to the total: 35 plus 5
                // equals 40.
                numTurns = 40;
                numNightTurns = 5;
                numDayTurns = 35;
                victoryOriginalOwner = 1;
                // victoryConditionInt is assigned only here, for Gettysburg Day 1; every other
                // level leaves it untouched.
                victoryConditionInt = 3;
                break;
            case LEVEL_GETTYSBURG_DAY_2:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                numTurns = 28;
                victoryOriginalOwner = 1;
                break;
            case LEVEL_GETTYSBURG_DAY_3:
                countryEdges[0] = 3;
                countryEdges[1] = 2;
                numTurns = 22;
                victoryOriginalOwner = 1;
                break;
            // An unmatched levelInt only logs; countryEdges, numTurns and the rest keep their
            // previous values, so the level still builds with those.
            default:
                Loggy.Log("COUNTRYEdges not set in levelBuilder!!!!!!!!!!!!");
                break;
        }
    }

    /**
     * Assigns sides and player order for every listed level in one shared branch: team list 0 gets
     * country 0, team list 1 gets country 1, and the countries list gets the human's country
     * first, then the other.
     */
    void setLevelTurnOrder(){
        // All fourteen level IDs fall through to the same setup, so adding a level means adding
        // its case label here too, or it reaches the default branch and gets no side setup.
        switch (levelInt) {
            case LEVEL0_TEST:
            case LEVEL1_MCPHERSON_RIDGE:
            case LEVEL2_OAK_HILL:
            case LEVEL3_BARLOW:
            case LEVEL4_SEMINARY_RIDGE:
            case LEVEL5_PEACH_ORCHARD:
            case LEVEL6_ROUND_TOP:
            case LEVEL7_CULPS_HILL:
            case LEVEL8_PICKETTS_CHARGE:
            case LEVEL_WINCHESTER:
            case LEVEL_BRANDY_STATION:
            case LEVEL_GETTYSBURG_DAY_1:
            case LEVEL_GETTYSBURG_DAY_2:
            case LEVEL_GETTYSBURG_DAY_3:
                // These add calls append, so running this method twice on the same lists would put
                // each entry in twice.
                getLevelCountries().getTeamList0().add(0);
                getLevelCountries().getTeamList1().add(1);

                // The player's country comes from global Settings at build time, not from the
                // level, and is stored in the inherited playerCountry.
                playerCountry = Settings.playerCurrentCountry;
                // The human's country goes first in the countries list. For example,
                // playerCurrentCountry 1 yields [1, 0] and 0 yields [0, 1]; any other value adds
                // nothing to the countries list while the team lists are still filled.
                if (playerCountry == 1)
                {
                    getLevelCountries().getCountriesList().add(1);
                    getLevelCountries().getCountriesList().add(0);
                } else if (playerCountry == 0)
                {
                    getLevelCountries().getCountriesList().add(0);
                    getLevelCountries().getCountriesList().add(1);
                }
                break;
            default:
                // Reached only for an ID outside 0 to 13; no team or country entries are added
                // then.
                Loggy.Log("COUNTRYEdges not set in levelBuilder!!!!!!!!!!!!");
                break;
        }
    }

    /**
     * Builds the briefing text for one side of the current level, with country 0 the Confederate
     * side and 1 the Union side, inserting a player title into most texts; it reads settings and
     * levelInt and changes no state.
     */
    String getBriefing(int country){
        // The empty default is always replaced by one of the three branches below before use.
        String playerTitle = "";
        // In game mode 1, or whenever the skirmish is not two-player, both sides' briefings
        // address the local player by name.
        if (Settings.getGameMode() == 1 || !SettingsSkirmishSave.twoPlayers) {
            playerTitle = Settings.playerName;
        } else if (country == Settings.playerCurrentCountry) {
            playerTitle = Settings.playerName;
        } else {
            //Player is a friend
            playerTitle = "Player 2";
        }

        // Cases have no break; each returns from inside its if or else-if. If country is neither 0
        // nor 1, control falls into the next case's checks, which fail the same way, and so on to
        // the end, reaching the empty-string return. Most texts contain one literal "XXX" between
        // two parts; the Confederate Seminary Ridge and the Union Oak Hill texts have none.
        switch(levelInt) {
            // Test briefings use playerTitle like the others; country values other than 0 and 1
            // fall into the McPherson Ridge case below.
            case LEVEL0_TEST:
                if (country == 0) {
                    return "TEST, West Virginia, June 3, 1861\n"
                            + "\n"
                            + "Welcome, General " + playerTitle + "! These damn Yankees feel like they can just push us around and make us submit? Well we ain't been licked yet, and we ain't going no where. Our small force has concentrated at the strategic town of Philippi, surrounded by an unwelcoming population. The boys here are mostly raw recruits so we need to use them carefully. The Yankees don't seem to be in the area, so take your time to get adjusted."
                            + "XXX"
                            + "Looks like it'll be another beautiful quiet day up here in the mountains.\n\n"
                            + "Colonel George A. Porterfield";
                } else if (country == 1) {
                    return "TEST, West Virginia, June 3, 1861\n"
                            + "\n"
                            + "Welcome, General " + playerTitle + "! Damn these rebels! They must be destroyed! Under the orders of Major General McClellan, we have advanced well into north western Virginia to maintain control of the Baltimore & Ohio Railroad line. There's talk that this area of Virginia will secede from the Southern secession and form their own state! It seems unlikely to me, but we must do all we can to protect the pro Union citizens in the area. Most of your command is made up of good"
                            + "XXX"
                            + "loyal Virginians, but they are poorly trained for combat. The Rebels in the area are under the command of Porterfield, and are skulking in the town of Philippi. General Kelly is under the impression that a main thrust on the western side of the river, with a secondary attack on the eastern side, should yield excellent results. You are in command, General. This will be the first land battle of this civil war, so give the folks back home something to cheer about!\n\n"
                            + "Brigadier General Thomas A. Morris";


                }
            // McPherson Ridge briefings both include the player title in their opening line.
            case LEVEL1_MCPHERSON_RIDGE:
                if (country == 0) {
                    return "McPherson's Ridge, Gettysburg,\n July 1, 1863\n"
                            + "\n"
                            + "Welcome, General " + playerTitle + "! "
                            + "Our army is converging on Gettysburg which lays to the east of our position. "
                            + "General Ewell is making his way from the north, but I'll be damned if he gets to Gettysburg before we do! "
                            + "We have heard rumours of a stockpile of shoes in Gettysburg, "
                            + "so I'd very much like for you to get there first! Our boys surely need them!"
                            + "XXX"
                            + "There's been some scattered fighting today. "
                            + "No doubt some Pennsylvania Militiamen causing a nuisance for themselves. "
                            + "We will just have to sweep those people aside and get on into Gettysburg. "
                            + "The Union Army of The Potomac is surely miles away so go have your fun before the real fightin' starts. "
                            + "Those Yankees up ahead sure are putting up a fight though...\n\n"
                            + "General Henry Heth";
                } else if (country == 1) {
                    return "McPherson's Ridge, Gettysburg,\n July 1, 1863\n"
                            + "\n"
                            + "Welcome, General " + playerTitle + ". "
                            + "The Army of the Potomac and the Confederate Army of Northern Virginia are converging on the crossroads of Gettysburg. "
                            + "I fear there will be a terrible battle fought here. "
                            + "Since arriving last night, it is most clear to me that this ground will make an excellent defensive position, "
                            + "but we must hold off the Confederates with our cavalry until the rest of the army comes up."
                            + "XXX"
                            + "Our cavalry have been commendable in the extreme to delay the enemy advance so far. "
                            + "The Reb's are very determined to get to Gettysburg. We must hold the ridge here! "
                            + "Reynolds's Corps is approaching with haste and you will have Cutler and The Iron Brigade under your command soon. "
                            + "It will be a tough fight. If we can hold out until Reynolds arrives, the Devil's to pay.\n\n"
                            + "General John Buford";

                }
            // The Confederate Oak Hill text never inserts playerTitle, so it reads the same for
            // any player; the Union text does insert it.
            case LEVEL2_OAK_HILL:
                if (country == 0) {
                    return "Oak Hill, Gettysburg, July 1, 1863\n"
                            + "\n"
                            + "Turns out we have Yankee cavalry and infantry from the Army of the Potomac holding the positions here at Gettysburg. "
                            + "However, the flank of the Union army is in the air, and we are arriving right on top of it! "
                            + "If we strike now, we can crush the Union right flank! While the fight rages around McPherson's Farm, "
                            + "we have an opportunity to destroy them if we act fast."
                            + "XXX"
                            + "General Ewell has given us the go ahead, despite our forces not all being available yet. "
                            + "Go ahead and take Oak Hill. The rest of the division will arrive on the field soon.\n\n"
                            + "General R. Rodes";
                } else if (country == 1) {
                    return "Oak Hill, Gettysburg, July 1, 1863\n"
                            + "\n"
                            + "Well done holding on at McPherson Ridge, General " + playerTitle + ". "
                            + "Ewell is coming down from the north and Rodes's Division is threatening to outflank our line here. "
                            + "Get your men on Oak Hill and hold it while we keep the Rebs at bay down here. Any reinforcements that arrive will be sent your way.\n\n"
                            + "General John F. Reynolds";

                }
            // Both Barlow's Knoll briefings insert the player title in the second part of the
            // text, after the XXX marker.
            case LEVEL3_BARLOW:
                if (country == 0) {
                    return "Barlow's Knoll, Gettysburg,\nJuly 1, 1863\n"
                            + "\n"
                            + "To the south of our position appears to be more Federal infantry. They look ready for a fight so advance with caution. "
                            + "It is becoming clear that there will be a great battle fought here at Gettysburg. We are still awaiting orders "
                            + "from General Lee for a general engagement, but it appears as though it has already begun and we "
                            + "are arriving on the far end of the Union line. History will never forgive us if we do not strike now."
                            + "XXX"
                            + "Go, General " + playerTitle + ". Capture that knoll to the south of your position and we can roll up the entire Federal position.\n\n"
                            + "General Richard S. Ewell";
                } else if (country == 1) {
                    return "Barlow's Knoll, Gettysburg,\nJuly 1, 1863\n"
                            + "\n"
                            + "Damn that General Barlow! Can't that man follow the orders given to him! What on earth is he doing sending his units so far north? "
                            + "You may have checked the Confederate advance in the west, but our line is now over extended in the north east, "
                            + "and more Confederates under General Ewell are on the way. Get over there immediately and fix the situation Barlow has caused."
                            + "XXX"
                            + "Hold your position for as long you can. The rest of our army is making its way here. "
                            + "This Corps was humiliated at the Battle of Chancellorsville and I'll be damned if we are to become the laughing stock of the Union army yet again! "
                            + "You have your assignment, General "
                            + playerTitle + ". Get moving!\n\n"
                            + "General O.O. Howard";

                }
            // The Confederate Seminary Ridge text has no XXX marker, unlike its Union counterpart.
            case LEVEL4_SEMINARY_RIDGE:
                if (country == 0) {
                    return "Seminary Ridge, Gettysburg, July 1, 1863\n"
                            + "\n"
                            + "I'm glad you're back over here with us, General. The Union bought up fresh reinforcements and Heth's Division has been utterly battered. "
                            + "We have brought up fresh troops to reclaim McPherson's Ridge and the ridge beyond. "
                            + "We're ready for you to lead us to total victory, General " + playerTitle + "! "
                            + "You can expect reinforcements to join you from the north. We have them now, General!\n\n"
                            + "General A.P. Hill";
                } else if (country == 1) {
                    return "Seminary Ridge, Gettysburg,\nJuly 1, 1863\n"
                            + "\n"
                            + "General A.P. Hill is bringing up fresh troops to the west, "
                            + "and with the threat in the north, I don't think we can hold them off much longer. "
                            + "We still hold at McPherson Ridge, but Seminary Ridge to the east looks like a better position, "
                            + "and will bring us closer to our reinforcements."
                            + "XXX"
                            + "Whether you pull back all your troops, leave a rear guard on McPherson Ridge, or continue to hold at McPherson's, I'll leave that decision to you, General "
                            + playerTitle + ".\n\n"
                            + "General Abner Doubleday";


                }
            // The Union Peach Orchard text does not use playerTitle; the Confederate one greets
            // the player by title.
            case LEVEL5_PEACH_ORCHARD:
                if (country == 0) {
                    return "Peach Orchard, Gettysburg, July 2, 1863\n"
                            + "\n"
                            + "Good afternoon, General " + playerTitle + ". The Yankees have a strong position here at Gettysburg, "
                            + "but General Lee is determined to fight here. I fail to see why he will not allow a redeployment of our army "
                            + "to get between the Federals and Washington. Most of my Corps has arrived, but we are missing "
                            + "Pickett's Division who is still on the march. I don't like it. Without him is like fighting with one boot off."
                            + "XXX"
                            + "On second glance it appears there may be an opportunity here. "
                            + "General Lee has ordered an attack that will begin with our Corps on the southern flank. "
                            + "Dan Sickles guards the Union southern flank and has kindly led his Corps forward without support. "
                            + "He has exposed himself. Strike now, General. I fear this will be our only chance to win this battle.\n\n"
                            + "General J. Longstreet";

                } else if (country == 1) {
                    return "Peach Orchard, Gettysburg, July 2, 1863\n"
                            + "\n"
                            + "I've pushed the Corps forward to hold the Peach Orchard and Wheatfield which offers a better position than where we were placed. "
                            + "General Meade is furious that we have positioned ourselves in advance of the rest of the army "
                            + "and has ordered us back to our start point. The fool! Has he not seen the nature of the terrain? "
                            + "We have far improved our position where we are now!"
                            + "XXX"
                            + "I hear gun fire. Are the "
                            + "Rebels attacking? We might not have a chance to move back after all. "
                            + "We shall defend this position to the last!"
                            + "\n\n"
                            + "General Dan Sickles";
                }
            // The two sides of the Round Tops level open with different place names in their
            // header lines even though they share one level ID.
            case LEVEL6_ROUND_TOP:
                if (country == 0) {
                    return "Devil's Den, Gettysburg,\nJuly 2, 1863\n"
                            + "\n"
                            + "We are forcing the Yankees back, General " + playerTitle + "! The fighting still rages around the Wheatfield and Devil's Den. "
                            + "The Federals have brought up reinforcements, but so have we, and more are on the way."
                            + "XXX"
                            + "The smaller of the rounded hills to the east must be taken at all costs. The whole Federal line hinges on that position, and as far as I "
                            + "can tell, that round hill is completely empty of enemy infantry! Law's Brigade is moving up from the south west. "
                            + "Get them on the hill and hold it! Continue to drive the Yankees from the field, General!"
                            + "\n\n"
                            + "General John Bell Hood";

                } else if (country == 1) {
                    return "Little Round Top, Gettysburg,\nJuly 2, 1863\n"
                            + "\n"
                            + "You did well to prevent a disaster by that fool Sickles, General " + playerTitle + ". The fighting still rages around the Wheatfield "
                            + "and Devil's Den. The Rebels have brought up reinforcements, but so have we, and more are on the way."
                            + "XXX"
                            + "I am standing on a small rounded hill at the south east of our position on the field. "
                            + "It is an excellent vantage point and whoever holds this position controls the southern battlefield. "
                            + "And yet there is practically no one here! When reinforcements arrive, you are strongly advised "
                            + "to send troops to this hill and guard it well."
                            + "\n\n"
                            + "General Gouverneur Warren, Chief Engineer";

                }
            // Culp's Hill briefings differ in header location by side, Benner's Hill for country 0
            // and Culp's Hill for country 1.
            case LEVEL7_CULPS_HILL:
                if (country == 0) {
                    return "Benner's Hill, Gettysburg, July 2, 1863\n"
                            + "\n"
                            + "Welcome to the northern flank, General " + playerTitle + ". While the attack around the Peach Orchard and the round topped "
                            + "hills to the south continues, we have been tasked with taking the northern flank at Culp's Hill and "
                            + "Cemetery Ridge, near the town of Gettysburg. The attacks to the south seem to have helped reduce the "
                            + "numbers of Yankees up here, but it'll be tough going. Culp's Hill is rocky at the top and elements of the "
                            + "Iron Brigade are up there."
                            + "XXX"
                            + "Still, we should be able to bring up superior numbers to this attack. Find the best way to get up on those hills, General. "
                            + "Use the artillery to support the attack. Expect them to bring up more troops once they know what we are about.\n\n"
                            + "General Richard S. Ewell";

                } else if (country == 1) {
                    return "Culp's Hill, Gettysburg, July 2, 1863\n"
                            + "\n"
                            + "Welcome to the northern flank of the line, General " + playerTitle + ". All the fighting is going on in the south today so most "
                            + "of our troops have been moved to that area of conflict. No matter, for we have the rocky Culp's Hill pinning our flank. "
                            + "Cemetery Hill protects the left of our line here, and the town of Gettysburg will make a Confederate attack awkward."
                            + "XXX"
                            + "Ewell controls the Rebel Corps that faces us to the north. His forces were heavily engaged yesterday, and I'm sure the guns he has posted on Benner's Hill is merely a diversion.\n\n"
                            + "General Henry W. Slocum";


                }
            // The Confederate Pickett's Charge text places playerTitle near the end; the Union
            // text puts it in the final sentence before the signature.
            case LEVEL8_PICKETTS_CHARGE:
                if (country == 0) {
                    return "Seminary Ridge, Gettysburg,\nJuly 3, 1863\n"
                            + "\n"
                            + "Good afternoon, General. Those people are still clinging on to the heights south of Gettysburg. We have struck him fiercely on "
                            + "both his flanks, so the center must be where he is weakest. General, I want you to drive through the Union center, "
                            + "split their lines and destroy their army. "
                            + "XXX"
                            + "You have Pettigrew's and Trimble's Divisions on your left, with Pickett's fresh division on the right. "
                            + "Wilcox's and Lang's Brigades will provide support in the south. I will give you as much artillery support as is available "
                            + "and you will decide when to advance. With General " + playerTitle + " commanding, I know we will prevail.\n\n"
                            + "General Robert E. Lee";
                } else if (country == 1) {
                    return "Cemetery Hill, Gettysburg,\nJuly 3, 1863\n"
                            + "\n"
                            + "After our council of all the corps commanders last night, we have unanimously decided to stay and await Lee's next attack. "
                            + "He has pulled up a great number of guns on Seminary Ridge facing our center on Cemetery Ridge. "
                            + "Will he attack the center of our lines?"
                            + "XXX"
                            + "After your excellent performance over the last two days, I have decided that "
                            + "you, General " + playerTitle + ", will command the defence of this critical position.\n\n"
                            + "General Gordon G. Meade";

                }
            // Second-campaign briefings start here; their case order in this switch does not
            // follow ID order, which has no effect since every case returns or falls through.
            case LEVEL_BRANDY_STATION:
                if (country == 0) {
                    return "Brandy Station, Virginia, June 9, 1863\n"
                        + "\n"
                        + "Welcome, General " + playerTitle + "! Standing before you are the greatest cavalry in the world! "
                        + "We have been running circles around the Yankees since the outbreak of the war and now, along the bank of the "
                        + "Rappahannock River, we are to screen the army for a new invasion of the north!"
                        + "XXX"
                        + "Reports coming in suggest that Union cavalry are crossing the river in force. "
                        + "If them Yankees are foolish enough to test us, then we will have ourselves the greatest cavalry engagement of the war!\n\n"
                        + "Major General J.E.B. Stuart";
                } else if (country == 1) {
                    return "Brandy Station, Virginia, June 9, 1863\n"
                        + "\n"
                        + "Good Morning, General " + playerTitle + "! "
                            + "Stuart's Rebel cavalry are spread out around Brandy Station on the western side of the Rappahannock River. "
                            + "We don't know for sure about their numbers, however we have orders from General Hooker to cross the river "
                            + "and disperse what ever cavalry they have. You have Buford's cavalry in the north with two regiments of infantry. "
                            + "The rest of our forces will cross the river and strike from the south."
                            + "XXX"
                            + "There is a heavy mist this morning. It seems we have an opportunity to take the Rebels by surprise. "
                            + "Today we shall show them that our Union cavalry can match any Rebel."
                            + "\n\n"
                            + "Major General A. Pleasonton";
                }
            // Winchester briefings for both sides greet the player by title in the opening
            // sentence.
            case LEVEL_WINCHESTER:
                if (country == 0) {
                    return "Winchester, Virginia, June 13, 1863\n"
                        + "\n"
                        + "Good Morning, General " + playerTitle + "! Our Corps has been trusted with the role of clearing a path for the "
                            + "rest of the army. The fortified town of Winchester lays to the north of our position. When we have taken the town "
                            + "and the surrounding forts, the rest of the army will follow us in the invasion of the north and force them to the peace table!"
                            + "XXX"
                            + "Now, go. The good people of Winchester are waiting to be liberated. If you can also cut the Yankees off "
                            + "by taking Stephenson's Depot in the north east, our victory will be complete.\n\n"
                            + "Lieutenant General Richard S. Ewell";
                } else if (country == 1) {
                    return "Winchester, Virginia, June 13, 1863\n"
                        + "\n"
                        + "Good Morning, General " + playerTitle + "! There seems to be gun fire to the south. It must be a Rebel raid. "
                            + "These damn secessionists need to be taught a lesson! We have an excellent fortified position to counter any threat for weeks. "
                            + "Washington wants to give up our position here, but we have been improving the fortifications here for months, and I'll be damned "
                            + "if am to let the Rebels take back control."
                            + "XXX"
                            + "We will stay and hold the forts and the town of Winchester. I have total faith in you. It will be prudent to "
                            + "keep our communications open by holding Stephenson's Depot in the east. Just as a precaution.\n\n"
                            + "Major General R. H. Malone";
                }
            // Gettysburg Day 1 has its own texts: the Union one opens like the McPherson Ridge
            // Union text but ends with different orders.
            case LEVEL_GETTYSBURG_DAY_1:
                if (country == 0) {
                    return "Herr's Ridge, Gettysburg,\n July 1, 1863\n"
                        + "\n"
                        + "Welcome to Gettysburg, General " + playerTitle + ". "
                            + "Our army is converging on Gettysburg which lays to the east of our position. "
                            + "General Ewell is making his way from the north and the north east, and should arrive during the afternoon. "
                            + "First, A. P. Hill's Corps will arrive steadily from the west."
                            + "XXX"
                            + "I cannot imagine what has become of General Stuart. His cavalry are our eyes and ears, and without him, we have no idea what lays before us. "
                            + "However if the enemy is close, I am certain that Stuart would not leave us blind to the fact. Secure the roads to Gettysburg and hold the "
                            + "hills around the town. I pray we will get there before the enemy.\n\n"
                            + "General Robert E. Lee";
                } else if (country == 1) {
                    return "McPherson's Ridge, Gettysburg,\n July 1, 1863\n"
                        + "\n"
                        + "Welcome, General " + playerTitle + ". The Army of the Potomac and the Confederate Army of Northern Virginia "
                            + "are converging on the crossroads of Gettysburg. I fear there will be a terrible battle fought here. "
                            + "Since arriving last night, it is most clear to me that this ground will make an excellent defensive position, "
                            + "but we must hold off the Confederates with our cavalry until the rest of the army comes up."
                            + "XXX"
                            + "Reynolds I Corps is hurrying to our support from the south, followed by Howard's XI Corps who should be arriving soon. "
                            + "That may be enough to hold our ground. Ewell's Rebels are descending upon us from the north and A. P. Hill is approaching from the west "
                            + "so watch your flank!\n\n"
                            + "General John Buford";
                }
            // Gettysburg Day 2 reuses the Peach Orchard texts with small changes, such as the
            // added V Corps line for the Union side.
            case LEVEL_GETTYSBURG_DAY_2:
                if (country == 0) {
                    return "Peach Orchard, Gettysburg, July 2, 1863\n"
                        + "\n"
                    + "Good afternoon, General " + playerTitle + ". The Yankees have a strong position here at Gettysburg, "
                            + "but General Lee is determined to fight here. I fail to see why he will not allow a redeployment of our army "
                            + "to get between the Federals and Washington. Most of my Corps has arrived, but we are missing "
                            + "Pickett's Division who is still on the march. I don't like it. Without him is like fighting with one boot off."
                            + "XXX"
                            + "On second glance it appears there may be an opportunity here. "
                            + "General Lee has ordered an attack that will begin with our Corps on the southern flank. "
                            + "Dan Sickles commands the Union troops here and has kindly led his Corps forward without support. "
                            + "He has exposed himself. Strike now, General. I fear this will be our only chance to win this battle.\n\n"
                            + "General J. Longstreet";

                } else if (country == 1) {
                    return "Peach Orchard, Gettysburg, July 2, 1863\n"
                        + "\n"
                    + "I've pushed the Corps forward to hold the Peach Orchard and Wheatfield which offers a better position than where we were placed. "
                            + "General Meade is furious that we have positioned ourselves in advance of the rest of the army "
                            + "and has ordered us back to our start point. The fool! Has he not seen the nature of the terrain? "
                            + "We have far improved our position where we are now!"
                            + "XXX"
                            + "I hear gun fire. Are the "
                            + "Rebels attacking? We might not have a chance to move back after all. "
                            + "V Corps will reinforce you soon. Defend this position to the last!"
                            + "\n\n"
                            + "General Dan Sickles";
                }
            // Gettysburg Day 3 texts extend the Pickett's Charge ones with lines about Ewell's
            // Corps and the lack of reserves.
            case LEVEL_GETTYSBURG_DAY_3:
                if (country == 0) {
                    return "Seminary Ridge, Gettysburg,\nJuly 3, 1863\n"
                        + "\n"
                    + "Good afternoon, General. Those people are still clinging on to the heights south of Gettysburg. We have struck him fiercely on "
                            + "both his flanks, so the center must be where he is weakest. General, I want you to drive through the Union center, "
                            + "split their lines and destroy their army. "
                            + "You have Pettigrew's and Trimble's Divisions north of center with Pickett's fresh division to the south of center."
                            + "XXX"
                            + "Wilcox's and Lang's Brigades will provide support in the south. In the north, to the east of Gettysburg, "
                            + "Ewell's Corps can also lend a hand if necessary. I will give you as much artillery support as is available "
                            + "and you will decide when to advance. With General " + playerTitle + " commanding, I know we will prevail.\n\n"
                            + "General Robert E. Lee";
                } else if (country == 1) {
                    return "Cemetery Hill, Gettysburg,\nJuly 3, 1863\n"
                        + "\n"
                    + "After our council of all the corps commanders last night, we have unanimously decided to stay and await Lee's next attack. "
                            + "He has pulled up a great number of guns on Seminary Ridge facing our center on Cemetery Ridge. "
                            + "Will he attack the center of our lines?"
                            + "XXX"
                            + "Ewell seems to be active to the north. Keep an eye on Culp's Hill, but manage our reserves carefully. There are no more "
                            + "reinforcements available. After your excellent performance during this campaign, I have decided that "
                            + "you, General " + playerTitle + ", will command the defence of this critical position.\n\n"
                            + "General Gordon G. Meade";

                }
        }
        // Returned when levelInt matches no case, or when country is neither 0 nor 1 and falls
        // through every remaining case.
        return "";
    }

    /**
     * Stores the name and maps it to a level ID by comparing against literal strings that
     * duplicate the _NAME constants, so changing a constant's text without changing the matching
     * literal here leaves that level without an ID.
     */
    void initLevelBuilder(String levelName){
        //Set the int value, look up based on the string name
        this.levelName = levelName;
        // Each comparison is a separate if, not an else-if chain, so every literal is checked; the
        // names are distinct, so at most one matches. A null name throws NullPointerException at
        // this first contentEquals call; an unknown name leaves levelInt at its previous value.
        if (levelName.contentEquals("McPherson Ridge")){
            levelInt = LEVEL1_MCPHERSON_RIDGE;
        } if (levelName.contentEquals("Oak Hill")){
            levelInt = LEVEL2_OAK_HILL;
        } if (levelName.contentEquals("Barlow's Knoll")){
            levelInt = LEVEL3_BARLOW;
        } if (levelName.contentEquals("Seminary Ridge")){
            levelInt = LEVEL4_SEMINARY_RIDGE;
        } if (levelName.contentEquals("Peach Orchard")){
            levelInt = LEVEL5_PEACH_ORCHARD;
        } if (levelName.contentEquals("Round Tops")){
            levelInt = LEVEL6_ROUND_TOP;
        } if (levelName.contentEquals("Culp's Hill")){
            levelInt = LEVEL7_CULPS_HILL;
        } if (levelName.contentEquals("Pickett's Charge")){
            levelInt = LEVEL8_PICKETTS_CHARGE;
        } if (levelName.contentEquals("Winchester")){
            levelInt = LEVEL_WINCHESTER;
        } if (levelName.contentEquals("Brandy Station")){
            levelInt = LEVEL_BRANDY_STATION;
        } if (levelName.contentEquals("Gettysburg Day 1")){
            levelInt = LEVEL_GETTYSBURG_DAY_1;
        } if (levelName.contentEquals("Gettysburg Day 2")){
            levelInt = LEVEL_GETTYSBURG_DAY_2;
        } if (levelName.contentEquals("Gettysburg Day 3")){
            levelInt = LEVEL_GETTYSBURG_DAY_3;
        }

        // Test is matched last and by the same exact, case-sensitive comparison, so "test" in
        // lower case would not match.
        if (levelName.contentEquals("Test")){
            levelInt = LEVEL0_TEST;

        }
    }

}
