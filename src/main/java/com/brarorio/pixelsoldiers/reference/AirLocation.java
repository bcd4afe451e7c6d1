/*
 * Holds the air locations planes can be in (airfield, hangar, sky), their slot limits and the
 * rules applied to them. At the end of a turn, turnEndSoUpdateFuelRepairsAndDamage walks one
 * country's living units: airfield units refuel to 100, hangar units are repaired and moved to the
 * airfield, and sky units lose 25 fuel. If any flying unit ends with fuel below 1 and the country
 * is human, one sound and one message box follow, however many units ran dry. The remaining
 * methods count units at a location or pick a random enemy there.
 */
package com.brarorio.pixelsoldiers.reference;

import com.brarorio.game.Assets;
import com.brarorio.game.StringXml;
import com.brarorio.pixelsoldiers.StaticObjectStorage;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.air.GameState_State_Air_Entity_Unit;
import com.brarorio.pixelsoldiers.state.message.MsgBox;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AirLocation{

    /**
     * Repairs add HANGER_RECOVERY_MIN plus nextInt(20), so 40 to 59 points before clamping.
     */
    public static final int HANGER_RECOVERY_MIN = 40;
    public static final int HANGER_RECOVERY_MAX = 60;
    public static final int FUEL_LOSS_PER_MOVE = 25;

    public static final int AIR_LOCATION_NOT_SET = -1;
    public static final int AIR_LOCATION_AIRFIELD = 0;
    public static final int AIR_LOCATION_HANGER = 1;
    public static final int AIR_LOCATION_SKY =2;

    public static final int AIRFIELD_MAX_SLOTS =  5;
    public static final int HANGER_MAX_SLOTS =  1;
    public static final int SKY_MAX_SLOTS =  5;

    public static final java.util.Random random = new Random();

    public static int getInitialLocationAtStartOfGame() {
        return AIR_LOCATION_AIRFIELD;
    }

    public static void turnEndSoUpdateFuelRepairsAndDamage(List<Unit> unitList, int playerCountry, GameState gameState) {

        // Set by any dry unit but acted on once after the loop, so several dry planes give one
        // message.
        boolean isLowOnFuel = false;

        for (int i = 0; i < unitList.size(); i++) {

            Unit unit = unitList.get(i);

            if (!unit.isDead()) {
                if (unit.getCountry() == playerCountry) {
                    int currentLoc = unit.getAirLocation();
                    switch (currentLoc) {
                        case AIR_LOCATION_AIRFIELD: {
                            reFuelUnit(unit);
                            break;
                        }
                        case AIR_LOCATION_HANGER: {
                            repairUnit(unit);
                            // A hangar visit lasts one turn: the unit goes back to the airfield
                            // after its repair.
                            unit.setAirLocation(AIR_LOCATION_AIRFIELD);
                            break;
                        }
                        case AIR_LOCATION_SKY: {
                            // Fuel 100 drops to 75, 50, 25, 0 over four turns in the sky; the
                            // fourth turn is flagged.
                            reduceFuelFromFlyingUnit(unit);
                            if (isUnitOutOfFuel(unit)) {
                                isLowOnFuel = true;
                            }

                            break;
                        }
                    }
                }
            }
        }

        if (isLowOnFuel) {
            if (Settings.isHumanCountry(playerCountry, gameState.gameWorld.level)) {
                Assets.playSound(Assets.explosionLandSound);

                MsgBox msgBox = new MsgBox(StringXml.getString("lowFuelDestroyPlaneMsg"));
                msgBox.setOkButtonText(StringXml.getString("lowFuelDestroyPlaneBut"));
                gameState.getStateManager().createNewMessageBox(msgBox);
            }
        }


    }

    private static void reFuelUnit(Unit unit) {
        unit.setFuel(100);
    }

    private static void repairUnit(Unit unit) {

        int recoveryAmount = HANGER_RECOVERY_MIN + random.nextInt(20);
        // Clamps the gain to the missing HP: with HP 80 of 100 and a roll of 45, the recovery is
        // 20.
        if (unit.getHp() + recoveryAmount > unit.getStartHp()) {
            recoveryAmount = unit.getStartHp() - unit.getHp();
        }
        // The actual amount gained is stored on the unit before it is applied.
        unit.recentRec = recoveryAmount;
        unit.recoverHp(recoveryAmount);
    }

    private static void reduceFuelFromFlyingUnit(Unit unit) {
        unit.setFuel(unit.getFuel() - FUEL_LOSS_PER_MOVE);
    }

    private static boolean isUnitOutOfFuel(Unit unit) {
        // Zero and negative fuel both count as empty.
        if (unit.getFuel() < 1) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Scratch list shared by every call of getRandomEnemyUnitAtLocation; its contents hold only
     * until the next call.
     */
    private static ArrayList<Unit> enemyUnitsAtLocationList = new ArrayList<Unit>();

    /**
     * Counts living units at the location whose country equals country, whichever side they are
     * on.
     */
    public static int numAirUnitsAtLocationBelongingToCountry(int airLocation, List<Unit> enemyUnitList, int country) {
        int total = 0;
        int len = enemyUnitList.size();

        for (int i = 0; i < len; i++) {
            Unit unit = enemyUnitList.get(i);
            if (!unit.isDead()) {
                if (unit.getAirLocation() == airLocation) {
                    if (unit.getCountry() == country) {
                        total++;
                    }
                }
            }
        }

        return total;
    }

    public static Unit getRandomEnemyUnitAtLocation(int airLocation, int activeCountry, List<Unit> unitList) {
        enemyUnitsAtLocationList.clear(); // comes from static list above

        for (int i = 0; i < unitList.size(); i++) {
            Unit unit = unitList.get(i);
            int unitCurrentLocation = unit.getAirLocation();
            if (unitCurrentLocation == airLocation){
                if (!unit.isDead()) {
                    // Enemy status is judged by Unit.isEnemy against activeCountry, not by country
                    // inequality.
                    if (unit.isEnemy(activeCountry)) {
                        enemyUnitsAtLocationList.add(unit);
                    }
                }
            }
        }

        if (enemyUnitsAtLocationList.size() > 0) {
            // Picks with StaticObjectStorage.RANDOM, not this class's random; returns null when no
            // living enemy is there.
            return enemyUnitsAtLocationList.get(StaticObjectStorage.RANDOM.nextInt(enemyUnitsAtLocationList.size()));
        }
        else {
            return null;
        }
    }

    public static int numEnemyAtLocation(int airLocation, ArrayList<GameState_State_Air_Entity_Unit> unitEntityList) {
        int total = 0;
        int len = unitEntityList.size();

        for (int i = 0; i < len; i++) {
            GameState_State_Air_Entity_Unit unit = unitEntityList.get(i);
            if (!unit.isDead()) {
                if (unit.getAirLocation() == airLocation) {
                    // Counts living entities at the location that do not belong to the active
                    // country.
                    if (!unit.isActiveCountryUnit()) {
                        total++;
                    }
                }
            }
        }

        return total;
    }
}
