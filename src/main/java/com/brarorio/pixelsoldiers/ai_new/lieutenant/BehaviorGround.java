package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.unit.Unit;

/** Base behavior for ground units; does nothing by default. */

public class BehaviorGround implements BehaviorNew {
    @Override
    public void doDestinationBehavior(Unit unit) {

    }

    @Override
    public void doAttackBehavior(Unit unit) {

    }
}
