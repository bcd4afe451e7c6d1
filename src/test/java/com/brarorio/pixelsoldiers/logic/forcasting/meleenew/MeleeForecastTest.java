package com.brarorio.pixelsoldiers.logic.forcasting.meleenew;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.reference.terrain.Terrain;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The melee rules a charge is resolved by, on snapshots as MeleeTempGoBetween takes them, each in
 * a new forecast as every charge and every odds shown builds one.
 */
public class MeleeForecastTest {

    private static UnitMelee inGoodOrderOnGrass(int mainType, float meleeAbility) {
        UnitMelee unit = new UnitMelee();
        unit.setup(mainType, meleeAbility, 0, 500, 0, Terrain.GRASS, new Vector2(), 0, 0, 0, false, 0, null);
        return unit;
    }

    @Test
    public void cavalryChargingInfantryInLineTakesItsPenaltyInPlaceOfTheAbilityGap() {
        UnitMelee infantry = inGoodOrderOnGrass(0, 0.5f);
        // the cavalry's -2 and the -1 against a defender in good order; its better ability does not count
        assertEquals(-3, new MeleeForecast(inGoodOrderOnGrass(1, 0.9f), infantry).getMeleePointsForecast());
        assertEquals("infantry keeps the gap", 3, new MeleeForecast(inGoodOrderOnGrass(0, 0.9f), infantry).getMeleePointsForecast());
    }
}
