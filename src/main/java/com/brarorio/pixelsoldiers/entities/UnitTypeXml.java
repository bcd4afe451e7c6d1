/*
 * Loads each unit type's stats, weapon, sound names and sprite layout from the unit types XML into
 * a static list, then answers lookups by type id or type name. buildUnitTypeXmls must run before
 * any getter, since the list is null until then. Each getter scans the list from the start and
 * uses the first entry whose id or name matches. When none matches it returns a sentinel such as
 * null, 0, -1 or "NULL". The sound getters also match the stored sound name against the loaded
 * sound assets.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.Weapon;

import java.util.ArrayList;

public class UnitTypeXml {
  
  public int type;
  public String typeName;
  public String mainType;//infantry, cav, artillery etc
  public String weaponString;
  public int weapon;
  public Vector2 gunSmoke;
  public Vector2 spacing;
  public int hpPerSpriteFullSize;
  public int hpPerSpriteCompanySize;
  public String soundFireString;
  public String soundMoveString;
  public float accuracy;
  public float melee;
  public float morale;

  /**
   * Shared by all lookups; each buildUnitTypeXmls call rebuilds it from scratch and replaces any
   * earlier list.
   */
  public static ArrayList<UnitTypeXml> unitTypeXmls;

  public static void buildUnitTypeXmls() {

    unitTypeXmls = new ArrayList<>();

    Array<XmlReader.Element> unitTypesArray = Assets.unitTypesXmlRoot.getChildrenByName("type");
    for(int i=0; i<unitTypesArray.size; i++) {

      UnitTypeXml unitTypeXml = new UnitTypeXml();

      XmlReader.Element uXml = unitTypesArray.get(i);
      // typeName, mainType, typeId, weapon, soundFire and soundMove are read with no default, so
      // libGDX throws if a type element lacks one; the other fields fall back to 0 or 0.5.
      unitTypeXml.typeName = uXml.get("typeName");
      unitTypeXml.mainType = uXml.get("mainType");
      unitTypeXml.type = uXml.getInt("typeId");
      unitTypeXml.weaponString = uXml.get("weapon");
      // The weapon name is turned into its int code once here, so getWeaponFromType needs no
      // string parsing later.
      unitTypeXml.weapon = Weapon.getWeaponIntFromWeaponString(unitTypeXml.weaponString);
      unitTypeXml.gunSmoke = new Vector2(uXml.getFloat("gunSmokeX", 0), uXml.getFloat("gunSmokeY", 0));
      unitTypeXml.spacing = new Vector2(uXml.getFloat("spacingX", 0), uXml.getFloat("spacingY", 0));
      unitTypeXml.hpPerSpriteFullSize = uXml.getInt("hpPerSpriteFullSize", 0);
      unitTypeXml.hpPerSpriteCompanySize = uXml.getInt("hpPerSpriteCompanySize", 0);
      unitTypeXml.soundFireString = uXml.get("soundFire");
      unitTypeXml.soundMoveString = uXml.get("soundMove");
      unitTypeXml.accuracy = uXml.getFloat("accuracy", 0.5f);
      unitTypeXml.melee = uXml.getFloat("melee", 0.5f);
      unitTypeXml.morale = uXml.getFloat("morale", 0.5f);

      unitTypeXmls.add(unitTypeXml);
    }

  }


  public static UnitTypeXml getUnitTypeXMLFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        return unitTypeXml;
      }
    }
    return null;
  }

  public static Sound getMoveSoundFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {

        //find sound from name from assets
        for(int k=0; k<Assets.soundAssets.size(); k++) {
          // Exact, case-sensitive name match; if no asset matches, the loop moves on to any later
          // entry with the same type id before it gives up and returns null.
          if(Assets.soundAssets.get(k).getName().contentEquals(unitTypeXml.soundMoveString)){
            return Assets.soundAssets.get(k).getSound();
          }
        }
      }
    }
    return null;
  }

  public static Sound getFireSoundFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {

        //find sound from name from assets
        for(int k=0; k<Assets.soundAssets.size(); k++) {
          if(Assets.soundAssets.get(k).getName().contentEquals(unitTypeXml.soundFireString)){
            return Assets.soundAssets.get(k).getSound();
          }
        }
      }
    }
    return null;
  }

  public static int getMainTypeFromSubType(int type){
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        // An unknown type id returns 0, which is also the code for infantry.
        return getMainTypeIntFromMainTypeString(unitTypeXml.mainType);
      }
    }
    return 0;
  }
  public static int getMainTypeIntFromMainTypeString(String mainTypeString) {

    // Codes match the getMainType overrides of the unit classes, so "Tank" gives 6 just as
    // Tank.getMainType() does; any unrecognised or differently cased string falls back to 0.
    if(mainTypeString.contentEquals("Infantry")){
      return 0;

    } else if(mainTypeString.contentEquals("Cavalry")) {
      return 1;

    } else if(mainTypeString.contentEquals("Aircraft")) {
      return 5;

    } else if(mainTypeString.contentEquals("Artillery")) {
      return 2;

    } else if(mainTypeString.contentEquals("Tank")) {
      return 6;

    } else if(mainTypeString.contentEquals("Troopship")) {
      return 4;

    } else if(mainTypeString.contentEquals("Warship")) {
      return 3;
    }

    return 0;
  }

  public static int getWeaponFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        return unitTypeXml.weapon;
      }
    }
    return 0;
  }

  public static Vector2 getGunSmokeFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        // Returns the stored vector itself, so a caller that changes it changes the entry for
        // every later lookup.
        return unitTypeXml.gunSmoke;
      }
    }
    return null;
  }

  public static Vector2 getSpacingFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        return unitTypeXml.spacing;
      }
    }
    return null;
  }

  public static String getWeaponStringFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        return unitTypeXml.weaponString;
      }
    }
    // A missing type gives the four-letter text, not a null reference.
    return "NULL";
  }

  public static String getTypeStringFromType(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        return unitTypeXml.typeName;
      }
    }
    return "NULL";
  }

  public static int getTypeIntFromTypeString(String typeString) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      // Matches the type name exactly and case-sensitively; -1 means no such name exists.
      if(unitTypeXml.typeName.contentEquals(typeString)) {
        return unitTypeXml.type;
      }
    }
    return -1;
  }

  public static int getTroopShipType() {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      // Looks for the type named "Troopship", not the main type; 0 is returned when it is absent,
      // and 0 is also the id of guard infantry in SubTypes.
      if(unitTypeXml.typeName.contentEquals("Troopship")) {
        return unitTypeXml.type;
      }
    }
    return 0;
  }

  public static int getHpPerSpriteFullSize(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        // Missing attributes were stored as 0 at load time, so 0 here can mean either an unknown
        // type or an unset value.
        return unitTypeXml.hpPerSpriteFullSize;
      }
    }
    return 0;
  }

  public static int getHpPerSpriteCompanySize(int type) {
    for(int i=0; i<unitTypeXmls.size(); i++) {
      UnitTypeXml unitTypeXml = unitTypeXmls.get(i);
      if(unitTypeXml.type == type) {
        // As with the full-size value, 0 covers both an unknown type and an unset attribute.
        return unitTypeXml.hpPerSpriteCompanySize;
      }
    }
    return 0;
  }

}
