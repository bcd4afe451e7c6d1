/*
 * Connects the shared AttackLogic to the melee pipeline. It copies each unit's hp, morale,
 * terrain, fortification, flank and leader data into two reused UnitMelee snapshots and feeds them
 * to MeleeForecast, MeleeResults and MeleeCasualtiesCalculator. Forecast queries go through
 * setupForecast, which reruns before() so the snapshots are current. calculateResultsCharge then
 * rolls a result from those snapshots, applies casualties, removes a defender that was routing,
 * settles morale and retreat for the loser, and refreshes a surviving attacker's options. The
 * forecast, result and casualty objects are replaced on each before() call and shared by the later
 * methods.
 */
package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.breach.BreachTile;
import com.brarorio.pixelsoldiers.gameworld.GameWorld;
import com.brarorio.pixelsoldiers.leadership.Leader;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.logic.SpeechBubble;
import com.brarorio.pixelsoldiers.logic.TargetingLogic;
import com.brarorio.pixelsoldiers.logic.forcasting.meleenew.casualties.MeleeCasualtiesCalculator;
import com.brarorio.pixelsoldiers.logic.morale.MoraleTest;
import com.brarorio.pixelsoldiers.logic.morale.Retreat;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;

/**
 * Links the attack logic with the melee forecast, result and casualty calculations.
 *
 * The 'before' method must be called to set up the melee data of both units.
 */
public class MeleeTempGoBetween {
    /**
     * Created once and overwritten by setup on each before() call, so readers see the most
     * recently snapshotted pair.
     */
    UnitMelee attackerMelee = new UnitMelee();
    UnitMelee defenderMelee = new UnitMelee();
    AttackLogic logic;

    private MeleeForecast meleeForecast;
    private MeleeResults meleeResults;
    private MeleeCasualtiesCalculator meleeCasualtiesCalculator;
    private DefendersCapturedMsgBox defendersCapturedMsgBox;

    public MeleeTempGoBetween(AttackLogic logic){
        this.logic = logic;
        defendersCapturedMsgBox = new DefendersCapturedMsgBox(logic);
    }

    private boolean isPlayerTurn(){
        return logic.gameState.gameWorld.getTurnManager().isHumanTurn();
    }

    /**
     * Order matters: the snapshots are filled first, then fresh forecast, result and casualty
     * objects are built over them. calculateResultsCharge relies on the result and casualty
     * objects created here.
     */
    public void before(Unit attacker, Unit defender){
        setAttackerMelee(attacker);
        setDefenderMelee(defender);

        meleeForecast = new MeleeForecast(attackerMelee, defenderMelee);
        meleeResults = new MeleeResults();
        meleeCasualtiesCalculator = new MeleeCasualtiesCalculator();
    }

    private void setAttackerMelee(Unit attacker){
        setUnitMelee(attacker, attackerMelee);
    }

    private void setDefenderMelee(Unit defender){
        setUnitMelee(defender, defenderMelee);
    }

    /**
     * Every value is read from the unit at call time. The position is copied inside UnitMelee, so
     * later movement does not alter the snapshot.
     */
    private void setUnitMelee(Unit unit, UnitMelee unitMelee){
        int hp = unit.getHp();
        int mainType = unit.getMainType();
        int morale = unit.unitMorale.getState();
        float meleeAbility = unit.getCloseCombat();
        int elevation = getUnitElevation(unit);
        int terrain = getTerrain(unit);
        int breachLevel = getBreachLevel(unit.getPosition());
        int trenchLvel = getTrenchLevel(unit.getPosition());
        Vector2 unitPos = unit.getPosition();
        // The flank flag ignores the unit argument and comes from the defender and the logic's
        // pre-attack positions, so the attacker and defender snapshots get the same value. The
        // flank count stays per unit.
        boolean isFlankAttack = isFlankAttack();
        int numFlankAttacks = unit.unitFlank.numFlanksAttacked();
        int formation = unit.getFormation();
        Leader leaderAttached = unit.getLeaderAttached();

        unitMelee.setup(mainType, meleeAbility, morale, hp, elevation, terrain, unitPos,
                formation, breachLevel, trenchLvel, isFlankAttack, numFlankAttacks, leaderAttached);
    }

    private boolean isFlankAttack(){
        return logic.defender.unitFlank.isFlankAttack(logic.posOfDefenderPreAttack, logic.posOfAttackerPreAttack);
    }

    /**
     * Float positions are cast to int, which truncates to the tile index; for example, x 3.7 reads
     * tile column 3. The three lookups below do the same.
     */
    private int getTrenchLevel(Vector2 unitPos){
        return TrenchTile.getTrenchLevelAtTile(logic.gameState.gameWorld.trenchTiles, (int)unitPos.x, (int)unitPos.y);
    }

    private int getBreachLevel(Vector2 unitPos){
        return BreachTile.getBreachLevelAtTile(logic.gameState.gameWorld.breachTiles, (int)unitPos.x, (int)unitPos.y);
    }

    private int getTerrain(Unit unit){
        TileHelper tileHelper = logic.gameState.gameWorld.tileHelper;
        return tileHelper.getTerrainAtTile((int)unit.getPosition().x, (int)unit.getPosition().y);
    }

    private int getUnitElevation(Unit unit){
        TileHelper tileHelper = logic.gameState.gameWorld.tileHelper;
        return tileHelper.getElevationAtTile((int)unit.getPosition().x, (int)unit.getPosition().y);
    }

    /**
     * Forecast casualties use the melee points without any dice or hidden advantage; the
     * calculator keeps them for the two getters below.
     */
    public void setupForecast(Unit attacker, Unit defender){
        before(attacker, defender); // setup melee forecaster with up-to-date melee data
        int meleePoints = meleeForecast.getMeleePointsForecast(); // melee points is used to calculate casualties
        meleeCasualtiesCalculator.calculateAndStore(meleePoints, attackerMelee, defenderMelee);

        Loggy.Log(7, "Total Melee Points For this charge: "+meleePoints);
        Loggy.Log(7, "Attacker Casualties For this charge: "+meleeCasualtiesCalculator.getAttackerCasualties());
        Loggy.Log(7, "Defender Casualties For this charge: "+meleeCasualtiesCalculator.getDefenderCasualties());
    }

    /**
     * Each of these getters reruns the full setup for the given pair. That also resets the
     * snapshots and the result object used by a later calculateResultsCharge.
     */
    public int getChargeForecastedLossesForAttacker(Unit attacker, Unit defender){
        setupForecast(attacker, defender);
        return meleeCasualtiesCalculator.getAttackerCasualties();
    }
    public int getChargeForecastedLossesForDefender(Unit attacker, Unit defender){
        setupForecast(attacker, defender);
        return meleeCasualtiesCalculator.getDefenderCasualties();
    }

    /**
     * Does not refresh the snapshots: it builds a new forecast over whatever pair before() last
     * stored, so the caller must have set them up for the units in question.
     */
    public int getPercentOddsForAttackerSuccess(){
        meleeForecast = new MeleeForecast(attackerMelee, defenderMelee);
        return meleeForecast.getPercentOddsForAttackerSuccess();
    }

    /**
     * Does nothing when either unit is null. Real casualties come from the dice-modified points,
     * so they can differ from the forecast ones even with the same snapshots. Casualties are
     * applied before the routing check and winner resolution, so those steps see the dead flags
     * set by the losses.
     */
    public void calculateResultsCharge(Unit attacker, Unit defender){
        if(attacker != null && defender != null){
            meleeForecast = new MeleeForecast(attackerMelee, defenderMelee);
            meleeResults.calculateResult(meleeForecast, isPlayerTurn());
            meleeCasualtiesCalculator.calculateAndStore(meleeResults.getAttackerDiceModifiedMeleePoints(), attackerMelee, defenderMelee);

            addMeleeCasualties(attacker, defender);
            destroyDefenderIfWasRoutingBeforeCharge(defender);
            resolveWinner(attacker, defender);
            updateAttackerOptionsIfHeSurvivesAfterMeleeResolved(attacker);
        }
    }

    /**
     * The defender is hit first. For each side, the casualty log records the count returned by
     * addCasualties, not the calculated one.
     */
    private void addMeleeCasualties(Unit attacker, Unit defender){
        int numCas;

        numCas = meleeCasualtiesCalculator.getDefenderCasualties();
        numCas = logic.gameState.gameWorld.casualtiesLogic.addCasualties(defender, numCas);
        logic.casualtyLog.addMeleeLossesDefender(numCas);

        numCas = meleeCasualtiesCalculator.getAttackerCasualties();
        numCas = logic.gameState.gameWorld.casualtiesLogic.addCasualties(attacker, numCas);
        logic.casualtyLog.addMeleeLossesAttacker(numCas);
    }

    /**
     * Reads morale before resolveWinner can change it, so only a defender already routing (state
     * 2) that survived the losses is removed. Its remaining hp counts as missing and it is marked
     * dead, which then skips the defender morale test and capture.
     */
    private void destroyDefenderIfWasRoutingBeforeCharge(Unit defender){
        if(!defender.isDead()){
            if(defender.unitMorale.getState() == 2){ // routing
                defender.addMissing(defender.getHp());
                defender.setDead(true);
            }
        }
    }

    /**
     * Runs after the retreat orders, so a surviving attacker's targets and reachable tiles are
     * rebuilt from the post-melee state. A dead attacker clears the selection instead.
     */
    private void updateAttackerOptionsIfHeSurvivesAfterMeleeResolved(Unit attacker){
        GameState gameState = logic.gameState;

        if(!attacker.isDead()){
            TargetingLogic.collectTargets(attacker, gameState);
            gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attacker);
        } else{
            gameState.gameWorld.unitSelectionLogic.unselectUnits();
        }
    }

    private void resolveWinner(Unit attacker, Unit defender){
        if(meleeResults.isAttackerWon()){
            logic.setLastChargeWinner(0); // attacker won
            resolveAttackerWinning(attacker, defender);
        } else{
            logic.setLastChargeWinner(1); // defender won
            resolveDefenderWinning(attacker, defender);
        }
    }

    /**
     * A dead attacker gets no morale or retreat handling. A morale result of 2 routs it, with a
     * retreat range of its starting movement points. Any other result disorders a steady unit,
     * retreats it with a range argument of 1 and clears its static AI flag. The retreating flag is
     * set even when no destination is found.
     */
    private void resolveDefenderWinning(Unit attacker, Unit defender){
        GameState gameState = logic.gameState;
        if(!attacker.isDead()){
            if(Settings.isHumanCountry(attacker.getCountry(), gameState.gameWorld.level)){
                attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_CHARGE_FAIL);
            }

            int moraleResult = MoraleTest.moraleTestWithResult(gameState, attacker, defender, true, false);
            if(moraleResult == 2){ // rout
                attacker.unitMorale.setState(2);
                attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.JUST_ROUTED);
                // Retreat takes the attacker's and defender's snapshot positions from before the
                // attack, not their current ones.
                Vector2 retreatDestination = Retreat.getRetreatDestinationWithoutDirection(attacker, attacker, attackerMelee.getPositionBeforeAttack(),
                        defenderMelee.getPositionBeforeAttack(), attacker.getStartMp(), true, false, gameState.gameWorld.tileHelper);
                if(retreatDestination != null){
                    gameState.gameWorld.movementLogic.retreatUnit(attacker, (int)retreatDestination.x, (int)retreatDestination.y);
                }
                attacker.setRetreatingToDestination(true);
            } else{
                if(attacker.unitMorale.getState() == 0){ // steady becomes disordered
                    attacker.unitMorale.setState(1);
                    attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.DAMAGE_DISORDER);
                }

                Vector2 retreatDestination = Retreat.getRetreatDestinationWithoutDirection(attacker, attacker, attackerMelee.getPositionBeforeAttack(),
                        defenderMelee.getPositionBeforeAttack(), 1, true, true, gameState.gameWorld.tileHelper);
                if(retreatDestination != null){
                    gameState.gameWorld.movementLogic.retreatUnit(attacker, (int)retreatDestination.x, (int)retreatDestination.y);
                }
                attacker.setRetreatingToDestination(true);

                if(attacker.isStaticAi()){
                    attacker.setStaticAi(false);
                }
            }
        }
    }

    /**
     * The charge-success bubble appears only for a human country's attacker. A living defender
     * takes a morale test: result 2 makes it flee and anything else dislodges it. In both cases
     * the calculated captured count is logged and added to the defender as surrendered. The
     * message box needs the attacker's country to hold the current turn and that turn to be human.
     * If the defender was already dead, the count passed is 0.
     */
    private void resolveAttackerWinning(Unit attacker, Unit defender){
        GameState gameState = logic.gameState;
        if(Settings.isHumanCountry(attacker.getCountry(), gameState.gameWorld.level)){
            attacker.setSpeechBubble(SpeechBubble.SpeechBubbleType.SPEECH_BUBBLE_CHARGE_SUCCESS);
        }

        int capturedCount = 0;

        if(!defender.isDead()){
            int moraleResult = MoraleTest.moraleTestWithResult(gameState, defender, attacker, true, false);

            if(moraleResult == 2){ // rout
                fleeUnit(gameState.gameWorld, defender, attacker, defenderMelee.getPositionBeforeAttack(), attackerMelee.getPositionBeforeAttack());
            } else{
                dislodgeUnit(gameState.gameWorld, defender, attacker, defenderMelee.getPositionBeforeAttack(), attackerMelee.getPositionBeforeAttack());
            }

            capturedCount = meleeCasualtiesCalculator.getDefenderCaptured();
            logic.casualtyLog.addMeleeCapturedLossesDefender(capturedCount);
            defender.addSurrendered(capturedCount);
        }

        if(attacker.getCountry() == gameState.gameWorld.getTurnManager().getCurrCountry()){
            if(gameState.gameWorld.getTurnManager().isHumanTurn()){
                gameState.getStateManager().createNewMessageBox(defendersCapturedMsgBox.getMsgBox(capturedCount));
            }
        }
    }

    /**
     * Routs the unit: morale becomes 2, the routed bubble shows, and Retreat gets a range of the
     * unit's starting movement points. fleeDirection (the attacker's pre-attack position) is
     * passed ahead of the routing unit's own position.
     */
    private void fleeUnit(GameWorld gameWorld, Unit routingUnit, Unit advancingUnit, Vector2 defenderCurrPos, Vector2 fleeDirection){
        routingUnit.unitMorale.setState(2);
        routingUnit.setSpeechBubble(SpeechBubble.SpeechBubbleType.JUST_ROUTED);
        Vector2 retreatDestination = Retreat.getRetreatDestinationWithoutDirection(routingUnit, advancingUnit, fleeDirection, defenderCurrPos,
                routingUnit.getStartMp(), true, false, gameWorld.tileHelper);
        if(retreatDestination != null){
            gameWorld.movementLogic.retreatUnit(routingUnit, (int)retreatDestination.x, (int)retreatDestination.y);
        }
        routingUnit.setRetreatingToDestination(true);
    }

    /**
     * Milder than fleeUnit: only a steady unit becomes disordered while other states keep theirs.
     * The retreat range argument is 1, and a static AI unit loses that flag.
     */
    private void dislodgeUnit(GameWorld gameWorld, Unit moraleFailureUnit, Unit winningUnit, Vector2 defenderCurrPos, Vector2 fleeDirection){
        if(moraleFailureUnit.unitMorale.getState() == 0){ // steady becomes disordered
            moraleFailureUnit.unitMorale.setState(1);
            moraleFailureUnit.setSpeechBubble(SpeechBubble.SpeechBubbleType.DAMAGE_DISORDER);
        }

        Vector2 retreatDestination = Retreat.getRetreatDestinationWithoutDirection(moraleFailureUnit, winningUnit, fleeDirection, defenderCurrPos,
                1, true, true, gameWorld.tileHelper);
        if(retreatDestination != null){
            gameWorld.movementLogic.retreatUnit(moraleFailureUnit, (int)retreatDestination.x, (int)retreatDestination.y);
        }
        moraleFailureUnit.setRetreatingToDestination(true);

        if(moraleFailureUnit.isStaticAi()){
            moraleFailureUnit.setStaticAi(false);
        }
    }
}
