/*
 * Lets land units cross sea by swapping them for troop ship units and back.
 * convertToTroopshipsIfAnyUnitsOnSea replaces each eligible unit on a sea tile with a troop ship
 * that copies its state and keeps the carried unit's name and type.
 * convertToLandUnitsIfAnyTroopshipsOnLand waits until a ship's drawn position sits exactly on a
 * non-sea tile, has changeToLandUnit rebuild the land unit from the stored name and type, and
 * removes the ship. Both work in place on the level's unit list.
 */
package com.brarorio.pixelsoldiers.unit;

import com.brarorio.pixelsoldiers.logic.UnitSelectionLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.tiles.TileHelper;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

import java.util.List;

/**
 * Troop ship for transporting land units over sea
 */
public class TroopShip extends Unit implements UnitInterface {

    public static final int MP = 5;
    /**
     * Type and name of the carried unit, set once in the constructor; they are used to rebuild it
     * on landing and read by Hq.isHq.
     */
    int typeAfterDisembark;
    String nameAfterDisembark;

    /**
     * Passed to the superclass as the unit name, so every troop ship shares it while the carried
     * name is kept separately.
     */
    public static final String NAME = "Troopship";

    /**
     * Private, so troop ships are made only by convertToTroopshipsIfAnyUnitsOnSea; hit points come
     * from the carried unit, and movement points from the troop ship type's XML entry.
     */
    private TroopShip(String nameAfterDisembark, int typeAfterDisembark, int type,
                      int country, int hp, int x, int y, int startHpMainType) {
        super(country, TroopShip.NAME, type, x, y);
        this.hp = hp;
        this.mp = UnitTypeXml.getMpFromType(type);
        startMp = mp;
        startHp = hp;
        mainType = 4;
        this.startHpMainType = startHpMainType;
        this.nameAfterDisembark = nameAfterDisembark;
        this.typeAfterDisembark = typeAfterDisembark;

        // Looks up the XML entry matching the carried unit's name, type and country, so the ship
        // is shown under the carried unit's display name.
        setDisplayName(UnitXml.getUnitXmlFromXmlId(
                UnitXml.getUnitXmlIdFromNameAndTypeAndCountry(nameAfterDisembark, typeAfterDisembark, country))
                .displayName);
    }

    public static void convertToTroopshipsIfAnyUnitsOnSea(GameState gameState) {
        List<Unit> units = gameState.gameWorld.level.getUnits();

        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);

            int troopShipType = UnitTypeXml.getTroopShipType();

            // terrain 11 is sea
            if (gameState.gameWorld.tileHelper.getTerrainAtTile((int) unit.getPosition().x ,
                    (int) unit.getPosition().y) == 11) {

                // Main types 3, 4 and 5 are left alone; a new troop ship is type 4, which keeps
                // the rescan from converting it again.
                if (unit.getMainType() != 3 &&
                        unit.getMainType() != 4 &&
                        unit.getMainType() != 5) {
                    //SPAWN NEW TROOPSHIP
                    TroopShip newTroopship =
                            new TroopShip(unit.getName(), unit.getType(), troopShipType,
                                    unit.getCountry(), unit.getHp(), (int) unit.getPosition().x,
                                    (int) unit.getPosition().y, unit.getStartHpMainType());
                    if (unit.isReinforcements()) {
                        newTroopship.setAsReinforcements(true, unit.getTurnAvailable());
                    }

                    if(unit.lieutenant.getAiHoldLocation() != null) {
                        newTroopship.lieutenant.setAiHoldLocation(unit.lieutenant.getAiHoldLocation());
                    }
                    newTroopship.setEdge(unit.getEdge());
                    newTroopship.setCasultiesFromSaveFile(unit.getCasualties());
                    newTroopship.setMissingFromSaveFile(unit.getMissing());
                    newTroopship.setSurrenderedFromSaveFile(unit.getSurrendered());
                    newTroopship.setStartHpFromSaveFile(unit.getStartHp());
                    newTroopship.setHpTypeForCombatCalculations(unit.getHpTypeForCombatCalculations());
                    newTroopship.setRallyTimesFromSaveFile(unit.getRalliedTimes());
                    newTroopship.setAttacksPerTurnRemaining(unit.getAttacksPerTurnRemaining());
                    // A unit with no movement points left keeps none after boarding; otherwise the
                    // ship has its full XML value.
                    if (unit.getMp() < 1) {
                        newTroopship.setMp(0);
                    }
                    newTroopship.setCanUseAbilities(unit.isAbilitiesAvailableThisTurn());
                    newTroopship.setIdFromSaveFile(unit.getId());
                    newTroopship.unitMorale.setMoraleStateFromSaveFile(unit.unitMorale.getState());
                    newTroopship.setSentry(unit.getSentry());
                    newTroopship.setStaticAi(unit.isStaticAi());
                    newTroopship.setWithinLeaderControl(unit.isWithinLeaderControl());
                    gameState.gameWorld.level.getLeaderCollection().moveLeaderToNewUnit(unit, newTroopship);
                    newTroopship.setRoutedAtStartOfTurn(unit.isRoutedAtStartOfTurn());

                    newTroopship.sprites.getFlag().setFlagSprite(unit.sprites.getFlag().getSprite());

                    // Removing the unit and appending the ship shifts later entries, so i = -1
                    // restarts the scan at index 0 after the loop increment.
                    units.remove(i);
                    units.add(newTroopship);
                    i = -1;

                    // Runs on every conversion, so the last ship created ends up selected.
                    if (gameState.gameWorld.unitSelectionLogic != null) {
                        gameState.gameWorld.unitSelectionLogic.setSelectedUnit(newTroopship);
                    }
                }
            }
        }
    }

    public static void convertToLandUnitsIfAnyTroopshipsOnLand(GameState gameState) {
        List<Unit> units = gameState.gameWorld.level.getUnits();
        TileHelper tileHelper = gameState.gameWorld.tileHelper;

        UnitSelectionLogic unitSelectionLogic = gameState.gameWorld.unitSelectionLogic;

        for (int i = 0; i < units.size(); i++) {
            Unit u = units.get(i);

            float xpos = u.getRenderPosition().x;
            float ypos = u.getRenderPosition().y;

            // The render position is tested, not the logical one, so a ship still moving between
            // tiles is skipped; for example, x 4.6 fails because its ceiling is 5, while 5.0
            // passes.
            if (u.getMainType() == 4 && !u.isDead()) {
                if ( Math.ceil((double) xpos) == xpos) { //Whole
                    if (Math.ceil(ypos) == ypos) { //Whole
                        if (tileHelper.getTerrainAtTile((int)xpos  , (int) ypos) != 11) {
                            //SPAWN NEW LAND UNIT if x and y pos are whole
                            u.changeToLandUnit(gameState, units);

                            // Relies on changeToLandUnit leaving the new land unit last in the
                            // list.
                            Unit landUnit = units.get(units.size()-1);
                            gameState.gameWorld.lineOfSightManager.resetLOSRequest();

                            //LAND
                            landUnit.setHpPerSprite(gameState.gameWorld.level.getScale());
                            //reset attacks and set units as can't use abilities on disembark
                            landUnit.setAttacksPerTurnRemaining(0);
                            landUnit.setCanUseAbilities(false);
                            //can't move on disembark
                            landUnit.setMp(0);
                            int id = u.getId();
                            // Selection moves to the land unit only if the troop ship was the
                            // selected unit.
                            if(unitSelectionLogic.getSelectedUnitID() == id){
                                unitSelectionLogic.setSelectedUnit(landUnit);
                            }

                            //REMOVE TROOPSHIP
                            for (int j = 0; j < units.size(); j++) {
                                if (units.get(j).getId() == id) {
                                    units.remove(j);
                                    return;
                                }
                            }
                            break; // only one troopship is converted per call
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean changeToLandUnit(GameState gameState, List<Unit> units){

        // Builds the land unit from the stored name and type at the ship's truncated tile position
        // and appends it to the level.
        Unit landUnit = UnitBuilder.createUnit(gameState, nameAfterDisembark, typeAfterDisembark, units,
                (int)getPosition().x, (int)getPosition().y, country);
        UnitBuilder.addNewUnitToLevel(landUnit, units);

        // Hit points, casualty counts, morale, leader, edge and AI hold location carry over from
        // the ship, so losses before and during the crossing are kept.
        landUnit.setHpFromSaveFile(hp);
        landUnit.setStartHpFromSaveFile(startHp);
        landUnit.unitMorale.setState(unitMorale.getState());
        gameState.gameWorld.level.getLeaderCollection().moveLeaderToNewUnit(this, landUnit);
        landUnit.setEdge(getEdge());
        landUnit.setWithinLeaderControl(withinLeaderControl);
        landUnit.setCasultiesFromSaveFile(getCasualties());
        landUnit.setMissingFromSaveFile(getMissing());
        landUnit.setSurrenderedFromSaveFile(getSurrendered());
        if(lieutenant.getAiHoldLocation() != null){
            landUnit.lieutenant.setAiHoldLocation(lieutenant.getAiHoldLocation());
        }

        // Marking the ship dead keeps the isDead check from converting it again;
        // convertToLandUnitsIfAnyTroopshipsOnLand then removes it from the list.
        setDead(true);
        return true; //successfully created new land unit
    }

    @Override
    public int getTypeAfterDisembarkTroopShip(){
        return typeAfterDisembark;
    }

    @Override
    public String getNameAfterDisembarkTroopShip() {
        return nameAfterDisembark;
    }

}
