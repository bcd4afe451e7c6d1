/*
 * Draws a unit's individual soldier sprites through the DrawUnit's batch, as a grid of files and
 * ranks for infantry and cavalry or as a single row for artillery. Positions come from
 * SpriteManPosition, and each figure is drawn shadow first, body next and weapon last, so later
 * layers cover earlier ones. The leader figure gets no weapon, and its position is stored in the
 * level's leader collection when that leader is selected.
 */
package com.brarorio.pixelsoldiers.unit.graphics.soldier;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.leadership.LeaderCollection;
import com.brarorio.pixelsoldiers.unit.Unit;
import com.brarorio.pixelsoldiers.unit.graphics.DrawUnit;

public class DrawMan {

    public SpriteManPosition spriteManPosition;

    private DrawManShadow drawManShadow;
    private DrawManWeapon drawManWeapon;

    public DrawUnit drawUnit;
    public static final boolean DRAW_LEADER = true;

    public DrawMan(DrawUnit drawUnit) {
        this.drawUnit = drawUnit;
        this.drawManShadow = new DrawManShadow(drawUnit);
        this.drawManWeapon = new DrawManWeapon();
        // Must come after drawUnit is assigned, because SpriteManPosition reads the unit through
        // getUnit while it is being built.
        this.spriteManPosition = new SpriteManPosition(this);
    }

    public Unit getUnit() {
        return drawUnit.unit;
    }

    public void renderSoldiersOfInfantryAndCavalryUnit(Unit unit) {

        // With zero health the file count is zero, so nothing is drawn and gun fire is not called.
        int numFiles = unit.unitFiles.getNumberOfInfantryFiles();
        int numRanks = unit.unitRanks.getNumRanks();

        for (int f = 0; f < numFiles; f++) {
            // Ranks run from the back down to rank 0, so the front rank is drawn last and overlaps
            // the ranks behind it.
            for (int r = numRanks - 1; r >= 0; r--) {
                Sprite drawSprite = unit.sprites.getUnitSoldierSprite(drawUnit.getStateTime(), r, f);

                float x = spriteManPosition.getPositionForSoldierSpriteX(r, f);
                float y = spriteManPosition.getPositionForSoldierSpriteY(r);
                drawSprite.setX(x);
                drawSprite.setY(y);

                drawInfantryCavalrySpriteMan(unit, drawSprite, f, r);
            }
            // Fires once per file after all its ranks, with a generic soldier frame rather than
            // the per-rank sprite.
            drawUnit.gunFire.gunFireSoldier.fire(unit, f, unit.sprites.getUnitSoldierSprite(drawUnit.getStateTime()));
        }
    }

    private void drawInfantryCavalrySpriteMan(Unit unit, Sprite sprite, int file, int rank) {
        if (unit.unitRanks.getNumRanks() < rank) {
            return;
        }
        // On the leader's file only the leader's rank is drawn; the other ranks of that file are
        // skipped.
        if (unit.sprites.isLeaderSpriteOnThisFile(file) && !unit.sprites.isLeaderSpriteOnThisRank(rank)) {
            return;
        }
        float px = sprite.getX();
        float py = sprite.getY();
        float w = sprite.getRegionWidth();
        float h = sprite.getRegionHeight();

        if (DRAW_LEADER) {
            if (unit.sprites.isThisLeaderSprite(rank, file)) {
                px = px + spriteManPosition.leaderOffsetX.getLeaderOffsetX(unit);
                storeLeaderSpritePositionIfSelected(unit, px, py);
            }
        }
        Batch batch = drawUnit.gameStateRender.getBatch();

        drawManShadow.drawShadowSprite(unit, px, py);

        sprite.setBounds(px, py, w, h);
        sprite.draw(batch);

        if (!unit.sprites.isThisLeaderSprite(rank, file)) {
            drawManWeapon.draw(unit, batch, px, py, file, rank);
        }
    }

    private void storeLeaderSpritePositionIfSelected(Unit unit, float px, float py) {
        LeaderCollection leaderCollection = drawUnit.gameState.gameWorld.level.getLeaderCollection();
        if (leaderCollection.selected.isSelectedLeader(unit.getLeaderAttached())) {
            leaderCollection.selected.setSelectedLeaderSpritePosition(px, py);
        }
    }

    public void renderSoldiersOfArtilleryUnit(Unit unit, float px, float py) {
        Batch gameBatch = drawUnit.gameStateRender.getBatch();

        Sprite sprite = unit.sprites.getUnitSoldierSprite(drawUnit.getStateTime());

        float w = sprite.getRegionWidth();
        float h = sprite.getRegionHeight();

        // Moves the anchor so the first sprite ends one pixel short of the 32 pixel tile on each
        // axis: a region 10 wide at px 0 starts at 21 and ends at 31.
        px = (px + 32 - sprite.getRegionWidth() - 1);
        py = (py + 32 - sprite.getRegionHeight() - 1);

        // One figure per file, plus one slot at index 0 for the leader when attached, so 3 files
        // with a leader give 4 sprites.
        int numberOfArtillerySprites = unit.unitFiles.getNumberOfInfantryFiles();
        boolean onTextureRegionForLeader = unit.isLeaderAttached();
        if (onTextureRegionForLeader) {
            numberOfArtillerySprites++;
        }
        for (int i = 0; i < numberOfArtillerySprites; i++) {
            // Each later figure steps left by its width plus a one pixel gap.
            float moveX = (w + 1);

            Sprite ss = unit.sprites.getUnitSoldierSprite(drawUnit.getStateTime());
            if (isThisArtilleryLeaderSprite(i)) {
                ss = unit.sprites.getLeaderSprite(drawUnit.gameState.getStateTime());
                storeLeaderSpritePositionIfSelected(unit, px, py);
            }
            ss.setBounds(px - (i * moveX), py, w, h);

            drawManShadow.drawShadowSprite(unit, ss.getX(), ss.getY());

            ss.draw(gameBatch);
            if (!isThisArtilleryLeaderSprite(i)) {
                // Rank -1 never matches the standard bearer's rank 0, so artillery never moves the
                // flag pole.
                drawManWeapon.draw(unit, gameBatch, ss.getX(), ss.getY(), i, -1);
            }
        }
    }

    private boolean isThisArtilleryLeaderSprite(int i) {
        Unit unit = drawUnit.unit;
        if (i == 0 && unit.isLeaderAttached()) {
            return true;
        }
        return false;
    }
}
