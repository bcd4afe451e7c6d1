/*
 * Decides which enemy units return fire at an attacking plane and how much damage they deal. On
 * construction it scans all units in the level. It keeps each one that is an enemy of the plane's
 * country, has a positive anti-air modifier and is within three tiles of the defender. The first
 * call to antiAircraftFireIfNotYetFired makes each surviving listed unit fire at the attacker and
 * sums their damage. isPlaneWillBeDestroyedByFire reads that sum, and
 * finalizePlaneDamageFromFireAfterFadeOut applies it to the attacker as casualties.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class AttackLogicAntiAirFire {
    /**
     * Measured from the defender's tile, not from the plane's position.
     */
    public static final int ANTI_AIR_RANGE = 3;
    public static final int ANTI_AIR_DAMAGE = 14;

    private ArrayList<Unit> enemyUnitsThatCanFireAtPlaneList;
    boolean antiCraftFired =false;
    GameState gameState;
    /**
     * Running total of anti-air damage for this attack; applied only in
     * finalizePlaneDamageFromFireAfterFadeOut.
     */
    int damageCausedToPlane;

    AttackLogicAntiAirFire(GameState gameState, Unit plane, Unit defender) {
this.gameState=gameState;
        antiCraftFired =false;
        createListOfEnemyUnitsThatCanFireAtPlane(gameState,plane,defender);
        damageCausedToPlane=0;
    }

    private void createListOfEnemyUnitsThatCanFireAtPlane(GameState gameState, Unit plane, Unit defender) {
        enemyUnitsThatCanFireAtPlaneList =new ArrayList<Unit>();
        int countryPlane=plane.getCountry();
        for (int i = 0; i< gameState.gameWorld.level.getUnits().size(); i++){
            Unit u = gameState.gameWorld.level.getUnits().get(i);
            if (u.isEnemy(countryPlane)){
                boolean ableToFire=isAbleToFireAtPlane(gameState,u,defender,plane);
                if (ableToFire){
                    enemyUnitsThatCanFireAtPlaneList.add(u);
                }
            }
        }

        Loggy.Log(1,"numEnemies that can fire back = " + enemyUnitsThatCanFireAtPlaneList.size());
    }

    private static boolean isAbleToFireAtPlane(GameState gameState,Unit u, Unit defender, Unit attacker){
        Vector2 posU = u.getPosition();
        Vector2 posTarget = defender.getPosition();

        // The cast truncates toward zero, so a distance of 3.9 becomes 3 and counts as in range.
        int distanceUnitToPlaneNow = (int)DistanceTiles.getDistance(posU.x, posU.y, posTarget.x, posTarget.y);

        // A modifier of zero or less rules the unit out at any distance.
        if (u.getWeaponXml().vsAirModifier <= 0f) {
            return false;
        }else{
            if (distanceUnitToPlaneNow<=ANTI_AIR_RANGE){
                return true;
            }
        }
        return false;
    }

    public void antiAircraftFireIfNotYetFired() {

        // Guard so repeated calls neither fire twice nor add damage twice.
        if (!antiCraftFired) {
            AttackLogic u = gameState.gameWorld.attackLogic;
            for (Unit unitFiresToShootAtPlane : enemyUnitsThatCanFireAtPlaneList) {
                // The list was built when the attack began, so units killed since then are skipped
                // here.
                if (!unitFiresToShootAtPlane.isDead()) {
                    unitFiresToShootAtPlane.commenceNewFire(u.attacker);

                    int damageCausedByThisUnit = calculateDamageCausedByAntiAirFireUnit(unitFiresToShootAtPlane);
                    damageCausedToPlane += damageCausedByThisUnit;
                }
            }

            antiCraftFired = true;
        }
    }

    private int calculateDamageCausedByAntiAirFireUnit(Unit unitFiresToShootAtPlane) {
        // Damage is the modifier times 20, truncated; a modifier of 0.5 gives 10 and 0.74 gives
        // 14.
        return (int) (unitFiresToShootAtPlane.getWeaponXml().vsAirModifier * 20f);
    }

    public void finalizePlaneDamageFromFireAfterFadeOut() {
        AttackLogic attackLogic=gameState.gameWorld.attackLogic;
        gameState.gameWorld.casualtiesLogic.addCasualties(attackLogic.attacker, damageCausedToPlane);
        Loggy.Log(2, "Total damage on plane = " + damageCausedToPlane);
    }

    public boolean isPlaneWillBeDestroyedByFire(Unit plane) {
        // Equal counts as destroyed: a plane with hp 20 under fire from two units with modifier
        // 0.5 takes 20 and will crash.
        if (damageCausedToPlane>=plane.getHp()){
            return true;
        }else{
            return false;
        }
    }
}
