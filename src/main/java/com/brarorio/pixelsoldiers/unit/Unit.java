/*
 * Models one battlefield unit: its identity, country, stats, hit points and loss counters,
 * movement and attack budgets, logical and rendered positions, and the per-unit visual state for
 * smoke, speech bubbles and casualty numbers. The constructor builds helper components around this
 * instance, then setup assigns a sequential id, copies stats from the first matching XML record,
 * attaches sprites, and ends the process if no sprite asset matches. Each turn,
 * resetAllUnitsForNewTurn calls reset on every ground and air unit to restore movement points and
 * attacks, or zero them for a routed unit. Loss methods clamp each loss to the remaining hp and
 * feed a recent-casualty counter that updateCasualtyIndicator ages out. The FromSaveFile setters
 * overwrite fields after construction.
 */
package com.brarorio.pixelsoldiers.unit;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.game.Loggy;
import com.brarorio.game.UnitExceptions;
import com.brarorio.pixelsoldiers.ai_new.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai_new.lieutenant.Lieutenant;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;
import com.brarorio.pixelsoldiers.unit.flanking.UnitFlank;
import com.brarorio.pixelsoldiers.unit.graphics.DrawUnit;
import com.brarorio.pixelsoldiers.unit.graphics.UnitSprites;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.UnitFiles;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.UnitRanks;
import com.brarorio.pixelsoldiers.unit.target.UnitTargets;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;
import com.brarorio.pixelsoldiers.xml.WeaponXml;

import java.util.ArrayList;
import java.util.List;

public class Unit {
    /**
     * Codes for mainType; getHPString, setRetreatingToDestination, commenceNewFire and
     * isUnitCannotMoveAndFire compare mainType against these values.
     */
    public static final int MAIN_TYPE_INFANTRY = 0;
    public static final int MAIN_TYPE_CAVALRY = 1;
    public static final int MAIN_TYPE_ARTILLERY = 2;
    public static final int MAIN_TYPE_WARSHIP = 3;
    public static final int MAIN_TYPE_TROOPSHIP = 4;
    public static final int MAIN_TYPE_AIRCRAFT = 5;
    public static final int MAIN_TYPE_TANK = 6;
    public static final int MAIN_TYPE_HQ = 7;
    /**
     * Counter shared by all units; setup copies it into id and then increments it, so ids follow
     * creation order, and getIdOfNextUnitToCreate reads it without changing it.
     */
    private static int nextId;
    /**
     * Size of the spriteSmoked array, so sprite numbers passed to getSpriteSmoked and
     * setSpriteSmoked must be 0 to 9.
     */
    public static final int MAX_GUN_SMOKE_SPRITES = 10;
    private int id;
    /**
     * Set by startGunSmoke, which also restarts timeSmoking at 0.
     */
    public boolean isGunSmoking = false;
    public int timeSmoking = 0;
    /**
     * A value of -1 means no casualty number is shown; otherwise it holds the losses summed since
     * the indicator last cleared, and timeCas counts updateCasualtyIndicator calls since the most
     * recent loss.
     */
    private int recentCas = -1;
    public int recentRec = -1;
    private int timeCas = 0;
    public int timeRec = 0;
    public boolean spottedByPlayer = false;
    private boolean quickMarch = false;
    private boolean inspire = false;
    int airLocation = -1;
    public int currPointOnPathToDest = 0;
    int visibleRange = 100;
    boolean skirmishing = false;
    public Lieutenant lieutenant;
    boolean canAttackIfLandOnWire = false;
    boolean sentry = false;
    private boolean trenchable = false;
    private int formation = 0;
    /**
     * Turn number that setAsReinforcements stores; it defaults to 1.
     */
    int turnAvailable = 1;
    int entrenchLevel = 0;
    boolean moveFinalized = true;
    boolean renderingAttack = false;
    boolean routedAtStartOfTurn = false;
    /**
     * Kept between 0 and 100 by setFuel, and hitting 0 kills the unit.
     */
    int fuel = 100;
    private SpeechBubble.SpeechBubbleType speechBubble = SpeechBubble.SpeechBubbleType.NONE;
    private int speechBubbleTimeShowing = 0;
    private boolean staticAi = false;
    /**
     * Where the unit is drawn, as opposed to position; isMoveRendering reports true while the two
     * differ.
     */
    Vector2 renderPosition;
    public RenderPositionUpdater renderPositionUpdater;
    Vector2 interpolatedRenderPos;
    int country;
    String countryString;
    int type;
    int facing;
    String name, typeString;
    String weaponString;
    WeaponXml weaponXml;

    int hp;
    int startHp;
    int hpPerSprite;
    int hpTypeForCombatCalculations;
    int mainType;
    int startHpMainType;
    private float closeCombat;
    private float accuracy;
    int numAttacksPerTurn;
    int attacksPerTurnRemaining;
    int startMp;
    int mp;
    int range;
    int recoverTimes;
    int rallyTimes;
    int edge;
    float armourSavePercent;
    int casualties;
    int missing;
    int surrendered;
    boolean dead;
    boolean reinforcements;
    int recoverStartTurn;
    boolean recovering;
    String displayName;
    Sound moveSound;
    Sound fireSound;
    private Sprite speechBubbleSprite;
    /**
     * Trait ids in insertion order; isHasTrait scans the list, and duplicates are allowed.
     */
    private ArrayList<Integer> traits;
    private int xmlId;
    private Leader leader;
    String description;
    boolean withinLeaderControl;

    Vector2 spriteSpacing;
    Vector2 gunSmokePos;
    /**
     * Allocated lazily in startGunSmoke, so getSpriteSmoked or setSpriteSmoked called before the
     * first startGunSmoke throws a NullPointerException.
     */
    private boolean spriteSmoked[];

    boolean canUseAbilities;
    public UnitMorale unitMorale;
    public UnitTargets targets;

    public UnitRanks unitRanks;
    public UnitFlank unitFlank;
    public UnitFiles unitFiles;

    public UnitSprites sprites;
    public DrawUnit drawUnit;

    boolean retreatingToDestination;
    ArrayList<Vector2> tilesMoveable;
    ArrayList<Vector2> tilesInHqRadius;
    ArrayList<Vector2> tilesPotentiallyMoveable;
    ArrayList<Vector2> tilesMoveableRush;
    ArrayList<Vector2> moveTilesToAttackEnemy;
    ArrayList<Vector2> possibleTargetAiLocations;
    ArrayList<Vector2> renderPathToDestination;
    ArrayList<Vector2> aiPathToDestination;
    Vector2 retreatStartPosition;
    Vector2 renderLastPosition;
    Vector2 lastPosition;
    Vector2 position;


    /**
     * Helpers are created before setup because setup calls reset, which uses unitFlank, unitMorale
     * and the tile lists; each helper receives this instance while its stats are still at their
     * defaults.
     */
    public Unit(int country, String name, int type, int x, int y) {
        this.name = name;
        this.displayName = name;
        this.unitMorale = new UnitMorale(this);
        this.targets = new UnitTargets(this);
        this.unitRanks = new UnitRanks(this);
        this.unitFlank= new UnitFlank();
        this.unitFiles= new UnitFiles(this);
        this.sprites = new UnitSprites(this);
        this.drawUnit = new DrawUnit(this);
        this.renderPositionUpdater = new RenderPositionUpdater(this);
        setup(country, type, x, y);
    }

    /**
     * Ground units are reset first, then air units; each list is walked by index through its
     * getter.
     */
    public static void resetAllUnitsForNewTurn(Level level) {
        for (int i = 0; i < level.getUnits().size(); i++) {
            level.getUnits().get(i).reset();
        }
        for (int i = 0; i < level.getAirUnits().size(); i++) {
            level.getAirUnits().get(i).reset();
        }
    }

    /**
     * This sets the number of hp per sprite: 1 for company sized units, anything else for full sized units
     * @param coySize 1 for company size
     */
    public void setHpPerSprite(int coySize) {
        // Only a value of exactly 1 selects company size; setup passes 0, so every unit starts
        // with the full-size value until this is called again.
        if (coySize == 1) {
            hpPerSprite = UnitTypeXml.getHpPerSpriteCompanySize(getType());
        } else {
            hpPerSprite = UnitTypeXml.getHpPerSpriteFullSize(getType());
        }
    }

    /**
     * The steps run in a fixed order: id, lists, basic fields and positions, reset, XML stats,
     * sprite lookup, then exceptions.
     */
    private void setup(int country, int type, int x, int y) {
        // Id comes from the static counter; a loaded game can later replace it through
        // setIdFromSaveFile, which leaves nextId unchanged.
        this.id = nextId;
        nextId++;
        this.xmlId = UnitXml.getUnitXmlIdFromNameAndTypeAndCountry(name, type, country);

        this.lieutenant = new Lieutenant(this);

        this.traits = new ArrayList<Integer>();
        this.tilesMoveable = new ArrayList<Vector2>();
        this.tilesInHqRadius = new ArrayList<Vector2>();
        this.tilesPotentiallyMoveable = new ArrayList<Vector2>();
        this.tilesMoveableRush = new ArrayList<Vector2>();
        this.possibleTargetAiLocations = new ArrayList<Vector2>();
        this.renderPathToDestination = new ArrayList<Vector2>();
        this.aiPathToDestination = new ArrayList<Vector2>();
        this.moveTilesToAttackEnemy = new ArrayList<Vector2>();

        this.armourSavePercent = UnitTypeXml.getArmourFromType(type);
        this.numAttacksPerTurn = 1;

        this.recoverTimes = 0;
        this.rallyTimes = 0;

        this.country = country;
        // The country code indexes the country name array, so a code outside that array throws
        // ArrayIndexOutOfBoundsException.
        this.countryString = GameJP.COUNTRY.getCountryNameString()[country];
        this.type = type;
        this.typeString = UnitTypeXml.getTypeStringFromType(type);

        // Each position vector is a separate instance, because the setters mutate x and y in
        // place; sharing one instance would make a move change the render and last positions too.
        this.position = new Vector2(x, y);
        // A new unit's AI destination is its own spawn tile.
        this.lieutenant.setAiDestination(x, y);

        this.retreatStartPosition = new Vector2(x, y);
        this.renderPosition = new Vector2(x, y);
        this.interpolatedRenderPos = new Vector2(x, y);
        this.renderLastPosition = new Vector2(x, y);
        this.lastPosition = new Vector2(x, y);
        // -1 means no map edge is assigned; setEdge reacts only to edge 2.
        this.edge = -1;
        dead = false;
        retreatingToDestination = false;
        recovering = false;
        reinforcements = false;

        // 0 selects the full-size hp per sprite.
        setHpPerSprite(0);

        // reset runs before XML stats are applied, so here it uses startMp at its default and
        // numAttacksPerTurn of 1.
        reset();

        //LOAD TYPESTATS FROM XML
        for (int i = 0; i < UnitXml.unitXmls.size(); i++) {
            // The first record whose name, type string and country name all match is applied, and
            // the break stops the search; if nothing matches, the unit keeps its default stats
            // with no message.
            UnitXml unitStatsC = UnitXml.unitXmls.get(i);
            if (unitStatsC.unitName.contentEquals(this.name)) {
                if (unitStatsC.unitTypeString.contentEquals(this.typeString)) {
                    if (unitStatsC.unitCountry.contentEquals(GameJP.COUNTRY.getCountryNameString()[country])) {
                        UnitBuilder.setUnitAttributesFromXml(this, unitStatsC);
                        break;
                    }
                }
            }
        }

        // Unlike the stats loop, this loop does not break, so every matching container calls
        // setSprites and the last match wins.
        boolean assetFound = false;
        for (int i = 0; i < Assets.unitAssetContainers.size(); i++) {
            UnitAssetContainer assetC = Assets.unitAssetContainers.get(i);

            if (GameJP.COUNTRY.getCountryNameString()[this.getCountry()].contentEquals(assetC.getCountry())) {
                if (this.getName().contentEquals(assetC.getName())) {
                    if (this.typeString.contentEquals(assetC.getTypeName())) {
                        this.sprites.setSprites(assetC);

                        assetFound = true;
                    }
                }
            }
        }
        // A missing sprite asset logs the unit's name, type, country and map position, then calls
        // System.exit(0), which ends the whole program with status 0.
        if (!assetFound) {
            Loggy.Log("ERROR: A unit in this level has been given a name or type that has not been catalogued in UNITS.XML. " +
                    "Name: " + name + "." + " Type: " + typeString + "." + " Country: " + GameJP.COUNTRY.getCountryNameString()[country] + "." + " Map Position: " + x + ", " + y);
            System.exit(0);
        }

        // Runs last, after stats and sprites are in place.
        UnitExceptions.setUnitExceptions(this);
    }

    /**
     * All five vectors get the same point, so nothing is drawn moving from an old location and
     * isMoveRendering returns false; unlike setPosition, lastPosition becomes the new point rather
     * than the old one.
     */
    public void setPositionFromSaveFile(int x, int y) {
        this.lastPosition.x = x;
        this.lastPosition.y = y;
        this.position.x = x;
        this.position.y = y;
        this.renderPosition.x = x;
        this.renderPosition.y = y;
        this.interpolatedRenderPos.x = x;
        this.interpolatedRenderPos.y = y;
        this.renderLastPosition.x = x;
        this.renderLastPosition.y = y;
    }

    /**
     * Sets the flag directly instead of calling setDead, so the leader is not notified and the
     * position is left as loaded.
     */
    public void setDeadFromSaveFile(boolean dead) {
        this.dead = dead;
        //a unit that is alive in the save is no longer waiting as reinforcements
        if (this.isReinforcements() && !dead) {
            // setAsReinforcements(false, ...) clears both dead and reinforcements and keeps the
            // stored turnAvailable.
            this.setAsReinforcements(false, turnAvailable);
        }
    }

    public void setRecoveringFromSaveFile(boolean recovering, int startTurn, int timesRecovered) {
        this.recovering = recovering;
        this.recoverStartTurn = startTurn;
        this.recoverTimes = timesRecovered;
    }

    public void setRallyTimesFromSaveFile(int rallyTimes) {
        this.rallyTimes = rallyTimes;
    }

    public void setReinforcementsFromSaveFile(boolean reinforcements) {
        this.reinforcements = reinforcements;
    }

    public void setTurnAvailableFromSaveFile(int turnAvailable) {
        this.turnAvailable = turnAvailable;
    }

    public void setEdgeFromSaveFile(int edge) {
        // Goes through setEdge, so a loaded edge of 2 flips the sprite as well.
        setEdge(edge);
    }

    public void setHpFromSaveFile(int hp) {
        this.hp = hp;
    }

    public void setStartHpFromSaveFile(int startHp) {
        this.startHp = startHp;
    }

    public void setIdFromSaveFile(int id) {
        this.id = id;
    }

    public void setXmlIdFromSaveFile(int xmlId) {
        this.xmlId = xmlId;
    }

    public void setCasultiesFromSaveFile(int cas) {
        this.casualties = cas;
    }

    public void setMissingFromSaveFile(int missing) {
        this.missing = missing;
    }

    public void setSurrenderedFromSaveFile(int surrendered) {
        this.surrendered = surrendered;
    }

    public void setFacingFromSaveFile(int facing) {
        this.facing = facing;
    }

    public void setAiHoldLocationFromSaveFile(AiHoldLocation hl) {
        this.lieutenant.setAiHoldLocationFromSaveFile(hl);
    }

    /**
     * Restores the per-turn budgets: attacks from numAttacksPerTurn, mp from startMp, abilities
     * on, and leader control and sentry off. It clears the move and attack tile lists but not the
     * AI target list, the path lists or the recovering flag.
     */
    public void reset() {
        unitFlank.newTurnReset();
        attacksPerTurnRemaining = numAttacksPerTurn;
        canUseAbilities = true;
        withinLeaderControl = false;
        tilesMoveable.clear();
        tilesInHqRadius.clear();
        tilesMoveableRush.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = startMp;
        retreatingToDestination = false;
        sentry= false;


        routedAtStartOfTurn = false;
        // Morale state 2 overrides the restore: that unit gets no mp and no attacks this turn and
        // is flagged routedAtStartOfTurn.
        if (unitMorale.getState() == 2) {
            attacksPerTurnRemaining = 0;
            mp = 0;
            routedAtStartOfTurn = true;
        }
    }

    /**
     * Records the start turn and removes this turn's mp, attacks and move tiles; unlike reset,
     * canUseAbilities is left unchanged.
     */
    public void recoverStart(int turn) {
        recoverStartTurn = turn;

        attacksPerTurnRemaining = 0;
        tilesMoveable.clear();
        tilesInHqRadius.clear();
        tilesMoveableRush.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = 0;
        retreatingToDestination = false;
        recovering = true;
    }

    /**
     * The recovered men come off casualties only; for example, 30 casualties and newHp 10 leave 20
     * casualties and add 10 to hp. recoverHp instead spreads a recovery over casualties, missing
     * and surrendered. Morale is set back to state 0.
     */
    public void recoverFinished(int newHp) {
        recoverTimes++;
        retreatingToDestination = false;
        recovering = false;
        unitMorale.setState(0);
        hp += newHp;
        casualties -= newHp;
    }

    /**
     * Whichever value is passed, morale drops to state 1 and the recovery flags are cleared.
     */
    public void recoverInterrupted(boolean interruptedByVisibleEnemy) {
        retreatingToDestination = false;
        recovering = false;
        unitMorale.setState(1);
    }

    public void recoverTimesIncrement() {
        recoverTimes++;
    }

    /**
     * Repeats the lockdown of recoverStart for a later turn, but it leaves recoverStartTurn and
     * tilesInHqRadius unchanged.
     */
    public void recoverContinue() {
        recovering = true;
        this.attacksPerTurnRemaining = 0;
        this.tilesMoveable.clear();
        this.tilesMoveableRush.clear();
        this.tilesPotentiallyMoveable.clear();
        this.moveTilesToAttackEnemy.clear();
        this.mp = 0;
    }

    public float getDistanceFromUnit(Vector2 otherUnitPos) {
        // Manhattan tile distance, for example from (3,4) to (6,2) is 3 + 2 = 5.
        return Math.abs(position.x - otherUnitPos.x) + Math.abs(position.y - otherUnitPos.y);
    }

    public float getDistanceFromUnit(int otherUnitX, int otherUnitY) {
        return Math.abs(position.x - otherUnitX) + Math.abs(position.y - otherUnitY);
    }

    public boolean isEnemy(Unit otherUnit) {
        return this.isEnemy(otherUnit.getCountry());
    }

    public boolean isEnemy(int otherCountry) {
        // The last argument is true only in game mode 2, which changes how the country table
        // decides hostility.
        return GameJP.COUNTRY.isEnemy(this.country, otherCountry, Settings.getGameMode() == 2);
    }

    /**
     * A loss that would take hp to zero or below kills the unit first and is clamped to the
     * remaining hp; for example, hp 8 with 12 missing gives hp 0, missing +8 and a recent
     * indicator of 8. setDead runs before hp is reduced.
     */
    public void addMissing(int missing) {
        if (hp - missing <= 0) {
            this.setDead(true);
            setPosition(-1, -1);
            missing = hp;
        }
        this.hp -= missing;
        this.missing += missing;

        addToRecentCasualtyIndicator(missing);
    }

    /**
     * Same clamp-and-kill rule as addMissing, applied to the surrendered count.
     */
    public void addSurrendered(int surrendered) {
        if (hp - surrendered <= 0) {
            this.setDead(true);
            setPosition(-1, -1);
            surrendered = hp;
        }
        this.hp -= surrendered;
        this.surrendered += surrendered;

        addToRecentCasualtyIndicator(surrendered);
    }

    public boolean changeToLandUnit(GameState gameState, List<Unit> unitList) {
        // The base unit never converts to a land unit.
        return false;
    }

    public String getNameAfterDisembarkTroopShip() {
        return "";
    }

    public int getTypeAfterDisembarkTroopShip() {
        return 0;
    }

    /**
     * reinforcements mirrors the dead argument, so passing true hides the unit as dead and marks
     * it as waiting until turnAvailable, while false brings it in.
     */
    public void setAsReinforcements(boolean dead, int turnAvailable) {
        this.dead = dead;
        this.reinforcements = dead;
        this.turnAvailable = turnAvailable;
    }

    public boolean isReinforcements() {
        return reinforcements;
    }

    public int getTurnAvailable() {
        return turnAvailable;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 pos) {
        // Fractional coordinates are truncated toward zero.
        this.setPosition((int) pos.x, (int) pos.y);
    }

    /**
     * Only the logical position changes; the render vectors stay behind, so isMoveRendering is
     * true until the renderer catches up.
     */
    public void setPosition(int x, int y) {
        lastPosition.x = position.x;
        lastPosition.y = position.y;
        position.x = x;
        position.y = y;
    }

    public Vector2 getLastPosition() {
        return lastPosition;
    }

    public Vector2 getRenderPosition() {
        return renderPosition;
    }

    public void setRenderPosition(float x, float y) {
        this.renderPosition.x = x;
        this.renderPosition.y = y;
    }

    public void setRenderPosition(Vector2 pos) {
        this.setRenderPosition(pos.x, pos.y);
    }

    public Vector2 getLastRenderPosition() {
        return renderLastPosition;
    }

    public Vector2 getInterpolatedRenderPos(){
        return interpolatedRenderPos;
    }

    public void setInterpolatedRenderPos(float x, float y){
        this.interpolatedRenderPos.x =x;
        this.interpolatedRenderPos.y= y;
    }

    public int getType() {
        return type;
    }

    public int getCountry() {
        return country;
    }

    public String getCountryString() {
        return countryString;
    }

    public int getId() {
        return id;
    }

    public int getXmlId() {
        return xmlId;
    }

    public int getHp() {
        return hp;
    }

    public float getCloseCombat() {
        return closeCombat;
    }

    /**
     * This is really just an alias for getCloseCombat() but makes more sense when
     * thinking of aircraft
     */
    public float getAirToAirCombatStat() {
        return getCloseCombat();
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * This is really just an alias for getAccuracy() but makes more sense when
     * thinking of aircraft
     */
    public float getAirToGroundBombingStat() {
        return getAccuracy();
    }

    public int getCasualties() {
        return casualties;
    }

    public int getMissing() {
        return missing;
    }

    public int getSurrendered() {
        return surrendered;
    }

    public int getMp() {
        return mp;
    }

    public int getStartMp() {
        return startMp;
    }

    public void setMp(int mp) {
        this.mp = mp;
    }

    public int getRushMp() {
        // The float result is truncated, for example startMp 5 gives 7.
        return (int) (getStartMp() * 1.5f);
    }

    public void setSentry(boolean sentry) {
        this.sentry = sentry;
    }

    public boolean getSentry() {
        return sentry;
    }

    public void setQuickMarch(boolean quickMarch) {
        this.quickMarch = quickMarch;
    }

    public boolean isQuickMarch() {
        return quickMarch;
    }

    public int getRange() {
        return range;
    }

    public int getAttacksPerTurnRemaining() {
        return attacksPerTurnRemaining;
    }

    public void setAttacksPerTurnRemaining(int att) {
        this.attacksPerTurnRemaining = att;
    }

    public boolean isAbilitiesAvailableThisTurn() {
        return canUseAbilities;
    }

    public void setCanUseAbilities(boolean canUseAbilities) {
        this.canUseAbilities = canUseAbilities;
    }

    public ArrayList<Vector2> getTilesMoveable() {
        return tilesMoveable;
    }

    public ArrayList<Vector2> getTilesInHqRadius() {
        return tilesInHqRadius;
    }

    public ArrayList<Vector2> getTilesPotentiallyMoveable() {
        return tilesPotentiallyMoveable;
    }

    public ArrayList<Vector2> getTilesMoveableRush() {
        return tilesMoveableRush;
    }

    public ArrayList<Vector2> getMoveTilesToAttackEnemy() {
        return moveTilesToAttackEnemy;
    }

    public ArrayList<Vector2> getPossibleTargetsAi() {
        return possibleTargetAiLocations;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isMoveRendering() {
        // Dead units and waiting reinforcements never count as moving, even when their render
        // position differs.
        return !isDead() && !isReinforcements() && (getRenderPosition().x != position.x || getRenderPosition().y != position.y);
    }

    /**
     * When the leader is notified, it receives the position before this method moves the unit to
     * (-1,-1).
     */
    public void setDead(boolean dead) {

        //if the unit has been killed twice (e.g. killed by battle code AND morale code)
        //then we don't want to tell the leader again, as far as the leader is concerned the unit was already killed the first time
        if (!dead || !isDead()) {

            if (leader != null) {
                leader.setAttachedUnitWasJustKilled(   position);
            }
            this.dead = dead;

            if (dead) {
                // A dead unit sits at (-1,-1) and has its target list cleared.
                setPosition(-1, -1);
                targets.clear();
            }
        }
    }

    public void setAsCanAttackIfLandOnWire() {
        this.canAttackIfLandOnWire = true;
    }

    public boolean isCanAttackIfLandOnWire() {
        return this.canAttackIfLandOnWire;
    }

    public boolean isRetreatingToDestination() {
        return retreatingToDestination;
    }

    public void setRetreatingToDestination(boolean retreat) {
        //air units cannot have retreat to destination
        if (mainType == MAIN_TYPE_AIRCRAFT) {
            retreatingToDestination = false;
        } else {
            this.retreatingToDestination = retreat;
        }
    }

    public void setRetreatStartPosition(float x, float y) {
        retreatStartPosition.x = x;
        retreatStartPosition.y = y;
    }

    public Vector2 getRetreatStartPosition() {
        return retreatStartPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String newName) {
        this.displayName = newName;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getMainType() {
        return mainType;
    }

    public int getStartHpMainType() {
        return startHpMainType;
    }

    public int getHpTypeForCombatCalculations() {
        return this.hpTypeForCombatCalculations;
    }

    public void setHpTypeForCombatCalculations(int hpType) {
        this.hpTypeForCombatCalculations = hpType;
    }

    public ArrayList<Vector2> getRenderPathToDestination() {
        return renderPathToDestination;
    }

    public ArrayList<Vector2> getAiPathToDestination() {
        return aiPathToDestination;
    }

    public WeaponXml getWeaponXml() {
        return weaponXml;
    }

    public String getWeaponString() {
        return weaponXml.weaponName;
    }

    public String getTypeString() {
        return typeString;
    }

    public boolean isMoveFinalized() {
        return moveFinalized;
    }

    public void setMoveFinalized(boolean moveFinalized) {
        this.moveFinalized = moveFinalized;
    }

    public boolean isRecovering() {
        return recovering;
    }

    public int getRecoverStartTurn() {
        return recoverStartTurn;
    }

    public int getRecoverTimes() {
        return recoverTimes;
    }

    public int getRalliedTimes() {
        return rallyTimes;
    }

    public int increaseRalliedTimes() {
        // Post-increment: the count before the increase is returned, so 2 returns 2 and leaves 3.
        return rallyTimes++;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void addTrait(int traitId) {
        traits.add(traitId);
    }

    public ArrayList<Integer> getTraits() {
        return traits;
    }

    public void removeTraits() {
        traits.clear();
    }

    public void setCloseCombat(float newCloseCombat) {
        this.closeCombat = newCloseCombat;
    }

    public static int getIdOfNextUnitToCreate() {
        return nextId;
    }

    public String getHPString() {
        // Warships, troopships and aircraft report "Strength"; every other main type reports
        // "Men".
        if (getMainType() == MAIN_TYPE_WARSHIP || getMainType() == MAIN_TYPE_TROOPSHIP) {
            return "Strength";
        }
        if (getMainType() == MAIN_TYPE_AIRCRAFT) {
            return "Strength";
        }
        return "Men";
    }

    public int getStartHp() {
        return startHp;
    }

    /**
     * Only edge 2 flips the sprite; other values never unflip it.
     */
    public void setEdge(int edge) {
        this.edge = edge;
        if (this.edge == 2) {
            sprites.setSpriteFlippedBig(true);
        }
    }

    public int getEdge() {
        return edge;
    }

    public boolean isHowitzerType() {
        return this.weaponXml.isInDirect();
    }

    /**
     * The HQ unit is named after the country's peoples string and is added to the level's unit
     * list before its edge is set, so an HQ on edge 2 gets a flipped sprite.
     */
    public static void createHq(GameState gameState, int country, int x, int y) {
        String unitPeoples = GameJP.COUNTRY.getCountryPeoplesString()[country];
        List<Unit> unitList = gameState.gameWorld.level.getUnits();
        Unit newHqUnit = UnitBuilder.createUnit(gameState, unitPeoples, UnitTypeXml.getHqType(), unitList, x, y, country);
        UnitBuilder.addNewUnitToLevel(newHqUnit, unitList);
        newHqUnit.setEdge(gameState.gameWorld.level.getEdge(country));
    }

    public void setStaticAi(boolean staticAi) {
        this.staticAi = staticAi;
    }

    public boolean isStaticAi() {
        return this.staticAi;
    }

    /**
     * The full amount is added to hp, then each man reduces one counter in priority order; for
     * example, amount 6 with casualties 3, missing 2 and surrendered 4 leaves 0, 0 and 3. Men
     * beyond the three counters still count toward hp.
     */
    public void recoverHp(int amount) {
        hp += amount;

        //recovered men come off the loss counts: casualties first, then missing, then surrendered
        for (int i = 0; i < amount; i++) {
            if (casualties > 0) {
                casualties--;
            } else if (missing > 0) {
                missing--;
            } else if (surrendered > 0) {
                surrendered--;
            }
        }
    }

    public void setRoutedAtStartOfTurn(boolean routed) {
        this.routedAtStartOfTurn = routed;
    }

    public boolean isRoutedAtStartOfTurn() {
        return this.routedAtStartOfTurn;
    }

    public SpeechBubble.SpeechBubbleType getSpeechBubble() {
        return speechBubble;
    }

    public void setSpeechBubble(SpeechBubble.SpeechBubbleType icon) {
        // The new bubble replaces the current one only when SpeechBubble allows it, and its
        // display timer then restarts at 0.
        if (SpeechBubble.isOverrideExistingSpeechOk(this.speechBubble, icon)) {
            this.speechBubble = icon;
            speechBubbleSprite = SpeechBubble.getSprite(icon);
            speechBubbleTimeShowing = 0;
        }
    }


    public Sprite getSpeechBubbleSprite() {
        return speechBubbleSprite;
    }

    public int getSpeechBubbleTimeShowing() {
        return speechBubbleTimeShowing;
    }

    public void setSpeechBubbleTimeShowing(int time) {
        speechBubbleTimeShowing = time;
    }

    public boolean isTrenchAble() {
        return trenchable;
    }

    public void setTrenchAble(boolean b) {
        this.trenchable = b;
    }

    public int getHpPerSprite() {
        return hpPerSprite;
    }

    public int getFormation() {
        return formation;
    }

    public void setFormation(int formation) {
        this.formation = formation;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Sound getMoveSound() {
        return moveSound;
    }

    public Sound getFireSound() {
        return fireSound;
    }

    public Vector2 getSpriteSpacing() {
        return spriteSpacing;
    }

    public Vector2 getGunSmokePos() {
        return gunSmokePos;
    }

    /**
     * Reuses the array after the first fire and marks every smoke sprite as not yet shown.
     */
    public void startGunSmoke() {
        if (spriteSmoked == null) {
            spriteSmoked = new boolean[MAX_GUN_SMOKE_SPRITES];
        }
        for (int i = 0; i < spriteSmoked.length; i++) {
            spriteSmoked[i] = false;
        }
        isGunSmoking = true;
        timeSmoking = 0;
    }

    public boolean getSpriteSmoked(int spriteNumber) {
        return spriteSmoked[spriteNumber];
    }

    public void setSpriteSmoked(int spriteNumber) {
        spriteSmoked[spriteNumber] = true;
    }

    public void commenceNewFire(Unit targetUnit) {
        startGunSmoke();
        // The sprite is turned to face the target by render x; equal x keeps the current facing,
        // and aircraft are never turned.
        if (getMainType() != Unit.MAIN_TYPE_AIRCRAFT) {
            if (targetUnit.getRenderPosition().x > getRenderPosition().x) {
                sprites.setSpriteFlippedBig(false);
            }
            if (targetUnit.getRenderPosition().x < getRenderPosition().x) {
                sprites.setSpriteFlippedBig(true);
            }
        }

        // Firing ends movement and ability use for the turn.
        setMp(0);
        setCanUseAbilities(false);
    }

    public boolean canWeaponFire() {
        return range > 0;
    }

    public int getFuel() {
        return fuel;
    }

    /**
     * Fuel is clamped to the range 0 to 100. A requested value of 0 or below also kills the unit.
     */
    public void setFuel(int newFuel) {
        // Values are clamped, for example 150 becomes 100, and -5 becomes 0, which kills the unit.
        fuel = newFuel;
        if (fuel > 100) {
            fuel = 100;
        }
        if (fuel < 0) {
            fuel = 0;
        }
        if (fuel == 0) {
            setDead(true);
        }
    }

    public int getAirLocation() {
        return airLocation;
    }

    public void setAirLocation(int airLocation) {
        this.airLocation = airLocation;
    }

    void setMaxWeaponRange(int weaponRange) {
        this.range = weaponRange;
    }

    public boolean isUnitCannotMoveAndFire() {
        return getMainType() == MAIN_TYPE_ARTILLERY;
    }

    public void setHpFromTilemap(int value) {
        // Zero or negative map values are ignored, so hp and startHp keep their XML values.
        if (value > 0) {
            this.setHpFromSaveFile(value);
            this.setStartHpFromSaveFile(value);
        }
    }

    public boolean isHasTrait(int trait) {
        for (int i = 0; i < this.getTraits().size(); i++) {
            // The Integer element is unboxed, so values are compared, not references.
            if (this.getTraits().get(i) == trait) {
                return true;
            }
        }
        return false;
    }

    public boolean isLeaderAttached() {
        return getLeaderAttached() != null;
    }

    public Leader getLeaderAttached() {
        return leader;
    }

    public int getLeaderAttachedID() {
        if (leader == null) {
            return -1;
        } else {
            return leader.getId();
        }
    }

    public void setAttachedLeader(Leader attachedLeader) {
        this.leader = attachedLeader;
    }

    public boolean isHasRecentCasualtiesToShow() {
        return recentCas != -1;
    }

    public int getRecentCas() {
        return recentCas;
    }

    private void addToRecentCasualtyIndicator(int cas) {
        // Zero or negative losses change nothing; a positive loss restarts the display timer and
        // is added to any number already showing.
        if (cas > 0) {
            timeCas = 0;

            if (recentCas != -1) {
                recentCas += cas;
            } else {
                recentCas = cas;
            }
        }
    }

    private void resetRecentCas() {
        recentCas = -1;
        timeCas = 0;
    }

    public int getTimeCas() {
        return timeCas;
    }

    private boolean isTimeToStopShowingRecentCasualties(float showCasualtyFor) {
        return timeCas > showCasualtyFor;
    }

    public void addCasualties(int cas) {
        // A loss larger than hp is clamped to hp, for example hp 5 hit for 9 records 5 casualties;
        // unlike addMissing, this never calls setDead, so dead stays as it was.
        if (hp - cas <= 0) {
            //dead
            cas = hp;
        }
        hp -= cas;
        casualties += cas;

        addToRecentCasualtyIndicator(cas);
    }

    public void updateCasualtyIndicator(float showIndicatorTimer) {
        // One tick per call while a number is showing; with a timer of 60, the number stays for 60
        // calls after the last loss and clears on the 61st.
        if (isHasRecentCasualtiesToShow()) {
            timeCas++;
            if (isTimeToStopShowingRecentCasualties(showIndicatorTimer)) {
                resetRecentCas();
            }
        }
    }

    public boolean isHasLeaderTrait(int trait) {
        if (leader != null) {
            return leader.isHasTrait(trait);
        }
        return false;
    }

    public float getArmourSavePercent() {
        return armourSavePercent;
    }

    public boolean isWithinLeaderControl() {
        return withinLeaderControl;
    }

    public void setWithinLeaderControl(boolean controlled) {
        this.withinLeaderControl = controlled;
    }

    public UnitRanks getUnitRanks() {
        return unitRanks;
    }

    public UnitSprites getSprites() {
        return this.sprites;
    }

    public void draw(GameStateRender r) {
        drawUnit.draw(r);
    }

    public static boolean isVolleyFireUnit(int rank, int file) {
        // Only the unit at rank 0, file 0 qualifies.
        return rank == 0 && file == 0;
    }
}
