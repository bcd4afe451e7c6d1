/*
 * Keeps one leader's identity, country, name, xp, traits and wound state, plus a two-way link to
 * one unit. That link changes only through setAttachedUnit, which clears the old unit's
 * back-reference first. Deaths raise flags that stay set until a caller has handled them and calls
 * the matching ...Read method: setKilled raises justDead, and setAttachedUnitWasJustKilled raises
 * attachedUnitJustDead. Rank, rank text and morale boost are worked out from xp through
 * LeaderPromotion on each call.
 */
package com.brarorio.pixelsoldiers.leadership;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.datatypes.PointJP;
import com.brarorio.pixelsoldiers.logic.leaderattack.LeaderPromotion;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.LeaderNameXml;

import java.util.ArrayList;

public class Leader {

    /**
     * Shared id counter: each constructor takes its value, then increments it, so leaders made in
     * one run get 0, 1, 2 and so on, unless setIdFromSaveFile overwrites an id.
     */
    private static int id_next;

    private int id;
    private int country;
    private ArrayList<Integer> traits; //from leaderTraitsEnum
    private Unit unit;
    /**
     * Tile of the attached unit when it died, truncated to whole numbers; LeaderCollection
     * measures from here to pick the nearest unit to move this leader to.
     */
    public PointJP positionOfAttachedUnitWhenUnitKilled = new PointJP(0,0);
    private boolean dead;
    private boolean wounded;
    private boolean attachedUnitJustDead; //useful for calculating closest unit to rally.
    private boolean justDead; //set false after dead leader has been replaced.
    private boolean isHasMovedToNewUnitThisTurn;

    private String name;
    private int xp;

    /**
     * The name is drawn for the country and may match an existing leader's name. LeaderCollection
     * checks for this and redraws. The leader starts with no xp, traits or unit.
     */
    public Leader(int country) {
        id = id_next;
        xp = 0;
        id_next++;
        dead = false;
        attachedUnitJustDead = false;
        isHasMovedToNewUnitThisTurn = false;
        justDead = false;

        this.country = country;
        this.traits = new ArrayList<>();

        name = LeaderNameXml.getNewLeaderName(country);
    }

    /**
     * Rebuilds a saved leader but still takes a fresh id from the counter. A dead or off-map unit
     * leaves the leader unattached, and the given trait list becomes the leader's own list.
     */
    Leader(int country, Unit unit, String name, int xp, boolean isDead, boolean isWounded, ArrayList<Integer> traitList) {
        this.id = id_next;
        this.xp = xp;
        id_next++;
        dead = isDead;
        attachedUnitJustDead = false;
        isHasMovedToNewUnitThisTurn = false;
        justDead = false;
        this.wounded = isWounded;

        this.country = country;
        this.name = name;
        setAttachedUnit(unit);
        this.traits = traitList;

        if (wounded) {
            Loggy.Log(4, name + " Wounded from creation");
        }
    }

    public void newTurnReset() {
        isHasMovedToNewUnitThisTurn = false;
    }

    /**
     * Always detaches first, so the old unit stops pointing here. A new unit is taken only if both
     * coordinates are zero or more and it is alive. For example, a unit at (-1, 4) leaves the
     * leader with no unit, and null just detaches.
     */
    public void setAttachedUnit(Unit unit) {
        if (this.unit != null) {
            this.unit.setAttachedLeader(null);
            this.unit = null;
        }
        if (unit != null) {
            Vector2 unitPosition = unit.getPosition();
            if (unitPosition.x >= 0 && unitPosition.y >= 0 && !unit.isDead()) {
                this.unit = unit;
                unit.setAttachedLeader(this);
            }

        }
    }

    public  Unit getUnitAttached() {
        return unit;
    }

    public int getId() {
        return id;
    }

    public int getCountry() {
        return country;
    }

    public void setIdFromSaveFile(int id) {
        this.id = id;
    }

    public void setCountryFromSaveFile(int country) {
        this.country = country;
    }

    public boolean isDead() {
        if (dead) {
            Loggy.Log(4, name + " isDead");
        }
        return dead;
    }

    /**
     * Only records the tile and raises the flag; the unit stays attached. A position of (3.7, 2.2)
     * is stored as (3, 2).
     */
    public void setAttachedUnitWasJustKilled(Vector2 unitPosition) {
        positionOfAttachedUnitWhenUnitKilled.x = (int) unitPosition.x;
        positionOfAttachedUnitWhenUnitKilled.y = (int) unitPosition.y;
        attachedUnitJustDead = true;
    }


    /**
     * justDead stays true until setJustKilledRead, so LeaderCollection.update picks up each death
     * once to announce and replace it.
     */
    public void setKilled() {
        dead = true;
        setAttachedUnit(null);
        justDead = true;
    }


    public void setWounded(boolean injured) {
        wounded = injured;
        Loggy.Log(4, name + " setWounded: " + wounded);

    }

    public boolean isWounded() {
        if (wounded) {
            Loggy.Log(4, name + " isWounded");
        }

        return wounded;
    }

    public boolean isAttachedUnitJustDead() {
        return attachedUnitJustDead;
    }

    public void setAttachedUnitJustDeadRead() {
        attachedUnitJustDead = false;
    }

    public boolean isJustKilled() {
        return justDead;
    }

    public void setJustKilledRead(){
        justDead = false;
    }

    /**
     *
     * @return morale bonus from rank and traits.
     */
    public float getMoraleBoost() {
        // Rank boost plus 0.1 for trait 2 and 0.2 for trait 8, summed in float. A rank boost of
        // 0.5 with both traits gives about 0.8.
        float moraleBonus = 0;

        moraleBonus = LeaderPromotion.getMoraleBoostFromRank(getRank());

        //check for traits
        if (isHasTrait(2)) {
            moraleBonus = (float) (moraleBonus + 0.1);
        }

        if (isHasTrait(8)) {
            moraleBonus = (float) (moraleBonus + 0.2);
        }

        return moraleBonus;
    }

    public String getName() {
        return name;
    }

    public void increaseXP(int xpFromAction) {
        Loggy.Log(4, "increaseXP for " + name + " by " + xpFromAction);
        // The argument is converted by LeaderPromotion.getXpForAction before adding, whereas
        // forceIncreaseXP adds its argument unchanged.
        xp += LeaderPromotion.getXpForAction(xpFromAction);
    }

    public void forceIncreaseXP(int xpFromAction) {
        xp+=xpFromAction;
    }

    public int getXp() {
        return xp;
    }

    public int getRank() {
        return LeaderPromotion.getRankFromXp(xp);
    }

    public String getRankString() {
        return LeaderPromotion.getRankStringFromRankInt(getRank());
    }

    public void changeName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so a caller's changes alter this leader's traits.
     */
    public ArrayList<Integer> getTraits() {
        return traits;
    }

    public void giveLeaderNewTrait(int traitEnum) {
        traits.add(traitEnum);
    }

    public boolean isHasTrait(int traitEnum) {
        for (int i = 0; i < getTraits().size(); i++) {
            if (getTraits().get(i) == traitEnum) {
                return true;
            }
        }
        return false;
    }

    public void unAttachUnit() {
        setAttachedUnit(null);
    }

    public boolean isHasMovedToNewUnitThisTurn() {
        return isHasMovedToNewUnitThisTurn;
    }

    public void setHasMovedToNewUnitThisTurn(boolean hasMovedToNewUnitThisTurn) {
        isHasMovedToNewUnitThisTurn = hasMovedToNewUnitThisTurn;
    }
}
