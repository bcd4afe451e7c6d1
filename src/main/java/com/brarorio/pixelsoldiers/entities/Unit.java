/*
 * Models one battlefield unit: its loaded statistics, hit points and losses, morale and recovery
 * state, board and render positions, per-turn move and attack allowance, and the sprites and
 * sounds used to draw it. Construction resolves stats and sprite assets by matching name, type
 * string and country string against the loaded XML and asset lists. Per-turn flow runs through
 * reset(), which restores move points and attacks unless the unit is routed, while the recover
 * methods freeze a unit across turns. Losses feed addCasualties, addMissing and addSurrendered,
 * which lower hp and mark the unit dead at zero. The static factory methods build the right
 * subclass for a type and swap land units standing on one terrain code for troop ships.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Assets;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelTroopShip;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.reference.Weapon;
import com.brarorio.pixelsoldiers.settings.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.spriteholder.UnitAssetContainer;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Unit {

    /**
     * Unique per-instance id taken from the static counter in setup; createTroopShips and save
     * loading overwrite it so a replacement keeps the id of the unit it stands in for.
     */
    int id;

    /**
     * Id given to the next unit that is created
     */
    static int nextId = 0;
    /**
     * Index found by UnitXml for this name, type and country; loading a save can replace it.
     */
    int xmlId;

    String description;

    int type;
    String typeString;
    int country;
    String countryString;
    String name;
    String displayName;
    /**
     * Combat statistics held as floats; they are only written through their setters, so their
     * values come from whatever fills them at load time.
     */
    private float accuracy, closeCombat, melee, morale;

    /**
     * Counts down during a turn; reset() refills it from numAttacksPerTurn, and recovery or a rout
     * at the start of a turn forces it to 0.
     */
    int attacksPerTurnRemaining;
    int numAttacksPerTurn;
    boolean canUseAbilities;
    int mp;
    int startMp;
    int hp;
    /**
     * Running loss totals; casualties rises in addCasualties and falls again when recoverFinished
     * gives men back, while missing and surrendered only grow.
     */
    int casualties, missing, surrendered;

    /**
     * Both stay -1 until a brigade is assigned through their setters.
     */
    int brigadeNumber = -1, brigadeAxis = -1;

    float[] weaponEffectiveness;
    int range;

    AnimateSprite animateSprite;
    AnimateSprite animateSpriteBig;
    Sprite spriteBig;
    Sprite[] spriteDead;
    Sprite spriteInfantryWeapon;
    Vector2 spriteSpacing;
    public boolean isFiring = false;

    Sound moveSound;
    Sound fireSound;

    /**
     * Hit points represented by one drawn soldier; createUnit fills it from the level scale, and
     * addCasualties divides by it to decide how many dead sprites to place.
     */
    int hpPerSprite;
    public int timeFireing = 0;
    /**
     * addCasualties stores the size of the latest hit here and restarts timeCas at 0, so the pair
     * can time how long that number stays on screen.
     */
    public int recentCas = -1;
    public int recentRec = -1;
    public int timeCas = 0;
    public int timeRec = 0;
    public boolean spottedByPlayer = false;

    /**
     * Weapon type
     */
    int weapon;
    String weaponString;

    /**
     * position is the board tile, kept as whole numbers by setPosition; the render vectors hold
     * the drawn location, which can sit between tiles during movement.
     */
    Vector2 position, renderPosition, interpolatedRenderPos;
    Vector2 lastPosition, renderLastPosition;

    /**
     * Scratch tile lists rebuilt each turn; reset() and the recover methods clear them so stale
     * move options never carry over.
     */
    ArrayList<Vector2> tilesMoveable;
    ArrayList<Vector2> tilesPotentiallyMoveable;
    ArrayList<Vector2> tilesMoveableRush;
    ArrayList<Vector2> moveTilesToAttackEnemy;
    ArrayList<Vector2> targetLocations;

    private boolean quickMarch = false;
    private boolean inspire = false;

    ArrayList<Vector2> renderPathToDestination;
    public int currPointOnPathToDest = 0;

    boolean sentry = false;
    AiHoldLocation aiHoldLocation;
    public boolean aiAssignedToVictoryLocationProtection;
    ArrayList<Vector2> possibleTargetAiLocations;
    public boolean aiAssignedToDefendAPosition;

    public boolean aiAttackTodo = false;
    public boolean aiAttackRendering = false;
    public boolean moveRendering = false;
    public boolean aiAddedToAiTurnSequenceList;
    Vector2 aiDestination;
    ArrayList<Vector2> aiPathToDestination;
    public boolean aiMoveTodo = false;
    public boolean aiWaitingSecondMoveLoopTodo = false;

    /**
     * Also true for reinforcements that have not arrived yet, because setAsReinforcements ties
     * this flag to the reinforcement flag.
     */
    boolean dead;
    int moraleState;
    Vector2 retreatStartPosition;
    boolean retreatingToDestination, recovering, reinforcements, skirmishing;
    int recoverStartTurn, recoverTimes, rallyTimes;
    /**
     * Allows unit to attack if it lands on wire
     */
    boolean canAttackIfLandOnWire = false;

    boolean renderingAttack = false;

    int facing;

    public Colonel colonel;

    boolean routedAtStartOfTurn = false;

    int startHp;
    int edge;

    /**
     * Turn on which a reinforcement unit becomes available; defaults to the first turn.
     */
    int turnAvailable = 1;
    int visibleRange = 100;
    int entrenchLevel = 0;

    private boolean trenchable = false;

    /**
     * Formation
     */
    private int formation = 0;

    boolean moveFinalized = true;
    private boolean staticAi = false;

    private int speechBubble = 0;
    private int speechBubbleTimeShowing = 0;

    Vector2 gunSmokePos;

    /**
     * Package-private, so units are built through createUnit or subclass constructors; the display
     * name starts equal to the lookup name and can diverge later through setDisplayName.
     */
    Unit(int country, String name, int type, int intx, int inty) {
        this.name = name;
        this.displayName = name;
        setup(country, type, intx, inty);

    }

    /**
     * Builds the unit in a fixed order: take an id, create the tile lists, set identity and
     * positions, call reset(), copy stats from the first matching XML entry, then bind sprites
     * from the asset containers.
     */
    private void setup(int country, int type, int intx, int inty) {
        this.id = nextId;
        nextId++;


        // Uses this.name, so the constructor must assign the name before calling setup.
        xmlId = UnitXml.getUnitXmlIdFromNameAndTypeAndCountry(this.name, type, country);

        // These lists must exist before reset() below, because reset() clears them and would
        // otherwise fail on null.
        tilesMoveable = new ArrayList<Vector2>();
        tilesPotentiallyMoveable = new ArrayList<Vector2>();
        tilesMoveableRush = new ArrayList<Vector2>();
        targetLocations = new ArrayList<Vector2>();
        possibleTargetAiLocations = new ArrayList<Vector2>();
        renderPathToDestination = new ArrayList<Vector2>();
        aiPathToDestination = new ArrayList<Vector2>();
        moveTilesToAttackEnemy = new ArrayList<Vector2>();
        this.numAttacksPerTurn = 1;
        this.recoverTimes = 0;
        this.rallyTimes = 0;

        // The country index picks the country name from the shared table; the same name string is
        // matched against both the XML entries and the asset containers below.
        this.country = country;
        countryString = GameJP.COUNTRY.getCountryNameString()[country];
        this.type = type;
        typeString = UnitTypeXml.getTypeStringFromType(type);

        position = new Vector2(intx, inty);
        retreatStartPosition = new Vector2(intx, inty);
        renderPosition = new Vector2(intx, inty);
        interpolatedRenderPos = new Vector2(intx, inty);
        renderLastPosition = new Vector2(intx, inty);
        lastPosition = new Vector2(intx, inty);
        aiDestination = new Vector2(intx, inty);
        // -1 until a map edge is assigned with setEdge or from a save.
        this.edge = -1;

        dead = false;
        moraleState = Unit.MORALE_STATE_OK;
        retreatingToDestination = false;
        recovering = false;
        reinforcements = false;

        // Runs before the XML stats are applied, so it copies numAttacksPerTurn (just set to 1)
        // and startMp as they stand at this point.
        reset();

        /* Creates the unit's statistics */
        int i = 0;
        // Takes the first entry whose name, type string and country string all match and stops; if
        // none matches, the stats keep their default values and no error is raised here.
        for (UnitXml uxml : UnitXml.unitXmls) {

            if (uxml.unitName.contentEquals(this.name)) {
                if (uxml.unitTypeString.contentEquals(this.typeString)) {
                    if (uxml.unitCountry.contentEquals(GameJP.COUNTRY.getCountryNameString()[country])) {
                        UnitXml.setUnitAttributes(this, uxml);
                        break;
                    }
                }
            }
        }


        boolean found = false;
        // Unlike the stats loop this one never breaks, so when several containers match, the last
        // one's sprites win.
        for (i = 0; i < Assets.unitAssetContainers.size(); i++) {
            UnitAssetContainer unitAssetContainer = Assets.unitAssetContainers.get(i);
            if (GameJP.COUNTRY.getCountryNameString()[getCountry()].contentEquals(unitAssetContainer.getCountry())) {


                if (this.getName().contentEquals(unitAssetContainer.getName())) {

                    if (typeString.contentEquals(unitAssetContainer.getTypeName())) {
                        // The unit holds references to the container's sprite objects rather than
                        // its own copies.
                        this.animateSprite = unitAssetContainer.getAnimateSprite();
                        this.animateSpriteBig = unitAssetContainer.getAnimateSpriteBig();
                        this.spriteBig = unitAssetContainer.getSpriteBig();
                        this.spriteDead = unitAssetContainer.getSpriteDead();
                        this.spriteInfantryWeapon = unitAssetContainer.getSpriteInfantryWeapon();
                        found = true;
                    }
                }
            }
        }

        // A unit with no matching sprite container cannot be drawn, so the game logs the name,
        // type, country and map tile and exits the process.
        if (found == false) {
            GameJP.Log("ERROR: A unit in this level has been given a name or type that has not been catalogued in UNITS.XML. Name: " + name + ". Type: " + typeString + ". Country: " + GameJP.COUNTRY.getCountryNameString()[country] + ". Map Position: " + intx + ", " + inty);
            System.exit(0);
        }
    }

    /**
     * Sets the board, last, render, interpolated and last-render positions to the same tile, so a
     * loaded unit starts at rest with no movement to animate.
     */
    public void setPositionFromSaveFile(int intx, int inty) {
        this.lastPosition.x = intx;
        this.lastPosition.y = inty;

        this.position.x = intx;
        this.position.y = inty;
        this.renderPosition.x = intx;
        this.renderPosition.y = inty;
        this.interpolatedRenderPos.x = intx;
        this.interpolatedRenderPos.y = inty;
        this.renderLastPosition.x = intx;
        this.renderLastPosition.y = inty;
    }

    /**
     * Writes the flag directly rather than through setDead, so the stored position is not moved to
     * (-1, -1). A unit saved as a pending reinforcement but loaded alive has already arrived, so
     * its reinforcement flag is cleared while turnAvailable is kept. This relies on the
     * reinforcement flag being restored before this call.
     */
    public void setDeadFromSaveFile(boolean isdead) {
        this.dead = isdead;
        if (isReinforcements() && !isdead) {
            this.setAsReinforcements(false, turnAvailable);
        }
    }

    public void setRecoveringFromSaveFile(boolean recovering, int recoverStartTurn, int recoverTimes) {
        this.recovering = recovering;
        this.recoverStartTurn = recoverStartTurn;
        this.recoverTimes = recoverTimes;
    }

    public void setRallyTimesFromSaveFile(int rallyTimes) {
        this.rallyTimes = rallyTimes;
    }

    public void setMoraleStateFromSaveFile(int moraleState) {
        this.moraleState = moraleState;
    }

    public void setReinforcementsFromSaveFile(boolean isReinforcements) {
        this.reinforcements = isReinforcements;
    }

    public void setTurnAvailableFromSaveFile(int turnAvailable) {
        this.turnAvailable = turnAvailable;
    }

    public void setEdgeFromSaveFile(int edge) {
        this.edge = edge;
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

    public void setCasultiesFromSaveFile(int casulties) {
        this.casualties = casulties;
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

    public void setAiHoldLocationFromSaveFile(AiHoldLocation aiHoldLocation) {
        this.aiHoldLocation = aiHoldLocation;
    }

    /**
     * Start-of-turn refresh: restores attacks and abilities, clears move lists, refills mp from
     * startMp, and ends sentry and any retreat to a destination.
     */
    public void reset() {
        attacksPerTurnRemaining = numAttacksPerTurn;
        canUseAbilities = true;
        tilesMoveable.clear();
        tilesMoveableRush.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = startMp;
        retreatingToDestination = false;
        sentry = false;

        // A unit already routed when the turn begins gets no moves or attacks, and the flag
        // records that it started the turn routed.
        routedAtStartOfTurn = false;
        if (moraleState == MORALE_STATE_ROUT) {
            this.attacksPerTurnRemaining = 0;
            this.mp = 0;
            this.routedAtStartOfTurn = true;
        }


    }


    /**
     * Starts recovery on the given turn and freezes the unit the same way a rout does: no attacks,
     * no mp and empty move lists.
     */
    public void recoverStart(int turn) {
        this.recoverStartTurn = turn;
        this.attacksPerTurnRemaining = 0;
        tilesMoveable.clear();
        tilesMoveableRush.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = 0;
        retreatingToDestination = false;
        recovering = true;
    }

    /**
     * Ends recovery with morale back to OK and returns men from the casualty count to hp. For
     * example, with hp 80, casualties 20 and hpIncrease 5, hp becomes 85 and casualties 15. It
     * also counts one more recovery.
     */
    public void recoverFinished(int hpIncrease) {
        recoverTimes++;
        retreatingToDestination = false;
        recovering = false;
        moraleState = MORALE_STATE_OK;

        hp += hpIncrease;
        casualties -= hpIncrease;
    }

    /**
     * Leaves the unit disordered whatever value is passed.
     */
    public void recoverInterrupted(boolean disordered) {
        retreatingToDestination = false;
        recovering = false;

        moraleState = MORALE_STATE_DISORDER;
    }

    public void recoverTimesIncrement() {
        recoverTimes++;
    }

    /**
     * Keeps the unit frozen for another turn of recovery; unlike recoverStart it does not change
     * recoverStartTurn.
     */
    public void recoverContinue() {
        recovering = true;
        attacksPerTurnRemaining = 0;
        tilesMoveable.clear();
        tilesMoveableRush.clear();
        tilesPotentiallyMoveable.clear();
        moveTilesToAttackEnemy.clear();
        mp = 0;
    }

    /**
     * Grid (Manhattan) distance from this unit's tile: from (2, 3) to (5, 1) gives 3 + 2 = 5.
     */
    public float distanceFromUnit(Vector2 v) {
        return Math.abs(this.position.x - v.x) + Math.abs(this.position.y - v.y);
    }

    /**
     * Same grid distance between two arbitrary points; the overloads below differ only in argument
     * types, and the static one needs no unit instance.
     */
    public float distances(Vector2 p, Vector2 v) {
        return Math.abs(v.x - p.x) + Math.abs(v.y - p.y);
    }

    public int distances(int px, int py, int vx, int vy) {
        return Math.abs(vx - px) + Math.abs(vy - py);
    }

    public float distances(float px, float py, float vx, float vy) {
        return Math.abs(vx - px) + Math.abs(vy - py);
    }

    public static float distancesStatic(float px, float py, float vx, float vy) {
        return Math.abs(vx - px) + Math.abs(vy - py);
    }

    /**
     * Enemy status depends only on the two countries and on whether the game is a sandbox game.
     */
    public boolean isEnemy(Unit otherUnit) {
        return isEnemy(otherUnit.getCountry());
    }

    public boolean isEnemy(int otherCountry) {
        return GameJP.COUNTRY.isEnemy(this.country, otherCountry, SettingsSkirmishSave.isSandboxGame());
    }

    /**
     * Applies a hit of casulties men: places dead-soldier sprites into casultryTiles, lowers hp,
     * raises the casualty total and kills the unit at hp 0 or below. hp is lowered by the full
     * amount with no clamping, and the input count is returned unchanged.
     */
    public int addCasualties(int casulties, ArrayList<CasualtyTile> casultryTiles, float tileWidth, Random random, int scaleOfLevel) {
        int casultiesSpritesToAddToTile = 0;

        // Warships and troop ships never leave dead-soldier sprites.
        if (this.getMainType() == Unit.MAIN_TYPE_WARSHIP || this.getMainType() == Unit.MAIN_TYPE_TROOPSHIP) {
            casultiesSpritesToAddToTile = 0;
        } else {
            // Artillery and company-scale levels place one sprite per hpPerSprite men; larger
            // levels place one per half of it, using integer halving, so hpPerSprite 11 gives one
            // sprite every 5 men.
            double addCasAfterEvery = hpPerSprite;
            if (this.getMainType() == Unit.MAIN_TYPE_ARTILLERY) {
                addCasAfterEvery = hpPerSprite; // artillery: 1 CAS sprite every hpPerSprite
            } else {
                if (scaleOfLevel == 1) {
                    addCasAfterEvery = hpPerSprite; // company size level: 1 CAS sprite every hpPerSprite
                } else {
                    addCasAfterEvery = hpPerSprite / 2; // full size level: 1 CAS sprite every half hpPerSprite
                }
            }

            // Carries the fractional part of earlier losses into this hit so sprites accumulate
            // across hits. With a step of 5, old casualties 7 and a new hit of 6: old = 1.4, new =
            // 1.2, and 1.2 + 1.4 - 1 = 1.6 gives 1 sprite, matching the total going from 1.4 to
            // 2.6 sprites.
            double oldTiles = (double) (casualties / addCasAfterEvery);
            double newTiles = (double) (casulties / addCasAfterEvery);
            double tilesToBuild = newTiles + oldTiles - Math.floor(oldTiles);
            casultiesSpritesToAddToTile = (int) Math.floor(tilesToBuild);
        }


        for (int i = 0; i < casultiesSpritesToAddToTile; i++) {
            // Picks one of the first six dead sprites, so spriteDead must hold at least six
            // entries.
            int randomInt = random.nextInt(6);
            Sprite sprite = UnitAssetContainer.getObjectFromNameCountryAndType(this.getCountryString(), this.getName(), this.getTypeString()).getSpriteDead()[randomInt]; // Needed to get the width of the sprite.
            // The sprite is placed at a random x inside the tile; tileWidth must exceed the sprite
            // width, since Random.nextInt rejects a bound of zero or less.
            int xMaxWithinTile = (int) (tileWidth - sprite.getWidth());
            int xWithinTile = random.nextInt(xMaxWithinTile);
            int yWithinTile = 0;
            // The tile records the unit's current position, which holds only because the sprites
            // are placed before hp drops and setDead moves the unit to (-1, -1).
            CasualtyTile casultyTile = new CasualtyTile(this.position, new Vector2(xWithinTile, yWithinTile), this.getId(), randomInt);
            casultryTiles.add(casultyTile);
        }

        // The totals change after the sprite count is computed, because that count depends on the
        // casualty total from before this hit.
        hp -= casulties;
        casualties += casulties;
        recentCas = casulties;
        this.timeCas = 0;
        if (hp <= 0) {
            this.setDead(true);
        }
        return casulties;
    }

    /**
     * Clamps the loss to the remaining hp, so hp ends at exactly 0 and the missing total never
     * counts more men than the unit had. On that path setDead already moves the unit off the
     * board, and the second move to (-1, -1) also overwrites lastPosition with (-1, -1).
     */
    public void addMissing(int missing) {
        if (hp - missing <= 0) {
            missing = hp;
            this.setDead(true);
            this.setPosition(-1, -1);
        }
        hp -= missing;
        this.missing += missing;
    }

    /**
     * Same clamping and removal from the board as addMissing, applied to the surrendered total.
     */
    public void addSurrendered(int surrendered) {
        if (hp - surrendered <= 0) {
            surrendered = hp;
            this.setDead(true);
            this.setPosition(-1, -1);
        }
        hp -= surrendered;
        this.surrendered += surrendered;
    }

    public boolean undoMove() {
        return true;
    }

    /**
     * A pending reinforcement is held as dead, which keeps it off the board until it becomes
     * available; passing false makes the unit alive and no longer a reinforcement.
     */
    public void setAsReinforcements(boolean reinforcements, int turnAvailable) {
        this.dead = reinforcements;
        this.reinforcements = reinforcements;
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

    public void setPosition(Vector2 position) {
        setPosition((int) position.x, (int) position.y);
    }

    /**
     * Saves the current tile as lastPosition before moving; the render vectors are left alone so
     * drawing code can animate between them.
     */
    public void setPosition(int x, int y) {

        lastPosition.x = this.position.x;
        lastPosition.y = this.position.y;

        this.position.x = x;
        this.position.y = y;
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

    public void setRenderPosition(Vector2 renderPosition) {
        this.setRenderPosition(renderPosition.x, renderPosition.y);
    }

    public Vector2 getLastRenderPosition() {
        return renderLastPosition;
    }

    public Vector2 getInterpolatedRenderPos() {
        return interpolatedRenderPos;
    }

    public void setInterpolatedRenderPos(float x, float y) {
        interpolatedRenderPos.x = x;
        interpolatedRenderPos.y = y;
    }

    public void setAiDestination(int x, int y) {
        aiDestination.x = x;
        aiDestination.y = y;
    }

    public Vector2 getAiDestination() {
        return aiDestination;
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
        return this.id;
    }

    public int getXmlId() {
        return this.xmlId;
    }

    public int getHp() {
        return hp;
    }

    public float getMorale() {
        return morale;
    }

    public float getCloseCombat() {
        return closeCombat;
    }

    public float getMelee() {
        return melee;
    }

    public float getAccuracy() {
        return accuracy;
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
        return (int) ((float) this.getStartMp() * 1.5f); // MP when rushing (note this will always be rounded down - e.g. 3*1.5 = 4.5 = 4 rounded)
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

    public void setInspire(boolean inspire) {
        this.inspire = inspire;
    }

    public boolean isInspire() {
        return inspire;
    }

    public int getRange() {
        return range;
    }

    public AiHoldLocation getAiHoldLocation() {
        return aiHoldLocation;
    }

    public void setAiHoldLocation(AiHoldLocation aiHoldLocation) {
        this.aiHoldLocation = aiHoldLocation;
    }

    public int getAttacksPerTurnRemaining() {
        return attacksPerTurnRemaining;
    }

    public void setAttacksPerTurnRemaining(int attacksPerTurnRemaining) {
        this.attacksPerTurnRemaining = attacksPerTurnRemaining;
    }

    public boolean getCanUseAbilities() {
        return this.canUseAbilities;
    }

    public void setCanUseAbilities(boolean canUseAbilities) {
        this.canUseAbilities = canUseAbilities;
    }

    public ArrayList<Vector2> getTilesMoveable() {
        return tilesMoveable;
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

    public ArrayList<Vector2> getTargetLocations() {
        return targetLocations;
    }

    public ArrayList<Vector2> getPossibleTargetsAi() {
        return possibleTargetAiLocations;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Always moves the unit to (-1, -1), even when called with false, and stops any move animation
     * when the unit dies.
     */
    public void setDead(boolean dead) {
        this.dead = dead;
        if (dead) {
            moveRendering = false;
        }
        this.setPosition(-1, -1);
    }

    public int getMoraleState() {
        return moraleState;
    }

    /**
     * Routing ends static AI, and a rout or disorder ends inspire; setMoraleStateFromSaveFile
     * writes the field directly and skips both side effects.
     */
    public void setMoraleState(int moraleState) {
        this.moraleState = moraleState;
        if (getStaticAi() && moraleState == Unit.MORALE_STATE_ROUT) {
            setStaticAi(false);
        }

        if (isInspire() && (moraleState == Unit.MORALE_STATE_ROUT || moraleState == Unit.MORALE_STATE_DISORDER)) {
            setInspire(false);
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

    public void setRetreatingToDestination(boolean retreatingToDestination) {
        this.retreatingToDestination = retreatingToDestination;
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

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    /**
     * With -1, none of the main-type checks in addCasualties, getHPString or createTroopShips
     * match, so a plain Unit takes the land-unit paths.
     */
    public int getMainType() {
        return -1; // override
    }

    public ArrayList<Vector2> getRenderPathToDestination() {
        return renderPathToDestination;
    }

    public ArrayList<Vector2> getAiPathToDestination() {
        return aiPathToDestination;
    }

    public int getWeapon() {
        return weapon;
    }

    public String getWeaponString() {
        return weaponString;
    }

    public float[] getWeaponEffectiveness() {
        return weaponEffectiveness;
    }

    public String getTypeString() {
        return typeString;
    }

    public Sprite getFlagSprite() {
        return flagSprite;
    }

    Sprite flagSprite;

    public Colonel getColonel() {
        return colonel;
    }

    public void setColonel(GameState gameState) {
        this.colonel = new Colonel(gameState, this);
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

    /**
     * Post-increment, so it returns the count from before this rally.
     */
    public int increaseRalliedTimes() {
        return rallyTimes++;
    }

    public int getBrigadeNum() {
        return brigadeNumber;
    }

    public void setBrigadeNum(int num) {
        brigadeNumber = num;
    }

    public int getBrigadeAxis() {
        return brigadeAxis;
    }

    public void setBrigadeAxis(int gridAxis) {
        brigadeAxis = gridAxis;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setCloseCombat(float closeCombat) {
        this.closeCombat = closeCombat;
    }

    public void setMelee(float melee) {
        this.melee = melee;
    }

    public void setMorale(float morale) {
        this.morale = morale;
    }

    public static int getIdOfNextUnitToCreate() {
        return nextId;
    }

    /**
     * Ships count their strength rather than men, so only warship and troop ship main types get
     * the other label.
     */
    public String getHPString() {
        String toDisplay = "Men";
        if ((getMainType() == Unit.MAIN_TYPE_WARSHIP || getMainType() == Unit.MAIN_TYPE_TROOPSHIP)) {
            toDisplay = "Strength";
        }
        return toDisplay;
    }

    public boolean changeToLandUnit(GameState gameState, List<Unit> units) {
        return false;
    }

    public int getStartHp() {
        return startHp;
    }

    public String getNameAfterDisembarkTroopShip() {
        return "";
    }

    public int getTypeAfterDisembarkTroopShip() {
        return 0;
    }

    public void setEdge(int i) {
        this.edge = i;
    }

    public int getEdge() {
        return edge;
    }

    public boolean isHowitzerType() {
        return Weapon.isHowitzer(this.weapon);
    }


    /**
     * CONSTANTS
     */
    public static final int FACING_DOWN = 0;
    public static final int FACING_RIGHT = 1;
    public static final int FACING_LEFT = 2;
    public static final int FACING_UP = 3;

    public static final int MORALE_STATE_OK = 0, MORALE_STATE_DISORDER = 1, MORALE_STATE_ROUT = 2;
    public static final int MAIN_TYPE_INFANTRY = 0, MAIN_TYPE_CAVALRY = 1, MAIN_TYPE_ARTILLERY = 2, MAIN_TYPE_WARSHIP = 3, MAIN_TYPE_TROOPSHIP = 4, MAIN_TYPE_AIRCRAFT = 5, MAIN_TYPE_TANK = 6;

    /**
     * UnitFactory bits
     */
    public static Unit createUnit(GameState gameState, String name, int type, List<Unit> units, int intx, int inty, int country) {

        // The sub-type is mapped to its main type, and the literal cases 0, 1, 2 and 6 correspond
        // to the infantry, cavalry, artillery and tank constants. Each built unit is added to
        // units before this method returns it.
        int mainType = UnitTypeXml.getMainTypeFromSubType(type);
        Unit unit = null;
        switch (mainType) {
            case 0:
                unit = new Infantry(country, name, type, intx, inty, gameState);
                units.add(unit);
                break;
            case 1:
                unit = new Cavalry(country, name, type, intx, inty, gameState);
                units.add(unit);
                break;
            case 2:
                unit = new Artillery(country, name, type, intx, inty, gameState);
                units.add(unit);
                break;
            case 6:
                unit = new Tank(country, name, type, intx, inty, gameState);
                units.add(unit);
                break;
            case Unit.MAIN_TYPE_WARSHIP:
                unit = new WarShip(country, name, type, intx, inty, gameState);
                units.add(unit);
                break;
            case Unit.MAIN_TYPE_TROOPSHIP:
                break;
            case Unit.MAIN_TYPE_AIRCRAFT:
                unit = new Aircraft(country, name, type, intx, inty, gameState);
                units.add(unit);
                break;
        }

        if (unit == null) {
            int i = 7;
            int u = 7 + i;
        }

        // Scale 1 is the company-size level; any other scale uses the full-size value, matching
        // the scale test in addCasualties.
        if (gameState.gameWorld.level.getScale() == 1) {
            unit.hpPerSprite = UnitTypeXml.getHpPerSpriteCompanySize(unit.getType());
        } else {
            unit.hpPerSprite = UnitTypeXml.getHpPerSpriteFullSize(unit.getType());
        }

        return unit;
    }

    /**
     * Scans units for land units standing on terrain code 11 and replaces each one with a troop
     * ship that carries its name, type, country, hp and position. Each replacement copies the
     * unit's losses, rally count, turn allowance, morale, flags and brigade, and gets its own
     * Colonel running the troop-ship AI.
     */
    public static void createTroopShips(GameState gameState, List<Unit> units) {
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            // Looked up again on every pass of the loop; the value is the same type id each time.
            int troopShipType = UnitTypeXml.getTroopShipType();
            if (gameState.gameWorld.tileHelper.getTerrainAtTile((int) unit.getPosition().x, (int) unit.getPosition().y) == 11) {

                // Warships, troop ships and aircraft are skipped; this is also what stops a newly
                // added troop ship from being replaced again on the next pass.
                if (unit.getMainType() != Unit.MAIN_TYPE_WARSHIP && unit.getMainType() != Unit.MAIN_TYPE_TROOPSHIP && unit.getMainType() != Unit.MAIN_TYPE_AIRCRAFT) { // warships, troop ships and aircraft are not put onto troop ships
                    Unit newShipUnit = new TroopShip(unit.getName(), unit.getType(), troopShipType, unit.getCountry(), unit.getHp(), (int) unit.getPosition().x, (int) unit.getPosition().y);

                    newShipUnit.setColonel(gameState);
                    newShipUnit.getColonel().changeAi(new ColonelTroopShip());

                    if (unit.isReinforcements()) {
                        newShipUnit.setAsReinforcements(true, unit.getTurnAvailable());
                    }
                    if (unit.getAiHoldLocation() != null) {
                        newShipUnit.setAiHoldLocation(unit.getAiHoldLocation());
                    }
                    newShipUnit.setEdge(unit.getEdge());
                    newShipUnit.setCasultiesFromSaveFile(unit.getCasualties());
                    newShipUnit.setMissingFromSaveFile(unit.getMissing());
                    newShipUnit.setSurrenderedFromSaveFile(unit.getSurrendered());
                    newShipUnit.setStartHpFromSaveFile(unit.getStartHp());
                    newShipUnit.setRallyTimesFromSaveFile(unit.getRalliedTimes());
                    newShipUnit.setAttacksPerTurnRemaining(unit.getAttacksPerTurnRemaining());
                    // Only a spent unit passes its mp to the ship, as 0; otherwise the ship keeps
                    // the mp it was built with.
                    if (unit.getMp() < 1) {
                        newShipUnit.setMp(0);
                    }
                    newShipUnit.setCanUseAbilities(unit.getCanUseAbilities());
                    // Copying the id lets references by id to the land unit resolve to the ship.
                    newShipUnit.setIdFromSaveFile(unit.getId());
                    newShipUnit.setMoraleStateFromSaveFile(unit.getMoraleState());
                    newShipUnit.setSentry(unit.getSentry());
                    newShipUnit.setStaticAi(unit.getStaticAi());
                    newShipUnit.setBrigadeNum(unit.getBrigadeNum());
                    newShipUnit.setBrigadeAxis(unit.getBrigadeAxis());
                    newShipUnit.setInspire(unit.isInspire());
                    newShipUnit.setRoutedAtStartOfTurn(unit.isRoutedAtStartOfTurn());

                    // The ship is appended at the end rather than put back in the same slot, so
                    // the order of units changes.
                    units.remove(i);
                    units.add(newShipUnit);

                    // Restarts the scan from index 0 on the next increment, since the removal
                    // shifted later units down one slot.
                    i = -1;
                }
            }
        }
    }

    public void setStaticAi(boolean staticAi) {
        this.staticAi = staticAi;
    }

    public boolean getStaticAi() {
        return this.staticAi;
    }

    public void recoverHp(int rec) {
        this.hp += rec;
    }

    public void setRoutedAtStartOfTurn(boolean routedAtStartOfTurn) {
        this.routedAtStartOfTurn = routedAtStartOfTurn;
    }

    public boolean isRoutedAtStartOfTurn() {
        return routedAtStartOfTurn;
    }

    public int getSpeechBubble() {
        return speechBubble;
    }

    /**
     * Each accepted change restarts the showing timer at 0; a rejected change leaves both the
     * bubble and its timer untouched.
     */
    public void setSpeechBubble(int speechBubble) {
        if (this.speechBubble != 6 || speechBubble != 9) { // bubble 6 is not replaced by bubble 9
            this.speechBubble = speechBubble;
            this.speechBubbleTimeShowing = 0;
        }
    }

    public int getSpeechBubbleTimeShowing() {
        return speechBubbleTimeShowing;
    }

    public void setSpeechBubbleTimeShowing(int speechBubbleTimeShowing) {
        this.speechBubbleTimeShowing = speechBubbleTimeShowing;
    }

    public boolean isTrenchAble() {
        return trenchable;
    }

    public void setTrenchAble(boolean trenchAble) {
        this.trenchable = trenchAble;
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
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null when the unit has no animation; otherwise it returns the frame at the given
     * state time from the shared animation.
     */
    public Sprite getUnitSoldierSprite(float stateTi) {
        if (animateSprite == null) {
            return null;
        }
        Sprite spr = animateSprite.getKeyFrame(stateTi, 0);
        return spr;
    }

    /**
     * spriteNum indexes the dead sprites straight from the asset container; addCasualties stores
     * indexes 0 to 5 in its casualty tiles.
     */
    public Sprite getUnitDeadSprite(int spriteNum) {
        return spriteDead[spriteNum];
    }

    public Sprite getUnitSpriteBig() {
        return spriteBig;
    }

    public Sprite getUnitSpriteAnimatedBig(float stateTime) {
        if (animateSpriteBig == null) {
            return null;
        }
        Sprite spr = animateSpriteBig.getKeyFrame(stateTime, 0);
        return spr;
    }

    public Sprite getInfantryWeaponSprite() {
        return spriteInfantryWeapon;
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
}
