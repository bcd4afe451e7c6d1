/*
 * Turns a soldier's rank and file indices into integer pixel coordinates for DrawMan. X starts at
 * the bottom-left position, adds one sprite width plus a file gap per file, and shifts each rank
 * sideways. Y starts at the unit's interpolated tile row scaled to pixels, then adds a per-rank
 * step and a front-man offset. The spacings depend on formation, main type and era.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier;

import com.brarorio.pixelsoldiers.reference.Era;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.position.BottomLeftSpritePosition;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.position.FrontRankPosition;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.position.LeaderOffsetX;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.position.RankOffset;
import com.brarorio.pixelsoldiers.unit.graphics.soldier.position.UnitOffsetOverrideX;

public class SpriteManPosition {

    Unit unit;
    public DrawMan drawMan;
    public FrontRankPosition frontRankPosition;
    public RankOffset rankOffset;
    public UnitOffsetOverrideX unitOffsetOverrideX;
    public LeaderOffsetX leaderOffsetX;
    BottomLeftSpritePosition bottomLeftSpritePosition;

    public SpriteManPosition(DrawMan drawMan) {
        this.drawMan = drawMan;
        // The unit is captured once here, so the DrawMan must already hold its DrawUnit.
        this.unit = drawMan.getUnit();
        frontRankPosition = new FrontRankPosition(this);
        rankOffset = new RankOffset(this);
        unitOffsetOverrideX = new UnitOffsetOverrideX(this);
        leaderOffsetX = new LeaderOffsetX(this);
        bottomLeftSpritePosition = new BottomLeftSpritePosition(this);
    }

    int getPositionForSoldierSpriteX(int ranks, int files) {
        // Width is read from the frame at time 0, not from the current animation frame.
        int iWidth = unit.sprites.getUnitSoldierSprite(0, ranks, files).getRegionWidth();
        int px = iWidth + getPixelsBetweenFiles(unit);
        // Example: width 8 in formation 2 gives 10 pixels per file and 4 per rank, so file 3, rank
        // 1 sits 34 pixels right of the bottom-left x.
        return (int) ((int) bottomLeftSpritePosition.getX(unit) + (px * files) + getRankOffsetX(unit) * ranks);
    }

    int getPositionForSoldierSpriteY(int ranks) {
        float startY = getUnitPixelPositionY(unit);
        // Example: rank 2 adds 12 pixels in formations 1 and 2, and 10 in any other formation.
        float ySoldierSprite = (getPixelsBetweenRanks(unit) * ranks);
        return (int) ((int) startY + (ySoldierSprite) + frontRankPosition.getFrontManY(unit));
    }

    public int getPixelsBetweenFiles(Unit unit) {
        switch (unit.getFormation()) {
            case 2:
                return 2;

            case 1:

                // Era 3 overrides main type, giving 4 for every unit in this formation.
                if (Era.getEra() == 3) return 4;

                if (unit.getMainType() == 0) return 3;
                else {
                    return 4;
                }
            case 0:
                if (unit.getMainType() == 1) return 1;
                else {
                    return 0;
                }
            default:
                return 0;
        }
    }

    /**
     * @return - amount of pixels offset per rank
     */
    public float getRankOffsetX(Unit unit) {
        switch (unit.getFormation()) {
            case 1:
            case 2:
                return 4;

            default:
                return 1;
        }
    }

    private float getPixelsBetweenRanks(Unit unit) {
        switch (unit.getFormation()) {
            case 1:
            case 2:
                return 6;

            default:
                return 5;
        }
    }

    // tile height in pixels
    private float getUnitPixelPositionY(Unit unit) {
        return (unit.getInterpolatedRenderPos().y * 32.0F);
    }
}
