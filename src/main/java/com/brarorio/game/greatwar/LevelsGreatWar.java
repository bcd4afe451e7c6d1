/*
 * Configures the Great War scenarios on the shared Level base. The constructor registers the
 * campaign level sequences and the sandbox order. build then turns a level name into per-level
 * settings, and it must run initLevelBuilder first, because getBriefing, setLevelStats and
 * setLevelTurnOrder all branch on the levelInt it sets. Briefing text is read from the level
 * entries under Assets.levelStatsXmlRoot. Turn counts, country edges, victory settings and country
 * order are hard-coded per level and written into fields inherited from Level.
 */
package com.brarorio.game.greatwar;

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

public class LevelsGreatWar extends Level {
    public static String[] getSandboxOrder() {
        return SandboxLevel.getSandboxOrderForAllMaps();
    }

    /**
     * Level ids are the values levelInt takes, and each _NAME constant is the exact,
     * case-sensitive string initLevelBuilder matches to pick that id.
     */
    public static final int LEVEL_TEST = 0;
    public static final String LEVEL_TEST_NAME = "Test";

    public static final int LEVEL_GALLIPOLI = 1;
    public static final String LEVEL_GALLIPOLI_NAME = "Gallipoli";

    public static final int LEVEL_VERDUN = 2;
    public static final String LEVEL_VERDUN_NAME = "Verdun";

    public static final int LEVEL_MONS = 3;
    public static final String LEVEL_MONS_NAME = "Mons";

    public static final int LEVEL_TANNENBERG = 4;
    public static final String LEVEL_TANNENBERG_NAME = "Tannenberg";

    public static final int LEVEL_SOMME = 5;
    public static final String LEVEL_SOMME_NAME = "Somme";

    public static final int LEVEL_VILLERS = 6;
    public static final String LEVEL_VILLERS_NAME = "Villers";

    public static final int LEVEL_TRANSYLVANIA = 7;
    public static final String LEVEL_TRANSYLVANIA_NAME = "Transylvania";

    public static final int LEVEL_GUMBINNEN = 8;
    public static final String LEVEL_GUMBINNEN_NAME = "Gumbinnen";

    public static final int LEVEL_MARNE = 9;
    public static final String LEVEL_MARNE_NAME = "Marne";

    public static final int LEVEL_CER = 10;
    public static final String LEVEL_CER_NAME = "Cer";

    public static final int LEVEL_QURNA = 11;
    public static final String LEVEL_QURNA_NAME = "Qurna";

    public static final int LEVEL_SARIKAMISH = 12;
    public static final String LEVEL_SARIKAMISH_NAME = "Sarikamish";

    /**
     * Both sides play the same seven levels in the same order in campaign type 0; the constructor
     * adds the Entente list at index 0 and the Central Powers list at index 1, the same indices
     * getBriefing uses for ENTENTE and CENTRAL_POWERS text.
     */
    static final String[] ENTENTE_CAMPAIGN_ORDER =
        { LEVEL_MONS_NAME, LEVEL_TANNENBERG_NAME, LEVEL_GALLIPOLI_NAME,
            LEVEL_VERDUN_NAME, LEVEL_TRANSYLVANIA_NAME, LEVEL_SOMME_NAME, LEVEL_VILLERS_NAME };

    static final String[] CENTRAL_POWERS_CAMPAIGN_ORDER =
        { LEVEL_MONS_NAME, LEVEL_TANNENBERG_NAME, LEVEL_GALLIPOLI_NAME,
            LEVEL_VERDUN_NAME, LEVEL_TRANSYLVANIA_NAME, LEVEL_SOMME_NAME, LEVEL_VILLERS_NAME };

    /**
     * The B pair covers the other five scenarios; Test appears in neither set.
     */
    static final String[] ENTENTE_CAMPAIGN_ORDER_B =
        { LEVEL_CER_NAME, LEVEL_GUMBINNEN_NAME, LEVEL_MARNE_NAME,
            LEVEL_QURNA_NAME, LEVEL_SARIKAMISH_NAME };

    static final String[] CENTRAL_POWERS_CAMPAIGN_ORDER_B =
        { LEVEL_CER_NAME, LEVEL_GUMBINNEN_NAME, LEVEL_MARNE_NAME,
            LEVEL_QURNA_NAME, LEVEL_SARIKAMISH_NAME };

    /**
     * Only CAMPAIGN_TYPE 0 selects the first pair of sequences; every other value, negative ones
     * included, selects the B pair.
     */
    public LevelsGreatWar(int CAMPAIGN_TYPE) {

        List campaignOrder = new ArrayList();

        if (CAMPAIGN_TYPE == 0) {
            campaignOrder.add(ENTENTE_CAMPAIGN_ORDER);
            campaignOrder.add(CENTRAL_POWERS_CAMPAIGN_ORDER);
        }
        else {
            campaignOrder.add(ENTENTE_CAMPAIGN_ORDER_B);
            campaignOrder.add(CENTRAL_POWERS_CAMPAIGN_ORDER_B);
        }

        setCampaignOrder(campaignOrder);

        // The sandbox order does not depend on the campaign type and comes from SandboxLevel's
        // order for all maps.
        String[] sandboxOrder = getSandboxOrder();
        setCampaignSandboxOrder(sandboxOrder);
    }

    public void build(GameState gameState, String levelName) {

        super.build(gameState, levelName);

        // Must come before the briefing, stat and turn-order calls, since each of them switches on
        // the levelInt set here from the name.
        initLevelBuilder(levelName);

        // Each side's text is looked up on its own, so the order of these two calls does not
        // change the result.
        briefing[1] = getBriefing(1);
        briefing[0] = getBriefing(0);

        setLevelStats();
        setLevelTurnOrder();

        finalizeLevelBuilder();
    }

    /**
     * numTurns, countryEdges[0] and [1] and victoryOriginalOwner are written for every known
     * level. numNightTurns and numDayTurns are set only for Gallipoli, Verdun, Transylvania,
     * Marne, Qurna and Sarikamish. victoryConditionInt is set only for Gallipoli and Verdun (1)
     * and Gumbinnen (4), so every other level keeps whatever those fields held before this call.
     */
    void setLevelStats(){
        switch (levelInt) {
        case LEVEL_TEST:
            countryEdges[0] = 1;
            countryEdges[1] = 0;
            numTurns = 16;
            victoryOriginalOwner = 0;
            break;

        case LEVEL_GALLIPOLI:
            countryEdges[0] = 3;
            countryEdges[1] = 2;
            numTurns = 25;
            numNightTurns = 2;
            numDayTurns = 7;

            victoryOriginalOwner = 1;
            victoryConditionInt = 1;
            break;

        case LEVEL_VERDUN:
            countryEdges[0] = 1;
            countryEdges[1] = 0;
            victoryOriginalOwner = 0;
            numTurns = 26;
            numNightTurns = 2;
            numDayTurns = 7;

            victoryConditionInt = 1;
            break;

        case LEVEL_MONS:
            countryEdges[0] = 1;
            countryEdges[1] = 0;
            victoryOriginalOwner = 0;
            numTurns = 15;

            break;

        case LEVEL_TANNENBERG:
            countryEdges[0] = 1;
            countryEdges[1] = 0;
            victoryOriginalOwner = 1;
            numTurns = 17;

            break;

        case LEVEL_SOMME:
            countryEdges[0] = 1;
            countryEdges[1] = 0;
            victoryOriginalOwner = 1;
            numTurns = 18;

            break;

        case LEVEL_VILLERS:
            countryEdges[0] = 3;
            countryEdges[1] = 2;
            victoryOriginalOwner = 0;
            numTurns = 15;

            break;

        case LEVEL_TRANSYLVANIA:
            countryEdges[0] = 1;
            countryEdges[1] = 0;
            victoryOriginalOwner = 1;
            numNightTurns = 2;
            numDayTurns = 8;
            numTurns = 22;

            break;

        case LEVEL_GUMBINNEN:
            countryEdges[0] = 2;
            countryEdges[1] = 3;
            victoryOriginalOwner = 1;
            numTurns = 26;

            victoryConditionInt = 4;
            break;

        case LEVEL_MARNE:
            countryEdges[0] = 1;
            countryEdges[1] = 0;
            victoryOriginalOwner = 0;
            numTurns = 26;
            numNightTurns = 2;
            numDayTurns = 8;

            break;

        case LEVEL_CER:
            countryEdges[0] = 2;
            countryEdges[1] = 3;
            victoryOriginalOwner = 1;
            numTurns = 26;
            break;

        case LEVEL_QURNA:
            countryEdges[0] = 2;
            countryEdges[1] = 3;
            victoryOriginalOwner = 1;
            numTurns = 18;

            numNightTurns = 2;
            numDayTurns = 5;
            break;

        case LEVEL_SARIKAMISH:
            countryEdges[0] = 3;
            countryEdges[1] = 2;
            victoryOriginalOwner = 1;
            numTurns = 26;

            numNightTurns = 2;
            numDayTurns = 5;
            break;
        // An unrecognised levelInt only logs; no field is written.
        default:
            Loggy.Log("COUNTRYEdges not set in levelBuilder!!!!!!!!!!!!");
        }
    }

    /**
     * Every level uses the same two-sided setup, with team 0 holding country 0 and team 1 holding
     * country 1. The countries list puts the player's country first, so playerCurrentCountry 1
     * gives [1, 0]; a value other than 0 or 1 adds nothing to the countries list.
     */
    void setLevelTurnOrder(){
        switch (levelInt) {
        case LEVEL_TEST:
        case LEVEL_GALLIPOLI:
        case LEVEL_VERDUN:
        case LEVEL_MONS:
        case LEVEL_TANNENBERG:
        case LEVEL_SOMME:
        case LEVEL_VILLERS:
        case LEVEL_TRANSYLVANIA:
        case LEVEL_GUMBINNEN:
        case LEVEL_MARNE:
        case LEVEL_CER:
        case LEVEL_QURNA:
        case LEVEL_SARIKAMISH:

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

        default:
            Loggy.Log(0, "COUNTRYEdges not set in levelBuilder!!!!!!!!!!!!");
        }
    }

    /**
     * Returns the briefing for side result (0 Entente, 1 Central Powers) from the first level
     * entry whose name matches levelLabel. Any other result value, or no matching entry, returns
     * an empty string. The substituted name only becomes "Player 2" when the game mode is not 1,
     * two-player skirmish is on and result is not the current player's side.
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

        // GUMBINNEN is the default, so LEVEL_GUMBINNEN needs no case; LEVEL_TEST and any unlisted
        // id also read the GUMBINNEN entry.
        String levelLabel = "GUMBINNEN";
        switch (levelInt) {
        case LEVEL_GALLIPOLI:
            levelLabel = "GALLIPOLI";
            break;
        case LEVEL_VERDUN:
            levelLabel = "VERDUN";
            break;
        case LEVEL_MONS:
            levelLabel = "MONS";
            break;
        case LEVEL_TANNENBERG:
            levelLabel = "TANNENBERG";
            break;
        case LEVEL_SOMME:
            levelLabel = "SOMME";
            break;
        case LEVEL_VILLERS:
            levelLabel = "VILLERS";
            break;
        case LEVEL_TRANSYLVANIA:
            levelLabel = "TRANSYLVANIA";
            break;
        case LEVEL_MARNE:
            levelLabel = "MARNE";
            break;
        case LEVEL_CER:
            levelLabel = "CER";
            break;
        case LEVEL_QURNA:
            levelLabel = "QURNA";
            break;
        case LEVEL_SARIKAMISH:
            levelLabel = "SARIKAMISH";
            break;
        default:
            break;
        }

        // Stops at the first entry whose name matches exactly, so a later entry with the same name
        // is never read.
        for (int i = 0; i < levelStats.size; i++) {
            XmlReader.Element levelElement = levelStats.get(i);
            if (levelElement.get("name").contentEquals(levelLabel)) {

                if (result == 0)
                    text = levelElement.get("ENTENTE");
                if (result == 1)
                    text = levelElement.get("CENTRAL_POWERS");
                break;
            }
        }
        // In the XML text '^' stands for a line break and the literal token playerName is
        // replaced. For example, "Hold^playerName" becomes "Hold", a newline, then the chosen
        // name.
        text = text.replace("^", "\n");
        text = text.replace("playerName", enemyName);

        return text;
    }

    /**
     * Maps the scenario name to levelInt by exact, case-sensitive comparison. A name that matches
     * none of the constants leaves levelInt unchanged. levelName is dereferenced, so it must not
     * be null.
     */
    void initLevelBuilder(String levelName){
        this.levelName = levelName;

        if (levelName.contentEquals(LEVEL_GALLIPOLI_NAME))
        {
            levelInt =  LEVEL_GALLIPOLI;
        }

        if (levelName.contentEquals(LEVEL_VERDUN_NAME)){
            levelInt = LEVEL_VERDUN;
        }

        if (levelName.contentEquals(LEVEL_MONS_NAME)){
            levelInt = LEVEL_MONS;
        }

        if (levelName.contentEquals(LEVEL_TANNENBERG_NAME)){
            levelInt = LEVEL_TANNENBERG;
        }

        if (levelName.contentEquals(LEVEL_SOMME_NAME)){
            levelInt = LEVEL_SOMME;
        }

        if (levelName.contentEquals(LEVEL_VILLERS_NAME)){
            levelInt = LEVEL_VILLERS;
        }

        if (levelName.contentEquals(LEVEL_TRANSYLVANIA_NAME)){
            levelInt = LEVEL_TRANSYLVANIA;
        }

        if (levelName.contentEquals(LEVEL_GUMBINNEN_NAME)){
            levelInt = LEVEL_GUMBINNEN;
        }

        if (levelName.contentEquals(LEVEL_MARNE_NAME)){
            levelInt = LEVEL_MARNE;
        }

        if (levelName.contentEquals(LEVEL_TEST_NAME)){
            levelInt = LEVEL_TEST;
        }

        if (levelName.contentEquals(LEVEL_CER_NAME)){
            levelInt = LEVEL_CER;
        }

        if (levelName.contentEquals(LEVEL_QURNA_NAME)){
            levelInt = LEVEL_QURNA;
        }

        if (levelName.contentEquals(LEVEL_SARIKAMISH_NAME)){
            levelInt = LEVEL_SARIKAMISH;
        }
    }

}
