/*
 * Computes the multipliers that FireForecaster applies to each side's fire damage. fireModifiers
 * starts from 1 and adds signed fractions for an attached leader, higher ground, difficulty,
 * accuracy or close-combat skill, morale, the target's terrain, the target's formation and
 * flanking. A flag chooses which unit is the shooter, so one routine serves both the attacker's
 * shot and the defender's return fire. getMainTypeModifier separately picks the shooter's weapon
 * modifier against the target's type.
 */
package com.brarorio.pixelsoldiers.logic.forcasting;

import com.brarorio.pixelsoldiers.logic.forcasting.LeaderModifiers.LeaderAttackModifiers;
import com.brarorio.pixelsoldiers.logic.movement.MovementLogic;
import com.brarorio.pixelsoldiers.settings.Settings;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

class FireModifiers {

    GameState gameState;
    FireForecaster fireForecaster;

    TerrainModifier terrainModifier;
    LeaderAttackModifiers leaderAttackModifiers;
    /**
     * These fractions are added for a shooter in a poor morale state: state 1 uses
     * DISORDER_MODIFIER and state 2 uses ROUTED_MODIFIER.
     */
    private static final float DISORDER_MODIFIER = -0.30f;
    private static final float RECOVERING_MODIFIER = -0.80f;
    private static final float ROUTED_MODIFIER = -0.90f;
    HillFireModifier hillFireModifier;

    public FireModifiers(FireForecaster fireForecaster) {
        this.fireForecaster = fireForecaster;
        this.gameState = fireForecaster.gameState;
        this.terrainModifier = new TerrainModifier(gameState);
        this.hillFireModifier = new HillFireModifier(gameState);
        this.leaderAttackModifiers = new LeaderAttackModifiers();
    }

    float attackModifiersForAttackerFire(Unit attackingUnit, Unit defendingUnit) {
        return fireModifiers(attackingUnit, defendingUnit, true);
    }

    float attackModifiersForDefenderFire(Unit attackingUnit, Unit defendingUnit) {
        return fireModifiers(attackingUnit, defendingUnit, false);
    }

    /**
     * With gotUnitFireFirst false, every term is taken from the defending unit's side, making the
     * defender the shooter; attackType is still computed from attacker to defender. Example: hill
     * +0.20, ability +0.10, disorder -0.30 and terrain -0.20 give 1 + 0.2 + 0.1 - 0.3 - 0.2 = 0.8.
     * The sum is not clamped, so heavy penalties can make it zero or negative.
     */
    private float fireModifiers(Unit attackingUnit, Unit defendingUnit, boolean gotUnitFireFirst) {
        int attackType = fireForecaster.getAirAttackType(attackingUnit, defendingUnit);
        float modifierPercent;
        if (gotUnitFireFirst) {
            modifierPercent = 1f + leaderAttackModifiers.getAttachedLeaderFireModifier(attackingUnit, defendingUnit)
                + hillFireModifier.getHillFireModifier(attackingUnit, defendingUnit)
                + getDifficultyModifier(attackingUnit)
                + getAbilityModifier(attackingUnit, attackType)
                + getDisorderModifier(attackingUnit)
                + terrainModifier.getTerrainFireModifier(defendingUnit, attackingUnit, false)
                + getSkirmishModifier(attackingUnit, defendingUnit)
                + getFlankingModifier(attackingUnit, defendingUnit);
        } else {
            modifierPercent = 1 + leaderAttackModifiers.getAttachedLeaderFireModifier(defendingUnit, attackingUnit)
                + hillFireModifier.getHillFireModifier(defendingUnit, attackingUnit)
                + getDifficultyModifier(defendingUnit)
                + getAbilityModifier(defendingUnit, attackType)
                + getDisorderModifier(defendingUnit)
                + terrainModifier.getTerrainFireModifier(attackingUnit, defendingUnit, true)
                + getSkirmishModifier(defendingUnit, attackingUnit)
                + getFlankingModifier(defendingUnit, attackingUnit);
        }
        return modifierPercent;
    }

    float getMainTypeModifier(Unit attackingUnit, Unit defendingUnit) {
        float mainTypeModifier = 1;
        int mainType = defendingUnit.getMainType();

        // A target of main type 4 is judged by the main type of the unit type it becomes after
        // disembarking, so the weapon modifier matches the carried troops.
        if (mainType == 4) {
            mainType = UnitTypeXml.getMainTypeFromSubType(defendingUnit.getTypeAfterDisembarkTroopShip());   //Use disembarked mainType if it's a transport - for bonus fire modifier
        }

        // Each listed type code reads one vs* field of the shooter's weapon. Code 7 reuses
        // vsCavModifier, and any unlisted code keeps the neutral 1.
        switch (mainType) {
            case 0:
                mainTypeModifier = attackingUnit.getWeaponXml().vsInfModifier;
                break;
            case 1:
                mainTypeModifier = attackingUnit.getWeaponXml().vsCavModifier;
                break;
            case 2:
                mainTypeModifier = attackingUnit.getWeaponXml().vsArtModifier;
                break;

            case 6:
                mainTypeModifier = attackingUnit.getWeaponXml().vsTankModifier;
                break;

            case 3:
                mainTypeModifier = attackingUnit.getWeaponXml().vsShipModifier;

                break;
            case 5:
                mainTypeModifier = attackingUnit.getWeaponXml().vsAirModifier;
                break;
            case 7:
                mainTypeModifier = attackingUnit.getWeaponXml().vsCavModifier;
                break;
        }
        return mainTypeModifier;
    }

    private boolean isFlankAttack(Unit attackingUnit, Unit defendingUnit) {
        // The flank test belongs to the target: its unitFlank judges the shooter's position
        // relative to the target's own.
        return defendingUnit.unitFlank.isFlankAttack(defendingUnit.getPosition(), attackingUnit.getPosition());
    }

    private float getFlankingModifier(Unit attackingUnit, Unit defendingUnit) {
        return (isFlankAttack(attackingUnit, defendingUnit)) ? 0.20f : 0.00f;
    }

    private float getSkirmishModifier(Unit attackingUnit, Unit defendingUnit) {
        // The penalty depends on the target's formation, not the shooter's: firing at a unit in
        // formation 1 subtracts 0.40.
        return (defendingUnit.getFormation() == 1) ? -0.40f : 0.00f;
    }

    private float getDisorderModifier(Unit unit) {
        if (unit.unitMorale.getState() == 1) {
            return DISORDER_MODIFIER;
        } else if (unit.unitMorale.getState() == 2) {
            return ROUTED_MODIFIER;
        } else return 0;
    }

    private float getAbilityModifier(Unit unit, int attackType) {
        float weaponSkillModifier;
        // Air-to-air fire uses the close-combat value, and all other fire uses accuracy.
        // Subtracting 0.6 centres the term, so accuracy 0.7 adds 0.1 and 0.5 subtracts 0.1. Leader
        // trait 5 adds a further 0.1 to accuracy.
        weaponSkillModifier = (attackType == 1) ? unit.getCloseCombat() : getAccuracy(unit);
        weaponSkillModifier -= 0.6f;
        return weaponSkillModifier;
    }

    private float getAccuracy(Unit unit) {
        return unit.isHasLeaderTrait(5) ? unit.getAccuracy() + 0.1f : unit.getAccuracy();
    }

    private float getDifficultyModifier(Unit unit) {
        // Only units of the player's current country get a bonus: +0.15 at difficulty 0 and +0.25
        // at difficulty -1. All other cases get nothing.
        if (Settings.playerCurrentCountry == unit.getCountry() && Settings.getDifficulty() == 0) {
            return 0.15f;
        } else if (Settings.playerCurrentCountry == unit.getCountry() && Settings.getDifficulty() == -1) {
            return 0.25f;
        } else {
            return 0.00f;
        }
    }

    /**
     * Counts the four orthogonal neighbours of the unit's tile that hold a living enemy of it with
     * morale state 0, giving a result from 0 to 4.
     */
    private int adjacentGoodOrderEnemies(Unit defendingUnit) {
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        MovementLogic movementLogic = gameState.gameWorld.movementLogic;

        int enemiesInGoodOrder = 0;
        int xToCheck = (int) defendingUnit.getPosition().x;
        int yToCheck = (int) defendingUnit.getPosition().y;

        // The emptiness test comes first and && short-circuits, so getUnitAtTile is only queried
        // for a tile already found to hold an enemy.
        if (!tileHelper.isTileEmpty(xToCheck, yToCheck + 1))
            if (!tileHelper.isTileEmptyOfEnemy(xToCheck, yToCheck + 1, defendingUnit)
                && movementLogic.getUnitAtTile(xToCheck, yToCheck + 1).unitMorale.getState() == 0
                && !movementLogic.getUnitAtTile(xToCheck, yToCheck + 1).isDead()) {
                enemiesInGoodOrder += 1;
            }

        if (!tileHelper.isTileEmpty(xToCheck, yToCheck - 1))
            if (!tileHelper.isTileEmptyOfEnemy(xToCheck, yToCheck - 1, defendingUnit)
                && movementLogic.getUnitAtTile(xToCheck, yToCheck - 1).unitMorale.getState() == 0
                && !movementLogic.getUnitAtTile(xToCheck, yToCheck - 1).isDead()) {
                enemiesInGoodOrder += 1;
            }

        if (!tileHelper.isTileEmpty(xToCheck - 1, yToCheck))
            if (!tileHelper.isTileEmptyOfEnemy(xToCheck - 1, yToCheck, defendingUnit)
                && movementLogic.getUnitAtTile(xToCheck - 1, yToCheck).unitMorale.getState() == 0
                && !movementLogic.getUnitAtTile(xToCheck - 1, yToCheck).isDead()) {
                enemiesInGoodOrder += 1;
            }

        if (!tileHelper.isTileEmpty(xToCheck + 1, yToCheck))
            if (!tileHelper.isTileEmptyOfEnemy(xToCheck + 1, yToCheck, defendingUnit)
                && movementLogic.getUnitAtTile(xToCheck + 1, yToCheck).unitMorale.getState() == 0
                && !movementLogic.getUnitAtTile(xToCheck + 1, yToCheck).isDead()) {
                enemiesInGoodOrder += 1;
            }
        return enemiesInGoodOrder;
    }
}
