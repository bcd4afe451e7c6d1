/*
 * Runs a single attack between an attacker and a defender unit, from request to cleanup.
 * attackRequested validates the pair, stores both units, snapshots their positions, resets the
 * casualty log and marks the attack as requested. attackConfirmedByPlayer or attackConfirmedByAi
 * then picks charge or fire, marks the attack in progress and starts the charge updater, the air
 * handler or the ground fire handler. update, called each frame, drives the matching handler until
 * attackFinishedAndFinalize (which the air-to-air handler calls when it ends) clears both units
 * and resets the state. The helper objects built in the constructor receive this instance and
 * share its attacker, defender, casualtyLog, forecaster and calculator fields.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.logic.forcasting.AttackLogicCasualtyLog;
import com.brarorio.pixelsoldiers.logic.forcasting.FireForecaster;
import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.MeleeForecastString;
import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.MeleeTempGoBetween;
import com.brarorio.pixelsoldiers.logic.leaderattack.LeaderAttackLogic;
import com.brarorio.pixelsoldiers.logic.morale.MoraleTest;
import com.brarorio.pixelsoldiers.logic.morale.Retreat;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameState_PostBox;
import com.brarorio.pixelsoldiers.unit.RenderPositionUpdater;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackLogic {
    /**
     * Attack lifecycle: attackRequested sets 1, the confirm paths set 2 and
     * attackFinishedAndFinalize returns it to 0; only 2 counts as in progress.
     */
    private static final int ATTACK_STATE_NO_ONE_ATTACKING = 0;
    private static final int ATTACK_STATE_REQUESTED_AND_IS_POSSIBLE = 1;
    private static final int ATTACK_CONFIRMED_AND_IN_PROGRESS = 2;
    public static final int ATTACK_TYPE_CHARGE = 1;
    public static final int ATTACK_TYPE_FIRE = 2;

    public static final int CHARGE_WINNER_ATTACKER = 0;
    public static final int CHARGE_WINNER_DEFENDER = 1;
    /**
     * Stays -1 until setLastChargeWinner is called, and is never reset afterwards, so it holds the
     * outcome of the most recent charge.
     */
    public int lastChargeWinner = -1;

    public static final int GUN_SMOKE_TIME = 30;
    /**
     * Half the normal smoke time, so 15 updates.
     */
    public static final int GUN_SMOKE_TIME_FAST_FORWARD_AI = (GUN_SMOKE_TIME / 2);
    /**
     * The normal smoke time divided by the fast debug render speed, truncated to an int.
     */
    public static final int GUN_SMOKE_TIME_FAST_FORWARD_DEBUG = (int)((float)GUN_SMOKE_TIME / RenderPositionUpdater.UNIT_RENDER_MOVE_SPEED_FAST_DEBUG);

    public Unit attacker, defender;

    public GameState gameState;
    /**
     * Copied in attackRequested and later passed to Retreat as reference points when choosing
     * where a routed attacker flees.
     */
    public Vector2 posOfAttackerPreAttack, posOfDefenderPreAttack;


    public AttackLogicCasualtyLog casualtyLog;

    private int attackState = ATTACK_STATE_NO_ONE_ATTACKING;
    public int attackType = -1;

    /**
     * Set by fireAttackConfirmed when the attacker has main type 5; cleared at the end of
     * attackFinishedAndFinalize.
     */
    public boolean isAttackTypeAir = false;

    public MeleeTempGoBetween meleeTempGoBetween;

    FireForecaster fireForecaster;


    private AttackLogicAir attackLogicAir;
    public AttackLogicAir getAttackLogicAir() {return attackLogicAir;}
    private AttackLogicChargeUpdater attackLogicChargeUpdater;
    AttackLogicGroundFireAttack attackLogicGroundFireAttack;
    private LeaderAttackLogic leaderAttackLogic;

    private MeleeForecastString chargeForcastString;

    AttackLogicFireResultsCalculator resultsCalculator;

    public AttackLogicFlanking attackLogicFlanking;


    /**
     * Needs both the confirmed state and non-null units, so once finalize nulls the units this
     * already returns false.
     */
    public boolean isAttackInProgress() {
        if (attackState == ATTACK_CONFIRMED_AND_IN_PROGRESS){
            if (attacker != null && defender != null){
                return true;
            }
        }
        return false;
    }

    /**
     * Only the fire handlers receive deltaTime; the charge updater is stepped per call. An
     * attackType other than charge or fire does nothing.
     */
    public void update(double deltaTime){
        if (isAttackInProgress()){
            switch (attackType){
                case ATTACK_TYPE_CHARGE:
                    attackLogicChargeUpdater.update();
                    break;
                case ATTACK_TYPE_FIRE:
                    if (isAttackTypeAir){
                        attackLogicAir.update(deltaTime);
                    } else {
                        attackLogicGroundFireAttack.update(deltaTime);
                    }
                    break;
            }
        }
    }

    /**
     * Losses divided by the attacker's current hp, times 100, truncated: 3 losses against 12 hp
     * gives 25. With 0 hp the float division gives infinity (or NaN when losses are also 0), which
     * the cast turns into Integer.MAX_VALUE or 0.
     */
    public int getPercentageLostDuringAttackForAttacker() {
        return (int)(((float) casualtyLog.getTotalAttackerLosses() / attacker.getHp()) * 100);
    }

    public int getPercentageLostDuringAttackForDefender(){
        return (int)(((float)casualtyLog.getTotalAttackerDefender() / defender.getHp() * 100));
    }


    /**
     * The leader test, attack decrement, target refresh and flank registration all run while
     * attacker and defender are still set. Only on a human turn is the mode changed back: 18 after
     * an air attack, 1 otherwise.
     */
    public void attackFinishedAndFinalize(){
        leaderAttackLogic.attackCompletedSoTestImpactToLeader();
        attacker.setAttacksPerTurnRemaining(attacker.getAttacksPerTurnRemaining() -1);
        TargetingLogic.collectTargets(attacker, gameState);

        attackLogicFlanking.registerFlankAttack();

        attacker.setRetreatingToDestination(false);//need to do this before null defender
        defender.setRetreatingToDestination(false);//need to do this before null defender

        defender = null;
        attacker = null;

        attackLogicAir.finish();


        //if human player is attacking (not an AI) return the gameState back to playing after the attackMenu gameState
        if (gameState.gameWorld.getTurnManager().isHumanTurn()){
            if(isAttackTypeAir){
                gameState.changeMode(18);
            } else {
                gameState.changeMode(1);
            }
        }

        attackState = ATTACK_STATE_NO_ONE_ATTACKING;
        isAttackTypeAir = false;
    }

    /**
     * A living unit whose logical position differs from its render position is still being
     * animated toward its destination. The loop checks every unit without stopping early.
     */
    public boolean isAnyUnitsRetreating(){
        boolean isAnythingRetreating = false;
        for (Unit unit : gameState.gameWorld.level.getUnits()){
            if (!unit.isDead() && (unit.getPosition().x != unit.getRenderPosition().x || unit.getPosition().y != unit.getRenderPosition().y)){
                isAnythingRetreating = true;
            }
        }
        return isAnythingRetreating;
    }

    /**
     * Most helpers receive this instance, so they read and change its attacker, defender and log
     * fields rather than holding their own copies.
     */
    public AttackLogic(GameState gameState){
        this.gameState = gameState;
        casualtyLog = new AttackLogicCasualtyLog();
        meleeTempGoBetween = new MeleeTempGoBetween(this);
        fireForecaster = new FireForecaster(gameState);
        attackLogicAir = new AttackLogicAir(this);
        attackLogicChargeUpdater = new AttackLogicChargeUpdater(this);
        attackLogicGroundFireAttack = new AttackLogicGroundFireAttack(this);
        leaderAttackLogic = new LeaderAttackLogic(gameState);
        chargeForcastString = new MeleeForecastString(this);
        resultsCalculator = new AttackLogicFireResultsCalculator(this);
        attackLogicFlanking = new AttackLogicFlanking(this);
    }


    /**
     * An invalid pair returns false and leaves the stored units and state untouched. A valid one
     * overwrites both units, refreshes targets unless both are type 5, prepares the charge
     * forecast only when a charge is possible and moves to the requested state.
     */
    public boolean attackRequested(Unit attacker, Unit enemyUnit) {
        boolean isAttackValid = TargetingLogic.isAttackValid(attacker, enemyUnit, gameState);
        if (!isAttackValid) {
            return false;
        }
        this.attacker = attacker;
        this.defender = enemyUnit;

        boolean isAirToAirAttack = this.attacker.getMainType() == 5 && defender.getMainType() == 5;

        if (!isAirToAirAttack) {//air units do not go around checking where other air units can target
            TargetingLogic.collectTargets(attacker, gameState);
            TargetingLogic.collectTargets(defender, gameState);
        }

        attacker.setQuickMarch(false);

        //save position so we can return here if we retreat
        posOfAttackerPreAttack = new Vector2(attacker.getPosition().x, attacker.getPosition().y);
        posOfDefenderPreAttack = new Vector2(defender.getPosition().x, defender.getPosition().y);

        casualtyLog.resetForNewAttack();
        if (isChargePossible(attacker, enemyUnit)) {
            meleeTempGoBetween.setupForecast(attacker, enemyUnit);
        }

        attackLogicFlanking.showSpeechBubbleIfFlanking();

        if (gameState.gameWorld.getTurnManager().isHumanTurn()) {
            gameState.postBox.setMessage(GameState_PostBox.Event_LIST.PLAYER_JUST_MADE_ATTACK_FORECAST);
        }

        attackState = ATTACK_STATE_REQUESTED_AND_IS_POSSIBLE;
        return true;  // attack was valid
    }

    /**
     * The attacker must be able to fire with at least one attack left, and both units must be at
     * air location 2.
     */
    public boolean isAirToAirFirePossible(Unit attacker, Unit defender){
        if (attacker.canWeaponFire() && attacker.getAttacksPerTurnRemaining() >= 1){
            if (attacker.getAirLocation() == 2 && defender.getAirLocation() == 2){
                return true;
            }
        }
        return false;
    }

    /**
     * Type 5 defenders are rejected; otherwise the answer comes from the attacker's target list,
     * which TargetingLogic.collectTargets fills.
     */
    public boolean isGroundFirePossible(Unit attacker, Unit defender){
        if (attacker.canWeaponFire() && attacker.getAttacksPerTurnRemaining() >= 1){
            if (defender.getMainType() == 5){
                return false;//air targets are not handled here
            }

            return attacker.targets.isTarget(defender);
        }
        return false;
    }

    /**
     * Null units fail. The units must be at most 1 apart; attacker types 2 to 6 and defender types
     * 3 to 5 are excluded, and the attacker's morale state must be 0.
     */
    public boolean isChargePossible(Unit chargingUnit, Unit defendingUnit){
        if (chargingUnit != null && defendingUnit != null) {
            if (chargingUnit.getDistanceFromUnit(defendingUnit.getPosition()) > 1) {
                return false;
            }

            if (chargingUnit.getMainType() == 3 || chargingUnit.getMainType() == 4 || chargingUnit.getMainType() == 2
                    ||
                    defendingUnit.getMainType() == 3 || defendingUnit.getMainType() == 4 || defendingUnit.getMainType() == 5
                    || chargingUnit.getMainType() == 5
                    || chargingUnit.getMainType() == 6) {
                return false;
            }

            if (chargingUnit.unitMorale.getState() != 0) {
                return false;
            }

            return true;
        }
        return false;
    }

    public String getChargeForecastString(){
            return chargeForcastString.getString();
    }



    /**
     * The defender's forecast losses are passed negated as a third argument. The result is capped
     * at the attacker's hp, so a forecast of 15 against 10 hp shows "10".
     */
    public String getAttackerLossForecastString(){
        int forecastLossesForAttacker = fireForecaster.getFireForecastLossesForAttacker(attacker, defender, -fireForecaster.getFireForecastedLossesForDefender(attacker, defender));
        //how many guys defender is expected to knock off attacker. has to be considered because if they wipe them out before the attacker can shoot, the attacker wont cause any losses.
        //this effects how many losses the attacker must make for a morale test

        if (forecastLossesForAttacker > attacker.getHp()){
            return "" + attacker.getHp();
        } else {
            return "" + forecastLossesForAttacker;
        }
    }

    /**
     * Capped the same way: a forecast of 15 losses against a defender with 8 hp shows "8".
     */
    public String getDefenderLossForecastString(){
        int forecastedLossesForDefender = fireForecaster.getFireForecastedLossesForDefender(attacker, defender);
        if (forecastedLossesForDefender > defender.getHp()){
            return "" + defender.getHp();
        } else {
            return "" + forecastedLossesForDefender;
        }
    }

    private void chargeAttackConfirmed(){
        attackState = ATTACK_CONFIRMED_AND_IN_PROGRESS;
        attackType = ATTACK_TYPE_CHARGE;

        attackLogicChargeUpdater.setupNewChargeAttack();
    }

    /**
     * Resets the camera and fling input first. Any value other than ATTACK_TYPE_CHARGE is treated
     * as a fire attack.
     */
    public void attackConfirmedByPlayer(int whatAttackType){
        gameState.gameStateRender.centreCamHelper.centreCamOnReset();
        gameState.gameStateInput.flingReset();
        if (whatAttackType == ATTACK_TYPE_CHARGE) {
            chargeAttackConfirmed();
        } else {//ground to ground or ground to air
            fireAttackConfirmed();
        }

        gameStateToGoToAfterAttackConfirmed(false);
    }

    /**
     * AI attacks keep the current mode. Player attacks go to mode 18 for air-to-air and to mode 2
     * for anything else.
     */
    private void gameStateToGoToAfterAttackConfirmed(boolean isAiAttack){
        if (!isAiAttack) {
            if (isAttackTypeAir && attackLogicAir.airAttackType == AttackLogicAir.AIR_TO_AIR) {
                gameState.changeMode(18);
            } else {
                gameState.changeMode(2);
            }
        }
    }


    /**
     * Same branching as the player path, but without the camera and fling reset; the camera
     * instead centres on the attacking unit.
     */
    public void attackConfirmedByAi(int whatAttackType){
        if (whatAttackType == ATTACK_TYPE_CHARGE){
            chargeAttackConfirmed();
        } else {//ground to ground or ground to air
            fireAttackConfirmed();
        }


        centreCamOnNewAiAttackUnit(this.attacker);
        gameStateToGoToAfterAttackConfirmed(true);
    }

    private void centreCamOnNewAiAttackUnit(Unit unit){
        //make camera follow new Ai unit, except air units
        if (unit.getMainType() != 5) {
            gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit);
        }
    }

    void beginCentreCamFollowIfValidUnit(Unit unit){
        //only some unit types get a following camera
        if (unit.getMainType() == 2 || unit.getMainType() == 3) {
            gameState.gameStateRender.centreCamHelper.centreCamOnNewUnitWithFollow(unit);
        }
    }

    /**
     * Pending moves are finalised before the fire handler starts. A type 5 attacker takes the air
     * path, which then splits on the defender's type.
     */
    private void fireAttackConfirmed(){
        attackState = ATTACK_CONFIRMED_AND_IN_PROGRESS;
        attackType = ATTACK_TYPE_FIRE;


        //inform movement logic to finalise moves
        gameState.gameWorld.movementLogic.finaliseMoves();

        if (attacker.getMainType() == 5){
            isAttackTypeAir = true;
            attackLogicAir.beginNewAirAttack(attacker, defender);
        } else {
            isAttackTypeAir = false;
            attackLogicGroundFireAttack.beginNewGroundFireAttack();
        }
    }


    /**
     * Does nothing unless both units are set. The defender's hp loss is logged. A surviving
     * attacker gets its targets and reachable tiles refreshed; a dead one causes every unit to be
     * unselected.
     */
    void resolveAndDisplayFireResultsAttacker(){

        if (attacker != null && defender != null){
            int hpLostByDefender = resultsCalculator.calculateResultsAttackerAndGetHpLossForDefender(this.attacker, this.defender);
            casualtyLog.addFireLossesDefender(hpLostByDefender);
            if (!attacker.isDead()) {
                TargetingLogic.collectTargets(attacker, gameState);
                gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attacker);
            } else {
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
            }
        }
    }


    /**
     * Same follow-up as the attacker's version, but the attacker's losses are worked out and
     * logged inside calculateFireResultsDefender.
     */
    void resolveAndDisplayFireResultsDefender(){

        if (attacker != null && defender != null){
            calculateFireResultsDefender(attacker, defender);
            if (!attacker.isDead()) {
                TargetingLogic.collectTargets(attacker, gameState);
                gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attacker);
            } else {
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
            }
        }
    }




    /**
     * Order: terrain test, dice multiplier, scaled forecast, casualties applied after cover and
     * armour saves, then a morale test for a surviving attacker. For example, a forecast of 8 with
     * a multiplier of 1.5 gives 12 casualties before saves.
     */
    private void calculateFireResultsDefender(Unit attacker, Unit defender) {

        AttackResultsOnTerrainTest.test(gameState, defender, attacker);

        //dice roll modifies the severity of the casualties taken
        float casualtyMultiplier = resultsCalculator.attackLogicDice.casualtyMultiplierDiceRoll(Settings.isHumanCountry(attacker.getCountry(), gameState.gameWorld.level));

        // The product is truncated, so a forecast of 5 times 0.9 gives 4.
        int casualtiesFromAttack = (int) (fireForecaster.getFireForecastLossesForAttacker(attacker, defender) * casualtyMultiplier);

        int attackerCasualtiesAfterCoverAndArmourSaves = gameState.gameWorld.casualtiesLogic.addCasualties(attacker, casualtiesFromAttack);

        casualtyLog.addFireLossesAttacker(attackerCasualtiesAfterCoverAndArmourSaves);

        if (!attacker.isDead()) {
            //attacker needs to test morale for return attack 
            int moraleTestResult = MoraleTest.moraleTestWithResult(gameState, attacker, defender, attackType == ATTACK_TYPE_CHARGE, false);
            // Result 1 only disorders a unit in state 0, so an already worse state is not lowered.
            // Result 2 routs the unit and sends it to retreat.
            switch (moraleTestResult) {
                case 1:
                    if (attacker.unitMorale.getState() == 0) {

                        attacker.unitMorale.setState(1);
                        attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.DAMAGE_DISORDER);
                    }
                    break;
                case 2:
                    attacker.unitMorale.setState(2);

                    attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.JUST_ROUTED);

                    Vector2 randomRetreatPos = Retreat.getRetreatDestinationWithoutDirection(attacker, attacker, posOfAttackerPreAttack, posOfDefenderPreAttack, attacker.getStartMp(), true, false, gameState.gameWorld.tileHelper);
                    // A null destination leaves the unit where it is, but it is still flagged as
                    // retreating.
                    if (randomRetreatPos != null) {
                        gameState.gameWorld.movementLogic.retreatUnit(attacker, (int) randomRetreatPos.x, (int) randomRetreatPos.y);
                    }
                    attacker.setRetreatingToDestination(true);
                    break;
                default:
                    //no effect, unit passed morale test
                    break;
            }
        }
    }


    public void setLastChargeWinner(int chargeWinner){
        lastChargeWinner = chargeWinner;
    }
    /**
     * Needs both the charge attack type and the attacker as recorded winner. Neither field is
     * cleared at finalize, so this describes the most recent attack.
     */
    public boolean isLastChargeSuccessful(){
        if (attackType == ATTACK_TYPE_CHARGE && lastChargeWinner == CHARGE_WINNER_ATTACKER){
            return true;
        } else {
            return false;
        }
    }

    public int getPercentOddsForAttackerChargeSuccess() {
        return meleeTempGoBetween.getPercentOddsForAttackerSuccess();

    }


    /**
     * Defender losses divided by total forecast losses, times 100: 6 against 2 gives 6 / 8 = 75.
     * If both forecasts are 0 the result is NaN.
     */
    public float fireWinPercentChance() {
        float winPercentage = fireForecaster.getFireForecastedLossesForDefender(attacker, defender) / ((float)fireForecaster.getFireForecastLossesForAttacker(attacker, defender) + fireForecaster.getFireForecastedLossesForDefender(attacker, defender)) * 100;

        return winPercentage;
    }
}
