/*
 * Applies an attack's effects on the defender's ground tile: possible trench damage, a breach
 * test, and a possible explosion marker. All three are skipped when the defender's main type is 5.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.entities.TrenchTile;
import com.brarorio.pixelsoldiers.entities.breach.BreachTest;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;

public class AttackResultsOnTerrainTest {
    public static void test(GameState gameState, Unit attacker, Unit defender) {
        if(!isFiringAtAirTarget(defender)) {
            TrenchTile.resolvePossibleDamageToTrench(gameState, attacker, defender);
            BreachTest.breachTestAndResolve(gameState, attacker, defender);
            // The defender's float position is truncated to int tile coordinates, and the
            // attacker's weapon data decides whether an explosion applies.
            gameState.gameWorld.explosionTile.setNewExplosionHereIfApplicable((int) defender.getPosition().x, (int) defender.getPosition().y,
                    attacker.getWeaponXml());
        }
    }

    private static boolean isFiringAtAirTarget(Unit defender) {
        return defender.getMainType() == 5;
    }
}
