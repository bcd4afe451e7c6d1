/*
 * Carries a land unit across water under a ship identity and turns back into that unit when it
 * disembarks. The constructor stores the land unit's name and type and takes its display name from
 * the matching UnitXml entry. changeToLandUnit creates the land unit on the ship's tile and hands
 * over the ship's combat state. It then gives the new unit a colonel with an attack AI and marks
 * the ship dead.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAttackWP;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

public class TroopShip extends Unit implements UnitInterface {

  public static final String NAME = "Troopship";

  public static final int MP = 5;

  String nameAfterDisembark;
  int typeAfterDisembark;

  public TroopShip(String nameAfterDisembark, int typeAfterDisembark, int troopShipType, int country, int hp, int x, int y) {
    super(country, NAME, troopShipType, x, y);
    this.hp = hp;
    this.mp = TroopShip.MP;

    this.startMp = TroopShip.MP;
    this.startHp = hp;

    this.nameAfterDisembark = nameAfterDisembark;
    this.typeAfterDisembark = typeAfterDisembark;

    // The name, type and country must match a UnitXml entry, because the result is used without a
    // null check.
    int unitXmlId = UnitXml.getUnitXmlIdFromNameAndTypeAndCountry(nameAfterDisembark, typeAfterDisembark, this.country);
    UnitXml unitXml = UnitXml.getUnitXmlFromXmlId(unitXmlId);

    this.setDisplayName(unitXml.displayName);
  }

  @Override
  public boolean changeToLandUnit(GameState gameState, List<Unit> units) {

    Unit.createUnit(gameState, this.nameAfterDisembark, this.typeAfterDisembark, units, (int)this.getPosition().x, (int)this.getPosition().y, this.country);

    // Assumes createUnit appended the new unit, so the last list element is taken as that unit.
    Unit newLandUnit = units.get(units.size()-1);

    newLandUnit.setHpFromSaveFile(this.hp);
    newLandUnit.setStartHpFromSaveFile(this.startHp);
    newLandUnit.setMoraleState(this.moraleState);
    newLandUnit.setInspire(this.isInspire());
    newLandUnit.setEdge(this.getEdge());

    newLandUnit.setCasultiesFromSaveFile(this.getCasualties());
    newLandUnit.setMissingFromSaveFile(this.getMissing());
    newLandUnit.setSurrenderedFromSaveFile(this.getSurrendered());

    // Copied only when set, so otherwise the land unit keeps its own hold location.
    if(this.getAiHoldLocation() != null) {
      newLandUnit.setAiHoldLocation(this.getAiHoldLocation());
    }

    newLandUnit.setColonel(gameState);
    newLandUnit.getColonel().changeAi(new ColonelInfantryCavalryAttackWP());

    this.setDead(true);

    return true;
  }

  @Override
  public int getMainType() {
    return 4;
  }

  @Override
  public int getTypeAfterDisembarkTroopShip() {
    return this.typeAfterDisembark;
  }

  @Override
  public String getNameAfterDisembarkTroopShip() {
    return this.nameAfterDisembark;
  }

}
