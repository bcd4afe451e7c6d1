/*
 * Runs one AI side's turn as a series of small steps, one unit action per step. setupAiTurn resets
 * each unit's AI flags, chooses at most one unit to inspire, and builds an ordered list of units
 * to act. doTurn then keeps calling unitActionsUpdate until a step reports completion. A step
 * either moves the next unit one hop toward its AI destination, or, on the following call,
 * resolves that unit's recover, rally, reform or attack. The list, its cursor, the reloop counter,
 * the inspire id and the unit waiting for its attack are fields shared across calls, and
 * setupAiTurn must run before doTurn because it creates the list.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.BreachTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class AiLogic{

    /**
     * Order in which units take their step this turn; it is created by buildUnitActionTurnList and
     * stays null until the first setupAiTurn.
     */
    ArrayList<Unit> unitActionTurnList;

	GameState gameState;

    /**
     * Number of full passes allowed over the list. timeReloopedSoFar must exceed this, so with 2
     * the limit is reached on the third increment.
     */
    int TIMES_TO_RELOOP_FOR_UNIT_MOVES = 2;
    /**
     * Raised each time the cursor wraps and also each time a unit's move is deferred because its
     * destination tile is blocked.
     */
    int timeReloopedSoFar = 0;
    /**
     * Cursor into unitActionTurnList; it moves on before the chosen unit is handled.
     */
    int placeInUnitActionTurnList = 0;
    /**
     * Id of the unit chosen by setupUnitInspiringThisTurn, or -1 when no inspire is planned.
     */
    int unitIdToInspireThisTurn = -1;
    /**
     * Set when the list is empty, or when looping is exhausted and no unit has work left; doTurn
     * reads it to end the turn.
     */
    boolean turnFinished = false;

    /**
     * Unit that took its move step and whose attack or ability is resolved on the next call, so a
     * move and its attack never happen in the same step.
     */
    Unit nextUnitToResolveAttackFor = null;

	public AiLogic(GameState gs) {
		gameState = gs;
	}

	public void unitActionsReset(General aiGeneral){
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isDead() && unit.getCountry() == aiGeneral.getCountry()) {
                unit.aiMoveTodo = true;
                unit.aiAttackTodo = true;
                unit.aiWaitingSecondMoveLoopTodo = true;
                unit.aiAttackRendering = false;

                unit.aiAssignedToVictoryLocationProtection = false;

                unit.moveRendering = false;

                unit.aiAddedToAiTurnSequenceList = false;
            }
        }
    }

    /**
     * Builds the list in five passes over the level's units. Because aiAddedToAiTurnSequenceList
     * is set when a unit is added, each unit appears at most once, in the earliest pass it
     * qualifies for. For example, a main type 2 unit in morale state 0 with 40 of 100 hp, whose
     * country has at least one LP, fails the fresh-unit tests in passes two to four and is added
     * only in the last pass.
     */
    public void buildUnitActionTurnList(General aiGeneral){
        unitActionTurnList = new ArrayList<Unit>();

        // Add units that are not in good order first
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isDead() && unit.getCountry() == aiGeneral.getCountry()) {
                // Any nonzero morale state puts the unit at the front, so rally and reform are
                // handled before fresh units act.
                if ((unit.aiMoveTodo || unit.aiAttackTodo) && unit.getMoraleState() != 0) {
                    if (!unit.aiAddedToAiTurnSequenceList) {
                        unitActionTurnList.add(unit);
                        unit.aiAddedToAiTurnSequenceList = true;
                    }
                }
            }
        }

        // Add fresh units of main type 2, 3 or 4 as next units to be moved or fight
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isDead() && unit.getCountry() == aiGeneral.getCountry()) {
               if (unit.aiMoveTodo || unit.aiAttackTodo) {
                    if(unit.getMainType() == 2 || unit.getMainType() == 3 || unit.getMainType() == 4){
                        if (unit.getMoraleState() == 0 && !testIfCasualtiesLowAndShouldRecoverUnit(unit)) {
                            if (!unit.aiAddedToAiTurnSequenceList) {
                                unitActionTurnList.add(unit);
                                unit.aiAddedToAiTurnSequenceList = true;
                            }
                        }
                    }
                }
            }
        }

        // If the inspire target is of main type 2, 3 or 4, it was already added in the previous
        // pass, so this pass only moves units of other types ahead of the remaining fresh units.
        if(unitIdToInspireThisTurn != -1) {
            // Add unit which needs inspiring as next unit to be moved or fight
            for (Unit unit : gameState.gameWorld.level.getUnits()) {
                if (!unit.isDead() && unit.getCountry() == aiGeneral.getCountry()) {
                    if (unit.getId() == unitIdToInspireThisTurn && (unit.aiMoveTodo || unit.aiAttackTodo)) {
                        if (unit.getMoraleState() == 0 && !testIfCasualtiesLowAndShouldRecoverUnit(unit)) {
                            if (!unit.aiAddedToAiTurnSequenceList) {
                                unitActionTurnList.add(unit);
                                unit.aiAddedToAiTurnSequenceList = true;
                            }
                        }
                    }
                }
            }
        }

        // Add fresh units as next unit to be moved or fight
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (!unit.isDead() && unit.getCountry() == aiGeneral.getCountry()) {
                if (unit.aiMoveTodo || unit.aiAttackTodo) {
                    if (unit.getMoraleState() == 0 && !testIfCasualtiesLowAndShouldRecoverUnit(unit)) {
                        if (!unit.aiAddedToAiTurnSequenceList) {
                            unitActionTurnList.add(unit);
                            unit.aiAddedToAiTurnSequenceList = true;
                        }
                    }
                }
            }
        }

        // Add the rest of the units last
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            // After the earlier passes, the only pending units left are in morale state 0 and due
            // to recover.
            if (!unit.isDead() && unit.getCountry() == aiGeneral.getCountry()) {
                if (unit.aiMoveTodo || unit.aiAttackTodo) {
                        if (!unit.aiAddedToAiTurnSequenceList) {
                            unitActionTurnList.add(unit);
                            unit.aiAddedToAiTurnSequenceList = true;
                        }
                }
            }
        }
    }

	/**
	 * Returns true when the caller should stop for now: rendering is in progress, the turn is
	 * over, or an action was taken. Returns false when the picked unit did nothing, so doTurn can
	 * try the next unit right away.
	 */
	public boolean unitActionsUpdate(General aiGeneral){
        // While the camera follows artillery or AI moves are rendering, nothing advances and the
        // same step is retried on a later call.
        if(gameState.gameStateRender.centreCamHelper.artilleryFollow){
            return true;
        }

        if(gameState.gameStateRender.isRenderingAiMoves()){
            return true;
        }

        if(unitActionTurnList.size() < 1){
            turnFinished = true;
            return true;
        }

        // Finishes the previous unit's step before the cursor picks a new unit.
        if(nextUnitToResolveAttackFor != null) {
            if(nextUnitToResolveAttackFor.aiAttackTodo){
                doUnitAttackOrAbility(aiGeneral, nextUnitToResolveAttackFor);
                nextUnitToResolveAttackFor = null;
                return true;
            }
        }

        // Example with three units: picks go to index 0, 1 and 2. After index 2 the cursor wraps
        // to 0 and the reloop count becomes 1.
        Unit unit = unitActionTurnList.get(placeInUnitActionTurnList);
        placeInUnitActionTurnList++;
        if(placeInUnitActionTurnList >= unitActionTurnList.size()){
            placeInUnitActionTurnList = 0;
            timeReloopedSoFar++;
        }

        boolean noMoreLoops;
        if(timeReloopedSoFar > TIMES_TO_RELOOP_FOR_UNIT_MOVES){
            noMoreLoops = true;
        }else{
            noMoreLoops = false;
        }

        // Once the count passes the limit it never drops again, so every later call repeats this
        // scan. The turn ends only when no living unit of this country has a move or attack
        // pending.
        if(noMoreLoops) {
            turnFinished = true;

            // It is possible for the AI to still have some things to do, so set turnFinished back to FALSE if more actions are found
            List<Unit> localArray = gameState.gameWorld.level.getUnits();
            int size = localArray.size();
            for (int i = 0; i < size; i++) {
                Unit localUnit = localArray.get(i);
                if (!localUnit.isDead() && localUnit.getCountry() == aiGeneral.getCountry()) {
                    if (localUnit.aiMoveTodo || localUnit.aiAttackTodo) {
                        turnFinished = false;
                        break;
                    }
                }
            }
        }

        if(turnFinished) return true;

        // Only units with a move still pending are handled here. Others fall through to return
        // false, so the next unit is tried in the same doTurn loop.
        if(unit != null && !unit.isDead()) {
            if (unit.aiMoveTodo) {
                // The planned inspire is applied when the chosen unit's step begins, and only if
                // the leadership rules allow it.
                if(unit.getId() == unitIdToInspireThisTurn){
                    if(gameState.gameWorld.leaderShipPoints.canUnitInspire(unit)){
                        gameState.gameWorld.leaderShipPoints.inspireUnit(unit);
                    }
                }

                // Static units skip their colonel's AI and keep their current destination; the
                // destination read below is taken after this call.
                if(!unit.getStaticAi()) unit.getColonel().doAi();

                // The destination tile counts as blocked only when a friendly unit occupies it.
                boolean emptyTile = gameState.gameWorld.tileHelper.isTileEmptyOfFriendly((int)unit.getAiDestination().x, (int)unit.getAiDestination().y, unit);
                boolean atAiDestinationAlready = false;

                float xUnit = unit.getPosition().x;
                float yUnit = unit.getPosition().y;
                float xDest = unit.getAiDestination().x;
                float yDest = unit.getAiDestination().y;
                if((xUnit == xDest) && (yUnit == yDest)) {
                    atAiDestinationAlready = true;
                }

                // A blocked unit that is not yet at its destination is deferred while loops
                // remain. The reloop count rises, so repeated blocking brings the end of looping
                // closer, and the unit keeps its move flag so a later pass revisits it. Once loops
                // are exhausted, this check is skipped and the unit tries to move anyway.
                if(!emptyTile && !atAiDestinationAlready && !noMoreLoops) {
                    if(!noMoreLoops)
                        timeReloopedSoFar++;
                    else
                        unit.aiMoveTodo = false;
                    return false;
                }

                // doUnitMove runs only when a move was actually made, which triggers the camera
                // and move rendering.
                if(moveUnitToDestination(aiGeneral, unit)) {
                    doUnitMove(aiGeneral, unit);
                }

                // The unit is queued even if it did not move, so the next call still resolves its
                // ability or attack and clears both of its flags.
                nextUnitToResolveAttackFor = unit;
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the unit's country has at least one LP and the unit has less than half its
     * starting hp. Example: 45 of 100 gives 0.45, which is below 0.5, so true; with 0 LP it is
     * false. The float casts stop 45/100 from truncating to 0, and a start hp of 0 gives Infinity
     * or NaN, both of which compare false here.
     */
    boolean testIfCasualtiesLowAndShouldRecoverUnit(Unit unit){
        int lpShouldUseSoThatWeHaveLpToInspireIfRequired = 1;
        if(gameState.gameWorld.leaderShipPoints.getLpRemaining(unit.getCountry()) >= lpShouldUseSoThatWeHaveLpToInspireIfRequired) {
            float amountOfStartingHpRequired = 0.5f;
            if ((float) unit.getHp() / (float) unit.getStartHp() < amountOfStartingHpRequired) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reserves one LP for each pending unit that needs to reform, rally or recover, and plans an
     * inspire only if at least 3 LP remain. Example: 5 LP, with one unit to rally and one to
     * recover, leaves 3, so an inspire is allowed; one more unit needing help leaves 2, and none
     * is planned.
     */
    void setupUnitInspiringThisTurn(General aiGeneral){
        unitIdToInspireThisTurn = -1; // -1 means no inspire planned this turn

        int lpLeftToBeAssignedThisTurn = gameState.gameWorld.leaderShipPoints.getLpRemaining(aiGeneral.getCountry());

        List<Unit> localArray = gameState.gameWorld.level.getUnits();
        int size = localArray.size();
        for (int i = 0; i < size; i++) {
            Unit localUnit = localArray.get(i);

            if(!localUnit.isDead() && localUnit.getCountry() == aiGeneral.getCountry()) {
                if (localUnit.aiMoveTodo || localUnit.aiAttackTodo) {
                    // -- reserve LP for units that need to recover, rally or reform
                    if(localUnit.getMoraleState() == 0){
                        if(testIfCasualtiesLowAndShouldRecoverUnit(localUnit)){
                            // Save a LP for recover if required
                            lpLeftToBeAssignedThisTurn--;
                        }
                    }
                    //RALLY
                    if(localUnit.getMoraleState() == 2){
                        lpLeftToBeAssignedThisTurn--;
                    }
                    //REFORM
                    if(localUnit.getMoraleState() == 1){
                        lpLeftToBeAssignedThisTurn--;
                    }
                }
            }
        }

        // --- only inspire if at least 3 leadership points are left to be assigned this turn
        if(lpLeftToBeAssignedThisTurn >= 3) {
            // Only the first star victory location is used, so the level must have at least one;
            // an empty list throws here.
            Vector2 vicLocStarPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();

            // - find best unit for inspire
            // criteria for this situation : unit is on vic loc and enemy is within 2 tiles
            for (int i = 0; i < size; i++) {
                Unit localUnit = localArray.get(i);
                if (!localUnit.isDead() && localUnit.getCountry() == aiGeneral.getCountry()) {
                    if (localUnit.aiMoveTodo || localUnit.aiAttackTodo) {
                        if (localUnit.getMoraleState() == 0 && !testIfCasualtiesLowAndShouldRecoverUnit(localUnit)) {
                            if(gameState.gameWorld.leaderShipPoints.canUnitInspire(localUnit)) {
                                int enemyWithinXTiles = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) localUnit.getPosition().x, (int) localUnit.getPosition().y, localUnit.getCountry());
                                int distToAiUnit = (int)localUnit.distanceFromUnit(vicLocStarPos);
                                if(enemyWithinXTiles <= 2) {
                                    // The distance is cast to int, so any distance below 1 from
                                    // the star location counts as standing on it.
                                    if(distToAiUnit == 0) {
                                        unitIdToInspireThisTurn = localUnit.getId();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // criteria for this situation : enemy is within 2 tiles
            if (unitIdToInspireThisTurn == -1) {
                for (int i = 0; i < size; i++) {
                    Unit localUnit = localArray.get(i);
                    if (!localUnit.isDead() && localUnit.getCountry() == aiGeneral.getCountry()) {
                        if (localUnit.aiMoveTodo || localUnit.aiAttackTodo) {
                            if (localUnit.getMoraleState() == 0 && !testIfCasualtiesLowAndShouldRecoverUnit(localUnit)) {
                                if (gameState.gameWorld.leaderShipPoints.canUnitInspire(localUnit)) {
                                    int enemyWithinXTiles = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) localUnit.getPosition().x, (int) localUnit.getPosition().y, localUnit.getCountry());
                                    if (enemyWithinXTiles <= 2) {
                                        unitIdToInspireThisTurn = localUnit.getId();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // criteria for this situation : unit has an enemy target in range
            if (unitIdToInspireThisTurn == -1) {
                for (int i = 0; i < size; i++) {
                    Unit localUnit = localArray.get(i);
                    if (!localUnit.isDead() && localUnit.getCountry() == aiGeneral.getCountry()) {
                        if (localUnit.aiMoveTodo || localUnit.aiAttackTodo) {
                            if (localUnit.getMoraleState() == 0 && !testIfCasualtiesLowAndShouldRecoverUnit(localUnit)) {
                                if(gameState.gameWorld.leaderShipPoints.canUnitInspire(localUnit)) {
                                    // collectTargets fills the unit's target locations, which are
                                    // read on the next line.
                                    gameState.gameWorld.attackLogic.collectTargets(localUnit);
                                    if(localUnit.getTargetLocations().size()>0){
                                        unitIdToInspireThisTurn = localUnit.getId();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // criteria for this situation : unit has the closest distance to an enemy
            if (unitIdToInspireThisTurn == -1) {
                // Any distance up to 999 can be picked, and <= lets a later unit win ties.
                // Example: distances 4, 3 and 3 select the third unit.
                int closestEnemy = 999;
                for (int i = 0; i < size; i++) {
                    Unit localUnit = localArray.get(i);
                    if (!localUnit.isDead() && localUnit.getCountry() == aiGeneral.getCountry()) {
                        if (localUnit.aiMoveTodo || localUnit.aiAttackTodo) {
                            if (localUnit.getMoraleState() == 0 && !testIfCasualtiesLowAndShouldRecoverUnit(localUnit)) {
                                if(gameState.gameWorld.leaderShipPoints.canUnitInspire(localUnit)) {
                                    int enemyWithinXTiles = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) localUnit.getPosition().x, (int) localUnit.getPosition().y, localUnit.getCountry());
                                    if (enemyWithinXTiles <= closestEnemy){
                                        closestEnemy = enemyWithinXTiles;
                                        unitIdToInspireThisTurn = localUnit.getId();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    void doUnitAttackOrAbility(General aiGeneral, Unit unit){
        //RECOVER
        if(unit.getMoraleState() == 0 && gameState.gameWorld.leaderShipPoints.canUnitRecover(unit)
                && testIfCasualtiesLowAndShouldRecoverUnit(unit)){
            gameState.gameWorld.leaderShipPoints.recoverUnit(unit);
        }
        //RALLY
        else if(unit.getMoraleState() == 2 && gameState.gameWorld.leaderShipPoints.canUnitRally(unit)){
            gameState.gameWorld.leaderShipPoints.rallyUnit(unit);
        }
        //REFORM
        else if(unit.getMoraleState() == 1 && gameState.gameWorld.leaderShipPoints.canUnitReform(unit)){
            gameState.gameWorld.leaderShipPoints.reformUnit(unit);
        }else if(unit.getAttacksPerTurnRemaining() > 0 && attackWithUnitIfEnemyInRange(aiGeneral, unit)){
            gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit, false);
            unit.aiAttackRendering = true;
        }

        unit.aiAttackTodo = false;
        unit.aiMoveTodo = false;
    }

    /**
     * Clears only the move flag; the attack flag stays set so the next step can resolve the
     * attack.
     */
    void doUnitMove(General aiGeneral, Unit unit){
        gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit, false);
        unit.moveRendering = true;
        unit.aiMoveTodo = false;
    }

	public void setupAiTurn(General aiGeneral){
        turnFinished = false;
        timeReloopedSoFar = 0;
        placeInUnitActionTurnList = 0;
        unitActionsReset(aiGeneral);
        setupUnitInspiringThisTurn(aiGeneral);
        buildUnitActionTurnList(aiGeneral);
        aiGeneral.update();
    }

    /**
     * Loops until a step returns true. A false result means the picked unit had nothing to do or
     * was deferred, so the next unit is tried within the same call.
     */
    public void doTurn(General aiGeneral){
        boolean completedAnAiAction = false;
        while(!completedAnAiAction){
            if(unitActionsUpdate(aiGeneral)) {
                completedAnAiAction = true;
            }
        }

        if (turnFinished) {
            // Routing moves are resolved before the turn can finish. The mode is changed only when
            // it is not already 17, so the switch is not repeated.
            if (gameState.gameWorld.routingMovesLogic.isAnyRoutingToResolve()) {
                // mode 17 resolves routing moves
                if(gameState.getMode() != 17) {
                    gameState.changeMode(17);
                }
            } else {
                gameState.gameWorld.getTurnManager().finishTurn();
            }
        }
    }

    /**
     * Moves the unit at most one hop per step. From the tiles it can reach this turn, it picks the
     * one closest to its AI destination, and moves only if that tile is strictly closer than its
     * current position. Returns false if it is already there, has no reachable tile, or cannot get
     * closer.
     */
    public boolean moveUnitToDestination(General aiGeneral, Unit unit){
		GameState gs = gameState;
        float xUnit = unit.getPosition().x;
        float yUnit = unit.getPosition().y;
        float xDest = unit.getAiDestination().x;
        float yDest = unit.getAiDestination().y;
        if((xUnit == xDest) && (yUnit == yDest)){
            return false;
        }

        // Fills the unit's movable tile list that is read just below.
        gs.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);

        ArrayList<Integer> tileDistance = new ArrayList<Integer>();
        for(int j = 0; j < unit.getTilesMoveable().size(); j++){
            // Distances are truncated to int, so 2.4 and 2.9 tie, and the first tile in the list
            // wins a tie.
            tileDistance.add((int)unit.distances(unit.getTilesMoveable().get(j), unit.getAiDestination()));
        }

        int closestDis = 999;
        int closestTile = -1;
        int tileDistanceSize = tileDistance.size();
        for(int j = 0; j < tileDistanceSize; j++){
            if(tileDistance.get(j) < closestDis){
                closestTile = j;
                closestDis = tileDistance.get(j);
            }
        }

        if(closestTile == -1) return false;

        Vector2 newPos = unit.getTilesMoveable().get(closestTile);
        // This check uses untruncated distances. Example: current distance 5.0 and picked tile
        // distance 3.2 gives a move, while a picked tile no closer than the current position gives
        // none.
        if(unit.distances(newPos, unit.getAiDestination()) < unit.distances(unit.getPosition(), unit.getAiDestination())) {
            // Request, complete and finalise are called in this order, and only once the request
            // is accepted.
            if(gs.gameWorld.movementLogic.requestUnitMove(unit, (int) newPos.x, (int) newPos.y)){
                gs.gameWorld.movementLogic.completeUnitMove(unit, false, 0, (int) newPos.x, (int) newPos.y);
                gs.gameWorld.movementLogic.finaliseMoves();
                return true;
            }
        }

		return false;
	}

    /**
     * Chooses a target and attacks it, returning true if an attack was issued. First choice is any
     * target standing on an AI attack location owned by this unit's country. After that, main
     * types 2 and 3 take the target nearest themselves. Other types look for a target with a high
     * enough charge or fire win chance, and otherwise take the target nearest the star victory
     * location.
     */
    public boolean attackWithUnitIfEnemyInRange(General aiGeneral, Unit unit){
        GameState gs = gameState;

        gameState.gameWorld.attackLogic.collectTargets(unit);

        int bestAttackTileX = -1;
        int bestAttackTileY = -1;
        // Starting at 99, any target at distance 99 or more is never picked. Main types 2 and 3
        // reuse this value for distance from themselves.
        float closestDistanceToVL = 99;
        Vector2 victoryLocationPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();

        // - if unit can attack an ai attack location owned by its country, this is first priority
        int unitCountry = unit.getCountry();
        int targetLocationsSize = unit.getTargetLocations().size();
        int aiAttackLocationsSize = gameState.gameWorld.level.getAiAttackLocations().size();
        for(int target = 0; target < targetLocationsSize; target++){
            Vector2 tarPos = unit.getTargetLocations().get(target);
            for(int attackAHL = 0; attackAHL < aiAttackLocationsSize; attackAHL++){
                AiHoldLocation ahl = gameState.gameWorld.level.getAiAttackLocations().get(attackAHL);
                Vector2 ahlPos = ahl.getPos();
                // if the unit can attack an attack location we own
                if(ahlPos.x == tarPos.x && ahlPos.y == tarPos.y && unitCountry == ahl.getOwner()){

                    int terrain = gameState.gameWorld.tileHelper.getTerrainAtTile((int)ahlPos.x, (int)ahlPos.y);
                    BreachTile breachTile = BreachTile.getTile(gameState.gameWorld.breachTiles, (int)ahlPos.x, (int)ahlPos.y);
                    int breachTileLevel = 0;
                    if(breachTile != null) {
                        breachTileLevel = (int) breachTile.getLevel();
                    }
                    // skip it if a unit of main type 2 or 3 faces a breachable tile at breach level 2 or more
                    if((unit.getMainType() != 2 && unit.getMainType() != 3) || !Terrain.isBreachAble(terrain) || breachTileLevel < 2) {
                        aiAttackTile(unit, (int)tarPos.x, (int)tarPos.y);
                        return true;
                    }
                }
            }
        }

        // - units of main type 2 or 3 attack the enemy nearest to themselves
        if(unit.getMainType() == 2 || unit.getMainType() == 3) {
            for(int i = 0; i < unit.getTargetLocations().size(); i++){
                Vector2 tarPos = unit.getTargetLocations().get(i);
                float newDistance = unit.distanceFromUnit(tarPos);
                if(newDistance < closestDistanceToVL) {
                    closestDistanceToVL = newDistance;
                    bestAttackTileX = (int)tarPos.x;
                    bestAttackTileY = (int)tarPos.y;
                }
            }
        } else {
            // - if unit can attack enemy on vic loc, attack the target nearest to vic loc
            // - if unit can't attack enemy on vic loc, then attack if the charge or fire win chance is high enough
            boolean targetOnVicLoc = false;
            for(int i = 0; i < unit.getTargetLocations().size(); i++){
                Vector2 tarPos = unit.getTargetLocations().get(i);
                if(tarPos.x == victoryLocationPos.x && tarPos.y == victoryLocationPos.y){
                    targetOnVicLoc = true;
                }
            }

            boolean foundVulnerableEnemyUnitToAttack = false;
            // Each target is checked with attackRequested before the charge and fire chances are
            // read. A target that passes either test overwrites any earlier pick, so the last
            // qualifying target in the list is chosen.
            if(!targetOnVicLoc) {
                for(int i = 0; i < unit.getTargetLocations().size(); i++){
                    Vector2 tarPos = unit.getTargetLocations().get(i);
                    Unit enemyUnit = gs.gameWorld.movementLogic.getUnitAtTile((int)tarPos.x, (int)tarPos.y);
                    gs.gameWorld.attackLogic.attackRequested(unit, enemyUnit);
                    if(gs.gameWorld.attackLogic.isChargePossible()){
                        float chanceInPercent = gs.gameWorld.attackLogic.chargeWinPercentChance();
                        float minPercentChance = 60.0f;
                        if(chanceInPercent >= minPercentChance){
                            foundVulnerableEnemyUnitToAttack = true;
                            bestAttackTileX = (int)tarPos.x;
                            bestAttackTileY = (int)tarPos.y;
                        }
                    }

                    // check fire percent chance
                    float chanceInPercent = gs.gameWorld.attackLogic.fireWinPercentChance();
                    float minPercentChance = 60.0f;
                    if(chanceInPercent >= minPercentChance){
                        foundVulnerableEnemyUnitToAttack = true;
                        bestAttackTileX = (int)tarPos.x;
                        bestAttackTileY = (int)tarPos.y;
                    }
                }
            }

            // This also runs when a target stands on the star location. That target has distance 0
            // from it and so is chosen over the others.
            if(!foundVulnerableEnemyUnitToAttack) {
                for (int i = 0; i < unit.getTargetLocations().size(); i++) {
                    Vector2 tarPos = unit.getTargetLocations().get(i);
                    float newDistance = unit.distances(tarPos, victoryLocationPos);
                    if (newDistance < closestDistanceToVL) {
                        closestDistanceToVL = newDistance;
                        bestAttackTileX = (int) tarPos.x;
                        bestAttackTileY = (int) tarPos.y;
                    }
                }
            }
        }

        // -1 means no target was chosen by any rule above.
        if(bestAttackTileX != -1 && bestAttackTileY != -1) {
            aiAttackTile(unit, bestAttackTileX, bestAttackTileY);
            return true;
        }

        return false;
    }

    /**
     * The tile must hold an enemy unit, because its position is read below. attackRequested
     * prepares the attack before either confirm call.
     */
    private void aiAttackTile(Unit unit, int attackTileX, int attackTileY) {
        GameJP.Log("attacking");
        GameState gs = gameState;
        Vector2 victoryLocationPos = gameState.gameWorld.level.getVictoryLocationsStar().get(0).getPos();
        Unit enemyUnit = gs.gameWorld.movementLogic.getUnitAtTile((int)attackTileX, (int)attackTileY);
        gs.gameWorld.attackLogic.attackRequested(unit, enemyUnit);

        boolean unitOnVicLoc = false;
        if(unit.getPosition().x == victoryLocationPos.x && unit.getPosition().y == victoryLocationPos.y){
            unitOnVicLoc = true;
        }
        // Each side's defence is its tile's terrain defence plus its trench defence.
        float aiDefence = gameState.gameWorld.tileHelper.getTerrainDefenceAtTile((int)unit.getPosition().x, (int)unit.getPosition().y) + gameState.gameWorld.tileHelper.getTrenchDefenceAtTile((int)unit.getPosition().x, (int)unit.getPosition().y);
        float playerDefence = gameState.gameWorld.tileHelper.getTerrainDefenceAtTile((int)enemyUnit.getPosition().x, (int)enemyUnit.getPosition().y) + gameState.gameWorld.tileHelper.getTrenchDefenceAtTile((int)enemyUnit.getPosition().x, (int)enemyUnit.getPosition().y);
        float defenceAiComparedToPlayer = aiDefence - playerDefence;

        // only charge if the chance of victory is high enough and we're not on a victory location and we're not in worse position than our target is
        if(gs.gameWorld.attackLogic.isChargePossible() && gs.gameWorld.attackLogic.chargeWinPercentChance() >= 55  && !unitOnVicLoc && defenceAiComparedToPlayer <= 0.1f){
            gs.gameWorld.attackLogic.chargeAttackConfirmed();
        }else{
            gs.gameWorld.attackLogic.fireAttackConfirmed();
        }
    }
}
