/*
 * Chooses the weapon sprite drawn with each infantry soldier, who is identified by file and rank.
 * The standard bearer's slot gets the pole. Pike-and-shot infantry mix the normal weapon with the
 * alternate one according to position. Every other unit gets the normal weapon.
 */
package com.brarorio.pixelsoldiers.unit.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.game.Assets;
import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.unit.Unit;

public class UnitSpriteManWeapon {
    private Unit unit;
    /**
     * In pike-and-shot units only ranks 1 and 2 can carry the alternate weapon.
     */
    private final int[] ranksThatHavePikes = {1, 2};

    UnitSpriteManWeapon(Unit unit){
        this.unit = unit;
    }

    public Sprite getWeaponSprite(int file, int rank) {
        // Here the bearer is matched by rank 0 and by file equal to the standard bearer file.
        if (unit.sprites.standardBearerSprite.isHasStandardBearer() && rank == 0 && file == unit.sprites.standardBearerSprite.getStandardBearerFile()) {
            return Assets.standardBearerPole;
        } else {
            if (isPikeAndShotInfantry()) {
                return getPikeAndShotInfantryWeaponSprite(file, rank);
            } else {
                return getNormalInfantryWeaponSprite();
            }
        }
    }

    private Sprite getNormalInfantryWeaponSprite() {
        return unit.sprites.unitAssetContainer.getSpriteInfantryWeapon();
    }

    private boolean isHasAlternateWeapon() {
        return unit.sprites.unitAssetContainer.getSpriteInfantryWeaponAlternate() != null;
    }

    private boolean isPikeAndShotInfantry() {
        // era 0 with main type 0 (infantry)
        if (Era.getEra() == 0 && isHasAlternateWeapon() && unit.getMainType() == 0) {
            return true;
        }
        return false;
    }

    private Sprite getPikeAndShotInfantryWeaponSprite(int file, int rank) {
        int numOfInfFilesMax = unit.unitFiles.getNumberOfInfantryFilesMax();
        int numOfInfFiles = unit.unitFiles.getNumberOfInfantryFiles();
        Sprite rear = unit.sprites.unitAssetContainer.getSpriteInfantryWeapon();
        Sprite pike = unit.sprites.unitAssetContainer.getSpriteInfantryWeaponAlternate();

        // Edge files keep the normal weapon; e.g. with 6 of 6 files and a leader, files 0, 4 and 5
        // use it, and files 1 to 3 carry pikes in ranks 1 and 2.
        if (file == 0) {
            return rear;
        } else if (numOfInfFiles == numOfInfFilesMax && unit.isLeaderAttached() && file == numOfInfFiles - 2) {
            return rear;
        } else if (numOfInfFiles > 2 && file == numOfInfFiles - 1) {
            return rear;
        } else {
            for (int i = 0; i < ranksThatHavePikes.length; i++) {
                if (rank == ranksThatHavePikes[i]) {
                    return pike;
                }
            }
            return rear;
        }
    }
}
