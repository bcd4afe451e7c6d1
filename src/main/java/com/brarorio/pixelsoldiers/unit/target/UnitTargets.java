/*
 * Keeps the Target wrappers for the enemies one unit can attack and answers queries over them:
 * whether there are any, whether a given unit or tile is targeted, and which target is random,
 * nearest or most vulnerable. The list is emptied by clear and filled by addUnitAsTarget. The
 * vulnerable choice is handed to a VulnerableTarget, which reads this list and the owning unit
 * directly.
 */
package com.brarorio.pixelsoldiers.unit.target;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.StaticObjectStorage;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.tiles.DistanceTiles;
import com.brarorio.pixelsoldiers.unit.Unit;

import java.util.ArrayList;

public class UnitTargets {
    /*
    Enemy units this unit can currently attack are stored here
     */

    Unit unit;
    ArrayList<Target> targets;
    private VulnerableTarget vulnerableTarget;

    public UnitTargets(Unit unit) {
        this.unit = unit;
        targets = new ArrayList<Target>();
        vulnerableTarget = new VulnerableTarget(this);
    }

    public void clear() {
        targets.clear();
    }

    public boolean isHasAnyTargets() {
        if (targets.size() > 0) {
            return true;
        }
        return false;
    }

    public Unit getRandomGroundTarget() {
        // nextInt needs a positive bound, so the emptiness check on unit.targets comes first. The
        // method returns null when that check reports no targets.
        if (unit.targets.isHasAnyTargets()) {
            int index = StaticObjectStorage.RANDOM.nextInt(targets.size());
            return this.targets.get(index).getTargetUnit();
        }
        return null;
    }

    /**
     * The parameter shadows the owning unit field; it is the enemy being added. Adding the same
     * unit twice stores two entries, which doubles its chance in getRandomGroundTarget.
     */
    public void addUnitAsTarget(Unit unit) {
        Target target = new Target(unit);
        targets.add(target);
    }

    public void renderTargets(Batch batch, double stateTime, float parentAlpha, float drawX, float drawY) {
        for (int i = 0; i < targets.size(); i++) {
            targets.get(i).render(batch, stateTime, parentAlpha, drawX, drawY);
        }
    }

    /**
     * Matches by id rather than by reference, and a null unit returns false.
     */
    public boolean isTarget(Unit unit) {
        if (unit != null) {
            for (int i = 0; i < targets.size(); i++) {
                if (targets.get(i).getTargetUnit().getId() == unit.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTarget(int x, int y) {
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).isPosition(x, y) == true) {
                return true;
            }
        }
        return false;
    }

    public Unit getMostVulnerableTarget(AttackLogic attackLogic) {
        return vulnerableTarget.getMostVulnerableTarget(attackLogic);
    }

    public Unit getNearestGroundTarget() {
        return getNearestGroundTargetToSpecificLocation(unit.getPosition());
    }

    /**
     * A linear scan keeps the first target with a strictly smaller distance, so ties go to the one
     * added earliest. An empty list gives null, and so do distances of 99999 or more, because none
     * of them is ever chosen.
     */
    public Unit getNearestGroundTargetToSpecificLocation(Vector2 point) {
        Target targetWithShortestDistance = null;
        float distanceOfNearestTarget = 99999;
        for (int i = 0; i < targets.size(); i++) {
            Target target = targets.get(i);
            float distance = DistanceTiles.getDistance(target.getPos(), point);
            if (distance < distanceOfNearestTarget) {
                targetWithShortestDistance = target;
                distanceOfNearestTarget = distance;
            }
        }
        if (targetWithShortestDistance == null) {
            return null;
        } else {
            return targetWithShortestDistance.getTargetUnit();
        }
    }
}
