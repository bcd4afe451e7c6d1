/*
 * Builds one UnitAssetContainer for each unit element in the unit stats XML and appends it to
 * Assets.unitAssetContainers. It also adds the unit's flag to Assets.flagSprites unless a flag
 * with that name is already there. For each unit it derives atlas folder paths from the XML
 * attributes and reduces the unit type to its main type. That main type decides which small, big,
 * animated, shadow, dead and weapon sprites are looked up. Assets.unitStatsXmlRoot and
 * Assets.textureAtlas must be loaded before the call.
 */
package com.brarorio.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.brarorio.pixelsoldiers.assetobject.NamedSprite;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.uihelpers.AnimateSprite;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;

public class AssetUnit {


    /**
     * Builds a sprite container for every unit in the unit stats XML and collects their flags.
     * A missing asset prints an error and exits.
     */
    public static void populateUnitAndFlagSpriteList() {
        Array<XmlReader.Element> unitsStats = Assets.unitStatsXmlRoot.getChildrenByName("unit");

        String name, deadName, infantryWeaponSpriteName, flagName, usage;
        int type;
        String country, dir;

        for (int x = 0; x < unitsStats.size; x++) {
            XmlReader.Element unitStatElement = unitsStats.get(x);
            name = unitStatElement.get("name");
            deadName = unitStatElement.get("deadName");
            infantryWeaponSpriteName = unitStatElement.get("infantryWeaponSprite");
            flagName = unitStatElement.get("flag");
            usage = unitStatElement.get("type");
            // The type string (usage) is what goes into folder paths; this int parsed from it is
            // used only to choose which sprites to load.
            type = UnitTypeXml.getTypeIntFromTypeString(usage);
            country = unitStatElement.get("country");

            String path = "";
            String pathBig = "";
            String asset = unitStatElement.get("assetDir");
            // assetDir chooses the folder. With country UK, name Rifles and type Infantry,
            // "name-type" gives units/UK/Rifles Infantry for both small and big sprites.
            if (asset.contentEquals("name-type")) {
                path = "units/" + country + "/" + name + " " + usage;
                pathBig = "units/" + country + "/" + name + " " + usage;
            } else if (asset.contentEquals("name")) {
                path = "units/" + country + "/" + name;
                pathBig = "units/" + country + "/" + name;
            } else if (asset.contentEquals("small=name-type.big=type")) {
                path = "units/" + country + "/" + name + " " + usage;
                pathBig = "units/" + country + "/" + usage;
            } else {
                path = "units/" + country + "/" + unitStatElement.get("assetDir");
                pathBig = "units/" + country + "/" + unitStatElement.get("assetDir");
            }
            String pathDead = "units/Dead/" + deadName;
            String pathWeapon = "units/Weapons/" + infantryWeaponSpriteName;


            // From here on only the main type counts. The checks below and in loadSmallUnitSprites
            // compare against main type numbers, not the XML sub-type.
            type = UnitTypeXml.getMainTypeFromSubType(type);

            UnitAssetContainer unitAssetContainer = new UnitAssetContainer(country, name, usage);
            // Small sprites load first, and a missing one ends the process inside this call before
            // any big sprite is looked up.
            AssetUnitSoldierSprite.loadSmallUnitSprites(type, unitAssetContainer, path);

            // Large sized sprites
            try {
                // Main types 2 and 6 get one still big sprite, types 3, 4 and 5 get a two-frame
                // animation, and other types get neither. findRegion returns null for a missing
                // region, and building a Sprite from it fails. The catch then prints the folder
                // and ends the process.
                if (type == 2 || type == 6) {
                    Sprite spriteBig = new Sprite(Assets.textureAtlas.findRegion(pathBig + "/" + "big"));
                    unitAssetContainer.setSpriteBig(spriteBig);
                }
                if (type == 5 || type == 4 || type == 3) {
                    // Load 2 frames for the animation.
                    Sprite spriteBig0 = new Sprite(Assets.textureAtlas.findRegion(pathBig + "/" + "big0"));
                    Sprite spriteBig1 = new Sprite(Assets.textureAtlas.findRegion(pathBig + "/" + "big1"));
                    AnimateSprite animateSpriteBig = new AnimateSprite(0.2f, spriteBig0, spriteBig1);
                    unitAssetContainer.setAnimateSpriteBig(animateSpriteBig);
                }
            } catch (Exception e) {
                System.err.println("Caught Exception: " + e.getMessage() + ": BIG UNIT SPRITES NOT FOUND: " + pathBig);
                System.exit(0);
            }

            // Aircraft shadows
            try {
                // Only main type 5 gets the sky and ground shadow pair, both from the big-sprite
                // folder.
                if (type == 5) {
                    Sprite aircraftShadowSky = new Sprite(Assets.textureAtlas.findRegion(pathBig + "/" + "shadowAir"));
                    Sprite aircraftShadowGround = new Sprite(Assets.textureAtlas.findRegion(pathBig + "/" + "shadowGround"));

                    unitAssetContainer.setShadowSpriteAircraft(aircraftShadowSky, aircraftShadowGround);
                }
            } catch (Exception e) {
                System.err.println("Caught Exception: " + e.getMessage() + ": AIR SHADOW SPRITES NOT FOUND: " + pathBig);
                System.exit(0);
            }

            // Dead Sprites: Get the sprites from the atlas in the XML and put into a sized 6 Sprite array and Flip half:
            try {
                int x2 = 0;
                Sprite[] spritesDead = new Sprite[6];
                // Frames 0 to 2 are each read twice. Slots 0 to 2 hold horizontally flipped copies
                // and slots 3 to 5 hold unflipped ones, so for z = 1, slot 1 is flipped and slot 4
                // is the same frame unflipped. A separate Sprite is built for each slot because
                // each Sprite keeps its own flip state.
                for (int z = 0; z < 3; z++) {
                    spritesDead[z] = new Sprite(Assets.textureAtlas.findRegion(pathDead + "/" + z));
                    spritesDead[z].flip(true, false);
                    x2 = 3 + z;
                    spritesDead[x2] = new Sprite(Assets.textureAtlas.findRegion(pathDead + "/" + z));
                }
                unitAssetContainer.setSpriteDead(spritesDead);
            } catch (Exception e) {
                System.err.println("Caught Exception: " + e.getMessage() + ": DEAD SPRITES NOT FOUND: " + pathDead);
                System.exit(0);
            }

            // Create main infantry Weapon Sprite.
            try {
                Sprite spriteWeapon = new Sprite(Assets.textureAtlas.findRegion(pathWeapon));
                unitAssetContainer.setSpriteInfantryWeapon(spriteWeapon);
            } catch (Exception e) {
                System.err.println("Caught Exception: " + e.getMessage() + ": UNIT WEAPON NOT FOUND: " + pathWeapon);
                System.exit(0);
            }

            // Create main infantry Weapon ALTERNATE Sprite (eg. bayonet for rifle, or pistol for sub machine gun).
            // If the alternate is not found, keeps going anyway.
            Sprite spriteWeaponAlt = getInfantryWeaponSpriteAlternate(pathWeapon);
            // A null result leaves the container's alternate weapon unset, so this sprite is the
            // only one allowed to be missing.
            if (spriteWeaponAlt != null)
                unitAssetContainer.setSpriteInfantryWeaponAlternate(spriteWeaponAlt);

            // Exactly one container is appended per unit element, in XML order, unless the process
            // ends. The list index therefore matches the unit's position among the unit elements.
            Assets.unitAssetContainers.add(unitAssetContainer);

            // Add flag to AssetFlagSprite if need to.
            boolean flagFound = false;
            try {
                // A linear scan by name means a flag shared by many units is added only once. For
                // example, ten units with one flag name produce one NamedSprite.
                for (int x2 = 0; x2 < Assets.flagSprites.size(); x2++) {
                    if (Assets.flagSprites.get(x2).getName().contentEquals(flagName)) {
                        flagFound = true;
                    }
                }

                if (!flagFound)
                    Assets.flagSprites.add(new NamedSprite(flagName, Assets.textureAtlas.findRegion("flags/" + flagName)));

            } catch (Exception e) {
                System.err.println("Caught Exception: " + e.getMessage() + ": FLAG SPRITE NOT FOUND: " + "flags/" + flagName);
                System.exit(0);
            }
        }
    }

    /**
     * Looks for the weapon region with "Alt" appended, so units/Weapons/Rifle becomes
     * units/Weapons/RifleAlt. It returns null instead of failing when that region is absent.
     */
    private static Sprite getInfantryWeaponSpriteAlternate(String pathWeapon) {
        Sprite spriteWeaponAlt;
        TextureAtlas.AtlasRegion atlasRegion = Assets.textureAtlas.findRegion(pathWeapon + "Alt");
        if (atlasRegion != null) {
            spriteWeaponAlt = new Sprite(atlasRegion);
        } else {
            spriteWeaponAlt = null;
        }
        return spriteWeaponAlt;
    }
}
