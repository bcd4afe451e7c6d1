/*
 * Models one point on the map where an AI country's units gather and hold. Each point carries a
 * position, a priority, an owning country, a trouble state and an optional link to a follow-on
 * point (gotoId) that only becomes active once the turn reaches `wait`. Construction gives each
 * point an id, either the one passed in or the lowest one missing from a shared list of used ids,
 * and then adds that id to the list. Units are tied to a point through their lieutenant, and the
 * counting helpers match them by position.
 */
package com.brarorio.pixelsoldiers.ai_new;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class AiHoldLocation {

    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_ENEMY_UNIT_SEARCH = 4;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_BELONG = 3;
    public static final int MAX_DISTANCE_FROM_AI_HOLD_FOR_UNIT_TO_MOVE = 4;
    public static final int MAX_DISTANCE_FROM_AI_UNIT_FOR_ENEMY_UNIT_SEARCH = 3;

    /**
     * Sentinel values. A wait of NO_WAIT (-1) means the goto link is active from turn 0 onward.
     */
    public static final int NO_ID = -1;
    public static final int NO_GOTO = -1;
    public static final int NO_WAIT = -1;

    //types for LibGdx TiledObjects
    public static final int TILED_OBJECT_TYPE_SQUARE = 0;
    public static final int TILED_OBJECT_TYPE_LINE_START = 1;
    public static final int TILED_OBJECT_TYPE_LINE_END = 2;

    public static final int PRIORITY_HIGH = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_LOW = 2;
    public static final int PRIORITY_RESERVE = 3;

    int owner = -1;
    int troubleAmount = 0;
    boolean inTrouble = false;

    private boolean landfallHere;
    private boolean blitzToGoto;

    int id = NO_ID;
    int gotoId = NO_GOTO;
    int wait = NO_WAIT;
    int tiledObjectType = 0;

    /**
     * Static, so the counter is shared by every instance. It is separate from the auto-id search
     * in createAiHoldLocation, which never reads it.
     */
    static int nextUniqueId = 1000;

    int priority;
    Vector2 pos;

    public AiHoldLocation(Vector2 pos, int priority, int owner, int id, int gotoId, int wait, boolean landfallThisTurn, boolean blitzToGoto, List<Integer> usedAhlIds) {
        createAiHoldLocation(pos, priority, owner, id, gotoId, wait, landfallThisTurn, blitzToGoto, usedAhlIds, 0);
    }

    public AiHoldLocation(Vector2 pos, int priority, int owner, int id, int gotoId, int wait, boolean landfallThisTurn, boolean blitzToGoto, List<Integer> usedAhlIds, int tiledObjectType) {
        createAiHoldLocation(pos, priority, owner, id, gotoId, wait, landfallThisTurn, blitzToGoto, usedAhlIds, tiledObjectType);
    }

    /**
     * Increments before returning, so the first call returns 1001 and later calls return 1002,
     * 1003 and so on.
     */
    public static int getUniqueId() {
        nextUniqueId++;

        return nextUniqueId;
    }

    private void createAiHoldLocation(Vector2 pos, int priority, int owner, int id, int gotoId, int wait, boolean landfallThisTurn, boolean blitzToGoto, List<Integer> usedIds, int tiledObjectType) {
        this.pos = pos;
        this.priority = priority;
        this.owner = owner;
        this.tiledObjectType = tiledObjectType;
        this.gotoId = gotoId;
        this.wait = wait;
        this.landfallHere = landfallThisTurn;
        this.blitzToGoto = blitzToGoto;

        // Auto ids scan upward from 0 and test each candidate against the whole list. For example,
        // used ids [0, 1, 3] give 2. Manual ids are taken as given without a duplicate check.
        if (id == -1) {
            //AUTO ID: lowest id not already used

            int idToTry = 0;
            // The loop depends on this.id still holding its initial NO_ID when the method starts,
            // and it stops at the first free candidate.
            while (this.id == -1) {
                boolean isIdFree = true;

                for (int i = 0; i < usedIds.size(); i++) {
                    int usedID = usedIds.get(i);
                    if (idToTry == usedID) {
                        isIdFree = false;
                    }
                }

                if (isIdFree) {
                    this.id = idToTry;
                }

                idToTry++;
            }
        } else {
            //MANUAL ID
            this.id = id;
        }

        // Records the chosen id, so the next location built with the same list skips it. The list
        // must be mutable and shared across all creations for one level.
        usedIds.add(this.id);
    }

    public Vector2 getPos() {
        return pos;
    }

    public int getPriority() {
        return priority;
    }

    public int getId() {
        return id;
    }

    /**
     * The link opens once the turn reaches `wait`. With wait 3, turn 2 returns -1 and turn 3
     * returns gotoId.
     */
    public int getGoto(int turn) {
        if (wait <= turn) {
            return gotoId;
        } else {
            return -1;
        }
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public boolean isInTrouble() {
        return inTrouble;
    }

    public void setInTrouble(boolean inTrouble) {
        this.inTrouble = inTrouble;
    }

    public int getTiledObjectType() {
        return tiledObjectType;
    }

    public void setTiledObjectType(int tiledObjectType) {
        this.tiledObjectType = tiledObjectType;
    }

    public int getTroubleAmount() {
        return troubleAmount;
    }

    /**
     * Dropping the amount to zero or below clears the trouble flag, but a positive amount never
     * sets it. Only setInTrouble raises it.
     */
    public void setTroubleAmount(int troubleAmount) {
        this.troubleAmount = troubleAmount;

        if (inTrouble && this.troubleAmount <= 0) {
            inTrouble = false;
        }
    }

    /**
     * Equality is by exact float position only. Id, owner and priority are ignored.
     */
    public boolean matches(AiHoldLocation aiHoldLocationToTest) {
        if (pos.x == aiHoldLocationToTest.getPos().x && pos.y == aiHoldLocationToTest.getPos().y) {
            return true;
        }
        return false;
    }

    /**
     * A result of zero or less means there is room left. For example, 3 attached units give 3 - 5
     * = -2.
     */
    public int getOverCrowdedAmount(List<Unit> units) {
        int maxUnitsAllowedOnThisHex = 5;

        int overCrowdedAmount = getUnitsAttached(units) - maxUnitsAllowedOnThisHex;
        return overCrowdedAmount;
    }

    /**
     * Counts living units of this location's owner whose lieutenant's location sits at the same
     * position. A different object at the same coordinates counts as well.
     */
    public int getUnitsAttached(List<Unit> units) {
        int unitsAttached = 0;
        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);
            if (u.getCountry()!= owner){
                continue;
            }
            if (u.isDead()) {
                continue;
            }
            if (u.lieutenant.getAiHoldLocation() == null) {
                continue;
            }

            if (u.lieutenant.getAiHoldLocation().getPos().x == this.getPos().x && u.lieutenant.getAiHoldLocation().getPos().y == this.getPos().y){
                unitsAttached++;
            }
        }
        return unitsAttached;
    }

    public boolean isLandfallHere() {
        return landfallHere;
    }

    public boolean getBlitzToGoto() {
        return blitzToGoto;
    }

    /**
     * Considers only locations owned by `country`. On equal distances the earlier entry wins, and
     * the result is null when none qualify or none is nearer than 999.
     */
    public static AiHoldLocation getClosestAHL(List<AiHoldLocation> aiHoldLocations, int country, float xTile, float yTile) {
        int closestId = -1;
        float closestDistance = 999;

        for (int j = 0; j < aiHoldLocations.size(); j++) {
            AiHoldLocation aiHL = aiHoldLocations.get(j);
            if (aiHL.getOwner() != country) continue;

            float distance = DistanceTiles.getDistance(aiHL.getPos().x, aiHL.getPos().y, xTile, yTile);

            if (distance < closestDistance) {
                closestId = j;
                closestDistance = distance;
            }
        }
        if (closestId != -1) {
            return aiHoldLocations.get(closestId);
        } else {
            return null;
        }

    }

    public void setNewGoto(int newGoto) {
        gotoId = newGoto;
    }

    /**
     * Copies the routing and priority settings only. Position, owner, id, tiledObjectType and
     * trouble state stay as they were.
     */
    public void setAttributesFromAnotherAHL(AiHoldLocation oldAiHoldLocation) {
        gotoId = oldAiHoldLocation.gotoId;
        wait = oldAiHoldLocation.wait;
        landfallHere = oldAiHoldLocation.landfallHere;
        priority = oldAiHoldLocation.priority;
        blitzToGoto = oldAiHoldLocation.blitzToGoto;
    }
}
