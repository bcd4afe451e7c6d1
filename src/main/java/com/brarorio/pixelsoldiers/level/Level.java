/*
 * Holds one loaded battle level: its units, leaders, victory locations, AI hold locations,
 * deployment and reinforcement tiles, country edges, campaign or sandbox level order and day/night
 * cycle. build must run first, because it allocates every list, resets edges and briefings, and
 * creates the helper placers, each of which receives this level. finalizeLevelBuilder then runs
 * placement in a fixed order. Victory locations and hold locations are read from the Tiled map
 * before waypoint ends are joined. Units and deployment zones come next. The victory condition is
 * then chosen, partly from the number of diamonds found. Last, any unit still without a hold
 * location gets the closest one.
 */
package com.brarorio.pixelsoldiers.level;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.DeploymentZoneTile;
import com.brarorio.pixelsoldiers.entities.ReinforcementTiles;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.leadership.LeaderCollection;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.settings.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.testarea.tiles.tiled.TiledMapProcessor;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.LevelXml;

import java.util.ArrayList;
import java.util.List;

public class Level
{
    /**
     * Stored in scale, which defaults to SCALE_NORMAL and is read through getScale.
     */
    public static final int SCALE_NORMAL = 0;
    public static final int SCALE_COMPANY = 1;

    protected int scale = SCALE_NORMAL;

    private LevelCountries levelCountries;

    /**
     * Edge values stored per country in countryEdges, where -1 means that country has no edge.
     */
    public static final int NORTH = 0;
    public static final int SOUTH = 1;
    public static final int EAST = 2;
    public static final int WEST = 3;
    protected String levelName;
    protected int numTurns;
    protected List<Unit> units;
    protected List<Unit> aircrafts;
    protected LeaderCollection leaderCollection;
    protected List<DeploymentZoneTile> deploymentZoneTiles;
    protected List<ReinforcementTiles> reinforcementTiles;
    protected List<VictoryLocation> victoryLocationsStar;
    protected List<VictoryLocation> victoryLocationsSecondary;
    protected List<AiHoldLocation> aiHoldLocations;
    protected List<AiHoldLocation> aiNoDefendLocations;
    protected List<AiHoldLocation> aiDefendLocations;
    protected List<AiHoldLocation> aiAttackLocations;
    protected VictoryCondition victoryCondition;
    protected int victoryOriginalOwner;
    /**
     * build sizes this to the global country count and fills it with empty strings.
     */
    public String[] briefing;              // String [country number]
    List<String[]> campaignOrder;    /**  FIRST index is country number NOT level number  */      /** SECOND index is level number for this country, not the country number */

    // for SANDBOXES only
    String [] sandboxOrder;

    /**
     * -1 marks a level with no day/night cycle; the night-turn methods test only numNightTurns for
     * this.
     */
    protected int numNightTurns = -1;
    protected int numDayTurns = -1;

    protected int playerCountry;
    protected int[] countryEdges;


    /**
     * The point value given to every victory location placed by finalizeLevelBuilder.
     */
    static final int Points = 10000;

    /**
     * Stays -1 unless the level sets it; setupVictoryConditions then picks a default.
     */
    protected int victoryConditionInt = -1;

    private int numLeadersForThisLevel = 1;
    public LevelPlaceAiHoldLocations levelPlaceAiHoldLocations;
    public LevelPlaceLeaders levelPlaceLeaders;

    public GameState gameState;
    public UnitCollection unitCollection;

    List<Integer> ahlIdsUsed = new ArrayList<Integer>();

    public int levelInt = 0;



    LevelUnitAhlAssign levelUnitAhlAssign;
    LevelUnitEdgeAssign levelUnitEdgeAssign;
    PlaceDeploymentZones placeDeploymentZones;
    PlaceUnits placeUnits;
    PlaceSandoxUnits placeSandoxUnits;


    protected Level()
    {
    }
    public void buildSandbox(GameState gs, String sandboxName, int turns, int scale, int campaign)
    {

    }
    public String getDisplayNameForScenario(String scenarioName)
    {
        return scenarioName;
    }

    /**
     * Re-running this replaces every list, so anything placed earlier is dropped.
     */
    public void build(GameState gs, String levelName)
    {
        Loggy.Log(levelName + "... Loading...");

        this.gameState = gs;
        unitCollection = new UnitCollection(gs);

        levelCountries = new LevelCountries();


        units = new ArrayList<Unit>();
        aircrafts = new ArrayList<Unit>();
        leaderCollection = new LeaderCollection(this);
        reinforcementTiles = new ArrayList<ReinforcementTiles>();
        victoryLocationsStar = new ArrayList<VictoryLocation>();
        victoryLocationsSecondary = new ArrayList<VictoryLocation>();
        aiHoldLocations = new ArrayList<AiHoldLocation>();
        aiNoDefendLocations = new ArrayList<AiHoldLocation>();
        aiDefendLocations = new ArrayList<AiHoldLocation>();
        aiAttackLocations = new ArrayList<AiHoldLocation>();

        // Every edge starts at -1, so getOwnerBasedOnEdgeStringInTiled finds no owner for an edge
        // that no country has been given.
        countryEdges = new int[GameJP.COUNTRY.getNumCountries()];
        for (int i=0; i< GameJP.COUNTRY.getNumCountries(); i++)
        {
            countryEdges[i] = -1;
        }

        // Allocates the empty country and team lists; until this runs, the LevelCountries getters
        // return null.
        getLevelCountries().init();

        briefing = new String[GameJP.COUNTRY.getNumCountries()];
        for (int i =0; i< GameJP.COUNTRY.getNumCountries(); i++)
        {
            briefing[i] = "";
        }

        // The helpers are created after the lists above exist, and each receives this level.
        levelUnitAhlAssign = new LevelUnitAhlAssign(this, gs);

        placeDeploymentZones = new PlaceDeploymentZones(this);

        placeUnits = new PlaceUnits(this);

        placeSandoxUnits = new PlaceSandoxUnits(this);

        levelUnitEdgeAssign = new LevelUnitEdgeAssign(this);

        levelPlaceLeaders = new LevelPlaceLeaders(this, gs);

        levelPlaceAiHoldLocations = new LevelPlaceAiHoldLocations(this);
    }

    protected void placeSandBoxUnits()
    {
        placeSandoxUnits.place();
    }

    protected void placeUnits()
    {
        // Loops over every country index in the global country count, not only the countries
        // listed in levelCountries.
        for (int i = 0; i< GameJP.COUNTRY.getNumCountries(); i++)
        {
            placeUnits.placeUnitsForCountry(i);
        }
    }

    protected void placeVictoryLocations(int points)
    {
        TiledMapProcessor tmp = gameState.gameWorld.tiledMapProcessor;

        // If the map has no "Victory Locations" layer, no victory locations are added.
        if (tmp.isLayerNameExist("Victory Locations"))
        {
            for (MapObject mapObject : tmp.getMapObjectsFromLayer("Victory Locations"))
            {
                // A gold type goes to the star list and a diamond type goes to the secondary list;
                // objects of any other type are skipped.
                if (mapObject.getProperties().get("type").toString().contentEquals(TiledText.victoryGOLD))
                {

                    // Converts pixel coordinates to tiles by dividing by 32 and truncating: x =
                    // 100 gives 3.125, stored as tile 3.
                    float x = (Float)mapObject.getProperties().get("x") / 32.0F;
                    float y = (Float)mapObject.getProperties().get("y") / 32.0F;

                    victoryLocationsStar.add(new VictoryLocation(new Vector2((int)x,  (int)y), points, mapObject.getName()));
                }
                else if (mapObject.getProperties().get("type").toString().contentEquals(TiledText.victoryDIAMOND))
                {

                    float x = (Float)mapObject.getProperties().get("x") / 32.0F;
                    float y = (Float)mapObject.getProperties().get("y") / 32.0F;

                    victoryLocationsSecondary.add(new VictoryLocation(new Vector2((int)x,  (int)y), points, mapObject.getName()));
                }

            }
        }
    }

    /**
     * Matches the object's type text against the four edge names and returns the country whose
     * countryEdges entry holds that edge. If several countries share the edge, the highest index
     * wins; an unknown type or an unclaimed edge returns -1.
     */
    int getOwnerBasedOnEdgeStringInTiled(MapObject m)
    {
        int owner = -1;
        if (m.getProperties().get("type").toString().contentEquals("EAST"))
        {
            for (int i=0; i<countryEdges.length; i++)
            {
                if (countryEdges[i] == EAST)
                {
                    owner = i;
                }
            }
        }
        else if (m.getProperties().get("type").toString().contentEquals("WEST"))
        {
            for (int i=0; i<countryEdges.length; i++)
            {
                if (countryEdges[i] == WEST)
                {
                    owner = i;
                }
            }
        }
        else if (m.getProperties().get("type").toString().contentEquals("NORTH"))
        {
            for (int i=0; i<countryEdges.length; i++)
            {
                if (countryEdges[i] == NORTH)
                {
                    owner = i;
                }
            }
        }
        else if (m.getProperties().get("type").toString().contentEquals("SOUTH"))
        {
            for (int i=0; i<countryEdges.length; i++)
            {
                if (countryEdges[i] == SOUTH)
                {
                    owner = i;
                }
            }
        }

        return owner;
    }


    public List<DeploymentZoneTile> getDeploymentZoneTiles()
    {
        return deploymentZoneTiles;
    }
    /**
     * Still called inside this class, by getUnitAtTile and getNumberOfLeadersToPlaceInThisLevel.
     */
    @Deprecated
    public List<Unit> getUnits()
    {
        return units;
    }
    public List<Unit> getAirUnits()
    {
        return aircrafts;
    }
    public LeaderCollection getLeaderCollection()
    {
        return leaderCollection;
    }
    public List<VictoryLocation> getVictoryLocationsStar()
    {
        return victoryLocationsStar;
    }
    public List<VictoryLocation> getVictoryLocationsSecondary()
    {
        return victoryLocationsSecondary;
    }
    public List<AiHoldLocation> getAiHoldLocations()
    {
        return aiHoldLocations;
    }
    public List<AiHoldLocation> getAiNoDefendLocations()
    {
        return aiNoDefendLocations;
    }
    public List<AiHoldLocation> getAiDefendLocations()
    {
        return aiDefendLocations;
    }
    public List<AiHoldLocation> getAiAttackLocations()
    {
        return aiAttackLocations;
    }
    public VictoryCondition getVictoryCondition()
    {
        return victoryCondition;
    }
    public int getVictoryOriginalOwner()
    {
        return victoryOriginalOwner;
    }
    public String getLevelName()
    {
        return levelName;
    }
    public int getEdge(int country)
    {
        // Returns -1 when no edge is assigned; country must lie within the global country count.
        return countryEdges[country];
    }
    public List<ReinforcementTiles> getReinforcementTiles()
    {
        return reinforcementTiles;
    }

    /**
     * Copies each row into a new array, so later changes to the caller's arrays do not alter this
     * level's order.
     */
    protected void setCampaignOrder(List<String[]> campaignOrder)
    {
        this.campaignOrder = new ArrayList<String[]>();

        for (int i=0; i<campaignOrder.size(); i++)
        {
            String[] temp = new String[campaignOrder.get(i).length];
            for (int k=0; k<campaignOrder.get(i).length; k++)
            {
                temp[k] = campaignOrder.get(i)[k];
            }
            this.campaignOrder.add(i, temp);
        }

    }
    protected void setCampaignSandboxOrder(String[] sandboxOrder)
    {
        // Unlike the campaign order, this keeps the caller's array itself.
        this.sandboxOrder = sandboxOrder;
    }

    public int getNumLevels(int country)
    {
        return campaignOrder.get(country).length;
    }

    public int getThisLevelNumber()
    {
        // Game mode 1 reads the campaign save's level name; every other mode reads the skirmish
        // save's.
        if (Settings.getGameMode() != 1)
        {
            return getLevelNum(Settings.playerCurrentCountry, SettingsSkirmishSave.levelName);
        }
        else
        {
            return getLevelNum(Settings.playerCurrentCountry, SettingsCampaignSave.levelName);
        }
    }

    /**
     * Returns 0 both for the first level and for a name that is not in the order, so callers
     * cannot tell the two apart.
     */
    public int getLevelNum(int country, String levelName)
    {
        for (int i=0; i<campaignOrder.get(country).length; i++)
        {
            if (levelName.contentEquals(campaignOrder.get(country)[i]))
            {
                return i;
            }
        }
        return 0;
    }

    public boolean isLastLevel(int country, String levelName)
    {
        // Compares only with the final entry of the country's row; a zero-length row would index
        // -1 and throw.
        if (levelName.contentEquals(campaignOrder.get(country)[campaignOrder.get(country).length-1]))
        {
            return true;
        }

        return false;
    }

    public String getFirstLevel(int country)
    {
        return campaignOrder.get(country)[0];
    }

    /**
     * Wraps around: with order {A, B, C}, B gives C, C gives A, and a name not in the row gives
     * null.
     */
    public String getNextLevel(int country, String currentLevel)
    {
        String [] temp = campaignOrder.get(country);

        for (int i=0; i<temp.length; i++)
        {
            if (currentLevel.contentEquals(temp[i]))
            {
                if (i == temp.length- 1)    // if last level, return first level
                {
                    return temp[0];
                }
                else    // else, return i + 1
                {
                    return temp[i + 1];
                }
            }
        }

        return null;
    }

    public String[] getCampaignLevelOrder(int country)
    {
        return campaignOrder.get(country);
    }
    public String[] getSandboxLevelOrder()
    {
        return sandboxOrder;
    }
    public boolean isContainsNightTurns()
    {
        if (numNightTurns == -1)
        {
            return false;
        }
        return true;
    }
    /**
     * Turns count from 1, and the loop keeps t within 1..cycleTurns. With 3 day and 2 night turns,
     * turn 4 gives t = 4, which is night. Turn 6 reduces to 1, which is day. Turn 10 reduces to 5,
     * which is night.
     */
    public boolean isNightTurn(int turn)
    {
        if (numNightTurns == -1)    // if contains no night turns, return false
        {
            return false;
        }

        int cycleTurns = numDayTurns + numNightTurns;

        int t = turn;

        while (t > cycleTurns)
        {
            t -= cycleTurns;
        }

        if (t > numDayTurns)
        {
            return true;
        }

        return false;

    }
    /**
     * Returns how many turns ahead the next night turn is, or 0 if turn is already night. With 3
     * day and 2 night turns, turn 1 gives 3.
     */
    public int nextNightTurn(int turn)
    {
        if (numNightTurns == -1)
        {
            return -1;
        }

        int iterate = 0;
        while (isNightTurn(turn + iterate) == false)
        {
            iterate++;
        }

        return iterate;
    }
    /**
     * Returns how many turns ahead the next day turn is, or 0 if turn is already day. With 3 day
     * and 2 night turns, turn 4 gives 2, since turn 6 wraps to day.
     */
    public int nextDayTurn(int turn)
    {
        if (numNightTurns == -1)
        {
            return -1;
        }

        int iterate = 0;
        while (isNightTurn(turn + iterate))
        {
            iterate++;
        }

        return iterate;
    }
    public int getScale()
    {
        return scale;
    }

    protected void finalizeLevelBuilder()
    {
        // Applied before setupVictoryConditions, so the VictoryCondition is built with the
        // shortened turn count.
        if (GameJP.getDebugJP().isOneTurnLevels())
        {
            numTurns = 1;
        }

        placeVictoryLocations(Level.Points);
        levelPlaceAiHoldLocations.placeAiHoldLocations();

        // Must follow placeAiHoldLocations, because it pairs hold locations already placed.
        clickWaypointLineObjectEndsTogether();

        placeUnits();
        placeDeploymentZones.placeDeploymentZones();
        // Runs after placement so its default can depend on how many diamonds the map had.
        setupVictoryConditions();

        // Runs last, so it touches only units that placement left without a hold location.
        setWaypointsToAllUnitsIfNotSetYet();
    }

    protected void setWaypointsToAllUnitsIfNotSetYet()
    {
        for (int i = 0; i < units.size(); i++)
        {
            Unit unit = units.get(i);
            if (unit.lieutenant.getAiHoldLocation() == null)
            {
                AiHoldLocation ahl = AiHoldLocation.getClosestAHL(aiHoldLocations, unit.getCountry(), unit.getPosition().x, unit.getPosition().y);
                // When the lookup returns null the unit keeps no hold location.
                if (ahl != null)
                {
                    unit.lieutenant.setAiHoldLocation(ahl);
                }
            }
        }
    }

    /**
     * For each hold location of object type 2, copies attributes from every type-1 location with
     * the same owner at exactly the same position. If several match, the last one in the list is
     * applied last.
     */
    protected void clickWaypointLineObjectEndsTogether()
    {
        for (int i = 0; i < aiHoldLocations.size(); i++)
        {
            AiHoldLocation ahlOne = aiHoldLocations.get(i);
            if (ahlOne.getTiledObjectType() == 2)
            {
                for (int k = 0; k < aiHoldLocations.size(); k++)
                {
                    AiHoldLocation ahlTwo = aiHoldLocations.get(k);
                    if (ahlTwo.getTiledObjectType() == 1
                            && ahlOne.getOwner() == ahlTwo.getOwner())
                    {
                        if (ahlTwo.getPos().x == ahlOne.getPos().x
                                && ahlTwo.getPos().y == ahlOne.getPos().y)
                        {
                            ahlOne.setAttributesFromAnotherAHL(ahlTwo);
                        }
                    }
                }
            }
        }
    }

    protected void setupVictoryConditions()
    {
        // A level with two diamonds and no condition of its own gets condition 2; with no diamonds
        // it gets 0.
        if (victoryConditionInt == -1)    // not set by the level, pick a default
        {
            if (getVictoryLocationsSecondary().size() > 0)
            {
                victoryConditionInt = 2;
            }
            else
            {
                victoryConditionInt = 0;
            }
        }

        // Check that diamonds exist if they should
        if (victoryConditionInt == 1)
        {
            // These checks only log a warning: conditions 1 and 4 expect at least 3 diamonds and
            // condition 3 at least 4, but the VictoryCondition is still built either way.
            if (getVictoryLocationsSecondary().size() < 3)
            {
                Loggy.Log("WARNING: THERE SHOULD BE AT LEAST 3 DIAMONDS IF VICTORY CONDITION == STAR_AND_1_DIAMOND_DEFENDER_WINS_MINOR");
            }
        }

        if (victoryConditionInt == 4)
        {
            if (getVictoryLocationsSecondary().size() < 3)
            {
                Loggy.Log("WARNING: THERE SHOULD BE AT LEAST 3 DIAMONDS IF VICTORY CONDITION == STAR_AND_1_DIAMOND_ATTACKER_WINS_MINOR");
            }
        }

        if (victoryConditionInt == 3)
        {
            if (getVictoryLocationsSecondary().size() < 4)
            {
                Loggy.Log("WARNING: THERE SHOULD BE AT LEAST 4 DIAMONDS IF VICTORY CONDITION == STAR_AND_2_DIAMOND_DEFENDER_WINS_MINOR");
            }
        }

        victoryCondition = new VictoryCondition(gameState, numTurns, victoryConditionInt);
    }

    /**
     * Gives every star and diamond location back to victoryOriginalOwner; locations it already
     * owns are left untouched.
     */
    public void setVictoryLocationsToOriginalOwners()
    {
        for (int i=0; i<getVictoryLocationsStar().size(); i++)
        {
            VictoryLocation vl = getVictoryLocationsStar().get(i);
            if (getVictoryOriginalOwner() != vl.getOwner())
            {
                vl.setOwner(getVictoryOriginalOwner());
            }
        }

        for (int i=0; i<getVictoryLocationsSecondary().size(); i++)
        {
            VictoryLocation vl = getVictoryLocationsSecondary().get(i);
            if (getVictoryOriginalOwner() != vl.getOwner())
            {
                vl.setOwner(getVictoryOriginalOwner());
            }
        }
    }

    public LevelCountries getLevelCountries()
    {
        return levelCountries;
    }

    /**
     * Scans the level's unit list, reached through gameState, and returns the first unit at the
     * tile, or null if there is none.
     */
    Unit getUnitAtTile(int x, int y)
    {
        List<Unit> uList = gameState.gameWorld.level.getUnits();

        for (int i = 0; i < uList.size(); i++)
        {
            Unit unit = uList.get(i);
            if (x == unit.getPosition().x)
            {
                if (y == unit.getPosition().y)
                {
                    return unit;
                }
            }
        }
        return null;
    }

    public void placeLeadersRandomlyIfNoLeadersInLevel()
    {
        levelPlaceLeaders.placeLeadersRandomlyIfNoLeadersInLevel();
    }

    /**
     * A value from the level XML wins unless it is -1. Otherwise more than 50 units gives 3
     * leaders, 16 to 50 gives 2, and fewer gives 1; for example, 20 units gives 2. Game mode 2 is
     * looked up as a sandbox.
     */
    int getNumberOfLeadersToPlaceInThisLevel()
    {
        int numLeaders = 1;

        boolean isSandBox = Settings.getGameMode() == 2;

        // this from levelXml
        int numLeadersFromXml = LevelXml.getLeadersFromLevelId(levelInt, isSandBox);

        if (numLeadersFromXml == -1)
        {
            int units = getUnits().size();
            if (units > 50)
            {
                numLeaders = 3;
            }
            else if (units >= 16)
            {
                numLeaders = 2;
            }
        }
        else
        {
            numLeaders = numLeadersFromXml;
        }

        return numLeaders;
    }


}
