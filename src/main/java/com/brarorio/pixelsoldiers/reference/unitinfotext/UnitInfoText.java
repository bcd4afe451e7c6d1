package com.brarorio.pixelsoldiers.reference.unitinfotext;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.traits.WeaponTraits;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.xml.UnitTypeXml;
import com.brarorio.pixelsoldiers.xml.UnitXml;

/**
 * Builds the text descriptions for UnitInfo icons, once they are pressed on in the game and on unit card.
 */

public class UnitInfoText {
    private WeaponInfoText weaponInfoText;

    private GlyphLayout layout;

    public UnitInfoText(){
        layout = new GlyphLayout();
        weaponInfoText = new WeaponInfoText(this);
    }

    /**
     * Get the unit xml and grab the text.
     */
    public String getDescription(UnitXml unitXml){
        return unitXml.description;
    }

    /**
     * Gets the stats for this unit type. The actual text is built from the xml.
     */
    public String getStatsString(UnitXml unitXml, int numTroops){
        return getStatsString(unitXml, numTroops, null);
    }

    public String getStatsString(UnitXml unitXml, int numTroops, Unit unit){
        int unitType = unitXml.unitTypeInt;
        // Stats stored as fractions are scaled by 100 and then by 1/10, so 0.75 shows as 7.5.
        String accuracy = statDescription(Math.round(unitXml.accuracy * 100));
        String melee = statDescription(Math.round(unitXml.melee * 100));
        String moral = statDescription(Math.round(unitXml.morale * 100));
        String sIIWeaponType = UnitTypeXml.getWeaponStringFromType(unitType);
        String mp = "" + UnitTypeXml.getMpFromType(unitType);
        String longRange = "" + UnitTypeXml.getWeaponFromType(unitType).longDistance;

        // Main types 3 and 4 are ships; 4 also has no accuracy.
        if (unitXml.mainType == 3 || unitXml.mainType == 4){
            melee = "N/A";
            moral = "N/A";
        }
        if (unitXml.mainType == 4){
            accuracy = "N/A";
        }
        // Main type 5 is air.
        String acc = "Accuracy";
        if (unitXml.mainType == 5){
            acc = "Air To Ground";
        }
        String mel = "Melee";
        if (unitXml.mainType == 5){
            mel = "Air To Air";
        }
        // For a live air unit the Men figure is replaced by its remaining attacks, though the air
        // layout below does not show it.
        if (unitXml.mainType == 5 && unit != null && ! unit.isDead()){
           numTroops = unit.getAttacksPerTurnRemaining();
        }

        String statsString = "";
        // Air units show only two lines, with no Men, Move or Morale.
        if (unitXml.mainType == 5){
            statsString = addDots(acc, "" + accuracy + "\n");
            statsString += addDots(mel, "" + melee);
        } else {
            statsString = addDots("Men", "" + numTroops + "\n");
            statsString += addDots("Move", "" + mp + "\n");
            statsString += addDots(acc, "" + accuracy + "\n");
            statsString += addDots(mel, "" + melee + "\n");
            statsString += addDots("Morale", "" + moral);
        }

        return statsString;
    }

    /**
     * Get text that describes this unit's weapon.
     */
    public String getStatsStringWeapon(UnitXml unitXml){
        return weaponInfoText.getStatsStringWeapon(unitXml);
    }

    public String getDescriptionWeapon(UnitXml unitXml){
        return WeaponTraits.getTraitTextForUnitXml(unitXml);
    }

    /**
     * Adds . to the left part of the string (totalString-rightPart) so the right parts are lined up.
     */
    String addDots(String leftPart, String rightPart){
        // Fixed width of 360 in fontNormal layout units; a pair already wider gets no dots.
        int totalWidth = 360;

        layout.setText(Assets.fontNormal, leftPart + rightPart);
        float width = layout.width;

        StringBuilder stringBuilder = new StringBuilder(leftPart);

        // Adds one dot at a time and measures again, since glyph widths differ in a proportional
        // font.
        while (width < totalWidth){
            stringBuilder.append(".");
            // The right part is included so its trailing newline is part of the measured width.
            layout.setText(Assets.fontNormal, stringBuilder + rightPart);
            width = layout.width;
        }
        return stringBuilder.toString() + rightPart;
    }

    /** Changes 100 into 10.0 and so forth. */
    private String statDescription(int i){
        // Float division keeps one decimal, so 85 gives 8.5.
        float f = (float)i/10;
        return "" + f;
    }
}
