/*
 * Records one casualty marker: the tile it lies on, an offset inside that tile, the dead unit's id
 * and which death sprite to show. The sprite is resolved on first request by finding the unit in
 * the given list and reading its asset container. It is then cached, so later calls ignore the
 * list.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.assetobject.UnitAssetContainer;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.List;

public class CasualtyTile {

    int unitID;
    Vector2 pos; // relative tiles coords
    Vector2 posWithinTile;
    int spriteNum;

    private Sprite sprite;

    public CasualtyTile() {
    }

    public CasualtyTile(Vector2 pos, Vector2 posWithinTile, int unitID, int spriteNum) {
        // Copies the vectors, so later changes to the caller's vectors do not move the marker.
        this.pos = new Vector2(pos.x, pos.y);
        this.posWithinTile = new Vector2(posWithinTile.x, posWithinTile.y);
        this.unitID = unitID;
        this.spriteNum = spriteNum;
    }

    public int getUnitID() {
        return unitID;
    }

    public Sprite getSprite(List<Unit> listOfUnits) {
        // get sprite
        if (sprite == null) {
            // first we find the unit in the list of units to get the type and country
            Unit unit = listOfUnits.get(0);
            for (int u = 0; u< listOfUnits.size(); u++) {
                // The loop has no break, so with duplicate ids the last match wins.
                if (listOfUnits.get(u).getId() == unitID) {
                    unit = listOfUnits.get(u);
                }
            }

            UnitAssetContainer ua = UnitAssetContainer.getUnitAssetContainerFromNameCountryAndType(unit.getCountryString(), unit.getName(), unit.getTypeString());
            // spriteNum must be a valid index into the unit's dead-sprite array.
            sprite = ua.getSpriteDead()[spriteNum];
        }
        return sprite;
    }

    public int getSpriteNum() {
        return spriteNum;
    }

    public Vector2 getTile() {
        return pos;
    }

    public Vector2 getPosWithinTile() {
        return posWithinTile;
    }
}
