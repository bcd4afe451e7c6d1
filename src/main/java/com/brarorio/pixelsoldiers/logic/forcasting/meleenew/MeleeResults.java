/*
 * Settles a charge: the forecast melee points plus one die roll plus a hidden +1 decide the
 * winner. The total is kept so casualties can use the same dice-modified points. calculateResult
 * must run before the getters return anything meaningful.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

public class MeleeResults {

    private float meleePointsWithDiceAndPlayerAdvantage;
    private int result;

    private static int DEFENDER_WON = 1;
    private static int ATTACKER_WON = 0;
    private static final int PLAYER_ADVANTAGE = 1;

    void calculateResult(MeleeForecast meleeForecast, boolean isPlayerInitiatedTurn){
        // Example: forecast points 2 give 80 percent odds, so on a player-initiated turn a roll of
        // -2 yields 2 - 2 + 1 = 1, an attacker win.
        meleePointsWithDiceAndPlayerAdvantage = meleeForecast.getMeleePointsForecast()+
                MeleeDice.roll()+
                getHiddenPlayerAdvantage(isPlayerInitiatedTurn, meleeForecast.getPercentOddsForAttackerSuccess());
        if(isAttackerSuccessful(meleePointsWithDiceAndPlayerAdvantage)){
            result = ATTACKER_WON;
        } else{
            result = DEFENDER_WON;
        }
    }

    public boolean isAttackerWon(){
        return result == ATTACKER_WON;
    }

    private int getHiddenPlayerAdvantage(boolean isPlayerInitiatedTurn, int forecastResultPercentage){
        if(isPlayerInitiatedTurn){
            if(isPlayerLikelyToWinOnThisThrow(forecastResultPercentage)){
                return PLAYER_ADVANTAGE;
            }
        }
        return 0;
    }



    public float getAttackerDiceModifiedMeleePoints(){
        return meleePointsWithDiceAndPlayerAdvantage;
    }

    /**
     * A total of 0 or less goes to the defender.
     */
    private boolean isAttackerSuccessful(float finalMeleeResult){
        return finalMeleeResult > 0.001;
    }

    private boolean isPlayerLikelyToWinOnThisThrow(int forecastResultPercentage){
        return forecastResultPercentage >= 80;
    }
}
