/*
 * Drives an air unit that is in the sky. Its destination step may switch the air destination code
 * to 0 when fuel or HP is low. Its attack step picks ground bombing or an air-to-air attack, based
 * on which of its two combat stats is higher.
 */
package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.ai_new.lieutenantlogic.LieutenantAttack;
import com.brarorio.pixelsoldiers.reference.AirLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class BehaviorAirUnitAtSky extends BehaviorAir {
    GameState gameState;

    public BehaviorAirUnitAtSky(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void doDestinationBehavior(Unit unit) {
        // Both checks only ever set code 0 and neither clears it, so a unit that is fine keeps
        // whatever code it already had.
        destinationAirfieldIfLowOnFuel(unit);
        destinationAirfieldIfBadlyDamage(unit);
    }

    private void destinationAirfieldIfLowOnFuel(Unit unit) {
        // Fuel of 25 or less triggers it, so 25 does and 26 does not.
        if (unit.getFuel() <= 25)
            unit.lieutenant.setAiAirDestination(0);
    }

    private void destinationAirfieldIfBadlyDamage(Unit unit) {
        // An absolute HP threshold of 50, unlike the airfield's fraction of starting HP.
        if (unit.getHp() < 50)
            unit.lieutenant.setAiAirDestination(0);
    }

    /**
     * air units choose whether to attack ground units or air units
     */
    @Override
    public void doAttackBehavior(Unit unit) {
        boolean isGroundAttackStronger;
        float airToGroundStat = unit.getAirToGroundBombingStat();
        float airToAirCombatStat = unit.getAirToAirCombatStat();

        // Ties go to air combat; for example, bombing 6 against air 4 tries ground targets first.
        if (airToGroundStat > airToAirCombatStat) isGroundAttackStronger = true;
        else isGroundAttackStronger = false;

        boolean isGroundAttackHasTarget = false;
        LieutenantAttack lieutenantAttack = gameState.gameWorld.lieutenantLogicManager.getLieutenantAttack();
        if (isGroundAttackStronger) {
            isGroundAttackHasTarget = lieutenantAttack.attackAnyGroundTargetsWithUnitIfAnyEnemyInRange(unit);
        }

        // A unit that favors bombing but has no ground target in range still falls back to
        // attacking aircraft.
        if (!isGroundAttackStronger || !isGroundAttackHasTarget) {
            attackAnyEnemyAircraft(unit);
        }
    }

    private void attackAnyEnemyAircraft(Unit unit) {
        Unit enemyUnit = AirLocation.getRandomEnemyUnitAtLocation(2,
                unit.getCountry(), gameState.gameWorld.level.getAirUnits());
        if (enemyUnit != null) {
            // The attack is confirmed only if the request was accepted.
            if (gameState.gameWorld.attackLogic.attackRequested(unit, enemyUnit)) {
                gameState.gameWorld.attackLogic.attackConfirmedByAi(2);
            }
        }
    }
}
