package com.brarorio.pixelsoldiers.ai_new.lieutenant;

import com.brarorio.pixelsoldiers.unit.Unit;

/** Base behavior for air units; does nothing by default. */

public class BehaviorAir implements BehaviorNew {
    @Override
    public void doDestinationBehavior(Unit unit) {

    }

    @Override
    public void doAttackBehavior(Unit unit) {

    }
}
