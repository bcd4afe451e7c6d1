/*
 * Accumulates the casualties of one attack in five int counters, split by side and by phase: fire,
 * melee, and defenders captured in melee. Callers add to the counters as each phase resolves and
 * then read per-phase values or per-side totals. resetForNewAttack must be called before the next
 * attack, or counts carry over.
 */
package com.brarorio.pixelsoldiers.logic.forcasting;

public class AttackLogicCasualtyLog {

    private int fireLossesAttacker;
    private int fireLossesDefender;
    private int meleeLossesAttacker;
    private int meleeLossesDefender;
    private int meleeCapturedLossesDefender;

    /**
     * Starts every counter at zero through the same reset that is used between attacks.
     */
    public AttackLogicCasualtyLog()
    {
        resetForNewAttack();
    }

    public void resetForNewAttack()
    {
        fireLossesAttacker = 0;
        fireLossesDefender = 0;
        meleeLossesAttacker = 0;
        meleeLossesDefender = 0;
        meleeCapturedLossesDefender = 0;
    }

    public int getTotalAttackerLosses()
    {
        return fireLossesAttacker + meleeLossesAttacker;
    }

    /**
     * The defender total counts captured units alongside fire and melee losses, so 4 fire + 6
     * melee + 2 captured gives 12.
     */
    public int getTotalAttackerDefender()
    {
        return fireLossesDefender + meleeLossesDefender + meleeCapturedLossesDefender;
    }

    public void addFireLossesAttacker(int lossCount)
    {
        fireLossesAttacker += lossCount;
    }

    public void addFireLossesDefender(int lossCount)
    {
        fireLossesDefender += lossCount;
    }

    public void addMeleeLossesAttacker(int lossCount)
    {
        meleeLossesAttacker += lossCount;
    }

    public void addMeleeLossesDefender(int lossCount)
    {
        meleeLossesDefender += lossCount;
    }

    public void addMeleeCapturedLossesDefender(int lossCount)
    {
        meleeCapturedLossesDefender += lossCount;
    }

    public int getFireLossesAttacker()
    {
        return fireLossesAttacker;
    }

    public int getMeleeLossesAttacker()
    {
        return meleeLossesAttacker;
    }

    public int getDefendersCaptured()
    {
        return meleeCapturedLossesDefender;
    }

    public int getMeleeLossesDefender()
    {
        return meleeLossesDefender;
    }
}
