/*
 * Predicts how many casualties each side takes when two units exchange fire. The public entry
 * points first classify the attack as ground, air-to-ground or air-to-air, then ask the attack
 * logic whether each side can fire. Both flags go to forecast, which scales each side's hp to the
 * level and multiplies it by weapon effectiveness at range and by the FireModifiers terms. It then
 * reduces the result for the target's hp ratio and armour. Results come back as a two-element
 * array with the defender loss first and the attacker loss second.
 */
package com.brarorio.pixelsoldiers.logic.forcasting;

import com.brarorio.game.Loggy;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.WeaponXml;

public class FireForecaster {

    public static final int HP_RATIO_600 = 0;
    public static final int HP_RATIO_100 = 1;
    GameState gameState;

    private FireModifiers fireModifiers;

    public FireForecaster(GameState gameState) {
        this.gameState = gameState;
        this.fireModifiers = new FireModifiers(this);
    }

    public int getFireForecastLossesForAttacker(Unit attackingUnit, Unit defendingUnit) {
        return getFireForecastLossesForAttacker(attackingUnit, defendingUnit, 0);
    }

    public int getFireForecastedLossesForDefender(Unit attackingUnit, Unit defendingUnit) {
        // The attack type is computed once from the attacker's side and reused to test the
        // defender's return fire, so the same air-to-air or ground check governs both directions.
        int attackType = getAirAttackType(attackingUnit, defendingUnit);
        boolean canAttackerFire = canUnitFireAtUnit(attackingUnit, defendingUnit, attackType);
        boolean canDefenderFire = canUnitFireAtUnit(defendingUnit, attackingUnit, attackType);

        int[] forecastedLossesDefenderAttacker = forecast(attackingUnit, defendingUnit, canAttackerFire, canDefenderFire);
        return forecastedLossesDefenderAttacker[0];    //Defender
    }

    /**
     * The defender's hp used for the forecast is increased by @param defenderHpBonus
     */
    public int getFireForecastLossesForAttacker(Unit attackingUnit, Unit defendingUnit, int defenderHpBonus) {
        // Only the defender receives the hp bonus, so the bonus raises the defender's return-fire
        // damage and with it the attacker's forecast loss.
        int attackType = getAirAttackType(attackingUnit, defendingUnit);
        boolean canAttackerFire = canUnitFireAtUnit(attackingUnit, defendingUnit, attackType);
        boolean canDefenderFire = canUnitFireAtUnit(defendingUnit, attackingUnit, attackType);

        int[] forecastedLossesDefenderAttacker = forecast(attackingUnit, defendingUnit, canAttackerFire, canDefenderFire, 0, defenderHpBonus);
        return forecastedLossesDefenderAttacker[1];    //Attacker
    }

    private boolean canUnitFireAtUnit(Unit attackingUnit, Unit defendingUnit, int attackType) {
        if (attackType == 1) { // air to air
            return gameState.gameWorld.attackLogic.isAirToAirFirePossible(attackingUnit, defendingUnit);
        } else {
            return gameState.gameWorld.attackLogic.isGroundFirePossible(attackingUnit, defendingUnit);
        }
    }

    /**
     * @return -1 if the attacking unit is not an aircraft,
     * 0 if an aircraft attacks a non-aircraft,
     * 1 if both units are aircraft
     */
    int getAirAttackType(Unit attackingUnit, Unit defendingUnit) {
        int attackType = -1;
        if (attackingUnit.getMainType() == 5) {
            attackType = 0;
            if (defendingUnit.getMainType() == 5) {
                attackType = 1;
            }
        }
        return attackType;
    }

    private int getDistanceBetweenUnits(Unit attackingUnit, Unit defendingUnit) {
        int attackType = getAirAttackType(attackingUnit, defendingUnit);
        int distanceBetweenUnits;
        // Any attack by an aircraft counts as range 1, so air weapon effectiveness never depends
        // on map distance. Ground attacks use the distance truncated to an int.
        if (attackType == 1 || attackType == 0) {
            distanceBetweenUnits = 1;
        } else {
            distanceBetweenUnits = (int) attackingUnit.getDistanceFromUnit(defendingUnit.getPosition());
        }
        return distanceBetweenUnits;
    }

    private int[] forecast(Unit attackingUnit, Unit defendingUnit, boolean canAttackerFire, boolean canDefenderFire) {
        return forecast(attackingUnit, defendingUnit, canAttackerFire, canDefenderFire, 0, 0);
    }

    /**
     * Forecasts the losses of both units when they exchange fire.
     *
     * @param attackingUnit
     * @param defendingUnit
     * @param canAttackerFire
     * @param canDefenderFire
     * @param additionalHpAttacker
     * @param additionalHpDefender
     * @return first int in the array is for defender and the second one is for attacker
     */
    private int[] forecast(Unit attackingUnit, Unit defendingUnit, boolean canAttackerFire, boolean canDefenderFire, int additionalHpAttacker, int additionalHpDefender) {

        // Damage is virtual hp × weapon effectiveness × type modifier × summed fire modifiers,
        // truncated to int, or 0 if the unit cannot fire. Example: 480 × 0.5 × 1.0 × 0.8 = 192.
        // Against a target with hp ratio 6, capped at 5, that becomes 38, and a 0.25 armour save
        // removes (int)9.5 = 9, leaving 29.
        int attackerApplyDamageAttackerAttack = canAttackerFire ? (int) (getVirtualHp(attackingUnit, additionalHpAttacker)
            * WeaponXml.getWeaponEffectiveness(attackingUnit.getWeaponXml(), getDistanceBetweenUnits(attackingUnit, defendingUnit))
            * fireModifiers.getMainTypeModifier(attackingUnit, defendingUnit)
            * fireModifiers.attackModifiersForAttackerFire(attackingUnit, defendingUnit)) : 0;
        int formalResultAttackerAttack = getDamageCausedAfterReducingForTargetHpRatio(attackerApplyDamageAttackerAttack, getHpRatio(defendingUnit));
        int defenderLossAttackerAttack = getCasualtiesAfterArmourSave(defendingUnit, formalResultAttackerAttack);

        // Return fire uses the same distance as the attacker's shot, and FireModifiers with the
        // roles swapped, so the defender's own leader, hill, terrain and morale terms apply.
        int defenderApplyDamageDefenderAttack = canDefenderFire ? (int) (getVirtualHp(defendingUnit, additionalHpDefender) * WeaponXml.getWeaponEffectiveness(defendingUnit.getWeaponXml(), getDistanceBetweenUnits(attackingUnit, defendingUnit))
            * fireModifiers.getMainTypeModifier(defendingUnit, attackingUnit)
            * fireModifiers.attackModifiersForDefenderFire(attackingUnit, defendingUnit)) : 0;
        int formalResultDefenderAttack = getDamageCausedAfterReducingForTargetHpRatio(defenderApplyDamageDefenderAttack, getHpRatio(attackingUnit));
        int attackerLossDefenderAttack = getCasualtiesAfterArmourSave(attackingUnit, formalResultDefenderAttack);

        // The minimum is applied after the armour save. A side that can fire always inflicts at
        // least 3 forecast losses, while a side that cannot fire inflicts exactly 0.
        defenderLossAttackerAttack = getAtLeastMinimumLosses(defenderLossAttackerAttack, canAttackerFire);
        attackerLossDefenderAttack = getAtLeastMinimumLosses(attackerLossDefenderAttack, canDefenderFire);

        logLosses(attackerLossDefenderAttack, defenderLossAttackerAttack);

        return new int[]{defenderLossAttackerAttack, attackerLossDefenderAttack};
    }

    private int getDamageCausedAfterReducingForTargetHpRatio(int rawDamageCaused, int targetHpRatio) {
        // Divides by the target's hp ratio capped at 5. getHpRatio only yields 1, 5 or 6, so the
        // divisor is 1 or 5 and never zero.
        int actualDamageCaused = rawDamageCaused / (targetHpRatio > 5 ? 5 : targetHpRatio);
        return actualDamageCaused;
    }

    private void logLosses(int attackerLossDefenderAttack, int defenderLossAttackerAttack) {
        Loggy.Log(2, "FIRE FORECAST");
        Loggy.Log(2, "defender loss = " + defenderLossAttackerAttack);
        Loggy.Log(2, "attacker loss = " + attackerLossDefenderAttack);
    }

    private int getCasualtiesAfterArmourSave(Unit attackedUnit, int formalResult) {
        float armourSavePercent = attackedUnit.getArmourSavePercent();
        // The save percent is the share of damage ignored: 40 damage with a 0.25 save removes
        // (int)10 and returns 30.
        int damage = (int) (formalResult * armourSavePercent);
        return formalResult - damage;
    }

    private int getVirtualHp(Unit unit, int additionalHp) {
        // Hp plus any bonus is multiplied by the unit's hp ratio, so hp 80 with ratio 6 gives 480.
        // This puts both hp types on one scale.
        int hpTypeForCombatCalculations = unit.getHp() + additionalHp;
        return getHpRatio(unit) * hpTypeForCombatCalculations;
    }

    /**
     * Typical hp of a unit of this hp type at the level's scale.
     */
    private int getTypicalHpSize(Unit unit) {
        int typeForCombatCalculations = unit.getHpTypeForCombatCalculations();
        int hpScale = gameState.gameWorld.level.getScale();
        if (typeForCombatCalculations == HP_RATIO_600) {
            return hpScale == 1 ? 100 : 600;
        } else {
            return hpScale == 1 ? 20 : 100;
        }
    }

    private int getHpScale() {
        return gameState.gameWorld.level.getScale() == 1 ? 100 : 600;
    }

    private int getHpRatio(Unit unit) {
        // Integer division of the level's hp scale by the typical size. Scale 1 yields 100/100 = 1
        // or 100/20 = 5, and any other scale yields 600/600 = 1 or 600/100 = 6.
        return getHpScale() / getTypicalHpSize(unit);
    }

    private int getAtLeastMinimumLosses(int casualties, boolean canFire) {
        if (casualties < 3 && canFire) {
            return 3;
        }
        return casualties;
    }
}
