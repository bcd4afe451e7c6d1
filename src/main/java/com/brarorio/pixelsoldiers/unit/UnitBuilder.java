/*
 * Builds units from a numeric sub type and fills them in from XML data. createUnit maps the sub
 * type to a main type, picks the matching Unit subclass and passes it the current level's scale.
 * addNewUnitToLevel then files the unit in the ground or air list of a level.
 * setUnitAttributesFromXml copies stats, traits, sounds, weapon and flag from a UnitXml onto the
 * unit.
 */
package com.brarorio.pixelsoldiers.unit;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.game.GameJP;
import com.brarorio.pixelsoldiers.level.Level;
import com.brarorio.pixelsoldiers.reference.traits.UnitTrait;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.List;

public class UnitBuilder {

    /**
     * Returns null when the main type has no case, such as 4 or any value above 7, so callers must
     * check the result before using it. The scale is read from the game world's level on every
     * call, so that level must be set first.
     */
    public static Unit createUnit(GameState gameState, String name, int type, List<Unit> units, int x, int y,
                                  int playerNum){
        Unit unit = null;
        int mainType = UnitTypeXml.getMainTypeFromSubType(type);

        int currentScale = gameState.gameWorld.level.getScale();

        switch (mainType){
            case 0: // infantry
                unit = new Infantry(playerNum, name, type, x, y, currentScale);
                break;
            case 1: // cavalry
                unit = new Cavalry(playerNum, name, type, x, y, currentScale);
                break;
            case 2: // artillery
                unit = new Artillery(playerNum, name, type, x, y, currentScale);
                break;
            case 3: // ship
                unit = new WarShip(playerNum, name, type, x, y, currentScale);
                break;
            case 6: // tank
                unit = new Tank(playerNum, name, type, x, y, currentScale);
                break;
            case 7: // headquarters
                unit = new Hq(playerNum, name, type, x, y, currentScale);
                break;
            case 5: // aircraft
                unit = new Aircraft(playerNum, name, type, x, y, currentScale);
                break;
            default:
                break;
        }

        return unit;
    }

    public static void addNewUnitToLevel(Unit unit, List<Unit> units){
        units.add(unit);
    }

    public static void addNewUnitToLevel(Unit unit, Level level){
        // aircraft (main type 5) are kept in a separate list
        List<Unit> unitList = unit.getMainType() != 5 ? level.getUnits() : level.getAirUnits();
        addNewUnitToLevel(unit, unitList);
    }

    public static void setUnitAttributesFromXml(Unit unit, UnitXml unitXml){
        int mainType = UnitTypeXml.getMainTypeFromSubType(unit.getType());

        unit.setTrenchAble(unitXml.trenchable);
        unit.setFormation(unitXml.formation);
        unit.setDescription(unitXml.description);

        unit.setAccuracy(unitXml.accuracy);

        unit.setCloseCombat(unitXml.melee);
        unit.unitMorale.setMoraleStatistic(unitXml.morale);

        // -------------- TRAITS ---------------
        unit.removeTraits();
        // Traits are cleared first, so applying the XML twice does not stack traits, and entries
        // equal to UnitTrait.NONE are skipped rather than stored.
        for(int i = 0; i < unitXml.unitTraitsList.size(); i++){
            int trait = unitXml.unitTraitsList.get(i);
            if(trait != UnitTrait.NONE){
                unit.addTrait(trait);
            }
        }

        // -------------- SOUNDS ---------------
        unit.weaponXml = UnitTypeXml.getWeaponFromType(unit.getType());
        unit.moveSound = UnitTypeXml.getMoveSoundFromType(unit.getType());
        // Reads the formation set above, so setFormation must stay before this line or the fire
        // sound is chosen from the previous formation.
        boolean isVolleyFire = Unit.isVolleyFireUnit(mainType, unit.getFormation());
        unit.fireSound = UnitTypeXml.getFireSoundFromType(unit.getType(), isVolleyFire);

        unit.weaponString = UnitTypeXml.getWeaponStringFromType(unit.getType());
        unit.gunSmokePos = new Vector2(unitXml.gunSmoke.x, unitXml.gunSmoke.y);

        // Depends on weaponXml being assigned above, so moving this line earlier would read
        // whatever weapon the unit held before.
        unit.setMaxWeaponRange(unit.weaponXml.longDistance);
        unit.setDisplayName(unitXml.displayName);
        unit.sprites.getFlag().setFlagSprite(GameJP.COUNTRY.getFlag(unitXml.flag));
    }
}
